/*
 * Shows one school's details, loaded by the id passed in the intent. onRefresh fetches the record
 * and keeps it in schoolInfoEntitys. inimap centres the map on the school's coordinates, and the
 * rest of onRefresh fills the text, logo, badge and background views. Tapping the background opens
 * a single-image cropper. The cropped file is previewed and passed to releaseafiles, which fetches
 * temporary upload keys, builds a transfer manager through iniTenxun and uploads the file; on
 * success saveBackground stores the object key on the server. EventBus events close or reload the
 * screen, and lifecycle calls are forwarded to the MapView.
 */
package cn.bridevex.midou.teacher.uis.activities.classinfo;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener;
import cn.bridevex.midou.teacher.R;
import cn.bridevex.midou.teacher.data.DataSharedPreferences;
import cn.bridevex.midou.teacher.entities.EventBusEntity;
import cn.bridevex.midou.teacher.entities.SchoolInfoEntity;
import cn.bridevex.midou.teacher.entities.TenXunUploadParams;
import cn.bridevex.midou.teacher.nets.CustomApiCallback;
import cn.bridevex.midou.teacher.nets.MainThreadResultListener;
import cn.bridevex.midou.teacher.nets.NetService;
import cn.bridevex.midou.teacher.uis.activities.password.EditSchoolActivity;
import cn.bridevex.midou.teacher.uis.widgets.FramentFWidth;
import cn.bridevex.midou.teacher.utils.PictureSelectorUtil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.gyf.barlibrary.ImmersionBar;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingActivity;
import com.leo.afbaselibrary.utils.GlideUtils;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SchoolInfoOneActivity extends BaseStateRefreshingActivity {

    /**
     * The view fields are not private because the companion binding class assigns them directly
     * from the layout.
     */
    MapView mMapView;
    private BaiduMap mBaiduMap;
    /**
     * Holds the last record loaded by onRefresh and stays null until a load succeeds; onClick
     * hands it to other screens, and saveBackground reads the school id from it.
     */
    private SchoolInfoEntity schoolInfoEntitys;
    NestedScrollView nsvView;
    FramentFWidth ffFwidth;
    TextView tvAddress;
    TextView tvPhone;
    ImageView ivHeaders;
    TextView tvName;
    ImageView ivV;
    TextView tvDescription;
    private String id;
    TextView tvEdit;
    ImageView rls;

    @Override
    protected String getTitleText() {
        return "机构详情";
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_school_info_one;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // id must be set before any onRefresh call, since schoolinfo(id) sends it as the query.
        id = getIntent().getStringExtra("value_1");
        super.init(savedInstanceState);
        ImmersionBar.with(this).init();
        // EventBus throws if the same subscriber is registered twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ffFwidth.setScrollView(nsvView);
    }


    /**
     * Coordinates arrive as strings; a null or the literal text "null" falls back to "0.0", so
     * latitude "30.65" with longitude null gives LatLng(30.65, 0.0).
     */
    private void inimap() {

        String latitude = "0.0";

        if (schoolInfoEntitys.getSchool().getLatitude() != null && !schoolInfoEntitys.getSchool().getLatitude().equals("null")) {
            latitude = schoolInfoEntitys.getSchool().getLatitude();
        }

        String longitude = "0.0";
        if (schoolInfoEntitys.getSchool().getLongitude() != null && !schoolInfoEntitys.getSchool().getLongitude().equals("null")) {
            longitude = schoolInfoEntitys.getSchool().getLongitude();
        }

        if (longitude == null) {
            longitude = "0.0";
        }
        if (latitude == null) {
            latitude = "0.0";
        }
        // LatLng takes latitude first, then longitude.
        LatLng cenpt = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
        //定义地图状态
        mBaiduMap = mMapView.getMap();
        MapStatus mMapStatus = new MapStatus.Builder()
                .target(cenpt)
                .zoom(19)
                .build();
        //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        //改变地图状态
        mBaiduMap.setMapStatus(mMapStatusUpdate);
        // Each successful refresh adds one more marker overlay at the school position.
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_current_address);
        //构建MarkerOption，用于在地图上添加Marker
        MarkerOptions option = new MarkerOptions()
                .position(cenpt)
                .icon(bitmap);
        //在地图上添加Marker，并显示
        mBaiduMap.addOverlay(option);
    }

    /**
     * Takes the local path of the cropped image; the storage keys and bucket come from the server
     * first, and only then is the upload started.
     */
    private void releaseafiles(String imagepath) {
        NetService.getInstance()
                .commontencentkey()
                .compose(this.bindLifeCycle())
                .subscribe(new CustomApiCallback<TenXunUploadParams>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(TenXunUploadParams params) {
                        // An empty path throws before any storage client is built, so nothing is
                        // uploaded.
                        if (TextUtils.isEmpty(imagepath)) {
                            throw new ResultException(205, "LuBanUtils compress image error");
                        }
                        // These overwrite the field defaults, and iniTenxun reads region, so the
                        // assignment must come before that call.
                        bucket = params.getBucketName();
                        region = params.getRegional();
                        iniTenxun(params.getSecretId(), params.getSecretKey(), params.getToken());
                        // The suffix keeps the dot, so "/sdcard/crop.jpg" gives ".jpg" for the
                        // object key.
                        String suffix = imagepath.substring(imagepath.lastIndexOf("."));
                        String srcPath = imagepath;
                        //上传至对象存储的位置，/{用户ID}/随机字符+原文件扩展名
                        final String path = "/" + DataSharedPreferences.getUserBean().getObject_id() + "/" + UUID.randomUUID().toString() + suffix;
                        // No upload id is given, so each call starts a new upload of srcPath into
                        // the bucket under the key path.
                        cosxmlUploadTask = transferManager.upload(bucket, path, srcPath, null);
                        cosxmlUploadTask.setCosXmlResultListener(new MainThreadResultListener(SchoolInfoOneActivity.this, new CosXmlResultListener() {
                            @Override
                            public void onSuccess(CosXmlRequest cosXmlRequest, CosXmlResult cosXmlResult) {
                                COSXMLUploadTask.COSXMLUploadTaskResult result = (COSXMLUploadTask.COSXMLUploadTaskResult) cosXmlResult;
                                Log.d("TEST", "Success: " + result.printResult());
                                // The same object key used for the upload is sent to the server,
                                // so the server stores the key rather than the local file path.
                                saveBackground(path);
                            }

                            @Override
                            public void onFail(CosXmlRequest cosXmlRequest, final CosXmlClientException clientException, final CosXmlServiceException serviceException) {
                                showToast("上传失败");
                                // Logs whichever of the two exceptions is non-null.
                                Log.d("TEST", "Failed: " + (clientException == null ? serviceException.getMessage() : clientException.toString()));
                            }
                        }));
                    }
                });
    }

    /**
     * Defaults only; releaseafiles replaces both with the server's values before any upload uses
     * them.
     */
    String bucket = "YOUR_BUCKET-YOUR_APPID";
    String region = "ap-chengdu";
    //高级接口
    private TransferManager transferManager;
    /**
     * Only the most recent upload task is kept; each new upload replaces this reference.
     */
    private COSXMLUploadTask cosxmlUploadTask;
    private QCloudCredentialProvider credentialProvider;

    /**
     * Builds a new HTTPS storage service and transfer manager on every upload, using the current
     * region field and the temporary keys just received.
     */
    private void iniTenxun(String tmpSecretId, String tmpSecretKey, String sessionToken) {
        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                .setRegion(region)
                .isHttps(true) // 使用 HTTPS 请求
                .setDebuggable(true).builder();
        credentialProvider = new MyCredentialProvider(tmpSecretId, tmpSecretKey, sessionToken);
        TransferConfig transferConfig = new TransferConfig.Builder().build();
        CosXmlService cosXmlService = new CosXmlService(this, serviceConfig, credentialProvider);
        transferManager = new TransferManager(cosXmlService, transferConfig);
    }

    /**
     * Sends the loaded school's object id with the uploaded object key; it needs schoolInfoEntitys
     * to be non-null.
     */
    private void saveBackground(String imagepath) {
        NetService.getInstance()
                .modifybg(schoolInfoEntitys.getSchool().getObject_id(), imagepath)
                .compose(this.bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(String result) {
                        showToast("更换成功");
                    }
                });
    }

    /**
     * The map view needs the activity's resume, pause and destroy calls forwarded to it.
     */
    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // 地图只在数据加载成功后才会初始化
        if (mBaiduMap != null) {
            mBaiduMap.setMyLocationEnabled(false);
        }
        // The map view is destroyed whether or not a load succeeded.
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }

    /**
     * Supplies the temporary keys with a fixed validity window. The start time is taken in seconds
     * when the provider is constructed, and the expiry is 10000 seconds later, about 2 hours 47
     * minutes, so any refetch returns the same keys and window.
     */
    public class MyCredentialProvider extends BasicLifecycleCredentialProvider {

        String tmpSecretId;
        String tmpSecretKey;
        String sessionToken;
        long expiredTime = System.currentTimeMillis() / 1000 + 10000;
        long beginTime = System.currentTimeMillis() / 1000;

        public MyCredentialProvider(String tmpSecretId, String tmpSecretKey, String sessionToken) {
            this.tmpSecretId = tmpSecretId;
            this.tmpSecretKey = tmpSecretKey;
            this.sessionToken = sessionToken;
        }

        @Override
        protected QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException {

            // 使用临时密钥初始化凭证
            return new SessionQCloudCredentials(tmpSecretId, tmpSecretKey, sessionToken, beginTime, expiredTime);
        }
    }

    /**
     * Type 88 with "schoolremove" closes the screen; type 60 with "editschool" reloads it. Any
     * other event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSchoolChanged(EventBusEntity entity) {
        if (entity.getType() == 88 && entity.getContext().equals("schoolremove")) {
            finish();
        } else if (entity.getType() == 60 && entity.getContext().equals("editschool")) {
            onRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated taps are dropped before any branch runs.
        if (beFastClick()) {
            return;
        }
        super.onClick(v);
        switch (v.getId()) {
            // Both the details view and the edit view pass the loaded record, which is null if
            // tapped before a load succeeds.
            case R.id.rl_buttom:
                Bundle bundle = new Bundle();
                bundle.putSerializable("value_1", schoolInfoEntitys);
                startActivity(SchoolInfoActivity.class, bundle);
                break;
            case R.id.tv_edit:
                bundle = new Bundle();
                bundle.putSerializable("value_1", schoolInfoEntitys);
                // Request code 4001 is used, but this class has no result handler; reloading after
                // an edit happens through the "editschool" event.
                startActivityForResult(EditSchoolActivity.class, 4001, bundle);
                break;
            case R.id.rls:
                // Opens a single-image picker cropping to 1080 by 700; the result arrives in
                // cropAfter, while the RxBus callback does nothing.
                PictureSelectorUtil.showPictureSelectorSingleXY(this, true, 1080, 700, new RxBusResultDisposable<ImageRadioResultEvent>() {
                    @Override
                    protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {
                    }
                }, new IRadioImageCheckedListener() {
                    @Override
                    public void cropAfter(Object o) {
                        File file = (File) o;
                        // The new image is shown at once, before the upload finishes or fails.
                        GlideUtils.loadImage(SchoolInfoOneActivity.this, file, true, rls);

                        releaseafiles(file.getPath());
                    }

                    @Override
                    public boolean isActivityFinish() {
                        return true;
                    }
                });
                break;
        }

    }

    /**
     * Loads the school by id and fills the screen; loadingComplete gets 3 on a request error, 0 on
     * success and 1 when the result is null.
     */
    @Override
    public void onRefresh() {
        NetService.getInstance()
                .schoolinfo(id)
                .compose(this.bindLifeCycle())
                .subscribe(new CustomApiCallback<SchoolInfoEntity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        loadingComplete(3);
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(SchoolInfoEntity schoolInfoEntity) {
                        if (schoolInfoEntity != null) {
                            schoolInfoEntitys = schoolInfoEntity;
                            inimap();

                            // The edit control is shown only when the school reports the current
                            // user as its author.
                            if (schoolInfoEntity.getSchool().isAuthor()) {
                                tvEdit.setVisibility(View.VISIBLE);
                            } else {
                                tvEdit.setVisibility(View.GONE);
                            }

                            // An empty background URL leaves the current image in place.
                            if (!TextUtils.isEmpty(schoolInfoEntity.getSchool().getBgimg())) {
                                GlideUtils.loadImage(SchoolInfoOneActivity.this, schoolInfoEntity.getSchool().getBgimg(), true, rls);
                            }

                            GlideUtils.loadAvatarImage(SchoolInfoOneActivity.this, schoolInfoEntity.getSchool().getLogo(), ivHeaders);
                            tvName.setText(schoolInfoEntity.getSchool().getName());
                            // City and address are joined with no separator, so "Chengdu" and
                            // "No.1 Road" show as "ChengduNo.1 Road".
                            tvAddress.setText(schoolInfoEntity.getSchool().getCity() + schoolInfoEntity.getSchool().getAddress());
                            // The view named tvPhone shows the school description, not a phone
                            // number.
                            tvPhone.setText(schoolInfoEntity.getSchool().getDescription());

                            if (schoolInfoEntity.getSchool().isAuthentication()) {
                                ivV.setVisibility(View.VISIBLE);
                            } else {
                                ivV.setVisibility(View.GONE);
                            }

                            if (!TextUtils.isEmpty(schoolInfoEntity.getSchool().getContent())) {
                                tvDescription.setVisibility(View.VISIBLE);
                                tvDescription.setText(schoolInfoEntity.getSchool().getContent());
                            } else {
                                tvDescription.setVisibility(View.GONE);
                            }

                            loadingComplete(0);
                        } else {
                            loadingComplete(1);
                        }
                    }
                });
    }
}
