/*
 * Plain holder for the server's common reply shape: a code, a message and a data field that stays
 * an unparsed string; nothing is checked or converted on set.
 */
package com.sm.cxhclient.http.entity;

/**
 * 接口返回的统一格式
 **/
public class MSQLEntity {
    private String code;
    private String message;
    private String data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
