/*
 * Lets a teacher submit one certificate image for institution certification and shows the current
 * review state. onRefresh asks the server for the state of the id taken from the "value_1" intent
 * extra, then switches panels and the submit button to match. Picking an image stores its local
 * path in poto and brings back the editable panel. Pressing submit runs releaseafiles, which
 * fetches temporary cloud storage keys, builds a TransferManager through iniTenxun and uploads
 * poto under a random path. Only when that upload succeeds does it call submit, which sends id and
 * savepath to the server and closes the screen; poto, savepath, bucket, region and transferManager
 * carry state along this chain.
 */
package cn.bridevex.midou.teacher.uis.activities.babyinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener;
import cn.bridevex.midou.teacher.R;
import cn.bridevex.midou.teacher.constants.Constants;
import cn.bridevex.midou.teacher.data.DataSharedPreferences;
import cn.bridevex.midou.teacher.entities.AuthenticationStateEntity;
import cn.bridevex.midou.teacher.entities.PreviewInfoEntity;
import cn.bridevex.midou.teacher.entities.TenXunUploadParams;
import cn.bridevex.midou.teacher.nets.CustomApiCallback;
import cn.bridevex.midou.teacher.nets.MainThreadResultListener;
import cn.bridevex.midou.teacher.nets.NetService;
import cn.bridevex.midou.teacher.uis.fragments.PictureViewActivity;
import cn.bridevex.midou.teacher.utils.PictureSelectorUtil;

import com.gyf.barlibrary.ImmersionBar;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingActivity;
import com.leo.afbaselibrary.utils.GlideUtils;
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
import java.util.UUID;

/**
 * 机构认证
 */
public class CertificationActivity extends BaseStateRefreshingActivity {

    @BindView(R.id.rl_all)
    RelativeLayout rlAll;
    @BindView(R.id.ll_certification)
    LinearLayout llCertification;
    @BindView(R.id.ll_notcertification)
    RelativeLayout llNotcertification;
    @BindView(R.id.rl_certification)
    RelativeLayout rlCertification;
    @BindView(R.id.ll1)
    LinearLayout ll1;
    @BindView(R.id.ll2)
    LinearLayout ll2;
    @BindView(R.id.ll3)
    LinearLayout ll3;
    @BindView(R.id.ll4)
    LinearLayout ll4;
    @BindView(R.id.tv_why)
    TextView tvWhy;
    @BindView(R.id.music_complete)
    TextView musicComplete;
    @BindView(R.id.iv_certification)
    ImageView ivCertification;
    @BindView(R.id.iv_img)
    ImageView ivImg;

    /**
     * Holds the local path of the picked image, or the server image URL once a WAIT_FOR state has
     * loaded. While it is null or empty, both preview and submit return early.
     */
    private String poto;
    /**
     * Read from the "value_1" extra in init and used both to query the state and to submit; a
     * missing extra leaves it null.
     */
    private String id;

    /**
     * Overwritten with the bucket name from the fetched upload params before each upload.
     */
    String bucket = "YOUR_BUCKET-YOUR_APPID";
    /**
     * Overwritten with the fetched region before iniTenxun reads it to configure the service.
     */
    String region = "ap-chengdu";

