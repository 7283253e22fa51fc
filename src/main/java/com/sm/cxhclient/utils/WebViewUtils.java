/*
 * Wraps an HTML fragment in a page with a device-width viewport and images capped at the view's
 * width, then loads it.
 */
package com.sm.cxhclient.utils;

import android.webkit.WebView;

public class WebViewUtils {

    /**
     * 加载html片段，图片按屏幕宽度缩放
     */
    public static void webViewLoadData(WebView webView, String html) {
        String data = "<html><head><meta name=\"viewport\" content=\"width=device-width\">"
                + "<style>img{max-width:100%;height:auto;}</style></head><body>" + html + "</body></html>";
        webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
    }
}
