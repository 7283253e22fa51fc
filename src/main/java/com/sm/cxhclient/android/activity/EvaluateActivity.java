/*
 * Shows a web evaluation page for the id passed in the "stationId" extra and bridges it to native
 * code. The page can close the activity by calling backPage.backHtml(). When the page asks for a
 * file, ReWebChomeClient calls one of the two chooser callbacks here, which stores the WebView's
 * ValueCallback and opens the image picker. onActivityResult hands the compressed image back
 * through the stored callback and clears it. onResume answers any callback still pending with
 * null, so a cancelled pick does not leave the page waiting.
 */
package com.sm.cxhclient.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.sm.cxhclient.R;
import com.sm.cxhclient.base.BaseActivity;
import com.sm.cxhclient.utils.LogUtil;
import com.sm.cxhclient.web.ReWebChomeClient;
import com.sm.cxhclient.web.ReWebViewClient;

import java.io.File;
import java.util.List;

public class EvaluateActivity extends BaseActivity implements ReWebChomeClient.OpenFileChooserCallBack {
    @BindView(R.id.activity_feed_back_webview)
    WebView webView;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @Override
    protected int initView() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void initData() {
        toolbarTitle.setText(R.string.comment);
        String id = getIntent().getStringExtra("stationId");
        // The station id and the current user id go into the query string as primaryId and userId;
        // a missing extra becomes the text "null" through string concatenation.
        String url = "https://web.example/carshare/evaluate.html?primaryId=" + id + "&type=app&userId=" + getUid();
        initWeb(url);
    }

    private void initWeb(String url) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(false);
        webSettings.setDatabaseEnabled(true);
        String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(dir);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Exposes this activity to page scripts under the name backPage; on API 17 and later only
        // methods annotated with @JavascriptInterface, here backHtml, can be called from them.
        webView.addJavascriptInterface(this, "backPage");
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webView.setBackgroundColor(Color.TRANSPARENT); // 设置背景色透明
        // Skips the HTTP cache, so each visit fetches the page again.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21, blocks http resources inside an https page.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.setWebViewClient(new ReWebViewClient());
        webView.setWebChromeClient(new ReWebChomeClient(this));
        webView.loadUrl(url);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            List<LocalMedia> selectList = null;
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // Reads the items the picker returned for the request that selectImage
                    // started.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    LogUtil.showLog("tag", "selectList.size()==" + selectList.size());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (mUploadMessageForAndroid5 == null) {
                            return;
                        }
                        // Builds one file Uri per item from the compressed file path, which the
                        // picker provides because selectImage turns compression on.
                        Uri[] mUris = new Uri[selectList.size()];
                        for (int i = 0; i < selectList.size(); i++) {
                            mUris[i] = Uri.fromFile(new File(selectList.get(i).getCompressPath()));
                        }
                        LogUtil.showLog("tag", "大于 21");
                        // The callback is cleared after answering it so that onResume, which runs
                        // after this method when returning from the picker, does not answer it
                        // again with null.
                        mUploadMessageForAndroid5.onReceiveValue(mUris);
                        mUploadMessageForAndroid5 = null;
                    } else {
                        LogUtil.showLog("tag", "小于 21");
                        // Before API 21 the page takes a single Uri, so only the first selected
                        // item is used.
                        File mFile = new File(selectList.get(0).getCompressPath());
                        if (mUploadMessage == null) {
                            return;
                        }
                        mUploadMessage.onReceiveValue(Uri.fromFile(mFile));
                        mUploadMessage = null;
                    }
                    break;
            }
        }
    }

    // WebView销毁时的操作
    private void destroyWebView() {
        if (webView != null) {
            // Replaces the page with an empty document and drops its history before the view is
            // removed from its parent and destroyed. The field is then nulled, so a later call
            // skips this block.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onActivityResult when returning from the picker. A callback still set here
        // means no image was delivered, for example after a cancel or a non-OK result, so it is
        // answered with null to end the page's pending file request.
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }
        if (mUploadMessageForAndroid5 != null) {
            mUploadMessageForAndroid5.onReceiveValue(null);
            mUploadMessageForAndroid5 = null;
        }
    }

    private void selectImage() {
        // Opens the gallery for a single PNG-format image with a camera option and compression on
        // (minimumCompressSize 100). The result comes back to onActivityResult under
        // PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .imageSpanCount(3)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .isCamera(true)
                .imageFormat(PictureMimeType.PNG)
                .isZoomAnim(true)
                .compress(true)
                .minimumCompressSize(100)
                .synOrAsy(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onDestroy() {
        // The WebView is torn down before the base class runs its own destruction.
        destroyWebView();
        super.onDestroy();
    }

    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
        mUploadMessage = uploadMsg;
        selectImage();
    }

    @Override
    public void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallback) {
        mUploadMessageForAndroid5 = filePathCallback;
        selectImage();
    }

    @JavascriptInterface
    public void backHtml() {
        // Called by page script as backPage.backHtml() to close this screen.
        finish();
    }

    /**
     * Set by openFileChooserCallBack and cleared once answered. mUploadMessageForAndroid5 holds
     * the multi-Uri callback from showFileChooserCallBack.
     */
    public ValueCallback<Uri> mUploadMessage;
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
}
