/*
 * Runs the splash screen: it initialises AppContent, requests the current advertisement and starts
 * a one-second countdown that ends by opening the main or the login screen. The ad reply is saved
 * to DataSharedPreferences, and on failure the saved copy is used instead. A usable ad is loaded
 * from a downloaded file if one exists; otherwise it is loaded from its URL while a download is
 * started for later runs. Showing the ad restarts the countdown at three seconds and reveals the
 * skip button. Every countdown goes through startCountDown, which disposes the previous timer
 * first, and isFinishedByUser blocks further timers and navigation.
 */
package cn.bridevex.midou.teacher.uis.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bridevex.midou.teacher.R;
import cn.bridevex.midou.teacher.application.AppContent;
import cn.bridevex.midou.teacher.data.DataSharedPreferences;
import cn.bridevex.midou.teacher.entities.AdvertisionEntity;
import cn.bridevex.midou.teacher.entities.PendingEntity;
import cn.bridevex.midou.teacher.nets.CustomApiCallback;
import cn.bridevex.midou.teacher.nets.NetService;
import cn.bridevex.midou.teacher.uis.activities.password.BindMobileActivity;
import cn.bridevex.midou.teacher.uis.activities.password.CreateClassActivity;
import cn.bridevex.midou.teacher.uis.activities.password.CreateSchoolActivity;
import cn.bridevex.midou.teacher.uis.activities.password.MLoginActivity;
import cn.bridevex.midou.teacher.uis.activities.user.AdvertisionActivity;
import cn.bridevex.midou.teacher.utils.PathUtils;
import cn.bridevex.midou.teacher.utils.StatusBarUtil;

import com.gyf.barlibrary.ImmersionBar;
import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseActivity;
import com.leo.afbaselibrary.utils.GlideUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * 闪屏页
 */
public class LoadingActivity extends BaseActivity {

    //倒计时剩余时间  单位毫秒
    private long countDownTime;
    //是否已经跳转到下个版面
    private boolean isFinishedByUser = false;

    /**
     * Handle of the running interval timer; it is null when no timer runs, so closeCountDown can
     * be called at any time.
     */
    private Disposable subscribe;

    @BindView(R.id.tv_skip)
    TextView tvSkip;
    @BindView(R.id.tv_ad)
    TextView tvAd;
    @BindView(R.id.img_ad)
    ImageView imgAdvertision;

    @Override
    public int getContentViewId() {
        return R.layout.activity_loading;
    }

    @Override
    protected void statusbarLightMode() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        //--------------------------------- 应用初始化接口  ---------------------------------
        AppContent.getInstance().init(this);

        // Runs alongside the countdown started below; if the reply arrives before that countdown
        // ends, onAdvertisionSuccess restarts the timer.
        NetService.getInstance()
                .advertising()
                .compose(this.<AdvertisionEntity>bindLifeCycle())
                .subscribe(new AbsAPICallback<AdvertisionEntity>() {
                    @Override
                    public void onNext(AdvertisionEntity bean) {
                        DataSharedPreferences.saveAdvertision(bean);
                        onAdvertisionSuccess(bean);
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        // Falls back to the last saved ad, which onAdvertisionSuccess checks for
                        // null, so an ad from an earlier launch can still show when this request
                        // fails.
                        onAdvertisionSuccess(DataSharedPreferences.getAdvertision());
                    }
                });


