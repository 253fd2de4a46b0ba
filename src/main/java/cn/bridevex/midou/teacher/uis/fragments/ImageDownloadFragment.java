/*
 * Shows one preview image with a save button and copies or downloads that image into the directory
 * given by ViewBitmapUtils.getSavePath, then asks the media scanner to index it. A save click is
 * debounced, and the URL decides the path: values starting with "http" are downloaded with
 * FileDownloader, and any other value is treated as a local file path and copied. Both paths end
 * in noticeSystemGallery, which sends the scan broadcast, closes the shared loading dialog and
 * toasts the save directory. The download task is kept in a field so onDestroy can pause it.
 */
package cn.bridevex.midou.teacher.uis.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.bridevex.midou.teacher.R;
import cn.bridevex.midou.teacher.application.App;
import cn.bridevex.midou.teacher.utils.FileUtils;
import cn.bridevex.midou.teacher.utils.ViewBitmapUtils;

import com.leo.afbaselibrary.uis.dialogs.LoadingDialog;
import com.leo.afbaselibrary.utils.ToastUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.previewlibrary.view.BasePhotoFragment;

import java.io.File;

public class ImageDownloadFragment extends BasePhotoFragment {
    /**
     * Holds the most recent download task. Each remote save replaces it, and onDestroy pauses it
     * if it is still running.
     */
    private BaseDownloadTask baseDownloadTask;//下载的BaseDownloadTask
    protected View tvSave;//保存按钮
    /**
     * Time in milliseconds of the last accepted save click. Ignored clicks leave it unchanged.
     */
    private long lastClickTime;//上次点击的时候
    protected ProgressDialog progressDialog;//进度dialog
    /**
     * Created on the first showProgressDialog call and reused afterwards. Its cancelable flag is
     * set only at creation.
     */
    private LoadingDialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_image_download, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // findViewById returns null if the layout has no tv_save, and the next line would then
        // throw.
        tvSave = view.findViewById(R.id.tv_save);
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the fragment is detached there is no context to build the save path from,
                // so the click is dropped.
                if (getContext() == null)
                    return;
                //防止快速点击
                long time = System.currentTimeMillis();
                // Only gaps over 500 ms pass. Example: an accepted click at 9,700 ms followed by
                // one at 10,000 ms gives a gap of 300, so the second is ignored; a click at 10,300
                // ms gives 600 and is accepted.
                if ((time - lastClickTime) > 500) {
                    lastClickTime = time;
                    onSaveClick(getContext());
                }
            }
        });
    }

    /**
     * 保存按钮的点击事件
     */
    private void onSaveClick(Context context) {
        // The URL of the image this photo fragment shows. A null or empty value makes the click a
        // no-op.
        String url = getBeanViewInfo().getUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The prefix check matches both http and https. Anything else is opened as a plain file
        // path.
        if (url.startsWith("http")) {
            //网络图片 下载
            saveRemoteImage(context, url);
        } else {
            //本地图片 拷贝
            saveLocalImage(context, url);
        }
    }

    /**
     * 保存本地图片
     */
    private void saveLocalImage(Context context, String url) {
        File fileSrc = new File(url);
        // A missing source file ends the save silently, with no message.
        if (!fileSrc.exists()) {
            return;
        }
        //指定新图片存储目录
        File dirPath = new File(ViewBitmapUtils.getSavePath(context));
        // The target name is the source name with ".png" appended, whatever the real format. For
        // example, "a.jpg" becomes "a.jpg.png".
        File fileDest = new File(dirPath, String.format("%s.png", fileSrc.getName()));
        // 如果文件路径相同，说明是同一个文件，不需要拷贝
        if (TextUtils.equals(fileSrc.getAbsolutePath(), fileDest.getAbsolutePath()))
            return;
        // 新建目录
        if (!dirPath.exists()) {
            fileDest.mkdirs();
        }
        // 如果目标文件已经存在，删除重新创建
        if (fileDest.exists()) {
            // An existing file of the same name is removed so the copy writes a fresh file.
            fileDest.delete();
        }
        //复制生成图片
        FileUtils.fileChannelCopy(fileSrc, fileDest);
        // The gallery notice and success toast run only if the copy produced the file. A failed
        // copy shows nothing.
        if (fileDest.exists()) {
            // 通知系统
            noticeSystemGallery(fileDest.getAbsolutePath());
        }
    }

    /**
     * 保存网络图片【下载】
     */
    private void saveRemoteImage(Context context, String url) {
        // The task is stored in the field before starting so that onDestroy can reach it.
        baseDownloadTask = FileDownloader.getImpl().create(url);
        File savePath = new File(ViewBitmapUtils.getSavePath(context), getRemoteFileName(url));
        // The dialog is shown before the download starts. Both completed and error hide it.
        showProgressDialog(getString(R.string.wait));
        baseDownloadTask.setPath(savePath.getAbsolutePath())
                .setListener(new FileDownloadListener() {

                    // The pending, progress, paused and warn callbacks are empty, so the dialog
                    // stays up without progress until completed or error fires.
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // The dialog is hidden here first because noticeSystemGallery returns
                        // early, without hiding it, when the context is gone or the file is
                        // missing.
                        hideProgress();
                        noticeSystemGallery(task.getTargetFilePath());
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        hideProgress();
                        Toast.makeText(getContext(), "保存出错", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                });
        // The download runs asynchronously, and only the listener reports its outcome.
        baseDownloadTask.start();
    }

    /**
     * 通知系统有更新
     */
    private void noticeSystemGallery(String path) {
        // When the fragment is detached there is no broadcast, no toast and no dialog dismissal
        // here.
        if (getContext() == null)
            return;
        //通知系统更新相册
        File file = new File(path);
        if (file.exists()) {
            // Broadcasting ACTION_MEDIA_SCANNER_SCAN_FILE with a file URI asks the media scanner
            // to add the file, so gallery apps can list it.
            Uri uri = Uri.fromFile(file);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            getContext().sendBroadcast(intent);
            // This covers the local-copy path too; hideProgress does nothing when no dialog is
            // showing.
            hideProgress();
            ToastUtils.toast(getContext(), String.format("已成功保存至%s", ViewBitmapUtils.getSavePath(App.getContext())));
        }
    }

    /**
     * 显示dialog
     */
    public void showProgressDialog(String msg) {
        showProgressDialog(msg, false);
    }

    /**
     * 显示dialog
     *
     * @param cancelable 是否可以取消
     */
    public void showProgressDialog(String msg, boolean cancelable) {
        if (getContext() == null)
            return;
        // Later calls with a different cancelable value do not change an existing dialog.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
            loadingDialog.setCancelable(cancelable);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        // If the dialog is already visible, the new message is not applied.
        if (!loadingDialog.isShowing()) {
            loadingDialog.showLoading(msg);
        }
    }

    /**
     * 隐藏dialog
     */
    public void hideProgress() {
        // Does nothing when no dialog was ever created or it is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 获取网络的文件名称
     */
    private String getRemoteFileName(String url) {
        // Takes the text after the last "/" and appends ".png", so ".../p/img.jpg" gives
        // "img.jpg.png". Any query string stays in the name.
        String fileName;
        if (url != null) {
            int pos = url.lastIndexOf("/");
            // This requires at least one character after the slash. A URL with no slash or ending
            // in "/" falls back to the current time in milliseconds plus ".png".
            if (pos != -1 && url.length() - 1 > pos) {
                fileName = String.format("%s.png", url.substring(pos + 1));
            } else {
                fileName = String.format("%s.png", System.currentTimeMillis());
            }
        } else {
            fileName = String.format("%s.png", System.currentTimeMillis());
        }
        return fileName;
    }

    @Override
    public void onDestroy() {
        // Pausing stops an unfinished transfer when the fragment is destroyed. The paused callback
        // is empty, so nothing else reacts.
        if (null != baseDownloadTask && baseDownloadTask.isRunning()) {
            baseDownloadTask.pause();
        }
        super.onDestroy();
    }

}
