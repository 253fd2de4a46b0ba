/*
 * Runs a two-step screen that binds a phone number to the signed-in account. The phone field
 * regroups its digits with spaces as the user types. Text watchers on both fields select the
 * confirm button only when the formatted number reaches 13 characters and the code reaches 6. The
 * bind button checks the number, asks CheckCodePresenter for a code with the spaces stripped, and
 * then reveals the code field. Confirming sends the number, the code and the stored token through
 * NetService; on success it opens CreateSchoolActivity and closes this screen. The focus listeners
 * and delete buttons share phoneHasFocus and codeHasFocus to decide when hints and the tv1 label
 * show.
 */
package cn.bridevex.midou.teacher.uis.activities.password;

import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bridevex.midou.teacher.R;
import cn.bridevex.midou.teacher.data.DataSharedPreferences;
import cn.bridevex.midou.teacher.nets.CustomApiCallback;
import cn.bridevex.midou.teacher.nets.NetService;
import cn.bridevex.midou.teacher.utils.CheckCodePresenter;
import cn.bridevex.midou.teacher.utils.CommonUtil;
import cn.bridevex.midou.teacher.utils.KeyBoardUtils;

import com.gyf.barlibrary.ImmersionBar;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseSwipeBackActivity;

public class BindMobileActivity extends BaseSwipeBackActivity {
    /**
     * Views are assigned by BindMobileActivity_ViewBinding, so these fields stay package-private
     * and are null after unbind.
     */
    EditText etPhone;
    EditText etCode;
    ImageView ivDeletePhone;
    ImageView ivEnter;
    TextView tvBindphone;
    View viewPhoneline;
    View viewCodeline;
    RelativeLayout rlAll;
    TextView tv1;
    TextView tv2;
    ImageView ivDeleteCode;
    /**
     * Built in initViews with tv2 and asked for a code both by the bind button and by taps on tv2.
     */
    private CheckCodePresenter checkCodePresenter;

