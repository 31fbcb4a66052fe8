package com.fenvirex.android.uncommon;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityThread;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import com.evvinia.sdkwallet.ok3utils.OkHttp3Utils;
import com.zhouyou.http.EasyHttp;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.function.BooleanSupplier;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.junit.runners.model.MultipleFailureException;
import org.junit.runners.model.Statement;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.SandboxTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * Runs the main looper until a condition holds: replies from the loopback stand-ins arrive on other threads. Its
 * {@link Runner} ends each test only once the test's work is done (see {@link #settle}).
 */
public final class MainLooper {
    private MainLooper() {
    }

    /** Idles the main looper until {@code condition} holds; fails after {@code millis}. */
    public static void until(BooleanSupplier condition, long millis) {
        long deadline = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not met within " + millis + " ms");
            }
            pause();
        }
    }

    /** Idles the main looper until {@code condition} holds, for up to ten seconds. */
    public static void until(BooleanSupplier condition) {
        until(condition, 10_000);
    }

    /**
     * Ends the test's work, so that none of it reaches the main looper while the next test sets up (Robolectric idles
     * it there before the new application exists): cancels the timers that the test's screens hold (their SMS
     * countdowns tick every second for a minute) and runs the main looper until every request of the wallet's and the
     * shop's HTTP clients has answered, every timer left has fired, every image has loaded, and what they posted has
     * run. The app's local broadcasts start over, as in a new process: screens that a test left open receive none of
     * the next test's.
     */
    public static void settle() throws ReflectiveOperationException {
        long deadline = System.currentTimeMillis() + 20_000;
        while (true) {
            cancelScreenTimers();
            String running = running();
            shadowOf(Looper.getMainLooper()).idle();
            if (running.isEmpty() && running().isEmpty()) {
                ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("still running 20 s after the test: " + running);
            }
            pause();
        }
    }

    private static void cancelScreenTimers() throws ReflectiveOperationException {
        ActivityThread app = ActivityThread.currentActivityThread();
        Field screens = ActivityThread.class.getDeclaredField("mActivities");
        screens.setAccessible(true);
        for (Object token : ((Map<?, ?>) screens.get(app)).keySet()) {
            Object screen = app.getActivity((IBinder) token);
            for (Class<?> type = screen.getClass(); !type.getName().startsWith("android."); type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    if (field.getType() == Timer.class) {
                        field.setAccessible(true);
                        Timer timer = (Timer) field.get(screen);
                        if (timer != null) {
                            timer.cancel();
                        }
                    }
                }
            }
        }
    }

    /** Idles the main looper until every request of the wallet's and the shop's HTTP clients has answered. */
    public static void untilAnswered() {
        until(() -> httpCalls() == 0);
        shadowOf(Looper.getMainLooper()).idle(); // what the last reply posted
    }

    private static int httpCalls() {
        // read as is: getInstance() would make one
        OkHttp3Utils walletHttp = ReflectionHelpers.getStaticField(OkHttp3Utils.class, "mInstance");
        return calls(EasyHttp.getOkHttpClient()) + (walletHttp == null ? 0 : calls(walletHttp.getOkHttpClient()));
    }

    /** The HTTP calls in flight, the timers with a task to come and the images loading, or "". */
    private static String running() throws ReflectiveOperationException {
        int calls = httpCalls();
        StringBuilder running = new StringBuilder(calls == 0 ? "" : calls + " HTTP calls; ");
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // the app's timers (unnamed: the stand-ins' HTTP servers and MQTT clients name theirs) and Glide's image
            // loads; such a thread waits without a timeout only while it has nothing to do
            String name = thread.getName();
            if ((name.startsWith("Timer-") || name.startsWith("glide-")) && thread.getState() != Thread.State.WAITING) {
                running.append(name).append("; ");
            }
        }
        return running.toString();
    }

    private static void pause() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new AssertionError(e);
        }
    }

    private static int calls(OkHttpClient client) {
        Dispatcher dispatcher = client.dispatcher();
        return dispatcher.queuedCallsCount() + dispatcher.runningCallsCount();
    }

    /**
     * The tests' runner: Robolectric's, and a test ends, after its {@code @After} methods, only once {@link #settle}
     * has ended its work.
     */
    public static final class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected SandboxTestRunner.HelperTestRunner getHelperTestRunner(Class<?> bootstrappedTestClass)
                throws InitializationError {
            return new HelperTestRunner(bootstrappedTestClass) {
                @Override
                protected Statement withAfters(FrameworkMethod method, Object target, Statement statement) {
                    Statement test = super.withAfters(method, target, statement);
                    return new Statement() {
                        @Override
                        public void evaluate() throws Throwable {
                            List<Throwable> errors = new ArrayList<>();
                            try {
                                test.evaluate();
                            } catch (Throwable e) {
                                errors.add(e);
                            }
                            try {
                                // the copy of this class that the test uses, in Robolectric's sandbox
                                target.getClass().getClassLoader().loadClass(MainLooper.class.getName())
                                        .getMethod("settle").invoke(null);
                            } catch (InvocationTargetException e) {
                                errors.add(e.getCause());
                            }
                            MultipleFailureException.assertEmpty(errors);
                        }
                    };
                }
            };
        }
    }
}
