/*
 * Uploads one or more local files to an OSS bucket and reports the resulting URLs to a listener on
 * the UI thread. Each call first fetches temporary credentials and bucket details through NetApi
 * and rebuilds the shared ossClient from them. It then optionally compresses still images and
 * starts one asynchronous put per file, keyed by the file's QETag plus its extension. Successful
 * puts add their URL to a shared list. Once every file has succeeded, the URLs are sorted into
 * submission order and delivered; any failure is reported through uploadFailed instead.
 */
package cn.bridevex.midou.teacher.nets;

import android.content.Context;
import android.text.TextUtils;

import cn.bridevex.midou.teacher.application.App;
import cn.bridevex.midou.teacher.entities.OssUploadParams;
import cn.bridevex.midou.teacher.utils.OpenDocumentsUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseActivity;
import com.orhanobut.logger.Logger;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import top.zibin.luban.Luban;

/**
 * 阿里文件上传
 */
public class AliUpload {

    /**
     * Package-private, so only classes in the nets package can create an uploader around their
     * NetApi.
     */
    AliUpload(NetApi netApi) {
        this.netApi = netApi;
    }

    private NetApi netApi;

    /**
     * Null until the first parameter response arrives; initOSS replaces it on each response and
     * uploadByAli reads it, so initOSS must run before any put.
     */
    private OSSClient ossClient;

    private void initOSS(Context context, String endPoint, String AccessKeyId, String AccessKeySecret, String SecurityToken) {
        // The STS provider signs requests with the temporary key pair and security token returned
        // by ossUploadParams.
        OSSStsTokenCredentialProvider ossCredentialProvider = new OSSStsTokenCredentialProvider(AccessKeyId, AccessKeySecret, SecurityToken);
        ClientConfiguration conf = new ClientConfiguration();
        // 连接超时，默认15秒
        conf.setConnectionTimeout(15 * 1000);
        // socket超时，默认15秒
        conf.setSocketTimeout(15 * 1000);
        // 最大并发请求书，默认5个
        conf.setMaxConcurrentRequest(5);
        // 失败后最大重试次数，默认2次
        conf.setMaxErrorRetry(2);
        ossClient = new OSSClient(App.getContext(), endPoint, ossCredentialProvider, conf);
    }

    /**
     * 上传单个文件
     * @param baseActivity
     * @param file
     * @param needCompress 是否需要压缩图片
     */
    void uploadFile(BaseActivity baseActivity, File file ,OnUploadCompletedListener onUploadCompletedListener, boolean needCompress) {
        // Wraps the single file in a list so both entry points share the same request, checks and
        // upload path.
        List<File> files = new ArrayList<>();
        files.add(file);
        uploadFiles(baseActivity, files ,onUploadCompletedListener, needCompress);
    }

