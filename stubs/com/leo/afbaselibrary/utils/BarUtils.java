// Stand-in for the base library's BarUtils.
package com.leo.afbaselibrary.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Stand-in for the base library's BarUtils: dark status bar icons on a light bar, or back.
 */
public class BarUtils {

    public static void setStatusBarLightMode(Activity activity, boolean light) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
