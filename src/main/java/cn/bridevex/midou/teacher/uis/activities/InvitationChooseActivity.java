/*
 * Lists the BabyEntity records returned by babylist, each row holding a nested list of its grades,
 * and turns a tap on a grade into a launch of InvitationActivity. init reads the mode from the
 * "value_1" extra and attaches myBabaAdapter, which wraps myBabyList, to the outer RecyclerView.
 * onRefresh later refills that same list and notifies the adapter. Each bound outer row builds its
 * own grade adapter, whose click listener reads type to either open the invitation screen at once
 * or first show a BabyListDialog to collect a number.
 */
package cn.bridevex.midou.teacher.uis.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.bridevex.midou.teacher.R;
import cn.bridevex.midou.teacher.entities.BabyEntity;
import cn.bridevex.midou.teacher.nets.CustomApiCallback;
import cn.bridevex.midou.teacher.nets.NetService;
import cn.bridevex.midou.teacher.uis.activities.babyinfo.InvitationActivity;
import cn.bridevex.midou.teacher.uis.dialogs.BabyListDialog;

import com.gyf.barlibrary.ImmersionBar;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingActivity;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * @Describe 邀请家长
 */
public class InvitationChooseActivity extends BaseStateRefreshingActivity {

    /**
     * Created on the first grade tap when type is not 1 and kept for later taps; it stays null
     * when type is 1.
     */
    private BabyListDialog babyListDialog;

    /**
     * Outer adapter over myBabyList; it is null until babyinfo runs in init.
     */
    private MultiItemTypeAdapter<BabyEntity> myBabaAdapter;
    /**
     * Overwritten on every outer-row bind, so it refers only to the grade adapter of the row bound
     * last; each row's RecyclerView keeps its own adapter.
     */
    private MultiItemTypeAdapter<BabyEntity.GradeListBean> myBabyClass;

    /**
     * Backing list shared with myBabaAdapter; it is cleared and refilled in place so the adapter
     * keeps working on the same instance.
     */
    private List<BabyEntity> myBabyList = new ArrayList<>();

    /**
     * 1  直接进入邀请页
     * 其他  先弹出选择框再进入邀请页
     */
    private int type;

    @Override
    public int getContentViewId() {
        return R.layout.activity_choose;
    }

    @Override
    protected String getTitleText() {
        return "选择班级";
    }
    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        // A missing extra falls back to 1, the direct-launch mode.
        type = getIntent().getIntExtra("value_1", 1);

        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();

