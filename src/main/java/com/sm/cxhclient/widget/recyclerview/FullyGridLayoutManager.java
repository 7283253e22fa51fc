/*
 * Passes its four arguments unchanged to GridLayoutManager and adds no behavior of its own.
 */
package com.sm.cxhclient.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 高度随内容撑开的网格布局（嵌在滚动布局中使用）
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
