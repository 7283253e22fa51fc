/*
 * Plain pair of a category id and a name, both strings, with only getters and setters.
 */
package com.sm.cxhclient.android.bean;

/**
 * 文章分类
 **/
public class ArticleCategory {
    private String categoryId;
    private String name;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
