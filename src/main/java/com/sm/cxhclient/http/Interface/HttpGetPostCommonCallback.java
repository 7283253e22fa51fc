package com.sm.cxhclient.http.Interface;

/**
 * 类名  HttpGetPostCommonCallback
 * 描述  http网络请求回调
 **/
public interface HttpGetPostCommonCallback {
    /**
     * Called before the request is sent; both pay helpers shown leave it empty.
     */
    void onStart();

    /**
     * Receives the raw response body; the Alipay caller treats an empty body as failure.
     */
    void onMessageRequest(String ob);

    /**
     * Receives a non-success code with its message, kept as strings.
     */
    void onMessageCode(String code,String message);

    void onFinish();
}
