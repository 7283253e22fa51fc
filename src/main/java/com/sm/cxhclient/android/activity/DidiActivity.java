/*
 * Hosts an external web entry page in a WebView and links it to native features. The page can
 * close the screen through the "backPage" JavaScript object, and its file inputs open a native
 * image picker. ReWebChomeClient receives this activity as its callback, so when the page asks for
 * a file, the matching method stores the WebView's ValueCallback and launches the picker.
 * onActivityResult hands the picked file's URI back and clears the stored callback, and onResume
 * answers any callback still pending with null. onDestroy takes the WebView apart before the
 * activity goes away.
 */
package com.sm.cxhclient.android.activity;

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

/**
 * description: 滴滴
 */
public class DidiActivity extends BaseActivity implements ReWebChomeClient.OpenFileChooserCallBack {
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
        toolbarTitle.setText(R.string.didi);
        getIntent().getStringExtra("stationId");
        String url = "https://common.diditaxi.com.cn/general/webEntry";
        initWeb(url);
    }

    private void initWeb(String url) {
        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setDatabaseEnabled(true);
        String path = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        settings.setDatabasePath(path);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setRenderPriority( WebSettings.RenderPriority.HIGH);
        // The page reaches this activity as the JavaScript object backPage, for example
        // backPage.backHtml().
        webView.addJavascriptInterface(this,"backPage");

        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        webView.setBackgroundColor(Color.TRANSPARENT);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setPluginState(WebSettings.PluginState.ON);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode applies only from Lollipop on, the level at which
            // setMixedContentMode exists.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }


        webView.setWebViewClient(new ReWebViewClient());
        webView.setWebChromeClient(new ReWebChomeClient(this));
        webView.loadUrl(url);
    }
    @JavascriptInterface
    public void backHtml(){
        finish();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful picker results are handled. A cancelled pick falls through, and onResume
        // then answers the pending callback with null.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            LogUtil.showLog("tag", "selectList.size()==" + selectList.size());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (null == mUploadMessageForAndroid5) {
                    return;
                }
                // One file URI is built for each selected item from its compressed path; the
                // picker allows one image, so the array normally holds one entry.
                Uri[] results = new Uri[selectList.size()];
                for (int i = 0; i < selectList.size(); i++) {
                    results[i] = Uri.fromFile(new File(selectList.get(i).getCompressPath()));
                }
                LogUtil.showLog("tag", "大于 21");
                mUploadMessageForAndroid5.onReceiveValue(results);
                mUploadMessageForAndroid5 = null;

            } else {
                LogUtil.showLog("tag", "小于 21");
                // The pre-Lollipop callback takes a single Uri, so only the first selected item is
                // passed on.
                File file = new File(selectList.get(0).getCompressPath());
                if (null == mUploadMessage) {
                    return;
                }
                mUploadMessage.onReceiveValue(Uri.fromFile(file));
                mUploadMessage = null;
            }
        }
    }

    /**
     * A blank page is loaded and history cleared first, and the view is detached from its parent
     * before destroy() is called.
     */
    private void destroyWebView() {
        if (webView != null) {
            // 先从父布局移除再调用destroy()
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
    }

    /**
     * onResume runs after onActivityResult, so any callback still set here was never answered. It
     * gets null, because a WebView file chooser left without an answer will not open again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (null != mUploadMessage) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }
        if (null != mUploadMessageForAndroid5) {
            mUploadMessageForAndroid5.onReceiveValue(null);
            mUploadMessageForAndroid5 = null;
        }
    }

    /**
     * These hold the pending file-chooser callbacks, the single-Uri one for old platforms and the
     * array one for Lollipop and later. Each is set when the page opens a chooser and cleared once
     * a value is delivered.
     */
    public ValueCallback<Uri> mUploadMessage;
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;

    /**
     * Opens a single-image gallery with a camera option and compression enabled; the result comes
     * back to onActivityResult with CHOOSE_REQUEST, which reads each item's compressed path.
     */
    private void selectImage() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .imageSpanCount(3)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .isCamera(true)
                .imageFormat(".png")
                .isZoomAnim(true)
                .compress(true)
                .minimumCompressSize(100)
                .synOrAsy(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onDestroy() {
        // The WebView is torn down before the base class finishes destroying the activity.
        destroyWebView();
        super.onDestroy();
    }

    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
        // The callback is stored before the picker starts, so onActivityResult or onResume can
        // answer it later.
        mUploadMessage = uploadMsg;
        selectImage();
    }

    @Override
    public void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallback) {
        mUploadMessageForAndroid5 = filePathCallback;
        selectImage();
    }

}
