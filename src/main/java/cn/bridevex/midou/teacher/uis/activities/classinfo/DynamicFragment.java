/*
 * Shows one class's posts as a paged list and keeps it in step with the post details screen.
 * loadData fetches a page for the class id set through setId, replacing the list on the first page
 * and appending on later ones; setidandrefresh and onRefresh both restart from the first page.
 * Tapping a post opens its details for a result, and a deletion reported back removes that post
 * from the list in place without reloading.
 */
package cn.bridevex.midou.teacher.uis.activities.classinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bridevex.midou.teacher.R;
import cn.bridevex.midou.teacher.entities.DynamicEntity;
import cn.bridevex.midou.teacher.nets.CustomApiCallback;
import cn.bridevex.midou.teacher.nets.NetService;
import cn.bridevex.midou.teacher.uis.activities.user.DynamicDetailsActivity;
import cn.bridevex.midou.teacher.uis.adapters.DynamicAdapter;
import cn.bridevex.midou.teacher.utils.LeakCanaryUtils;

import com.leo.afbaselibrary.nets.entities.PageListEntity;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list of one class's posts. A post deleted on its details screen leaves the list and lowers
 * the class home's post count.
 */
public class DynamicFragment extends BaseMenuMoreFragment {

    /**
     * Rows shown by the adapter; this same list is cleared, appended to and pruned in place.
     */
    List<DynamicEntity> mItems = new ArrayList<>();
    protected MultiItemTypeAdapter<DynamicEntity> adapter;
    /**
     * Class id sent with every page request; it is passed on as is, so it has to be set before the
     * first load.
     */
    private String clazzid;

    /**
     * Called by ClassInfoActivity before the fragment is added.
     */
    public void setId(String clazzid) {
        this.clazzid = clazzid;
    }

    public void setidandrefresh() {
        onRefresh();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The swipe-to-refresh gesture is turned off; a reload happens only through
        // setidandrefresh or onRefresh.
        mLayoutRefresh.setEnabled(false);
        adapter = new DynamicAdapter<>(getContext(), mItems);
        preRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                if (beFastClick()) {
                    return;
                }
                Intent intent = new Intent(getContext(), DynamicDetailsActivity.class);
                intent.putExtra("value_1", ((DynamicEntity) o).getObject_id());
                // The fragment's own request, so the result comes back to onActivityResult below.
                startActivityForResult(intent, 4001);
            }
        });
    }

    @Override
    protected void loadData(final int page) {
        // Asks for page `page` of the posts of class clazzid, with the fixed "GRADE" argument.
        NetService.getInstance().actionactionlist(clazzid, page, "GRADE")
                .compose(this.<PageListEntity<DynamicEntity>>bindLifeCycle())
                .subscribe(new CustomApiCallback<PageListEntity<DynamicEntity>>() {
                    @Override
                    protected void onResultError(ApiException ae) {
                        showToast(ae.getDisplayMessage());
                        // On a failed request the error text is shown and loadingComplete(3) is
                        // called.
                        loadingComplete(3);
                    }

                    @Override
                    public void onNext(PageListEntity<DynamicEntity> entity) {
                        // The first page replaces what was shown, as after a refresh; any later
                        // page is appended to it.
                        if (FIRST_PAGE == page) {
                            mItems.clear();
                        }
                        mItems.addAll(entity.getContent());
                        // The base class gets the server's total page count together with the
                        // number of rows held now.
                        complete(entity.getTotalPages(), mItems.size());
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4003: the post named by "value_1" was deleted.
        if (requestCode == 4001 && resultCode == 4003 && data != null) {
            String id = data.getStringExtra("value_1");
            // Only the first post with the returned id is removed; an id not in the list leaves
            // the rows unchanged.
            for (int i = 0; i < mItems.size(); i++) {
                if (mItems.get(i).getObject_id().equals(id)) {
                    mItems.remove(i);
                    break;
                }
            }
            ((ClassInfoActivity) getActivity()).setnumber(0);
            adapter.notifyDataSetChanged();
            // loadingComplete(1) is called only when this deletion left the list empty.
            if (mItems.size() == 0) {
                loadingComplete(1);
            }
        }
    }

    @Override
    public void onRefresh() {
        reloadFirstPage();
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_generals;
    }

    @Override
    protected void dealLeakCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }
}
