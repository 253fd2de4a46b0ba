/*
 * Runs the create-class screen, where a teacher picks a school from a server list, types a class
 * name, picks their position from a second list, optionally crops a logo image, then submits.
 * onViewClicked is the single click handler and does the work for each view. Submitting checks the
 * inputs, then goes straight to next() when no image was chosen. With an image it goes through
 * releaseafiles(), which fetches temporary upload keys, builds a Tencent COS TransferManager via
 * iniTenxun, uploads the file and only on success calls next(). The pickers, upload state and
 * selected ids are activity fields shared across these asynchronous callbacks.
 */
package cn.bridevex.midou.teacher.uis.activities.password;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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
import cn.bridevex.midou.teacher.entities.SchoolListEntity;
import cn.bridevex.midou.teacher.entities.TenXunUploadParams;
import cn.bridevex.midou.teacher.nets.CustomApiCallback;
import cn.bridevex.midou.teacher.nets.MainThreadResultListener;
import cn.bridevex.midou.teacher.nets.NetService;
import cn.bridevex.midou.teacher.uis.activities.MainActivity;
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

/**
 * Description: <创建班级><br>
 */
public class CreateClassActivity extends BaseSwipeBackActivity {

    /**
     * Filled from the layout by CreateClassActivity_ViewBinding and set back to null by its
     * unbind, so they are usable only while bound.
     */
    ImageView preVBack;
    RelativeLayout rlAll;
    TextView tvCreate;
    ImageView tvClassAvat;
    TextView etBornDate;
    EditText etSmallName;
    TextView tvClassNameline;
    TextView tvPosition;
    TextView tvDdit;


    /**
     * Rebuilt on every successful school fetch and shown right after; the submit button in its
     * layout reads this field when clicked.
     */
    private OptionsPickerView<SchoolListEntity> pickOptions;
    private ArrayList<SchoolListEntity> schoolList = new ArrayList<>();
    private OptionsPickerView<BetweenEntity> positions;
    private ArrayList<BetweenEntity> positionList = new ArrayList<>();
    /**
     * Local path of the cropped logo; empty or null means no logo, which decides whether submit
     * uploads first and whether next() sends a "logo" key.
     */
    private String poto;
    /**
     * Object ids set only by the two picker callbacks; submit refuses to continue while either is
     * empty.
     */
    private String schoolId;
    private String positionId;
    /**
     * Read from the "value_1" extra, defaulting to 1; value 2 changes the back icon, hides tv_edit
     * and keeps the activity stack on success.
     */
    private int type;

    @Override
    public int getContentViewId() {
        return R.layout.activity_create_class;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .titleBar(rlAll)
                .init();
        // Read before the check below, which depends on it; any value other than 2 behaves like
        // the default.
        type = getIntent().getIntExtra("value_1", 1);
        setmonitoring();
        if (type == 2) {
            preVBack.setImageResource(R.mipmap.back_b);
            tvDdit.setVisibility(View.GONE);
        }
    }

    @Override
    protected String getTitleText() {
        return "创建班级";
    }


