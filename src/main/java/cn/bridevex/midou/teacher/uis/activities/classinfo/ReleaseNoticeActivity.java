/*
 * Collects a title, body text and up to six picked images, then creates a notice for the class id
 * passed in the intent. With images, a submit first fetches temporary storage credentials from the
 * server and builds a COS transfer manager from them. It then compresses each image with Luban and
 * uploads each under a random key. Only after every upload reports success are the keys joined
 * with commas and sent with the text. Without images the text is sent at once with an empty image
 * string. bucket, region and transferManager are overwritten on each submit before any upload
 * starts, and a successful post sets result code 4001 and closes the screen.
 */
package cn.bridevex.midou.teacher.uis.activities.classinfo;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;
import cn.bridevex.midou.teacher.R;
import cn.bridevex.midou.teacher.data.DataSharedPreferences;
import cn.bridevex.midou.teacher.entities.PreviewInfoEntity;
import cn.bridevex.midou.teacher.entities.TenXunUploadParams;
import cn.bridevex.midou.teacher.nets.CustomApiCallback;
import cn.bridevex.midou.teacher.nets.MainThreadResultListener;
import cn.bridevex.midou.teacher.nets.NetService;
import cn.bridevex.midou.teacher.uis.adapters.BaseAdapterWithHF;
import cn.bridevex.midou.teacher.uis.adapters.UploadImageAdapter;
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
 * @Description 发布通知
 */

public class ReleaseNoticeActivity extends BaseSwipeBackActivity implements BaseAdapterWithHF.OnItemClickListener<Object> {

    @BindView(R.id.et_small_name)
    TextView etSmallName;
    @BindView(R.id.et_content)
    TextView etContent;
    @BindView(R.id.rv_images)
    RecyclerView rvImages;
    @BindView(R.id.btn_determine)
    TextView btnDetermine;
    @BindView(R.id.tv_imgnumber)
    TextView tvImgnumber;
    private UploadImageAdapter uploadAdapter;
    private String clazzid;
    /**
     * Replaced by the bucket and region from the credential response before any upload reads them.
     */
    String bucket = "examplebucket-1250000000";
    String region = "ap-chengdu";
    private TransferManager transferManager;
    private QCloudCredentialProvider credentialProvider;
    /**
     * Holds only the most recently started upload task; earlier tasks in the same batch keep
     * running and report through their own listeners.
     */
    private COSXMLUploadTask cosxmlUploadTask;

    /**
     * Checks the title first and the body second, stopping at the first blank one. It then takes
     * the upload path or the direct publish path depending on whether the adapter holds any files.
     */
    @OnClick(R.id.btn_determine)
    public void onViewClicked() {
        if (beFastClick()) {
            return;
        }
        if (TextUtils.isEmpty(CommonUtil.getEditText(etSmallName))) {
            showToast("请输入标题");
            return;
        }
        if (TextUtils.isEmpty(CommonUtil.getEditText(etContent))) {
            showToast("请输入通知内容");
            return;
        }
        List<File> uploadDatas = uploadAdapter.getUploadDatas();
        if (uploadDatas.size() > 0) {
            releaseafiles(uploadDatas);
        } else {
            publishRequest("");
        }
    }

