/*
 * Shows one baby's profile header and a paged list of its posts. onRefresh fetches the details for
 * the id read in initViews, fills the header, then reloads the first page through loadDynamics.
 * loadDynamics shares the page, totalPages and loading fields with the scroll listener, which asks
 * for the next page once the list is dragged to its end and no page request is out. Renaming goes
 * through babyeditor and re-runs onRefresh on success. share fetches a link and passes one set of
 * share params to a ShareDialog for WeChat and WeChat Moments.
 */
package cn.bridevex.midou.teacher.uis.activities.babyinfo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import cn.bridevex.midou.teacher.R;
import cn.bridevex.midou.teacher.entities.BabyDetailEntity;
import cn.bridevex.midou.teacher.entities.DynamicEntity;
import cn.bridevex.midou.teacher.entities.ShareLinkEntity;
import cn.bridevex.midou.teacher.nets.CustomApiCallback;
import cn.bridevex.midou.teacher.nets.NetService;
import cn.bridevex.midou.teacher.uis.activities.user.DynamicDetailsActivity;
import cn.bridevex.midou.teacher.uis.adapters.DynamicAdapter;
import cn.bridevex.midou.teacher.uis.widgets.VpSwipeRefreshLayout;
import cn.bridevex.midou.teacher.utils.CommonUtil;
import cn.sharesdk.framework.Platform;

import com.leo.afbaselibrary.nets.entities.PageListEntity;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingActivity;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.utils.GlideUtils;
import com.product.library.social.ShareDialog;
import com.product.library.social.ShareEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 宝宝详情: the baby (id in "value_1") with its counts and its posts; edit the name, share.
 */
public class BabyDetailsActivity extends BaseStateRefreshingActivity {

