/*
 * Lets the refresh layout take vertical drags but not horizontal ones. For each gesture it
 * remembers the down point. Once the finger has moved past the touch slop, and more sideways than
 * up or down, the layout stops intercepting until the finger lifts.
 */
package cn.bridevex.midou.teacher.uis.widgets;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * SwipeRefreshLayout that leaves a mainly horizontal drag to the ViewPager inside it.
 */
public class VpSwipeRefreshLayout extends SwipeRefreshLayout {

    private final int mTouchSlop;
    private float mStartX;
    private float mStartY;
    private boolean mIsVpDragger;

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = ev.getX();
                mStartY = ev.getY();
                mIsVpDragger = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mIsVpDragger) {
                    // Once a gesture is judged horizontal it stays so, and later moves are left to
                    // the child even if they turn vertical.
                    return false;
                }
                float distanceX = Math.abs(ev.getX() - mStartX);
                // Example: with a slop of 24 px, 30 px across and 10 px down is horizontal; 30 px
                // across and 40 px down falls through to super.
                if (distanceX > mTouchSlop && distanceX > Math.abs(ev.getY() - mStartY)) {
                    mIsVpDragger = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsVpDragger = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
