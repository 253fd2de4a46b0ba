// Part of the base library stand-in: the pull-to-refresh and state tip its refreshing screens share.
package com.leo.afbaselibrary.uis;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.bridevex.midou.teacher.R;

/**
 * Part of the base library stand-in, shared by BaseStateRefreshingActivity and
 * BaseStateRefreshFragment: hooks the layout's pre_refresh SwipeRefreshLayout and lays a tip over
 * its content for the empty (1) and error (3) states; 0 shows the content.
 */
public class RefreshState {

    public final SwipeRefreshLayout refresh;
    private final SwipeRefreshLayout.OnRefreshListener mListener;
    private final TextView mTip;

    public RefreshState(View root, SwipeRefreshLayout.OnRefreshListener listener) {
        refresh = root.findViewById(R.id.pre_refresh);
        mListener = listener;
        refresh.setOnRefreshListener(listener);
        // the last child is the layout's content; the first is the spinner the layout adds itself
        final View content = refresh.getChildAt(refresh.getChildCount() - 1);
        refresh.removeView(content);
        FrameLayout frame = new FrameLayout(root.getContext());
        frame.addView(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mTip = new TextView(root.getContext());
        mTip.setGravity(Gravity.CENTER);
        mTip.setBackgroundColor(Color.WHITE);
        mTip.setVisibility(View.GONE);
        mTip.setOnClickListener(v -> start());
        frame.addView(mTip, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        refresh.addView(frame, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        refresh.setOnChildScrollUpCallback((parent, child) -> content.canScrollVertically(-1));
    }

    public void start() {
        refresh.setRefreshing(true);
        mListener.onRefresh();
    }

    public void complete(int state, String emptyTip) {
        refresh.setRefreshing(false);
        mTip.setText(state == 1 ? emptyTip : "加载失败，点击重试");
        mTip.setVisibility(state == 0 ? View.GONE : View.VISIBLE);
    }
}
