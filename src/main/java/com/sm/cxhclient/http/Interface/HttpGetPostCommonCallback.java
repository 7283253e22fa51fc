package com.sm.cxhclient.http.Interface;

/**
 * 类名  HttpGetPostCommonCallback
 * 描述  http网络请求回调
 **/
public interface HttpGetPostCommonCallback {
    /**
     * Called before the request is sent.
     */
    void onStart();

    /**
     * Receives the answer's data field when its code is the success code 10001.
     */
    void onMessageRequest(String result);

    /**
     * Receives a non-success code with its message, kept as strings.
     */
    void onMessageCode(String code,String message);

    void onFinish();
}
