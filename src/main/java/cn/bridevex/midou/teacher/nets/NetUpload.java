/*
 * Uploads files or one byte array to Qiniu storage and hands their urls to one listener. Every
 * entry point ends in upload. uploadFiles first names each file by its QETag content hash plus
 * extension, so identical content gets the same key. upload then fetches one token, starts one put
 * per source and feeds each answer into an UploadResults. That object calls the listener a single
 * time and hides the progress dialog, if one was shown, at that moment.
 */
package cn.bridevex.midou.teacher.nets;

import android.text.TextUtils;

import cn.bridevex.midou.teacher.R;
import cn.bridevex.midou.teacher.entities.UploadParamsEntity;
import cn.bridevex.midou.teacher.utils.OpenDocumentsUtils;

import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseActivity;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * 七牛文件上传: fetches an upload token, puts each file (key = its QETag plus extension) and reports
 * the file urls in the order the files were given.
 */
public class NetUpload {
    private final NetApi netApi;
    private final UploadManager uploadManager;

    NetUpload(NetApi netApi, UploadManager uploadManager) {
        this.netApi = netApi;
        this.uploadManager = uploadManager;
    }

    /**
     * Puts one byte array under a key chosen by the caller; this path always shows the progress
     * dialog.
     */
    void uploadFile(BaseActivity activity, byte[] data, String key, OnUploadCompletedListener listener) {
        upload(activity, Collections.<Object>singletonList(data), Collections.singletonList(key), listener, true);
    }

    void uploadFile(BaseActivity activity, File file, OnUploadCompletedListener listener, boolean showDialog) {
        uploadFiles(activity, Collections.singletonList(file), listener, showDialog);
    }

    /**
     * Keys are worked out before any network work. If hashing any file throws, the listener gets
     * that failure at once, and nothing is uploaded and no dialog is shown.
     */
    void uploadFiles(BaseActivity activity, List<File> files, OnUploadCompletedListener listener, boolean showDialog) {
        List<String> keys = new ArrayList<>();
        try {
            for (File file : files) {
                keys.add(QETag.getInstance().calcETag(file.getAbsolutePath())
                        + OpenDocumentsUtils.getInstance().getFileExtension(file.getName()));
            }
        } catch (Exception e) {
            listener.uploadFailed(new ApiException(e, 9001, "上传图片出错"));
            return;
        }
        upload(activity, new ArrayList<Object>(files), keys, listener, showDialog);
    }

    /**
     * sources and keys are parallel lists: index i of each describes the same put, and i is also
     * where that put's url lands in the reported list.
     */
    private void upload(final BaseActivity activity, final List<Object> sources, final List<String> keys,
                        OnUploadCompletedListener listener, boolean showDialog) {
        if (showDialog) {
            activity.showProgressDialog(activity.getString(R.string.wait));
        }
        final UploadResults results = new UploadResults(activity, listener, showDialog, sources.size());
        // The token is fetched on an io thread and delivered on the main thread, so UploadResults
        // is first touched there.
        netApi.getUploadToken()
                .compose(activity.<UploadParamsEntity>bindLifeCycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomApiCallback<UploadParamsEntity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        results.fail(ex);
                    }

                    @Override
                    public void onNext(final UploadParamsEntity params) {
                        // All puts start together with the same token and may finish in any order,
                        // so each handler keeps its own index instead of appending.
                        for (int i = 0; i < sources.size(); i++) {
                            final int index = i;
                            UpCompletionHandler handler = new UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo info, JSONObject response) {
                                    if (info.isOK()) {
                                        // The url is the token answer's domain, a slash and the
                                        // key; for example, domain "d" and key "k.png" give
                                        // "d/k.png".
                                        results.succeed(index, String.format("%s/%s", params.getDomain(), key));
                                    } else {
                                        // One failed put fails the whole batch. The other puts go
                                        // on, but UploadResults drops their answers.
                                        results.fail(new ApiException(new Throwable(info.error), 9001, "上传出错"));
                                    }
                                }
                            };
                            Object source = sources.get(i);
                            if (source instanceof File) {
                                uploadManager.put((File) source, keys.get(i), params.getToken(), handler, null);
                            } else {
                                uploadManager.put((byte[]) source, keys.get(i), params.getToken(), handler, null);
                            }
                        }
                    }
                });
    }

    /**
     * Collects one result per file (on the main thread) and tells the listener once: success with
     * all results in file order, or the first failure.
     */
    static final class UploadResults {
        private final BaseActivity activity;
        private final OnUploadCompletedListener listener;
        private final boolean showDialog;
        private final String[] results;
        /**
         * Number of puts still awaited. It is set to -1 after a failure, so later answers of
         * either kind are ignored.
         */
        private int left;

        UploadResults(BaseActivity activity, OnUploadCompletedListener listener, boolean showDialog, int count) {
            this.activity = activity;
            this.listener = listener;
            this.showDialog = showDialog;
            this.results = new String[count];
            this.left = count;
        }

        /**
         * Example with three files: answers for 2, 0 and 1 fill results[2], [0] and [1] while left
         * goes 3, 2, 1, 0. Only the last call reports the list, in file order.
         */
        void succeed(int index, String result) {
            if (left <= 0) {
                return;
            }
            results[index] = result;
            if (--left == 0) {
                hideDialog();
                listener.uploadSuccess(Arrays.asList(results));
            }
        }

        void fail(ApiException ex) {
            if (left <= 0) {
                return;
            }
            left = -1;
            hideDialog();
            listener.uploadFailed(ex);
        }

        private void hideDialog() {
            if (showDialog) {
                activity.hideProgress();
            }
        }
    }

    /**
     * "a,b,c": the urls joined by commas, as the server takes image lists.
     */
    String getUploadResultString(List<String> urls) {
        return TextUtils.join(",", urls);
    }

    public interface OnUploadCompletedListener {
        void uploadSuccess(List<String> images);

        void uploadFailed(ApiException ex);
    }
}
