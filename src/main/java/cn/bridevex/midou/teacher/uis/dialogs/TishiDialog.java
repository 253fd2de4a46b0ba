package cn.bridevex.midou.teacher.uis.dialogs;

import android.content.Context;

/**
 * Notice dialog: the message under the title 提示 with a single 确定 button.
 */
public class TishiDialog<T> extends TipDialog<T> {

    public TishiDialog(Context context) {
        super(context);
    }

    @Override
    public void show(String message) {
        show("提示", message, false);
    }
}
