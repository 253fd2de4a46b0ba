/*
 * Loads posts page by page from actionactionlist into mItems, which the DynamicAdapter shows; page
 * 1 replaces the list and later pages append to it. A scroll listener asks for the next page, and
 * the loading flag keeps it from asking twice. EventBus events either reload the list or drop a
 * deleted post. init must run before loadData, because the callbacks use the adapter it builds,
 * and dealLeakCanary undoes the EventBus registration made in init.
 */
package cn.bridevex.midou.teacher.uis.fragments.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import cn.bridevex.midou.teacher.R;
import cn.bridevex.midou.teacher.entities.DynamicEntity;
import cn.bridevex.midou.teacher.entities.EventBusEntity;
import cn.bridevex.midou.teacher.nets.CustomApiCallback;
import cn.bridevex.midou.teacher.nets.NetService;
import cn.bridevex.midou.teacher.uis.activities.search.SearchActivity;
import cn.bridevex.midou.teacher.uis.activities.user.DynamicDetailsActivity;
import cn.bridevex.midou.teacher.uis.adapters.DynamicAdapter;
import cn.bridevex.midou.teacher.utils.LeakCanaryUtils;

import com.leo.afbaselibrary.nets.entities.PageListEntity;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.fragments.BaseStateRefreshFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's "动态" tab: all posts, one page at a time, the next page loading when the last
 * row scrolls into view.
 */
public class AllDynamicFragment extends BaseStateRefreshFragment {

    LinearLayout llAll;
    View seceleLoading;
    LinearLayout llSearch;

    private List<DynamicEntity> mItems = new ArrayList<>();
    private MultiItemTypeAdapter<DynamicEntity> adapter;
    /**
     * The last page loaded successfully; it changes only in onNext, so after a failed request the
     * next scroll asks for the same page again.
     */
    private int page = 1;
    private int totalPages = 1;
    /**
     * True from the start of a request until its success or error callback; one fling calls
     * onScrolled many times, and this flag makes them send a single request.
     */
    private boolean loading;

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // EventBus throws when an object registers twice, so this check lets init run again
        // without failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        RecyclerView rvDynamic = mPresenter.getView(R.id.rv_dynamic);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvDynamic.setLayoutManager(layoutManager);
        adapter = new DynamicAdapter<>(getContext(), mItems);
        rvDynamic.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                if (beFastClick())
                    return;
                Intent intent = new Intent(getContext(), DynamicDetailsActivity.class);
                intent.putExtra("value_1", ((DynamicEntity) o).getObject_id());
                // Started from the activity: MainActivity turns result 4003 into EventBusEntity(id, 18).
                getActivity().startActivityForResult(intent, 4001);
            }
        });
        rvDynamic.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Example: 20 items, page 1 of 3, last visible row index 19 → 19 >= 19, so page 2
                // is requested; on the last page, page equals totalPages and no further page is
                // requested.
                if (!loading && page < totalPages && layoutManager.findLastVisibleItemPosition() >= mItems.size() - 1) {
                    loadData(page + 1);
                }
            }
        });
    }

    private void loadData(final int p) {
        loading = true;
        seceleLoading.setVisibility(View.VISIBLE);
        NetService.getInstance()
                .actionactionlist(p, null)
                .compose(bindLifeCycle())
                .subscribe(new CustomApiCallback<PageListEntity<DynamicEntity>>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        loading = false;
                        seceleLoading.setVisibility(View.GONE);
                        showToast(ex.getDisplayMessage());
                        // Only a failed first page changes the screen's state, through
                        // loadingComplete(3); a failed later page keeps the rows already shown and
                        // only shows the toast.
                        if (p == 1)
                            loadingComplete(3);
                    }

                    @Override
                    public void onNext(PageListEntity<DynamicEntity> entity) {
                        loading = false;
                        seceleLoading.setVisibility(View.GONE);
                        page = p;
                        totalPages = entity.getTotalPages();
                        // A first page, whether from a refresh or an event, replaces the list; any
                        // later page is appended after the rows already held.
                        if (p == 1)
                            mItems.clear();
                        mItems.addAll(entity.getContent());
                        adapter.notifyDataSetChanged();
                        // An empty list after the update gives loadingComplete(1), and any rows
                        // give 0.
                        loadingComplete(mItems.isEmpty() ? 1 : 0);
                    }
                });
    }

    public void onViewClicked(View view) {
        if (beFastClick())
            return;
        if (view.getId() == R.id.ll_search) {
            startActivity(new Intent(getContext(), SearchActivity.class));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicChanged(EventBusEntity entity) {
        // Type 3 reloads from page 1 only when its context is exactly "refreshhomepage"; other
        // type-3 events are ignored here.
        if (entity.getType() == 3 && "refreshhomepage".equals(entity.getContext())) {
            onRefresh();
        } else if (entity.getType() == 18) {
            // The context is the id of a post deleted in DynamicDetailsActivity.
            for (int i = 0; i < mItems.size(); i++) {
                // Only the first row with that id is removed; break ends the loop right after the
                // removal, so the shifted indexes are never used.
                if (mItems.get(i).getObject_id().equals(entity.getContext())) {
                    mItems.remove(i);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
            if (mItems.isEmpty())
                loadingComplete(1);
        }
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1, which clears mItems once it succeeds.
        loadData(1);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_all_dynamic;
    }

    @Override
    protected void dealLeakCanary() {
        EventBus.getDefault().unregister(this);
        LeakCanaryUtils.watchLeakCanary(this);
    }
}
