/*
 * Shows a fixed help page under the title "常见问题" in a WebView. initData passes the address to
 * initWeb, which sets up the WebView's settings and then loads the page.
 */
package com.sm.cxhclient.android.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.sm.cxhclient.R;
import com.sm.cxhclient.base.BaseActivity;

public class CommonProblemActivity extends BaseActivity {

    @BindView(R.id.activity_common_problem_webview)
    WebView webView;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @Override
    protected int initView() {
        return R.layout.activity_common_problem;
    }

    @Override
    protected void initData() {
        toolbarTitle.setText("常见问题");
        String url = "http://help.example/carshare/question.html?type=app";
        initWeb(url);
    }

    private void initWeb(String url) {
        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setDatabaseEnabled(true);
        // Web database storage is placed in the app-private "database" directory.
        String path = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        settings.setDatabasePath(path);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setRenderPriority( WebSettings.RenderPriority.HIGH);

        settings.setBuiltInZoomControls(false);
        // Wide viewport together with overview mode makes pages scale to the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        webView.setBackgroundColor(Color.TRANSPARENT);
        // With no cache, the help page is fetched from the network each time the screen opens.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setPluginState(WebSettings.PluginState.ON);
        // setMixedContentMode only exists from Lollipop on, so the call is guarded by the SDK
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.loadUrl(url);
    }
}
