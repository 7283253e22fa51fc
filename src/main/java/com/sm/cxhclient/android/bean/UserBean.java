/*
 * Holds one user's profile as the user-info request returns it; MineFragment parses it and copies
 * the nickname, head image and vip values into the preferences that BaseActivity keeps.
 */
package com.sm.cxhclient.android.bean;

/**
 * 用户
 **/
public class UserBean {
    private String userId;
    private String nickname;
    private String headImage;
    /**
     * A primitive, so a parsed reply without this field leaves it false, and MineFragment then
     * hides the vip badge.
     */
    private boolean vip;
    private String compayid;//邀请码

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public String getCompayid() {
        return compayid;
    }

    public void setCompayid(String compayid) {
        this.compayid = compayid;
    }
}
