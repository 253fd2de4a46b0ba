/*
 * getCode checks the number, disables the code button and requests a code of the given type. On
 * success it starts countDown, which writes the seconds left on the button each second and enables
 * it again at the end. An error enables the button at once. Both streams are tied to the activity
 * through bindLifeCycle.
 */
package cn.bridevex.midou.teacher.utils;

import android.text.TextUtils;
import android.widget.TextView;

import cn.bridevex.midou.teacher.nets.CustomApiCallback;
import cn.bridevex.midou.teacher.nets.NetService;

import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * Asks the server to text a verification code, then counts 60 s down on the code button, which
 * stays disabled until the count ends.
 */
public class CheckCodePresenter {
    private static final int COUNT_DOWN = 60;

    public enum VerifyCodeType {
        REGISTER, BIND_PHONE
    }

    private final BaseActivity activity;
    private final TextView tvCode;

    public CheckCodePresenter(BaseActivity activity, TextView tvCode) {
        this.activity = activity;
        this.tvCode = tvCode;
    }

    public void getCode(String mobile, VerifyCodeType type) {
        if (TextUtils.isEmpty(mobile)) {
            activity.showToast("请输入手机号");
            return;
        }
        // Only the length is checked, so any 11 characters pass here.
        if (mobile.length() != 11) {
            activity.showToast("手机号格式不正确");
            return;
        }
        // Disabled before the request so repeated taps send only one; only the error callback or
        // the end of the count enables it again.
        tvCode.setEnabled(false);
        NetService.getInstance().getVerifyCode(mobile, type.name())
                .compose(activity.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        tvCode.setEnabled(true);
                        activity.showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        activity.showToast("验证码已发送");
                        countDown();
                    }
                });
    }

    private void countDown() {
        // interval emits 0 at once, then 1, 2, … each second on a background scheduler, so
        // observeOn moves the button updates to the main thread.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(COUNT_DOWN)
                .compose(activity.<Long>bindLifeCycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    @Override
                    public void run() {
                        tvCode.setText("重新获取");
                        tvCode.setEnabled(true);
                    }
                })
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long passed) {
                        // take(60) passes 0 to 59, so the button reads 60s down to 1s; completion
                        // follows the 60th value, about 59 s after the start.
                        tvCode.setText(String.format("%ss", COUNT_DOWN - passed));
                    }
                });
    }
}
