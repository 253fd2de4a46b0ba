/*
 * Lets the user compose and publish a post of pictures or one video, with text, a place, a
 * visibility and the baby or class it belongs to. initViews reads a mode from the intent and fills
 * either the picture grid or the video preview. Release needs a subject chosen first. Pictures are
 * compressed and uploaded to COS with temporary credentials from the server, and the uploaded
 * paths are posted through releaseaction. A video gets a signature, is published through
 * TXUGCPublish, and the completion callback posts it. Every sub-screen uses request code 4001 and
 * is told apart by its result code.
 */
package cn.bridevex.midou.teacher.uis.activities.releasedy;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;
import cn.bridevex.midou.teacher.R;
import cn.bridevex.midou.teacher.data.DataSharedPreferences;
import cn.bridevex.midou.teacher.entities.EventBusEntity;
import cn.bridevex.midou.teacher.entities.PreviewInfoEntity;
import cn.bridevex.midou.teacher.entities.TenXunUploadParams;
import cn.bridevex.midou.teacher.nets.CustomApiCallback;
import cn.bridevex.midou.teacher.nets.MainThreadResultListener;
import cn.bridevex.midou.teacher.nets.NetService;
import cn.bridevex.midou.teacher.uis.activities.CoverChooseActivity;
import cn.bridevex.midou.teacher.uis.adapters.BaseAdapterWithHF;
import cn.bridevex.midou.teacher.uis.adapters.UploadImageAdapter;
import cn.bridevex.midou.teacher.uis.fragments.PictureViewActivity;
import cn.bridevex.midou.teacher.uis.widgets.FullyGridLayoutManager;
import cn.bridevex.midou.teacher.uis.widgets.MentionEditText;
import cn.bridevex.midou.teacher.utils.CommonUtil;
import cn.bridevex.midou.teacher.utils.DealScrollRecyclerView;
import cn.bridevex.midou.teacher.utils.PictureSelectorUtil;
import cn.bridevex.midou.teacher.xiaoshipin.common.utils.TCUtils;
import cn.bridevex.midou.teacher.xiaoshipin.videochoose.TCVideoFileInfo;
import cn.bridevex.midou.teacher.xiaoshipin.videoupload.TXUGCPublish;
import cn.bridevex.midou.teacher.xiaoshipin.videoupload.TXUGCPublishTypeDef;

import com.gyf.barlibrary.ImmersionBar;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseSwipeBackActivity;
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
import com.tencent.ugc.TXVideoInfoReader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;

public class ReleaseActivity extends BaseSwipeBackActivity implements BaseAdapterWithHF.OnItemClickListener<Object>, TXUGCPublishTypeDef.ITXVideoPublishListener {
    /**
     * Place name and detail plus the coordinates, set only by result 4002; until then the post
     * sends empty strings and 0.0 for them.
     */
    private String address;
    private String addressde;
    private double la, lo;
    /**
     * Id of the chosen subject, set only by result 4005. Release is refused while it is empty, and
     * btype decides whether it is sent as grade_id or baby_id.
     */
    private String babyid;
    private String name;
    private String btype;
    /**
     * Sent as the post's visibility. Starts at KINSFOLK, is replaced by result 4003, and is passed
     * to the permission screen so it can show the current choice.
     */
    private String visibility = "KINSFOLK";
    /**
     * Grid of local pictures, capped at 9 in initViews; its upload list feeds releaseafiles.
     */
    private UploadImageAdapter uploadAdapter;

    @BindView(R.id.rv_images)
    RecyclerView rvImages;
    @BindView(R.id.tv_who)
    TextView tvWho;
    @BindView(R.id.et_content)
    MentionEditText etContent;
    @BindView(R.id.tv_who_dynamic)
    TextView tvWhoDynamic;
    @BindView(R.id.tv_visible)
    TextView tvVisible;
    @BindView(R.id.riv_videoimg)
    ImageView rivVideoimg;
    @BindView(R.id.rl_videoimg)
    RelativeLayout rlVideoimg;

