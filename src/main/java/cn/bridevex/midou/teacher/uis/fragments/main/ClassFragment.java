/*
 * Lists BabyEntity rows in a vertical RecyclerView, each row holding a nested list of its grade
 * entries. The rows are loaded from NetService.babylist() and reloaded on refresh and on matching
 * EventBus events. init registers with EventBus once and attaches an outer adapter backed by
 * myBabyList; onRefresh runs babylist, which refills that list and reports a loading state to the
 * base refresh fragment. Row, grade and certification clicks open other activities, passing the
 * item's object id under "value_1". dealLeakCanary unregisters from EventBus before passing the
 * fragment to the leak watcher.
 */
package cn.bridevex.midou.teacher.uis.fragments.main;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bridevex.midou.teacher.R;
import cn.bridevex.midou.teacher.entities.BabyEntity;
import cn.bridevex.midou.teacher.entities.EventBusEntity;
import cn.bridevex.midou.teacher.nets.CustomApiCallback;
import cn.bridevex.midou.teacher.nets.NetService;
import cn.bridevex.midou.teacher.uis.activities.babyinfo.CertificationActivity;
import cn.bridevex.midou.teacher.uis.activities.classinfo.ClassInfoActivity;
import cn.bridevex.midou.teacher.uis.activities.classinfo.SchoolInfoOneActivity;
import cn.bridevex.midou.teacher.utils.LeakCanaryUtils;

