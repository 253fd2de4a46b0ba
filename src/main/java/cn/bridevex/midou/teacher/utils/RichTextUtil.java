/*
 * Loads either a remote page or a locally wrapped html fragment into a WebView through one call.
 */
package cn.bridevex.midou.teacher.utils;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class RichTextUtil {

    /**
     * Shows a url as a page, or an html fragment scaled to the screen width (images included).
     */
    public static void setRichText(Context context, WebView webView, String richText, WebViewClient client) {
        // A null client leaves the WebView's current client in place.
        if (client != null) {
            webView.setWebViewClient(client);
        }
        // Null becomes empty so the startsWith checks below cannot throw; empty text renders a
        // blank page.
        if (TextUtils.isEmpty(richText)) {
            richText = "";
        }
        // Only these exact lowercase prefixes count; any other text is wrapped as html.
        if (richText.startsWith("http://") || richText.startsWith("https://")) {
            webView.loadUrl(richText);
            return;
        }
        String html = "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<style>img{max-width:100%;height:auto}body{word-wrap:break-word}</style></head><body>"
                + richText + "</body></html>";
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
