/*
 * Fills each row of the city picker by writing the city's name into tvCity through the
 * SelectCityCommonAdapter view holder.
 */
package com.sm.cxhclient.android.adapter;

import android.content.Context;

import com.sm.cxhclient.R;
import com.sm.cxhclient.android.bean.CityEntity;
import com.sm.cxhclient.widget.selectcity.ViewHolder;

import java.util.List;

public class CityAdapter extends SelectCityCommonAdapter<CityEntity> {
    public CityAdapter(Context context, int layoutId, List<CityEntity> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, CityEntity dataBean) {
        holder.setText(R.id.tvCity, dataBean.getCityName());
    }
}
