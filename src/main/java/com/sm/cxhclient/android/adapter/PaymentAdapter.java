/*
 * Binds each PaymentEntity to an item_activity_payment_list row, showing its money in yuan with
 * two decimals and switching the border and text color on the check flag.
 */
package com.sm.cxhclient.android.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sm.cxhclient.R;
import com.sm.cxhclient.android.bean.PaymentEntity;

import java.text.DecimalFormat;
import java.util.List;

public class PaymentAdapter extends BaseQuickAdapter<PaymentEntity, BaseViewHolder> {
    /**
     * The "0.00" pattern always prints exactly two decimals and at least one integer digit, so 5
     * cents shows as 0.05.
     */
    DecimalFormat df = new DecimalFormat("0.00");

    public PaymentAdapter(@Nullable List<PaymentEntity> data) {
        super(R.layout.item_activity_payment_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PaymentEntity item) {
        TextView tvMoney = helper.getView(R.id.item_activity_payment_list_tv_money);
        tvMoney.setBackgroundResource(item.isIfCheck() ? R.drawable.bg_shape_corner_3_stroke_eb4b51 : R.drawable.bg_shape_corner_3_stroke_eee);
        tvMoney.setTextColor(!item.isIfCheck() ? mContext.getResources().getColor(R.color.color_333333) : mContext.getResources().getColor(R.color.color_EB4B51));
        // getMoney is parsed as whole cents, e.g. "1250" gives 12.50元; a null or non-integer
        // string throws NumberFormatException out of convert.
        tvMoney.setText(df.format(Integer.parseInt(item.getMoney()) / 100d) + "元");
    }
}