        //启动1秒倒计时
        startCountDown(1000);
    }


    /**
     * When the ad is null or not usable, this returns without touching the timer, so the first
     * one-second countdown keeps running. Otherwise the image comes from the local file if it
     * exists, or else Glide loads the URL for this launch and downloadAdertision stores it for the
     * next one. A failed load is ignored and leaves the one-second timer to move on.
     */
    private void onAdvertisionSuccess(AdvertisionEntity advert) {

        if (advert == null || !advert.isUseable()) {
            return;
        }

        // Restarts at 1 s before the image loads: showAdertision then sets 3 s, also when the
        // image is already in memory and shows at once.
        startCountDown(1000);

        File downloadFile = PathUtils.getAdvertisionDownloadFile(advert);
        if (downloadFile != null && downloadFile.exists()) {
            GlideUtils.loadDrawable(this,
                    downloadFile,
                    true,
                    new GlideUtils.BitmapReadyCallBack() {
                        @Override
                        public void onBitmapReady(Drawable drawable, int width, int height) {
                            Logger.i("from download");
                            showAdertision(drawable);
                        }

                        @Override
                        public void onExceptoin(Exception ex) {

                        }
                    });
        } else {
            GlideUtils.loadDrawable(this,
                    advert.getPicture(),
                    true,
                    new GlideUtils.BitmapReadyCallBack() {
                        @Override
                        public void onBitmapReady(Drawable drawable, int width, int height) {
                            Logger.i("from Glide");
                            showAdertision(drawable);
                        }

                        @Override
                        public void onExceptoin(Exception ex) {

                        }
                    });

            downloadAdertision(advert);
        }
    }

    /**
     * Downloads the ad picture to the path PathUtils returns; with no path, nothing is fetched.
     * The listener only logs each state, so the saved file matters only to later launches that
     * find it in onAdvertisionSuccess.
     */
    private void downloadAdertision(AdvertisionEntity advert) {
        File downloadFile = PathUtils.getAdvertisionDownloadFile(advert);
        if (downloadFile == null) {
            return;
        }
        FileDownloader.getImpl().create(advert.getPicture())
                .setPath(downloadFile.getAbsolutePath())
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        Logger.i("from pending");
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        Logger.i("from progress");
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        Logger.i("from completed");
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        Logger.i("from paused");
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        Logger.i("from error");
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        Logger.i("from warn");
                    }
                }).start();
    }

    /**
     * Reveals the ad image, its label and the skip button. It pushes the skip button down by the
     * status bar height so it clears the bar, leaving the margin unchanged if there are no layout
     * params, then gives the viewer three seconds.
     */
    private void showAdertision(Drawable drawable) {
        imgAdvertision.setVisibility(View.VISIBLE);
        imgAdvertision.setImageDrawable(drawable);
        tvAd.setVisibility(View.VISIBLE);

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) tvSkip.getLayoutParams();

        if (lp != null) {
            lp.topMargin = StatusBarUtil.getStatusBarHeight(LoadingActivity.this);
            tvSkip.setLayoutParams(lp);
        }

        tvSkip.setVisibility(View.VISIBLE);
        startCountDown(3000);
    }


    /**
     * Disposes any running timer first, so only one counts at a time, and starts nothing once
     * isFinishedByUser is set. The interval fires at once and then every second on the main
     * thread. For 3000 it shows 3, 2, 1 and 0, and on the tick that shows 0, three seconds in, it
     * closes the timer and navigates. For 1000 it shows 1 and then 0, one second in.
     */
    private void startCountDown(long countdown) {

        closeCountDown();

        if (isFinishedByUser) return;

        this.countDownTime = countdown;
        subscribe = Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .compose(this.<Long>bindLifeCycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) throws Exception {
                        tvSkip.setText(String.format("%s 跳过", countDownTime / 1000));
                        if (countDownTime <= 0) {
                            closeCountDown();
                            startActivity();
                        }
                        countDownTime -= 1000;
                    }
                });

    }

    /**
     * Works with no timer or an already disposed one, and always leaves subscribe null.
     */
    private void closeCountDown() {
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
        subscribe = null;
    }

    /**
     * 切换到主版面
     */
    private synchronized void startActivity() {
        // Guards against the timer and the skip button both opening the next screen. With a token
        // the app goes to MainActivity, without one to the login screen; either way it finishes.
        if (isFinishedByUser) return;
        if (!TextUtils.isEmpty(DataSharedPreferences.getToken())) {
            startActivity(MainActivity.class);
            finish();
        } else {
            startActivity(MLoginActivity.class);
            isFinishedByUser = true;
            finish();
        }
    }

    private void isbinds() {
        NetService.getInstance()
                .pending()
                .compose(this.<PendingEntity>bindLifeCycle())
                .subscribe(new CustomApiCallback<PendingEntity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        startActivity(MLoginActivity.class);
                        finish();
                    }

                    @Override
                    public void onNext(PendingEntity bean) {
                        if (!bean.isHas_bind_phone()) {
                            startActivity(BindMobileActivity.class);
                            finish();
                            return;
                        }
                        if (!bean.isHas_school()) {
                            startActivity(CreateSchoolActivity.class);
                            finish();
                            return;
                        }
                        if (!bean.isHas_grade()) {
                            startActivity(CreateClassActivity.class);
                            finish();
                            return;
                        }

                        startActivity(MainActivity.class);
                        finish();
                    }
                });
    }

    /**
     * A tap on the ad image opens the ad's web page; a tap on skip navigates at once instead of
     * waiting for the timer.
     */
    @OnClick({R.id.img_ad, R.id.tv_skip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_ad:
                startAdvertision();
                break;
            case R.id.tv_skip:
                startActivity();
                break;
        }
    }

    /**
     * Reads the ad from DataSharedPreferences rather than from the reply, so it depends on an ad
     * saved by this launch or an earlier one; without a web address the tap does nothing. Setting
     * isFinishedByUser first keeps a later timer tick from also opening the main or login screen.
     */
    private void startAdvertision() {
        AdvertisionEntity advertision = DataSharedPreferences.getAdvertision();
        if (advertision == null || TextUtils.isEmpty(advertision.getWeb())) {
            return;
        }
        if (!isFinishedByUser) {
            isFinishedByUser = true;
            Bundle bundle = new Bundle();
            bundle.putString("title", "广告");
            bundle.putString("url", advertision.getWeb());
            startActivity(AdvertisionActivity.class, bundle);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Set before the timer is closed, so an image load that finishes after this point cannot
        // start a new countdown through showAdertision.
        isFinishedByUser = true;
        closeCountDown();
        super.onDestroy();
    }
}
