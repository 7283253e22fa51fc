/*
 * Binds each RechargeEntity to an item_activity_recharge_list row. Each row shows the amount in
 * yuan, a border that depends on whether the option can be paid and whether it is checked, and a
 * bonus line that appears only for larger amounts.
 */
package com.sm.cxhclient.android.adapter;

import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sm.cxhclient.R;
import com.sm.cxhclient.android.bean.RechargeEntity;

import java.text.DecimalFormat;
import java.util.List;

public class RechargeAdapter extends BaseQuickAdapter<RechargeEntity, BaseViewHolder> {
    DecimalFormat df = new DecimalFormat("0.00");

    public RechargeAdapter(@Nullable List<RechargeEntity> data) {
        super(R.layout.item_activity_recharge_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeEntity item) {
        LinearLayout llOut = helper.getView(R.id.item_activity_recharge_list_ll_out);
        TextView tvMoney = helper.getView(R.id.item_activity_recharge_list_tv_money);
        TextView tvScore = helper.getView(R.id.item_activity_recharge_list_tv_score);
        // When isPay is false the gray border wins whatever the check flag says, though the text
        // color below still follows the check flag.
        if (item.isPay()) {
            llOut.setBackgroundResource(item.isIfCheck() ? R.drawable.bg_shape_corner_3_stroke_eb4b51 : R.drawable.bg_shape_corner_3_stroke_eee);    //可点击
        } else {
            llOut.setBackgroundResource(R.drawable.bg_shape_corner_3_stroke_gray);    //灰色不可点击
        }
        // Same cents-to-yuan conversion as the payment list; this parse sits outside the try, so a
        // bad money string throws here.
        tvMoney.setText(df.format(Integer.parseInt(item.getMoney()) / 100d) + "元");
        tvMoney.setTextColor(!item.isIfCheck() ? mContext.getResources().getColor(R.color.color_333333) : mContext.getResources().getColor(R.color.color_EB4B51));
        try {
            // 80000 cents is 800.00元, so an 800.00元 option shows the bonus line and a 799.99元
            // option does not.
            if (Integer.parseInt(item.getMoney()) >= 80000) {
                tvScore.setVisibility(View.VISIBLE);
                tvScore.setText(Html.fromHtml("<font color='#999999'>可得赠送</font><font color='#21EB4B51'>" + item.getScore() + "</font><font color='#999999'>元</font>"));
            } else {
                tvScore.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
