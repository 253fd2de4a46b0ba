/*
 * Reports the device model string from android.os.Build.
 */
package cn.bridevex.midou.teacher.utils;

import android.os.Build;

public class SystemUtil {

    public static String getDeveiceName() {
        return Build.MODEL;
    }
}
