/*
 * Community article: identifier, title, content, photos, update time, author avatar and nickname,
 * and view and comment counts. Like the other list beans, it extends PagingEntity of itself, so
 * the same type also describes a page whose data list holds articles.
 */
package com.sm.cxhclient.android.bean;

/**
 * 社区文章
 **/
public class ArticleEntity extends PagingEntity<ArticleEntity> {
    private String newsuuid;
    private String newstitle;
    private String newscontent;
    /**
     * Several image addresses share this one string; splitting it on commas yields one entry per
     * image.
     */
    private String newsphoto;//图片，逗号分隔
    /**
     * Update time kept as a long.
     */
    private long newsupdatetime;
    private String headimage;
    private String nickname;
    private int looknum;//浏览数
    /**
     * Unlike looknum, this count is a string, so it must be parsed before any arithmetic or
     * comparison.
     */
    private String commoncount;//评论数

    public String getNewsuuid() {
        return newsuuid;
    }

    public void setNewsuuid(String newsuuid) {
        this.newsuuid = newsuuid;
    }

    public String getNewstitle() {
        return newstitle;
    }

    public void setNewstitle(String newstitle) {
        this.newstitle = newstitle;
    }

    public String getNewscontent() {
        return newscontent;
    }

    public void setNewscontent(String newscontent) {
        this.newscontent = newscontent;
    }

    public String getNewsphoto() {
        return newsphoto;
    }

    public void setNewsphoto(String newsphoto) {
        this.newsphoto = newsphoto;
    }

    public long getNewsupdatetime() {
        return newsupdatetime;
    }

    public void setNewsupdatetime(long newsupdatetime) {
        this.newsupdatetime = newsupdatetime;
    }

    public String getHeadimage() {
        return headimage;
    }

    public void setHeadimage(String headimage) {
        this.headimage = headimage;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getLooknum() {
        return looknum;
    }

    public void setLooknum(int looknum) {
        this.looknum = looknum;
    }

    public String getCommoncount() {
        return commoncount;
    }

    public void setCommoncount(String commoncount) {
        this.commoncount = commoncount;
    }
}
