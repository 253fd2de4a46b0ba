/*
 * Shows the details of an existing school passed in by the launching Intent and saves each change
 * right away. Every edit (name, address, position, intro, description or a new cropped logo)
 * updates the screen and then calls saveinfo, which validates and submits. When a logo path is
 * held, the flow first fetches temporary upload keys from the server and builds a transfer manager
 * with them. It then uploads the file under a per-user random key and only after that submits the
 * changes with that key. Sub-screens use request code 4001 and report back by result code.
 */
package cn.bridevex.midou.teacher.uis.activities.password;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener;
import cn.bridevex.midou.teacher.R;
import cn.bridevex.midou.teacher.data.DataSharedPreferences;
import cn.bridevex.midou.teacher.entities.BetweenEntity;
import cn.bridevex.midou.teacher.entities.EventBusEntity;
import cn.bridevex.midou.teacher.entities.SchoolInfoEntity;
import cn.bridevex.midou.teacher.entities.TenXunUploadParams;
import cn.bridevex.midou.teacher.nets.CustomApiCallback;
import cn.bridevex.midou.teacher.nets.MainThreadResultListener;
import cn.bridevex.midou.teacher.nets.NetService;
import cn.bridevex.midou.teacher.uis.activities.classinfo.AddressChooseActivity;
import cn.bridevex.midou.teacher.uis.activities.classinfo.EditTextActivity;
import cn.bridevex.midou.teacher.uis.dialogs.DeleteBabyTipDialog;
import cn.bridevex.midou.teacher.utils.CommonUtil;
import cn.bridevex.midou.teacher.utils.PictureSelectorUtil;
import cn.bridevex.midou.teacher.utils.StatusBarUtil;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.gyf.barlibrary.ImmersionBar;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseSwipeBackActivity;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑学校界面
 */
public class EditSchoolActivity extends BaseSwipeBackActivity {


    RelativeLayout rlAll;
    ImageView ivSchoolAvtr;
    TextView tvBabyName;
    TextView etAdress;
    TextView tvCreate;
    /**
     * Filled by getpositionData and handed to the picker; it is replaced only when the server
     * returns a non-empty list, so a failed load keeps the previous entries.
     */
    ArrayList<BetweenEntity> positionList=new ArrayList<>();
    /**
     * Starts at 0.0 unless the passed school has coordinates. The address chooser result
     * overwrites it, and next() sends it as longitude.
     */
    private double lng;//纵:经度
    private double lat;//横:维度

    /**
     * Set only from the address chooser result (4002); next() sends city and address only when
     * they are non-empty, so an address left unchanged here is left out of the request.
     */
    private String city;
    private String address;
    private OptionsPickerView<BetweenEntity> positions;
    /**
     * Local path of the cropped logo. When it is non-empty, saveinfo uploads before submitting and
     * next() sends savepath as photo. It is never cleared, so every later save uploads the file
     * again.
     */
    private String poto;
    /**
     * Required by saveinfo; seeded from the school, then replaced by the position screen result or
     * the picker selection.
     */
    private String positionId;
    /**
     * Read from the "value_1" extra. When it is null, initViews fills nothing and saveinfo stops
     * before any request is sent.
     */
    private SchoolInfoEntity schoolInfoEntity;
    TextView tvOrvis;
    TextView tvPosition;
    TextView tvJianjie;
    TextView tvDescribe;


    //开始上传腾讯区
        private TransferManager transferManager;
        private QCloudCredentialProvider credentialProvider;
        /**
         * Defaults only; releaseafiles overwrites bucket and region with server values before
         * iniTenxun reads region.
         */
        String bucket = "example-bucket-0000000000"; //存储桶名称 格式：BucketName-APPID
        String region = "ap-chengdu";//存储桶所在地域
        /**
         * Key of the last upload, built in releaseafiles and sent as photo by next().
         */
        private String savepath;
        private COSXMLUploadTask cosxmlUploadTask;
//    结束上传腾讯区


    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Everything below depends on this extra; when it is missing, the views stay empty.
        schoolInfoEntity = (SchoolInfoEntity) getIntent().getSerializableExtra("value_1");

        StatusBarUtil.setHeadViewPadding(this, rlAll);

