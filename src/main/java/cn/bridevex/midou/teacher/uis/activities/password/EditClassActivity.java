/*
 * Lets the user edit an existing class. The screen is prefilled from the GradeInfoEntity passed
 * under "value_1". School and position are chosen from pickers built from server lists, and a new
 * avatar can be picked and cropped. Pressing the create button calls next() straight away, or,
 * when poto holds a new avatar path, first fetches temporary upload credentials, uploads the file
 * with the COS transfer manager under savepath, and only calls next() after the upload succeeds.
 * schoolId, positionId, poto and savepath are shared state that next() reads when it builds the
 * save request.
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

import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener;
import cn.bridevex.midou.teacher.R;
import cn.bridevex.midou.teacher.data.DataSharedPreferences;
import cn.bridevex.midou.teacher.entities.BetweenEntity;
import cn.bridevex.midou.teacher.entities.EventBusEntity;
import cn.bridevex.midou.teacher.entities.GradeInfoEntity;
import cn.bridevex.midou.teacher.entities.SchoolListEntity;
import cn.bridevex.midou.teacher.entities.TenXunUploadParams;
import cn.bridevex.midou.teacher.nets.CustomApiCallback;
import cn.bridevex.midou.teacher.nets.MainThreadResultListener;
import cn.bridevex.midou.teacher.nets.NetService;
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
 * The view fields are package-private so EditClassActivity_ViewBinding can assign them and set
 * them back to null on unbind.
 */
public class EditClassActivity extends BaseSwipeBackActivity {

    RelativeLayout rlAll;
    TextView tvCreate;
    ImageView tvClassAvat;
    TextView etBornDate;
    EditText etSmallName;
    TextView tvClassNameline;
    TextView tvPosition;

    /**
     * The class being edited. next() reads its object_id, so a save needs this to be non-null.
     */
    private GradeInfoEntity gradeInfoEntity;
    /**
     * Backing list for the school picker. It is refilled in place on each successful fetch, and
     * the picker's selected index is looked up in it.
     */
    ArrayList<SchoolListEntity> schoolList = new ArrayList<>();
    private OptionsPickerView<SchoolListEntity> pickOptions;
    /**
     * Server id of the chosen school, sent as school_id. It starts empty and is overwritten from
     * the entity in initViews and again by the picker.
     */
    private String schoolId = "";


    /**
     * Backing list for the position picker, refilled the same way as schoolList.
     */
    ArrayList<BetweenEntity> positionList = new ArrayList<>();
    private OptionsPickerView<BetweenEntity> positions;
    /**
     * Server id of the chosen position, sent under the "position" key by next().
     */
    private String positionId = "";

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // When the extra is missing, the views keep their layout defaults and both ids stay empty.
        gradeInfoEntity = (GradeInfoEntity) getIntent().getSerializableExtra("value_1");
        ImmersionBar.with(this).keyboardEnable(true).statusBarDarkFont(true).titleBar(rlAll).init();

        // Attached before the prefill so focus changes on the class name field update its
        // underline from the start.
        setmonitoring();

        if (gradeInfoEntity != null) {
            GlideUtils.loadAvatarImage(this, gradeInfoEntity.getLogo(), tvClassAvat);
            etBornDate.setText(gradeInfoEntity.getSchool_name());
            etSmallName.setText(gradeInfoEntity.getGrade_name());
            tvPosition.setText(gradeInfoEntity.getPosition_name());

            // Seeding the ids here means a save without opening either picker resends the class's
            // current school and position.
            schoolId = gradeInfoEntity.getSchool_id();
            positionId = gradeInfoEntity.getPosition_id();

        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_edit_class;
    }

    @Override
    protected String getTitleText() {
        return "编辑班级";
    }

