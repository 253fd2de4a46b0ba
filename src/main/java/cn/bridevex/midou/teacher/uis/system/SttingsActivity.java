/*
 * Settings screen that shows the app version and cache size and routes taps on its rows to the
 * privacy list, cache clearing, update check, agreement and policy pages, feedback and logout.
 * SttingsActivity_ViewBinding fills tvSize and tvVersioncode and sends every row click to
 * onViewClicked, which dispatches on the view id. Clearing the cache and logging out first ask for
 * confirmation in a TipDialog, and its ensure callback starts the real work. The network calls go
 * through NetService and are composed with bindLifeCycle.
 */
package cn.bridevex.midou.teacher.uis.system;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.bridevex.midou.teacher.R;
import cn.bridevex.midou.teacher.data.DataSharedPreferences;
import cn.bridevex.midou.teacher.entities.VersionEntity;
import cn.bridevex.midou.teacher.nets.CustomApiCallback;
import cn.bridevex.midou.teacher.nets.NetService;
import cn.bridevex.midou.teacher.uis.activities.password.MLoginActivity;
import cn.bridevex.midou.teacher.uis.activities.user.AdvertisionActivity;
import cn.bridevex.midou.teacher.uis.activities.user.FeedBackEditActivity;
import cn.bridevex.midou.teacher.uis.dialogs.TipDialog;
import cn.bridevex.midou.teacher.utils.CommonUtil;
import cn.bridevex.midou.teacher.utils.GlideCacheUtil;

import com.gyf.barlibrary.ImmersionBar;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseSwipeBackActivity;
import com.leo.afbaselibrary.utils.AFUtil;
import com.leo.afbaselibrary.utils.ActivityUtil;
import com.leo.afbaselibrary.utils.download.DownloadApkUtil;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 设置
 *
 */

public class SttingsActivity extends BaseSwipeBackActivity {

    /**
     * Shows the formatted combined size of the internal and external cache directories; it is
     * refreshed after a successful clear.
     */
    TextView tvSize;
    /**
     * Its text is the current app version; requestUpdate(false) sets its selected state when the
     * server reports a different version name.
     */
    TextView tvVersioncode;

    @Override
    public int getContentViewId() {
        return R.layout.activity_sttings;
    }

    @Override
    protected String getTitleText() {
        return "设置";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ImmersionBar.with(this).statusBarDarkFont(true).init();

        // Both fields must already be bound here, since initViews dereferences them.
        tvVersioncode.setText(CommonUtil.getVersion(this));
        tvSize.setText(getCacheSize());
    }

    public void onViewClicked(View view) {
        // Taps for which beFastClick returns true are dropped before any dispatch.
        if (beFastClick()) {
            return;
        }

        // Ids that match no case fall through with nothing done.
        switch (view.getId()) {
            case R.id.rl_privacy:
                startActivity(PrivacyActivity.class);
                break;
            case R.id.rl_clear:
                TipDialog<String> tipDialog = new TipDialog<>(this);
                tipDialog.setOnOperatClickListener(new TipDialog.OnOperatClickListener<String>() {
                    @Override
                    public void onEnsureClick(String data) {
                        clearCache();
                    }

                    @Override
                    public void onCancelClick(String data) {

                    }
                });
                tipDialog.show("确定清除缓存");
                break;
            case R.id.rl_versioncode:
                requestUpdate(true);
                break;
            // AdvertisionActivity gets the page title under value_1 and a type under value_2: 0
            // here for the agreement, 1 below for the policy.
            case R.id.rl_agreement://用户协议
                Bundle bundle = new Bundle();
                bundle.putString("value_1", "用户协议");
                bundle.putInt("value_2", 0);
                startActivity(AdvertisionActivity.class, bundle);
                break;
            case R.id.rl_policy://隐私政策
                Bundle policyBundle = new Bundle();
                policyBundle.putString("value_1", "隐私政策");
                policyBundle.putInt("value_2", 1);
                startActivity(AdvertisionActivity.class, policyBundle);
                break;
            case R.id.tv_exit://退出登录
                TipDialog<String> logoutDialog = new TipDialog<>(this);
                logoutDialog.setOnOperatClickListener(new TipDialog.OnOperatClickListener<String>() {
                    @Override
                    public void onEnsureClick(String data) {
                        commonloginout();
                    }

                    @Override
                    public void onCancelClick(String data) {

                    }
                });
                logoutDialog.show("确定退出登录吗?");
                break;
            case R.id.rl_feedback:
                startActivity(FeedBackEditActivity.class);
                break;
        }
    }

