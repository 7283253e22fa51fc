/*
 * News item with a title, an HTML body, an image and a creation time. It extends PagingEntity of
 * itself, so one class serves both as a page of results and as an item inside that page's data
 * list.
 */
package com.sm.cxhclient.android.bean;

/**
 * 资讯
 **/
public class ActiveNewsBean extends PagingEntity<ActiveNewsBean> {
    private String title;
    private String context;//内容(html)
    private String image;
    private long creatdate;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public long getCreatdate() {
        return creatdate;
    }

    public void setCreatdate(long creatdate) {
        this.creatdate = creatdate;
    }
}
