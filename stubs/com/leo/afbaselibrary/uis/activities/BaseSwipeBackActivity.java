// Stand-in for the base library's BaseSwipeBackActivity.
package com.leo.afbaselibrary.uis.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.bridevex.midou.teacher.R;

/**
 * Stand-in for the base library's BaseSwipeBackActivity (no swipe gesture): a screen with a top
 * bar whose pre_tv_title shows getTitleText() and whose pre_v_back goes to onClick, then initViews.
 */
public abstract class BaseSwipeBackActivity extends BaseActivity {

    @Override
    public void init(Bundle savedInstanceState) {
        TextView title = findViewById(R.id.pre_tv_title);
        if (title != null) {
            title.setText(getTitleText());
        }
        View back = findViewById(R.id.pre_v_back);
        if (back != null && !back.hasOnClickListeners()) {
            back.setOnClickListener(this);
        }
        initViews(savedInstanceState);
    }

    protected abstract String getTitleText();

    protected abstract void initViews(Bundle savedInstanceState);
}
