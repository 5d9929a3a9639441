package com.albelix.botostar.util;

import android.app.Activity;

import java.util.Stack;

/**
 * Keeps the open activities in a stack so that screens can close each other.
 */
public class AppManager {

    /**
     * Static, so the stack is shared and outlives the instance. It is created on the first
     * addActivity.
     */
    private static Stack<Activity> activityStack;
    private static AppManager instance;

    private AppManager() {
    }

    /**
     * Created on first call, without a lock.
     */
    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        activityStack.add(activity);
    }

    /**
     * Finishes the given activity and drops it from the stack.
     */
    public void finishActivity(Activity activity) {
        // The activity is removed from the stack even when it is already finishing; finish() is
        // only called when it is not.
        if (activity != null) {
            if (activityStack != null) {
                activityStack.remove(activity);
            }
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every tracked activity of the given class.
     */
    public void finishActivity(Class<?> cls) {
        if (activityStack == null) {
            return;
        }
        // Matches are collected first because finishActivity(Activity) removes from activityStack,
        // and removing while iterating it would throw ConcurrentModificationException. Only the
        // exact class matches, not subclasses.
        Stack<Activity> found = new Stack<Activity>();
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                found.add(activity);
            }
        }
        for (Activity activity : found) {
            finishActivity(activity);
        }
    }
}
