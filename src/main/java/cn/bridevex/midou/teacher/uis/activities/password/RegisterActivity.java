/*
 * Registers a new account, or binds a phone number when opened in binding mode, from a phone
 * number, a verification code and a password typed twice. getTitleText picks the title and also
 * reads the intent extras that carry the sign-in way and third-party profile fields, which are
 * later sent unchanged with the register request. initViews sets up the verification-code
 * presenter and a show/hide toggle on each password field, and onViewClicked routes taps to these.
 * registerUser checks the form locally and posts it; on success it stores the returned login data
 * and moves to MainActivity.
 */
package cn.bridevex.midou.teacher.uis.activities.password;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.bridevex.midou.teacher.R;
import cn.bridevex.midou.teacher.constants.Constants;
import cn.bridevex.midou.teacher.data.DataSharedPreferences;
import cn.bridevex.midou.teacher.entities.LoginResultEntity;
import cn.bridevex.midou.teacher.entities.RegisterIdEntity;
import cn.bridevex.midou.teacher.nets.CustomApiCallback;
import cn.bridevex.midou.teacher.nets.NetService;
import cn.bridevex.midou.teacher.uis.activities.AgreementActivity;
import cn.bridevex.midou.teacher.uis.activities.MainActivity;
import cn.bridevex.midou.teacher.utils.CheckCodePresenter;
import cn.bridevex.midou.teacher.utils.CommonUtil;
import cn.bridevex.midou.teacher.utils.DeviceIdCreate;
import cn.bridevex.midou.teacher.utils.SystemUtil;

import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseSwipeBackActivity;
import com.leo.afbaselibrary.utils.ActivityUtil;
import com.leo.afbaselibrary.utils.BarUtils;
import com.leo.afbaselibrary.utils.statusbar.Eyes;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述        注册账户
 */
public class RegisterActivity extends BaseSwipeBackActivity {

    /**
     * These view fields are package-private so the binding class in the same package can assign
     * them directly; its unbind sets them back to null.
     */
    EditText        etMobile;
    EditText        etCode;
    TextView        tvCode;
    EditText        etPassword;
    EditText        etPasswordRepeat;
    TextView        tvRegister;
    TextView        tvAgreementNor;

    /**
     * Built in initViews around tvCode; onViewClicked later asks it for a REGISTER code for the
     * typed phone number.
     */
    private CheckCodePresenter checkCodePresenter;
    /**
     * way, openId, avatar and nick stay null until getTitleText reads extras "value_2" to
     * "value_5"; registerUser passes them to register as they are, except that an empty way
     * becomes the PASSWORD login type name.
     */
    private String                way;
    private String                openId;
    private String                avatar;
    private String                nick;

    /**
     * @return 返回布局id
     */
    @Override
    public int getContentViewId() {
        return R.layout.activity_register;
    }

    @Override
    protected String getTitleText() {
        // Only "value_1" set to true gives the bind-phone title; a missing extra defaults to
        // false, which gives the register title.
        boolean isBinding = getIntent().getBooleanExtra("value_1", false);
        way = getIntent().getStringExtra("value_2");
        openId = getIntent().getStringExtra("value_3");
        avatar = getIntent().getStringExtra("value_4");
        nick = getIntent().getStringExtra("value_5");
        return isBinding ? "绑定手机" : "注册账户";
    }

