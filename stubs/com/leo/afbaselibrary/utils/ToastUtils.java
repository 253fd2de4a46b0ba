// Stand-in for the base library's ToastUtils.
package com.leo.afbaselibrary.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the base library's ToastUtils: a short toast.
 */
public class ToastUtils {

    public static void toast(Context context, String message) {
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