    /**
     * 是否更新APK
     */
    private void requestUpdate(boolean update) {
        // With update true this is the user-started check: it shows progress and toasts "already
        // latest" on error or on a null result. With false it only adjusts tvVersioncode's
        // selected state.
        if (update) {
            showProgressDialog(getString(R.string.wait));
        }
        NetService.getInstance()
                .getLatestVersion(this)
                .compose(this.<VersionEntity>bindLifeCycle())
                .subscribe(new CustomApiCallback<VersionEntity>() {
                    @Override
                    public void onResultError(ApiException ex) {
                        hideProgress();
                        if (update) {
                            // On an error the user is told the app is current, and the real
                            // message goes only to the log.
                            showToast("已是最新版本");
                        }
                        Logger.e(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(VersionEntity versionEntity) {
                        hideProgress();
                        if (update) {
                            if (versionEntity == null) {
                                showToast("已是最新版本");
                            } else {
                                DownloadApkUtil.getInstance(SttingsActivity.this).isDownloadNewVersion(SttingsActivity.this, versionEntity);
                            }
                        } else {
                            if (versionEntity == null) {
                                return;
                            }

                            // Compares version names by string equality, so any difference, for
                            // example server "2.1.0" against local "2.0.9", marks the view
                            // selected.
                            if (!versionEntity.getVersionName().equals(AFUtil.getVersion(SttingsActivity.this))) {
                                tvVersioncode.setSelected(true);
                            } else {
                                tvVersioncode.setSelected(false);
                            }

                        }
                    }
                });
    }

    /**
     * 退出登录
     */
    private void commonloginout() {
        showProgressDialog(getString(R.string.wait));
        NetService.getInstance()
                .commonloginout()
                .compose(this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        hideProgress();
                        showToast(ex.getDisplayMessage());

                        // Local login data is cleared and the login screen opened even when the
                        // server call fails, so logout on the device goes ahead either way.
                        DataSharedPreferences.clearLoginInfo();
                        startActivity(MLoginActivity.class);
                        ActivityUtil.finishAll();
                    }

                    @Override
                    public void onNext(String s) {
                        hideProgress();
                        showToast("已退出,请重新登录");

                        DataSharedPreferences.clearLoginInfo();
                        startActivity(MLoginActivity.class);
                        ActivityUtil.finishAll();
                    }
                });
    }

    /**
     * 清除缓存
     */
    private void clearCache() {
        showProgressDialog("正在清除缓存");
        // The map step does the deletions on a new thread; the toast and the size refresh then run
        // on the main thread.
        Observable.just("")
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        GlideCacheUtil.getInstance().deleteFolderFile(getCacheDir().getAbsolutePath(), false);
                        GlideCacheUtil.getInstance().deleteFolderFile(getExternalCacheDir().getAbsolutePath(), false);

                        return s;
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        hideProgress();
                        showToast("清除缓存成功");

                        // Re-reads the sizes from disk so the label shows what is left after
                        // deletion.
                        tvSize.setText(getCacheSize());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any exception thrown in the map step lands here, and tvSize keeps its
                        // old value.
                        hideProgress();
                        showToast("清除缓存失败");
                    }
                });
    }

    /**
     * 获取缓存大小
     */
    private String getCacheSize() {
        // Adds the sizes of the internal and external cache directories and formats the total with
        // getFormatSize.
        long cacheSize = GlideCacheUtil.getInstance().getFolderSize(getCacheDir()) + GlideCacheUtil.getInstance().getFolderSize(getExternalCacheDir());
        return GlideCacheUtil.getFormatSize(cacheSize);
    }

}
