package cn.bridevex.midou.teacher.uis.widgets;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Frame around a map inside a scroll view: while a finger is down on it, the scroll view does not
 * take the gesture, so the map can be dragged.
 */
public class FramentFWidth extends FrameLayout {

    private NestedScrollView mScrollView;

    public FramentFWidth(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollView(NestedScrollView scrollView) {
        mScrollView = scrollView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mScrollView != null) {
            int action = ev.getActionMasked();
            mScrollView.requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(ev);
    }
}
