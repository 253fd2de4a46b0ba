/*
 * Shows a message body passed in the intent as rich text in a WebView, on a refreshable state
 * screen. The body is read in getTitleText and rendered each time onRefresh runs, after which
 * loading is reported complete.
 */
package cn.bridevex.midou.teacher.uis.activities.user;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.bridevex.midou.teacher.R;
import cn.bridevex.midou.teacher.utils.RichTextUtil;

import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingActivity;
import com.leo.afbaselibrary.utils.BarUtils;
import com.leo.afbaselibrary.utils.statusbar.Eyes;

/**
 * 消息详情
 */
public class MessageDetailsActivity extends BaseStateRefreshingActivity {

    WebView preWebView;
    TextView preVRight;

    /**
     * Set only in getTitleText, so onRefresh relies on the title having been requested first;
     * without the extra it stays null.
     */
    private String value;

    @Override
    protected void statusbarLightMode() {
        Eyes.setStatusBarLightMode(this, ContextCompat.getColor(this, R.color.white_normal));
        BarUtils.setStatusBarLightMode(this, true);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_agreement;
    }

    @Override
    protected String getTitleText() {
        value = getIntent().getStringExtra("value_1");
        return "消息详情";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        // The right header view is blanked and hidden, so its click handler cannot be reached
        // through it.
        preVRight.setText("");
        preVRight.setVisibility(View.GONE);
    }

    public void onViewClicked() {
        if (beFastClick()) {
            return;
        }
    }

    @Override
    public void onRefresh() {
        RichTextUtil.setRichText(this, preWebView, value, null);
        loadingComplete(0);
    }
}
