/*
 * Text-field helpers that trim before reading, so input of only spaces counts as empty, plus a
 * pass-through to AFUtil.getVersion.
 */
package cn.bridevex.midou.teacher.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.leo.afbaselibrary.utils.AFUtil;

public class CommonUtil {

    public static String getEditText(TextView textView) {
        return textView.getText().toString().trim();
    }

    public static boolean editTextIsEmpty(TextView textView) {
        return TextUtils.isEmpty(getEditText(textView));
    }

    public static String getVersion(Context context) {
        return AFUtil.getVersion(context);
    }
}
