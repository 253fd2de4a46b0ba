/*
 * Shows entries from the babylist request, each with a nested list of grades, and lets the user
 * drill into a grade to pick one item. Tapping a grade with a nonzero babysum opens
 * ChooseClassActivity for result with request code 4001. Its answer lands in onActivityResult,
 * which stores id, name and type. For result code 4002 it also passes them straight back to this
 * screen's caller with result code 4005 and closes. The back button returns the last stored three
 * fields, also with 4005.
 */
package cn.bridevex.midou.teacher.uis.activities.releasedy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bridevex.midou.teacher.R;
import cn.bridevex.midou.teacher.entities.BabyEntity;
import cn.bridevex.midou.teacher.nets.CustomApiCallback;
import cn.bridevex.midou.teacher.nets.NetService;

import com.gyf.barlibrary.ImmersionBar;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingActivity;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;

import java.util.ArrayList;
import java.util.List;

public class ChooseActivity extends BaseStateRefreshingActivity {


    RecyclerView rvMybaby;
    private MultiItemTypeAdapter<BabyEntity> myBabaAdapter;
    private MultiItemTypeAdapter<BabyEntity.GradeListBean> myBabyClass;
    /**
     * BaseAdapter receives this very list in getMyBabaAdapter, so onNext clears and refills it in
     * place rather than assigning a new list.
     */
    private List<BabyEntity> myBabyList = new ArrayList<>();

    /**
     * Selection returned by ChooseClassActivity; all three stay null until a result arrives, so
     * the back button can return null extras.
     */
    private String id;
    private String name;
    private String type;

    @Override
    public int getContentViewId() {
        return R.layout.activity_choose;
    }

    @Override
    protected String getTitleText() {
        return "谁的动态";
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        // Sets up the RecyclerView and myBabaAdapter; onNext later calls notifyDataSetChanged on
        // that adapter, so it must exist before a response is handled.
        babyinfo();
    }

    @Override
    public void onClick(View view) {
        if (beFastClick())
            return;
        super.onClick(view);
        switch (view.getId()) {
            case R.id.pre_c_back:
                Intent intent = new Intent();
                intent.putExtra("value_1", id);
                intent.putExtra("value_2", name);
                intent.putExtra("value_3", type);
                setResult(4005, intent);
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        NetService.getInstance()
                .babylist()
                .compose(this.<List<BabyEntity>>bindLifeCycle())
                .subscribe(new CustomApiCallback<List<BabyEntity>>() {
                    @Override
                    protected void onResultError(ApiException exception) {
                        showToast(exception.getDisplayMessage());
                        loadingComplete(3);
                    }

                    @Override
                    public void onNext(List<BabyEntity> datas) {
                        // A null or empty response leaves the previous items in place and passes 1
                        // to loadingComplete; only a non-empty one replaces the list and passes 0.
                        if (datas != null && datas.size() != 0) {
                            myBabyList.clear();
                            myBabyList.addAll(datas);
                            myBabaAdapter.notifyDataSetChanged();
                            loadingComplete(0);
                        } else {
                            loadingComplete(1);
                        }
                    }
                });
    }

    private void babyinfo() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvMybaby.setLayoutManager(layoutManager);
        myBabaAdapter = getMyBabaAdapter();
        rvMybaby.setNestedScrollingEnabled(false);
        rvMybaby.setAdapter(myBabaAdapter);
    }