        // babyinfo dereferences rvMybaby, so the view must already be bound at this point; it also
        // creates the adapter that onRefresh notifies.
        babyinfo();
    }


    @Override
    public void onClick(View v) {
        // A rapid repeat tap is dropped before any handling, including the base class's own.
        if (beFastClick()) {
            return;
        }
        super.onClick(v);
        switch (v.getId()) {
            case R.id.pre_c_back:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {

        // The request is tied to this activity's lifecycle. A null or empty reply reports 1 and
        // leaves myBabyList as it was, a failure shows the message and reports 3, and data
        // replaces the list contents and reports 0.
        NetService.getInstance()
                .babylist()
                .compose(this.<List<BabyEntity>>bindLifeCycle())
                .subscribe(new CustomApiCallback<List<BabyEntity>>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        loadingComplete(3);
                    }

                    @Override
                    public void onNext(List<BabyEntity> babyEntityList) {
                        if (babyEntityList == null || babyEntityList.size() == 0) {
                            loadingComplete(1);
                        } else {
                            myBabyList.clear();
                            myBabyList.addAll(babyEntityList);
                            myBabaAdapter.notifyDataSetChanged();
                            loadingComplete(0);
                        }
                    }
                });
    }


    @BindView(R.id.rv_mybaby)
    RecyclerView rvMybaby;


    /**
     * Sets up the outer list with a vertical layout and with nested scrolling off, as is also done
     * for each inner grade list.
     */
    private void babyinfo() {
        LinearLayoutManager babayLayoutMananger = new LinearLayoutManager(InvitationChooseActivity.this);
        babayLayoutMananger.setOrientation(RecyclerView.VERTICAL);
        rvMybaby.setLayoutManager(babayLayoutMananger);
        myBabaAdapter = getMyBabaAdapter();
        rvMybaby.setNestedScrollingEnabled(false);
        rvMybaby.setAdapter(myBabaAdapter);
    }

    /**
     * Binds one BabyEntity per row: the logo, name and address go into the avatar, name and phone
     * views, and the certification and more markers are hidden. Each bind gives the row's inner
     * RecyclerView a new grade adapter and a new click listener.
     */
    protected MultiItemTypeAdapter<BabyEntity> getMyBabaAdapter() {
        return new BaseAdapter<BabyEntity>(this, R.layout.header_fragment_mybaby2, myBabyList) {
            @Override
            protected void convert(CommonHolder holder, final BabyEntity item, int position) {
                holder.setAvatarImage(R.id.iv_agent_head, item.getLogo());
                holder.setText(R.id.tv_user_name, item.getName());
                holder.setText(R.id.tv_phone, item.getAddress());
                holder.setVisible(R.id.tv_certification, false);
                holder.setVisible(R.id.iv_certification, false);
                holder.setVisible(R.id.iv_more, false);


                RecyclerView rv_class = holder.getView(R.id.rv_class);
                LinearLayoutManager babayLayoutMananger = new LinearLayoutManager(InvitationChooseActivity.this);
                babayLayoutMananger.setOrientation(LinearLayoutManager.VERTICAL);
                rv_class.setLayoutManager(babayLayoutMananger);
                myBabyClass = getGradeAdapter();
                rv_class.setNestedScrollingEnabled(false);
                // A null or empty grade_list hides the inner list; the new, empty adapter is still
                // attached, so a recycled row no longer holds the grades of the entity it showed
                // before.
                if (item.getGrade_list() != null && item.getGrade_list().size() != 0) {
                    myBabyClass.setmItems(item.getGrade_list());
                    rv_class.setVisibility(View.VISIBLE);
                } else {
                    rv_class.setVisibility(View.GONE);
                }
                rv_class.setAdapter(myBabyClass);

                myBabyClass.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, final Object t, final int position) {
                        final BabyEntity.GradeListBean bean = (BabyEntity.GradeListBean) t;
                        // Mode 1 opens InvitationActivity with "value_1" = 1. Any other mode waits
                        // for the dialog, then sends "value_1" = 2 with the entered number as
                        // "value_3".
                        if (type == 1) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("value_1", 1);
                            bundle.putString("value_2", bean.getObject_id());
                            startActivity(InvitationActivity.class, bundle);
                        } else {
                            // One dialog is reused for every tap. setOnPhoneListener is called again each
                            // time so the callback sends the class just tapped.
                            if (babyListDialog == null) {
                                babyListDialog = new BabyListDialog(InvitationChooseActivity.this);
                            }
                            babyListDialog.setOnPhoneListener(new BabyListDialog.OnPhoneListener() {
                                @Override
                                public void onPhone(String num) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("value_1", 2);
                                    bundle.putString("value_2", bean.getObject_id());
                                    bundle.putString("value_3", num);
                                    startActivity(InvitationActivity.class, bundle);
                                }
                            });
                            babyListDialog.show();
                        }
                    }
                });
            }
        };
    }

    /**
     * Builds the adapter for one row's grades; it starts empty until setmItems fills it. Each item
     * shows its name and description, and shows tv_more only when isNotice is true. The divider
     * tv_cline appears on every item but the first, so with three grades the lines sit on items 1
     * and 2.
     */
    protected MultiItemTypeAdapter<BabyEntity.GradeListBean> getGradeAdapter() {
        return new BaseAdapter<BabyEntity.GradeListBean>(this, R.layout.fragment_mybaby_class_item, new ArrayList<BabyEntity.GradeListBean>()) {
            @Override
            protected void convert(CommonHolder holder, BabyEntity.GradeListBean item, int position) {
                holder.setText(R.id.tv_user_name, item.getName());
                holder.setText(R.id.tv_phone, item.getDescription());
                holder.setVisible(R.id.tv_more, item.isNotice());
                holder.setVisible(R.id.iv_more, true);
                if (position == 0) {
                    holder.setVisible(R.id.tv_cline, false);
                } else {
                    holder.setVisible(R.id.tv_cline, true);
                }
            }
        };
    }
}
