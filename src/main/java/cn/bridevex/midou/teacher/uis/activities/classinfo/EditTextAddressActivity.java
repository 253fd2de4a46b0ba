/*
 * Edits a detailed address and returns it to the screen that opened it. initViews reads the
 * starting text from intent extra "value_1", fills the field and sets the "n/40" counter itself.
 * addLengthCounter then keeps the counter current as the user types. On save, onClick rejects an
 * empty field and otherwise returns the text under "value_1" with result code 4001.
 */
package cn.bridevex.midou.teacher.uis.activities.classinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bridevex.midou.teacher.R;
import cn.bridevex.midou.teacher.utils.CommonUtil;
import cn.bridevex.midou.teacher.utils.StatusBarUtil;

import com.gyf.barlibrary.ImmersionBar;
import com.leo.afbaselibrary.uis.activities.BaseSwipeBackActivity;

public class EditTextAddressActivity extends BaseSwipeBackActivity {

    LinearLayout rlAll;
    EditText etEdit1;
    TextView tvTextNum;

    /**
     * Starting text from the intent. It is read under "value_1" here, while EditTextActivity reads
     * its text under "value_2".
     */
    private String text;

    @Override
    public int getContentViewId() {
        return R.layout.activity_edit_text_address;
    }

    @Override
    protected String getTitleText() {
        return "简介";
    }

    @Override
    protected void initViews(Bundle bundle) {
        text = getIntent().getStringExtra("value_1");
        StatusBarUtil.setHeadViewPadding(this, rlAll);

        ImmersionBar.with(this)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .init();
        // Focuses the field before asking for the visible soft keyboard, so input goes straight to
        // the address.
        etEdit1.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        if (!TextUtils.isEmpty(text)){
            etEdit1.setText(text);
            // The counter is set by hand here because the watcher is not attached yet. For
            // example, a 3-character prefill shows "3/40".
            tvTextNum.setText(text.length()+"/40");
        }else {
            etEdit1.setHint("请输入详细地址");
            tvTextNum.setText("0/40");
        }
        addLengthCounter();
    }

    /**
     * Recomputes the label after every edit. Clearing the field shows "0/40"; twelve characters
     * show "12/40".
     */
    private void addLengthCounter() {
        etEdit1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String string = editable.toString();
                if (TextUtils.isEmpty(string)){
                    tvTextNum.setText("0/40");
                }else {
                    tvTextNum.setText(string.length()+"/40");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (beFastClick()){
            return;
        }
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_save:
                // An empty address shows a toast and returns without a result, so the screen stays
                // open.
                if (TextUtils.isEmpty(CommonUtil.getEditText(etEdit1))){
                    showToast("请输入详细地址");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("value_1",CommonUtil.getEditText(etEdit1));
                // The caller must match code 4001 to read the address from "value_1".
                setResult(4001,intent);
                finish();
                break;
        }
    }
}
