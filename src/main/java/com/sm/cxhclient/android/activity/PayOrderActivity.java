/*
 * Confirms payment for a fuel order and hands it to WeChat Pay or Alipay. initData reads the
 * "payment" bundle into the amounts, station id and gun number, shows them, and registers this
 * activity with EventBus. onViewClicked switches the chosen method or opens recharge, and the pay
 * button builds the order map and starts the chosen payment. Results come back as EventBusBean
 * events: one code opens PayResultActivity with the station and trade ids and closes this screen,
 * and another shows the error text. The registration in initData must be paired with the
 * unregister in onDestroy.
 */
package com.sm.cxhclient.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.sm.cxhclient.R;
import com.sm.cxhclient.base.BaseActivity;
import com.sm.cxhclient.base.EventBus.EventBusBean;
import com.sm.cxhclient.pay.AlipayUtils;
import com.sm.cxhclient.pay.WXPayUtil;
import com.sm.cxhclient.utils.MoneyUtil;
import com.sm.cxhclient.utils.UuidUtil;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PayOrderActivity extends BaseActivity {

    /**
     * Values stored in payType; WX_PAY is the default until the user picks the Alipay row.
     */
    public static final int WX_PAY = 0;
    public static final int ALI_PAY = 1;
    /**
     * Filled only from the bundle; if the bundle is missing, these keep their defaults of 0.0 and
     * null.
     */
    double amountPayable;
    String amount;
    double discountprice;
    double price;
    String stationId;
    String gunNum;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_order_price)
    TextView tv_order_price;
    @BindView(R.id.tv_order_discounts)
    TextView tv_order_discounts;

    @BindView(R.id.rl_wx_pay_payorder)
    RelativeLayout rlWxPay;
    @BindView(R.id.rb_wx_pay_payorder)
    RadioButton rbWxPay;
    @BindView(R.id.rl_ali_pay_payorder)
    RelativeLayout rlAliPay;
    @BindView(R.id.rb_ali_pay_payorder)
    RadioButton rbAliPay;
    @BindView(R.id.rl_acc_tip)
    RelativeLayout rlAccPay;
    @BindView(R.id.btn_pay)
    Button btn_pay;
    double vipPrice;
    double discount;
    private int payType = WX_PAY;
    private boolean loginUserIsVip = false;
    /**
     * Set anew on each pay tap and forwarded to PayResultActivity, so it identifies the latest
     * attempt.
     */
    public String appCreatetradeId;

    @Override
    protected int initView() {
        return R.layout.activity_pay_order;
    }

    @Override
    protected void initData() {
        // Registers before any payment can start, so events posted during payment reach
        // getEventbus.
        EventBus.getDefault().register(this);

        toolbarTitle.setText("确认支付");


        Bundle bundle = getIntent().getBundleExtra("payment");
        if (bundle != null) {

            amountPayable = bundle.getDouble("amountPayable", 0.0);
            // The payable amount is shown as a raw double, so 12.5 gives "¥ 12.5" with no padding,
            // unlike the order price below.
            tv_price.setText("¥ " + amountPayable);

            amount = bundle.getString("amount", "");// 金额
            // amount is treated as a count of hundredths: "1250" becomes 12.5 after the division
            // and "12.50" after the 0.00 pattern.
            Double d = Double.parseDouble(amount);
            DecimalFormat df = new DecimalFormat("0.00");
            String strAmount = df.format(d / 100);
            tv_order_price.setText("¥ " + strAmount + "元");

            discount = bundle.getDouble("discount", 0.0);// 优惠
            // The discount is also shown as a raw double, so 3.0 gives "-¥3.0元".
            tv_order_discounts.setText("-¥" + discount + "元");

            stationId = bundle.getString("stationId");
            gunNum = bundle.getString("gunNum");// 枪号
        }

        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Payment needs a logged-in user id; without one, the tap only shows a toast.
                if (TextUtils.isEmpty(getUid())) {
                    ToastUtils.showShort("请先登录");
                    return;
                }

                // A fresh trade id on each tap means a retried payment is sent as a new trade, not
                // as a resubmission.
                appCreatetradeId = UuidUtil.get32UUID();
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("gunNum", gunNum);
                map.put("tradeId", appCreatetradeId);
                // realAmount is the payable amount converted by changeY2F, while amount is the
                // bundle string sent as received.
                map.put("realAmount", MoneyUtil.changeY2F(amountPayable + ""));
                map.put("amount", amount);
                map.put("petrolStationId", stationId);
                // Both branches pass the same uid, the converted amount, the fixed type "3" and
                // the map; only the payment utility differs.
                if (payType == WX_PAY) {
                    new WXPayUtil(PayOrderActivity.this).WXpaySignature(getUid(), MoneyUtil.changeY2F(amountPayable + ""), "3", map);
                } else if (ALI_PAY == payType) {
                    new AlipayUtils(PayOrderActivity.this, getUid(), MoneyUtil.changeY2F(amountPayable + ""), "3", map);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops posted events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.rl_wx_pay_payorder, R.id.rl_ali_pay_payorder, R.id.rl_acc_tip})
    public void onViewClicked(View view) {

        // Each row tap checks its own radio and unchecks the other by hand, so after any row tap
        // exactly one is checked and payType matches it.
        switch (view.getId()) {
            case R.id.rl_wx_pay_payorder:
                rbWxPay.setChecked(true);
                rbAliPay.setChecked(false);
                payType = WX_PAY;
                break;
            case R.id.rl_ali_pay_payorder:
                rbWxPay.setChecked(false);
                rbAliPay.setChecked(true);
                payType = ALI_PAY;
                break;

            case R.id.rl_acc_tip:
                // The recharge row leaves payType and the radio buttons unchanged.
                goActivity(RechargeActivity.class);
                break;
        }
    }

    @Subscribe
    public void getEventbus(EventBusBean ebb) {
        // The result screen gets the trade id made at the latest pay tap, and finish removes this
        // screen so that back does not return to it.
        if (8193 == ebb.getCode()) {// 支付成功
            Intent intent1 = new Intent();
            intent1.putExtra("result", true);
            intent1.putExtra("message", "支付成功");
            intent1.putExtra("stationId", stationId);
            intent1.putExtra("tradeId", appCreatetradeId);
            goActivity(PayResultActivity.class, intent1);
            finish();
        } else if (8194 == ebb.getCode()) {// 支付失败
            // Events with any other code are ignored.
            showToast(ebb.getStringTag());
        }
    }
}
