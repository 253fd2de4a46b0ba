package cn.bridevex.midou.teacher.swipemenu;

import android.view.View;

/**
 * Handed to SwipeMenuItemClickListener: which row (adapter position) and which menu button
 * (position) was clicked, and a way to close that row's menu.
 */
public class SwipeMenuBridge {

    private final View mMenuLayout;
    private final int mAdapterPosition;
    private final int mPosition;

    SwipeMenuBridge(View menuLayout, int adapterPosition, int position) {
        mMenuLayout = menuLayout;
        mAdapterPosition = adapterPosition;
        mPosition = position;
    }

    public void closeMenu() {
        mMenuLayout.scrollTo(0, 0);
    }

    public int getAdapterPosition() {
        return mAdapterPosition;
    }

    public int getPosition() {
        return mPosition;
    }
}
