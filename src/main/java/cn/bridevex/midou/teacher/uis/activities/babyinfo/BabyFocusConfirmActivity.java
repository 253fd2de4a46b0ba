/*
 * Shows a pending follow or invitation request, lets the user approve or reject it, and closes
 * once the server accepts either answer. init reads the request id and type from the intent, and
 * onRefresh loads the request and fills the views. onViewClicked starts approval directly, or
 * rejection after a confirmation dialog. Both actions post the same id and finish the activity on
 * success, while errors only show a toast and leave the screen as it was.
 */
package cn.bridevex.midou.teacher.uis.activities.babyinfo;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bridevex.midou.teacher.R;
import cn.bridevex.midou.teacher.entities.AttentionConfirmEntity;
import cn.bridevex.midou.teacher.nets.CustomApiCallback;
import cn.bridevex.midou.teacher.nets.NetService;
import cn.bridevex.midou.teacher.uis.dialogs.TipDialog;

import com.gyf.barlibrary.ImmersionBar;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingActivity;
import com.leo.afbaselibrary.utils.GlideUtils;

/**
 * describe:关注确认
 */

public class BabyFocusConfirmActivity extends BaseStateRefreshingActivity {
    LinearLayout llall;
    ImageView ivHeader;
    TextView tvName;
    TextView tvAge;
    TextView tvBabyNamelist;
    TextView tvFrides;
    TextView tvResults;
    TextView tvComplete;
    TextView tvDelete;
    TextView tvHint;
    TextView ivBabyHeader;
    /**
     * Request id from the value_1 extra; every network call in this class sends it unchanged.
     */
    private String id;
    /**
     * Holds the last composed name line built in onRefresh; nothing else here reads it.
     */
    private String content;
    /**
     * 0：宝宝；1：老师；2：家长
     */
    private int type = 0;

