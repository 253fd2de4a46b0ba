/*
 * Lets the user type feedback text and attach images, then uploads the images to object storage
 * and submits the text together with the stored image paths. A submit click fetches temporary
 * storage credentials, rebuilds the transfer manager from them, compresses each picked image with
 * Luban and starts one upload per compressed file. Upload callbacks collect the remote paths in a
 * shared list, and the success that completes the batch joins them with commas and posts the
 * feedback, after which the activity finishes with RESULT_OK. The adapter holds the picked images
 * and reacts to item clicks for delete, preview and adding more, and a back press with unsent
 * input asks for confirmation first.
 */
package cn.bridevex.midou.teacher.uis.activities.user;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;
import cn.bridevex.midou.teacher.R;
import cn.bridevex.midou.teacher.data.DataSharedPreferences;
import cn.bridevex.midou.teacher.entities.PreviewInfoEntity;
import cn.bridevex.midou.teacher.entities.TenXunUploadParams;
import cn.bridevex.midou.teacher.nets.AliUpload;
import cn.bridevex.midou.teacher.nets.CustomApiCallback;
import cn.bridevex.midou.teacher.nets.MainThreadResultListener;
import cn.bridevex.midou.teacher.nets.NetService;
import cn.bridevex.midou.teacher.uis.adapters.BaseAdapterWithHF;
import cn.bridevex.midou.teacher.uis.adapters.UploadImageAdapter;
import cn.bridevex.midou.teacher.uis.dialogs.TipDialog;
import cn.bridevex.midou.teacher.uis.fragments.PictureViewActivity;
import cn.bridevex.midou.teacher.uis.widgets.FullyGridLayoutManager;
import cn.bridevex.midou.teacher.utils.CommonUtil;
import cn.bridevex.midou.teacher.utils.DealScrollRecyclerView;
import cn.bridevex.midou.teacher.utils.PictureSelectorUtil;

import com.gyf.barlibrary.ImmersionBar;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseSwipeBackActivity;
import com.previewlibrary.GPreviewBuilder;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.tencent.qcloud.core.common.QCloudClientException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import top.zibin.luban.Luban;

/**
 * 反馈编辑
 */
public class FeedBackEditActivity extends BaseSwipeBackActivity implements BaseAdapterWithHF.OnItemClickListener<Object>, AliUpload.OnUploadCompletedListener {

    // Bucket 名称，格式：BucketName-APPID
    String bucket = "example-bucket-APPID";
    /**
     * Together with bucket above, overwritten from the credential response in releaseafiles before
     * iniTenxun reads region and before the uploads use bucket.
     */
    String region = "ap-chengdu";//本实例所在的地域简称

    /**
     * Rebuilt by iniTenxun on every submit, so each batch uses the credentials from its own
     * response.
     */
    private TransferManager transferManager;
    /**
     * Reassigned for each file in the upload loop, so after a batch it refers only to the last
     * file's task.
     */
    private COSXMLUploadTask cosxmlUploadTask;
    /**
     * Built from the latest temporary key triple and handed to the CosXmlService in iniTenxun.
     */
    private QCloudCredentialProvider credentialProvider;

    /**
     * These view fields are filled by FeedBackEditActivity_ViewBinding and set to null when it
     * unbinds.
     */
    ImageView preVback;
    EditText etTitle;
    TextView tvLength;
    RecyclerView rvImages;
    TextView tvCreate;
    TextView tvPicNumber;

    /**
     * Holds the picked images plus an add tile in the footer; its max count bounds how many more
     * the picker may offer.
     */
    private UploadImageAdapter uploadAdapter;

    @Override
    protected void statusbarLightMode() {
        // Dark status-bar icons suit the light title bar of this screen.
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_feed_back_edit;
    }

