// Stand-in for the base library's ActivityUtil.
package com.leo.afbaselibrary.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the base library's ActivityUtil: the open BaseActivity screens, newest last.
 */
public class ActivityUtil {

    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    public static void addActivity(Activity activity) {
        ACTIVITIES.add(activity);
    }

    public static void removeActivity(Activity activity) {
        ACTIVITIES.remove(activity);
    }

    public static Activity getCurrentActivity() {
        return ACTIVITIES.isEmpty() ? null : ACTIVITIES.get(ACTIVITIES.size() - 1);
    }

    public static void finishAll() {
        for (Activity activity : new ArrayList<>(ACTIVITIES)) {
            activity.finish();
        }
    }

    /**
     * Finishes every screen outside the password (sign-in and registration) package.
     */
    public static void finishAllNotPassword() {
        for (Activity activity : new ArrayList<>(ACTIVITIES)) {
            if (!activity.getClass().getName().contains(".password.")) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes the sign-in screens.
     */
    public static void finishAllLogin() {
        for (Activity activity : new ArrayList<>(ACTIVITIES)) {
            if (activity.getClass().getSimpleName().contains("Login")) {
                activity.finish();
            }
        }
    }
}
