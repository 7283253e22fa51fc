/*
 * Opens the URL passed in the "url" extra, which BBSActivity sends for banners with jumpplace 2,
 * in a full-screen WebView. initWeb sets the WebView options before loading the page. It enables
 * JavaScript, DOM storage and a database kept in the app's private "database" directory. It
 * disables file access and caching, and on Lollipop and later it blocks mixed content.
 */
package com.sm.cxhclient.android.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.sm.cxhclient.R;
import com.sm.cxhclient.base.BaseActivity;

public class BannerDetailsActivity extends BaseActivity {
    @BindView(R.id.activity_banner_details_webview)
    WebView webView;
    @Override
    protected int initView() {
        return R.layout.activity_banner_details;
    }

    @Override
    protected void initData() {
        String url=getIntent().getStringExtra("url");
        initWeb(url);
    }
    private void initWeb(String url) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(false);
        webSettings.setDatabaseEnabled(true);   // 开启 database storage API 功能
        // 设置数据库路径
        String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(dir);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);// 启用地理定位
        webSettings.setJavaScriptEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webView.setBackgroundColor(Color.TRANSPARENT);
        // Every load fetches fresh content rather than using cached pages.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // setMixedContentMode only exists from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Loading happens last so every setting above applies to the first page.
        webView.loadUrl(url);
    }
}
