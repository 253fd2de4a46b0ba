/*
 * Collects a baby's nickname, birth date and relationship to the user, with an optional cropped
 * avatar, and submits them to the server. The gender comes from the launching intent and picks the
 * default avatar icon. On tapping complete the three fields are checked in order; with no picture
 * it calls babyadd with an empty URL, otherwise releaseafiles fetches temporary storage
 * credentials, iniTenxun builds a Tencent COS transfer manager from them, the file is uploaded,
 * and babyadd receives the uploaded object key. Relationships are reloaded from the server on each
 * tap, and choosing "其他" defers to RelationshipActivity, whose result comes back through
 * onActivityResult. A successful add bumps the stored user's count, opens MainActivity, posts an
 * EventBus event and closes this screen.
 */
package cn.bridevex.midou.teacher.uis.activities.password;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import cn.bridevex.midou.teacher.entities.LoginResultEntity;
import cn.bridevex.midou.teacher.entities.TenXunUploadParams;
import cn.bridevex.midou.teacher.nets.CustomApiCallback;
import cn.bridevex.midou.teacher.nets.MainThreadResultListener;
import cn.bridevex.midou.teacher.nets.NetService;
import cn.bridevex.midou.teacher.uis.activities.MainActivity;
import cn.bridevex.midou.teacher.utils.CommonUtil;
import cn.bridevex.midou.teacher.utils.PictureSelectorUtil;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.contrarywind.view.WheelView;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * 宝宝信息填写
 */
public class InfoBabyActivity extends BaseSwipeBackActivity {
    @BindView(R.id.rl_all)
    RelativeLayout rlAll;
    @BindView(R.id.et_small_name)
    EditText etSmallName;
    @BindView(R.id.et_born_date)
    TextView etBornDate;
    @BindView(R.id.et_relationship)
    TextView etRelationship;
    @BindView(R.id.tv_baby_gender)
    ImageView tvBabyGender;
    @BindView(R.id.tv_baby_name)
    TextView tvBabyName;
    /**
     * Captured once in initViews; it is both the date picker's initial selection and the upper end
     * of its allowed range, so it stays at the moment the screen opened.
     */
    private Calendar cale;
    private TimePickerView starttimedialog;
    /**
     * Read from extra "value_1" with default 1; 1 shows the boy icon and any other value the girl
     * icon, and the value is sent unchanged to babyadd.
     */
    private int gender;
    private OptionsPickerView<BetweenEntity> pickOptions;
    /**
     * Full unfiltered list from the last successful relationship fetch.
     */
    private List<BetweenEntity> betweenEntitiess;
    /**
     * Only entries whose isImmediate() is true; cleared before each refill so repeated fetches do
     * not stack duplicates.
     */
    ArrayList<BetweenEntity> RelationshipList = new ArrayList<>();
    /**
     * Null until set by the picker or by RelationshipActivity's result; the complete check tests
     * etRelationship's text, not this value.
     */
    private String relationId;
    /**
     * Local path of the cropped avatar; empty or null means no upload happens before babyadd.
     */
    private String poto;
    private COSXMLUploadTask cosxmlUploadTask;
    private TransferManager transferManager;
    private QCloudCredentialProvider credentialProvider;
    /**
     * Both bucket and region are overwritten from the credential response in releaseafiles before
     * iniTenxun reads region and before the upload uses bucket.
     */
    String bucket = "examplebucket-1250000000";
    String region = "ap-chengdu";

    @Override
    public int getContentViewId() {
        return R.layout.activity_info_baby;
    }

