package cn.bridevex.midou.teacher.uis.widgets;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Grid whose RecyclerView, set to wrap_content inside a scroll view, measures to all its rows:
 * measured without a height limit it lays out every row, not only those the screen shows.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        return getHeightMode() == View.MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE / 2 : super.getExtraLayoutSpace(state);
    }
}