        ImmersionBar.with(this)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .init();
        if (schoolInfoEntity!=null){
            GlideUtils.loadAvatarImage(this,schoolInfoEntity.getSchool().getLogo(),ivSchoolAvtr);
            tvBabyName.setText(schoolInfoEntity.getSchool().getName());
            // City and address are joined with no separator: city "A" and address "B" show as
            // "AB".
            etAdress.setText(schoolInfoEntity.getSchool().getCity()+schoolInfoEntity.getSchool().getAddress());

            tvOrvis.setText(schoolInfoEntity.getSchool().getService_name());
            tvPosition.setText(schoolInfoEntity.getSchool().getPosition_name());
            positionId =schoolInfoEntity.getSchool().getPosition_id();
            tvJianjie.setText(schoolInfoEntity.getSchool().getDescription());
            tvDescribe.setText(schoolInfoEntity.getSchool().getContent());
            // Coordinates default to "0.0". A stored value is used only when it is non-null and
            // not the literal text "null", so a missing latitude becomes 0.0 instead of reaching
            // Double.parseDouble.
            String latitude = "0.0";
            String longitude = "0.0";
            if (schoolInfoEntity.getSchool().getLatitude()!=null&&!schoolInfoEntity.getSchool().getLatitude().equals("null")){
                 latitude = schoolInfoEntity.getSchool().getLatitude();
            }
            if (schoolInfoEntity.getSchool().getLongitude()!=null&&!schoolInfoEntity.getSchool().getLongitude().equals("null")){
                 longitude = schoolInfoEntity.getSchool().getLongitude();
            }
            lng=Double.parseDouble(longitude==null?"0.0":longitude);
            lat=Double.parseDouble(latitude==null?"0.0":latitude);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_edit_school;
    }

    @Override
    protected String getTitleText() {
        return "编辑学校";
    }

    /**
     * Dispatches taps by view id, and beFastClick drops rapid repeats. The name, intro and
     * description rows all open EditTextActivity with a mode in value_1 (1, 2 or 3) and the
     * current text in value_2. Every sub-screen shares request code 4001, so onActivityResult
     * tells them apart only by result code.
     */
    public void onViewClicked(View view) {
        if (beFastClick())return;
        switch (view.getId()) {
            // This id opens a delete confirmation rather than a save; saving happens after each
            // edit through saveinfo.
            case R.id.btn_save:
                final DeleteBabyTipDialog<String> dialog = new DeleteBabyTipDialog<>(EditSchoolActivity.this);
                dialog.setOnOperatClickListener(new DeleteBabyTipDialog.OnOperatClickListener<String>() {
                    @Override
                    public void onEnsureClick(String s) {
                        deleteSchool();
                    }
                    @Override
                    public void onCancelClick(String s) {
                    }
                });
                dialog.showtitle("删除后数据不可恢复","确定删除此学校吗？");
                break;

            case R.id.rl_header_genghuan:
                // The result disposable's onEvent is empty. The cropped file arrives through
                // cropAfter, which shows a preview, stores the path and starts a save that
                // includes the upload.
                PictureSelectorUtil.showPictureSelectorSingle(this, true, true, new RxBusResultDisposable<ImageRadioResultEvent>() {
                    @Override
                    protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {
                    }
                }, new IRadioImageCheckedListener() {

                    @Override
                    public void cropAfter(Object t) {
                        // 单选裁剪后返回的是图片文件
                        File file = (File) t;
                        GlideUtils.loadAvatarImage(EditSchoolActivity.this,file,ivSchoolAvtr);
                        poto=file.getPath();
                        saveinfo();
                    }

                    @Override
                    public boolean isActivityFinish() {
                        return true;
                    }
                });

                break;

            case R.id.rl_et_small_name:
                Bundle bundle=new Bundle();
                bundle.putInt("value_1",1);
                bundle.putString("value_2",CommonUtil.getEditText(tvBabyName));
                startActivityForResult(EditTextActivity.class,4001,bundle);
                break;
            case R.id.et_adress:
                // Answered with result code 4002, carrying the address, city and coordinates.
                startActivityForResult(AddressChooseActivity.class, 4001);
                break;
            case R.id.rl_position:
                // Answered with result code 4003, carrying the position id and name.
                startActivityForResult(AddPositionActivity.class,4001);
                break;
            case R.id.rl_jianjie:
                 bundle=new Bundle();
                bundle.putInt("value_1",2);
                bundle.putString("value_2",CommonUtil.getEditText(tvJianjie));
                startActivityForResult(EditTextActivity.class,4001,bundle);
                break;
            case R.id.rl_miaoshu:
                bundle=new Bundle();
                bundle.putInt("value_1",3);
                bundle.putString("value_2",CommonUtil.getEditText(tvDescribe));
                startActivityForResult(EditTextActivity.class,4001,bundle);
                break;
            default:
                break;
        }
    }

//进行保存判断操作
private void saveinfo(){
    // Checks run in order: name, address, position. Each failure shows a toast and stops before
    // anything is sent. A null school then stops silently, without a toast.
    if (CommonUtil.editTextIsEmpty(tvBabyName)) {
        showToast("请输入学校名称");
        return;
    }
    if (CommonUtil.editTextIsEmpty(etAdress)){
        showToast("请选择学校地址");
        return;
    }
    if (TextUtils.isEmpty(positionId)){
        showToast("请选择你在本校的职务");
        return;
    }
    if (schoolInfoEntity==null)return;

        // The save button stays disabled while a request is running; success and every failure
        // path turn it back on.
        tvCreate.setEnabled(false);
        // With no logo path, the changes are sent directly. Otherwise the upload runs first, and
        // next() is called from its success callback.
        if (TextUtils.isEmpty(poto)){
            next();
        }else {
            releaseafiles();
        }

}

