/*
 * Shows the outcome of a payment from the "result", "tradeId", "stationId" and "message" extras. A
 * success shows the success icon and titles, and a failure shows failure titles. Buttons lead back
 * to MainActivity or, after a success only, to OrderDetailActivity.
 */
package com.sm.cxhclient.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.sm.cxhclient.R;
import com.sm.cxhclient.base.BaseActivity;
import com.sm.cxhclient.utils.StringUtil;

/**
 * Description：订单支付结果页面
 */

public class PayResultActivity extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_pay_result)
    ImageView iv_pay_result;
    @BindView(R.id.tv_result)
    TextView tv_result;
    @BindView(R.id.tv_message)
    TextView tv_message;
    @BindView(R.id.btn_order_detail)
    Button btn_order_detail;
    @BindView(R.id.btn_back2shouye)
    Button btn_back2shouye;

    boolean result = false;
    String msg = "";
    String tradeId = "";
    double amountPayable;//实付
    String gunNum;
    String stationId = "";


    @Override
    protected int initView() {
        return R.layout.activity_pay_result;
    }

    @Override
    protected void initData() {
        //读取支付结果数据
        if (getIntent() != null) {
            // A missing extra counts as failure.
            result = getIntent().getBooleanExtra("result", false);
            tradeId = getIntent().getStringExtra("tradeId");
            // finish() does not return from initData, so the remaining setup still runs on a page
            // that is closing.
            if (StringUtil.isEmpty(tradeId)) {
                btn_order_detail.setVisibility(View.GONE);
                finish();
            }
            stationId = getIntent().getStringExtra("stationId");

            //根据支付结果显示成功或失败
            if (result) {
                // Only a success swaps the image; a failure keeps whatever the layout shows.
                iv_pay_result.setImageDrawable(getResources().getDrawable(R.drawable.home_icon_success));
                toolbarTitle.setText("支付成功");
                tv_result.setText("支付成功");

            } else {
                toolbarTitle.setText("支付失败");
                tv_result.setText("支付失败");
            }
            msg = getIntent().getStringExtra("message");
            tv_message.setText(msg);
        }

        btn_back2shouye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(PayResultActivity.this, MainActivity.class);
                // CLEAR_TOP removes activities above an existing MainActivity instead of stacking
                // a new copy on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PayResultActivity.this.startActivity(intent);
            }
        });
        btn_order_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail button does nothing after a failure; on success the trade id is sent
                // as billId.
                if (!result) return;
                Intent intent = new Intent();

                intent.putExtra("billId", tradeId);
                intent.putExtra("stationId", stationId);
                goActivity(OrderDetailActivity.class, intent);
            }
        });
    }
}
