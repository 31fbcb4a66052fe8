package com.fenvirex.android.uncommon.model;

import com.zhouyou.http.model.ApiResult;

/**
 * The shop API's envelope {code, msg, data}: code 0 is success, 2 an expired or missing token.
 * EasyHttp unwraps data from it for CallClazzProxy and CallBackProxy.
 */
public class ResultModel<T> extends ApiResult<T> {
}
