// Stand-in for blankj utilcode's ActivityUtils: the app's live activities, and starting one.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public final class ActivityUtils {

    private ActivityUtils() {
    }

    public static List<Activity> getActivityList() {
        return new ArrayList<>(Utils.getActivities());
    }

    /** The activity last created or resumed, or null if none lives. */
    public static Activity getTopActivity() {
        List<Activity> activities = Utils.getActivities();
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** Finishes every live activity but the one last created or resumed. */
    public static void finishAllActivitiesExceptNewest() {
        Activity newest = getTopActivity();
        for (Activity activity : getActivityList()) {
            if (activity != newest) {
                activity.finish();
            }
        }
    }

    /** Starts the intent from the top activity, or from the app in a new task. */
    public static void startActivity(Intent intent) {
        Activity top = getTopActivity();
        Context context = top != null ? top : Utils.getApp();
        if (top == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
