/*
 * Drives the fuel-order flow under Robolectric. OrderActivity is opened with the Bundle a station
 * screen sends, the test picks a gun and an amount, and then it follows each started Intent by
 * hand into the payment, result and order-detail screens. At each step it checks both the views
 * and the in-memory backend tables. The text and click helpers read and press views, and click
 * drains the main looper so posted work runs before the next assertion. Tests that change backend
 * data either copy a user first or only add rows, so the seeded users keep their balances.
 */
package com.sm.cxhclient.android.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.sm.cxhclient.AppTestBase;
import com.sm.cxhclient.R;
import com.sm.cxhclient.base.BaseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;



import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J18-J20: order fuel at a station, the VIP balance payment, online payment (unpaid here). */
public class OrderTest extends AppTestBase {

    /** The Bundle station details sends for s1's first product (92#). */
    static Intent oilData() {
        Bundle b = new Bundle();
        b.putString("stationId", "s1");
        b.putString("stationName", "西湖加油站");
        b.putString("address", "杭州市西湖路10号");
        // Prices are in hundredths. The asserted totals match amount × discountprice / price (200
        // × 690 / 730 = 189.04). For a VIP they match amount × vipPrice / price (200 × 670 / 730 =
        // 183.56).
        b.putDouble("price", 730);
        b.putDouble("discountprice", 690);
        b.putString("oilNum", "92");
        // At 0.62 the order page refuses to pay with the out-of-range toast. Paying works only
        // after relocation brings the distance down to 0.17km.
        b.putString("tv_distance_from_you", "0.62");
        b.putString("oilGunId", "s1p1");
        b.putDouble("vipPrice", 670);
        // Uses the same oilData key that the station-details test finds on the Intent that screen
        // starts.
        return new Intent().putExtra("oilData", b);
    }

