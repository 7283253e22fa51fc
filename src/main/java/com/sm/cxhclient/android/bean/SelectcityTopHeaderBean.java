/*
 * Holds one text line for the top of the city picker, set only in the constructor and exposed
 * without a setter.
 */
package com.sm.cxhclient.android.bean;

/**
 * 选择城市页顶部：当前城市
 **/
public class SelectcityTopHeaderBean {
    private String txt;

    public SelectcityTopHeaderBean(String txt) {
        this.txt = txt;
    }

    public String getTxt() {
        return txt;
    }
}
