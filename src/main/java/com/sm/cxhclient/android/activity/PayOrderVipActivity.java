/*
 * Shows an order's total, discount and payable price, and pays it by account balance, WeChat Pay
 * or Alipay. initData reads the order from the "payment" bundle and wires the pay button. Tapping
 * a payment row sets payType and recomputes the payable price through showPrice. Account payment
 * chains payMentCode, which fetches a signed payload, into receipt, which submits it and opens
 * PayResultActivity. WeChat and Alipay results arrive later as EventBus events handled by
 * getEventbus, which depends on the subscription made in initData and dropped in onDestroy.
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.sm.cxhclient.R;
import com.sm.cxhclient.base.BaseActivity;
import com.sm.cxhclient.base.EventBus.EventBusBean;
import com.sm.cxhclient.http.ErrorCode;
import com.sm.cxhclient.http.Interface.HttpGetPostCommonCallback;
import com.sm.cxhclient.http.NetRequest;
import com.sm.cxhclient.pay.AlipayUtils;
import com.sm.cxhclient.pay.WXPayUtil;
import com.sm.cxhclient.utils.MoneyUtil;
import com.sm.cxhclient.utils.UuidUtil;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description：订单支付页面(优惠订单)
 */

public class PayOrderVipActivity extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_order_price)
    TextView tv_order_price;
    @BindView(R.id.tv_order_discounts)
    TextView tv_order_discounts;
    @BindView(R.id.btn_pay)
    Button btn_pay;
    @BindView(R.id.rb_acc_payorder_vip)
    RadioButton rbAccPay;
    @BindView(R.id.rl_acc_payorder_vip)
    RelativeLayout rlAccPay;
    @BindView(R.id.rb_wx_pay_payorder_vip)
    RadioButton rbWxPay;
    @BindView(R.id.rl_wx_pay_payorder_vip)
    RelativeLayout rlWxPay;
    @BindView(R.id.rb_ali_pay_payorder_vip)
    RadioButton rbAliPay;
    @BindView(R.id.rl_ali_pay_payorder_vip)
    RelativeLayout rlAliPay;


    /**
     * Starts as ACC_PAY, so pressing pay before tapping any row takes the account path;
     * onViewClicked changes it.
     */
    private int payType = ACC_PAY;//支付方式
    public static final int WX_PAY = 0;
    public static final int ALI_PAY = 1;
    public static final int ACC_PAY = 2;

    double amountPayable;//实付
    /**
     * Order total as a whole-cent string: initData divides it by 100 for display and showPrice
     * parses it with Integer.valueOf, so a value such as "12.34" would throw there.
     */
    String amount;//总价
    double discount;//优惠价格
    String stationId;
    String gunNum;
    String tradeId;//服务器返回的交易id
    /**
     * Regenerated on every pay tap and reused by getEventbus as the tradeId of a WeChat or Alipay
     * success, so a later tap replaces the id of an earlier attempt.
     */
    public String appCreatetradeId;//app生成的交易id
    /**
     * Set in the click handler before payMentCode runs and read later in receipt, where it is sent
     * with the payment; it is true only on the account path.
     */
    private boolean loginUserIsVip = true;//是否使用vip支付


    /**
     * Package prices from the bundle, fed to showPrice when a row is tapped: account uses price
     * with vipPrice, while WeChat and Alipay use price with discountprice.
     */
    double price;
    double discountprice;
    double vipPrice;


    @Override
    protected int initView() {
        return R.layout.activity_pay_order_vip;
    }

    @Override
    protected void initData() {
        // Paired with unregister in onDestroy; without it getEventbus never receives the WeChat or
        // Alipay outcome.
        EventBus.getDefault().register(this);

        toolbarTitle.setText("确认支付");

        Bundle bundle = this.getIntent().getBundleExtra("payment");
        if (bundle != null) {
            amountPayable = bundle.getDouble("amountPayable", 0);//实际需要支付的价格
            // The first display uses the bundle's payable value as given; showPrice replaces it
            // only once a payment row is tapped.
            tv_price.setText("¥ " + amountPayable);
            amount = bundle.getString("amount", "");//总价格
            // Throws if the bundle lacks amount, since its default is the empty string. Example:
            // "1234" / 100 is formatted as "12.34".
            Double d = Double.parseDouble(amount);
            DecimalFormat df = new DecimalFormat("0.00");
            String strAmount = df.format(d / 100);
            tv_order_price.setText("¥ " + strAmount + "元");
            discount = bundle.getDouble("discount", 0);//优惠价格
            tv_order_discounts.setText("-¥" + discount + "元");
            stationId = bundle.getString("stationId");
            gunNum = bundle.getString("gunNum");

            //优惠套餐价格
            price = bundle.getDouble("price", 0);//普通价格
            discountprice = bundle.getDouble("discountprice", 0);//折扣价格
            vipPrice = bundle.getDouble("vipPrice", 0);//vip价格

        }


        //按所选方式发起支付
        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Returns before any id is generated or request sent when there is no user id.
                if (TextUtils.isEmpty(getUid())) {
                    ToastUtils.showShort("请先登录");
                    return;
                }

                //app生成唯一的id
                appCreatetradeId = UuidUtil.get32UUID();
                // Built for the WeChat and Alipay paths only; the account branch does not pass it
                // on.
                Map<String, Object> payMap = new HashMap<String, Object>();
                payMap.put("gunNum", gunNum);
                payMap.put("tradeId", appCreatetradeId);
                payMap.put("realAmount", MoneyUtil.changeY2F(amountPayable + ""));
                payMap.put("amount", amount);
                payMap.put("petrolStationId", stationId);
                // WeChat and Alipay both receive the payable amount through changeY2F, payMap and
                // the "3" argument, whereas the account branch sends the order total, not the
                // payable amount, to payMentCode.
                if (payType == WX_PAY) { //微信支付
                    loginUserIsVip = false;
                    WXPayUtil wxPayUtil = new WXPayUtil(PayOrderVipActivity.this);
                    wxPayUtil.WXpaySignature(getUid(), MoneyUtil.changeY2F(amountPayable + ""), "3", payMap);

                } else if (ALI_PAY == payType) { //支付宝支付
                    loginUserIsVip = false;
                    new AlipayUtils(PayOrderVipActivity.this, getUid(), MoneyUtil.changeY2F(amountPayable + ""), "3", payMap);

                } else if (ACC_PAY == payType) { //账户支付
                    loginUserIsVip = true;
                    payMentCode(amount + "");
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 账户支付：先获取支付码签名，再提交支付
     *
     * @param amount 订单总价(分)
     */
    private void payMentCode(String amount) {
        NetRequest netRequest = new NetRequest(PayOrderVipActivity.this);
        netRequest.payMentCode(getUid(), amount, new HttpGetPostCommonCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onMessageRequest(String model) {
                // The reply supplies the amount, sign, userId and nonce that receipt submits; the
                // nonce fills receipt's prepayid_orderid argument.
                JSONObject jsonObject = JSONObject.parseObject(model);
                String amount = jsonObject.getString("amount");
                String sign = jsonObject.getString("sign");
                String userId = jsonObject.getString("userId");
                String nonce = jsonObject.getString("nonce");


                // gunNum is passed in the groupId position.
                receipt(userId, stationId, gunNum, amount, nonce, sign);

            }

            @Override
            public void onMessageCode(String code, String msg) {
                // On an error code only a toast mapped through ErrorCode is shown, and receipt is
                // not called.
                ToastUtils.showShort(ErrorCode.getErrorMsg(code));
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 使用账户提交支付，结果跳转到支付结果页面
     */
    private void receipt(String userid, final String stationId, final String groupId, final String amount,
                         String prepayid_orderid, String sign) {
        NetRequest netRequest = new NetRequest(PayOrderVipActivity.this);

        // Sends the server-returned amount and, separately, the payable amount derived from
        // amountPayable, together with the loginUserIsVip value set by the click handler.
        netRequest.Receipt(userid, stationId, groupId, amount, prepayid_orderid, sign, loginUserIsVip, MoneyUtil.changeY2F(amountPayable + ""), new HttpGetPostCommonCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onMessageRequest(String Json) {
                JSONObject jsonObject = JSON.parseObject(Json);
                // The server's id becomes the tradeId that the result page uses for its
                // order-detail button.
                tradeId = jsonObject.getString("id");
                Intent intent = new Intent();
                intent.putExtra("result", true);
                intent.putExtra("message", jsonObject.getString("message"));
                intent.putExtra("tradeId", tradeId);
                intent.putExtra("stationId", stationId);
                goActivity(PayResultActivity.class, intent);
                // Finishing after a success keeps this page out of the back stack.
                finish();
            }

            @Override
            public void onMessageCode(String code, String msg) {
                // On failure the result page opens with result false and this activity is not
                // finished, so going back returns here to choose again.
                Intent intent = new Intent(PayOrderVipActivity.this, PayResultActivity.class);
                intent.putExtra("result", false);
                intent.putExtra("tradeId", "0123456");//传入一个假的tradeid
                intent.putExtra("message", msg);
                startActivity(intent);
            }

            @Override
            public void onFinish() {
                // Runs after both success and failure responses.
                dismissProgressDialog();

            }

        });
    }

    @OnClick({R.id.rl_acc_payorder_vip, R.id.rl_wx_pay_payorder_vip, R.id.rl_ali_pay_payorder_vip})
    public void onViewClicked(View view) {
        // Each case checks one radio and clears the other two, so exactly one method is marked,
        // then stores payType and reprices.
        switch (view.getId()) {
            case R.id.rl_acc_payorder_vip://账户支付
                rbAccPay.setChecked(true);
                rbWxPay.setChecked(false);
                rbAliPay.setChecked(false);
                payType = ACC_PAY;
                // Account payment passes null for the discount price; the WeChat and Alipay cases
                // pass null for the vip price instead.
                showPrice(price, null, vipPrice);
                break;
            case R.id.rl_wx_pay_payorder_vip://微信支付
                rbAccPay.setChecked(false);
                rbWxPay.setChecked(true);
                rbAliPay.setChecked(false);
                payType = WX_PAY;
                showPrice(price, discountprice, null);
                break;
            case R.id.rl_ali_pay_payorder_vip://支付宝支付
                rbAccPay.setChecked(false);
                rbWxPay.setChecked(false);
                rbAliPay.setChecked(true);
                payType = ALI_PAY;
                showPrice(price, discountprice, null);
                break;
        }
    }

    @Subscribe
    public void getEventbus(EventBusBean eventBusBean) {
        // Code 8193 opens the result page as a success with appCreatetradeId as its tradeId and
        // finishes; 8194 only shows the event's string tag; any other code is ignored.
        if (8193 == eventBusBean.getCode()) { //支付成功
            Intent intent = new Intent();
            intent.putExtra("result", true);
            intent.putExtra("message", "支付成功");
            intent.putExtra("stationId", stationId);
            intent.putExtra("tradeId", appCreatetradeId);
            goActivity(PayResultActivity.class, intent);
            finish();
        } else if (8194 == eventBusBean.getCode()) { //支付失败
            showToast(eventBusBean.getStringTag());
        }
    }

    /**
     * 支付显示界面的价格
     */
    private void showPrice(Double price, Double discountPrice, Double vipPrice) {
        // MoneyUtil.getDiscountPrice yields the payable amount as a cent string from the integer
        // total and the chosen prices; amountPayable is that value passed through changeF2Y.
        String payMoney = MoneyUtil.getDiscountPrice(Integer.valueOf(amount),
                price, discountPrice, vipPrice);
        amountPayable = Double.valueOf(MoneyUtil.changeF2Y(payMoney));
        tv_price.setText("¥ " + amountPayable);
        // The discount is total minus payable in cents, for example amount "1000" and payMoney
        // "900" give 100, which then goes through changeF2Y; payMoney must also parse as an
        // integer.
        discount = Double.valueOf(MoneyUtil.changeF2Y((Integer.valueOf(amount) - Integer.valueOf(payMoney)) + ""));
        tv_order_discounts.setText("-¥" + discount + "元");


    }
}
