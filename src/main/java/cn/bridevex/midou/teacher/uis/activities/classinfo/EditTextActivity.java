/*
 * Edits one text value and hands it back to the screen that opened it. initViews reads a mode
 * integer from intent extra "value_1" (default 1) and the starting text from "value_2". Modes 1
 * and 2 show etEdit1 inside llEdit1, and any other mode shows etEdit2 inside llEdit2.
 * addLengthCounter then attaches a live character counter, but only in mode 2. On save, onClick
 * rejects an empty field and otherwise returns the text under "value_1" with result code 4004,
 * 4005 or 4006 according to the mode.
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

public class EditTextActivity  extends BaseSwipeBackActivity {

    /**
     * These view fields are assigned by EditTextActivity_ViewBinding and set back to null by its
     * unbind, so they can only be used while the binding is active.
     */
    LinearLayout rlAll;
    LinearLayout llEdit1;
    LinearLayout llEdit2;
    TextView tvEditTitle;
    EditText etEdit1;
    EditText etEdit2;
    TextView tvTextNum;

    /**
     * The mode chooses the visible field, the title, the hint, whether a counter is attached and
     * the result code: 1 is the school name, 2 is the school introduction, and any other value is
     * the detailed description.
     */
    private int type;

    private String text;

    @Override
    public int getContentViewId() {
        return R.layout.activity_edit_text;
    }

    @Override
    protected String getTitleText() {
        return "简介";
    }

    @Override
    protected void initViews(Bundle bundle) {
        // A missing "value_1" extra gives 1, so the screen falls back to editing the school name.
        type = getIntent().getIntExtra("value_1",1);
        text = getIntent().getStringExtra("value_2");
        StatusBarUtil.setHeadViewPadding(this, rlAll);

        ImmersionBar.with(this)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .init();
        // Asks the window to show the soft keyboard on open, so the field focused below can be
        // typed into at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        if (type == 1){
            if (!TextUtils.isEmpty(text)){
                etEdit1.setText(text);
            }else {
                etEdit1.setHint("请输入名称");
            }
            tvEditTitle.setText("学校名称");
            // Mode 1 hides the counter because addLengthCounter attaches no watcher in this mode.
            tvTextNum.setVisibility(View.GONE);
            llEdit1.setVisibility(View.VISIBLE);
            llEdit2.setVisibility(View.GONE);
            etEdit1.requestFocus();
        }else if (type == 2){
            if (!TextUtils.isEmpty(text)){
                etEdit1.setText(text);
            }else {
                etEdit1.setHint("请输入名称");
            }
            // This runs whether or not text was present, so in mode 2 the hint set a few lines
            // above is always replaced by this one.
            etEdit1.setHint("请输入简介");
            tvEditTitle.setText("学校简介");
            llEdit1.setVisibility(View.VISIBLE);
            llEdit2.setVisibility(View.GONE);
            etEdit1.requestFocus();
        }else {
            if (!TextUtils.isEmpty(text)){
                etEdit2.setText(text);
            }else {
                etEdit2.setHint("请输入名称");
            }
            // As in mode 2, this hint always replaces the one set in the empty branch above.
            etEdit2.setHint("请输入详细描述");
            tvEditTitle.setText("详细描述");
            llEdit1.setVisibility(View.GONE);
            llEdit2.setVisibility(View.VISIBLE);
            etEdit2.requestFocus();
        }
        // The listener is attached after setText, so the prefilled text does not trigger it. The
        // counter label changes only on the first edit.
        addLengthCounter();
    }

    /**
     * Shows the current length over 40 in tvTextNum, for example "hello" gives "5/40". Here the 40
     * is only part of the label text. The watcher is added only in mode 2, so in modes 1 and 3 the
     * label is never updated.
     */
    private void addLengthCounter() {
        if (type==2){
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
    }

    @Override
    public void onClick(View v) {
        // Returns early when beFastClick reports a rapid repeat tap, so one save cannot post two
        // results.
        if (beFastClick()){
            return;
        }
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_save:
                Intent intent = new Intent();
                if (type==1){
                    // An empty field shows a toast and returns before setResult, so the screen
                    // stays open and nothing is sent back.
                    if (TextUtils.isEmpty(CommonUtil.getEditText(etEdit1))){
                        showToast("请输入名称");
                        return;
                    }
                    intent.putExtra("value_1",CommonUtil.getEditText(etEdit1));
                    setResult(4004,intent);
                }else if (type==2){
                    if (TextUtils.isEmpty(CommonUtil.getEditText(etEdit1))){
                        showToast("请输入简介");
                        return;
                    }
                    intent.putExtra("value_1",CommonUtil.getEditText(etEdit1));
                    setResult(4005,intent);
                }else {
                    if (TextUtils.isEmpty(CommonUtil.getEditText(etEdit2))){
                        showToast("请输入详细描述");
                        return;
                    }
                    intent.putExtra("value_1",CommonUtil.getEditText(etEdit2));
                    setResult(4006,intent);
                }
                // setResult runs before finish, so the caller receives the text together with the
                // code for its mode.
                finish();
                break;
        }
    }
}