    /**
     * The progress dialog shown here covers the whole fetch, compress, upload and publish chain; a
     * failed credential request hides it and shows the server's message.
     */
    private void releaseafiles(final List<File> filepaths) {
        showProgressDialog(getString(R.string.wait));
        NetService.getInstance()
                .commontencentkey()
                .compose(bindLifeCycle())
                .subscribe(new CustomApiCallback<TenXunUploadParams>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        hideProgress();
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(TenXunUploadParams entity) {
                        bucket = entity.getBucketName();//PUT上传的时候需要用到
                        region = entity.getRegional();//PUT上传的时候需要用到
                        // Must run before the loops below, because transferManager.upload uses the
                        // manager built from these credentials and the region just stored.
                        iniTenxun(entity.getSecretId(), entity.getSecretKey(), entity.getToken());
                        final List<String> files = new ArrayList<>();//最终压缩完的
                        for (File filepath : filepaths) {
                            // A file that is null, missing, a directory or empty, or that fails to
                            // compress, aborts the whole batch by throwing inside onNext.
                            if (filepath != null && filepath.exists() && !filepath.isDirectory() && filepath.length() > 0) {
                                //压缩文件
                                try {
                                    // Luban's get() compresses synchronously and returns the
                                    // compressed file; its path, not the original file's, is what
                                    // gets uploaded.
                                    String path = Luban.with(ReleaseNoticeActivity.this).load(filepath).get().getPath();
                                    files.add(path);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    throw new ResultException(205, "LuBanUtils compress image error");
                                }
                            } else {
                                throw new ResultException(205, "LuBanUtils compress image error");
                            }
                        }
                        // Filled from upload callbacks; its size reaching files.size() is the only
                        // signal that every upload has succeeded.
                        final List<String> resultImages = new ArrayList<>();//最终上传的到腾讯服务器的
                        for (String path : files) {
                            //获取后缀名包括“.”
                            String suffix = path.substring(path.lastIndexOf("."));
                            //这里指定上传的COS自定义路径
                            final String savepath = "/" + DataSharedPreferences.getUserBean().getObject_id() + "/" + UUID.randomUUID().toString() + suffix;
                            // Each key is "/" plus the user's object id plus "/" plus a random
                            // UUID plus the suffix, so "photo.jpg" keeps ".jpg". Uploads run
                            // independently and can finish in any order, so keys are collected in
                            // completion order, not selection order.
                            cosxmlUploadTask = transferManager.upload(bucket, savepath, path, null);
                            cosxmlUploadTask.setCosXmlResultListener(new MainThreadResultListener(ReleaseNoticeActivity.this, new CosXmlResultListener() {
                                //成功回调
                                @Override
                                public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                                    COSXMLUploadTask.COSXMLUploadTaskResult uploadTaskResult = (COSXMLUploadTask.COSXMLUploadTaskResult) result;
                                    Log.d("TEST", "Success: " + uploadTaskResult.printResult());
                                    resultImages.add(savepath);
                                    // Publishing fires once, on the callback that brings the count
                                    // up to the number of files; with three files, the third
                                    // success publishes.
                                    if (resultImages.size() == files.size()) {
                                        StringBuffer fileStr = new StringBuffer();
                                        for (String key : resultImages) {
                                            // Every key starts with "/" and the user id, so after
                                            // the first key the buffer is longer than one
                                            // character and each later key gets a leading comma:
                                            // "/u/a.jpg" and "/u/b.jpg" become
                                            // "/u/a.jpg,/u/b.jpg".
                                            if (fileStr.length() > 1) {
                                                fileStr.append(",");
                                            }
                                            fileStr.append(key);
                                        }
                                        publishRequest(fileStr.toString());
                                    }
                                }

                                //失败回调
                                @Override
                                public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                                    // A failed upload hides the progress and shows an error while
                                    // the other uploads keep going. Because the success count can
                                    // then never reach files.size(), the notice is not published.
                                    hideProgress();
                                    Log.d("TEST", "Failed: " + (exception == null ? serviceException.getMessage() : exception.toString()));
                                    showToast("上传出错");
                                }
                            }));
                        }
                    }
                });
    }

    /**
     * Builds a new HTTPS COS service for the current region from the temporary credentials and
     * replaces any previous transferManager, so region must already hold the value from the
     * credential response.
     */
    private void iniTenxun(String tmpSecretId, String tmpSecretKey, String sessionToken) {
        CosXmlServiceConfig cosXmlServiceConfig = new CosXmlServiceConfig.Builder()
                .setRegion(region)
                .isHttps(true) // 使用 HTTPS 请求
                .setDebuggable(true)
                .builder();
        credentialProvider = new MyCredentialProvider(tmpSecretId, tmpSecretKey, sessionToken);
        TransferConfig transferConfig = new TransferConfig.Builder().build();
        CosXmlService cosXmlService = new CosXmlService(this, cosXmlServiceConfig, credentialProvider);
        transferManager = new TransferManager(cosXmlService, transferConfig);
    }

    /**
     * 开始发布请求
     */
    private void publishRequest(String resultImages) {
        // A null argument becomes an empty string, so the create request always gets a non-null
        // image string.
        if (TextUtils.isEmpty(resultImages)) {
            resultImages = "";
        }
        showProgressDialog(getString(R.string.wait));
        // Disabled while the request is in flight so a second tap cannot create a duplicate
        // notice; both the error and success callbacks enable it again.
        btnDetermine.setEnabled(false);
        NetService.getInstance()
                .noticecreate(clazzid, CommonUtil.getEditText(etSmallName), CommonUtil.getEditText(etContent), resultImages)
                .compose(bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        btnDetermine.setEnabled(true);
                        hideProgress();
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(String entity) {
                        btnDetermine.setEnabled(true);
                        showToast("发布成功");
                        hideProgress();
                        // Result code 4001 tells the calling screen that a notice was created.
                        setResult(4001);
                        finish();
                    }
                });
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // Class id from the intent extra "value_1", passed unchanged to the create request; it is
        // null if the extra is absent.
        clazzid = getIntent().getStringExtra("value_1");
        uploadAdapter = new UploadImageAdapter(this);
        // Caps the adapter at six images, which matches the "/6" shown in the counter text.
        uploadAdapter.setMaxCount(6);
        DealScrollRecyclerView.getInstance().dealAdapter(uploadAdapter, rvImages, new FullyGridLayoutManager(this, 3));
        uploadAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(View view, int adapterPosition, Object item, BaseAdapterWithHF<Object> adapter) {
        if (beFastClick()) {
            return;
        }
        // Deleting refreshes the counter from the real item count, so removing one of four images
        // shows "3/6".
        if (view.getId() == R.id.img_delete) {
            uploadAdapter.deleteItemData(item);
            tvImgnumber.setText(String.format("%s/6", uploadAdapter.getItemRealCount()));
        } else if (view.getId() == R.id.img_src) {//浏览大图
            // Every image is wrapped for the preview, and the tapped adapter position becomes the
            // start index.
            List<String> allDatas = uploadAdapter.getAllDatas();
            List<PreviewInfoEntity> previewInfos = new ArrayList<>();
            for (String data : allDatas) {
                previewInfos.add(new PreviewInfoEntity(data));
            }
            GPreviewBuilder.from(this)
                    .to(PictureViewActivity.class)
                    .setData(previewInfos)
                    .setCurrentIndex(adapterPosition)
                    .setSingleFling(true)
                    .setType(GPreviewBuilder.IndicatorType.Dot)
                    .setFullscreen(true)
                    .start();
        } else {
            // Only taps at or past the first footer position open the picker. With three images
            // and one footer, itemCount is 4 and only position 3 qualifies.
            if (adapterPosition >= uploadAdapter.getItemCount() - uploadAdapter.getFooterCount()) {
                // The picker limit is what remains of the cap: six minus two existing images
                // allows four more.
                int limitCount = uploadAdapter.getMaxCount() - uploadAdapter.getItemRealCount();
                showPictureSelector(limitCount);
            }
        }
    }

    private void showPictureSelector(int maxSelectNumMultiple) {
        PictureSelectorUtil.showPictureSelectorMultiple(this, maxSelectNumMultiple, true, new RxBusResultDisposable<ImageMultipleResultEvent>() {
            @Override
            protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                ArrayList<String> selectList = PictureSelectorUtil.convertMultipleResultToPath(imageMultipleResultEvent);
                // An empty selection leaves both the adapter and the counter unchanged.
                if (selectList.size() > 0) {
                    uploadAdapter.addDatas(selectList);
                    tvImgnumber.setText(String.format("%s/6", uploadAdapter.getDatas().size()));
                }
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_release_notice;
    }

    @Override
    protected String getTitleText() {
        return "发布通知";
    }

    //临时密钥凭证提供者
    public class MyCredentialProvider extends BasicLifecycleCredentialProvider {
        String tmpSecretId;
        String tmpSecretKey;
        String sessionToken;
        /**
         * The validity window is fixed when the provider is constructed: begin is now in epoch
         * seconds and expiry is 10000 seconds later, about two hours forty-six minutes.
         */
        long expiredTime = System.currentTimeMillis() / 1000 + 10000;
        long beginTime = System.currentTimeMillis() / 1000;

        public MyCredentialProvider(String tmpSecretId, String tmpSecretKey, String sessionToken) {
            this.tmpSecretId = tmpSecretId;
            this.tmpSecretKey = tmpSecretKey;
            this.sessionToken = sessionToken;
        }

        @Override
        protected QCloudLifecycleCredentials fetchNewCredentials()
                throws QCloudClientException {
            // Returns the same session credentials on every fetch, built from the values given at
            // construction.
            return new SessionQCloudCredentials(tmpSecretId, tmpSecretKey, sessionToken, beginTime, expiredTime);
        }
    }
}
