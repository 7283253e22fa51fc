/*
 * Carries one event through EventBus: subscribers act on code, as 4097 in MineFragment and 4098 in
 * ArticleListFragment, while stringTag only describes the event.
 */
package com.sm.cxhclient.base.EventBus;

/**
 * EventBus消息：code区分事件，stringTag为说明
 **/
public class EventBusBean {
    private int code;
    private String stringTag;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getStringTag() {
        return stringTag;
    }

    public void setStringTag(String stringTag) {
        this.stringTag = stringTag;
    }
}
