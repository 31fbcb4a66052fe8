// Stand-in for RongCloud IMKit's io.rong.eventbus.EventBus (not served): posts on greenrobot's default bus, where the app's subscribers listen.
package io.rong.eventbus;

public class EventBus {
    private static final EventBus DEFAULT = new EventBus();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void post(Object event) {
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
    }
}
