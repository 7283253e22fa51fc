/*
 * Reuses the support library's divider under this package's name; the superclass is fully
 * qualified because the simple names clash.
 */
package com.sm.cxhclient.widget.selectcity;

import android.content.Context;

/**
 * 列表分割线（系统listDivider）
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