    /**
     * Sets the starting look and installs both focus listeners. tv1 and tv2 fade out over 500 ms
     * and stay hidden because setFillAfter keeps the end state. The phone hint gets a 16dp size
     * span and the code hint starts empty.
     */
    private void setHitTextSize() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(500);
        alphaAnimation.setFillAfter(true);
        tv1.startAnimation(alphaAnimation);
        tv2.startAnimation(alphaAnimation);
        SpannableString spannableString = new SpannableString("请输入手机号码");// 定义hint的值
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(16, true);// 设置字体大小 true表示单位是dp
        spannableString.setSpan(ass, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        etPhone.setHint(new SpannedString(spannableString));

        SpannableString spannableString1 = new SpannableString("");// 定义hint的值
        AbsoluteSizeSpan ass1 = new AbsoluteSizeSpan(16, true);// 设置字体大小 true表示单位是dp
        spannableString.setSpan(ass1, 0, spannableString1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        etCode.setHint(new SpannedString(spannableString1));

        // Only an empty phone field changes its look on focus. Gaining focus fades tv1 in and
        // drops the hint, so only the label shows. Losing focus fades tv1 out and restores the
        // 16dp hint.
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // phoneHasFocus tracks focus so the delete button knows whether to restore the
                    // hint.
                    phoneHasFocus = true;
                } else {
                    phoneHasFocus = false;
                }
                if (TextUtils.isEmpty(CommonUtil.getEditText(etPhone))) {
                    if (hasFocus) {
                        AlphaAnimation showanimation = new AlphaAnimation(0, 1);
                        showanimation.setDuration(500);
                        showanimation.setFillAfter(true);
                        tv1.startAnimation(showanimation);
                        etPhone.setHint("");
                    } else {
                        AlphaAnimation hintanimation = new AlphaAnimation(1, 0);
                        hintanimation.setDuration(500);//设置动画持续时间
                        hintanimation.setFillAfter(true);
                        tv1.startAnimation(hintanimation);
                        SpannableString spannableString = new SpannableString("请输入手机号码");// 定义hint的值
                        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(16, true);// 设置字体大小 true表示单位是dp
                        spannableString.setSpan(ass, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        etPhone.setHint(new SpannedString(spannableString));
                    }
                }
            }
        });
        etCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The code hint is cleared on focus. On blur it comes back only if the field is
                // still empty.
                if (hasFocus) {
                    etCode.setHint("");
                    codeHasFocus = true;
                } else {
                    codeHasFocus = false;
                    if (TextUtils.isEmpty(CommonUtil.getEditText(etCode))) {
                        SpannableString spannableString = new SpannableString("请输入验证码");// 定义hint的值
                        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(16, true);// 设置字体大小 true表示单位是dp
                        spannableString.setSpan(ass, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        etCode.setHint(new SpannedString(spannableString));
                    } else {
                        etCode.setHint("");
                    }
                }
            }
        });
    }

    @Override
    protected String getTitleText() {
        return "绑定手机号码";
    }

    /**
     * Digit group sizes for phone formatting. The loop turns a zero splitC into -1, and the field
     * stays -1 afterwards. That puts the third break on the same index as the second, index 8, so
     * only two spaces go in and 11 digits become 13 characters, as in "138 1234 5678".
     */
    private int splitA = 3;
    private int splitB = 4;
    private int splitC = 0;

    @Override
    public int getContentViewId() {
        return R.layout.activity_bind_mobile;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ImmersionBar.with(this).statusBarDarkFont(true).titleBar(rlAll).init();
        setHitTextSize();
        // 创建验证码控制器
        checkCodePresenter = new CheckCodePresenter(this, tv2);

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Calling setText here re-enters this watcher. The nested pass finds the text
                // already formatted and skips setText, which ends the recursion.
                if (!TextUtils.isEmpty(s) && s.length() != 0) {
                    String str = s.toString().substring(s.length() - 1);
                    // A trailing space the user types is not kept: the text is trimmed and the
                    // cursor moved to its end.
                    if (str.equals(" ")) {
                        etPhone.setText(s.toString().trim());
                        etPhone.setSelection(s.toString().trim().length());
                    } else {
                        // Rebuilds the text. A space is kept only at a break index (3 or 8), and a
                        // space is inserted whenever contents reaches length 4 or 9 without one.
                        // Example: s = "1381" appends 1, 3 and 8; the final 1 makes the length 4,
                        // so a space goes in at index 3, giving "138 1".
                        StringBuilder contents = new StringBuilder();
                        for (int i = 0; i < s.length(); i++) {
                            if (splitC == 0) {
                                splitC = -1;
                            }
                            if (splitB == 0) {
                                splitB = -1;
                            }
                            if (i == splitA || i == splitA + splitB + 1 || i == splitA + splitB + splitC + 2
                                    || s.charAt(i) != ' ') {
                                contents.append(s.charAt(i));
                                if ((contents.length() == splitA + 1) || (contents.length() == splitA + splitB + 2) || (contents.length() == splitA + splitB + splitC + 3)) {
                                    if (contents.charAt(contents.length() - 1) != ' ') {
                                        contents.insert(contents.length() - 1, ' ');
                                    }
                                }
                            }
                        }
                        // charAt(start) or setSelection can index past the rebuilt text; the
                        // exception is only printed, and any setText already applied remains.
                        try {
                            if (!contents.toString().equals(s.toString())) {
                                // start + 1 is just after the edited character. If the rebuilt
                                // text has a space at start, typing (before == 0) steps past it
                                // and deleting steps back. Otherwise a one-character deletion
                                // steps back one. In the "138 1" example, start = 3, charAt(3) is
                                // a space and before is 0, so the cursor goes to 5, the end.
                                int index = start + 1;
                                if (contents.charAt(start) == ' ') {
                                    if (before == 0) {
                                        index++;
                                    } else {
                                        index--;
                                    }
                                } else {
                                    if (before == 1) {
                                        index--;
                                    }
                                }
                                etPhone.setText(contents.toString());
                                etPhone.setSelection(index);
                            }
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The delete icon shows for any non-blank text. A trimmed length of 13 means a
                // full formatted number: it lights the underline, and confirm also needs 6 code
                // characters.
                if (editable.toString().trim().length() >= 1) {
                    ivDeletePhone.setVisibility(View.VISIBLE);
                } else {
                    ivDeletePhone.setVisibility(View.INVISIBLE);
                }
                if (editable.toString().trim().length() >= 13) {
                    viewPhoneline.setSelected(true);
                    if (CommonUtil.getEditText(etCode).length() >= 6) {
                        ivEnter.setSelected(true);
                    } else {
                        ivEnter.setSelected(false);
                    }
                } else {
                    ivEnter.setSelected(false);
                    viewPhoneline.setSelected(false);
                }
            }
        });
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().trim().length() >= 1) {
                    ivDeleteCode.setVisibility(View.VISIBLE);
                } else {
                    ivDeleteCode.setVisibility(View.INVISIBLE);
                }
                // Mirrors the phone watcher: 6 characters complete the code, and confirm also
                // needs the phone at 13.
                if (editable.toString().trim().length() >= 6) {
                    viewCodeline.setSelected(true);
                    if (CommonUtil.getEditText(etPhone).length() >= 13) {
                        ivEnter.setSelected(true);
                    } else {
                        ivEnter.setSelected(false);
                    }
                } else {
                    ivEnter.setSelected(false);
                    viewCodeline.setSelected(false);
                }
            }
        });
    }

    public void onViewClicked(View view) {
        // Ignores the tap when beFastClick() returns true.
        if (beFastClick()) {
            return;
        }
        switch (view.getId()) {
            // When the phone is cleared while focused, the label stays and the hint stays empty.
            // When it is not focused, tv1 fades out and the 16dp hint returns, which matches the
            // blurred, empty state of the focus listener.
            case R.id.iv_delete_phone:
                etPhone.setText("");
                etPhone.setHint("");
                if (phoneHasFocus) {
                    etPhone.setText("");
                } else {
                    AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                    alphaAnimation.setDuration(500);
                    alphaAnimation.setFillAfter(true);
                    tv1.startAnimation(alphaAnimation);
                    SpannableString spannableString = new SpannableString("请输入手机号码");// 定义hint的值
                    AbsoluteSizeSpan ass = new AbsoluteSizeSpan(16, true);// 设置字体大小 true表示单位是dp
                    spannableString.setSpan(ass, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    etPhone.setHint(new SpannedString(spannableString));
                }
                break;
            case R.id.iv_delete_code:
                etCode.setText("");
                etCode.setHint("");
                // Same rule for the code field, without a label animation.
                if (codeHasFocus) {
                    etCode.setText("");
                } else {
                    SpannableString spannableString = new SpannableString("请输入验证码");// 定义hint的值
                    AbsoluteSizeSpan ass = new AbsoluteSizeSpan(16, true);// 设置字体大小 true表示单位是dp
                    spannableString.setSpan(ass, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    etCode.setHint(new SpannedString(spannableString));
                }
                break;
            case R.id.iv_enter:
                // Selected only once the phone is complete and a code is typed.
                if (ivEnter.isSelected()) {
                    modify();
                }
                break;
            case R.id.tv_bindphone:
                // Needs a non-empty number at the full 13-character formatted length before any
                // request is sent.
                if (TextUtils.isEmpty(CommonUtil.getEditText(etPhone))) {
                    showToast("请输入手机号");
                    return;
                }
                if (CommonUtil.getEditText(etPhone).length() < 13) {
                    showToast("手机号格式不正确");
                    return;
                }
                checkCodePresenter.getCode(CommonUtil.getEditText(etPhone).replace(" ", ""), CheckCodePresenter.VerifyCodeType.BIND_PHONE);
                // The code field appears only after a request and replaces the bind button. It
                // takes focus and the keyboard, and tv2 fades back in after setHitTextSize hid it.
                etCode.setVisibility(View.VISIBLE);
                tvBindphone.setVisibility(View.GONE);
                etCode.setFocusable(true);
                etCode.setFocusableInTouchMode(true);
                etCode.requestFocus();
                KeyBoardUtils.openKeybord(etCode, this);
                AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
                alphaAnimation.setDuration(500);
                alphaAnimation.setFillAfter(true);
                tv2.startAnimation(alphaAnimation);
                break;
            case R.id.tv2:
                // Asks for a new code for the current number and clears the previous code first.
                etCode.setText("");
                etCode.setHint("");
                checkCodePresenter.getCode(CommonUtil.getEditText(etPhone).replace(" ", ""), CheckCodePresenter.VerifyCodeType.BIND_PHONE);
                break;
        }
    }

    /**
     * ivEnter is disabled while the request runs, so further taps on it are not delivered. Both
     * callbacks hide the progress dialog and enable it again. The phone is sent without spaces and
     * the code as typed.
     */
    private void modify() {
        showProgressDialog(getString(R.string.wait));
        ivEnter.setEnabled(false);
        NetService.getInstance().bindMobile(CommonUtil.getEditText(etPhone).replace(" ", ""),
                CommonUtil.getEditText(etCode),
                DataSharedPreferences.getToken())
                .compose(bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        hideProgress();
                        showToast(ex.getDisplayMessage());
                        ivEnter.setEnabled(true);
                    }

                    @Override
                    public void onNext(String response) {
                        hideProgress();
                        ivEnter.setEnabled(true);
                        showToast("操作成功");
                        // CreateSchoolActivity opens and this screen finishes, so going back does
                        // not return here.
                        startActivity(CreateSchoolActivity.class);
                        finish();
                    }
                });
    }

    /**
     * Set by the focus listeners and read by the delete-button branches of onViewClicked.
     */
    private boolean phoneHasFocus = false;
    private boolean codeHasFocus = false;

    @Override
    protected void onStop() {
        super.onStop();
        // Closes the keyboard that the bind step opened for etCode.
        KeyBoardUtils.closeKeybord(etCode, this);
    }
}
