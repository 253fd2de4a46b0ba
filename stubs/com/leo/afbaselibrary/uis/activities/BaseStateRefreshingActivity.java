// Stand-in for the base library's BaseStateRefreshingActivity.
package com.leo.afbaselibrary.uis.activities;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

import com.leo.afbaselibrary.uis.RefreshState;

/**
 * Stand-in for the base library's BaseStateRefreshingActivity: the layout's pre_refresh
 * SwipeRefreshLayout calls onRefresh, first right after the screen is created;
 * loadingComplete(0 content | 1 empty | 3 error) ends it and shows the state.
 */
public abstract class BaseStateRefreshingActivity extends BaseSwipeBackActivity implements SwipeRefreshLayout.OnRefreshListener {

    protected SwipeRefreshLayout mLayoutRefresh;
    private RefreshState mRefreshState;

    @Override
    public void init(Bundle savedInstanceState) {
        mRefreshState = new RefreshState(getWindow().getDecorView(), this);
        mLayoutRefresh = mRefreshState.refresh;
        super.init(savedInstanceState);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mRefreshState.start();
    }

    public void loadingComplete(int state) {
        mRefreshState.complete(state, "暂无数据");
    }

    public void refreshComplete() {
        mLayoutRefresh.setRefreshing(false);
    }
}
