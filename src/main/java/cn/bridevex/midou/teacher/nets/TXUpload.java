/*
 * Uploads files to Tencent COS and hands one listener the object keys. txuploadFiles shows the
 * progress dialog, fetches temporary keys and bucket details from the server, builds a COS service
 * for that answer and starts one put per file. MainThreadResultListener moves each put's answer to
 * the main thread, where it is recorded in the same UploadResults type NetUpload uses. The
 * listener is therefore called once, either with the keys in file order or with the first failure.
 */
package cn.bridevex.midou.teacher.nets;

import cn.bridevex.midou.teacher.R;
import cn.bridevex.midou.teacher.data.DataSharedPreferences;
import cn.bridevex.midou.teacher.entities.TenXunUploadParams;
import cn.bridevex.midou.teacher.utils.OpenDocumentsUtils;

import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseActivity;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.PutObjectRequest;
import com.tencent.qcloud.core.auth.QCloudCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * 腾讯云(COS)上传: fetches the temporary keys, puts each file as "/<user id>/<uuid><extension>" and
 * reports those object keys in the order the files were given, as the screens send them to the
 * server.
 */
public class TXUpload {
    private final NetApi netApi;

    TXUpload(NetApi netApi) {
        this.netApi = netApi;
    }

    void txuploadFile(BaseActivity activity, File file, OnUploadCompletedListener listener) {
        txuploadFiles(activity, Collections.singletonList(file), listener);
    }

    void txuploadFiles(final BaseActivity activity, final List<File> files, OnUploadCompletedListener listener) {
        activity.showProgressDialog(activity.getString(R.string.wait));
        // Created before the key request so that a failure of that request also ends the batch and
        // hides the dialog through the same object.
        final NetUpload.UploadResults results = new NetUpload.UploadResults(activity, listener, true, files.size());
        netApi.commontencentkey()
                .compose(activity.<TenXunUploadParams>bindLifeCycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomApiCallback<TenXunUploadParams>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        results.fail(ex);
                    }

                    @Override
                    public void onNext(final TenXunUploadParams params) {
                        CosXmlServiceConfig config = new CosXmlServiceConfig.Builder()
                                .setRegion(params.getRegional())
                                .isHttps(true)
                                .builder();
                        // Each credential fetch starts the session at the current time in seconds
                        // and ends it 600 seconds later.
                        CosXmlService service = new CosXmlService(activity, config, new QCloudCredentialProvider() {
                            @Override
                            public QCloudLifecycleCredentials getCredentials() {
                                long now = System.currentTimeMillis() / 1000;
                                return new SessionQCloudCredentials(params.getSecretId(), params.getSecretKey(), params.getToken(), now, now + 600);
                            }
                        });
                        // Objects are stored under the signed-in user's id. The random uuid keeps
                        // names distinct, so uploading the same file twice stores two objects,
                        // unlike NetUpload's content-hash keys.
                        String userId = DataSharedPreferences.getUserBean().getObject_id();
                        for (int i = 0; i < files.size(); i++) {
                            final int index = i;
                            File file = files.get(i);
                            // The key ends with whatever getFileExtension returns for the file
                            // name.
                            final String key = "/" + userId + "/" + UUID.randomUUID().toString()
                                    + OpenDocumentsUtils.getInstance().getFileExtension(file.getName());
                            service.putObjectAsync(new PutObjectRequest(params.getBucketName(), key, file.getPath()), new MainThreadResultListener(activity, new CosXmlResultListener() {
                                @Override
                                public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                                    // The reported result is the object key itself, not a url.
                                    results.succeed(index, key);
                                }

                                @Override
                                public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                                    // The client exception is used when present, otherwise the
                                    // service one.
                                    Exception e = clientException != null ? clientException : serviceException;
                                    results.fail(new ApiException(e, 9001, "上传出错"));
                                }
                            }));
                        }
                    }
                });
    }

    /**
     * Has the same callbacks as NetUpload's listener, so UploadResults can take one of these.
     */
    public interface OnUploadCompletedListener extends NetUpload.OnUploadCompletedListener {
    }
}
