package cn.bridevex.midou.teacher.uis.activities.user;

import cn.bridevex.midou.teacher.R;
import cn.bridevex.midou.teacher.uis.activities.password.HtmlActivity;

import com.gyf.barlibrary.ImmersionBar;

public class AdvertisionActivity extends HtmlActivity {
    @Override
    protected HtmlActivity.OnLoadUrl getOnLoadUrl() {
        return null;
    }

    @Override
    protected String getTitleText() {
        // Status bar styling runs here, so it happens whenever the base class asks for the title.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        return getIntent().getStringExtra("value_1");
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_html;
    }
}
