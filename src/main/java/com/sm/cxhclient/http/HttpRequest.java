/*
 * Wraps xUtils HTTP and image calls. HttpGET, HttpPOST and UploadFile each store the caller's
 * callback, fire onStart and send the request through the shared GetPostCallback. That callback
 * calls onFinish and then either onMessageRequest with the data for code "10001" or onMessageCode
 * for other codes and failures. DownloadFile uses a separate callback that only reports errors and
 * cancellation. One instance keeps a single callback and a single Cancelable, so each new request
 * replaces the ones that responses and CancelRequest refer to.
 */
package com.sm.cxhclient.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.sm.cxhclient.http.Interface.HttpGetPostCommonCallback;
import com.sm.cxhclient.http.entity.MSQLEntity;
import com.sm.cxhclient.http.utils.HttpCode;
import com.sm.cxhclient.utils.Encode;
import com.sm.cxhclient.utils.FastJsonUtils;
import com.sm.cxhclient.utils.MapUtil;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.common.util.KeyValue;
import org.xutils.ex.HttpException;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class HttpRequest {

    /**
     * Used for every toast on the response paths and passed to HttpCode on HTTP errors.
     */
    private Context context;
    private HttpGetPostCommonCallback httpGetPostCommonCallback;
    /**
     * Handle of the most recent request only; it is null until a request starts.
     */
    private Callback.Cancelable cancelable;

    public HttpRequest(Context context) {
        this.context = context;
    }

    //请求当前Get
    public void HttpGET(RequestParams params, HttpGetPostCommonCallback httpGetPostCommonCallback) {
        // onStart runs on the calling thread before the request is queued, and a null callback
        // throws here before anything is sent.
        this.httpGetPostCommonCallback = httpGetPostCommonCallback;
        this.httpGetPostCommonCallback.onStart();
        cancelable = x.http().get(params, GetPostCallback);
    }

    //请求当前Post
    public void HttpPOST(RequestParams params, HttpGetPostCommonCallback httpGetPostCommonCallback) {
        this.httpGetPostCommonCallback = httpGetPostCommonCallback;
        this.httpGetPostCommonCallback.onStart();
        cancelable = x.http().request(HttpMethod.POST, params, GetPostCallback);
    }

    public void HttpCacheGET() {

    }

    public static void HttpCachePOST() {

    }

    //上传文件
    public void UploadFile(RequestParams params, HttpGetPostCommonCallback httpGetPostCommonCallback) {
        this.httpGetPostCommonCallback = httpGetPostCommonCallback;
        this.httpGetPostCommonCallback.onStart();
        //以multipart表单形式上传文件时,需添加该标记,否则上传的文本表单等参数将不会被识别
        params.setMultipart(true);
        cancelable = x.http().request(HttpMethod.POST, params, GetPostCallback);
    }

    //下载文件
    public void DownloadFile(RequestParams params, String filepath) {
        params.setAutoResume(true);//是否自动断点续传
        params.setSaveFilePath(filepath);
        // Sent as POST with DownloadCallback. The callback field is left as it was, so a download
        // error reports onMessageCode to whichever callback the last GET, POST or upload set, if
        // any.
        cancelable = x.http().request(HttpMethod.POST, params, DownloadCallback);
    }

    //加载图片
    public static void LoadingDefaultImage(ImageView imageView, String url) {
        // The static image helpers use no instance state; they differ only in the ImageOptions
        // handed to x.image().bind.
        x.image().bind(imageView, url, ImageOptions.DEFAULT);
    }

    //加载图片
    public static void LoadingImage(ImageView imageView, String url, int errorPic) {
        //设置网络加载该图片时的默认图片
        //设置网络加载该图片失败时的默认图片
        ImageOptions options;
        // errorPic serves as both the loading placeholder and the failure image, and the
        // placeholder and the loaded image are both stretched with FIT_XY.
        options = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .setPlaceholderScaleType(ImageView.ScaleType.FIT_XY)
                .setFadeIn(true)//图片的淡入效果
                .setUseMemCache(true)// 设置使用缓存
                .setLoadingDrawableId(errorPic)
                .setFailureDrawableId(errorPic)
                .setCrop(true)//设置图片是否剪裁
                .build();

        x.image().bind(imageView, url, options);
    }

    //加载图片
    public static void LoadingScaleTypeImage(ImageView imageView, String url,
                                             int errorPic, ImageView.ScaleType type) {
        //设置网络加载该图片时的默认图片
        //设置网络加载该图片失败时的默认图片
        ImageOptions options;
        options = new ImageOptions.Builder()
                .setImageScaleType(type)
                .setPlaceholderScaleType(type)
                .setFadeIn(true)//图片的淡入效果
                .setUseMemCache(true)// 设置使用缓存
                .setLoadingDrawableId(errorPic)
                .setFailureDrawableId(errorPic)
                .setCrop(true)//设置图片是否剪裁
                .build();

        x.image().bind(imageView, url, options);
    }

    //加载小圆图片
    public static void LoadingCropImage(ImageView imageView, String url, int errorPic) {
        //设置网络加载该图片时的默认图片
        //设置网络加载该图片失败时的默认图片
        ImageOptions options;
        // No scale type is set here, so the builder's default applies to the circular image.
        options = new ImageOptions.Builder()
                .setFadeIn(true)//图片的淡入效果
                .setCircular(true)//是否加载成原型
                .setUseMemCache(true)// 设置使用缓存
                .setLoadingDrawableId(errorPic)
                .setFailureDrawableId(errorPic)
                .setCrop(true)//设置图片是否剪裁
                .build();

        x.image().bind(imageView, url, options);
    }

    /**
     * 设置图片圆角
     *
     * @param imageView 图片控件
     * @param url       图片地址
     * @param errorPic  默认图片和加载失败图片
     * @param radius    圆角
     */
    public static void LoadingRadiusImage(ImageView imageView, String url, int errorPic, int radius) {
        //设置网络加载该图片时的默认图片
        //设置网络加载该图片失败时的默认图片
        ImageOptions options;
        // Unlike the other builders, this one requests no crop; radius is passed straight to
        // setRadius.
        options = new ImageOptions.Builder()
                .setFadeIn(true)//图片的淡入效果
                .setUseMemCache(true)// 设置使用缓存
                .setLoadingDrawableId(errorPic)
                .setFailureDrawableId(errorPic)
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .setPlaceholderScaleType(ImageView.ScaleType.FIT_XY)
                .setRadius(radius)
                .build();

        x.image().bind(imageView, url, options);
    }

    private Callback.CommonCallback<String> GetPostCallback = new Callback.CommonCallback<String>() {
        @Override
        public void onSuccess(String result) {
            // onFinish comes first on every success path, so the caller hears it even when parsing
            // then fails. The toast branches below reach the caller through onFinish alone, with
            // no onMessageCode.
            httpGetPostCommonCallback.onFinish();
            if (!TextUtils.isEmpty(result)) {
                try {
                    MSQLEntity msqlEntity = FastJsonUtils.getPerson(result, MSQLEntity.class);
                    //返回非空处理
                    if (msqlEntity != null) {
                        String code = msqlEntity.getCode();
                        // Only "10001" counts as success. A null code throws NullPointerException
                        // here, and the catch turns it into the JSON-parse toast.
                        if (code.equals("10001")) {
                            httpGetPostCommonCallback.onMessageRequest(msqlEntity.getData());
                        } else {
                            httpGetPostCommonCallback.onMessageCode(msqlEntity.getCode(), msqlEntity.getMessage());
                        }
                    } else {
                        Toast.makeText(context, "\u56fa\u5b9a\u8fd4\u56deKEY\u89e3\u6790\u9519\u8bef\uff01", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Log.e("tag", e.toString());
                    Toast.makeText(context, "\u8fd4\u56de\u7684JSON\u89e3\u6790\u5f02\u5e38", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, "\u670d\u52a1\u5668\u54cd\u5e94\u7f13\u6162\uff0c\u8bf7\u7a0d\u540e\uff01", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // Failures also call onFinish first; ErrorCodes then reports code "90007" to the
            // caller.
            httpGetPostCommonCallback.onFinish();
            ErrorCodes(context, ex);
        }

        // Cancelling a GET or POST calls neither onFinish nor any other caller method.
        @Override
        public void onCancelled(Callback.CancelledException cex) {

        }

        @Override
        public void onFinished() {

        }
    };

    /**
     * 文件下载回调
     */
    private Callback.CommonCallback<File> DownloadCallback = new Callback.ProgressCallback<File>() {
        @Override
        public void onSuccess(File result) {
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            ErrorCodes(context, ex);
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {
            Toast.makeText(context, "\u53d6\u6d88\u8bf7\u6c42", Toast.LENGTH_LONG).show();
            Log.e("MSG", "\u53d6\u6d88\u8bf7\u6c42");
        }

        @Override
        public void onFinished() {

        }

        @Override
        public void onWaiting() {

        }

        @Override
        public void onStarted() {

        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {

        }
    };

    /**
     * 取消xUtils的HTTP请求
     */
    public void CancelRequest() {
        // Throws NullPointerException if no request has started on this instance, and it cancels
        // only the latest request.
        cancelable.cancel();
    }


    //错误提示
    private void ErrorCodes(Context context, Throwable ex) {
        // The caller gets code "90007" first, whatever the cause; for an HttpException the HTTP
        // status is then handed to HttpCode.HttpCode.
        if (httpGetPostCommonCallback != null) {
            httpGetPostCommonCallback.onMessageCode("90007","\u7f51\u7edc\u9519\u8bef");
        }
        if (ex instanceof HttpException) {
            HttpException httpEx = (HttpException) ex;
            int responseCode = httpEx.getCode();
            HttpCode.HttpCode(context, responseCode);
        }
    }

    /**
     * 接口签名
     */
    private void sign(RequestParams params) {
        // The timestamp is added before the parameters are collected, so it is part of the signed
        // string.
        params.addBodyParameter("timestamp", String.valueOf(new Date().getTime()));
        List<KeyValue> stringParams = params.getStringParams();
        Map<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < stringParams.size(); i++) {
            // Only string parameters are signed, and a repeated key keeps its last value because
            // put overwrites.
            map.put(stringParams.get(i).key, stringParams.get(i).getValueStr());
        }
        String str = MapUtil.sortToString(map);
        // Line breaks are stripped from the sorted string before Encode.encode. The sign parameter
        // is added afterwards, so it never feeds into its own value.
        String encode = Encode.encode(str.replace("\r", "").replace("\n", ""));
        params.addBodyParameter("sign", encode);
    }

}