    @Override
    protected String getTitleText() {
        return "宝宝信息填写";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        gender=getIntent().getIntExtra("value_1", 1);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .titleBar(rlAll)
                .init();
        if (gender==1){
            tvBabyGender.setImageResource(R.mipmap.icon_boys);
        }else {
            tvBabyGender.setImageResource(R.mipmap.icon_girls);
        }
        cale = Calendar.getInstance();
        // Clears the hint while the nickname field has focus and restores it when focus leaves,
        // toggling the label's selected state to match.
        etSmallName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tvBabyName.setSelected(true);
                    etSmallName.setHint("");
                } else {
                    tvBabyName.setSelected(false);
                    etSmallName.setHint("请输入宝宝的小名");
                }
            }
        });
    }

    @OnClick({R.id.et_born_date, R.id.et_relationship,R.id.tv_baby_gender, R.id.tv_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_born_date:
                Calendar calendar = Calendar.getInstance();
                // Lower bound is January 1 of the year fourteen years back, e.g. opened in 2024
                // the earliest date is 2010-01-01 and the latest is cale.
                calendar.set(calendar.get(Calendar.YEAR) - 14, 0, 1);
                // A new picker is built on every tap; the listener refers to the field
                // starttimedialog, which is assigned by build() before the user can press submit.
                starttimedialog = new TimePickerBuilder(InfoBabyActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Produces text such as 2015-03-09; this exact string is later sent to the
                        // server by babyadd.
                        String format = new SimpleDateFormat("yyyy-MM-dd").format(date);
                        etBornDate.setText(format);
                    }
                })
                        .setType(new boolean[]{true, true, true, false, false, false})
                        .setLayoutRes(R.layout.my_pickerview_date, new CustomListener() {
                            @Override
                            public void customLayout(View v) {
                                v.findViewById(R.id.btn_mubmit).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // returnData hands the wheels' current date to
                                        // onTimeSelect; without it the custom submit button would
                                        // only dismiss and leave etBornDate unchanged.
                                        starttimedialog.returnData();
                                        starttimedialog.dismiss();
                                    }
                                });

                            }
                        })
                        .setItemVisibleCount(3) //若设置偶数，实际值会加1（比如设置6，则最大可见条目为7）
                        .setLineSpacingMultiplier(4.2f)
                        .setDividerType(WheelView.DividerType.WRAP)

                        .setDate(cale)
                        .isAlphaGradient(true)
                        .setRangDate(calendar, cale)
                        .build();
                starttimedialog.show();
                break;
            case R.id.et_relationship:
                getRelationData();
                break;
            case R.id.tv_baby_gender:
                // The result event handler is empty; the chosen image is handled in cropAfter,
                // which receives the cropped File.
                PictureSelectorUtil.showPictureSelectorSingle(this, true, true, new RxBusResultDisposable<ImageRadioResultEvent>() {
                    @Override
                    protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {
                    }
                }, new IRadioImageCheckedListener() {
                    @Override
                    public void cropAfter(Object t) {
                        File file = (File) t;
                        GlideUtils.loadAvatarImage(InfoBabyActivity.this, file, tvBabyGender);
                        // Only the path is kept here; the upload waits until complete is tapped.
                        poto=file.getPath();
                    }
                    @Override
                    public boolean isActivityFinish() {
                        return true;
                    }
                });
                break;
            case R.id.tv_complete:
                // Checks run nickname, birth date, relationship in that order; the first empty one
                // shows its toast and stops the submit.
                if (CommonUtil.editTextIsEmpty(etSmallName)) {
                    showToast("请输入宝宝的小名");
                    return;
                }
                if (CommonUtil.editTextIsEmpty(etBornDate)) {
                    showToast("请选择宝宝的出生日期");
                    return;
                }
                if (CommonUtil.editTextIsEmpty(etRelationship)) {
                    showToast("请选择宝宝与您的关系");
                    return;
                }
                // Without a picture the record is added directly with an empty URL; with one the
                // upload must finish first so its key can be passed along.
                if (TextUtils.isEmpty(poto)){
                    babyadd("");
                }else {
                    releaseafiles();
                }
                break;
        }
    }

    /**
     * Requests temporary upload credentials, then uploads poto and chains into babyadd on success;
     * on a request error the dialog is hidden and the message shown.
     */
    private void releaseafiles() {
        showProgressDialog(getString(R.string.wait));
        NetService.getInstance()
                .commontencentkey()
                .compose(this.<TenXunUploadParams>bindLifeCycle())
                .subscribe(new CustomApiCallback<TenXunUploadParams>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        hideProgress();
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(TenXunUploadParams bean) {
                        // Throws ResultException with code 205 when no image path is present.
                        if (TextUtils.isEmpty(poto)) {
                            throw new ResultException(205, "LuBanUtils compress image error");
                        }
                        bucket=bean.getBucketName();
                        region=bean.getRegional();
                        iniTenxun(bean.getSecretId(),bean.getSecretKey(),bean.getToken());
                        // Takes the extension from the last dot, e.g. "/sdcard/a.b/img.jpg" gives
                        // ".jpg"; a path without any dot makes lastIndexOf return -1 and substring
                        // throw.
                        String suffix = poto.substring(poto.lastIndexOf("."));
                        // Object key is the user's object_id plus a random UUID, e.g.
                        // "/42/<uuid>.jpg"; the same key, not a full URL, is what babyadd sends.
                        final String savepath= "/" + DataSharedPreferences.getUserBean().getObject_id() + "/" + UUID.randomUUID().toString() + suffix;
                        // Passing no upload ID starts a new upload rather than resuming one.
                        cosxmlUploadTask=transferManager.upload(bucket, savepath, poto, null);
                        //监听上传
                        cosxmlUploadTask.setCosXmlResultListener(new MainThreadResultListener(InfoBabyActivity.this, new CosXmlResultListener() {
                            @Override
                            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                                // The dialog is hidden before babyadd, which opens its own
                                // progress dialog.
                                hideProgress();
                                COSXMLUploadTask.COSXMLUploadTaskResult uploadTaskResult = (COSXMLUploadTask.COSXMLUploadTaskResult) result;
                                Log.d("TEST", "Success: " + uploadTaskResult.printResult());
                                babyadd(savepath);
                            }
                            @Override
                            public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                                hideProgress();
                                showToast("上传失败");
                                // Logs the client exception if present, otherwise the service
                                // exception's message.
                                Log.d("TEST", "Failed: " + (exception == null ? serviceException.getMessage() : exception.toString()));
                            }
                        }));
                    }
                });
    }

    /**
     * Builds a fresh HTTPS CosXmlService and TransferManager from the given temporary key,
     * replacing the previous ones; it reads the region field, so region must be set before the
     * call.
     */
    private void iniTenxun(String secretId,String secretKey,String token) {
        // 存储桶的地域
        String bucketRegion = region;
        //创建 CosXmlServiceConfig 对象，根据需要修改默认的配置参数
        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                .setRegion(bucketRegion)
                .isHttps(true) // 使用 HTTPS 请求, 默认为 HTTP 请求
                .setDebuggable(true)
                .builder();
        /**
         * 获取临时密钥计算签名。
         */
        credentialProvider = new MyCredentialProvider(secretId, secretKey, token);
        // 初始化 TransferConfig，这里使用默认配置
        TransferConfig transferConfig = new TransferConfig.Builder().build();
        //初始化转移服务
        // 初始化 CosXmlService
        CosXmlService cosXmlService = new CosXmlService(this, serviceConfig, credentialProvider);
        transferManager = new TransferManager(cosXmlService, transferConfig);
    }

    /**
     * 添加宝宝
     */
    private void babyadd(String url) {
        showProgressDialog(getString(R.string.wait));
        NetService.getInstance()
                .babyadd(url, CommonUtil.getEditText(etSmallName), CommonUtil.getEditText(etBornDate), relationId, gender)
                .compose(this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        hideProgress();
                        showToast(ex.getDisplayMessage());
                    }

                    /**
                     * 添加成功
                     * @param s
                     */
                    @Override
                    public void onNext(String s) {
                        hideProgress();
                        showToast("添加成功");
                        LoginResultEntity userBean = DataSharedPreferences.getUserBean();
                        // Increments the stored user's number by one, e.g. 0 becomes 1, and writes
                        // the bean back so later reads see the new count.
                        userBean.setNumber(userBean.getNumber() + 1);
                        DataSharedPreferences.saveUserBean(userBean);
                        startActivity(MainActivity.class);
                        // Posted after MainActivity is started and before finish, so subscribers
                        // learn that the add completed.
                        EventBus.getDefault().post(new EventBusEntity("genderbabyfinish",1));
                        finish();
                    }
                });
    }


    /**
     * 获取关系列表
     */
    public void getRelationData() {
        showProgressDialog(getString(R.string.wait));
        NetService.getInstance()
                .relation()
                .compose(InfoBabyActivity.this.<List<BetweenEntity>>bindLifeCycle())
                .subscribe(new CustomApiCallback<List<BetweenEntity>>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        hideProgress();
                        showToast(ex.getDisplayMessage());
                    }

                    /**
                     * 获取成功
                     * @param betweenEntities
                     */
                    @Override
                    public void onNext(List<BetweenEntity> betweenEntities) {
                        hideProgress();
                        // A null or empty list shows an error toast and no picker.
                        if (betweenEntities != null&&betweenEntities.size()!=0) {
                            betweenEntitiess=betweenEntities;
                            RelationshipList.clear();
                            for (BetweenEntity betweenEntity : betweenEntities) {
                                if (betweenEntity.isImmediate()){
                                    RelationshipList.add(betweenEntity);
                                }
                            }
                            // pickOptionsType must run first because it assigns pickOptions, which
                            // show() then uses.
                            pickOptionsType(RelationshipList);
                            pickOptions.show();
                        }else {
                            showToast("关系列表数据获取失败，请联系管理员");
                        }
                    }
                });
    }

    //关系选择器
    private void pickOptionsType(ArrayList<BetweenEntity> level) {
        //选项选择器初始化
        pickOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            // options1 indexes the filtered list; the "其他" entry opens RelationshipActivity with
            // request code 4001 instead of setting a value here, otherwise the name and object_id
            // are taken.
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if ("其他".equals(level.get(options1).getName())){
                    Intent intent=new Intent(InfoBabyActivity.this,RelationshipActivity.class);
                    InfoBabyActivity.this.startActivityForResult(intent, 4001);
                }else {
                    etRelationship.setText(level.get(options1).getName());
                    relationId=level.get(options1).getObject_id();
                }
            }
        })
                .setItemVisibleCount(3) //若设置偶数，实际值会加1（比如设置6，则最大可见条目为7）
                .setLineSpacingMultiplier(4.2f)

                .isAlphaGradient(true)
                .setCyclic(false, false, false)
                .setTitleText("")
                .setLayoutRes(R.layout.my_pickerview_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        v.findViewById(R.id.btn_mubmit).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Same pattern as the date picker: returnData fires
                                // onOptionsSelect before the dialog closes.
                                pickOptions.returnData();
                                pickOptions.dismiss();
                            }
                        });
                    }
                })
                .build();
        // Supplies only one level, so the picker shows a single column.
        pickOptions.setPicker(level);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 4001 with result code 4002 and non-null data is handled; extras "value_1"
        // and "value_2" carry the relation id and its label.
        super.onActivityResult(requestCode, resultCode, data);
        //判断是否是选择关系页面返回的结果
        if (requestCode == 4001 && resultCode == 4002) {
            //更新一下UI
            if (data != null) {
                relationId=data.getStringExtra("value_1");
                etRelationship.setText(data.getStringExtra("value_2"));
            }
        }
    }

    /**
     * 自己实现 QCloudLifecycleCredentials 获取临时密钥
     */
    public class MyCredentialProvider extends BasicLifecycleCredentialProvider {
        /**
         * Holds the temporary key triple from the server for the COS client's signing.
         */
        String tmpSecretId;
        String tmpSecretKey;
        String sessionToken;
        /**
         * Times are epoch seconds fixed at construction, giving a validity window of 10000
         * seconds, about 2.8 hours, from when iniTenxun ran.
         */
        long expiredTime = System.currentTimeMillis() / 1000 + 10000;
        long beginTime = System.currentTimeMillis() / 1000;
        public MyCredentialProvider(String secretId,String secretKey,String token) {
            tmpSecretId = secretId;
            tmpSecretKey = secretKey;
            sessionToken = token;
        }
        @Override
        protected QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException {
            QCloudLifecycleCredentials qCloudLifecycleCredentials =
                    new SessionQCloudCredentials(tmpSecretId, tmpSecretKey,
                            sessionToken, beginTime, expiredTime);
            return qCloudLifecycleCredentials;
        }
    }
}
