/*
 * Generic page of results: the total item count, the current page, the total page count and this
 * page's items. Subclasses pass themselves as T, so a list entity carries the paging fields even
 * when it is used as an item.
 */
package com.sm.cxhclient.android.bean;

import java.util.List;

/**
 * 分页数据，T为列表项类型
 **/
public class PagingEntity<T> {
    private int total;              //总数
    private int page;               //当前页
    /**
     * Comparing page with pageAll shows whether more pages remain; for example, page 2 with
     * pageAll 3 leaves one more.
     */
    private int pageAll;            //总页数
    /**
     * Holds only the current page's items, whereas total counts items across all pages.
     */
    private List<T> data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageAll() {
        return pageAll;
    }

    public void setPageAll(int pageAll) {
        this.pageAll = pageAll;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
