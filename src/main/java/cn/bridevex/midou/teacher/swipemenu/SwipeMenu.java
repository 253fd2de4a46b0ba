package cn.bridevex.midou.teacher.swipemenu;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons of one side of a row's swipe menu.
 */
public class SwipeMenu {

    final List<SwipeMenuItem> items = new ArrayList<>();

    SwipeMenu() {
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
