/*
 * Mutable holder for the nonce string, timestamp, signature and prepay id of a WeChat payment
 * request, all kept as strings; it does no checking or formatting, so each value is returned
 * exactly as it was set.
 */
package com.sm.cxhclient.pay;

/**
 * 微信支付签名信息
 **/
public class WXSignatureBean {
    private String noncestr;
    private String timestamp;
    private String sign;
    private String prepayid;

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }
}
