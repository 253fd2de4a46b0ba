/*
 * Receives taps on swipe menu buttons through a SwipeMenuBridge.
 */
package cn.bridevex.midou.teacher.swipemenu;

public interface SwipeMenuItemClickListener {

    void onItemClick(SwipeMenuBridge menuBridge);
}
