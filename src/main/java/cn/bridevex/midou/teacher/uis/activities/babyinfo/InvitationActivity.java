/*
 * Shows a QR code that invites either parents or teachers into a class, and lets the user share
 * the invitation link. The intent extra value_1 selects the audience: 1, also the default, means
 * parents, and any other value means teachers. initViews reads three intent extras, shows a
 * progress dialog and asks NetService for a BabyCodeEntity through one of two calls. Both
 * callbacks hide the dialog, fill in the class name, school, logo, certification badge and three
 * text fields, and draw the QR code from the returned url. The loaded entity is kept in
 * babyCodeEntitys, which shoarebabyurl reads when tv_complete is clicked; until a response
 * arrives, sharing does nothing.
 */
package cn.bridevex.midou.teacher.uis.activities.babyinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bridevex.midou.teacher.R;
import cn.bridevex.midou.teacher.entities.BabyCodeEntity;
import cn.bridevex.midou.teacher.nets.CustomApiCallback;
import cn.bridevex.midou.teacher.nets.NetService;
import cn.bridevex.midou.teacher.utils.ViewBitmapUtils;
import cn.sharesdk.framework.Platform;

import com.gyf.barlibrary.ImmersionBar;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseSwipeBackActivity;
import com.leo.afbaselibrary.utils.GlideUtils;
import com.leo.afbaselibrary.utils.ScreenUtil;
import com.product.library.social.ShareDialog;
import com.product.library.social.ShareEntity;

public class InvitationActivity extends BaseSwipeBackActivity {

    /**
     * These fields are package-visible so that InvitationActivity_ViewBinding can assign them and
     * null them again in unbind.
     */
    LinearLayout llAll;
    LinearLayout ll_baby1;
    ImageView ivCode;
    ImageView iv_header1;
    TextView tv_name1;
    TextView tv_age1;
    TextView tv_action;
    TextView tv_img;
    TextView tv_video;
    LinearLayout ll_allcode;
    ImageView ivCertification;
    TextView tvComplete;
    TextView tvTitleBottom;
    /**
     * Copy of the value_1 extra: 1 selects the parent request, and any other value selects the
     * teacher request.
     */
    private int type;
    private String classid;
    /**
     * Read from value_3 and used only by the teacher request; classid comes from value_2 and is
     * used by both requests.
     */
    private String phone;
    /**
     * Holds the last non-null response. It is null until onNext receives one, and shoarebabyurl
     * reads it.
     */
    private BabyCodeEntity babyCodeEntitys;