    static String text(Activity a, int id) {
        // Throws NullPointerException if the id is not in the layout, and ClassCastException if
        // the view is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void click(Activity a, int id) {
        View v = a.findViewById(id);
        // performClick would still run on a hidden view, so visibility is asserted first to make
        // such a click fail.
        assertTrue(v.isShown());
        v.performClick();
        // Idling the main looper runs what the click posted, such as dialogs, toasts and started
        // activities, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A user of the test's own, copied from a seeded one, so the seeded users stay as they are. */
    static JSONObject newUser(String from, String userId, int balance) {
        // clone gives a separate object, so the puts below leave the seeded user unchanged.
        JSONObject u = (JSONObject) backend.find("users", "userId", from).clone();
        u.put("userId", userId);
        // The phone ends in the last four characters of userId, so the id needs at least four
        // characters. For ord0001 the suffix is 0001.
        u.put("phone", "1370606" + userId.substring(userId.length() - 4));
        u.put("balance", balance);
        // The copy itself is added, and the test later reads balance from this same object,
        // relying on the backend to update it in place.
        backend.db.getJSONArray("users").add(u);
        loggedInAs(userId);
        return u;
    }

    @Test
    public void orderChoosesGunAndAmountThenOpensPayment() {
        loggedInAs("u1");
        OrderActivity order = open(OrderActivity.class, oilData());
        // Waiting for the first gun shows that the gun list has loaded; 200.00 is the default
        // amount.
        waitFor(() -> text(order, R.id.oil_gun).equals("1号"));
        assertEquals("200.00", text(order, R.id.tv_price));
        // 200 × 690 / 730 = 189.04, the amount at the discounted price.
        assertEquals("¥ 189.04", text(order, R.id.tv_real_price));

        click(order, R.id.btn_pay);
        // With the passed-in 0.62 distance, paying is refused and no activity starts.
        waitFor(() -> "当前不在加油站范围".equals(toast()));
        click(order, R.id.tv_relocation);
        // Relocating replaces the passed distance with 0.17km, which is close enough for the next
        // pay to go through.
        waitFor(() -> text(order, R.id.tv_distance_from_you).equals("0.17km"));

        click(order, R.id.rl_oil_gun_num);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Item 1 of the gun dialog is the second gun.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("2号", text(order, R.id.oil_gun));
        click(order, R.id.tv_price_100);
        // 100 × 690 / 730 = 94.52.
        assertEquals("¥ 94.52", text(order, R.id.tv_real_price));
        click(order, R.id.tv_price_custom);
        // The custom amount is typed into the latest dialog's input. 150.5 is shown with two
        // decimals and gives 150.5 × 690 / 730 = 142.25.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input)).setText("150.5");
        input.findViewById(R.id.tv_send).performClick();
        assertEquals("150.50", text(order, R.id.tv_price_custom));
        assertEquals("¥ 142.25", text(order, R.id.tv_real_price));

        click(order, R.id.btn_pay);
        // The Intent started by the pay button is opened by hand, so the payment screen gets
        // exactly the extras the order screen built.
        PayOrderActivity pay = open(PayOrderActivity.class, nextStarted());
        assertEquals("¥ 142.25", text(pay, R.id.tv_price));
        assertEquals("¥ 150.50元", text(pay, R.id.tv_order_price));
        // The discount is order amount minus payable: 150.50 − 142.25 = 8.25.
        assertEquals("-¥8.25元", text(pay, R.id.tv_order_discounts));
    }

    @Test
    public void vipPaysFromBalanceThenSeesResultAndOrderDetail() {
        // A fresh user copied from u2 with a balance of 50000 in hundredths. The later debit of
        // 18356 for 183.56 shows the scale.
        JSONObject vip = newUser("u2", "ord0001", 50000);
        OrderActivity order = open(OrderActivity.class, oilData());
        // For this user the order page already shows the VIP total, 200 × 670 / 730 = 183.56.
        waitFor(() -> text(order, R.id.tv_real_price).equals("¥ 183.56"));
        click(order, R.id.tv_relocation);
        waitFor(() -> text(order, R.id.tv_distance_from_you).equals("0.17km"));
        click(order, R.id.btn_pay);
        // This user is sent to PayOrderVipActivity, not to PayOrderActivity.
        PayOrderVipActivity pay = open(PayOrderVipActivity.class, nextStarted());
        assertEquals("¥ 183.56", text(pay, R.id.tv_price));
        // The total follows the selected method. The online option shows the discounted 189.04,
        // and going back to the balance option restores 183.56.
        click(pay, R.id.rl_wx_pay_payorder_vip);
        assertEquals("¥ 189.04", text(pay, R.id.tv_price));
        click(pay, R.id.rl_acc_payorder_vip);
        assertEquals("¥ 183.56", text(pay, R.id.tv_price));
        // 200.00 − 183.56 = 16.44.
        assertEquals("-¥16.44元", text(pay, R.id.tv_order_discounts));

        click(pay, R.id.btn_pay);
        waitFor(() -> vip.getIntValue("balance") == 50000 - 18356);
        JSONObject trade = backend.find("trades", "userId", "ord0001");
        // The trade stores the full order amount of 200.00 as 20000, not the charged sum.
        assertEquals(20000, trade.getIntValue("amount"));
        // Waits until the payment screen has started the result screen before checking that it is
        // finishing.
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        //付款成功后支付页关闭，返回时不能再付一次
        assertTrue(pay.isFinishing());
        PayResultActivity result = open(PayResultActivity.class, nextStarted());
        assertEquals("支付成功", text(result, R.id.tv_result));
        click(result, R.id.btn_order_detail);
        OrderDetailActivity detail = open(OrderDetailActivity.class, nextStarted());
        waitFor(() -> text(detail, R.id.tv_station_name).equals("西湖加油站"));
        // The detail screen shows the 200.00 order amount in tv_actual_pay_price and the 183.56
        // that was charged in tv_price.
        assertEquals("200.00元", text(detail, R.id.tv_actual_pay_price));
        assertEquals("183.56", text(detail, R.id.tv_price));
        assertEquals(trade.getString("orderId"), text(detail, R.id.tv_order_id));
        assertEquals(vip.getString("phone"), text(detail, R.id.tv_mobile));
    }

    @Test
    public void orderClosedBeforeTheFixArrivesStoresNoPosition() {
        loggedInAs("u1");
        //定位结果到达前就离开下单页
        Robolectric.buildActivity(OrderActivity.class).create().destroy();
        // Draining the main looper delivers anything already posted. The stored latitude stays
        // empty, so a location result arriving after destroy is dropped.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", BaseActivity.getLatitude());
    }

    @Test
    public void onlinePaymentOrdersButStaysUnpaid() {
        loggedInAs("u1");
        // The Bundle is built as the order screen would pass it: amount as text in hundredths
        // (20000 for 200.00), discount and payable as decimals.
        Bundle b = new Bundle();
        b.putDouble("discount", 10.96);
        b.putDouble("amountPayable", 189.04);
        b.putString("amount", "20000");
        b.putString("stationId", "s1");
        b.putString("gunNum", "1");
        PayOrderActivity pay = open(PayOrderActivity.class, new Intent().putExtra("payment", b));
        // Table sizes and u1's balance are recorded here, so the end can prove that online
        // attempts add orders but no trades and charge nothing.
        int orders = backend.db.getJSONArray("orders").size(), trades = backend.db.getJSONArray("trades").size();
        int balance = backend.find("users", "userId", "u1").getIntValue("balance");

        // With the rl_ali_pay option the payment ends with the cancel toast, yet an order row
        // already exists in pending state.
        click(pay, R.id.rl_ali_pay_payorder);
        click(pay, R.id.btn_pay);
        waitFor(() -> "取消支付".equals(toast()));
        JSONObject order = backend.find("orders", "tradeId", pay.appCreatetradeId);
        assertEquals("pending", order.getString("status"));
        // realAmount is the payable 189.04 in hundredths.
        assertEquals(18904, order.getIntValue("realAmount"));

        click(pay, R.id.rl_wx_pay_payorder);
        click(pay, R.id.btn_pay);
        // The second option fails at once with the not-installed toast, yet an order row is still
        // created with payWay wechat.
        assertEquals("没有安装微信，请稍后", toast());
        waitFor(() -> backend.find("orders", "tradeId", pay.appCreatetradeId) != null);
        assertEquals("wechat", backend.find("orders", "tradeId", pay.appCreatetradeId).getString("payWay"));
        // The two attempts added exactly two orders.
        assertEquals(orders + 2, backend.db.getJSONArray("orders").size());
        assertEquals(trades, backend.db.getJSONArray("trades").size());
        assertEquals(balance, backend.find("users", "userId", "u1").getIntValue("balance"));
        // Because nothing was paid, the payment screen stays open.
        assertTrue(!pay.isFinishing());
    }
}
