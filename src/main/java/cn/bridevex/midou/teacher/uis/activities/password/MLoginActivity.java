/*
 * Signs a teacher in with WeChat and sends them on to the first setup step still missing. The
 * WeChat authorisation answer feeds login(), whose token and user data are saved before pending()
 * asks which setup steps are done; that answer picks the next screen and this one closes. One
 * progress dialog spans the three steps and is hidden by whichever step fails or is cancelled, or
 * by the final routing.
 */
package cn.bridevex.midou.teacher.uis.activities.password;

import android.os.Bundle;
import android.view.View;

import cn.bridevex.midou.teacher.R;
import cn.bridevex.midou.teacher.data.DataSharedPreferences;
import cn.bridevex.midou.teacher.entities.LoginResultEntity;
import cn.bridevex.midou.teacher.entities.PendingEntity;
import cn.bridevex.midou.teacher.nets.CustomApiCallback;
import cn.bridevex.midou.teacher.nets.NetService;
import cn.bridevex.midou.teacher.uis.activities.MainActivity;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.gyf.barlibrary.ImmersionBar;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseActivity;
import com.leo.afbaselibrary.utils.ActivityUtil;

import java.util.HashMap;

/**
 * 登录: WeChat sign-in, then the server login and the same routing as LoadingActivity.isbinds().
 */
public class MLoginActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_m_login;
    }

    @Override
    protected void statusbarLightMode() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Both buttons route their clicks to this activity's onClick.
        getView(R.id.tv_wechat_login).setOnClickListener(this);
        getView(R.id.tv_register).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (beFastClick()) {
            return;
        }
        // A tap that follows another too quickly has already returned above.
        switch (v.getId()) {
            case R.id.tv_wechat_login:
                wechatLogin();
                break;
            case R.id.tv_register:
                startActivity(RegisterActivity.class);
                break;
        }
    }

    private void wechatLogin() {
        showProgressDialog(getString(R.string.wait));
        // showUser(null) asks for the WeChat user's data; the answer comes back through one of the
        // three listener methods set here.
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                PlatformDb db = platform.getDb();
                // The WeChat user id is sent as openid, the unionid is read from the platform's
                // stored data, and sex comes from the response map; String.valueOf turns a missing
                // sex into the text "null".
                login(db.getUserId(), db.get("unionid"), db.getUserIcon(), db.getUserName(), String.valueOf(res.get("sex")));
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                hideProgress();
                showToast("微信授权失败");
            }

            @Override
            public void onCancel(Platform platform, int action) {
                hideProgress();
            }
        });
        wechat.showUser(null);
    }

    /**
     * NetService.login's parameters are passed on to NetApi.login (openid, unionid, photo, nickname, sex).
     */
    private void login(String openid, String unionid, String photo, String nickname, String sex) {
        NetService.getInstance()
                .login(openid, unionid, photo, nickname, sex)
                .compose(this.<LoginResultEntity>bindLifeCycle())
                .subscribe(new CustomApiCallback<LoginResultEntity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        hideProgress();
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(LoginResultEntity bean) {
                        // Token and user are stored before pending() is called, so the saved
                        // session is in place by then.
                        DataSharedPreferences.saveToken(bean.getToken());
                        DataSharedPreferences.saveUserBean(bean);
                        pending();
                    }
                });
    }

    private void pending() {
        NetService.getInstance()
                .pending()
                .compose(this.<PendingEntity>bindLifeCycle())
                .subscribe(new CustomApiCallback<PendingEntity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        hideProgress();
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(PendingEntity bean) {
                        hideProgress();
                        // Any screen still open outside the sign-in ones is closed here.
                        ActivityUtil.finishAllNotPassword();
                        // The first missing step wins: no bound phone opens BindMobileActivity,
                        // else no school opens CreateSchoolActivity, else no class opens
                        // CreateClassActivity, and only a teacher with all three reaches
                        // MainActivity. For example, a bound phone with no school opens
                        // CreateSchoolActivity.
                        startActivity(!bean.isHas_bind_phone() ? BindMobileActivity.class
                                : !bean.isHas_school() ? CreateSchoolActivity.class
                                : !bean.isHas_grade() ? CreateClassActivity.class
                                : MainActivity.class);
                        // Closing this screen means Back from the next one does not return to
                        // sign-in.
                        finish();
                    }
                });
    }
}
