/*
 * Hosts a web page in a WebView and bridges it to native code; the page address carries the uid
 * from getUid(). The page can close the activity through the backPage JavaScript object. Its file
 * inputs reach the two chooser callbacks through ReWebChomeClient, and these store the WebView's
 * ValueCallback and open a single-image gallery picker. The pick returns through onActivityResult,
 * which hands the file URI to whichever stored callback is set and then clears it. onResume
 * answers any callback still pending with null, the back key walks web history first, and
 * onDestroy tears the WebView down.
 */
package com.sm.cxhclient.android.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.KeyEvent;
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

public class MtActivity extends BaseActivity implements ReWebChomeClient.OpenFileChooserCallBack {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.activity_feed_back_webview)
    WebView webView;
    /**
     * Pending chooser callback for the pre-5.0 path; it is non-null only between
     * openFileChooserCallBack and its answer in onActivityResult or onResume.
     */
    public ValueCallback<Uri> mUploadMessage;//Android5.0以下版本
    /**
     * Same role for the 5.0+ path, which takes an array of URIs.
     */
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;

    /**
     * Returns the bound WebView, which is null once onDestroy has run.
     */
    public WebView getWebView() {
        return webView;
    }

    @Override
    protected int initView() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void initData() {
        toolbarTitle.setText(R.string.mt);
        String url = "http://app.example/carshare/regiment.html?type=app&userId=" + getUid();
        initWeb(url);
    }

    /**
     * 重写返回键
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 控制页面回退而不是整个应用退出
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            // Consumes the back key while the page has history; the default handling runs only
            // when there is no page to go back to.
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 初始化web
     */
    private void initWeb(String url) {
        WebSettings webSettings = webView.getSettings();
        // 设置支持访问文件
        webSettings.setAllowFileAccess(true);
        // 启用数据库
        webSettings.setDatabaseEnabled(true);
        // 设置定位的数据库路径
        String dir = this.getApplicationContext().getDir("database",
                Context.MODE_PRIVATE).getPath();
        // Web database storage goes in the app-private directory named database.
        webSettings.setDatabasePath(dir);
        // 开启DomStorage缓存
        webSettings.setDomStorageEnabled(true);
        // 启用地理定位
        webSettings.setGeolocationEnabled(true);
        // 启用JavaScript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // 注册供页面调用的JS接口
        webView.addJavascriptInterface(this, "backPage");
        // 是否可以进行缩放
        webSettings.setBuiltInZoomControls(false);
        // Wide viewport together with overview mode makes the page fit the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webView.setBackgroundColor(Color.TRANSPARENT);
        // With no cache, every load fetches the page fresh.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setPluginState(WebSettings.PluginState.ON);

        // 允许混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // 设置WebViewClient
        webView.setWebViewClient(new ReWebViewClient());
        // 设置WebChromeClient
        webView.setWebChromeClient(new ReWebChomeClient(this));
        // 加载页面
        webView.loadUrl(url);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        /**
         * 拍照回调
         */
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

                LogUtil.showLog("tag", "selectList.size()==" + selectList.size());
                File file;
                //兼容5.0以上系统
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // With no pending 5.0+ callback there is nothing to answer, so the result is
                    // dropped.
                    if (mUploadMessageForAndroid5 == null)
                        return;
                    // Each picked item becomes a file URI of its compressed copy, kept in pick
                    // order.
                    Uri[] uris = new Uri[selectList.size()];
                    for (int i = 0; i < selectList.size(); i++) {
                        uris[i] = Uri.fromFile(new File(selectList.get(i).getCompressPath()));
                    }
                    LogUtil.showLog("tag", "大于 21");

                    mUploadMessageForAndroid5.onReceiveValue(uris);
                    // Cleared after use so onResume does not answer the same callback a second
                    // time with null.
                    mUploadMessageForAndroid5 = null;
                } else {
                    LogUtil.showLog("tag", "小于 21");
                    // The picker is set to a single image, so the first item is the pick.
                    file = new File(selectList.get(0).getCompressPath());
                    if (mUploadMessage == null)
                        return;
                    mUploadMessage.onReceiveValue(Uri.fromFile(file));
                    mUploadMessage = null;
                }
            }
        }
    }

    /**
     * 销毁浏览器
     */
    private void destroyWebView() {
        if (webView != null) {
            // Blanks the page and clears history first. The view is then detached from its parent,
            // because destroy() must run on a WebView that is no longer attached.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            // Nulled so later calls to this method skip the teardown.
            webView = null;
        }
    }

    /**
     * onActivityResult is delivered before onResume, so a successful pick has already been
     * answered by now. A callback still set here belongs to a cancelled or failed pick and gets
     * null, which lets the page open its chooser again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        /**
         * 释放尚未处理的文件选择回调
         */
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }

        if (mUploadMessageForAndroid5 != null) {
            mUploadMessageForAndroid5.onReceiveValue(null);
            mUploadMessageForAndroid5 = null;
        }
    }

    /**
     * Opens the gallery for one image with a camera option, compressing images of 100 KB and up;
     * the result arrives in onActivityResult under CHOOSE_REQUEST.
     */
    private void selectImage() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(1)// 最大图片选择数量
                .imageSpanCount(3)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .imageFormat(".png")
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .compress(true)// 是否压缩
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the base class runs its own teardown.
        destroyWebView();
        super.onDestroy();
    }

    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
        // Stores the pre-5.0 callback, which must be answered once, either by onActivityResult or
        // by onResume.
        mUploadMessage = uploadMsg;
        selectImage();
    }

    @Override
    public void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallback) {
        // Stores the 5.0+ callback under the same answer-once rule as the pre-5.0 path.
        mUploadMessageForAndroid5 = filePathCallback;
        selectImage();
    }


    //与html交互完成后页面关闭操作
    @JavascriptInterface
    public void backHtml() {
        // Called from page script as backPage.backHtml(); finish() closes the activity, and
        // onDestroy then frees the WebView.
        finish();
    }

}
