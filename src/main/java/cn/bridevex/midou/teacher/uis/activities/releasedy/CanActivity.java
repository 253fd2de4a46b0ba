/*
 * Lets the user pick one of two visibility options, shown as two rows with one selected at a time.
 * The incoming "value_1" extra sets the starting choice, each row tap updates type and the
 * selection, and the back image returns type to the caller with result code 4003.
 * CanActivity_ViewBinding fills the three view fields before initViews uses them.
 */
package cn.bridevex.midou.teacher.uis.activities.releasedy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.bridevex.midou.teacher.R;

import com.gyf.barlibrary.ImmersionBar;
import com.leo.afbaselibrary.uis.activities.BaseSwipeBackActivity;

/**
 * 谁可以看
 */
public class CanActivity extends BaseSwipeBackActivity {

    RelativeLayout rl_user_details;
    RelativeLayout rl_user_details2;
    ImageView preBacks;
    private String type;

    @Override
    protected String getTitleText() {
        return "谁可以看";
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_can;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        type = getIntent().getStringExtra("value_1");
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        // Only the exact string "KINSFOLK" selects the first row; any other value, including a
        // missing extra (null), selects the second.
        if ("KINSFOLK".equals(type)) {
            rl_user_details.setSelected(true);
            rl_user_details2.setSelected(false);
        } else {
            rl_user_details.setSelected(false);
            rl_user_details2.setSelected(true);
        }
        preBacks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // Returns whatever type holds now, so a choice made by tapping a row replaces the
                // value received on start.
                intent.putExtra("value_1", type);
                setResult(4003, intent);
                finish();
            }
        });
        rl_user_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = "KINSFOLK";
                rl_user_details.setSelected(true);
                rl_user_details2.setSelected(false);
            }
        });
        rl_user_details2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = "REALLY";
                rl_user_details.setSelected(false);
                rl_user_details2.setSelected(true);
            }
        });

    }

}
