// Stand-in for the base library's BaseStateRefreshFragment.
package com.leo.afbaselibrary.uis.fragments;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

import com.leo.afbaselibrary.uis.RefreshState;

/**
 * Stand-in for the base library's BaseStateRefreshFragment: the layout's pre_refresh
 * SwipeRefreshLayout calls onRefresh, first once the fragment is set up;
 * loadingComplete(0 content | 1 empty, showing getEmptyTip() | 3 error) ends it.
 */
public abstract class BaseStateRefreshFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    protected SwipeRefreshLayout mLayoutRefresh;
    private RefreshState mRefreshState;

    @Override
    public void init(Bundle savedInstanceState) {
        mRefreshState = new RefreshState(mPresenter.itemView, this);
        mLayoutRefresh = mRefreshState.refresh;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRefreshState.start();
    }

    public void loadingComplete(int state) {
        mRefreshState.complete(state, getEmptyTip());
    }

    protected String getEmptyTip() {
        return "暂无数据";
    }
}
