/*
 * Tracks live activities in one static list through the lifecycle callbacks that getCallbacks
 * returns. An activity is added on create, moved to the end on resume and removed on destroy. So
 * the last entry is the most recently resumed activity still alive, which currentActivity returns,
 * and the finish helpers walk the same list.
 */
package com.fenvirex.android.uncommon.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The open activities, newest last, kept by the callbacks that BaseApplication registers.
 */
public class ActivityUtils {

    private static final List<Activity> activities = new ArrayList<>();

    /**
     * Each call makes a new callbacks object over the same static list, so registering twice would
     * add every activity twice.
     */
    public static Application.ActivityLifecycleCallbacks getCallbacks() {
        return new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Removing and then adding moves an activity to the end; e.g. [A, B] becomes [B,
                // A] when A resumes again.
                activities.remove(activity);
                activities.add(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // remove drops only the first matching entry.
                activities.remove(activity);
            }
        };
    }

    /**
     * The activity in front, or null when none is open.
     */
    public static Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public static void finishActivity(Class<?> clazz) {
        // Loops over a copy, so the loop is unaffected by changes to the list while it runs.
        // equals matches the exact class only, so subclasses of clazz stay open.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().equals(clazz)) {
                activity.finish();
            }
        }
    }

    /**
     * Closes every activity.
     */
    public static void AppExit(Context context) {
        // finish only requests closing; the entries leave the list later, when onActivityDestroyed
        // runs for each one.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
