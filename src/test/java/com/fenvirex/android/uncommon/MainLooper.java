package com.fenvirex.android.uncommon;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.util.function.BooleanSupplier;

/** Runs the main looper until a condition holds: replies from the loopback stand-ins arrive on other threads. */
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
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }

    /** Idles the main looper until {@code condition} holds, for up to ten seconds. */
    public static void until(BooleanSupplier condition) {
        until(condition, 10_000);
    }
}