    /**
     * 上传多个文件
     * @param baseActivity
     * @param files
     * @param needCompress
     */
    void uploadFiles(BaseActivity baseActivity, List<File> files , OnUploadCompletedListener onUploadCompletedListener, boolean needCompress) {
        Logger.d("开始上传 --> " + files);
        // bindLifeCycle ties the request to the activity; no observeOn is applied, so results are
        // not moved to the main thread here, and uploadCallback posts them with runOnUiThread.
        netApi.ossUploadParams()
                .compose(baseActivity.bindLifeCycle())
                .subscribeOn(Schedulers.io())
                .subscribe(new CustomApiCallback<OssUploadParams>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        // A failed parameter request passes null lists, so the listener receives
                        // uploadFailed with this exception.
                        uploadCallback(baseActivity, onUploadCompletedListener, null, null, ex);
                    }

                    @Override
                    public void onNext(OssUploadParams entity) {
                        // Without this check an empty list would start no puts, and the listener
                        // would never be called.
                        if (files == null || files.size() < 1) {
                            throw new ResultException(205, "LuBanUtils compress image error");
                        }
                        // Rebuilds the client from this response before any put for this batch is
                        // started.
                        initOSS(baseActivity, entity.getEndpoint(), entity.getAccessKeyId(), entity.getAccessKeySecret(), entity.getSecurityToken());
                        if (needCompress) {
                            try {
                                List<File> needUploadFiles = new ArrayList<>();
                                for (File file : files) {
                                    // Each file must exist, must not be a directory and must hold
                                    // at least one byte; one bad file aborts the whole batch
                                    // before anything is uploaded.
                                    if (file == null || !file.exists() || file.isDirectory() || file.length() <= 0) {
                                        throw new ResultException(205, "LuBanUtils compress image error");
                                    }
                                    // Lower-casing lets an upper-case type such as IMAGE/JPEG
                                    // still match the checks below.
                                    String fileType = OpenDocumentsUtils.getInstance().getMimeTypeByFileName(file.getName()).toLowerCase();
                                    // 判断类型是图片并且不是gif
                                    if (fileType.startsWith("image/") && !TextUtils.equals("image/gif", fileType)) {
                                        // 图片压缩一下
                                        file = Luban.with(baseActivity).load(file).get();
                                    }
                                    // Non-images and GIFs are added unchanged, so the list keeps
                                    // the caller's order, with compressed copies in place of still
                                    // images.
                                    needUploadFiles.add(file);
                                }
                                uploadByAli(baseActivity, entity, needUploadFiles, onUploadCompletedListener);
                            } catch (IOException e) {
                                // Luban's get() compresses synchronously and can throw
                                // IOException; that error is mapped to the same ResultException as
                                // a bad input file.
                                throw new ResultException(205, "LuBanUtils compress image error");
                            }
                        } else {
                            uploadByAli(baseActivity, entity , files, onUploadCompletedListener);
                        }
                    }
                });
    }


    /**
     * 使用阿里上传  多文件上传
     * @param baseActivity
     * @param entity
     * @param files 普通文件
     * @param onUploadCompletedListener
     */
    private void uploadByAli(BaseActivity baseActivity, OssUploadParams entity, List<File> files, OnUploadCompletedListener onUploadCompletedListener) {
        // 多张文件的时候，需要上传多个

        List<String> fileUrls = new ArrayList<>();
        // Records object keys in loop order; uploadCallback sorts the URLs against this list
        // because puts can complete in any order.
        List<String> qETags = new ArrayList<>();
        try {
            for (int i = 0; i < files.size(); i++) {
                File file = files.get(i);
                String extension = OpenDocumentsUtils.getInstance().getFileExtension(file.getName());
                // The key is the hash text followed directly by the extension text, with nothing
                // between them, and it also forms the last part of the URL.
                String qETag = QETag.getInstance().calcETag(file.getAbsolutePath());
                String fileName = String.format("%s%s", qETag, extension);
                qETags.add(fileName);
                PutObjectRequest put = new PutObjectRequest(entity.getBucketName(), fileName, file.getPath());
                OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback = new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        // dealDomain strips the scheme from the endpoint and ensures a trailing
                        // slash, so the URL is https, the bucket, a dot, the endpoint host, and
                        // then the key.
                        String upload_url = String.format("https://%s.%s%s", request.getBucketName(), dealDomain(entity.getEndpoint()), request.getObjectKey());
                        // Callbacks run on the client's worker threads, so adding and counting are
                        // done under one lock.
                        synchronized (fileUrls) {
                            fileUrls.add(upload_url);
                            // Success is reported only when the count reaches the batch size, so a
                            // single failed file means uploadSuccess never fires for that batch.
                            if (fileUrls.size() == files.size()) {
                                uploadCallback(baseActivity, onUploadCompletedListener, qETags, fileUrls, null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                        // Each failure reports at once, even when other files already succeeded.
                        if (clientExcepion != null) {
                            clientExcepion.printStackTrace();
                            Throwable throwable = new Throwable(clientExcepion.getMessage());
                            uploadCallback(baseActivity, onUploadCompletedListener, qETags, fileUrls, new ApiException(throwable, 9001, "上传出错"));
                        } else if (serviceException != null) {
                            // 服务异常
                            Throwable throwable = new Throwable(serviceException.getMessage());
                            uploadCallback(baseActivity, onUploadCompletedListener, qETags, fileUrls, new ApiException(throwable, 9001, "上传出错"));
                        } else {
                            Throwable throwable = new Throwable("上传出错");
                            uploadCallback(baseActivity, onUploadCompletedListener, qETags, fileUrls, new ApiException(throwable, 9001, "上传出错"));
                        }
                    }
                };
                // Returns at once and the callback runs later, so the loop finishes before any
                // result arrives.
                ossClient.asyncPutObject(put, callback);
            }
        } catch (Exception e) {
            // A failure here, such as while hashing, ends the loop, but files already passed to
            // asyncPutObject keep uploading.
            Throwable throwable = new Throwable(e);
            uploadCallback(baseActivity, onUploadCompletedListener, qETags, fileUrls, new ApiException(throwable, 9001, "上传图片出错"));
        }
    }

    /**
     * A given ex means failure, also when some images already uploaded; otherwise success when
     * images is non-empty.
     */
    private void uploadCallback(BaseActivity baseActivity, OnUploadCompletedListener onUploadCompletedListener, List<String> qETags, List<String> images, ApiException ex) {
        try {
            if (onUploadCompletedListener != null) {
                if (ex == null && images != null && images.size() > 0) {
                    // 按 qETags 的顺序排列图片
                    if (qETags != null) {
                        // Sorting happens before the post, so the listener receives an ordered
                        // list; on the success path this runs inside the lock held by onSuccess.
                        Collections.sort(images, new UploadResultSortCompara(qETags));
                    }
                    // Both outcomes are posted with runOnUiThread, so listener methods run on the
                    // main thread whichever thread called this method.
                    baseActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Logger.d("结束上传(成功) --> " + images);
                            onUploadCompletedListener.uploadSuccess(images);
                        }
                    });
                } else {
                    baseActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Logger.d("结束上传(失败) --> " + ex.getDisplayMessage());
                            onUploadCompletedListener.uploadFailed(ex);
                        }
                    });
                }
            }
        } catch (Exception e) {
            // Exceptions raised while sorting or posting are only printed and never reach the
            // caller.
            e.printStackTrace();
        }
    }

    /**
     * uploadSuccess fires only after every file in the batch succeeded; uploadFailed can fire once
     * per failing file; both run on the UI thread.
     */
    public interface OnUploadCompletedListener {
        void uploadSuccess(List<String> images);

        void uploadFailed(ApiException ex);
    }

    /**
     * For example, an endpoint with an http or https scheme, host e and no trailing slash becomes
     * e followed by a slash; null becomes an empty string.
     */
    private String dealDomain(String domain) {
        if (domain != null) {
            if (domain.endsWith("/")) {
                return domain.replace("https://", "").replace("http://", "");
            } else {
                return String.format("%s/", domain).replace("https://", "").replace("http://", "");
            }
        } else {
            return "";
        }
    }

    private String getWaterMark(String eid) {
        return "";
    }

}
