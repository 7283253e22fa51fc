/*
 * Uploads images and videos to an Alibaba Cloud OSS bucket and reports progress and the resulting
 * public URL through OssUpCallback. Each upload call first rebuilds the OSS client in initOss,
 * with STS credentials fetched from STS_SERVER. It then starts an asynchronous put whose progress,
 * success and failure callbacks forward to the caller's callback. Images are keyed under "head/"
 * and videos under "bird/video/" plus a yyyy/MM/dd folder, with ".mp4" appended; on failure the
 * matching success method gets null.
 */
package com.sm.cxhclient.utils;

import android.content.Context;
import android.net.Uri;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.sm.cxhclient.http.Constants;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MyOSSUtils {

    /**
     * Endpoint can be overridden through the system property "cxh.ossEndpoint".
     */
    private final String P_ENDPOINT = System.getProperty("cxh.ossEndpoint", "https://oss-cn-zhangjiakou.aliyuncs.com");
    // presignPublicObjectURL leaves out the endpoint's port; publicUrl puts it back
    private final int P_PORT = Uri.parse(P_ENDPOINT).getPort();
    private final String BUCKET_NAME = "chexianghui";
    private final String STS_SERVER = Constants.STS_SERVER;

    /**
     * Single instance, created in getInstance under a double check of this field.
     */
    private static MyOSSUtils instance;
    private OSS oss;
    private SimpleDateFormat simpleDateFormat;

    private MyOSSUtils(){

    }

    public static MyOSSUtils getInstance(){
        if (instance == null){
            synchronized (MyOSSUtils.class){
                if (instance == null){
                    instance = new MyOSSUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Builds a new OSSClient on every call, while the date formatter is created once and then
     * reused.
     */
    private void initOss(Context context){
        OSSCredentialProvider credentialProvider = new OSSAuthCredentialsProvider(STS_SERVER);
        ClientConfiguration conf = new ClientConfiguration();
        // 15 * 1000 = 15000 ms for both the connect and socket timeouts.
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        oss = new OSSClient(context, P_ENDPOINT, credentialProvider, conf);
        if (simpleDateFormat == null){
            simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
        }
    }

    private String publicUrl(String objectKey) {
        Uri url = Uri.parse(oss.presignPublicObjectURL(BUCKET_NAME, objectKey));
        return P_PORT < 0 ? url.toString() : url.buildUpon().encodedAuthority(url.getHost() + ":" + P_PORT).toString();
    }

    /**
     * 上传图片
     * @param context
     * @param imgPath 图片名称
     */
    public void uploadImage(Context context, String imgPath,OssUpCallback ossUpCallback){
        initOss(context);

        // imgPath serves as both the local file to upload and the key suffix, so "/sdcard/a.jpg"
        // becomes the key "head//sdcard/a.jpg".
        PutObjectRequest putObjectRequest = new PutObjectRequest(BUCKET_NAME, "head" + "/" + imgPath, imgPath);

        // 异步上传时可以设置进度回调
        putObjectRequest.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // Byte counts pass straight through to the caller.
                ossUpCallback.inProgress(currentSize,totalSize);
            }
        });
        oss.asyncPutObject(putObjectRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Key string rebuilt exactly as in the request above, so the URL names the
                // uploaded object.
                ossUpCallback.successImg(publicUrl("head" + "/" + imgPath));
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // null in successImg is the only failure signal the caller gets.
                ossUpCallback.successImg(null);
                // 请求异常
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    LogUtil.showLog("RequestId", serviceException.getRequestId());
                    LogUtil.showLog("HostId", serviceException.getHostId());
                    LogUtil.showLog("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }

    /**
     * 上传视频
     * @param context
     * @param video_path
     */
    public void uploadVideo(Context context, String video_path,OssUpCallback ossUpCallback){
        initOss(context);
        Date date = new Date();
        date.setTime(System.currentTimeMillis());

        // Key is "bird/video/" + formatted day + "/" + the full local path + ".mp4".
        PutObjectRequest putObjectRequest = new PutObjectRequest(BUCKET_NAME, "bird" + "/video/"+simpleDateFormat.format(date) + "/" + video_path + ".mp4", video_path);
        // 异步上传时可以设置进度回调
        putObjectRequest.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                ossUpCallback.inProgress(currentSize,totalSize);
            }
        });
        oss.asyncPutObject(putObjectRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Built from the request's own key, so the URL matches the uploaded object and no
                // date is formatted on the upload's thread.
                ossUpCallback.successVideo(publicUrl(request.getObjectKey()));
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // null in successVideo tells the caller the upload failed.
                ossUpCallback.successVideo(null);
                // 请求异常
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    LogUtil.showLog("RequestId", serviceException.getRequestId());
                    LogUtil.showLog("HostId", serviceException.getHostId());
                    LogUtil.showLog("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }

    /**
     * Each upload calls inProgress and then only its own result method, so an implementer must
     * provide both successImg and successVideo.
     */
    public interface OssUpCallback{

        void inProgress(long currentSize, long totalSize);

        void successImg(String url);
        void successVideo(String url);
    }
}