    //    删除学校
    private void deleteSchool(){
        // Removes the school by its object id. On success it posts a "schoolremove" event, sets
        // result 4001 with no data and closes the screen. On failure it only hides the progress
        // dialog and shows a toast.
        showProgressDialog(getString(R.string.wait));
        NetService.getInstance()
                .schoolremove(schoolInfoEntity.getSchool().getObject_id())
                .compose(this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        hideProgress();
                        showToast(ex.getDisplayMessage());
                    }
                    @Override
                    public void onNext(String s) {
                        hideProgress();
                        showToast("已删除");
                        EventBus.getDefault().post(new EventBusEntity("schoolremove",88));
                        setResult(4001);
                        finish();
                    }
                });
    }

    /**
     * First step of a logo save: requests temporary keys plus the bucket and region from the
     * server, then uploads poto. A key request failure re-enables the button and nothing is
     * submitted.
     */
    private void releaseafiles() {
        showProgressDialog(getString(R.string.wait));
        NetService.getInstance()
                .commontencentkey()
                .compose(this.<TenXunUploadParams>bindLifeCycle())
                .subscribe(new CustomApiCallback<TenXunUploadParams>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        tvCreate.setEnabled(true);
                        hideProgress();
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(TenXunUploadParams tenXunUploadParams) {
                        // Re-checks the path. If it is empty, the button is re-enabled and a
                        // ResultException with code 205 is thrown instead of uploading.
                        if (TextUtils.isEmpty(poto)){
                            tvCreate.setEnabled(true);
                            throw new ResultException(205, "LuBanUtils compress image error");
                        }
                        // These must be set before iniTenxun, which reads region into the service
                        // config; the upload call reads bucket.
                        bucket = tenXunUploadParams.getBucketName();//获取配置中的bucket名称
                        region = tenXunUploadParams.getRegional();//存储桶所在地域
                        iniTenxun(tenXunUploadParams.getSecretId(), tenXunUploadParams.getSecretKey(), tenXunUploadParams.getToken());
                        //开始上传到腾讯区
                        String suffix = poto.substring(poto.lastIndexOf("."));
                        // For user object id "u1" the key is "/u1/<random uuid>.jpg"; the fresh
                        // UUID gives each upload its own key.
                        savepath = "/" + DataSharedPreferences.getUserBean().getObject_id() + "/" + UUID.randomUUID().toString() + suffix;
                        cosxmlUploadTask = transferManager.upload(bucket, savepath, poto, null);

                        // On success it hides the progress dialog and continues to next(), which
                        // shows its own progress. On failure it re-enables the button and shows a
                        // toast, and none of the other fields are submitted.
                        cosxmlUploadTask.setCosXmlResultListener(new MainThreadResultListener(EditSchoolActivity.this, new CosXmlResultListener() {
                            @Override
                            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                                hideProgress();
                                COSXMLUploadTask.COSXMLUploadTaskResult taskResult = (COSXMLUploadTask.COSXMLUploadTaskResult) result;
                                Log.d("TEST","Success: "+ taskResult.printResult());
                                next();
                            }

                            @Override
                            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                                tvCreate.setEnabled(true);
                                hideProgress();
                                showToast("上传失败");
                                // Logs the client exception when there is one, otherwise the
                                // service exception's message.
                                Log.d("TEST","Failed: "+ (clientException == null ? serviceException.getMessage() : clientException.toString()));
                            }
                        }));
                    }
                });
    }

    //    初始化上传腾讯云
    private void iniTenxun(String tmpSecretId, String tmpSecretKey, String sessionToken) {
        //初始化服务配置
        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                .setRegion(region)
                .isHttps(true) // 使用 HTTPS 请求
                .setDebuggable(true)
                .builder();
        // Each upload builds a new provider, service and transfer manager from the keys just
        // fetched, replacing any earlier ones.
        credentialProvider = new MyCredentialProvider(tmpSecretId, tmpSecretKey, sessionToken);
        //初始化 TransferConfig，这里使用默认配置
        TransferConfig transferConfig = new TransferConfig.Builder().build();
        CosXmlService cosXmlService = new CosXmlService(this, serviceConfig, credentialProvider);
        //初始化 TransferManager
        transferManager = new TransferManager(cosXmlService, transferConfig);
    }


    /**
     * 提交学校信息修改
     */
    private void next() {
        // Sends every field each time, not only the one just edited: the current text of the name,
        // intro and description views, positionId and both coordinates. photo is the uploaded key
        // when a logo path is held, otherwise an empty string, and service_id is always "0".
        showProgressDialog(getString(R.string.wait));
        Map<String, Object> params = new HashMap<>();
        params.put("object_id", schoolInfoEntity.getSchool().getObject_id());
        if (!TextUtils.isEmpty(poto)){
            params.put("photo", savepath);
        }else {
            params.put("photo", "");
        }
        params.put("title", CommonUtil.getEditText(tvBabyName));
        params.put("service_id", "0");
        // Left out unless chosen on this screen, as the address fields noted above explain.
        if (!TextUtils.isEmpty(city)){
            params.put("city", city);
        }
        if (!TextUtils.isEmpty(address)){
            params.put("address", address);
        }
        params.put("position_id", positionId);
        params.put("longitude", lng);
        params.put("latitude", lat);
        params.put("description", CommonUtil.getEditText(tvJianjie));
        params.put("content", CommonUtil.getEditText(tvDescribe));

        NetService.getInstance()
                .schoolmodifyinfo(params)
                .compose(this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        tvCreate.setEnabled(true);
                        hideProgress();
                        showToast(ex.getDisplayMessage());
                    }
                    @Override
                    public void onNext(String s) {
                        // On success it returns the logo path, name and shown address as value_1
                        // to value_3 with result 4001 and posts an "editschool" event. The screen
                        // stays open so more edits can follow.
                        tvCreate.setEnabled(true);
                        hideProgress();
                        Intent intent = new Intent();
                        intent.putExtra("value_1",poto);
                        intent.putExtra("value_2",CommonUtil.getEditText(tvBabyName));
                        intent.putExtra("value_3",CommonUtil.getEditText(etAdress));
                        setResult(4001,intent);
                        EventBus.getDefault().post(new EventBusEntity("editschool",60));
                    }
                });

    }



