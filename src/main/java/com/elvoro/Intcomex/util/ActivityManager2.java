/*
 * Keeps a process-wide list of registered activities so that every one except the playback and
 * cloud-message screens can be finished in one call. Activities join with addActivity and leave
 * with removeActivity. finishNonPlaybackActivities walks the list under the same lock as those two
 * methods. It keeps RealPlayActivity, CloudMessageActivity and CloudInfoActivity, and calls finish
 * on every other entry.
 */
package com.elvoro.Intcomex.util;

import android.app.Activity;

import com.elvoro.Intcomex.cloudmessage.CloudInfoActivity;
import com.elvoro.Intcomex.cloudmessage.CloudMessageActivity;
import com.elvoro.Intcomex.realplay.RealPlayActivity;

import java.util.ArrayList;

public final class ActivityManager2
{
    private static ActivityManager2 instance;
    private final String TAG = "ActivityManager";
    
    private final ArrayList activities;
    
    public ActivityManager2()
    {
        activities = new ArrayList();
    }
    
    public static ActivityManager2 getInstance()
    {
        if (instance == null)
        {
            instance = new ActivityManager2();
        }
        
        return instance;
    }
    
    public synchronized void addActivity(Activity activity)
    {
        activities.add(activity);
    }
    
    public synchronized void removeActivity(Activity activity)
    {
        activities.remove(activity);
    }
    
    public synchronized void finishNonPlaybackActivities()
    {
        // Finishing an activity does not take it out of the list here; an entry stays until
        // removeActivity is called for it.
        for (Object item : activities)
        {
            Activity activity = (Activity)item;
            if ( (activity instanceof RealPlayActivity) || (activity instanceof CloudMessageActivity) || (activity instanceof CloudInfoActivity) )
            {
                String logMessage = TAG + " 不清除： " + activity.getComponentName();
                LogUtil.noOpB();
            }
            else
            {
                String logMessage = TAG + " 清除： " + activity.getComponentName();
                LogUtil.noOpB();
                activity.finish();
            }
        }
    }
}
