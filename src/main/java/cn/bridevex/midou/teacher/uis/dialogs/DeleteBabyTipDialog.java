package cn.bridevex.midou.teacher.uis.dialogs;

import android.content.Context;

/**
 * Deletion confirmation with a warning title above the question.
 */
public class DeleteBabyTipDialog<T> extends TipDialog<T> {

    public DeleteBabyTipDialog(Context context) {
        super(context);
    }

    public void showtitle(String title, String message) {
        show(title, message, true);
    }
}
