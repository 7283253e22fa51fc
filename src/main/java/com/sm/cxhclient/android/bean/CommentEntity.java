/*
 * Serializable holder for one comment: its id, text, author id, creation value and an activeid,
 * plus the author's head image, phone and nickname. It extends PagingEntity parameterized with its
 * own type and adds nothing beyond getters and setters.
 */
package com.sm.cxhclient.android.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding or removing a
 * field changes it and makes older serialized instances fail to deserialize.
 */
public class CommentEntity extends PagingEntity<CommentEntity> implements Serializable {
    private String commonid;
    private String commoncontent;
    private String commonuserid;
    /**
     * Primitive long, so a missing creation value becomes 0.
     */
    private long commoncreatedate;
    private String activeid;
    private String headimage;
    private String userphone;
    private String nickname;

    public String getCommonid() {
        return commonid;
    }

    public void setCommonid(String commonid) {
        this.commonid = commonid;
    }

    public String getCommoncontent() {
        return commoncontent;
    }

    public void setCommoncontent(String commoncontent) {
        this.commoncontent = commoncontent;
    }

    public String getCommonuserid() {
        return commonuserid;
    }

    public void setCommonuserid(String commonuserid) {
        this.commonuserid = commonuserid;
    }

    public long getCommoncreatedate() {
        return commoncreatedate;
    }

    public void setCommoncreatedate(long commoncreatedate) {
        this.commoncreatedate = commoncreatedate;
    }

    public String getActiveid() {
        return activeid;
    }

    public void setActiveid(String activeid) {
        this.activeid = activeid;
    }

    public String getHeadimage() {
        return headimage;
    }

    public void setHeadimage(String headimage) {
        this.headimage = headimage;
    }

    public String getUserphone() {
        return userphone;
    }

    public void setUserphone(String userphone) {
        this.userphone = userphone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
