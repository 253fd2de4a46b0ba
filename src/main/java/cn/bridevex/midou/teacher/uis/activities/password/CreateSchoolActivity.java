/*
 * Collects a new school's name, optional logo, type, address and the user's position, then creates
 * the school on the server. Pressing create validates the fields, disables the button, and either
 * calls next() at once or goes through releaseafiles(), which fetches temporary storage keys,
 * uploads the cropped logo to Tencent COS and calls next() from the upload's success callback.
 * getSchoolTypeData() folds a flat list of school types into a two-level tree for an options
 * picker. Address and position come back through onActivityResult under request code 4001 and are
 * told apart by result codes 4002 and 4003. A successful create posts an "editschool" EventBus
 * event and finishes the activity.
 */
package cn.bridevex.midou.teacher.uis.activities.password;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener;
import cn.bridevex.midou.teacher.R;
import cn.bridevex.midou.teacher.data.DataSharedPreferences;
import cn.bridevex.midou.teacher.entities.BetweenEntity;
import cn.bridevex.midou.teacher.entities.EventBusEntity;
import cn.bridevex.midou.teacher.entities.SchoolTypeEntity;
import cn.bridevex.midou.teacher.entities.TenXunUploadParams;
import cn.bridevex.midou.teacher.nets.CustomApiCallback;
import cn.bridevex.midou.teacher.nets.MainThreadResultListener;
import cn.bridevex.midou.teacher.nets.NetService;
import cn.bridevex.midou.teacher.uis.activities.MainActivity;
import cn.bridevex.midou.teacher.uis.activities.classinfo.AddressChooseActivity;
import cn.bridevex.midou.teacher.utils.CommonUtil;
import cn.bridevex.midou.teacher.utils.PictureSelectorUtil;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.gyf.barlibrary.ImmersionBar;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseSwipeBackActivity;
import com.leo.afbaselibrary.utils.ActivityUtil;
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

public class CreateSchoolActivity extends BaseSwipeBackActivity {

    @BindView(R.id.prev_v_back)
    ImageView preVBack;
    @BindView(R.id.iv_school_avtr)
    ImageView ivSchoolAvtr;
    @BindView(R.id.et_small_name)
    EditText etSmallName;
    @BindView(R.id.tv_baby_name)
    TextView tvBabyName;
    @BindView(R.id.et_born_date)
    TextView etBornDate;
    @BindView(R.id.et_adress)
    TextView etAdress;

