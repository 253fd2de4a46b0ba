package cn.bridevex.midou.teacher.uis.widgets;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid whose RecyclerView, set to wrap_content inside a scroll view, measures to all its rows
 * (the support library's auto-measure does this).
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
