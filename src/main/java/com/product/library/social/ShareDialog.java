/*
 * Builds its whole sheet in code: a vertical root holding a horizontal row of share targets and a
 * cancel item below it, shown full width at the bottom of the screen. The constructor asks the
 * provider once, so which targets appear is fixed at creation. A target's click fetches the
 * ShareSDK platform by name, registers this dialog as the action listener, shares and dismisses;
 * the outcome later arrives in onComplete, onError or onCancel, which toast through the activity.
 */
package com.product.library.social;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * Bottom sheet of share targets (WeChat and Moments). A target shows when the provider gives its
 * params; tapping it shares through ShareSDK and closes the sheet.
 */
public class ShareDialog extends Dialog implements PlatformActionListener {

    /**
     * This dialog reads only the WeChat and Moments getters; the rest of the interface is not
     * called here.
     */
    public interface ShareParamsProvider {
        Platform.ShareParams getParamsWeChat();

        Platform.ShareParams getParamsWeChatMoments();

        Platform.ShareParams getParamsWeChatImages();

        Platform.ShareParams getParamsQQ();

        Platform.ShareParams getParamsSina();

        String getParamsMore();

        ShareEntity getShareEntity();
    }

    /**
     * Used for building views and for toasts shown after the dialog is dismissed.
     */
    private final Activity activity;
    /**
     * Default horizontal orientation; each target gets weight 1, so two targets split the width in
     * halves.
     */
    private final LinearLayout targets;

    public ShareDialog(Activity activity, ShareParamsProvider provider) {
        super(activity);
        this.activity = activity;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        targets = new LinearLayout(activity);
        root.addView(targets);
        // Both callers give params only for WeChat and Moments; every other provider method answers null.
        addTarget("微信", Wechat.NAME, provider.getParamsWeChat());
        addTarget("朋友圈", WechatMoments.NAME, provider.getParamsWeChatMoments());
        root.addView(item("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
        // requestWindowFeature has to come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(root);
        Window window = getWindow();
        // Set after setContentView so the sheet sits at the bottom, spans the width and wraps its
        // content height.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void addTarget(String label, final String platformName, final Platform.ShareParams params) {
        // A null params leaves the target out entirely instead of adding a button with nothing to
        // share.
        if (params == null) {
            return;
        }
        addTarget(label, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Platform platform = ShareSDK.getPlatform(platformName);
                // The listener is set on each click on the platform ShareSDK returns, so results
                // come back to this dialog.
                platform.setPlatformActionListener(ShareDialog.this);
                platform.share(params);
                // Dismissed right after the share starts; the result toasts still show because
                // they use the activity.
                dismiss();
            }
        });
    }

    private void addTarget(String label, View.OnClickListener listener) {
        // Width 0 with weight 1 shares the row equally among the targets.
        targets.addView(item(label, listener), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    private TextView item(String label, View.OnClickListener listener) {
        TextView item = new TextView(activity);
        item.setText(label);
        item.setGravity(Gravity.CENTER);
        item.setTextColor(Color.DKGRAY);
        // 16 dp in pixels, so at density 3 each side gets 48 px.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        item.setPadding(padding, padding, padding, padding);
        item.setOnClickListener(listener);
        return item;
    }

    /**
     * Each outcome only shows a toast; res, action and the throwable are not inspected.
     */
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(Platform platform, int action) {
        Toast.makeText(activity, "分享已取消", Toast.LENGTH_SHORT).show();
    }
}