    /**
     * One click handler serves all four bound views. beFastClick drops rapid repeats before any
     * branch runs.
     */
    public void onViewClicked(View view) {
        if (beFastClick()) {
            return;
        }
        switch (view.getId()) {

            case R.id.tv_create:
                // Only the class name is checked. School and position fall back to the ids seeded
                // from the entity.
                if (CommonUtil.editTextIsEmpty(etSmallName)) {
                    showToast("请输入班级名称");
                    return;
                }
                // The button is disabled before the async work so a second tap cannot start a
                // duplicate save. The error callbacks below turn it back on.
                tvCreate.setEnabled(false);
                // An empty poto means no new avatar was picked on this screen, so nothing is
                // uploaded and next() sends an empty logo.
                if (TextUtils.isEmpty(poto)) {
                    next();
                } else {
                    releaseafiles();
                }
                break;
            case R.id.tv_class_avat:

                // The picked image is delivered through cropAfter, which shows the cropped file
                // and stores its path in poto for the next save.
                PictureSelectorUtil.showPictureSelectorSingle(this, true, true, new RxBusResultDisposable<ImageRadioResultEvent>() {
                    @Override
                    protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {

                    }
                }, new IRadioImageCheckedListener() {
                    @Override
                    public void cropAfter(Object o) {
                        File file = (File) o;
                        GlideUtils.loadAvatarImage(EditClassActivity.this, file, tvClassAvat);
                        poto = file.getPath();
                    }

                    @Override
                    public boolean isActivityFinish() {
                        return true;
                    }
                });
                break;

            case R.id.et_born_date:
                getSchoolData();
                break;

            case R.id.tv_position:
                getpositionData();
                break;
        }
    }


    /**
     * Both are rebuilt by iniTenxun on each upload attempt, using freshly fetched credentials.
     */
    private QCloudCredentialProvider credentialProvider;
    private TransferManager transferManager;

    private COSXMLUploadTask cosxmlUploadTask;

    /**
     * This default and the region below are replaced with server-supplied values in releaseafiles
     * before any upload uses them.
     */
    String bucket = "examplebucket-1250000000"; //存储桶，格式：BucketName-APPID
    String region = "ap-chengdu"; //in compatible format or COSRegion format，用于匹配请求域名
    /**
     * Object key of the last upload. next() sends it as logo.
     */
    private String savepath;

    /**
     * Local path of the cropped avatar. An empty value means the existing logo is kept.
     */
    private String poto = "";

    /**
     * Fetches temporary storage credentials and then uploads poto. The progress dialog stays up
     * across both the credential request and the upload, and next() is called only from the
     * upload's success callback.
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
                        // With no file there is nothing to upload, so the button is turned back on
                        // and a ResultException is thrown instead of continuing.
                        if (TextUtils.isEmpty(poto)) {
                            tvCreate.setEnabled(true);
                            throw new ResultException(205, "LuBanUtils compress image error");
                        }
                        // Bucket and region must be assigned before iniTenxun runs, because it
                        // builds the service config from region.
                        bucket = tenXunUploadParams.getBucketName();
                        region = tenXunUploadParams.getRegional();
                        iniTenxun(tenXunUploadParams.getSecretId(), tenXunUploadParams.getSecretKey(), tenXunUploadParams.getToken());

                        // Keeps the extension with its dot; for example "/cache/crop/a.jpg" gives
                        // ".jpg". A path with no dot makes lastIndexOf return -1, and substring
                        // then throws.
                        String suffix = poto.substring(poto.lastIndexOf("."));
                        // The key has the form /<user object id>/<random UUID><suffix>, for
                        // example "/42/<uuid>.jpg", so each upload gets a fresh name inside the
                        // user's folder.
                        savepath = "/" + DataSharedPreferences.getUserBean().getObject_id() + "/" + UUID.randomUUID().toString() + suffix;

                        cosxmlUploadTask = transferManager.upload(bucket, savepath, poto, null);

                        cosxmlUploadTask.setCosXmlResultListener(new MainThreadResultListener(EditClassActivity.this, new CosXmlResultListener() {
                            @Override
                            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                                hideProgress();
                                Log.d("TEST", "Success: " + ((COSXMLUploadTask.COSXMLUploadTaskResult) result).printResult());
                                // Reached only after a successful upload, so savepath is already
                                // set when next() sends it as logo.
                                next();
                            }

                            @Override
                            public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                                tvCreate.setEnabled(true);
                                hideProgress();
                                showToast("上传失败");
                                // Logs the client exception when one is present, and otherwise the
                                // service exception's message.
                                Log.d("TEST", "Failed: " + (exception == null ? serviceException.getMessage() : exception.toString()));
                            }
                        }));
                    }
                });
    }

    /**
     * Builds a new CosXmlService and TransferManager from the current region and the given session
     * credentials. It must run before transferManager.upload, because transferManager is null
     * until it is first built here.
     */
    private void iniTenxun(String secretId, String secretKey, String token) {
        CosXmlServiceConfig cosXmlServiceConfig = new CosXmlServiceConfig.Builder()
                .setRegion(region)
                .isHttps(true) // 使用 HTTPS 请求
                .setDebuggable(true)
                .builder();
        credentialProvider = new MyCredentialProvider(secretId, secretKey, token);
        TransferConfig transferConfig = new TransferConfig.Builder()
                .build();
        CosXmlService cosXmlService = new CosXmlService(this, cosXmlServiceConfig, credentialProvider);
        transferManager = new TransferManager(cosXmlService, transferConfig);
    }