    private QCloudCredentialProvider credentialProvider;
    private TransferManager transferManager;
    /**
     * Object key built in releaseafiles and sent by submit, so submit must only run after the
     * current upload has set it.
     */
    private String savepath;
    /**
     * Handle of the latest upload; it is replaced each time submit is pressed.
     */
    private COSXMLUploadTask cosxmlUploadTask;

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // Must be set before onRefresh or submit use it.
        id = getIntent().getStringExtra("value_1");
    }

    @OnClick({R.id.iv_certification, R.id.music_complete, R.id.iv_img, R.id.iv_notcertification})
    public void onViewClicked(View view) {
        // Returns early, ignoring the click, whenever beFastClick() is true.
        if (beFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_certification://认证图标
            case R.id.iv_notcertification://依然无法认证图标
                PictureSelectorUtil.showPictureSelectorSingle(this, true, false, new RxBusResultDisposable<ImageRadioResultEvent>() {
                    @Override
                    protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {
                        // Keeps the original file path rather than a cropped one, so this same
                        // path is later previewed and uploaded.
                        poto = imageRadioResultEvent.getResult().getOriginalPath();
                        GlideUtils.loadRoundImage(CertificationActivity.this, new File(poto), true, ivImg, 8);
                        // After a REFUSED state, where submit was disabled, picking a new image
                        // enables it again here.
                        todisplay();
                    }
                }, new IRadioImageCheckedListener() {
                    @Override
                    public boolean isActivityFinish() {
                        return true;
                    }

                    @Override
                    public void cropAfter(Object content) {

                    }
                });
                break;
            case R.id.iv_img://查看大图
                // There is nothing to preview until an image is picked or a WAIT_FOR image is
                // loaded.
                if (TextUtils.isEmpty(poto)) return;
                GPreviewBuilder.from(this)
                        .to(PictureViewActivity.class)
                        .setSingleData(new PreviewInfoEntity(poto))
                        .setCurrentIndex(0)
                        .setSingleFling(true)
                        .setType(GPreviewBuilder.IndicatorType.Dot)
                        .setFullscreen(true)
                        .start();
                break;
            case R.id.music_complete://提交认证
                if (TextUtils.isEmpty(poto)) {
                    showToast("请上传图片");
                    return;
                }
                // Upload comes first; the server submission happens only from the upload success
                // callback.
                releaseafiles();
                break;
        }
    }

    /**
     * Resets the view for a freshly picked image by showing llCertification, hiding
     * llNotcertification, showing an unselected certification icon and enabling the submit button.
     * It leaves ll1 to ll4 and the button text untouched, so those keep whatever onRefresh last
     * set.
     */
    private void todisplay() {
        llCertification.setVisibility(View.VISIBLE);
        llNotcertification.setVisibility(View.GONE);

        ivCertification.setVisibility(View.VISIBLE);
        ivCertification.setSelected(false);

        musicComplete.setVisibility(View.VISIBLE);
        musicComplete.setEnabled(true);//可用
    }

    /*                 认证状态
                        NOT: 可认证
 ---------------------------------------------------------------------------------------------------------
                        WAIT_FOR: 审核中
 ---------------------------------------------------------------------------------------------------------
                        THROUGH: 通过
 ---------------------------------------------------------------------------------------------------------
                        REFUSED: 拒绝
 ---------------------------------------------------------------------------------------------------------*/
    @Override
    public void onRefresh() {
        // Each of the four known states sets the whole panel, icon and button layout on its own. A
        // state matching none of them changes no views but still calls loadingComplete(0).
        NetService.getInstance().authenticationstate(id)
                .compose(this.bindLifeCycle())
                .subscribe(new CustomApiCallback<AuthenticationStateEntity>() {
                    @Override
                    protected void onResultError(ApiException e) {
                        // On request failure the page gets loadingComplete(3) and the server
                        // message is toasted.
                        loadingComplete(3);
                        showToast(e.getDisplayMessage());
                    }

                    @Override
                    public void onNext(AuthenticationStateEntity entity) {
                        // The root container becomes visible as soon as any response arrives, even
                        // a null entity.
                        rlAll.setVisibility(View.VISIBLE);
                        if (entity != null) {
                            // NOT: only ll4 and the not-certified panel show, the button reads
                            // submit and is enabled, and the certification icon is hidden.
                            if(entity.getState().equals(Constants.Status.NOT.name())){//可认证
                                llCertification.setVisibility(View.GONE);
                                llNotcertification.setVisibility(View.VISIBLE);
                                ll4.setVisibility(View.VISIBLE);
                                ll3.setVisibility(View.GONE);
                                ll2.setVisibility(View.GONE);
                                ll1.setVisibility(View.GONE);
                                rlCertification.setSelected(false);
                                musicComplete.setVisibility(View.VISIBLE);
                                musicComplete.setText("提交验证");
                                musicComplete.setEnabled(true);
                                ivCertification.setVisibility(View.GONE);
                                ivCertification.setSelected(true);
                            }else if(entity.getState().equals(Constants.Status.WAIT_FOR.name())){//审核中
                                // WAIT_FOR: ll1 shows and the button is disabled. The stored
                                // server image is loaded and also copied into poto, so tapping
                                // iv_img can preview it.
                                llCertification.setVisibility(View.VISIBLE);
                                llNotcertification.setVisibility(View.GONE);
                                ll4.setVisibility(View.GONE);
                                ll3.setVisibility(View.GONE);
                                ll2.setVisibility(View.GONE);
                                ll1.setVisibility(View.VISIBLE);
                                rlCertification.setSelected(false);
                                musicComplete.setVisibility(View.VISIBLE);
                                musicComplete.setText("审核中");
                                musicComplete.setEnabled(false);
                                ivCertification.setVisibility(View.GONE);
                                ivCertification.setSelected(true);
                                //显示已提交的认证图片
                                GlideUtils.loadRoundImage(CertificationActivity.this, entity.getImage(), true, ivImg, 8);
                                poto=entity.getImage();
                            }else if(entity.getState().equals(Constants.Status.THROUGH.name())){//通过
                                // THROUGH: the button is hidden and the icon is shown but
                                // disabled, so no new image can be picked. poto is not set here,
                                // so preview works only if an image was picked earlier.
                                llCertification.setVisibility(View.VISIBLE);
                                llNotcertification.setVisibility(View.GONE);
                                ll4.setVisibility(View.GONE);
                                ll3.setVisibility(View.GONE);
                                ll2.setVisibility(View.VISIBLE);
                                ll1.setVisibility(View.GONE);
                                rlCertification.setSelected(false);
                                musicComplete.setVisibility(View.GONE);
                                musicComplete.setText("");
                                musicComplete.setEnabled(false);
                                ivCertification.setVisibility(View.VISIBLE);
                                ivCertification.setSelected(true);
                                ivCertification.setEnabled(false);
                                //显示已提交的认证图片
                                GlideUtils.loadRoundImage(CertificationActivity.this, entity.getImage(), true, ivImg, 8);
                            }else if(entity.getState().equals(Constants.Status.REFUSED.name())){//拒绝
                                // REFUSED: the reason from getDescription goes into tvWhy. Submit
                                // stays disabled until todisplay re-enables it after a new image
                                // is picked.
                                llCertification.setVisibility(View.VISIBLE);
                                llNotcertification.setVisibility(View.GONE);
                                ll4.setVisibility(View.GONE);
                                ll3.setVisibility(View.VISIBLE);
                                ll2.setVisibility(View.GONE);
                                ll1.setVisibility(View.GONE);
                                rlCertification.setSelected(true);
                                tvWhy.setText(entity.getDescription());
                                musicComplete.setVisibility(View.VISIBLE);
                                musicComplete.setText("提交验证");
                                musicComplete.setEnabled(false);
                                ivCertification.setVisibility(View.VISIBLE);
                                ivCertification.setSelected(false);
                                //显示已提交的认证图片
                                GlideUtils.loadRoundImage(CertificationActivity.this, entity.getImage(), true, ivImg, 8);
                            }
                            // Reached for every non-null entity, including states matching no
                            // branch.
                            loadingComplete(0);
                        } else {
                            // A null entity is reported with loadingComplete(1).
                            loadingComplete(1);
                        }
                    }
                });
    }

    /*--------------------------------------------提交后台----------------------------------------------*/
    private void submit() {
        // Sends id and savepath, and is called only after a successful upload, so savepath names
        // the file just stored. On success the activity finishes; on error the dialog is hidden
        // and the message is shown.
        showProgressDialog(getString(R.string.wait));
        NetService.getInstance().authentication(id, savepath)
                .compose(this.bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException e) {
                        hideProgress();
                        showToast(e.getDisplayMessage());
                    }

                    @Override
                    public void onNext(String o) {
                        hideProgress();
                        showToast("已提交验证信息");
                        finish();
                    }
                });
    }

    /*--------------------------------------------腾讯云上传文件----------------------------------------------*/
    private void releaseafiles() {
        // This dialog stays up across the key fetch and the upload. The error paths and the upload
        // success path hide it, and submit opens it again.
        showProgressDialog(getString(R.string.wait));
        NetService.getInstance().commontencentkey()
                .compose(this.bindLifeCycle())
                .subscribe(new CustomApiCallback<TenXunUploadParams>() {
                    @Override
                    protected void onResultError(ApiException e) {
                        hideProgress();
                        showToast(e.getDisplayMessage());
                    }

                    @Override
                    public void onNext(TenXunUploadParams tenXunUploadParams) {
                        // poto is checked again here; an empty path throws ResultException with
                        // code 205 instead of uploading.
                        if (TextUtils.isEmpty(poto)) {
                            throw new ResultException(205, "LuBanUtils compress image error");
                        } else {

                            // bucket and region must be assigned before iniTenxun, which reads
                            // region when it builds the service config.
                            bucket = tenXunUploadParams.getBucketName();
                            region = tenXunUploadParams.getRegional();
                            // A new service and TransferManager are built on every submit from the
                            // freshly fetched temporary keys.
                            iniTenxun(tenXunUploadParams.getSecretId(), tenXunUploadParams.getSecretKey(), tenXunUploadParams.getToken());

                            // For example, poto "/sdcard/DCIM/a.jpg" gives suffix ".jpg" and
                            // savepath "/<object_id>/<random UUID>.jpg", so each upload gets a new
                            // key.
                            String suffix = poto.substring(poto.lastIndexOf("."));
                            savepath = "/" + DataSharedPreferences.getUserBean().getObject_id() + "/" + UUID.randomUUID().toString() + suffix;

                            cosxmlUploadTask = transferManager.upload(bucket, savepath, poto, null);
                            // The result listener is wrapped in MainThreadResultListener together
                            // with this activity before it is attached.
                            cosxmlUploadTask.setCosXmlResultListener(new MainThreadResultListener(CertificationActivity.this, new CosXmlResultListener() {
                                @Override
                                public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                                    hideProgress();
                                    COSXMLUploadTask.COSXMLUploadTaskResult uploadTaskResult = (COSXMLUploadTask.COSXMLUploadTaskResult) result;
                                    Log.d("TEST", "Success: " + uploadTaskResult.printResult());
                                    // Only here, after the file is stored, is the server told
                                    // about savepath.
                                    submit();
                                }

                                @Override
                                public void onFail(CosXmlRequest request, CosXmlClientException clientException,
                                                   CosXmlServiceException serviceException) {
                                    hideProgress();
                                    showToast("上传失败");
                                    // Logs the service exception message when the client exception
                                    // is null, and the client exception text otherwise.
                                    Log.d("TEST", "Failed: "
                                            + (clientException == null ? serviceException.getMessage() : clientException.toString()));

                                }
                            }));
                        }
                    }
                });
    }

    /**
     * Builds an HTTPS service with debug output for the current region, using a credential
     * provider over the given temporary keys. It stores the resulting TransferManager for
     * releaseafiles.
     */
    private void iniTenxun(String secretId, String secretKey, String token) {
        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig
                .Builder()
                .setRegion(region)
                .isHttps(true) // 使用 HTTPS 请求
                .setDebuggable(true)
                .builder();
        credentialProvider = new MyCredentialProvider(secretId, secretKey, token);

        TransferConfig transferConfig = new TransferConfig.Builder().build();

        CosXmlService cosXmlService = new CosXmlService(this, serviceConfig, credentialProvider);

        transferManager = new TransferManager(cosXmlService, transferConfig);
    }

    /**
     * 腾讯云上传临时密钥
     */
    public class MyCredentialProvider extends BasicLifecycleCredentialProvider {
        /**
         * Field initializers run before the constructor body, so the validity window starts when
         * the provider is created. For example, at 1,000,000 s beginTime is 1,000,000 and
         * expiredTime is 1,010,000, a span of 10000 seconds.
         */
        long expiredTime = System.currentTimeMillis() / 1000 + 10000;
        long beginTime = System.currentTimeMillis() / 1000;
        String tmpSecretId;
        String tmpSecretKey;
        String sessionToken;

        public MyCredentialProvider(String secretId, String secretKey, String token) {
            tmpSecretId = secretId;
            tmpSecretKey = secretKey;
            sessionToken = token;
        }

        @Override
        protected QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException {
            // Every fetch returns the same stored keys with the window fixed at construction, so
            // later fetches do not extend the expiry.
            return new SessionQCloudCredentials(tmpSecretId, tmpSecretKey,
                    sessionToken, beginTime, expiredTime);
        }
    }

    @Override
    public int getContentViewId() {
        // This layout must contain every id that CertificationActivity_ViewBinding looks up, since
        // the required-view lookups fail on a missing id.
        return R.layout.activity_certification;
    }

    @Override
    protected String getTitleText() {
        return "机构认证";
    }
}