/*    获取学校职务*/

    public void getpositionData() {
        // Loads the position list (argument 1). A new picker is built and shown only when the list
        // is non-empty; a null or empty list shows a toast and opens nothing.
        showProgressDialog(getString(R.string.wait));
        NetService.getInstance()
                .positionlist(1)
                .compose(this.<List<BetweenEntity>>bindLifeCycle())
                .subscribe(new CustomApiCallback<List<BetweenEntity>>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        hideProgress();
                        showToast(ex.getDisplayMessage());
                    }
                    @Override
                    public void onNext(List<BetweenEntity> positionEntities) {
                        hideProgress();
                        if (positionEntities!=null&&positionEntities.size()!=0){
                            positionList.clear();
                            positionList.addAll(positionEntities);
                        }else {
                            showToast("职务列表数据获取失败，请联系管理员");
                            return;
                        }
                        pickposition(positionList);
                        positions.show();
                    }
                });
    }

    /**
     * Builds a single-column picker over the given list. The chosen index picks both the shown
     * name and positionId from the same entry.
     */
    private void pickposition(final  ArrayList<BetweenEntity> level) {
        positions=new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                tvPosition.setText(level.get(options1).getName());
                positionId=level.get(options1).getObject_id();
            }
        })
                .setItemVisibleCount(3)
                .setLineSpacingMultiplier(4.2f)
                .isAlphaGradient(true)
                .setCyclic(false, false, false)
                .setTitleText("")
                .setLayoutRes(R.layout.my_pickerview_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // The custom submit button calls returnData to deliver the current
                        // selection to onOptionsSelect, then dismisses the picker and saves. This
                        // order sets positionId before saveinfo checks it.
                        v.findViewById(R.id.btn_mubmit).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                positions.returnData();
                                positions.dismiss();
                                saveinfo();
                            }
                        });
                    }
                })
                .build();
        positions.setPicker(level);
    }



    /**
     * 接收各编辑页返回的结果
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 4001 is handled. Result codes pick the field: 4002 address, 4003
        // position, 4004 name, 4005 intro, 4006 description. Each branch ignores a null Intent,
        // updates the state and view, then saves.
        if (requestCode != 4001)  return;
        switch (resultCode) {
            case 4002:
                if (data != null) {
                    address=data.getStringExtra("value_1");
                    city=data.getStringExtra("value_4");
                    // A missing coordinate extra becomes 0.0.
                    lng=data.getDoubleExtra("value_2",0.0);
                    lat=data.getDoubleExtra("value_3",0.0);
                    // Shown the same way as in initViews: city "A" and address "B" show as "AB".
                    etAdress.setText(city+address);
                    saveinfo();
                }
                break;
            case 4003:
                if (data != null) {
                    positionId=data.getStringExtra("value_1");
                    tvPosition.setText(data.getStringExtra("value_2"));
                    saveinfo();
                }
                break;
            case 4004:
                if (data != null) {
                    String name=data.getStringExtra("value_1");
                    // The school object is updated too, but next() reads the name, intro and
                    // description from the text views.
                    schoolInfoEntity.getSchool().setName(name);
                    tvBabyName.setText(name);
                    saveinfo();
                }
                break;
            case 4005:
                if (data != null) {
                    String name=data.getStringExtra("value_1");
                    schoolInfoEntity.getSchool().setDescription(name);
                    tvJianjie.setText(name);
                    saveinfo();
                }
                break;
            case 4006:
                if (data != null) {
                    String name=data.getStringExtra("value_1");
                    schoolInfoEntity.getSchool().setContent(name);
                    tvDescribe.setText(name);
                    saveinfo();
                }
                break;
            default:
                break;
        }
    }


//    腾讯云上传




    public class MyCredentialProvider extends BasicLifecycleCredentialProvider {
        /**
         * Times are in seconds since the epoch, fixed when the provider is built: the keys count
         * as valid from that moment for 10000 seconds, about 2.8 hours.
         */
        long expiredTime = System.currentTimeMillis() / 1000 + 10000;
        long beginTime = System.currentTimeMillis() / 1000;

        String tmpSecretId;
        String tmpSecretKey;
        String sessionToken;

        public MyCredentialProvider(String tmpSecretId, String tmpSecretKey,
                                    String sessionToken) {
            this.tmpSecretId = tmpSecretId;
            this.tmpSecretKey = tmpSecretKey;
            this.sessionToken = sessionToken;
        }

        @Override
        protected QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException {
            // 使用服务端下发的临时密钥
              return new SessionQCloudCredentials(tmpSecretId, tmpSecretKey, sessionToken, beginTime, expiredTime);

        }
    }
}
