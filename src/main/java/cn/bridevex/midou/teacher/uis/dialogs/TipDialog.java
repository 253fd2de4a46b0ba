/*
 * Builds and shows a new system AlertDialog on each show call, with a 确定 button and, if asked, a
 * 取消 button, and passes each tap to the single listener the instance holds. Subclasses choose the
 * title and whether 取消 appears through the protected show.
 */
package cn.bridevex.midou.teacher.uis.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Confirmation dialog: shows a message with 取消 and 确定, and reports the button to
 * OnOperatClickListener.
 */
public class TipDialog<T> {

    protected final Context mContext;
    private OnOperatClickListener<T> mListener;

    public TipDialog(Context context) {
        mContext = context;
    }

    public void setOnOperatClickListener(OnOperatClickListener<T> listener) {
        mListener = listener;
    }

    public void show(String message) {
        show(null, message, true);
    }

    /**
     * A null title leaves the dialog without a title; withCancel false gives a notice with only
     * 确定.
     */
    protected void show(String title, String message, boolean withCancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener is read when the button is tapped, so one set after show
                        // still gets the tap; with none set, the tap only closes the dialog.
                        if (mListener != null) {
                            // The argument is always null here; the dialog holds no item of type T
                            // to pass on.
                            mListener.onEnsureClick(null);
                        }
                    }
                });
        if (withCancel) {
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (mListener != null) {
                        mListener.onCancelClick(null);
                    }
                }
            });
        }
        builder.show();
    }

    public interface OnOperatClickListener<T> {

        void onEnsureClick(T t);

        void onCancelClick(T t);
    }
}