    @Override
    protected void statusbarLightMode() {
        // Sets a white status bar colour and asks for light mode, through two helpers, so the
        // status bar icons stay readable on the white background.
        Eyes.setStatusBarLightMode(this, ContextCompat.getColor(this, R.color.white_normal));
        BarUtils.setStatusBarLightMode(this, true);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        //其他初始化
        checkCodePresenter = new CheckCodePresenter(this, tvCode);
        //监听密码显示隐藏事件
        etPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 of getCompoundDrawables is the right-hand drawable, so the toggle works
                // only while an icon is set there.
                Drawable drawable = etPassword.getCompoundDrawables()[2];
                //如果右边没有图片，不再处理
                if (drawable == null)
                    return false;
                //如果不是抬起事件，不再处理
                if (event.getAction() != MotionEvent.ACTION_UP)
                    return false;
                // A tap counts when it lands over the icon area; for example, width 600, right
                // padding 20 and icon width 48 give 600 - 20 - 48 = 532, so only x above 532
                // toggles.
                if (event.getX() > etPassword.getWidth() - etPassword.getPaddingRight() - drawable.getIntrinsicWidth()) {
                    // The comparison is exact, so any input type other than the visible password,
                    // including the starting one, switches to it on the first tap. The selected state follows
                    // the type so the view can show the matching state.
                    if (etPassword.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                        etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        etPassword.setSelected(false);
                    } else {
                        etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        etPassword.setSelected(true);
                    }
                    // Puts the cursor after the last character, so further typing appends to the
                    // password.
                    etPassword.setSelection(etPassword.getText().length());
                }
                // Returning false leaves the touch to the EditText too, so focus and cursor
                // handling still happen after a toggle.
                return false;
            }
        });
        // Same toggle for the repeat field; each field keeps its own visibility state.
        etPasswordRepeat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Drawable drawable = etPasswordRepeat.getCompoundDrawables()[2];
                //如果右边没有图片，不再处理
                if (drawable == null)
                    return false;
                //如果不是抬起事件，不再处理
                if (event.getAction() != MotionEvent.ACTION_UP)
                    return false;
                if (event.getX() > etPasswordRepeat.getWidth() - etPasswordRepeat.getPaddingRight() - drawable.getIntrinsicWidth()) {
                    if (etPasswordRepeat.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                        etPasswordRepeat.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        etPasswordRepeat.setSelected(false);
                    } else {
                        etPasswordRepeat.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        etPasswordRepeat.setSelected(true);
                    }
                    etPasswordRepeat.setSelection(etPasswordRepeat.getText().length());
                }
                return false;
            }
        });
    }

    public void onViewClicked(View view) {
        // When beFastClick reports a rapid repeat tap, the tap is dropped before any action.
        if (beFastClick())
            return;
        switch (view.getId()) {
            case R.id.tv_code://获取验证码
                // The typed phone number goes to the presenter with no check here; an empty field
                // is passed on as it is.
                checkCodePresenter.getCode(CommonUtil.getEditText(etMobile), CheckCodePresenter.VerifyCodeType.REGISTER);
                break;
            case R.id.tv_register://注册
                registerUser();
                break;
            case R.id.tv_agreement_nor://协议选择
                // The agreement choice lives only in this view's selected flag, which registerUser
                // reads before it submits.
                tvAgreementNor.setSelected(!tvAgreementNor.isSelected());
                break;
            case R.id.tv_agreement://查看用户协议
                AgreementActivity.start(this, Constants.AgreementType.AGREEMENT);
                break;
            case R.id.tv_privacy://查看隐私协议
                AgreementActivity.start(this, Constants.AgreementType.PRIVACY);
                break;
        }
    }

    /**
     * 方法描述：注册用户
     */
    private void registerUser() {
        //判断是否输入手机号
        if (TextUtils.isEmpty(CommonUtil.getEditText(etMobile))) {
            // The checks run in order and the first one that fails shows its toast and returns, so
            // only one message appears per tap.
            showToast("请输入手机号");
            return;
        }

        //判断是否输入验证码
        if (TextUtils.isEmpty(CommonUtil.getEditText(etCode))) {
            showToast("请输入验证码");
            return;
        }

        //判断输入密码是否为空
        if (TextUtils.isEmpty(CommonUtil.getEditText(etPassword))) {
            showToast("请输入密码");
            return;
        }

        //验证密码长度不少于6位
        if (CommonUtil.getEditText(etPassword).length() < 6) {
            // For example, "abc12" has length 5 and stops here; "abc123" passes on to the match
            // check.
            showToast("密码长度不足6位");
            return;
        }

        //判断两次输入的密码是否一致
        if (!CommonUtil.getEditText(etPassword).equals(CommonUtil.getEditText(etPasswordRepeat))) {
            // The two entries must be exactly equal under equals, so any difference in case or
            // spacing fails.
            showToast("两次输入的密码不一致");
            return;
        }

        //判断是否同意协议
        if (!tvAgreementNor.isSelected()) {
            showToast("请先阅读并同意用户协议");
            return;
        }

        // The dialog and the disabled button block a second submit while the request is in flight;
        // each callback below re-enables the button and hides the dialog.
        showProgressDialog(getString(R.string.wait));
        tvRegister.setEnabled(false);
        // The device id and device name are sent along with the form values and the third-party
        // fields read in getTitleText.
        NetService.getInstance()
                .register(TextUtils.isEmpty(way) ? Constants.LoginType.PASSWORD.name() : way, CommonUtil.getEditText(etMobile), CommonUtil.getEditText(etPassword), openId, nick, avatar, CommonUtil.getEditText(etCode), DeviceIdCreate.getSoleID(), SystemUtil.getDeveiceName())
                .compose(bindLifeCycle())
                .subscribe(new CustomApiCallback<LoginResultEntity>() {
                    @Override
                    protected void onResultError(ApiException e) {
                        // On error the server's display message is shown and the button is enabled
                        // again so the user can retry.
                        showToast(e.getDisplayMessage());
                        tvRegister.setEnabled(true);
                        hideProgress();
                    }

                    @Override
                    public void onNext(LoginResultEntity loginResultEntity) {
                        tvRegister.setEnabled(true);
                        hideProgress();
                        //保存账户
                        if (!CommonUtil.editTextIsEmpty(etMobile)) {
                            // The form check already required a phone number, so this save
                            // normally runs; it stores the number as the login name.
                            DataSharedPreferences.saveLoginName(CommonUtil.getEditText(etMobile));
                        }
                        //保存token
                        DataSharedPreferences.saveToken(loginResultEntity.getToken());
                        // The whole result entity is stored as the user bean, after its token has
                        // been saved on its own.
                        DataSharedPreferences.saveUserBean(loginResultEntity);
                        // After closing other activities through ActivityUtil, it starts
                        // MainActivity, posts a RegisterIdEntity on the default EventBus, closes
                        // the login screens, and finally finishes itself.
                        ActivityUtil.finishAllNotPassword();

                        startActivity(MainActivity.class);//跳转页面
                        //发送通知
                        EventBus.getDefault().post(new RegisterIdEntity());
                        // 结束登陆注册页面
                        ActivityUtil.finishAllLogin();
                        finish();
                    }
                });
    }

}
