/*
 * Shows the user's blacklist as a five-column grid of avatars and names, and lets each entry be
 * removed. onRefresh fetches the list through NetService and replaces the contents of the shared
 * list field, which the adapter reads directly. Tapping an item's iv_choose view calls remove,
 * which asks the server to drop the entry and deletes it locally only when the request succeeds.
 * rvBlacklist must be bound before init runs, because init sets its layout manager and adapter.
 */
package cn.bridevex.midou.teacher.uis.system;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bridevex.midou.teacher.R;
import cn.bridevex.midou.teacher.entities.BlacklistEntity;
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

/**
 * 隐私
 *
 */

public class PrivacyActivity extends BaseStateRefreshingActivity {

    /**
     * Filled by PrivacyActivity_ViewBinding from R.id.rv_blacklist; init dereferences it, so
     * binding has to happen first.
     */
    RecyclerView rvBlacklist;

    /**
     * Backing list shared with the adapter; only onRefresh and the success path of remove change
     * it, and each change is followed by notifyDataSetChanged.
     */
    private List<BlacklistEntity> list = new ArrayList<>();

    protected MultiItemTypeAdapter<BlacklistEntity> adapter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_privacy;
    }

    @Override
    protected String getTitleText() {
        return "隐私";
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        ImmersionBar.with(this).statusBarDarkFont(true).init();

        // A span count of 5 puts five blacklist entries on each row.
        GridLayoutManager manager = new GridLayoutManager(this, 5);
        rvBlacklist.setLayoutManager(manager);

        adapter = getAdapter();
        rvBlacklist.setAdapter(adapter);
    }

    /**
     * Protected so a subclass can supply another adapter; the returned adapter holds list itself,
     * so later changes to the list appear after a notify call.
     */
    protected MultiItemTypeAdapter<BlacklistEntity> getAdapter() {
        return new BaseAdapter<BlacklistEntity>(this, R.layout.item_privay_header, list) {

            @Override
            protected void convert(CommonHolder holder, BlacklistEntity blacklistEntity, int position) {
                holder.setAvatarImage(R.id.iv_header, blacklistEntity.getPhoto());
                holder.setText(R.id.tv_name, blacklistEntity.getName());

                // The listener captures the entity and the position given at bind time; remove
                // sends the entity's object id to the server and uses the position for the local
                // deletion.
                holder.getView(R.id.iv_choose).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PrivacyActivity.this.remove(blacklistEntity.getObject_id(), position);
                    }
                });
            }
        };
    }

    /**
     * The progress dialog stays up until one of the callbacks hides it; on error the list is left
     * as it was and the server's display message is shown.
     */
    private void remove(String blacklist_id, int position) {
        showProgressDialog(getString(R.string.wait));
        NetService.getInstance()
                .userblacklistremove(blacklist_id)
                .compose(this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException e) {
                        hideProgress();
                        showToast(e.getDisplayMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        hideProgress();

                        list.remove(position);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onRefresh() {
        NetService.getInstance()
                .userblacklist()
                .compose(this.<List<BlacklistEntity>>bindLifeCycle())
                .subscribe(new CustomApiCallback<List<BlacklistEntity>>() {
                    @Override
                    protected void onResultError(ApiException e) {
                        loadingComplete(3);
                        showToast(e.getDisplayMessage());
                    }

                    @Override
                    public void onNext(List<BlacklistEntity> blacklistEntities) {
                        // Clearing and notifying before the null check means a null or empty
                        // response still leaves the grid empty instead of showing old entries.
                        list.clear();
                        adapter.notifyDataSetChanged();
                        if (blacklistEntities != null) {
                            // loadingComplete gets 0 when entries arrived, 1 for a null or empty
                            // result, and 3 on a request error.
                            if (blacklistEntities.size() != 0) {
                                list.addAll(blacklistEntities);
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

}
