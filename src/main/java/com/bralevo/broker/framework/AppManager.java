package com.bralevo.broker.framework;

import android.app.Activity;

import java.util.Stack;

/**
 * Stack of the open activities, the last added on top.
 */
public class AppManager {

    /**
     * Static, so every caller shares one stack.
     */
    private static Stack<Activity> activityStack = new Stack<>();
    private static AppManager instance;

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * Finishes the last added activity.
     */
    public void finishActivity() {
        if (!activityStack.isEmpty()) {
            finishActivity(activityStack.lastElement());
        }
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            // Removed before finish so the loops below shrink the stack on each pass and end.
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every activity above the last instance of cls; with no instance, all of them.
     */
    public void finishTopActivity(Class<?> cls) {
        // Compares the exact class, so a subclass of cls does not stop the loop.
        while (!activityStack.isEmpty() && !cls.equals(activityStack.lastElement().getClass())) {
            finishActivity(activityStack.lastElement());
        }
    }

    public void finishAllActivity() {
        while (!activityStack.isEmpty()) {
            finishActivity(activityStack.lastElement());
        }
    }
}
