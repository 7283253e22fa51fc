/*
 * Builds an upload service for object storage once and hands the same instance back on each
 * getInstance call. The constructor calls initOSS, which combines an STS credential provider
 * pointed at the signature endpoint with timeout, concurrency and retry settings. It then wraps
 * the resulting OSSClient and the bucket name in an OssService. MyApp.context must be set before
 * the first call.
 */
package com.sm.cxhclient.utils.oss;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.sm.cxhclient.android.app.MyApp;

public class OssUtil {

    private static OssUtil ossUtil;

    private String bucket = "sdk-demo";
    // OSS区域地址。
    private static final String endpoint = "https://oss-cn-hangzhou.aliyuncs.com";
    // 后台STS签名接口。
    private String stsServer = "https://203.0.113.10:8080/api/image/imageUpload/getSignature?roleSessionName=aa";

    OssService ossService;

    public OssUtil() {
        if (ossService == null) {
            ossService = initOSS();
        }
    }

    public static OssUtil getInstance() {
        if(ossUtil==null) {
            ossUtil = new OssUtil();
        }
        return ossUtil;
    }

    public OssService initOSS() {
        // STS签名方式的鉴权凭证提供者。
        OSSCredentialProvider credentialProvider = new STSGetter(stsServer);
        // 配置类。
        ClientConfiguration conf = new ClientConfiguration();
        // The configuration takes milliseconds, so 15 * 1000 gives 15000.
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒。
        conf.setSocketTimeout(15 * 1000); // socket超时15秒。
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个。
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次。

        // endpoint是OSS区域地址
        OSS oss = new OSSClient(MyApp.context, endpoint, credentialProvider, conf);

        return new OssService(oss, bucket);
    }
}
