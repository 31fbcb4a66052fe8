/*
 * Keeps a static registry of activities keyed by a caller-chosen code, so screens can be
 * registered, dropped by code, or all finished together. Empty codes and null activities are
 * ignored. Registering under an existing code replaces the earlier activity.
 */
package com.evvinia.sdkwallet.common;

import android.app.Activity;
import android.app.Application;

import com.evvinia.sdkwallet.util.StringUtils2;

import java.util.HashMap;
import java.util.Map;

public class ActivityStack extends Application
{
    private static ActivityStack instance = null;
    private static Map<String, Activity> activities = new HashMap<String, Activity>();
    
    public static void finishAll()
    {
        for (String key : activities.keySet())
        {
            Activity activity = activities.get(key);
            if (activity == null)
                continue;
            activity.finish();
        }
        
        // The map is cleared only after the loop, so the key set is not changed while it is being
        // iterated.
        activities.clear();
    }
    
    public static void removeActivity(String activityCode)
    {
        if (StringUtils2.isEmpty(activityCode))
            return;
        activities.remove(activityCode);
    }
    
    public static void addActivity(String activityCode, Activity activity)
    {
        if (StringUtils2.isEmpty(activityCode) || activity == null)
            return;
        activities.put(activityCode, activity);
    }
    
    public static ActivityStack getInstance()
    {
        activities.clear();
        return instance;
    }
}
