/*
 * Keeps two static lists of activities, each change logged with the list's new size. pushActivity
 * and removeActivity maintain one list, and addFrontActivity and removeFrontActivity maintain the
 * other. The last pushed activity counts as the top. exitApp finishes every activity in the first
 * list, shuts down the TaskExecutor and, when asked, kills the process.
 */
package app.util;

import android.app.Activity;

import java.util.ArrayList;

public class ActivityStack {

    /**
     * Insertion order matters, because getTopActivity takes the last element as the top.
     */
    public static final ArrayList<Activity> activityStack = new ArrayList<>();

    public static final ArrayList<Activity> frontActivityStack = new ArrayList<>();

    public static void pushActivity(Activity activity) {
        DebugLog.log("ActivityUtils add:" + activity);
        activityStack.add(activity);
        DebugLog.log("ActivityUtils size:" + activityStack.size());
    }

    public static ArrayList<Activity> getActivityStack() {
        // Returns the live list itself, so changes made by callers affect the stack.
        return activityStack;
    }

    public static ArrayList<Activity> getFrontActivityStack() {
        return frontActivityStack;
    }

    public static synchronized void removeActivity(Activity activity) {
        DebugLog.log("ActivityUtils remove:" + activity);
        activityStack.remove(activity);
        DebugLog.log("ActivityUtils size:" + activityStack.size());
    }

    public static void addFrontActivity(Activity activity) {
        DebugLog.log("ActivityUtils front add:" + activity);
        frontActivityStack.add(activity);
        DebugLog.log("ActivityUtils front size:" + frontActivityStack.size());
    }

    public static void removeFrontActivity(Activity activity) {
        DebugLog.log("ActivityUtils front remove:" + activity);
        frontActivityStack.remove(activity);
        DebugLog.log("ActivityUtils front size:" + frontActivityStack.size());
    }

    public static Activity getTopActivity() {
        Activity activity = null;
        // Returns null when the list is empty rather than throwing.
        if (activityStack.size() > 0) {
            activity = activityStack.get(activityStack.size() - 1);
        }
        return activity;
    }

    public static void finishAllActivities() {
        for (Activity activity : activityStack) {
            if (activity != null) {
                activity.finish();
            }
        }
        // Only activityStack is cleared. frontActivityStack keeps its entries.
        activityStack.clear();
    }

    public static void exitApp(boolean isBackground) {
        finishAllActivities();
        TaskExecutor.getInstance().shutdown();
        // With false, activities are finished and the executor is shut down, but the process stays
        // alive.
        if (isBackground) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
