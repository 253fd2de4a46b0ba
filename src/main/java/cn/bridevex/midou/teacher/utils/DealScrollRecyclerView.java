package cn.bridevex.midou.teacher.utils;

import android.support.v7.widget.RecyclerView;

/**
 * Puts a grid inside a scrolling page: the RecyclerView leaves scrolling to its parent.
 */
public class DealScrollRecyclerView {
    private static DealScrollRecyclerView sInstance;

    public static DealScrollRecyclerView getInstance() {
        if (sInstance == null) {
            sInstance = new DealScrollRecyclerView();
        }
        return sInstance;
    }

    public void dealAdapter(RecyclerView.Adapter adapter, RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }
}
