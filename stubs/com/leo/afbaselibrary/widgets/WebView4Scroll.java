// Stand-in for the base library's WebView4Scroll.
package com.leo.afbaselibrary.widgets;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Stand-in for the base library's WebView4Scroll: a WebView that lets its pull-to-refresh layout
 * act only while the page is scrolled to the top.
 */
public class WebView4Scroll extends WebView {

    private SwipeRefreshLayout mSwipeRefreshLayout;

    public WebView4Scroll(Context context) {
        super(context);
    }

    public WebView4Scroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        mSwipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(t == 0);
        }
    }
}
