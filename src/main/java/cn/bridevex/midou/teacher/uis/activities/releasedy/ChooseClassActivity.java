/*
 * Lists the items of one class, fetched with the class id passed in as "value_1", and keeps a
 * single item chosen. Each non-empty response marks the first item chosen and copies its object
 * id, name and type into babyid, name and type; taps move the choice. Both buttons return those
 * three values: the back button with result code 4001 and the confirm button with 4002.
 * ChooseActivity treats these as keep-and-stay versus forward-and-close.
 */
package cn.bridevex.midou.teacher.uis.activities.releasedy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.bridevex.midou.teacher.R;
import cn.bridevex.midou.teacher.entities.GradeBabyListEntity;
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

public class ChooseClassActivity extends BaseStateRefreshingActivity {

    RecyclerView rvMyBaby;
    private MultiItemTypeAdapter<GradeBabyListEntity> myBabaAdapter;
    private List<GradeBabyListEntity> myBabyList = new ArrayList<>();
    /**
     * Class id sent with the list request in onRefresh, taken from the "value_1" extra in init.
     */
    private String clazzid;
    private String babyid;
    private String name;
    private String type;

    @Override
    public int getContentViewId() {
        return R.layout.activity_choose_class;
    }

    @Override
    protected String getTitleText() {
        // An empty or missing "value_2" extra falls back to the default title; ChooseActivity does
        // not send one.
        String title = getIntent().getStringExtra("value_2");
        if (TextUtils.isEmpty(title)) {
            return "谁的动态";
        } else {
            return title;
        }

    }

    @Override
    public void init(Bundle savedInstanceState) {
        clazzid = getIntent().getStringExtra("value_1");
        super.init(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvMyBaby.setLayoutManager(layoutManager);
        myBabaAdapter = getAdapter();
        rvMyBaby.setAdapter(myBabaAdapter);
        myBabaAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object item, int position) {
                GradeBabyListEntity bean = (GradeBabyListEntity) item;
                // Tapping the row that is already chosen does nothing. Otherwise the old row's
                // choose flag is cleared, the new row's values are copied and the whole list is
                // redrawn so each iv_choose follows isChoose; e.g. with row 0 chosen, tapping row
                // 2 leaves only row 2 selected and selectedPosition at 2.
                if (position != selectedPosition) {
                    if (selectedPosition != -1) {
                        myBabyList.get(selectedPosition).setChoose(false);
                    }

                    babyid = bean.getObject_id();
                    name = bean.getName();
                    type = bean.getType();
                    selectedPosition = position;
                    bean.setChoose(true);
                    myBabaAdapter.notifyDataSetChanged();

                }
            }
        });
    }

    /**
     * Index of the chosen row in myBabyList, starting at 0 to match onNext, which marks row 0
     * chosen.
     */
    private int selectedPosition = 0;

    @Override
    public void onClick(View view) {
        if (beFastClick())
            return;
        super.onClick(view);
        switch (view.getId()) {
            case R.id.pre_c_back://返回
                Intent intent = new Intent();
                intent.putExtra("value_1", babyid);
                intent.putExtra("value_2", name);
                intent.putExtra("value_3", type);
                // Both buttons send identical extras; only the result code, 4001 here and 4002 for
                // confirm, tells ChooseActivity whether to stay open or pass the choice on.
                setResult(4001, intent);
                finish();
                break;
            case R.id.btn_determine:
                Intent intents = new Intent();
                intents.putExtra("value_1", babyid);
                intents.putExtra("value_2", name);
                intents.putExtra("value_3", type);
                setResult(4002, intents);
                finish();
                break;
        }
    }


    @Override
    public void onRefresh() {
        NetService.getInstance()
                .actiongradebaby_list(clazzid)
                .compose(this.<List<GradeBabyListEntity>>bindLifeCycle())
                .subscribe(new CustomApiCallback<List<GradeBabyListEntity>>() {
                    @Override
                    protected void onResultError(ApiException exception) {
                        showToast(exception.getDisplayMessage());
                        loadingComplete(3);
                    }

                    @Override
                    public void onNext(List<GradeBabyListEntity> datas) {
                        // A non-empty response replaces the list and resets the choice to row 0,
                        // dropping any earlier tap; null or empty keeps the old items and choice
                        // and passes 1 to loadingComplete.
                        if (datas != null && datas.size() != 0) {
                            myBabyList.clear();
                            myBabyList.addAll(datas);
                            babyid = myBabyList.get(0).getObject_id();
                            name = myBabyList.get(0).getName();
                            myBabyList.get(0).setChoose(true);
                            selectedPosition = 0;
                            type = myBabyList.get(0).getType();
                            myBabaAdapter.notifyDataSetChanged();
                            loadingComplete(0);
                        } else {
                            loadingComplete(1);
                        }
                    }
                });
    }

    protected MultiItemTypeAdapter<GradeBabyListEntity> getAdapter() {
        // The adapter reads myBabyList directly, so onNext and the click handler change rows
        // through that list and then notify.
        return new BaseAdapter<GradeBabyListEntity>(this, R.layout.activity_release_item, myBabyList) {
            @Override
            protected void convert(CommonHolder holder, GradeBabyListEntity item, int position) {
                // The selected state of iv_choose mirrors each item's choose flag, which the click
                // handler and onNext keep in step with selectedPosition.
                holder.setSelected(R.id.iv_choose, item.isChoose());
                holder.setAvatarImage(R.id.iv_agent_head, item.getPhoto());
                holder.setText(R.id.tv_user_name, item.getName());
                holder.setText(R.id.tv_phone, item.getDescription());
            }
        };
    }

}
