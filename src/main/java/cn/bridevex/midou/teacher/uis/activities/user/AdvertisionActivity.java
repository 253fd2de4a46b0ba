/*
 * Shows a web page whose title and address come from the launching intent, on top of HtmlActivity.
 * getTitleText also turns on dark status-bar text. onRefresh loads the intent's address directly
 * and hands off to the parent's refresh only when none was given.
 */
package cn.bridevex.midou.teacher.uis.activities.user;

import android.text.TextUtils;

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
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        // Uses the TITLE extra when the intent has it, and otherwise the extra under the literal
        // key "value_1".
        return getIntent().getStringExtra(getIntent().hasExtra(TITLE) ? TITLE : "value_1");
    }

    @Override
    public void onRefresh() {
        url = getIntent().getStringExtra(URL);
        // TextUtils.isEmpty treats a missing extra (null) like an empty string, so both cases fall
        // back to the parent's refresh.
        if (TextUtils.isEmpty(url)) {
            super.onRefresh();
            return;
        }
        mWebView.loadUrl(url);
        loadingComplete(0);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_html;
    }
}
