// Stand-in for the base library's Eyes.
package com.leo.afbaselibrary.utils.statusbar;

import android.app.Activity;
import android.os.Build;

import com.leo.afbaselibrary.utils.BarUtils;

/**
 * Stand-in for the base library's Eyes: colours the status bar and gives it dark icons.
 */
public class Eyes {

    public static void setStatusBarLightMode(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        }
        BarUtils.setStatusBarLightMode(activity, true);
    }
}
