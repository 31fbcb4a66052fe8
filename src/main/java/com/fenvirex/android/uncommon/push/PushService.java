/*
 * Subclass of JPush's JCommonService that adds no behavior of its own.
 */
package com.fenvirex.android.uncommon.push;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