    @BindView(R.id.tv_address_line)
    TextView tvAddressLine;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.tv_create)
    TextView tvCreate;
    @BindView(R.id.tv_edit)
    TextView tvDdit;

    ArrayList<BetweenEntity> RelationshipList = new ArrayList<>();

    /**
     * Id of the top-level school type. It stays null until a type is picked in the picker, and
     * while it is empty the create button only shows a toast.
     */
    private String serviceId;
    /**
     * Id of the second-level type, sent as "service_child". It is "0" until a child is picked, and
     * it is reset to "0" whenever the chosen type has no child list.
     */
    private String childServiceId="0";

    /**
     * Filled only from the address chooser result (result code 4002). Until then both are null and
     * go into the create request as null.
     */
    private String address, city;

    /**
     * Mode read from the launch extra "value_1", defaulting to 1. Value 2 swaps the back icon,
     * hides the tv_edit shortcut and stops next() from opening CreateClassActivity after a create.
     */
    private int type;

    ArrayList<BetweenEntity> positionList = new ArrayList<>();
    private OptionsPickerView<BetweenEntity> positions;
    /**
     * Required before submit. Set either by the position picker or by the AddPositionActivity
     * result (result code 4003).
     */
    private String positionId;

    /**
     * Set from extras "value_2" and "value_3" of the address result; they stay 0.0 until an
     * address is chosen.
     */
    private double lng, lat;

    /**
     * Local path of the cropped logo image. When it is empty no upload happens and the request
     * carries no "logo" key.
     */
    private String poto;

    /**
     * Only starting values: releaseafiles() overwrites bucket and region from the server's key
     * response before any upload uses them.
     */
    String bucket = "YOUR_BUCKET-YOUR_APPID";
    String region = "ap-chengdu";

    /**
     * Rebuilt by iniTenxun() on every upload attempt, so a retry after a failure uses the newly
     * fetched keys.
     */
    private TransferManager transferManager;
    private QCloudCredentialProvider credentialProvider;
    /**
     * Object key of the uploaded logo, built in releaseafiles() and later sent by next() as
     * "logo".
     */
    private String savepath;
    private COSXMLUploadTask cosxmlUploadTask;

    @Override
    public int getContentViewId() {
        return R.layout.activity_create_school;
    }

    @Override
    protected String getTitleText() {
        return "创建学校";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // A caller that sets no "value_1" extra gets mode 1, the full flow that goes on to class
        // creation.
        type = getIntent().getIntExtra("value_1", 1);
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .init();
        setmonitoring();

        if (type == 2) {
            preVBack.setImageResource(R.mipmap.back_b);
            tvDdit.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_school_avtr, R.id.tv_create, R.id.et_adress, R.id.et_born_date, R.id.tv_edit, R.id.tv_position})
    public void onViewClicked(View view) {
        // Returns without acting whenever beFastClick() is true, so rapid double taps don't start
        // two requests or two screens.
        if (beFastClick()) return;
        switch (view.getId()) {
            case R.id.tv_edit:
                // Finishes every activity tracked by ActivityUtil and then opens MainActivity,
                // leaving school creation without creating anything.
                ActivityUtil.finishAll();
                startActivity(MainActivity.class);
                finish();
                break;

            case R.id.iv_school_avtr:
                // The RxBus onEvent handler is empty. The chosen image arrives through
                // cropAfter(), which casts the result to a File, shows it in the avatar view at
                // full alpha and keeps its path for the upload.
                PictureSelectorUtil.showPictureSelectorSingle(this, true, true, new RxBusResultDisposable<ImageRadioResultEvent>() {
                    @Override
                    protected void onEvent(ImageRadioResultEvent result) throws Exception {

                    }
                }, new IRadioImageCheckedListener() {
                    @Override
                    public boolean isActivityFinish() {
                        return true;
                    }

                    @Override
                    public void cropAfter(Object t) {
                        File file = (File) t;
                        GlideUtils.loadAvatarImage(CreateSchoolActivity.this, file, ivSchoolAvtr);
                        ivSchoolAvtr.setAlpha(1f);
                        poto = file.getPath();
                    }
                });
                break;

            case R.id.et_adress:
                // Address and position screens share request code 4001, so onActivityResult tells
                // them apart only by their result codes.
                startActivityForResult(AddressChooseActivity.class, 4001);
                break;

            case R.id.tv_position:
                startActivityForResult(AddPositionActivity.class, 4001);
                break;

            case R.id.tv_create:
                // Checks run in a fixed order: name, type, address, position. The first missing
                // field shows its toast and returns before the button is disabled, so the user can
                // simply try again.
                if (CommonUtil.editTextIsEmpty(etSmallName)) {
                    showToast("请输入学校名称");
                    return;
                }
                if (TextUtils.isEmpty(serviceId)) {
                    showToast("请选学校类型");
                    return;
                }
                if (CommonUtil.editTextIsEmpty(etAdress)) {
                    showToast("请选择学校地址");
                    return;
                }

                if (TextUtils.isEmpty(positionId)) {
                    showToast("请选择你在本校的职务");
                    return;
                }

                // Disabled to block a second submission while requests run. Every error path in
                // releaseafiles() and next() turns it back on, and the success path finishes the
                // activity instead.
                tvCreate.setEnabled(false);

                if (TextUtils.isEmpty(poto)) {
                    next();
                } else {
                    releaseafiles();
                }

                break;
            case R.id.et_born_date:
                // schoolTypes starts as an empty list and is never null here. A non-empty list
                // means types were already loaded, so only the picker is rebuilt and shown,
                // without another fetch.
                if (schoolTypes != null && schoolTypes.size() != 0) {
                    pickOptionsType();
                    pickOptions.show();
                } else {
                    getSchoolTypeData();
                }
                break;
        }
    }


    private void releaseafiles() {
        // Opens the wait dialog for the key request and the upload. The upload's success handler
        // hides it just before next() opens its own.
        showProgressDialog(getString(R.string.wait));
        NetService.getInstance()
                .commontencentkey()
                .compose(this.<TenXunUploadParams>bindLifeCycle())
                .subscribe(new CustomApiCallback<TenXunUploadParams>() {
                    @Override
                    protected void onResultError(ApiException e) {
                        tvCreate.setEnabled(true);
                        hideProgress();
                        showToast(e.getDisplayMessage());
                    }

                    @Override
                    public void onNext(TenXunUploadParams tenXunUploadParams) {
                        // Guards against the logo path being gone by the time the keys arrive. The
                        // button is re-enabled first, because the thrown ResultException skips
                        // everything after it.
                        if (TextUtils.isEmpty(poto)) {
                            tvCreate.setEnabled(true);
                            throw new ResultException(205, "LuBanUtils compress image error");
                        }

                        // Order matters: region must be assigned before iniTenxun() reads it into
                        // the service config, and iniTenxun() must create transferManager before
                        // upload() is called on it.
                        bucket = tenXunUploadParams.getBucketName();
                        region = tenXunUploadParams.getRegional();
                        iniTenxun(tenXunUploadParams.getSecretId(), tenXunUploadParams.getSecretKey(), tenXunUploadParams.getToken());
                        // The key keeps the image's extension. For example, poto
                        // "/sdcard/crop/a.jpg" gives suffix ".jpg" and a key of "/" + the user's
                        // object_id + "/" + a random UUID + ".jpg", so repeated uploads never
                        // collide.
                        String suffix = poto.substring(poto.lastIndexOf("."));
                        savepath = "/" + DataSharedPreferences.getUserBean().getObject_id() + "/" + UUID.randomUUID().toString() + suffix;

                        // 上传对象
                        cosxmlUploadTask = transferManager.upload(bucket, savepath, poto, null);
                        // The result listener is wrapped in MainThreadResultListener together with
                        // this activity. Both callbacks re-enable or hide UI, and only onSuccess
                        // goes on to create the school.
                        cosxmlUploadTask.setCosXmlResultListener(new MainThreadResultListener(CreateSchoolActivity.this, new CosXmlResultListener() {
                            @Override
                            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                                hideProgress();
                                // The transfer manager reports its result as a
                                // COSXMLUploadTaskResult, and this cast relies on that to log the
                                // details.
                                COSXMLUploadTask.COSXMLUploadTaskResult uploadTaskResult = (COSXMLUploadTask.COSXMLUploadTaskResult) result;
                                Log.d("TEST", "Success: " + uploadTaskResult.printResult());
                                next();
                            }

                            @Override
                            public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                                tvCreate.setEnabled(true);
                                hideProgress();
                                showToast("上传失败");
                                // Logs the client exception when there is one, otherwise the
                                // service exception's message.
                                Log.d("TEST", "Failed: " + (exception == null ? serviceException.getMessage() : exception.toString()));
                            }
                        }));
                    }
                });

    }


    private void iniTenxun(String secretId, String secretKey, String token) {
        // Builds an HTTPS client for the region fetched just before this call and ties it to a
        // credential provider holding the temporary keys from the server.
        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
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
     * Feeds the temporary secret id, key and session token to the COS SDK as session credentials.
     * It fetches no keys of its own.
     */
    public class MyCredentialProvider extends BasicLifecycleCredentialProvider {

        // 临时密钥的起止时间，单位是秒
        long expiredTime = (System.currentTimeMillis() / 1000) + 10000;
        /**
         * Both bounds are taken once, when the provider is constructed, so the validity window is
         * about 10000 seconds (about 2.8 hours) from that moment. For example, a clock reading of
         * 5,000 ms gives a begin time of 5 and an expiry of 10,005.
         */
        long beginTime = System.currentTimeMillis() / 1000;
        String tmpSecretId, tmpSecretKey, sessionToken;

        public MyCredentialProvider(String tmpSecretId, String tmpSecretKey, String sessionToken) {
            this.tmpSecretId = tmpSecretId;
            this.tmpSecretKey = tmpSecretKey;
            this.sessionToken = sessionToken;
        }

        /**
         * Wraps the same stored keys and fixed window each time the SDK asks for credentials.
         */
        @Override
        protected QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException {
            return new SessionQCloudCredentials(tmpSecretId, tmpSecretKey, sessionToken, beginTime, expiredTime);
        }
    }

    /**
     * Sends the create request. It runs either straight from the create button (no logo) or from
     * the upload success callback, which is the point where savepath holds the uploaded key.
     */
    private void next() {
        showProgressDialog(getString(R.string.wait));
        Map<String, Object> map = new HashMap<>();
        // "logo" is sent only when a logo was chosen, and then only after releaseafiles() has
        // uploaded it and set savepath.
        if (!TextUtils.isEmpty(poto)) {
            map.put("logo", savepath);
        }
        map.put("name", CommonUtil.getEditText(etSmallName));
        map.put("service", serviceId);
        map.put("service_child", childServiceId);
        map.put("city", city);
        map.put("address", address);
        map.put("position", positionId);
        // "longitude" carries lng (extra "value_2") and "latitude" carries lat (extra "value_3").
        // Both are 0 if no address was chosen through the chooser.
        map.put("longitude", lng);
        map.put("latitude", lat);

        NetService.getInstance()
                .schoolcreate(map)
                .compose(this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException e) {
                        tvCreate.setEnabled(true);
                        hideProgress();
                        showToast(e.getDisplayMessage());
                    }

                    @Override
                    public void onNext(String object_id) {
                        hideProgress();
                        // In mode 2 the user returns to the previous screen. Otherwise the flow
                        // continues to class creation.
                        if (type != 2) {
                            startActivity(CreateClassActivity.class);
                        }
                        // Notifies EventBus subscribers that a school was created, using the tag
                        // "editschool" and code 60.
                        EventBus.getDefault().post(new EventBusEntity("editschool", 60));
                        finish();
                    }
                });
    }

    private void setmonitoring() {
        // Marks the field's label as selected and clears the hint while the field has focus, then
        // restores both when it loses focus. The address field below follows the same pattern.
        etSmallName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tvBabyName.setSelected(true);
                    etSmallName.setHint("");
                } else {
                    tvBabyName.setSelected(false);
                    etSmallName.setHint("请输入学校名称");
                }
            }
        });

        etAdress.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tvAddressLine.setSelected(true);
                    etAdress.setHint("");
                } else {
                    tvAddressLine.setSelected(false);
                    etAdress.setHint("请选择学校地址");
                }
            }
        });
    }

    /**
     * schoolTypes and options2Items are index-aligned wheel data for the type picker:
     * options2Items.get(i) holds the children of schoolTypes.get(i). subTypes holds the flat
     * second-level entries until they are attached to their parents.
     */
    private List<SchoolTypeEntity> schoolTypes = new ArrayList<>();
    private List<SchoolTypeEntity.ChBean> subTypes = new ArrayList<>();
    private List<List<SchoolTypeEntity.ChBean>> options2Items = new ArrayList<>();
    private OptionsPickerView pickOptions;

    /**
     * Loads the flat service list, splits it into parents and children, attaches each child to the
     * parent whose object_id equals its pid, then opens the picker.
     */
    public void getSchoolTypeData() {
        showProgressDialog(getString(R.string.wait));
        NetService.getInstance()
                .servicelist()
                .compose(this.<List<BetweenEntity>>bindLifeCycle())
                .subscribe(new CustomApiCallback<List<BetweenEntity>>() {
                    @Override
                    protected void onResultError(ApiException e) {
                        hideProgress();
                        showToast(e.getDisplayMessage());
                    }

                    @Override
                    public void onNext(List<BetweenEntity> betweenEntities) {
                        hideProgress();
                        // A null or empty response leaves the picker closed and shows an error
                        // toast.
                        if (betweenEntities != null && betweenEntities.size() != 0) {

                            RelationshipList.clear();
                            for (BetweenEntity relationshipBar : betweenEntities) {
                                // An entry with no pid, or a pid of "0", is a top-level type. Any
                                // other pid marks a child of the type with that object_id.
                                if (relationshipBar.getPid() == null || relationshipBar.getPid().equals("0")) {
                                    SchoolTypeEntity oneLevel = new SchoolTypeEntity();
                                    oneLevel.setObject_id(relationshipBar.getObject_id());
                                    oneLevel.setName(relationshipBar.getName());
                                    oneLevel.setPid(relationshipBar.getPid());
                                    schoolTypes.add(oneLevel);
                                } else {
                                    SchoolTypeEntity.ChBean twoLevel = new SchoolTypeEntity.ChBean();
                                    twoLevel.setObject_id(relationshipBar.getObject_id());
                                    twoLevel.setName(relationshipBar.getName());
                                    twoLevel.setPid(relationshipBar.getPid());
                                    subTypes.add(twoLevel);
                                }
                            }

                            // Example: entries A(id "1", pid "0"), B(id "2", pid "0") and x(id
                            // "5", pid "1") give schoolTypes [A, B], A's children become [x], and
                            // B keeps no children.
                            for (int i = 0; i < schoolTypes.size(); i++) {
                                for (SchoolTypeEntity.ChBean tw : subTypes) {
                                    if (schoolTypes.get(i).getObject_id().equals(tw.getPid())) {
                                        schoolTypes.get(i).addlist(tw);
                                    }
                                }
                            }

                            // options2Items must stay index-aligned with schoolTypes, so a type without
                            // children still gets an empty list.
                            for (int i = 0; i < schoolTypes.size(); i++) {
                                ArrayList<SchoolTypeEntity.ChBean> pree = new ArrayList<>();
                                if (schoolTypes.get(i).getCh() != null) {
                                    for (int z = 0; z < schoolTypes.get(i).getCh().size(); z++) {
                                        pree.add(schoolTypes.get(i).getCh().get(z));
                                    }
                                    options2Items.add(pree);
                                } else {
                                    options2Items.add(pree);
                                }
                            }

                            // The picker is built only after options2Items is complete, because
                            // setPicker takes both lists together.
                            pickOptionsType();
                            pickOptions.show();
                        } else {
                            showToast("请选学校类型数据获取失败，请联系管理员");
                        }
                    }

                });
    }

    /**
     * Builds the two-wheel type picker over schoolTypes and options2Items. It must run after the
     * lists are filled, because setPicker reads them when it is called.
     */
    private void pickOptionsType() {
        pickOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // With children, the label shows the child's name and both ids are stored. Without
                // a child list, the parent's name is shown and childServiceId goes back to "0". In
                // the example above, picking A then x sets serviceId "1" and childServiceId "5".
                if (schoolTypes.get(options1).getCh() != null) {
                    etBornDate.setText(schoolTypes.get(options1).getCh().get(option2).getName());
                    serviceId = schoolTypes.get(options1).getObject_id();
                    childServiceId = schoolTypes.get(options1).getCh().get(option2).getObject_id();
                } else {
                    etBornDate.setText(schoolTypes.get(options1).getName());
                    serviceId = schoolTypes.get(options1).getObject_id();
                    childServiceId="0";
                }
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
                        v.findViewById(R.id.btn_mubmit).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The custom layout supplies its own confirm button. returnData()
                                // passes the current wheel positions to the select listener above,
                                // and dismiss() then closes the picker.
                                pickOptions.returnData();
                                pickOptions.dismiss();
                            }
                        });
                    }
                })
                .build();

        pickOptions.setPicker(schoolTypes, options2Items);
    }

    /**
     * Loads the position list with argument 1 and opens a single-wheel picker over it. An empty or
     * null reply shows a toast instead.
     */
    public void getpositionData() {
        showProgressDialog(getString(R.string.wait));
        NetService.getInstance()
                .positionlist(1)
                .compose(this.<List<BetweenEntity>>bindLifeCycle())
                .subscribe(new CustomApiCallback<List<BetweenEntity>>() {
                    @Override
                    protected void onResultError(ApiException e) {
                        hideProgress();
                        showToast(e.getDisplayMessage());
                    }

                    @Override
                    public void onNext(List<BetweenEntity> betweenEntities) {
                        hideProgress();
                        if (betweenEntities != null && betweenEntities.size() != 0) {
                            // The list is replaced rather than appended, so reloading does not
                            // duplicate entries.
                            positionList.clear();
                            positionList.addAll(betweenEntities);
                            pickposition(positionList);
                            positions.show();
                        } else {
                            showToast("职务列表数据获取失败，请联系管理员");
                        }
                    }
                });
    }

    /**
     * The select listener reads from the list passed in here, so the wheel index maps directly
     * into level.
     */
    private void pickposition(ArrayList<BetweenEntity> level) {
        positions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tvPosition.setText(level.get(options1).getName());
                positionId = level.get(options1).getObject_id();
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
                        v.findViewById(R.id.btn_mubmit).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                positions.returnData();
                                positions.dismiss();
                            }
                        });
                    }
                })
                .build();

        // Only one wheel is supplied, so options1 is the only index the listener uses.
        positions.setPicker(level);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 4001:
                switch (resultCode) {
                    // Address chooser result: "value_1" is the street address, "value_4" the city,
                    // and "value_2"/"value_3" the longitude and latitude, which default to 0.
                    case 4002:
                        if (data != null) {
                            address = data.getStringExtra("value_1");
                            city = data.getStringExtra("value_4");
                            lng = data.getDoubleExtra("value_2", 0);
                            lat = data.getDoubleExtra("value_3", 0);

                            // Shows the city and the address joined with no separator, so city "X"
                            // with address "Y" displays "XY". This also fills the field that
                            // submit checks for an address.
                            etAdress.setText(city + address);
                        }
                        break;
                    // Position result: "value_1" is the position id used in the request, and
                    // "value_2" is the name shown on screen.
                    case 4003:
                        positionId = data.getStringExtra("value_1");
                        tvPosition.setText(data.getStringExtra("value_2"));
                        break;
                }
                break;
        }
    }

}