    private String imgpath;
    private ArrayList<TCVideoFileInfo> mTCVideoFileInfoList;
    /**
     * Mode from intent extra value_1, default 1. Modes 1 and 2 show the picture grid and 3 the
     * video preview; any mode other than 3 releases pictures.
     */
    private int type = 1;
    /**
     * Video file for mode 3; it is read for its size, handed to the cover chooser and published.
     */
    private String mVideoOutputPath;
    /**
     * Cover image path, first from extra value_3, then replaced by result 4004, and used as the
     * publish coverPath.
     */
    private String thumbPath;
    private ProgressDialog mUploadProgressDialog;
    private TXUGCPublish mVideoPublish = null;
    /**
     * Read from the video file only in mode 3; picture posts send 0 for both.
     */
    private int width, height;
    /**
     * Created on the first video publish and unregistered in onDestroy only if it exists.
     */
    private NetchangeReceiver mNetchangeReceiver = null;

    @Override
    public int getContentViewId() {
        return R.layout.activity_release;
    }

    @Override
    protected String getTitleText() {
        return "发布";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Runs first so the upload dialog exists before startPublish can show it.
        setprogress();
        type = this.getIntent().getIntExtra("value_1", 1);
        imgpath = getIntent().getStringExtra("imgpath");
        mTCVideoFileInfoList = (ArrayList<TCVideoFileInfo>) getIntent().getSerializableExtra("imgpathlist");
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // Text after '#' made of CJK ideographs, word characters or hyphens, such as "#day-1", is
        // shown in the mention colour.
        etContent.getMentionList(true);
        etContent.setMentionTextColor(Color.parseColor("#ff7777"));
        etContent.setPattern("#[\\u4e00-\\u9fa5\\w\\-]+");
        etContent.setOnMentionInputListener(new MentionEditText.OnMentionInputListener() {
            @Override
            public void onMentionCharacterInput() {
            }
        });
        uploadAdapter = new UploadImageAdapter(this);
        uploadAdapter.setMaxCount(9);
        // Three-column grid; the adapter's footer cell is the add button handled in onItemClick.
        DealScrollRecyclerView.getInstance().dealAdapter(uploadAdapter, rvImages, new FullyGridLayoutManager(this, 3));
        uploadAdapter.setOnItemClickListener(this);
        if (type == 1) {
            rlVideoimg.setVisibility(View.GONE);
            rvImages.setVisibility(View.VISIBLE);
            // A single picture passed in by the caller is preloaded only when its path is
            // non-empty.
            if (!TextUtils.isEmpty(imgpath)) {
                uploadAdapter.addData(imgpath);
                uploadAdapter.notifyDataSetChanged();
            }
        } else if (type == 2) {
            rlVideoimg.setVisibility(View.GONE);
            rvImages.setVisibility(View.VISIBLE);
            // A null or empty list leaves the grid with only its add cell.
            if (mTCVideoFileInfoList != null && mTCVideoFileInfoList.size() != 0) {
                uploadAdapter.addDatas(mTCVideoFileInfoList);
                uploadAdapter.notifyDataSetChanged();
            }
        } else if (type == 3) {
            mVideoOutputPath = this.getIntent().getStringExtra("value_2");
            thumbPath = this.getIntent().getStringExtra("value_3");
            rlVideoimg.setVisibility(View.VISIBLE);
            rvImages.setVisibility(View.GONE);
            // A null cover path becomes an empty File, so the loader never gets a null path.
            GlideUtils.loadImage(this, new File(null == thumbPath ? "" : thumbPath), false, rivVideoimg);
            // Width and height each come from a separate read of the same file's info;
            // releaseaction sends them with the post.
            width = TXVideoInfoReader.getInstance().getVideoFileInfo(mVideoOutputPath).width;
            height = TXVideoInfoReader.getInstance().getVideoFileInfo(mVideoOutputPath).height;
        }
    }

    private void setprogress() {
        mUploadProgressDialog = new ProgressDialog(this);
        mUploadProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mUploadProgressDialog.setCancelable(false);
        mUploadProgressDialog.setCanceledOnTouchOutside(false);
    }

