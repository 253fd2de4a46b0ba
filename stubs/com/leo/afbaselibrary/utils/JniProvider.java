// Stand-in for the base library's JniProvider (a native library that hides keys).
package com.leo.afbaselibrary.utils;

import android.content.Context;

/**
 * Stand-in for the native library that hides the app's keys: it serves none.
 */
public class JniProvider {

    public static String getParam(Context context, int index) {
        return "";
    }
}
