/*
 * Binds each repair factory to a card row showing its name, distance, address and rounded picture.
 * The navigation icon is registered as a child click target. That lets the hosting screen's
 * item-child click listener receive taps on it together with the row position. Each row's root
 * view also gets a white background with a shadow drawn by ShadowDrawable.
 */
package com.sm.cxhclient.android.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lcodecore.tkrefreshlayout.utils.DensityUtil;
import com.sm.cxhclient.R;
import com.sm.cxhclient.android.bean.FactoryListEntity;
import com.sm.cxhclient.utils.glide.GlideUtils;
import com.sxu.shadowdrawable.ShadowDrawable;

import java.util.List;

public class MaintenanceAdapter extends BaseQuickAdapter<FactoryListEntity, BaseViewHolder> {
    public MaintenanceAdapter(@Nullable List<FactoryListEntity> data) {
        super(R.layout.item_factory_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FactoryListEntity item) {
        TextView tvName = helper.getView(R.id.item_factory_list_tv_name);
        TextView tvTimeAndDistance = helper.getView(R.id.item_factory_list_tv_time_distance);
        TextView tvAddress = helper.getView(R.id.item_factory_list_tv_address);
        ImageView ivHead = helper.getView(R.id.factory_iv_head);
        helper.getView(R.id.item_factory_list_iv_navigation);

        tvName.setText(item.getName());
        // The distance is concatenated as is, with no rounding; for example, 2.5 shows as "2.5km".
        tvTimeAndDistance.setText(item.getDistance() + "km");
        tvAddress.setText(item.getAddress());
        // default_05 is the fallback picture, and 3 is passed as the rounding argument.
        GlideUtils.showRound(ivHead, item.getPicture(), R.drawable.default_05, 3);

        helper.addOnClickListener(R.id.item_factory_list_iv_navigation);
        // The shadow is set on every bind, so recycled rows always carry it. Both dp sizes are
        // converted to pixels for the current screen density. They are passed with a white fill, a
        // translucent black shadow colour and two zero arguments.
        ShadowDrawable.setShadowDrawable(helper.itemView, Color.parseColor("#ffffff"),
                DensityUtil.dp2px(mContext, 8), Color.parseColor("#33000000"), DensityUtil.dp2px(mContext, 10), 0, 0);
    }
}
