package cn.bridevex.midou.teacher.swipemenu;

/**
 * Builds the menus of a row; called once for each row view that the list creates.
 */
public interface SwipeMenuCreator {

    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType);
}