    /**
     * Each time the SDK asks for credentials, returns a SessionQCloudCredentials holding the same
     * id, key, token and time window captured when the provider was built.
     */
    public class MyCredentialProvider extends BasicLifecycleCredentialProvider {
        /**
         * startTime and expiredTime are fixed at construction, in epoch seconds. expiredTime adds
         * 10 * 1000 = 10000 to the current second.
         */
        String tmpSecretId, tmpSecretKey, sessionToken;
        // 首次获取临时密钥时间戳
        long startTime = System.currentTimeMillis() / 1000;

        // 临时密钥过期时间戳，单位是秒
        long expiredTime = System.currentTimeMillis() / 1000 + 10 * 1000;

        public MyCredentialProvider(String tmpSecretId, String tmpSecretKey, String sessionToken) {
            this.tmpSecretId = tmpSecretId;
            this.tmpSecretKey = tmpSecretKey;
            this.sessionToken = sessionToken;
        }

        @Override
        protected QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException {
            return new SessionQCloudCredentials(tmpSecretId, tmpSecretKey,
                    sessionToken, startTime, expiredTime);
        }
    }


    /**
     * Sends logo, object_id, school_id, grade_name and position to gradecreate. On success it
     * returns the displayed values to the caller with result code 4002, posts an "editclass"
     * event, and closes.
     */
    private void next() {
        showProgressDialog(getString(R.string.wait));

        Map<String, Object> maps = new HashMap<>();
        // This branch is reached only through a successful upload, which has set savepath. An
        // empty logo string is sent when no new picture was chosen.
        if (!TextUtils.isEmpty(poto)) {
            maps.put("logo", savepath);
        } else {
            maps.put("logo", "");
        }

        maps.put("object_id", gradeInfoEntity.getObject_id());
        maps.put("school_id", schoolId);
        // The class name is read at send time, so edits made while the upload ran are included.
        maps.put("grade_name", CommonUtil.getEditText(etSmallName));
        maps.put("position", positionId);

        NetService.getInstance()
                .gradecreate(maps)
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
                        hideProgress();
                        showToast("编辑成功");

                        // value_1 carries the local file path, not the uploaded key. value_2 to
                        // value_4 are the school, class name and position texts as shown on
                        // screen.
                        Intent intent = new Intent();
                        intent.putExtra("value_1", poto);
                        intent.putExtra("value_2", CommonUtil.getEditText(etBornDate));
                        intent.putExtra("value_3", CommonUtil.getEditText(etSmallName));
                        intent.putExtra("value_4", CommonUtil.getEditText(tvPosition));
                        setResult(4002, intent);

                        // Posted on the default EventBus with the "editclass" tag before the
                        // activity finishes, so subscribers can refresh.
                        EventBus.getDefault().post(new EventBusEntity("editclass", 64));
                        finish();
                    }
                });
    }

    /**
     * Fetches schools on every tap and opens a newly built picker. A null or empty list shows a
     * toast instead of the picker.
     */
    public void getSchoolData() {
        showProgressDialog(getString(R.string.wait));
        NetService.getInstance()
                .schoollist()
                .compose(this.<List<SchoolListEntity>>bindLifeCycle())
                .subscribe(new CustomApiCallback<List<SchoolListEntity>>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        hideProgress();
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(List<SchoolListEntity> schoolEntities) {
                        hideProgress();
                        if (schoolEntities != null && schoolEntities.size() != 0) {
                            // Cleared and refilled in place because the picker's selection
                            // listener indexes into this same list object.
                            schoolList.clear();
                            schoolList.addAll(schoolEntities);
                            pickOptionsType(schoolList);
                            pickOptions.show();
                        } else {
                            showToast("学校列表数据获取失败，请联系管理员");
                        }
                    }
                });
    }

    /**
     * Builds the school picker over level. The selection listener maps the chosen index back into
     * level for both the shown name and schoolId. The custom layout's submit button commits the
     * choice.
     */
    private void pickOptionsType(final ArrayList<SchoolListEntity> level) {
        pickOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                etBornDate.setText(level.get(options1).getName());

                schoolId = level.get(options1).getObject_id();
            }
        }).setItemVisibleCount(3).setLineSpacingMultiplier(4.2f)
                .isAlphaGradient(true).setCyclic(false, false, false)
                .setTitleText("")
                .setLayoutRes(R.layout.my_pickerview_options, new CustomListener() {
                    public void customLayout(View v) {
                        v.findViewById(R.id.btn_mubmit).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData reports the current wheel position to
                                // onOptionsSelect. It has to come before dismiss, or the choice
                                // would not be applied.
                                pickOptions.returnData();
                                pickOptions.dismiss();
                            }
                        });
                    }
                })
                .build();
        // A single-level list, so only options1 is ever used by the listener.
        pickOptions.setPicker(level);
    }

    /**
     * Same flow as getSchoolData, but for positions. The list is requested with the argument 0.
     */
    public void getpositionData() {
        showProgressDialog(getString(R.string.wait));
        NetService.getInstance()
                .positionlist(0)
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
                        // A null or empty result leaves the previous positionList and picker
                        // untouched.
                        if (positionEntities != null && positionEntities.size() != 0) {
                            positionList.clear();
                            positionList.addAll(positionEntities);
                            pickposition(positionList);
                            positions.show();
                        } else {
                            showToast("职务列表数据获取失败，请联系管理员");
                        }
                    }
                });
    }

    /**
     * Mirror of pickOptionsType for positions. It writes tvPosition and positionId from the chosen
     * index.
     */
    private void pickposition(ArrayList<BetweenEntity> level) {
        positions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tvPosition.setText(level.get(options1).getName());

                positionId = level.get(options1).getObject_id();
            }
        }).setItemVisibleCount(3).setLineSpacingMultiplier(4.2f)
                .isAlphaGradient(true).setCyclic(false, false, false)
                .setTitleText("")
                .setLayoutRes(R.layout.my_pickerview_options, new CustomListener() {
                    public void customLayout(View v) {
                        v.findViewById(R.id.btn_mubmit).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Commits the wheel selection through onOptionsSelect before
                                // closing, as in the school picker.
                                positions.returnData();
                                positions.dismiss();
                            }
                        });
                    }
                })
                .build();
        positions.setPicker(level);
    }

    /**
     * While the class name field has focus, its underline view is selected and the hint is
     * cleared. When focus leaves, both revert.
     */
    private void setmonitoring() {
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
