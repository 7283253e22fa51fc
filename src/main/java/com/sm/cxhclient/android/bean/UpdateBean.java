/*
 * Holds one version-update record as four strings (version code, download address, change text and
 * the forced flag), filled and read only through its getters and setters.
 */
package com.sm.cxhclient.android.bean;

/**
 * 版本更新
 **/
public class UpdateBean {
    private String editionCode;//版本号
    private String edtionUrl;//下载地址
    private String editionContent;//更新内容
    /**
     * Text, not a flag: only the value "1" marks a forced update, so a check compares strings, and
     * null or any other value is not that case.
     */
    private String mandatory;//1:强制更新

    public String getEditionCode() {
        return editionCode;
    }

    public void setEditionCode(String editionCode) {
        this.editionCode = editionCode;
    }

    public String getEdtionUrl() {
        return edtionUrl;
    }

    public void setEdtionUrl(String edtionUrl) {
        this.edtionUrl = edtionUrl;
    }

    public String getEditionContent() {
        return editionContent;
    }

    public void setEditionContent(String editionContent) {
        this.editionContent = editionContent;
    }

    public String getMandatory() {
        return mandatory;
    }

    public void setMandatory(String mandatory) {
        this.mandatory = mandatory;
    }
}
