/*
 * Passes its three arguments unchanged to LinearLayoutManager and overrides nothing, so it lays
 * out exactly like its parent.
 */
package com.sm.cxhclient.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