    @BindView(R.id.iv_headers)
    ImageView ivHeaders;
    @BindView(R.id.tv_nameand_genders)
    TextView tvNameandGenders;
    @BindView(R.id.tv_ages)
    TextView tvAges;
    @BindView(R.id.num_dynamics)
    TextView numDynamics;
    @BindView(R.id.num_friendss)
    TextView numFriendss;
    @BindView(R.id.num_teachers)
    TextView numTeachers;
    @BindView(R.id.num_friends)
    TextView numFriends;
    @BindView(R.id.ll_edit_babyinfos)
    LinearLayout llEditBabyinfos;
    @BindView(R.id.pre_refresh)
    VpSwipeRefreshLayout preRefresh;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.ll_header)
    LinearLayout llHeader;

    /**
     * Baby id from the "value_1" extra; every request in this class sends it.
     */
    private String id;
    /**
     * Name from the last details response, used to prefill the rename dialog; null until the first
     * response, so the dialog then opens with an empty field.
     */
    private String name;
    /**
     * Last page that loaded; it only moves when a page response arrives, so a failed request
     * leaves it where it was.
     */
    private int page = 1;
    /**
     * Page count from the latest response; it stays 0 before the first page, so the scroll
     * listener's page < totalPages test blocks paging until then.
     */
    private int totalPages;
    /**
     * True while a page request is out; it is set before the call and cleared in both callbacks,
     * which keeps repeated scroll events from sending the same page twice.
     */
    private boolean loading;
    /**
     * Backing list handed to the adapter; loadDynamics changes it in place and then notifies, so
     * it must not be replaced with a new list.
     */
    private List<DynamicEntity> dynamics = new ArrayList<>();
    private MultiItemTypeAdapter<DynamicEntity> adapter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_baby_details;
    }

    @Override
    protected String getTitleText() {
        return "宝宝详情";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        id = getIntent().getStringExtra("value_1");
        RecyclerView rvDynamic = getView(R.id.rv_dynamic);
        rvDynamic.setLayoutManager(new LinearLayoutManager(this));
        // The adapter keeps the dynamics reference, so later clear and addAll calls show up after
        // notifyDataSetChanged.
        adapter = new DynamicAdapter<>(this, dynamics);
        rvDynamic.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                // Returns early when beFastClick() is true, so a quick second tap does not open
                // the details page twice.
                if (beFastClick()) {
                    return;
                }
                Bundle bundle = new Bundle();
                // The post's object_id goes to DynamicDetailsActivity under the same "value_1" key
                // this activity reads.
                bundle.putString("value_1", ((DynamicEntity) o).getObject_id());
                startActivity(DynamicDetailsActivity.class, bundle);
            }
        });
        rvDynamic.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Needs a downward scroll, no request out, more pages left and a list that can't
                // scroll further down; with page 2 of 5 and the list at its end, this loads page
                // 3, while at page 5 of 5 nothing is sent.
                if (dy > 0 && !loading && page < totalPages && !recyclerView.canScrollVertically(1)) {
                    loadDynamics(page + 1);
                }
            }
        });
    }

    @OnClick({R.id.ll_edit_babyinfos, R.id.tv_share, R.id.ll_dynamic})
    public void onViewClicked(View view) {
        if (beFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_edit_babyinfos:
                // A new EditText is built on each tap, prefilled with the last loaded name.
                final EditText input = new EditText(this);
                input.setText(name);
                new AlertDialog.Builder(this)
                        .setTitle("宝宝的小名")
                        .setView(input)
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The dialog closes either way; an empty field only shows a toast
                                // and sends nothing.
                                if (CommonUtil.editTextIsEmpty(input)) {
                                    showToast("请输入宝宝的小名");
                                } else {
                                    babyeditor(CommonUtil.getEditText(input));
                                }
                            }
                        })
                        .show();
                break;
            case R.id.tv_share:
                share();
                break;
            case R.id.ll_dynamic:
                // Tapping the posts entry reloads page 1, which replaces the list when the
                // response arrives.
                loadDynamics(1);
                break;
        }
    }

    @Override
    public void onRefresh() {
        NetService.getInstance()
                .babydetail(id)
                .compose(this.<BabyDetailEntity>bindLifeCycle())
                .subscribe(new CustomApiCallback<BabyDetailEntity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        loadingComplete(3);
                    }

                    @Override
                    public void onNext(BabyDetailEntity entity) {
                        // Kept so the rename dialog can prefill the current name.
                        name = entity.getName();
                        GlideUtils.loadAvatarImage(BabyDetailsActivity.this, entity.getPhoto(), ivHeaders);
                        // sex 1 is a boy, as InfoBabyActivity sends it
                        tvNameandGenders.setText(name + (entity.getSex() == 1 ? " ♂" : " ♀"));
                        tvAges.setText(entity.getAge());
                        numDynamics.setText(String.valueOf(entity.getAction_num()));
                        numFriendss.setText(String.valueOf(entity.getKinsfolk_num()));
                        numTeachers.setText(String.valueOf(entity.getTeacher_num()));
                        numFriends.setText(String.valueOf(entity.getFriend_num()));
                        // The header is finished before the posts arrive, so a failed post request
                        // only shows a toast and leaves the header in place.
                        loadingComplete(0);
                        loadDynamics(1);
                    }
                });
    }

    /**
     * Fetches one page of this baby's posts; page 1 replaces the list and any other page is
     * appended, then page and totalPages are taken from the response.
     */
    private void loadDynamics(final int pageNum) {
        loading = true;
        NetService.getInstance()
                .actionactionlist(pageNum, id)
                .compose(this.<PageListEntity<DynamicEntity>>bindLifeCycle())
                .subscribe(new CustomApiCallback<PageListEntity<DynamicEntity>>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        loading = false;
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(PageListEntity<DynamicEntity> entity) {
                        loading = false;
                        // Clearing only here means a page 1 reload, from a refresh or the posts
                        // entry, never keeps stale posts; pages 2 and up add to the end.
                        if (pageNum == 1) {
                            dynamics.clear();
                        }
                        dynamics.addAll(entity.getContent());
                        // page is set from the argument rather than incremented, so a reload of
                        // page 1 resets paging.
                        page = pageNum;
                        totalPages = entity.getTotalPages();
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Posts object_id and the new name; on success onRefresh re-reads the details, so both the
     * header and the stored name show the change.
     */
    private void babyeditor(String babyName) {
        Map<String, Object> map = new HashMap<>();
        map.put("object_id", id);
        map.put("name", babyName);
        // The progress dialog is hidden in both callbacks.
        showProgressDialog(getString(R.string.wait));
        NetService.getInstance()
                .babyeditor(map)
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
                        showToast("修改成功");
                        onRefresh();
                    }
                });
    }

    /**
     * Asks the server for this baby's share link and, on success, opens the share dialog with it.
     */
    private void share() {
        showProgressDialog(getString(R.string.wait));
        NetService.getInstance()
                .babysharelink(id)
                .compose(this.<ShareLinkEntity>bindLifeCycle())
                .subscribe(new CustomApiCallback<ShareLinkEntity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        hideProgress();
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(ShareLinkEntity entity) {
                        hideProgress();
                        // Final so both WeChat getters below can return this same object.
                        final Platform.ShareParams sp = new Platform.ShareParams();
                        sp.setTitle(entity.getTitle());
                        sp.setText(entity.getContent());
                        sp.setImageUrl(entity.getImage());
                        sp.setUrl(entity.getUrl());
                        sp.setShareType(4);
                        // The two WeChat getters return the prepared params; every other getter
                        // returns null.
                        new ShareDialog(BabyDetailsActivity.this, new ShareDialog.ShareParamsProvider() {
                            @Override
                            public Platform.ShareParams getParamsWeChat() {
                                return sp;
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

                            @Override
                            public Platform.ShareParams getParamsSina() {
                                return null;
                            }

                            @Override
                            public String getParamsMore() {
                                return null;
                            }

                            @Override
                            public ShareEntity getShareEntity() {
                                return null;
                            }
                        }).show();
                    }
                });
    }
}
