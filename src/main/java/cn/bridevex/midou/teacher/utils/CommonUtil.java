package cn.bridevex.midou.teacher.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.TextView;

public class CommonUtil {

    public static String getEditText(TextView textView) {
        return textView.getText().toString().trim();
    }

    public static boolean editTextIsEmpty(TextView textView) {
        return TextUtils.isEmpty(getEditText(textView));
    }

    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
