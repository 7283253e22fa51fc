/*
 * Holds an OSS client and a bucket name, both fixed at construction.
 */
package com.sm.cxhclient.utils.oss;

import com.alibaba.sdk.android.oss.OSS;

public class OssService {

    private OSS oss;
    private String bucket;

    public OssService(OSS oss, String bucket) {
        this.oss = oss;
        this.bucket = bucket;
    }
}