    @Override
    public void init(Bundle savedInstanceState) {
        // The extras are read before super.init so id and type are already set for anything
        // super.init starts.
        id = getIntent().getStringExtra("value_1");
        type = getIntent().getIntExtra("value_2", 0);
        super.init(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).init();

        // Header text changes only for types 0, 1 and 2; any other value keeps the layout's text.
        if (type == 0) {
            ivBabyHeader.setText("宝宝关注确认");
        } else if (type == 1) {
            ivBabyHeader.setText("邀请老师确认");
        } else if (type == 2) {
            ivBabyHeader.setText("邀请家长确认");
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_baby_focus_confirm;
    }

    @Override
    protected String getTitleText() {
        return "宝宝关注确认";
    }

    public void onViewClicked(View view) {
        // Any click for which beFastClick returns true is dropped before both branches, including
        // the reject dialog.
        if (beFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_complete:
                babyverifyThrough();
                break;
            case R.id.tv_delete:
                // Rejection only goes through the dialog's ensure button; cancel does nothing, so
                // the request stays pending.
                TipDialog<String> stringTipDialog = new TipDialog<>(this);
                stringTipDialog.setOnOperatClickListener(new TipDialog.OnOperatClickListener<String>() {
                    @Override
                    public void onEnsureClick(String string) {
                        babyverifyRemove();
                    }

                    @Override
                    public void onCancelClick(String string) {
                    }
                });
                stringTipDialog.show("确定要拒绝此申请吗?");
                break;
        }
    }

    @Override
    public void onRefresh() {
        NetService.getInstance().attentionconfirm(id)
                .compose(this.<AttentionConfirmEntity>bindLifeCycle())
                .subscribe(new CustomApiCallback<AttentionConfirmEntity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        // On error the page reports state 3 and shows the server's message; the
                        // views keep whatever they showed before.
                        loadingComplete(3);
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(AttentionConfirmEntity attentionConfirmEntity) {
                        // llall becomes visible even when the entity is null, before state 1 is
                        // reported.
                        llall.setVisibility(View.VISIBLE);
                        if (null != attentionConfirmEntity) {
                            // A handled request shows its result text instead of the two buttons
                            // and disables tvFrides. An open request does the reverse, so the
                            // buttons appear only while a decision is possible.
                            if (attentionConfirmEntity.isHandler()) {
                                tvResults.setVisibility(View.VISIBLE);
                                tvComplete.setVisibility(View.GONE);
                                tvDelete.setVisibility(View.GONE);
                                tvResults.setText(attentionConfirmEntity.getHandler_result());
                                tvFrides.setEnabled(false);
                            } else {
                                tvResults.setVisibility(View.GONE);
                                tvComplete.setVisibility(View.VISIBLE);
                                tvDelete.setVisibility(View.VISIBLE);
                                tvFrides.setEnabled(true);
                            }
                            tvHint.setText(attentionConfirmEntity.getHint());
                            if (TextUtils.isEmpty(attentionConfirmEntity.getRelation())) {
                                tvFrides.setVisibility(View.GONE);
                            } else {
                                tvFrides.setVisibility(View.VISIBLE);
                                tvFrides.setText(attentionConfirmEntity.getRelation());
                            }
                            GlideUtils.loadAvatarImage(BabyFocusConfirmActivity.this, attentionConfirmEntity.getPhoto(), ivHeader);
                            tvName.setText(attentionConfirmEntity.getNickname());
                            // tvAge is written only for a non-empty note; otherwise it keeps its
                            // layout or earlier text.
                            if (!TextUtils.isEmpty(attentionConfirmEntity.getNote())) {
                                tvAge.setText(attentionConfirmEntity.getNote());
                            }
                            // Null or empty parts become empty strings so their lengths can bound
                            // the spans below.
                            String before = TextUtils.isEmpty(attentionConfirmEntity.getBaby_name_before()) ? "" : attentionConfirmEntity.getBaby_name_before();
                            String name = TextUtils.isEmpty(attentionConfirmEntity.getBaby_name()) ? "" : attentionConfirmEntity.getBaby_name();
                            String after = TextUtils.isEmpty(attentionConfirmEntity.getBaby_name_after()) ? "" : attentionConfirmEntity.getBaby_name_after();
                            content = before + name + after;
                            SpannableString spannableString = new SpannableString(content);
                            ForegroundColorSpan nameSpan = new ForegroundColorSpan(getResources().getColor(R.color.colorAccent));
                            // The name range starts at before.length() and runs for name.length()
                            // chars. For example, before "Ask ", name "Lily" and after " to join"
                            // give content "Ask Lily to join", with color and bold on chars 4 to
                            // 8.
                            spannableString.setSpan(nameSpan, before.length(), before.length() + name.length(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                            spannableString.setSpan(boldSpan, before.length(), before.length() + name.length(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tvBabyNamelist.setText(spannableString);

                            loadingComplete(0);
                        } else {
                            loadingComplete(1);
                        }
                    }
                });
    }

    /**
     * 宝宝关注通过
     */
    private void babyverifyThrough() {
        // The progress dialog is hidden on both outcomes; success shows the server's string and
        // closes the screen.
        showProgressDialog(getString(R.string.wait));
        NetService.getInstance().babyverifyThrough(id)
                .compose(this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {

                    @Override
                    protected void onResultError(ApiException ex) {
                        hideProgress();
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(String result) {
                        hideProgress();
                        showToast(result);
                        finish();
                    }
                });
    }

    /**
     * 宝宝关注申请拒绝
     */
    private void babyverifyRemove() {
        // Same flow as babyverifyThrough but calls the reject endpoint; it runs only from the
        // confirmation dialog.
        showProgressDialog(getString(R.string.wait));
        NetService.getInstance().babyverifyRemove(id)
                .compose(this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {

                    @Override
                    protected void onResultError(ApiException ex) {
                        hideProgress();
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(String result) {
                        hideProgress();
                        showToast(result);
                        finish();
                    }
                });
    }
}
