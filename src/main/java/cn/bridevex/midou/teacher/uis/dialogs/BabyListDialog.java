/*
 * Each call to show opens a plain dialog with a phone-number field and, on confirm, passes the
 * trimmed number to the listener.
 */
package cn.bridevex.midou.teacher.uis.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Asks for the phone number of the teacher to invite and hands it to OnPhoneListener.onPhone.
 */
public class BabyListDialog {

    private final Context mContext;
    private OnPhoneListener mOnPhoneListener;

    public BabyListDialog(Context context) {
        mContext = context;
    }

    public void setOnPhoneListener(OnPhoneListener listener) {
        mOnPhoneListener = listener;
    }

    public void show() {
        // A new field on every call, so each dialog starts empty; the phone input type asks for a
        // phone keypad.
        final EditText etPhone = new EditText(mContext);
        etPhone.setHint("请输入老师的手机号");
        etPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        new AlertDialog.Builder(mContext)
                .setTitle("邀请老师")
                .setView(etPhone)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Trimmed before the check, so a field of spaces counts as empty and shows
                        // a toast. With no listener set, the number is dropped. The dialog closes
                        // in every case.
                        String phone = etPhone.getText().toString().trim();
                        if (TextUtils.isEmpty(phone)) {
                            Toast.makeText(mContext, "请输入手机号", Toast.LENGTH_SHORT).show();
                        } else if (mOnPhoneListener != null) {
                            mOnPhoneListener.onPhone(phone);
                        }
                    }
                })
                .show();
    }

    public interface OnPhoneListener {

        void onPhone(String phone);
    }
}
