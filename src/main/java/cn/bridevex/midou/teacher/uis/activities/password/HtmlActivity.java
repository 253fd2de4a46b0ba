/*
 * Base screen that asks the server for a rich-text page URL and shows that page in a scroll-aware
 * WebView linked to the refresh layout. init reads the page type from the launch extras before the
 * base class initializes, and initViews configures the WebView. Each onRefresh fetches the URL for
 * that type, loads it and reports the outcome through loadingComplete. The nested AFWebViewClient
 * and AFWebChromeClient route links through a subclass hook, cancel loads with certificate errors
 * and pass file-picker requests to openFileChoose. Subclasses must supply getOnLoadUrl.
 */
package cn.bridevex.midou.teacher.uis.activities.password;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.bridevex.midou.teacher.R;
import cn.bridevex.midou.teacher.nets.CustomApiCallback;
import cn.bridevex.midou.teacher.nets.NetService;

import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingActivity;
import com.leo.afbaselibrary.widgets.WebView4Scroll;
import com.orhanobut.logger.Logger;

/**
 * 只有一个正文的传送网页的Activity
 *
 */
public abstract class HtmlActivity extends BaseStateRefreshingActivity {

    protected WebView4Scroll mWebView;
    protected String url;
    protected String title;


    public static final String URL = "url";
    public static final String TITLE = "title";

    private final String UP_FILE_TAG = "UP_FILE";

    /**
     * Page type read from extra value_2, defaulting to 0, and passed unchanged to richText on
     * every refresh.
     */
    private int type;
    @Override
    public void init(Bundle savedInstanceState) {

        Bundle bundle = getIntent().getExtras();
        type = bundle.getInt("value_2",0);

        // type is set before super.init runs, so any refresh the base class starts from there
        // already uses it.
        super.init(savedInstanceState);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        initWebView();
    }

    private void initWebView() {

        // Looked up after super.initViews so the layout and mLayoutRefresh exist; the refresh
        // layout is handed to the scroll-aware WebView.
        mWebView = getView(R.id.pre_web_view);
        mWebView.setSwipeRefreshLayout(mLayoutRefresh);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
    }


    @Override
    public void onRefresh() {

        // The server returns the page URL for type; the refresh ends in loadingComplete with 3 on
        // an API error, 1 for an empty URL and 0 once the page finishes loading.
        NetService.getInstance().richText(type)
                .compose(this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        loadingComplete(3);
                    }

                    @Override
                    public void onNext(String url) {
                        // A null or empty URL ends the refresh with 1 and leaves the WebView's
                        // current page in place.
                        if (!TextUtils.isEmpty(url)) {
                            mWebView.loadUrl(url);
                            // Set on each successful refresh; it keeps links inside this WebView
                            // by loading them itself and returning true, and its onPageFinished is
                            // what ends the refresh with 0.
                            mWebView.setWebViewClient(new WebViewClient() {
                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                    view.loadUrl(url);
                                    return true;
                                }

                                @Override
                                public void onPageFinished(WebView view, String url) {
                                    super.onPageFinished(view, url);
                                    loadingComplete(0);
                                }
                            });
                        } else {
                            loadingComplete(1);
                        }
                    }
                });
    }



    /**
     * Hook for subclasses to take over a link: returning true means the implementer handled it,
     * and false lets the client load it in mWebView.
     */
    public interface OnLoadUrl {
        /**
         * 加载指定Url
         *
         * @param url url
         * @return true 加载 否则自己加载
         */
        boolean onLoadUrl(String url);
    }

    public class AFWebViewClient extends WebViewClient {
        private OnLoadUrl loadUrl;

        public AFWebViewClient(OnLoadUrl loadUrl) {
            this.loadUrl = loadUrl;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.d("shouldOverrideUrlLoading URL" + url);
            // With no hook, or with a hook that returns false, the URL loads in mWebView rather
            // than the view passed in; returning true keeps the WebView from also navigating on
            // its own.
            if (loadUrl == null || !loadUrl.onLoadUrl(url)) {
                mWebView.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Ends the refresh once a page loaded through this client has finished.
            refreshComplete();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Do not load pages whose certificate is invalid
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }


    /**
     * All three openFileChooser overloads forward to openFileChoose; the one-argument form passes
     * an empty accept type, and the capture value is only logged.
     */
    protected class AFWebChromeClient extends WebChromeClient {

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {

            Log.i(UP_FILE_TAG, "in openFile Uri Callback");
            openFileChoose(uploadMsg, "");
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {

            Log.i(UP_FILE_TAG, "in openFile Uri Callback has accept Type" + acceptType);
            openFileChoose(uploadMsg, acceptType);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
                                    String capture) {

            Log.i(UP_FILE_TAG, "in openFile Uri Callback has accept Type" + acceptType + "has capture" + capture);
            openFileChoose(uploadMsg, acceptType);
        }

        /**
         * Returns true without passing filePathCallback on, so openFileChoose receives only the
         * single-Uri requests from the overloads above.
         */
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            return true;
        }
    }


    /**
     * Empty by default; a subclass can override it to show a picker and deliver the chosen Uri to
     * uploadMsg.
     */
    protected void openFileChoose(ValueCallback<Uri> uploadMsg, String acceptType) {}


    /**
     * Each concrete screen supplies the link hook that AFWebViewClient consults before loading a
     * URL.
     */
    protected abstract HtmlActivity.OnLoadUrl getOnLoadUrl();

}
