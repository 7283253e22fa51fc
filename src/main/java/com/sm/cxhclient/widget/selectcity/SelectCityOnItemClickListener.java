/*
 * Row callbacks for the city list, each given the parent, the row view, the row's item and its
 * position.
 */
package com.sm.cxhclient.widget.selectcity;

import android.view.View;
import android.view.ViewGroup;

public interface SelectCityOnItemClickListener {
    void onItemClick(ViewGroup parent, View view, Object object, int position);

    boolean onItemLongClick(ViewGroup parent, View view, Object object, int position);
}