    public void onViewClicked(View view) {
        // Drops rapid repeat clicks before any branch runs.
        if (beFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.et_born_date:
                getSchoolData();
                break;
            case R.id.tv_class_avat://选择头像
                PictureSelectorUtil.showPictureSelectorSingle(this, true, true, new RxBusResultDisposable<ImageRadioResultEvent>() {
                    @Override
                    protected void onEvent(ImageRadioResultEvent object) throws Exception {

                    }
                }, new IRadioImageCheckedListener() {
                    @Override
                    public boolean isActivityFinish() {
                        return true;
                    }

                    // Receives the cropped image as a File, shows it at full opacity and stores
                    // its path, which makes the next submit take the upload path.
                    @Override
                    public void cropAfter(Object t) {
                        File file = (File) t;
                        GlideUtils.loadAvatarImage(CreateClassActivity.this, file, tvClassAvat);
                        tvClassAvat.setAlpha(1f);
                        poto = file.getPath();
                    }
                });

                break;
            case R.id.tv_create://创建
                // Checks run in a fixed order (school, then name, then position), so only the
                // first missing item is reported.
                if (TextUtils.isEmpty(schoolId)) {
                    showToast("请选择学校");
                    return;
                }
                if (CommonUtil.editTextIsEmpty(etSmallName)) {
                    showToast("请输入班级名称");
                    return;
                }
                if (TextUtils.isEmpty(positionId)) {
                    showToast("请选择在班级的职位");
                    return;
                }
                // Disabled to block repeated submits; every error callback re-enables it, while
                // the success path finishes the activity instead.
                tvCreate.setEnabled(false);
                if (TextUtils.isEmpty(poto)) {
                    next();
                } else {
                    releaseafiles();
                }
                break;
            case R.id.tv_edit:
                // Clears the whole activity stack before opening MainActivity, so back does not
                // return here.
                ActivityUtil.finishAll();
                startActivity(MainActivity.class);
                finish();
                break;
            case R.id.tv_position:
                getpositionData();
                break;
        }
    }


    /**
     * Placeholder values; releaseafiles overwrites both from the server response before iniTenxun
     * reads region.
     */
    private String bucket = "examplebucket-1250000000";//存储桶，格式：BucketName-APPID
    private String region = "ap-chengdu"; //存储桶所在地域，必须字段
    private TransferManager transferManager; //创建 TransferManager 实例，参数可以参考获取实例代码
    private QCloudCredentialProvider credentialProvider; //永久密钥或者临时计算的密钥
    private COSXMLUploadTask cosxmlUploadTask;
    /**
     * Remote object key of the uploaded logo, written in releaseafiles and read by next() when a
     * logo was chosen.
     */
    private String savepath;

