/*
 * System message with an id, text content and a creation time. It is typed as its own
 * PagingEntity, so a page of messages and a single message share one class.
 */
package com.sm.cxhclient.android.bean;

/**
 * 系统消息
 **/
public class MessageEntity extends PagingEntity<MessageEntity> {
    private String id;
    private String content;
    /**
     * Creation time kept as a long.
     */
    private long createDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }
}
