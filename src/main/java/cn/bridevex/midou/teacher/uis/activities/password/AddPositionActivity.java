/*
 * Shows the school's list of positions and returns the chosen one to the calling screen. onRefresh
 * loads the list that the adapter draws from, and a row tap finishes with result 4003 carrying the
 * position's id and name. The ll_tips entry opens CustomPositionActivity, and its result with code
 * 4002 is passed on under the same result code and keys.
 */
package cn.bridevex.midou.teacher.uis.activities.password;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import cn.bridevex.midou.teacher.R;
import cn.bridevex.midou.teacher.entities.BetweenEntity;
import cn.bridevex.midou.teacher.nets.CustomApiCallback;
import cn.bridevex.midou.teacher.nets.NetService;
import cn.bridevex.midou.teacher.utils.StatusBarUtil;

import com.gyf.barlibrary.ImmersionBar;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingActivity;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;

import java.util.ArrayList;
import java.util.List;

public class AddPositionActivity extends BaseStateRefreshingActivity {

    /**
     * Set by the view binding class, like rlAll below, so neither can be private.
     */
    RecyclerView rvBlacklist;
    private List<BetweenEntity> list = new ArrayList<>();
    protected MultiItemTypeAdapter<BetweenEntity> adapter;
    private String id;
    LinearLayout rlAll;

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // rlAll is padded for the status bar. ImmersionBar is then set to dark status text with
        // keyboard adjustment enabled.
        StatusBarUtil.setHeadViewPadding(this, rlAll);
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .init();

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvBlacklist.setLayoutManager(manager);
        adapter = getAdapter();
        rvBlacklist.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object item, int position) {
                BetweenEntity entity = (BetweenEntity) item;
                Intent intent = new Intent();
                intent.putExtra("value_1", entity.getObject_id());
                intent.putExtra("value_2", entity.getName());
                // Result code 4003, with "value_1" as the id and "value_2" as the name, is the
                // same shape onActivityResult sends for a custom position, so the caller handles
                // both alike.
                setResult(4003, intent);
                finish();
            }
        });
    }

    public void onViewClicked(View view) {
        // Fast repeat taps are ignored so the custom position screen opens only once.
        if (beFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_tips:
                // The answer comes back through onActivityResult under request code 4001.
                startActivityForResult(CustomPositionActivity.class, 4001);
                break;
        }
    }

    protected MultiItemTypeAdapter<BetweenEntity> getAdapter() {
        return new BaseAdapter<BetweenEntity>(this, R.layout.activity_position_item, list) {
            @Override
            protected void convert(CommonHolder holder, BetweenEntity entity, int position) {
                holder.setText(R.id.tv_user_name, entity.getName());
            }
        };
    }

    @Override
    public void onRefresh() {
        NetService.getInstance()
                .positionlist(1)
                .compose(this.<List<BetweenEntity>>bindLifeCycle())
                .subscribe(new CustomApiCallback<List<BetweenEntity>>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        // On failure the list keeps whatever rows it already had.
                        loadingComplete(3);
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(List<BetweenEntity> result) {
                        // An empty result clears the list (and the rows shown), while a null one
                        // leaves earlier rows in place. Both report loadingComplete(1).
                        if (result != null) {
                            list.clear();
                            adapter.notifyDataSetChanged();
                            if (result.size() != 0) {
                                list.addAll(result);
                                adapter.notifyDataSetChanged();
                                loadingComplete(0);
                            } else {
                                loadingComplete(1);
                            }
                        } else {
                            loadingComplete(1);
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with data, request code 4001 and result code 4002 is acted on. Anything
        // else, such as backing out without data, leaves this screen open.
        if (data != null) {
            if (requestCode == 4001 && resultCode == 4002) {
                // The custom screen's id and name are forwarded unchanged and this screen closes,
                // so the caller receives them as if a row had been tapped.
                id = data.getStringExtra("value_1");
                Intent intent = new Intent();
                intent.putExtra("value_1", id);
                intent.putExtra("value_2", data.getStringExtra("value_2"));
                setResult(4003, intent);
                finish();
            }
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_add_position;
    }

    @Override
    protected String getTitleText() {
        return "本校职务";
    }
}