    /**
     * Fetches temporary upload credentials, uploads the logo to COS under a random key, then hands
     * off to next(). The progress dialog stays up from the key request until the upload ends, and
     * each failure re-enables the create button.
     */
    private void releaseafiles() {
        showProgressDialog(getString(R.string.wait));
        //获取上传用的临时密钥
        NetService.getInstance()
                .commontencentkey()
                .compose(bindLifeCycle())
                .subscribe(new CustomApiCallback<TenXunUploadParams>() {


                    @Override
                    protected void onResultError(ApiException e) {
                        tvCreate.setEnabled(true);
                        hideProgress();
                        showToast(e.getDisplayMessage());
                    }

                    @Override
                    public void onNext(TenXunUploadParams params) {
                        if (TextUtils.isEmpty(poto)) {
                            tvCreate.setEnabled(true);
                            throw new ResultException(205, "LuBanUtils compress image error");
                        }
                        // Must run before iniTenxun, because the service config is built from the
                        // region field.
                        bucket = params.getBucketName();
                        region = params.getRegional();
                        iniTenxun(params.getSecretId(), params.getSecretKey(), params.getToken());
                        // Expects the path to contain a dot; for "/x/a.jpg" the suffix is ".jpg"
                        // and the key becomes "/<user object_id>/<random UUID>.jpg".
                        String suffix = poto.substring(poto.lastIndexOf("."));
                        savepath = "/" + DataSharedPreferences.getUserBean().getObject_id() + "/" + UUID.randomUUID().toString() + suffix;
                        // The null is the upload id argument of TransferManager.upload; the remote
                        // key is savepath.
                        cosxmlUploadTask = transferManager.upload(bucket, savepath, poto, null);
                        // Result callbacks go through MainThreadResultListener, which is given
                        // this activity.
                        cosxmlUploadTask.setCosXmlResultListener(new MainThreadResultListener(CreateClassActivity.this, new CosXmlResultListener() {
                            @Override
                            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                                hideProgress();
                                COSXMLUploadTask.COSXMLUploadTaskResult uploadTaskResult = (COSXMLUploadTask.COSXMLUploadTaskResult) result;
                                Log.d("TEST", "Success: " + uploadTaskResult.printResult());
                                next();
                            }

                            @Override
                            public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                                tvCreate.setEnabled(true);
                                hideProgress();
                                showToast("上传失败");
                                StringBuilder sb = new StringBuilder();
                                // Logs the client exception when present, otherwise the service
                                // exception's message.
                                if (exception != null) {
                                    sb.append(exception.toString());
                                } else {
                                    sb.append(serviceException.getMessage());
                                }

                                Log.d("TEST", "Failed: " + sb.toString());
                            }
                        }));
                    }
                });
    }

    /**
     * Builds a fresh HTTPS COS service for the current region with the given session keys and
     * replaces transferManager; it is called once per upload attempt.
     */
    private void iniTenxun(String secretId, String secretKey, String sessionToken) {
        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                .setRegion(region)
                .isHttps(true) // 使用 HTTPS 请求
                .setDebuggable(true)
                .builder();
        credentialProvider = new MyCredentialProvider(secretId, secretKey, sessionToken);
        TransferConfig transferConfig = new TransferConfig.Builder().build();
        CosXmlService cosXmlService = new CosXmlService(this, serviceConfig, credentialProvider);
        transferManager = new TransferManager(cosXmlService, transferConfig);
    }

    /**
     * Sends the create request with school_id, grade_name and position, plus logo only when an
     * image path is set. On success it posts the "createclass" event and closes the screen; on
     * error it re-enables create.
     */
    private void next() {
        showProgressDialog(getString(R.string.wait));
        Map<String, Object> map = new HashMap<>();
        // Keyed on poto, not savepath, because savepath is filled only after an upload.
        if (!TextUtils.isEmpty(poto)) {
            map.put("logo", savepath);
        }
        map.put("school_id", schoolId);
        map.put("grade_name", CommonUtil.getEditText(etSmallName));
        map.put("position", positionId);
        NetService.getInstance()
                .gradecreate(map)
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
                        hideProgress();
                        // Default entry (type 1) resets the stack to MainActivity; type 2 only
                        // closes this screen.
                        if (type!=2) {
                            ActivityUtil.finishAll();
                            startActivity(MainActivity.class);
                        }
                        EventBus.getDefault().post(new EventBusEntity("createclass", 62));
                        finish();
                    }
                });
    }

    /**
     * 腾讯云上传权限证书
     */
    public class MyCredentialProvider extends BasicLifecycleCredentialProvider {

        /**
         * Both values are in seconds and taken once at construction, so every fetch returns the
         * same window; built at 1,000,000 s, keys expire at 1,010,000 s, about 2.8 hours later.
         */
        long expiredTime = System.currentTimeMillis() / 1000 + 10000;
        long beginTime = System.currentTimeMillis() / 1000;
        String tmpSecretId;
        String tmpSecretKey;
        String sessionToken;

        public MyCredentialProvider(String tmpSecretId, String tmpSecretKey, String sessionToken) {
            this.tmpSecretId = tmpSecretId;
            this.tmpSecretKey = tmpSecretKey;
            this.sessionToken = sessionToken;
        }

        /**
         * Wraps the stored session keys and fixed time window; it makes no network call.
         */
        @Override
        protected QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException {
            SessionQCloudCredentials credentials = new SessionQCloudCredentials(tmpSecretId, tmpSecretKey, sessionToken, beginTime, expiredTime);
            return credentials;
        }


    }

    /**
     * 选择学校
     */
    public void getSchoolData() {
        showProgressDialog(getString(R.string.wait));
        // Each tap re-fetches the list; an empty or null result shows a message and opens no
        // picker.
        NetService.getInstance()
                .schoollist()
                .compose(bindLifeCycle())
                .subscribe(new CustomApiCallback<List<SchoolListEntity>>() {
                    @Override
                    protected void onResultError(ApiException e) {
                        hideProgress();
                        showToast(e.getDisplayMessage());
                    }

                    @Override
                    public void onNext(List<SchoolListEntity> entitys) {
                        hideProgress();
                        if (entitys == null || entitys.size() == 0) {
                            showToast("学校列表数据获取失败，请联系管理员");
                            return;
                        }
                        // Replaces rather than appends, so repeated taps do not duplicate schools.
                        schoolList.clear();
                        schoolList.addAll(entitys);
                        pickOptionsType(schoolList);
                        pickOptions.show();
                    }
                });
    }

    /**
     * 选择学校弹窗
     */
    private void pickOptionsType(ArrayList<SchoolListEntity> level) {
        // Builds a new single-column picker over the given list each time it is called.
        pickOptions = new OptionsPickerBuilder(CreateClassActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the index of the chosen row in level, which gives both the shown
                // name and the stored id.
                etBornDate.setText(level.get(options1).getName());
                schoolId = level.get(options1).getObject_id();
            }
        })
                .setItemVisibleCount(3)
                .setLineSpacingMultiplier(4.2f)//条目间距倍数
                .isAlphaGradient(true)
                .setCyclic(false, false, false)
                .setTitleText("")
                .setLayoutRes(R.layout.my_pickerview_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        View btnSubmit = v.findViewById(R.id.btn_mubmit);
                        btnSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // returnData triggers the select listener above, so the chosen
                                // school is stored before the picker closes.
                                pickOptions.returnData();
                                pickOptions.dismiss();
                            }
                        });
                    }
                })
                .build();
        // The data is passed after build, and the picker opens only when getSchoolData calls show.
        pickOptions.setPicker(level);//添加数据
    }

    /**
     * 班级职业
     */
    public void getpositionData() {
        showProgressDialog(getString(R.string.wait));
        // Mirrors getSchoolData, but for positions, and fills positionId through pickposition.
        NetService.getInstance()
                .positionlist(0)
                .compose(bindLifeCycle())
                .subscribe(new CustomApiCallback<List<BetweenEntity>>() {
                    @Override
                    protected void onResultError(ApiException e) {
                        hideProgress();
                        showToast(e.getDisplayMessage());
                    }

                    @Override
                    public void onNext(List<BetweenEntity> entitys) {
                        hideProgress();
                        if (entitys == null || entitys.size() == 0) {
                            showToast("职务列表数据获取失败，请联系管理员");
                            return;
                        }
                        // Cleared first so repeated fetches do not stack old entries.
                        positionList.clear();
                        positionList.addAll(entitys);
                        pickposition(positionList);
                        positions.show();
                    }
                });
    }

    /**
     * 职业弹窗
     */
    private void pickposition(ArrayList<BetweenEntity> level) {
        // Same layout and behaviour as the school picker; the selection sets tvPosition and
        // positionId.
        positions = new OptionsPickerBuilder(CreateClassActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tvPosition.setText(level.get(options1).getName());
                positionId = level.get(options1).getObject_id();
            }
        })
                .setItemVisibleCount(3)
                .setLineSpacingMultiplier(4.2f)//条目间距倍数
                .isAlphaGradient(true)
                .setCyclic(false, false, false)
                .setTitleText("")
                .setLayoutRes(R.layout.my_pickerview_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        View btnSubmit = v.findViewById(R.id.btn_mubmit);
                        btnSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // returnData invokes the select listener, which stores the chosen
                                // position before the dialog is dismissed.
                                positions.returnData();
                                positions.dismiss();
                            }
                        });
                    }
                })
                .build();
        positions.setPicker(level);//添加数据
    }


    private void setmonitoring() {
        // Highlights the underline and hides the hint while the name field has focus, and restores
        // both when focus leaves.
        etSmallName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tvClassNameline.setSelected(true);
                    etSmallName.setHint("");
                } else {
                    tvClassNameline.setSelected(false);
                    etSmallName.setHint("请输入班级名称");
                }
            }
        });
    }

}
