/*
 * Shows one news item. The title and HTML body come from the caller as the titile and htmlContent
 * intent extras, WebViewUtils renders the body in the WebView, and the close icon finishes the
 * activity.
 */
package com.sm.cxhclient.android.activity;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sm.cxhclient.R;
import com.sm.cxhclient.base.BaseActivity;
import com.sm.cxhclient.utils.WebViewUtils;

public class NewInfoActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.iv_finsh)
    ImageView ivFinsh;
    private String titile;
    private String htmlContent;

    @Override
    protected int initView() {
        return R.layout.activity_new_info;
    }

    @Override
    protected void initData() {
        // These keys must match the ones NewsActivity.onItemClick puts; a missing extra gives
        // null.
        titile = getIntent().getStringExtra("titile");
        htmlContent = getIntent().getStringExtra("htmlContent");
        tvTitle.setText(titile);
        initWeb();
    }

    private void initWeb() {
        WebViewUtils.webViewLoadData(webView, htmlContent);
    }

    @OnClick(R.id.iv_finsh)
    public void onViewClicked() {
        finish();
    }
}
