/*
 * Shows a user's home page: cover, avatar, nickname, signature, praise, follow and fan counts, and
 * tags, loaded by onRefresh from parentshome with the id in "value_1". initViews sets mine once by
 * comparing that id with the object_id of the user in DataSharedPreferences. That flag shows the
 * edit and settings icons, adds the trailing add-tag chip and gates the cover change. The nickname
 * and signature are EditTexts switched by edit: the first tap enables a field and the second saves
 * it through parentsinfomodify. Tags go through parentstagadd; a new cover is uploaded first and
 * then registered with parentsbgimg.
 */
package cn.bridevex.midou.teacher.uis.activities.babyinfo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import cn.bridevex.midou.teacher.R;
import cn.bridevex.midou.teacher.data.DataSharedPreferences;
import cn.bridevex.midou.teacher.entities.ParentsHomeEntity;
import cn.bridevex.midou.teacher.nets.CustomApiCallback;
import cn.bridevex.midou.teacher.nets.NetService;
import cn.bridevex.midou.teacher.nets.TXUpload;
import cn.bridevex.midou.teacher.uis.system.SttingsActivity;
import cn.bridevex.midou.teacher.uis.widgets.VpSwipeRefreshLayout;
import cn.bridevex.midou.teacher.utils.CommonUtil;
import cn.bridevex.midou.teacher.utils.PictureSelectorUtil;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener;

import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseSwipeBackActivity;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.utils.GlideUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A user's home (user id in "value_1"): cover, avatar, name, signature, counts and labels. The
 * owner changes the cover, edits the name and the signature in place and adds labels.
 */