    @Override
    protected String getTitleText() {
        return "用户反馈";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        preVback.setColorFilter(0xff1e1e1f);
        uploadAdapter = new UploadImageAdapter(this);
        // The cap of 6 set here is what onItemClick subtracts from when it sizes the picker.
        uploadAdapter.setMaxCount(6);
        // Images are laid out in a grid of three columns.
        DealScrollRecyclerView.getInstance().dealAdapter(uploadAdapter, rvImages, new FullyGridLayoutManager(this, 3));
        uploadAdapter.setOnItemClickListener(this);
        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the counter is updated, so the watcher displays the length without limiting
                // it; for example 12 typed characters show 12/500.
                tvLength.setText(String.format("%s/500", s.length()));
            }
        });
    }

    /**
     * Bound to the create button. Checks run in order: fast-click guard, non-empty text, at least
     * one image. Only when all pass does releaseafiles start the upload chain, so feedback without
     * an image is never submitted from here.
     */
    public void onViewClicked() {
        if (beFastClick()) {
            return;
        }
        if (TextUtils.isEmpty(CommonUtil.getEditText(etTitle))) {
            showToast("请简要描述您的问题或意见");
            return;
        }

        List<File> uploadDatas = uploadAdapter.getUploadDatas();
        if (uploadDatas.size() > 0) {
            releaseafiles(uploadDatas);
        } else {
            showToast("请选择图片");
        }
    }

    /**
     * Temporary storage credentials are fetched first because the transfer manager is built from
     * them. The progress dialog shown here stays up through compression and uploads and is hidden
     * on a credential error, on an upload failure, or when publishRequest finishes.
     */
    private void releaseafiles(List<File> filepaths) {
        showProgressDialog(getString(R.string.wait));
        NetService
                .getInstance()
                .commontencentkey()
                .compose(bindLifeCycle())
                .subscribe(new CustomApiCallback<TenXunUploadParams>() {
                    @Override
                    protected void onResultError(ApiException e) {
                        hideProgress();
                        showToast(e.getDisplayMessage());
                    }

                    @Override
                    public void onNext(TenXunUploadParams tenXunUploadParams) {
                        // Bucket and region must be set before iniTenxun, which reads region when
                        // it builds the service config.
                        bucket = tenXunUploadParams.getBucketName();
                        region = tenXunUploadParams.getRegional();
                        iniTenxun(tenXunUploadParams.getSecretId(), tenXunUploadParams.getSecretKey(), tenXunUploadParams.getToken());

                        // Compression runs synchronously through get() inside this callback, one
                        // file at a time, before any upload starts.
                        List<File> compressedFiles = new ArrayList<>();

                        // 用 Luban 压缩图片
                        for (File file : filepaths) {
                            // A null, missing, empty or directory entry throws ResultException
                            // instead of being skipped, and so does an IOException from Luban.
                            if (file != null && file.exists() && !file.isDirectory() && file.length() > 0) {
                                try {
                                    File fileZip = Luban.with(FeedBackEditActivity.this)
                                            .load(file)
                                            .get();
                                    compressedFiles.add(fileZip);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    throw new ResultException(205, "LuBanUtils compress image error");
                                }
                            } else {
                                throw new ResultException(205, "LuBanUtils compress image error");
                            }
                        }

                        // Shared by every upload callback of this batch; entries arrive in
                        // completion order, which can differ from the order of the picked images.
                        List<String> resultImages = new ArrayList<>();

                        for (File file : compressedFiles) {
                            String path = file.getPath();
                            String suffix = path.substring(path.lastIndexOf("."));
                            // 上传某个文件到指定的位置
                            String savepath = "/" + DataSharedPreferences.getUserBean().getObject_id() + "/" + UUID.randomUUID().toString() + suffix;
                            // Each file goes to /<user object_id>/<random UUID><suffix>, so two
                            // images of one batch do not overwrite each other; this remote path,
                            // not the local one, is what gets submitted.
                            cosxmlUploadTask = transferManager.upload(bucket, savepath,
                                    path, null);

                            cosxmlUploadTask.setCosXmlResultListener(new MainThreadResultListener(FeedBackEditActivity.this, new CosXmlResultListener() {
                                @Override
                                public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                                    COSXMLUploadTask.COSXMLUploadTaskResult uploadTaskResult = (COSXMLUploadTask.COSXMLUploadTaskResult) result;
                                    Log.d("TEST", "Success: " + uploadTaskResult.printResult());
                                    // Records the remote path captured for this file by the
                                    // closure.
                                    resultImages.add(savepath);

                                    // Only the success that brings the count up to the batch size
                                    // submits; with 3 files, the third success to arrive calls
                                    // publishRequest.
                                    if (resultImages.size() == compressedFiles.size()) {
                                        StringBuffer buffer = new StringBuffer();
                                        for (String resultImage : resultImages) {
                                            // A comma goes in once the buffer already holds a
                                            // path, and every path starts with / followed by more
                                            // characters, so entries end up separated by single
                                            // commas, e.g. /7/a.jpg,/7/b.png.
                                            if (buffer.length() > 1) {
                                                buffer.append(",");
                                            }
                                            buffer.append(resultImage);
                                        }
                                        publishRequest(buffer.toString());
                                    }
                                }

                                @Override
                                public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                                    // A failure leaves resultImages short of the batch size, so
                                    // publishRequest is not reached for this batch; nothing here
                                    // cancels the other uploads.
                                    hideProgress();
                                    StringBuilder stringBuilder = new StringBuilder();
                                    // The message comes from the client exception when one is
                                    // present, otherwise from the service exception.
                                    if (clientException != null) {
                                        stringBuilder.append(clientException.toString());
                                    } else {
                                        stringBuilder.append(serviceException.getMessage());
                                    }
                                    Log.d("TEST", "Failed: " + stringBuilder.toString());
                                    showToast("上传出错");
                                }
                            }));
                        }
                    }
                });
    }

    /**
     * Builds an HTTPS service for the current region with the temporary key, then a
     * TransferManager with default transfer settings that releaseafiles uses for every upload of
     * the batch.
     */
    private void iniTenxun(String tmpSecretId, String tmpSecretKey, String sessionToken) {
        // 创建 CosXmlServiceConfig 对象，根据需要修改默认的配置参数
        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                .setRegion(region)
                .isHttps(true)  // 使用 HTTPS 请求
                .setDebuggable(true)
                .builder();

        /**
         * 初始化 {@link QCloudCredentialProvider} 对象，来给 SDK 提供临时密钥。
         */
        credentialProvider = new MyCredentialProvider(tmpSecretId, tmpSecretKey, sessionToken);

        // 创建 TransferConfig 对象，根据需要修改默认的配置参数
        TransferConfig transferConfig = new TransferConfig.Builder().build();

        //初始化 TransferManager
        CosXmlService cosXmlService = new CosXmlService(this, serviceConfig, credentialProvider);
        transferManager = new TransferManager(cosXmlService, transferConfig);
    }

    /**
     * Submits the text and the comma-joined remote paths. The create button is disabled for the
     * duration so a second tap cannot post a duplicate, and it is re-enabled on both success and
     * error.
     */
    private void publishRequest(String uploadImages) {
        showProgressDialog(getString(R.string.wait));
        tvCreate.setEnabled(false);
        NetService
                .getInstance()
                .feedback(etTitle.getText().toString(), uploadImages)
                .compose(bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException e) {
                        tvCreate.setEnabled(true);
                        hideProgress();
                        showToast(e.getDisplayMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        tvCreate.setEnabled(true);
                        showToast("提交成功");
                        hideProgress();

                        // RESULT_OK tells the calling screen that feedback was sent before this
                        // activity closes.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    @Override
    public void onItemClick(View view, int position, Object data, BaseAdapterWithHF<Object> adapter) {
        if (beFastClick()) {
            return;
        }
        if (view.getId() == R.id.img_delete) {
            // 删除按钮被点击
            uploadAdapter.deleteItemData(data);
            // The label is refreshed from the real item count, so removing one of 3 images shows 2
            // as its first number.
            tvPicNumber.setText(String.format("上传图片(%s/4)", uploadAdapter.getItemRealCount()));
        } else if (view.getId() == R.id.img_src) {
            // The preview gets every path in the adapter and opens at the tapped position, full
            // screen with dot indicators.
            List<String> allPaths = uploadAdapter.getAllDatas();
            List<PreviewInfoEntity> mPreviewInfoList = new ArrayList<>();

            for (String path : allPaths) {
                PreviewInfoEntity info = new PreviewInfoEntity(path);
                mPreviewInfoList.add(info);
            }

            GPreviewBuilder.from(this)
                    .to(PictureViewActivity.class)
                    .setData(mPreviewInfoList)
                    .setCurrentIndex(position)
                    .setSingleFling(true)
                    .setType(GPreviewBuilder.IndicatorType.Dot)
                    .setFullscreen(true)
                    .start();//启动

        } else if (position >= uploadAdapter.getItemCount() - uploadAdapter.getFooterCount()) {
            // add图标被点击
            int maxCount = uploadAdapter.getMaxCount() - uploadAdapter.getItemRealCount();
            // Only the free slots are offered: with the cap of 6 and 2 images already chosen, the
            // picker allows 4.
            showPictureSelector(maxCount);
        }
    }

    private void showPictureSelector(int count) {
        PictureSelectorUtil.showPictureSelectorMultiple(this, count, true, new RxBusResultDisposable<ImageMultipleResultEvent>() {
            @Override
            protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                // Chosen paths are appended to the adapter; an empty selection leaves the adapter
                // and the label unchanged.
                ArrayList<String> paths = PictureSelectorUtil.convertMultipleResultToPath(imageMultipleResultEvent);
                if (paths.size() > 0) {
                    uploadAdapter.addDatas(paths);
                    tvPicNumber.setText(String.format("上传图片(%s/4)", uploadAdapter.getDatas().size()));
                }
            }
        });
    }

    @Override
    public void uploadSuccess(List<String> results) {
        // 图片上传回调
        List<String> strings = new ArrayList<>();

        int index = 0;
        for (Object data : uploadAdapter.getDatas()) {
            String path = data.toString();
            if (TextUtils.isEmpty(path) || path.startsWith("http")) {
                strings.add(path);
            } else {
                strings.add(results.get(index));
                index++;
            }
        }

        String uploadImages = NetService.getInstance().getUploadResultString(strings);
        publishRequest(uploadImages);
    }

    @Override
    public void uploadFailed(ApiException e) {
        hideProgress();
        showToast(e.getDisplayMessage());
    }

    @Override
    public void onBackPressed() {
        // Confirmation is asked only when there is text or at least one image; otherwise back
        // closes at once.
        if (!TextUtils.isEmpty(CommonUtil.getEditText(etTitle)) || uploadAdapter.getItemRealCount() > 0) {
            TipDialog<String> tipDialog = new TipDialog<>(this);
            tipDialog.setOnOperatClickListener(new TipDialog.OnOperatClickListener<String>() {
                @Override
                public void onEnsureClick(String data) {
                    // Calls the superclass method directly, because calling onBackPressed() here
                    // would run this override again and reopen the dialog.
                    FeedBackEditActivity.super.onBackPressed();
                }

                @Override
                public void onCancelClick(String data) {

                }
            });
            tipDialog.show("确定要退出反馈吗");
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Supplies one fixed set of session credentials whose validity window is set at construction.
     */
    public class MyCredentialProvider extends BasicLifecycleCredentialProvider {

        /**
         * Times are in seconds since the epoch; the key is declared valid from construction until
         * 10000 seconds later, about 2.8 hours.
         */
        long expiredTime = (System.currentTimeMillis() / 1000) + 10000;
        long beginTime = System.currentTimeMillis() / 1000;

        String tmpSecretId;
        String tmpSecretKey;
        String sessionToken;

        public MyCredentialProvider(String tmpSecretId, String tmpSecretKey, String sessionToken) {
            this.tmpSecretId = tmpSecretId;
            this.tmpSecretKey = tmpSecretKey;
            this.sessionToken = sessionToken;
        }

        @Override
        protected QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException {
            // Each call builds credentials from the same stored key triple and the begin and
            // expiry times computed at construction.
            return new SessionQCloudCredentials(tmpSecretId, tmpSecretKey, sessionToken, beginTime, expiredTime);
        }
    }
}
