// Stand-in for the base library's ScreenUtil.
package com.leo.afbaselibrary.utils;

import android.content.res.Resources;

/**
 * Stand-in for the base library's ScreenUtil: dp to pixels on this screen.
 */
public class ScreenUtil {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