public class MyBabyDetailsActivity extends BaseSwipeBackActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Text of the trailing chip; it is in labels only when mine, and the click handler relies on
     * it being the last item.
     */
    private static final String ADD_LABEL = "+ 添加标签";

    @BindView(R.id.ll_all)
    RelativeLayout llAll;
    @BindView(R.id.vp_refresh)
    VpSwipeRefreshLayout preRefresh;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.rl_title)
    FrameLayout rlTitle;
    @BindView(R.id.toolbar)
    Toolbar toolBar;
    @BindView(R.id.rv_lable)
    RecyclerView rvLable;
    @BindView(R.id.ll_titlelayout)
    LinearLayout llTitlelayout;
    @BindView(R.id.tv_name_title)
    TextView tvNameTitle;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_name)
    EditText tvName;
    @BindView(R.id.tv_singturet)
    TextView tvSingturet;
    @BindView(R.id.tv_singture)
    EditText tvSingture;
    @BindView(R.id.tv_zan)
    TextView tvZan;
    @BindView(R.id.tv_guanzhu)
    TextView tvGuanzhu;
    @BindView(R.id.tv_fensi)
    TextView tvFensi;
    @BindView(R.id.pre_v_back)
    ImageView prevBack;
    @BindView(R.id.iv_stting)
    ImageView ivStting;
    @BindView(R.id.iv_edit_name)
    ImageView ivEditName;
    @BindView(R.id.iv_edit_dy)
    ImageView ivEditDy;
    @BindView(R.id.tv_title_release)
    TextView tvTitleRelease;
    @BindView(R.id.tv_title_like)
    TextView tvTitleLike;
    @BindView(R.id.focus_on)
    TextView focusOn;

    /**
     * User id from the "value_1" extra, sent by every request here.
     */
    private String id;
    /**
     * Set once in initViews; a null id gives false.
     */
    private boolean mine;
    /**
     * Tags from the last response plus, for the owner, ADD_LABEL at the end; rebuilt on every
     * refresh.
     */
    private List<String> labels = new ArrayList<>();
    private MultiItemTypeAdapter<String> labelAdapter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_baby_details;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        id = getIntent().getStringExtra("value_1");
        // The id is checked for null first, so a missing extra means a page that is not the
        // owner's.
        mine = id != null && id.equals(DataSharedPreferences.getUserBean().getObject_id());
        int ownerOnly = mine ? View.VISIBLE : View.GONE;
        ivEditName.setVisibility(ownerOnly);
        ivEditDy.setVisibility(ownerOnly);
        ivStting.setVisibility(ownerOnly);
        // The follow button stays hidden in every case here.
        focusOn.setVisibility(View.GONE);
        // The tags scroll horizontally as a single row of chips.
        rvLable.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        labelAdapter = new BaseAdapter<String>(this, R.layout.activity_between_item, labels) {
            @Override
            protected void convert(CommonHolder holder, String label, int position) {
                holder.setText(R.id.tv_price_interval, label);
            }
        };
        rvLable.setAdapter(labelAdapter);
        labelAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                // With tags ["a", "b"] and mine, labels is ["a", "b", ADD_LABEL], so only position
                // 2 opens addLabel; when not mine, tapping a tag does nothing.
                if (mine && position == labels.size() - 1) {
                    addLabel();
                }
            }
        });
        preRefresh.setOnRefreshListener(this);
        // setRefreshing(true) only shows the spinner and does not call the listener, so onRefresh
        // is called directly for the first load.
        preRefresh.setRefreshing(true);
        onRefresh();
    }

    @OnClick({R.id.iv_bg, R.id.iv_header, R.id.iv_stting, R.id.iv_edit_name, R.id.iv_edit_dy})
    public void onViewClicked(View view) {
        if (beFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_bg:
                // Only the owner can start a cover change.
                if (mine) {
                    chooseCover();
                }
                break;
            case R.id.iv_stting:
                startActivity(SttingsActivity.class);
                break;
            case R.id.iv_edit_name:
                // The key becomes the field name sent to parentsinfomodify, so "nickname" and
                // "signature" must match what the server reads.
                edit(tvName, "nickname");
                break;
            case R.id.iv_edit_dy:
                edit(tvSingture, "signature");
                break;
        }
    }

    @Override
    public void onRefresh() {
        NetService.getInstance()
                .parentshome(id)
                .compose(this.<ParentsHomeEntity>bindLifeCycle())
                .subscribe(new CustomApiCallback<ParentsHomeEntity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        // Both callbacks stop the spinner, whether the load came from initViews or
                        // a pull.
                        preRefresh.setRefreshing(false);
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(ParentsHomeEntity entity) {
                        preRefresh.setRefreshing(false);
                        // A null cover in the response leaves whatever image ivBg already shows.
                        if (entity.getBgimg() != null) {
                            GlideUtils.loadImage(MyBabyDetailsActivity.this, entity.getBgimg(), true, ivBg);
                        }
                        GlideUtils.loadAvatarImage(MyBabyDetailsActivity.this, entity.getPhoto(), ivHeader);
                        tvName.setText(entity.getNickname());
                        tvNameTitle.setText(entity.getNickname());
                        tvSingture.setText(entity.getSignature());
                        tvZan.setText(entity.getPraise_num() + " 获赞");
                        tvGuanzhu.setText(entity.getFollow_num() + " 关注");
                        tvFensi.setText(entity.getFans_num() + " 粉丝");
                        // labels is cleared first so repeated refreshes never stack duplicate tags
                        // or a second ADD_LABEL chip.
                        labels.clear();
                        if (entity.getTags() != null) {
                            labels.addAll(entity.getTags());
                        }
                        // the owner's last chip adds a label
                        if (mine) {
                            labels.add(ADD_LABEL);
                        }
                        labelAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * First tap opens the field for typing, the second saves it with parentsinfomodify.
     */
    private void edit(final EditText editText, String key) {
        // On the first tap the field is enabled, focused and its cursor put at the end, and
        // nothing is sent.
        if (!editText.isEnabled()) {
            editText.setEnabled(true);
            editText.requestFocus();
            editText.setSelection(editText.length());
            return;
        }
        // Only the nickname must be non-empty; an empty signature is sent as typed.
        if ("nickname".equals(key) && CommonUtil.editTextIsEmpty(editText)) {
            showToast("请输入昵称");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("object_id", id);
        map.put(key, CommonUtil.getEditText(editText));
        showProgressDialog(getString(R.string.wait));
        NetService.getInstance()
                .parentsinfomodify(map)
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
                        // The field is disabled only on success; after an error it stays editable,
                        // so the next tap tries the save again.
                        editText.setEnabled(false);
                        showToast("修改成功");
                        onRefresh();
                    }
                });
    }

    /**
     * Asks for a tag in a dialog and posts it with parentstagadd; an empty entry only shows a
     * toast, and success re-runs onRefresh so the list and the trailing chip are rebuilt.
     */
    private void addLabel() {
        final EditText input = new EditText(this);
        new AlertDialog.Builder(this)
                .setTitle("添加标签")
                .setView(input)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (CommonUtil.editTextIsEmpty(input)) {
                            showToast("请输入标签");
                            return;
                        }
                        // No progress dialog is shown for this request; the result comes back
                        // through onRefresh.
                        NetService.getInstance()
                                .parentstagadd(id, CommonUtil.getEditText(input))
                                .compose(MyBabyDetailsActivity.this.<String>bindLifeCycle())
                                .subscribe(new CustomApiCallback<String>() {
                                    @Override
                                    protected void onResultError(ApiException ex) {
                                        showToast(ex.getDisplayMessage());
                                    }

                                    @Override
                                    public void onNext(String s) {
                                        onRefresh();
                                    }
                                });
                    }
                })
                .show();
    }

    private void chooseCover() {
        // The selected image comes back through cropAfter; the onEvent callback is left empty.
        PictureSelectorUtil.showPictureSelectorSingle(this, true, true, new RxBusResultDisposable<ImageRadioResultEvent>() {
            @Override
            protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {
            }
        }, new IRadioImageCheckedListener() {
            @Override
            public void cropAfter(Object t) {
                // cropAfter receives an Object, which is cast to File for the upload.
                uploadCover((File) t);
            }

            @Override
            public boolean isActivityFinish() {
                return true;
            }
        });
    }

    /**
     * Uploads the file through TXUpload first, then registers the first returned image address as
     * the cover with parentsbgimg.
     */
    private void uploadCover(final File file) {
        NetService.getInstance().txuploadFile(this, file, new TXUpload.OnUploadCompletedListener() {
            @Override
            public void uploadSuccess(List<String> images) {
                NetService.getInstance()
                        .parentsbgimg(images.get(0))
                        .compose(MyBabyDetailsActivity.this.<String>bindLifeCycle())
                        .subscribe(new CustomApiCallback<String>() {
                            @Override
                            protected void onResultError(ApiException ex) {
                                showToast(ex.getDisplayMessage());
                            }

                            @Override
                            public void onNext(String s) {
                                // On success the cover is drawn from the local file, not fetched
                                // again from the server.
                                GlideUtils.loadImage(MyBabyDetailsActivity.this, file, false, ivBg);
                            }
                        });
            }

            @Override
            public void uploadFailed(ApiException ex) {
                // A failed upload shows its message, and parentsbgimg is never called.
                showToast(ex.getDisplayMessage());
            }
        });
    }
}
