/*
 * Renders reward entries in the same item_my_bill layout as MyBillAdapter, using a fixed reward
 * label, a plus-signed amount and the trade time.
 */
package com.sm.cxhclient.android.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sm.cxhclient.R;
import com.sm.cxhclient.android.bean.BillOtherBean;

import java.text.SimpleDateFormat;
import java.util.List;

public class MyBillOtherAdapter extends BaseQuickAdapter<BillOtherBean, BaseViewHolder> {

    public MyBillOtherAdapter(@Nullable List<BillOtherBean> data) {
        super(R.layout.item_my_bill, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BillOtherBean item) {
        helper.getView(R.id.iv_order_tag);
        TextView tvOrderLabel = helper.getView(R.id.tv_order_label);
        TextView tvOrderTime = helper.getView(R.id.tv_order_time);
        TextView tvMoney = helper.getView(R.id.tv_money);

        tvOrderLabel.setText("奖励");
        // No DecimalFormat is applied, so the text is Java's default double form. 1234 gives
        // "+12.34", but 1200 gives "+12.0" and 5 gives "+0.05".
        tvMoney.setText("+"+item.getRealAmount()/100.0+"");
        tvOrderTime.setText(TimeUtils.millis2String(item.getTradeDate(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
    }
}
