// Stand-in for the base library's LoadingDialog.
package com.leo.afbaselibrary.uis.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.leo.afbaselibrary.utils.ScreenUtil;

/**
 * Stand-in for the base library's LoadingDialog: a spinner beside a message, built in code.
 */
public class LoadingDialog extends Dialog {

    private final TextView mMessage;

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        int padding = ScreenUtil.dp2px(16);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        mMessage = new TextView(context);
        mMessage.setPadding(padding, 0, 0, 0);
        layout.addView(mMessage);
        setContentView(layout);
    }

    public void showLoading(String message) {
        mMessage.setText(message);
        show();
    }
}