    @Override
    protected String getTitleText() {
        // Reads value_1 with the same default as initViews, so a missing extra gives the parent
        // wording. For example, value_1 = 2 sets the teacher text on the share button, the hint
        // under the code and the title. tvComplete and tvTitleBottom are dereferenced here, so
        // they must already be bound.
        int value_1 = getIntent().getIntExtra("value_1", 1);
        tvComplete.setText(value_1 == 1 ? "分享邀请链接给家长" : "分享邀请链接给老师");
        tvTitleBottom.setText(value_1 == 1 ? "请家长用微信扫描二维码" : "请老师用微信扫描二维码");
        return value_1 == 1 ? "邀请宝宝进入班级" : "邀请老师进入班级";
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_invitation;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        // A missing value_1 becomes 1. Missing value_2 or value_3 extras come back as null and are
        // passed on to the request unchanged.
        type = getIntent().getIntExtra("value_1", 1);
        classid = getIntent().getStringExtra("value_2");
        phone = getIntent().getStringExtra("value_3");

        ImmersionBar.with(this).init();
        // The dialog shown here is hidden in both the error callback and onNext, so every
        // completed request closes it.
        showProgressDialog(getString(R.string.wait));
        if (type == 1) {
            NetService.getInstance().babyqrcode(classid)
                    .compose(bindLifeCycle())
                    .subscribe(new CustomApiCallback<BabyCodeEntity>() {
                        @Override
                        protected void onResultError(ApiException ex) {
                            hideProgress();
                            showToast(ex.getDisplayMessage());
                        }

                        @Override
                        public void onNext(BabyCodeEntity tListInfo) {
                            hideProgress();
                            // A null result still closes the dialog but leaves the views and
                            // babyCodeEntitys untouched.
                            if (tListInfo != null) {
                                babyCodeEntitys = tListInfo;
                                if (tListInfo != null) {
                                    tv_name1.setText(tListInfo.getGrade().getGrade_name());
                                    tv_age1.setText(tListInfo.getGrade().getSchool_name());
                                    GlideUtils.loadAvatarImage(InvitationActivity.this, tListInfo.getGrade().getLogo(), iv_header1);
                                }

                                // Visibility is set in both branches, so the badge always matches
                                // the latest response, not the layout default.
                                if (tListInfo.getGrade().isAuthentication()) {
                                    ivCertification.setVisibility(View.VISIBLE);
                                } else {
                                    ivCertification.setVisibility(View.GONE);
                                }
                                tv_action.setText(tListInfo.getAction());
                                tv_img.setText(tListInfo.getPhoto());
                                tv_video.setText(tListInfo.getVideo());
                                // The QR code is drawn only when the url is non-empty. It is
                                // rendered as a 130 dp square converted to pixels, and that same
                                // url is what gets shared later.
                                if (!TextUtils.isEmpty(tListInfo.getUrl())) {
                                    ll_allcode.setVisibility(View.VISIBLE);
                                    ivCode.setImageBitmap(ViewBitmapUtils.createQrCode(InvitationActivity.this, tListInfo.getUrl(), ScreenUtil.dp2px(130), ScreenUtil.dp2px(130)));
                                }
                            }
                        }
                    });

        } else {
            // The teacher branch differs only in the request, which uses phone as well as classid.
            // The view filling copies the parent branch, so a change to one branch must be made in
            // the other too.
            NetService.getInstance().qrcodeteacher(phone, classid)
                    .compose(bindLifeCycle())
                    .subscribe(new CustomApiCallback<BabyCodeEntity>() {
                        @Override
                        protected void onResultError(ApiException ex) {
                            hideProgress();
                            showToast(ex.getDisplayMessage());
                        }

                        @Override
                        public void onNext(BabyCodeEntity tListInfo) {
                            hideProgress();
                            if (tListInfo != null) {
                                babyCodeEntitys = tListInfo;
                                if (tListInfo != null) {
                                    tv_name1.setText(tListInfo.getGrade().getGrade_name());
                                    tv_age1.setText(tListInfo.getGrade().getSchool_name());
                                    GlideUtils.loadAvatarImage(InvitationActivity.this, tListInfo.getGrade().getLogo(), iv_header1);
                                }

                                if (tListInfo.getGrade().isAuthentication()) {
                                    ivCertification.setVisibility(View.VISIBLE);
                                } else {
                                    ivCertification.setVisibility(View.GONE);
                                }
                                tv_action.setText(tListInfo.getAction());
                                tv_img.setText(tListInfo.getPhoto());
                                tv_video.setText(tListInfo.getVideo());
                                if (!TextUtils.isEmpty(tListInfo.getUrl())) {
                                    ll_allcode.setVisibility(View.VISIBLE);
                                    ivCode.setImageBitmap(ViewBitmapUtils.createQrCode(InvitationActivity.this, tListInfo.getUrl(), ScreenUtil.dp2px(130), ScreenUtil.dp2px(130)));
                                }
                            }
                        }
                    });
        }

    }

    /**
     * Receives clicks from the binding class. It returns early when beFastClick() is true, and
     * acts only on tv_complete; any other id is ignored.
     */
    public void onViewClicked(View view) {
        if (beFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_complete:
                shoarebabyurl();
                break;
            default:
                break;
        }
    }

    /**
     * Builds one ShareParams from the entity's share title, content, image and url, and hands it
     * to ShareDialog through a provider.
     */
    private void shoarebabyurl() {
        // Nothing to share until the invitation data has loaded
        if (babyCodeEntitys == null) {
            return;
        }

        //社交分享
        final Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(babyCodeEntitys.getShare_title());
        sp.setText(babyCodeEntitys.getShare_content());
        sp.setImageUrl(babyCodeEntitys.getShare_image());
        sp.setUrl(babyCodeEntitys.getUrl());
        // web page share type
        sp.setShareType(4);

        // The provider returns the same sp for WeChat and WeChat Moments and null for every other
        // channel, so only those two get share parameters from this screen.
        new ShareDialog(this, new ShareDialog.ShareParamsProvider() {
            @Override
            public Platform.ShareParams getParamsWeChat() {
                return sp;
            }

            @Override
            public String getParamsMore() {
                return null;
            }

            @Override
            public ShareEntity getShareEntity() {
                return null;
            }

            @Override
            public Platform.ShareParams getParamsSina() {
                return null;
            }

            @Override
            public Platform.ShareParams getParamsWeChatMoments() {
                return sp;
            }

            @Override
            public Platform.ShareParams getParamsWeChatImages() {
                return null;
            }

            @Override
            public Platform.ShareParams getParamsQQ() {
                return null;
            }
        }).show();
    }

}
