/*
 * Binds a gas station row with its name, distance, address, creation date, a star rating from the
 * score, and up to two fuel price blocks. The product list decides which blocks show. No products
 * hides all four price layouts, one product shows the first block, and two or more show both
 * blocks and ignore later products. Every price is divided by 100.0 and formatted to two decimals.
 * The GPS icon is registered as a child click target for the host screen.
 */
package com.sm.cxhclient.android.adapter;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sm.cxhclient.R;
import com.sm.cxhclient.android.bean.GasStationEntity;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class OilNewAdapter extends BaseQuickAdapter<GasStationEntity, BaseViewHolder> {
    /**
     * Shared two-decimal format for every price; for example, 789 / 100.0 formats as "7.89".
     */
    DecimalFormat df = new DecimalFormat("0.00");

    public OilNewAdapter(@Nullable List<GasStationEntity> data) {
        super(R.layout.item_oil_new, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GasStationEntity item) {
        helper.getView(R.id.iv_img);
        helper.addOnClickListener(R.id.iv_gps);
        TextView mTitle = helper.getView(R.id.tv_oil_name);
        TextView tv_km = helper.getView(R.id.tv_km);
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_address = helper.getView(R.id.tv_address);

        RelativeLayout ll_oil_info_1 = helper.getView(R.id.ll_oil_info_1);
        TextView tv_oilstation_money = helper.getView(R.id.tv_oilstation_money);
        RelativeLayout ll_oil_info_one = helper.getView(R.id.ll_oil_info_one);
        TextView tv_vip_money = helper.getView(R.id.tv_vip_money);
        TextView tv_member_money = helper.getView(R.id.tv_member_money);

        RelativeLayout ll_oil_info_3 = helper.getView(R.id.ll_oil_info_3);

        RelativeLayout ll_oil_info_two = helper.getView(R.id.ll_oil_info_two);
        TextView tv_vip_money_two = helper.getView(R.id.tv_vip_money_two);
        TextView tv_oilstation_money_two = helper.getView(R.id.tv_oilstation_money_two);

        mTitle.setText(item.getName());
        tv_km.setText(item.getDistance() + "km");
        tv_address.setText(item.getAddress());
        DateFormat dateformat1 = new SimpleDateFormat("yyyy-MM-dd ");
        tv_time.setText(TimeUtils.millis2String(item.getCreatedate(), dateformat1));

        RatingBar mRatingBar = helper.getView(R.id.ratingBar1);
        int myscroe = 0;
        // The null check has to come before the assignment, because auto-unboxing a null score
        // throws NullPointerException. A missing or blank score leaves the rating at 0 stars.
        if (item.getScore() != null && !"".equals(item.getScore().toString())) {
            myscroe = item.getScore();
        }
        mRatingBar.setRating(myscroe);

        List<GasStationEntity.ProductVo> products = item.getProduct();

        //1. 存在优惠 显示一行优惠
        if (products.size() > 0) {
            if (products.size() == 1) {
                ll_oil_info_one.setVisibility(View.VISIBLE);
                ll_oil_info_1.setVisibility(View.VISIBLE);
                ll_oil_info_two.setVisibility(View.GONE);
                ll_oil_info_3.setVisibility(View.GONE);

                GasStationEntity.ProductVo information = products.get(0);
                tv_member_money.setText(df.format(information.getDiscountprice() / 100.0) + "");
                // setFlags replaces every paint flag with strike-through plus anti-alias rather
                // than adding to the existing flags, so the list price is drawn crossed out.
                tv_oilstation_money.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                tv_oilstation_money.setText(df.format(information.getPrice() / 100.0) + "");
                tv_vip_money.setText(df.format(information.getVipPrice() / 100.0) + "");
            } else if (products.size() > 1) {
                ll_oil_info_1.setVisibility(View.VISIBLE);
                ll_oil_info_one.setVisibility(View.VISIBLE);

                ll_oil_info_two.setVisibility(View.VISIBLE);
                ll_oil_info_3.setVisibility(View.VISIBLE);
                GasStationEntity.ProductVo information = products.get(0);
                tv_member_money.setText(df.format(information.getDiscountprice() / 100.0) + "");
                tv_oilstation_money.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                tv_oilstation_money.setText(df.format(information.getPrice() / 100.0) + "");
                tv_vip_money.setText(df.format(information.getVipPrice() / 100.0) + "");
                GasStationEntity.ProductVo product1 = products.get(1);
                tv_oilstation_money_two.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                tv_oilstation_money_two.setText(df.format(product1.getPrice() / 100.0) + "");
                tv_vip_money_two.setText(df.format(product1.getVipPrice() / 100.0) + "");
            }

        } else {

            // Recycled rows may still show price blocks from a previous station, so all four are
            // hidden explicitly.
            ll_oil_info_one.setVisibility(View.GONE);
            ll_oil_info_two.setVisibility(View.GONE);
            ll_oil_info_1.setVisibility(View.GONE);
            ll_oil_info_3.setVisibility(View.GONE);

        }
    }
}