    @OnClick({R.id.rl_add_address, R.id.rl_who_dynamic, R.id.tv_release, R.id.rl_permissions, R.id.tv_topic, R.id.tv_choose_cover})
    public void onViewClicked(View view) {
        // beFastClick drops rapid repeated taps before any screen is opened or an upload starts.
        if (beFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_add_address:
                // All sub-screens share request code 4001; onActivityResult separates them by
                // result code.
                startActivityForResult(PositioningActivity.class, 4001);
                break;
            case R.id.rl_who_dynamic:
                startActivityForResult(ChooseActivity.class, 4001);
                break;
            case R.id.tv_release:
                // A post must belong to a baby or a class, so nothing uploads until result 4005
                // has set babyid.
                if (TextUtils.isEmpty(babyid)) {
                    showToast("请选择谁的动态");
                    return;
                }
                if (type != 3) {
                    // Files still on the device are collected here; an empty grid only shows a
                    // toast and uploads nothing.
                    List<File> uploadDatas = uploadAdapter.getUploadDatas();
                    if (uploadDatas.size() > 0) {
                        releaseafiles(uploadDatas);
                    } else {
                        showToast("请选择图片");
                    }
                } else {
                    getvideokey();
                }
                break;
            case R.id.rl_permissions:
                Bundle bundle = new Bundle();
                bundle.putString("value_1", visibility);
                startActivityForResult(CanActivity.class, 4001, bundle);
                break;
            case R.id.tv_topic:
                // Appending '#' starts a topic at the end of the text, and the pattern set in
                // initViews colours it as the user types.
                StringBuffer stringBuffer = new StringBuffer(CommonUtil.getEditText(etContent));
                stringBuffer.append("#");
                etContent.setText(stringBuffer);
                break;
            case R.id.tv_choose_cover:
                Intent intent = new Intent(this, CoverChooseActivity.class);
                // The cover chooser gets the video path and returns the picked frame as result
                // 4004.
                intent.putExtra("value_1", mVideoOutputPath);
                startActivityForResult(intent, 4001);
                break;
        }
    }

