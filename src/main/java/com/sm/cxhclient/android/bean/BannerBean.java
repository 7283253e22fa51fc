/*
 * Mutable holder for one banner record: string id, path, param and note text, a long creation
 * value and two int codes, with no validation.
 */
package com.sm.cxhclient.android.bean;

public class BannerBean {
    private String  id;
    private String  path;
    /**
     * As a primitive long, a missing createdate reads as 0 rather than null, unlike the String
     * fields.
     */
    private long    createdate;
    private String  param;
    /**
     * jumpplace and type are plain ints, so an absent value cannot be told apart from an explicit
     * 0.
     */
    private int     jumpplace;
    private String  notecontent;
    private int     type;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getCreatedate() {
        return createdate;
    }

    public void setCreatedate(long createdate) {
        this.createdate = createdate;
    }


    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public int getJumpplace() {
        return jumpplace;
    }

    public void setJumpplace(int jumpplace) {
        this.jumpplace = jumpplace;
    }

    public String getNotecontent() {
        return notecontent;
    }

    public void setNotecontent(String notecontent) {
        this.notecontent = notecontent;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
