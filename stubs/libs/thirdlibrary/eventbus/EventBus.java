// Stand-in for the wallet's repackaged EventBus (thirdlibrary.eventbus, not served): hands on to greenrobot's default bus, so both buses share their events.
package thirdlibrary.eventbus;

import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventBus {
    private static final EventBus DEFAULT = new EventBus();

    private final Map<Object, Relay> relays = new HashMap<>();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    /** Registers the subscriber's methods marked with this package's @Subscribe on greenrobot's default bus. */
    public synchronized void register(Object subscriber) {
        if (relays.containsKey(subscriber)) {
            return;
        }
        Relay relay = new Relay(subscriber);
        relays.put(subscriber, relay);
        org.greenrobot.eventbus.EventBus.getDefault().register(relay);
    }

    public synchronized void unregister(Object subscriber) {
        Relay relay = relays.remove(subscriber);
        if (relay != null) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(relay);
        }
    }

    public void post(Object event) {
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
    }

    /**
     * Takes every event from greenrobot's bus (which hands each event to subscribers of its
     * supertypes, Object included) and calls the subscriber's methods that accept it, on the
     * thread that each method asks for.
     */
    public static final class Relay {
        private final Object subscriber;
        private final List<Method> posting = new ArrayList<>();
        private final List<Method> main = new ArrayList<>();

        Relay(Object subscriber) {
            this.subscriber = subscriber;
            for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Method method : c.getDeclaredMethods()) {
                    thirdlibrary.eventbus.Subscribe subscribe = method.getAnnotation(thirdlibrary.eventbus.Subscribe.class);
                    if (subscribe != null && method.getParameterTypes().length == 1) {
                        method.setAccessible(true);
                        (subscribe.threadMode() == ThreadMode.MAIN ? main : posting).add(method);
                    }
                }
            }
        }

        @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.POSTING)
        public void onPostingEvent(Object event) {
            deliver(posting, event);
        }

        @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
        public void onMainEvent(Object event) {
            deliver(main, event);
        }

        private void deliver(List<Method> methods, Object event) {
            for (Method method : methods) {
                if (method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(subscriber, event);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    } catch (InvocationTargetException e) {
                        throw new RuntimeException(e.getCause());
                    }
                }
            }
        }
    }
}
