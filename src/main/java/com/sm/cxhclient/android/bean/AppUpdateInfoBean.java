/*
 * Carries one configuration string whose JSON text describes a version update; parsing that text
 * is left to the caller.
 */
package com.sm.cxhclient.android.bean;

/**
 * 版本更新配置
 **/
public class AppUpdateInfoBean {
    private String dictionaryValue;//UpdateBean的json

    public String getDictionaryValue() {
        return dictionaryValue;
    }

    public void setDictionaryValue(String dictionaryValue) {
        this.dictionaryValue = dictionaryValue;
    }
}
