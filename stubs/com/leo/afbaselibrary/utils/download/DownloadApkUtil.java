// Stand-in for the base library's DownloadApkUtil.
package com.leo.afbaselibrary.utils.download;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.leo.afbaselibrary.utils.AFUtil;
import com.leo.afbaselibrary.utils.ToastUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

/**
 * Stand-in for the base library's DownloadApkUtil: shows a newer version in a dialog, downloads
 * its apk with FileDownloader and hands it to the installer.
 */
public class DownloadApkUtil {

    private static DownloadApkUtil sInstance;

    private final Context mContext;

    private DownloadApkUtil(Context context) {
        mContext = context.getApplicationContext();
        FileDownloader.setup(mContext);
    }

    public static DownloadApkUtil getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DownloadApkUtil(context);
        }
        return sInstance;
    }

    public void isDownloadNewVersion(Activity activity, NewVersion version) {
        isDownloadNewVersion(activity, version, true);
    }

    /**
     * @param tipIfLatest toast "已是最新版本" when the version is the one installed
     */
    public void isDownloadNewVersion(Activity activity, final NewVersion version, boolean tipIfLatest) {
        if (TextUtils.equals(version.getVersionName(), AFUtil.getVersion(activity)) || TextUtils.isEmpty(version.getDownloadUrl())) {
            if (tipIfLatest) {
                ToastUtils.toast(activity, "已是最新版本");
            }
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + version.getVersionName())
                .setMessage(version.getDescription())
                .setNegativeButton("以后再说", null)
                .setPositiveButton("立即更新", (dialog, which) -> download(version))
                .show();
    }

    private void download(NewVersion version) {
        File dir = mContext.getExternalFilesDir(null);
        final File apk = new File(dir == null ? mContext.getCacheDir() : dir, "update_" + version.getVersionName() + ".apk");
        ToastUtils.toast(mContext, "开始下载新版本");
        FileDownloader.getImpl().create(version.getDownloadUrl())
                .setPath(apk.getAbsolutePath())
                .setListener(new FileDownloadSampleListener() {
                    @Override
                    protected void completed(BaseDownloadTask task) {
                        install(apk);
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        ToastUtils.toast(mContext, "下载失败");
                    }
                })
                .start();
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            mContext.startActivity(intent);
        } catch (RuntimeException e) {
            ToastUtils.toast(mContext, "新版本已下载至" + apk.getAbsolutePath());
        }
    }

    /**
     * What the app's version entity gives: the server's newest version.
     */
    public interface NewVersion {
        String getVersionName();

        String getDownloadUrl();

        String getDescription();
    }
}