    protected MultiItemTypeAdapter<BabyEntity> getMyBabaAdapter() {

        // Each row shows an entry's logo, name and address, hides the certification and more
        // icons, and builds its own grade list below.
        return new BaseAdapter<BabyEntity>(this, R.layout.header_fragment_mybaby2, myBabyList) {

            @Override
            protected void convert(CommonHolder holder, BabyEntity item, int position) {

                holder.setAvatarImage(R.id.iv_agent_head, item.getLogo());
                holder.setText(R.id.tv_user_name, item.getName());
                holder.setText(R.id.tv_phone, item.getAddress());
                holder.setVisible(R.id.tv_certification, false);
                holder.setVisible(R.id.iv_certification, false);
                holder.setVisible(R.id.iv_more, false);
                RecyclerView rv_class = holder.getView(R.id.rv_class);
                LinearLayoutManager layoutManager = new LinearLayoutManager(ChooseActivity.this);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                rv_class.setLayoutManager(layoutManager);
                // A new grade adapter is made on every bind and stored in the shared myBabyClass
                // field, so that field refers to the most recently bound row's adapter; each inner
                // list keeps its own through setAdapter.
                myBabyClass = getGradeAdapter();
                rv_class.setNestedScrollingEnabled(false);
                // With no grades the new adapter keeps the empty list it was created with and the
                // inner list is hidden.
                if (item.getGrade_list() == null || item.getGrade_list().size() == 0) {
                    rv_class.setVisibility(View.GONE);
                } else {
                    myBabyClass.setmItems(item.getGrade_list());
                    rv_class.setVisibility(View.VISIBLE);
                }
                rv_class.setAdapter(myBabyClass);
                myBabyClass.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, Object item, int position) {
                        BabyEntity.GradeListBean grade = (BabyEntity.GradeListBean) item;
                        // Grades whose babysum is 0 ignore the tap; others open
                        // ChooseClassActivity with the grade's object id as "value_1". No
                        // "value_2" is sent, so that screen shows its default title.
                        if (grade.getBabysum() != 0) {
                            Bundle bundle = new Bundle();
                            bundle.putString("value_1", grade.getObject_id());
                            startActivityForResult(ChooseClassActivity.class, 4001, bundle);//班级列表
                        }
                    }
                });

            }
        };
    }

    protected MultiItemTypeAdapter<BabyEntity.GradeListBean> getGradeAdapter() {
        return new BaseAdapter<BabyEntity.GradeListBean>(this, R.layout.fragment_mybaby_class_item, new ArrayList<BabyEntity.GradeListBean>()) {
            @Override
            protected void convert(CommonHolder holder, BabyEntity.GradeListBean item, int position) {

                holder.setText(R.id.tv_user_name, item.getName());
                holder.setText(R.id.tv_phone, item.getDescription());
                // With babysum 0 the row shows tv_more in place of the iv_more arrow, matching the
                // click handler, which ignores such grades.
                if (item.getBabysum() == 0) {
                    holder.setVisible(R.id.iv_more, false);
                    holder.setVisible(R.id.tv_more, true);
                } else {
                    holder.setVisible(R.id.iv_more, true);
                    holder.setVisible(R.id.tv_more, false);
                }
                // tv_cline is hidden for the first grade and shown for every later one, e.g. the
                // rows at positions 1 and 2 of a three-grade list.
                if (position == 0) {
                    holder.setVisible(R.id.tv_cline, false);
                } else {
                    holder.setVisible(R.id.tv_cline, true);
                }

            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 4001 is handled, and within it only result codes 4001 and 4002; any
        // other code changes nothing.
        switch (requestCode) {
            case 4001:
                switch (resultCode) {
                    case 4001:
                        // Result 4001 comes from the class screen's back button: the pick is kept
                        // but this screen stays open, so the user can choose again or return it
                        // with the back button here.
                        if (data != null) {
                            id = data.getStringExtra("value_1");
                            name = data.getStringExtra("value_2");
                            type = data.getStringExtra("value_3");
                        }
                        break;
                    case 4002:
                        // Result 4002 comes from the class screen's confirm button; the pick is
                        // forwarded unchanged with 4005, e.g. an item with id "7" reaches the
                        // caller as "value_1" = "7".
                        if (data != null) {
                            id = data.getStringExtra("value_1");
                            name = data.getStringExtra("value_2");
                            type = data.getStringExtra("value_3");
                            Intent intent = new Intent();
                            intent.putExtra("value_1", id);
                            intent.putExtra("value_2", name);
                            intent.putExtra("value_3", type);
                            setResult(4005, intent);
                            finish();
                        }
                        break;
                }
                break;


        }

    }
}
