/*
 * Shows a feedback web page in a WebView and lets that page's file input pick one image from the
 * gallery. initData builds the page URL with the user id and hands it to initWeb, which configures
 * and loads the WebView. When the page asks for a file, the chrome client calls
 * openFileChooserCallBack or showFileChooserCallBack, depending on the Android version. These
 * store the WebView's callback in a field and open the picker. onActivityResult sends the picked
 * image's file URI to the stored callback and clears it, and onResume answers any callback still
 * pending with null. Page JavaScript can close the screen through backHtml on the "backPage"
 * bridge.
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

public class FeedbackActivity extends BaseActivity implements ReWebChomeClient.OpenFileChooserCallBack {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.activity_feed_back_webview)
    WebView webView;

    /**
     * Callback used on the pre-Lollipop path, which takes a single Uri; it is held until
     * onActivityResult or onResume answers it.
     */
    public ValueCallback<Uri> mUploadMessage;
    /**
     * Callback used on Lollipop and later, which takes an array of Uris; it follows the same
     * lifecycle as mUploadMessage.
     */
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;

    @Override
    protected int initView() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void initData() {
        toolbarTitle.setText(R.string.suggestion_feedback);
        // The page receives the user id and type=app as query parameters.
        String webUrl = "http://app.example/" + "carshare/feedback.html?userId="+
                getUid() + "&type=app";
        initWeb(webUrl);
    }


    /**
     * 初始化Web
     * @param url web路径
     */
    private void initWeb(String url) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setDatabaseEnabled(true);
        // A private app directory holds the WebView's database storage.
        String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(dir);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Page scripts reach this activity under the name "backPage"; only @JavascriptInterface
        // methods (backHtml) are callable from the page.
        webView.addJavascriptInterface(this, "backPage");
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webView.setBackgroundColor(Color.TRANSPARENT);

        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setPluginState(WebSettings.PluginState.ON);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.setWebViewClient(new ReWebViewClient());
        // Passing this activity as the chooser callback routes the page's file inputs to
        // openFileChooserCallBack and showFileChooserCallBack.
        webView.setWebChromeClient(new ReWebChomeClient(this));
        webView.loadUrl(url);
    }

    //选择图片回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful picker result is handled here; a cancelled pick leaves the callback
        // set, so onResume answers it with null.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            File file;
            //多选，返回
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            LogUtil.showLog("tag", "selectList.size()==" + selectList.size());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (mUploadMessageForAndroid5 == null) {
                    return;
                }
                // Each selected item becomes a file URI built from its compressed path, since
                // selectImage turns compression on; with maxSelectNum(1) the array holds one
                // element.
                Uri[] uris = new Uri[selectList.size()];
                for (int i = 0; i < selectList.size(); i++) {
                    file = new File(selectList.get(i).getCompressPath());
                    uris[i] = Uri.fromFile(file);
                }
                LogUtil.showLog("tag", "大于 21");
                mUploadMessageForAndroid5.onReceiveValue(uris);
                // Clearing the field after delivery keeps onResume from sending a second, null
                // answer.
                mUploadMessageForAndroid5 = null;
            } else {
                LogUtil.showLog("tag", "小于 21");
                // The older callback accepts a single Uri, so only the first selection is used.
                file = new File(selectList.get(0).getCompressPath());
                if (mUploadMessage == null) {
                    return;
                }
                mUploadMessage.onReceiveValue(Uri.fromFile(file));
                mUploadMessage = null;
            }
        }
    }

    //销毁WebView
    private void destroyWebView() {
        if (webView != null) {
            // Blanks the page and clears history, then detaches the WebView from its parent before
            // destroy().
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
        // When returning from the picker, onActivityResult runs before onResume; any callback
        // still set was never answered, so null is sent to release the page's file input.
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }
        if (mUploadMessageForAndroid5 != null) {
            mUploadMessageForAndroid5.onReceiveValue(null);
            mUploadMessageForAndroid5 = null;
        }
    }

    /*向客户端提供选择文件的接口*/
    private void selectImage() {
        // Opens a single-image picker with a camera option, compressing images of 100 KB or more
        // synchronously; the result returns to onActivityResult under CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(1)
                .imageSpanCount(3)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .imageFormat(".png")// 拍照保存图片格式后缀
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .compress(true)// 是否压缩
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    @Override
    protected void onDestroy() {
        // The WebView is torn down before the base class's own destruction runs.
        destroyWebView();
        super.onDestroy();
    }

    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
        // Stores the callback, replacing any earlier one, until the picker returns.
        this.mUploadMessage = uploadMsg;
        selectImage();
    }


    @Override
    public void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallback) {
        // Same as the pre-Lollipop path, but the stored callback takes a Uri array.
        this.mUploadMessageForAndroid5 = filePathCallback;
        selectImage();
    }

    // 对应于点击webView的返回按钮
    @JavascriptInterface
    public void backHtml() {
        finish();
    }
}
