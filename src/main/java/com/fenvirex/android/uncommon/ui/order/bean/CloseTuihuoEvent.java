/*
 * Empty event type that SubmitSucceedActivity posts on the default EventBus; it carries no data.
 */
package com.fenvirex.android.uncommon.ui.order.bean;

public class CloseTuihuoEvent {

}