    /**
     * Builds the post body and sends it. isPic picks IMAGE with the comma-joined uploaded paths,
     * or VIDEO with the cover and video URLs. On success it posts a refreshhomepage event, then
     * closes the screen; on error it hides the spinner and shows the server message.
     */
    private void releaseaction(boolean isPic, String resulturl, String coverurl) {
        showProgressDialog("发布中...");
        Map<String, Object> map = new HashMap<>();
        if (isPic) {
            map.put("type", "IMAGE");
            map.put("images", resulturl);
        } else {
            map.put("type", "VIDEO");
            map.put("cover", coverurl);
            map.put("video", resulturl);
        }
        // The post text also carries any #topics typed in it.
        map.put("title", CommonUtil.getEditText(etContent));
        map.put("longitude", lo);
        map.put("latitude", la);
        map.put("address", null == address ? "" : address);
        map.put("address_detail", null == addressde ? "" : addressde);
        map.put("width", width);
        map.put("height", height);
        map.put("visibility", visibility);
        // babyid can only be non-empty after result 4005, which sets btype as well. A btype of "0"
        // marks the id as a class, and the unused key is sent as an empty string.
        if (btype.equals("0")) {
            map.put("grade_id", babyid);
            map.put("baby_id", "");
        } else {
            map.put("baby_id", babyid);
            map.put("grade_id", "");
        }
        NetService.getInstance().actionrelease(map).compose(this.<String>bindLifeCycle()).subscribe(new CustomApiCallback<String>() {
            @Override
            protected void onResultError(ApiException e) {
                hideProgress();
                showToast(e.getDisplayMessage());
            }

            @Override
            public void onNext(String s) {
                hideProgress();
                showToast("发布成功");
                EventBus.getDefault().post(new EventBusEntity("refreshhomepage", 3));
                finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes: 4002 place, 4003 visibility, 4004 cover, 4005 subject; other codes are
        // ignored.
        if (requestCode == 4001) {
            switch (resultCode) {
                case 4002:
                    if (data != null) {
                        address = data.getStringExtra("value_1");
                        addressde = data.getStringExtra("value_2");
                        la = data.getDoubleExtra("value_3", 0.0);
                        lo = data.getDoubleExtra("value_4", 0.0);
                        // The chosen place name is shown in tvWho.
                        tvWho.setText(address);
                    }
                    break;
                case 4003:
                    if (data != null) {
                        visibility = data.getStringExtra("value_1");
                        // Any value other than KINSFOLK shows the second label.
                        tvVisible.setText(visibility.equals("KINSFOLK") ? "宝宝亲友团可见" : "我和宝宝直系亲属可见");
                    }
                    break;
                case 4004:
                    if (data != null) {
                        thumbPath = data.getStringExtra("value_1");
                        // A new cover replaces the preview at once and is the one startPublish
                        // uses.
                        GlideUtils.loadImage(this, new File(null == thumbPath ? "" : thumbPath), false, rivVideoimg);
                    }
                    break;
                case 4005:
                    // 获取班级当前宝宝选择
                    babyid = data.getStringExtra("value_1");
                    name = data.getStringExtra("value_2");
                    // btype is kept for releaseaction to choose between grade_id and baby_id.
                    btype = data.getStringExtra("value_3");
                    tvWhoDynamic.setText(name);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * ---------------------------------照片上传---------------------------------
     */
    @Override
    public void onItemClick(View view, int position, Object data, BaseAdapterWithHF<Object> quickAdapter) {
        // A delete icon removes that item. A picture opens a full-screen preview starting at the
        // tapped position. Any other tap counts only on a footer position and opens the picker for
        // the free slots.
        if (beFastClick()) {
            return;
        }
        if (view.getId() == R.id.img_delete) {
            uploadAdapter.deleteItemData(data);
        } else if (view.getId() == R.id.img_src) {
            List<String> allPaths = uploadAdapter.getAllDatas();
            List<PreviewInfoEntity> urlInfos = new ArrayList<>();
            for (String url : allPaths) {
                PreviewInfoEntity entity = new PreviewInfoEntity(url);
                urlInfos.add(entity);
            }
            GPreviewBuilder.from(this).to(PictureViewActivity.class).setData(urlInfos).setCurrentIndex(position).setSingleFling(true).setType(GPreviewBuilder.IndicatorType.Dot).setFullscreen(true).start();
        } else {
            // Positions at or past itemCount minus footerCount are footer cells. With 4 pictures
            // and a maximum of 9, the picker allows 5 more.
            if (position >= uploadAdapter.getItemCount() - uploadAdapter.getFooterCount()) {
                showPictureSelector(uploadAdapter.getMaxCount() - uploadAdapter.getItemRealCount());
            }
        }
    }

    private void showPictureSelector(int maxCount) {
        PictureSelectorUtil.showPictureSelectorMultiple(this, maxCount, true, new RxBusResultDisposable<ImageMultipleResultEvent>() {
            @Override
            protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                // Picked paths are appended to the grid; an empty selection adds nothing.
                ArrayList<String> paths = PictureSelectorUtil.convertMultipleResultToPath(imageMultipleResultEvent);
                if (paths.size() > 0) {
                    uploadAdapter.addDatas(paths);
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a touch-down is checked, and the event is always passed on to the normal dispatch
        // afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(this, v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void hideKeyboard(Context context, IBinder windowToken) {
    }

    /**
     * Replaced by the server's bucket and region in releaseafiles before the transfer manager is
     * built or any upload starts.
     */
    String bucket = "example-bucket-0000000000";
    String region = "ap-chengdu";
    /**
     * Holds only the most recently started upload; each file gets its own task.
     */
    private COSXMLUploadTask cosxmlUploadTask;
    private TransferManager transferManager;
    private QCloudCredentialProvider credentialProvider;

    /**
     * Fetches temporary COS credentials and sets bucket and region from them. It then builds the
     * transfer manager and compresses each file synchronously with Luban. Next it starts one
     * upload per compressed file, all running at once, and posts the joined paths after the last
     * one succeeds.
     */
    private void releaseafiles(List<File> filepaths) {
        showProgressDialog(getString(R.string.wait));
        NetService.getInstance().commontencentkey().compose(this.<TenXunUploadParams>bindLifeCycle()).subscribe(new CustomApiCallback<TenXunUploadParams>() {
            @Override
            protected void onResultError(ApiException e) {
                hideProgress();
                showToast(e.getDisplayMessage());
            }

            @Override
            public void onNext(TenXunUploadParams params) {
                bucket = params.getBucketName();
                region = params.getRegional();
                // Must run before the upload loop because it creates the transferManager used
                // there.
                iniTenxun(params.getSecretId(), params.getSecretKey(), params.getToken());
                final List<String> files = new ArrayList<>();
                for (File file : filepaths) {
                    // A missing, directory or empty file, or one whose compression fails with
                    // IOException, throws and aborts the whole batch.
                    if (file != null && file.exists() && !file.isDirectory() && file.length() > 0) {
                        try {
                            String path = Luban.with(ReleaseActivity.this).load(file).get().getPath();
                            files.add(path);
                        } catch (IOException e) {
                            e.printStackTrace();
                            throw new ResultException(205, "LuBanUtils compress image error");
                        }
                    } else {
                        throw new ResultException(205, "LuBanUtils compress image error");
                    }
                }
                final List<String> resultImages = new ArrayList<>();
                for (String path : files) {
                    // The suffix keeps its dot, so "a.jpg" gives ".jpg".
                    String suffix = path.substring(path.lastIndexOf("."));
                    // Object key is "/" + the user's object id + "/" + a random UUID + suffix. The
                    // random name keeps two pictures with the same file name from overwriting each
                    // other.
                    final String savepath = "/" + DataSharedPreferences.getUserBean().getObject_id() + "/" + UUID.randomUUID().toString() + suffix;
                    cosxmlUploadTask = transferManager.upload(bucket, savepath, path, null);
                    cosxmlUploadTask.setCosXmlResultListener(new MainThreadResultListener(ReleaseActivity.this, new CosXmlResultListener() {
                        @Override
                        public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                            COSXMLUploadTask.COSXMLUploadTaskResult uploadTaskResult = (COSXMLUploadTask.COSXMLUploadTaskResult) result;
                            Log.d("TEST", "Success: " + uploadTaskResult.printResult());
                            // Paths are stored in the order uploads finish, not the grid order.
                            // The count reaches files.size() only once every upload has succeeded,
                            // so the post is sent once.
                            resultImages.add(savepath);
                            if (resultImages.size() == files.size()) {
                                StringBuffer stringBuffer = new StringBuffer();
                                for (String url : resultImages) {
                                    // The buffer is empty only before the first path, so each
                                    // later path gets a leading comma, giving "/u/x.jpg,/u/y.png".
                                    if (stringBuffer.length() > 1) {
                                        stringBuffer.append(",");
                                    }
                                    stringBuffer.append(url);
                                }
                                releaseaction(true, stringBuffer.toString(), "");
                            }
                        }

                        @Override
                        public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                            // A failed upload hides the spinner and shows a toast. Because it adds
                            // no path, the count never reaches files.size() and the post is not
                            // sent.
                            hideProgress();
                            // The client exception is preferred for the log; otherwise the service
                            // exception message is used.
                            String errorMsg = clientException != null ? clientException.toString() : serviceException.getMessage();
                            Log.d("TEST", "Failed: " + errorMsg);
                            showToast("上传出错");
                        }
                    }));
                }
            }
        });
    }

    private void iniTenxun(String secretId, String secretKey, String token) {
        // Uses the region just set from the server, over HTTPS.
        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                .setRegion(region)
                .isHttps(true)
                .setDebuggable(true)
                .builder();
        credentialProvider = new MyCredentialProvider(secretId, secretKey, token);
        TransferConfig transferConfig = new TransferConfig.Builder().build();
        CosXmlService cosXmlService = new CosXmlService(this, serviceConfig, credentialProvider);
        transferManager = new TransferManager(cosXmlService, transferConfig);
    }

    /**
     * Hands the SDK one fixed session credential built from the server's temporary id, key and
     * token. Begin and expiry are in seconds and fixed when the provider is created, so each fetch
     * returns the same window, ending 10000 seconds (about 2.8 hours) later.
     */
    public class MyCredentialProvider extends BasicLifecycleCredentialProvider {
        String sessionToken;
        String tmpSecretId;
        String tmpSecretKey;
        long expiredTime = System.currentTimeMillis() / 1000 + 10000;
        long beginTime = System.currentTimeMillis() / 1000;

        public MyCredentialProvider(String tmpSecretId, String tmpSecretKey, String sessionToken) {
            this.tmpSecretId = tmpSecretId;
            this.tmpSecretKey = tmpSecretKey;
            this.sessionToken = sessionToken;
        }

        @Override
        protected QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException {
            return new SessionQCloudCredentials(tmpSecretId, tmpSecretKey, sessionToken, beginTime, expiredTime);
        }
    }

    /**
     * Fetches the video upload signature from the server. On success it hides the spinner and
     * starts the publish; on error it shows the server message.
     */
    private void getvideokey() {
        showProgressDialog(getString(R.string.wait));
        NetService.getInstance().videokey().compose(this.<String>bindLifeCycle()).subscribe(new CustomApiCallback<String>() {
            @Override
            protected void onResultError(ApiException e) {
                hideProgress();
                showToast(e.getDisplayMessage());
            }

            @Override
            public void onNext(String s) {
                hideProgress();
                startPublish(s);
            }
        });
    }

    /**
     * Shows the non-cancelable upload dialog at 0%. It reuses one TXUGCPublish and sets this
     * activity as the listener that receives progress and completion. It then starts the upload
     * and watches connectivity while it runs.
     */
    private void startPublish(String signature) {
        mUploadProgressDialog.show();
        mUploadProgressDialog.setMessage("上传中0%");
        if (mVideoPublish == null) {
            mVideoPublish = new TXUGCPublish(getApplicationContext());
        }
        mVideoPublish.setListener(this);
        TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
        // 上传签名
        param.signature = signature;
        // 视频文件路径
        param.videoPath = mVideoOutputPath;
        // 封面文件路径
        param.coverPath = thumbPath;
        mVideoPublish.publishVideo(param);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        if (mNetchangeReceiver == null) {
            mNetchangeReceiver = new NetchangeReceiver();
        }
        // Registered on the application context, the same context onDestroy unregisters from.
        getApplicationContext().registerReceiver(mNetchangeReceiver, intentFilter);
    }

    @Override
    public void onPublishProgress(long uploadBytes, long totalBytes) {
        // The product is formed in long before dividing, so large files don't overflow; 3,000,000
        // of 12,000,000 bytes shows 25%.
        int progress = (int) (uploadBytes * 100 / totalBytes);
        mUploadProgressDialog.setMessage("上传中" + progress + "%");
    }

    @Override
    public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult txPublishResult) {
        mUploadProgressDialog.dismiss();
        // retCode 0 is success: the returned video and cover URLs are posted with the size read in
        // initViews. Any other code shows the SDK's message and posts nothing.
        if (txPublishResult.retCode == 0) {
            releaseaction(false, txPublishResult.videoURL, txPublishResult.coverURL);
        } else {
            showToast("视频发布失败onPublishComplete:" + txPublishResult.descMsg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mNetchangeReceiver != null) {
            // Unregisters the connectivity receiver that startPublish registered on the
            // application context.
            getApplicationContext().unregisterReceiver(mNetchangeReceiver);
        }
    }

    /**
     * 监控网络
     */
    public class NetchangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                if (!TCUtils.isNetworkAvailable(ReleaseActivity.this)) {
                    showToast("网络断开视频上传失败");
                }
            }
        }
    }
}
