/*
 * Renders bill rows for one of three detail lists, chosen once by fromType at construction.
 * fromType sets the label to recharge, consumption or refuel. The amount and trade time come from
 * each BillPayBean.
 */
package com.sm.cxhclient.android.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sm.cxhclient.R;
import com.sm.cxhclient.android.bean.BillPayBean;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class MyBillAdapter extends BaseQuickAdapter<BillPayBean, BaseViewHolder> {
    /**
     * Always gives two decimals; for example, 12.3 formats as "12.30".
     */
    DecimalFormat df = new DecimalFormat("0.00");

    int fromType;

    public MyBillAdapter(@Nullable List<BillPayBean> data, int fromType) {
        super(R.layout.item_my_bill, data);
        this.fromType = fromType;
    }

    @Override
    protected void convert(BaseViewHolder helper, BillPayBean item) {
        helper.getView(R.id.iv_order_tag);
        TextView tvOrderLabel = helper.getView(R.id.tv_order_label);

        TextView tvOrderTime = helper.getView(R.id.tv_order_time);
        TextView tvMoney = helper.getView(R.id.tv_money);

        // fromType: 1 充值明细 2 消费明细 3 加油明细
        if (fromType == 1) {
            tvOrderLabel.setText("充值");
        } else if (fromType == 2) {
            tvOrderLabel.setText("消费");
        } else if (fromType == 3) {
            tvOrderLabel.setText("加油");
        }
        // The amount is divided by 100.0, which avoids integer truncation, then shown with two
        // decimals. For example, 1234 becomes "12.34" and 5 becomes "0.05".
        tvMoney.setText(df.format(item.getRealAmount()/100.0) + "");
        tvOrderTime.setText(TimeUtils.millis2String(item.getTradeDate(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));

    }
}
