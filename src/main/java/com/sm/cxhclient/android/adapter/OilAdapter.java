/*
 * Binds each gas station to a card row showing its picture, name, distance, address, a date, and
 * up to two fuel products. Each product shows a discounted price next to a struck-through regular
 * price. BaseQuickAdapter calls convert for each bound row. convert also registers the navigation
 * icon as a child click target, which the list screen handles. Prices are integer hundredths shown
 * with two decimals through the shared DecimalFormat.
 */
package com.sm.cxhclient.android.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lcodecore.tkrefreshlayout.utils.DensityUtil;
import com.sm.cxhclient.R;
import com.sm.cxhclient.android.bean.GasStationEntity;
import com.sm.cxhclient.utils.glide.GlideUtils;
import com.sxu.shadowdrawable.ShadowDrawable;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class OilAdapter extends BaseQuickAdapter<GasStationEntity, BaseViewHolder> {

    /**
     * Always prints two decimals. For example, 735 / 100.0 shows as "7.35" and 700 / 100.0 shows
     * as "7.00".
     */
    DecimalFormat df = new DecimalFormat("0.00");

    public OilAdapter(@Nullable List<GasStationEntity> data) {
        super(R.layout.item_oil, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GasStationEntity item) {
        ImageView ivImg = helper.getView(R.id.iv_img);
        // Routes clicks on the gps icon to the adapter's OnItemChildClickListener instead of the
        // row's item click.
        helper.addOnClickListener(R.id.iv_gps);
        TextView tvOilName = helper.getView(R.id.tv_oil_name);
        TextView tv_km = helper.getView(R.id.tv_km);
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_address = helper.getView(R.id.tv_address);
        RelativeLayout ll_oil_info_one = helper.getView(R.id.ll_oil_info_one);
        TextView tv_oil_number_one = helper.getView(R.id.tv_oil_number_one);
        TextView tv_member_money = helper.getView(R.id.tv_member_money);
        TextView tv_oilstation_money = helper.getView(R.id.tv_oilstation_money);
        RelativeLayout ll_oil_info_two = helper.getView(R.id.ll_oil_info_two);
        TextView tv_oil_number_two = helper.getView(R.id.tv_oil_number_two);
        TextView tv_member_money_two = helper.getView(R.id.tv_member_money_two);
        TextView tv_oilstation_money_two = helper.getView(R.id.tv_oilstation_money_two);
        // Loads the station picture rounded, passing default_07 as the placeholder resource.
        GlideUtils.showRound(ivImg, item.getPicture(), R.drawable.default_07, 3);
        tvOilName.setText(item.getName());
        tv_km.setText(item.getDistance() + "km");
        tv_address.setText(item.getAddress());

        // Formats the creation time, given in milliseconds, as a day-only string. The pattern's
        // trailing space ends up in the text.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd ");
        tv_time.setText(TimeUtils.millis2String(item.getCreatedate(), dateFormat));


        // Rows are recycled, so every branch sets the visibility of both product blocks. Otherwise
        // a row reused from a station with two products would keep showing that station's second
        // product.
        List<GasStationEntity.ProductVo> products = item.getProduct();
        if (products.size() > 0) {
            // Only the first two products are shown, and any further products are ignored.
            if (products.size() == 1) {
                ll_oil_info_one.setVisibility(View.VISIBLE);
                ll_oil_info_two.setVisibility(View.GONE);
                GasStationEntity.ProductVo productVo1 = products.get(0);
                // A non-empty name gets a "#" suffix, so "92" shows as "92#". An empty name shows
                // nothing.
                tv_oil_number_one.setText(StringUtils.isEmpty(productVo1.getName()) ? "" : productVo1.getName() + "#");
                tv_member_money.setText("" + df.format(productVo1.getDiscountprice() / 100.0));
                // setFlags replaces all of the paint's flags, so anti-aliasing must be set
                // together with strike-through.
                tv_oilstation_money.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中划线 + 抗锯齿
                tv_oilstation_money.setText("" + df.format(productVo1.getPrice() / 100.0));
            } else if (products.size() > 1) {

                ll_oil_info_one.setVisibility(View.VISIBLE);
                ll_oil_info_two.setVisibility(View.VISIBLE);
                GasStationEntity.ProductVo productVo1 = products.get(0);
                tv_oil_number_one.setText(StringUtils.isEmpty(productVo1.getName()) ? "" : productVo1.getName() + "#");
                tv_member_money.setText("" + df.format(productVo1.getDiscountprice() / 100.0));
                tv_oilstation_money.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中划线 + 抗锯齿
                tv_oilstation_money.setText("" + df.format(productVo1.getPrice() / 100.0));

                GasStationEntity.ProductVo productVo2 = products.get(1);
                tv_oil_number_two.setText(StringUtils.isEmpty(productVo2.getName()) ? "" : productVo2.getName() + "#");
                tv_member_money_two.setText("" + df.format(productVo2.getDiscountprice() / 100.0));
                tv_oilstation_money_two.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中划线 + 抗锯齿
                tv_oilstation_money_two.setText("" + df.format(productVo2.getPrice() / 100.0));
            }
        } else {
            ll_oil_info_one.setVisibility(View.GONE);
            ll_oil_info_two.setVisibility(View.GONE);
        }
        // Applied on every bind. It gives the card a white background and a translucent black
        // shadow, with dp sizes converted to pixels and both offsets set to zero.
        ShadowDrawable.setShadowDrawable(helper.itemView, Color.parseColor("#ffffff"), DensityUtil.dp2px(mContext, 8), Color.parseColor("#33000000"), DensityUtil.dp2px(mContext, 10), 0, 0);
    }
}