import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.uis.fragments.BaseStateRefreshFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassFragment extends BaseStateRefreshFragment {

    /**
     * Bound by ClassFragment_ViewBinding. babyinfo dereferences it, so binding must happen before
     * init.
     */
    RecyclerView rvMybaby;
    /**
     * Backed directly by myBabyList, so rows change only by mutating that list and notifying.
     */
    private MultiItemTypeAdapter<BabyEntity> myBabaAdapter;
    /**
     * Overwritten with a new inner adapter each time a row is bound. Each row keeps its own
     * adapter in its RecyclerView.
     */
    private MultiItemTypeAdapter<BabyEntity.GradeListBean> myBabyClass;
    /**
     * The same list instance is shared with the outer adapter, so it is cleared and refilled in
     * place, never replaced.
     */
    private List<BabyEntity> myBabyList = new ArrayList<>();

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // 判断是否注册,然后注册订阅者
        if (!EventBus.getDefault().isRegistered(this)) {
            //注册订阅者
            EventBus.getDefault().register(this);
        }
        // Only configures the list and its adapter; no data is requested here. Rows appear once
        // onRefresh runs babylist.
        babyinfo();
    }

    private void babylist() {
        NetService.getInstance()
                .babylist()
                .compose(bindLifeCycle())
                .subscribe(new CustomApiCallback<List<BabyEntity>>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        // Errors show the server's display message and report state 3 to the base
                        // fragment.
                        loadingComplete(3);
                    }

                    @Override
                    public void onNext(List<BabyEntity> myBabyEntities) {
                        // A null or empty result reports state 1 and returns before clearing. Rows
                        // already in myBabyList stay in place.
                        if (myBabyEntities == null || myBabyEntities.size() == 0) {
                            loadingComplete(1);
                            return;
                        }
                        // The list is refilled in place and then the adapter is notified. Success
                        // reports state 0.
                        myBabyList.clear();
                        myBabyList.addAll(myBabyEntities);
                        myBabaAdapter.notifyDataSetChanged();
                        loadingComplete(0);
                    }
                });
    }

    private void babyinfo() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvMybaby.setLayoutManager(layoutManager);
        myBabaAdapter = getMyBabaAdapter();
        rvMybaby.setNestedScrollingEnabled(false);
        rvMybaby.setAdapter(myBabaAdapter);
        myBabaAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                // Clicks that beFastClick flags are dropped.
                if (beFastClick())
                    return;
                BabyEntity entity = (BabyEntity) o;
                Bundle bundle = new Bundle();
                // The row's object id goes to SchoolInfoOneActivity under "value_1".
                bundle.putString("value_1", entity.getObject_id());
                startActivity(SchoolInfoOneActivity.class, bundle);
            }
        });

    }

    /**
     * 子Fragment中重写此抽象方法来检测内存泄露
     */
    @Override
    protected void dealLeakCanary() {
        // Unregistering here pairs with the registration in init. Without it, EventBus would keep
        // a reference to this fragment.
        EventBus.getDefault().unregister(this);
        LeakCanaryUtils.watchLeakCanary(this);
    }

    protected MultiItemTypeAdapter<BabyEntity> getMyBabaAdapter() {
        return new BaseAdapter<BabyEntity>(getContext(), R.layout.header_fragment_mybaby2, myBabyList) {
            @Override
            protected void convert(final CommonHolder holder, BabyEntity item, int p) {
                // Each row uses the header_fragment_mybaby2 layout. The logo, name, and city
                // joined directly to address fill the views, so "A" and "B" show as "AB".
                holder.setAvatarImage(R.id.iv_agent_head, item.getLogo());
                holder.setText(R.id.tv_user_name, item.getName());
                holder.setText(R.id.tv_phone, item.getCity() + item.getAddress());
                // iv_certification is visible exactly when isAuthentication() is true. Both
                // isAuthor() branches give the same result.
                if (item.isAuthor()) {
                    if (item.isAuthentication()) {
                        holder.setVisible(R.id.iv_certification, true);
                    } else {
                        holder.setVisible(R.id.iv_certification, false);
                    }
                } else {
                    if (item.isAuthentication()) {
                        holder.setVisible(R.id.iv_certification, true);
                    } else {
                        holder.setVisible(R.id.iv_certification, false);
                    }
                }
                RecyclerView rv_class = holder.getView(R.id.rv_class);
                // Each bind builds a fresh layout manager and grade adapter, so a recycled holder
                // never keeps the previous row's grades.
                LinearLayoutManager layoutManager = new LinearLayoutManager(ClassFragment.this.getContext());
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                rv_class.setLayoutManager(layoutManager);
                myBabyClass = getGradeAdapter();
                rv_class.setNestedScrollingEnabled(false);
                // A null or empty grade list hides the nested list. The new adapter stays attached
                // with no items.
                if (item.getGrade_list() == null || item.getGrade_list().size() == 0) {
                    rv_class.setVisibility(View.GONE);
                } else {
                    myBabyClass.setmItems(item.getGrade_list());
                    rv_class.setVisibility(View.VISIBLE);
                }
                rv_class.setAdapter(myBabyClass);
                // A grade click passes the grade's object id under "value_1" and its isAuthor flag
                // under "value_2" to ClassInfoActivity.
                myBabyClass.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                        if (beFastClick())
                            return;
                        BabyEntity.GradeListBean bean = (BabyEntity.GradeListBean) o;
                        Bundle bundle = new Bundle();
                        bundle.putString("value_1", bean.getObject_id());
                        bundle.putBoolean("value_2", bean.isAuthor());
                        startActivity(ClassInfoActivity.class, bundle);
                    }
                });
                // tv_certification and iv_certification both open CertificationActivity with the
                // row's object id. Their listeners are reset on every bind, so each one uses the
                // row item it was bound with.
                holder.getView(R.id.tv_certification).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (beFastClick())
                            return;
                        Bundle bundle = new Bundle();
                        bundle.putString("value_1", item.getObject_id());
                        startActivity(CertificationActivity.class, bundle);
                    }
                });
                holder.getView(R.id.iv_certification).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (beFastClick())
                            return;
                        Bundle bundle = new Bundle();
                        bundle.putString("value_1", item.getObject_id());
                        startActivity(CertificationActivity.class, bundle);
                    }
                });
            }
        };
    }

    protected MultiItemTypeAdapter<BabyEntity.GradeListBean> getGradeAdapter() {
        // Starts on a new empty list. Rows are supplied later through setmItems.
        return new BaseAdapter<BabyEntity.GradeListBean>(getContext(), R.layout.fragment_mybaby_class_item, new ArrayList<>()) {
            @Override
            protected void convert(CommonHolder holder, BabyEntity.GradeListBean item, int p) {
                holder.setText(R.id.tv_user_name, item.getName());
                holder.setText(R.id.tv_phone, item.getDescription());
                // tv_more is shown only for grades whose isNotice() is true.
                holder.setVisible(R.id.tv_more, item.isNotice());
                // The first grade hides tv_cline and every later one shows it, so the line appears
                // only between entries.
                if (p == 0) {
                    holder.setVisible(R.id.tv_cline, false);
                } else {
                    holder.setVisible(R.id.tv_cline, true);
                }
            }
        };
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClassesChanged(EventBusEntity entity) {
        // Refreshes only for six exact pairs of type code and context string, such as type 62 with
        // "createclass". Any other event is ignored. getContext() here is the event's string
        // field, not an Android Context.
        if (entity != null && entity.getType() == 1 && entity.getContext().equals("genderbabyfinish")) {
            onRefresh();
        } else if (entity.getType() == 20 && entity.getContext().equals("editbabysuccessful")) {
            onRefresh();
        } else if (entity.getType() == 60 && entity.getContext().equals("editschool")) {
            onRefresh();
        } else if (entity.getType() == 62 && entity.getContext().equals("createclass")) {
            onRefresh();
        } else if (entity.getType() == 64 && entity.getContext().equals("editclass")) {
            onRefresh();
        } else if (entity.getType() == 88 && entity.getContext().equals("schoolremove")) {
            onRefresh();
        }
    }

    @Override
    public void showToast(int id) {

    }

    @Override
    public void onRefresh() {
        // Every reload goes through here, whether it comes from the base fragment or from the
        // event handler above.
        babylist();
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_baby;
    }

    @Override
    protected String getEmptyTip() {
        // Tip text the base fragment receives for its empty state.
        return "没有班级 快添加吧~";
    }
}
