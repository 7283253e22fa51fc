/*
 * Decides, link by link, whether the WebView or another app opens it.
 */
package com.sm.cxhclient.web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页链接在当前WebView中打开，其它协议（tel:等）交给系统
 */
public class ReWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // This also matches https.
        if (url.startsWith("http")) {
            return false;
        }
        try {
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        // Returns true even when no app handled the link, so the WebView never tries to load that
        // scheme itself.
        return true;
    }
}
