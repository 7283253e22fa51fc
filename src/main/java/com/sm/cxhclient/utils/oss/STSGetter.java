/*
 * Builds the OSS SDK's auth-server credentials provider from a server address and adds nothing
 * else.
 */
package com.sm.cxhclient.utils.oss;

import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;

/**
 * 从后台STS接口获取临时凭证
 **/
public class STSGetter extends OSSAuthCredentialsProvider {

    public STSGetter(String stsServer) {
        super(stsServer);
    }
}
