/*
 * Robolectric tests for money features. call() stands in for outside parties such as the station
 * terminal, the payment platform and web pages, which hit the backend over HTTP. The tests then
 * check what the app screens show. Backend amounts are integers in cents: a balance drop of 18356
 * shows as "¥ 183.56". The payment-code tests chain state: an in-app order, then a station scan
 * that uses the code's nonce and charges the balance, then a discount dialog found by polling.
 * That polling has to stop while the screen is paused.
 */
package com.sm.cxhclient.android.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sm.cxhclient.AppTestBase;
import com.sm.cxhclient.R;
import com.sm.cxhclient.dialog.DialogWithContent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import static com.sm.cxhclient.android.activity.OrderTest.click;
import static com.sm.cxhclient.android.activity.OrderTest.newUser;
import static com.sm.cxhclient.android.activity.OrderTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J21-J25: recharge, payment code, wallet, bills, evaluation. */
public class MoneyTest extends AppTestBase {

    /** What another party (station terminal, payment platform, web page) asks the backend; returns its data. */
    static String call(String pathAndQuery) throws Exception {
        // Requests go to the backend on loopback. The response is an envelope with code, message
        // and data.
        try (InputStream in = new URL("http://127.0.0.1:" + backend.port() + "/" + pathAndQuery).openStream()) {
            JSONObject env = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            // Fails with the envelope's message unless code is "10001". data is returned as a raw
            // string that callers parse or match as they need.
            assertEquals(env.getString("message"), "10001", env.getString("code"));
            return env.getString("data");
        }
    }

    /** The row a user sees at a list position (scrolled to). */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Scrolling alone does not create the holder. Waiting for it returns the row actually
        // bound at that position, not whatever child happens to be first.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static int count(String table, String userId, String kind) {
        // Counts backend rows of one user and one kind, such as topup orders or consume trades.
        return (int) backend.db.getJSONArray(table).stream().map(o -> (JSONObject) o)
                .filter(o -> userId.equals(o.getString("userId")) && kind.equals(o.getString("kind"))).count();
    }

    @Test
    public void rechargeChoosesTierShowsAgreementAndStaysUnpaid() {
        loggedInAs("u1");
        // Balance and the topup order count are kept so the test can show a cancelled payment
        // creates an order but changes no balance.
        int balance = backend.find("users", "userId", "u1").getIntValue("balance");
        int orders = count("orders", "u1", "topup");
        RechargeActivity recharge = open(RechargeActivity.class, null);
        RecyclerView tiers = recharge.findViewById(R.id.activity_recharge_rv);
        waitFor(() -> tiers.getAdapter().getItemCount() == 5);
        //已充值过：前两档不可选，默认第三档
        assertEquals("¥500.00", text(recharge, R.id.activity_recharge_tv_recharge_money));
        // Tier 0 is disabled for a user who has recharged before, so tapping it keeps ¥500.00.
        row(tiers, 0).performClick();
        assertEquals("¥500.00", text(recharge, R.id.activity_recharge_tv_recharge_money));
        row(tiers, 3).performClick();
        assertEquals("¥1000.00", text(recharge, R.id.activity_recharge_tv_recharge_money));
        assertEquals("充值到账1000.00元，可得赠送50元", text(recharge, R.id.activity_recharge_tv_tip));

        click(recharge, R.id.activity_recharge_tv_service_agreement);
        UserProtocolActivity agreement = open(UserProtocolActivity.class, nextStarted());
        assertEquals("充值服务协议", text(agreement, R.id.toolbar_title));

        click(recharge, R.id.activity_recharge_tv_recharge);
        // The pay dialog shows the chosen tier, ¥1000.
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("¥1000", ((TextView) pay.findViewById(R.id.tv_money)).getText().toString());
        pay.findViewById(R.id.tv_ali_pay).performClick();
        // The payment is cancelled in this environment. The topup order exists, the balance is
        // unchanged and the recharge screen stays open.
        waitFor(() -> "取消支付".equals(toast()));
        assertEquals(orders + 1, count("orders", "u1", "topup"));
        assertEquals(balance, backend.find("users", "userId", "u1").getIntValue("balance"));
        assertTrue(!recharge.isFinishing());

        //支付成功时充值页打开的页面：去消费明细
        PaySuccessActivity success = open(PaySuccessActivity.class, null);
        click(success, R.id.tv_right_tag);
        assertEquals(BillActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Going to the bill list also finishes the success screen.
        assertTrue(success.isFinishing());
    }

    @Test
    public void rechargeWithOnlyTwoTiersPreselectsTheFirst() {
        loggedInAs("u1");
        JSONArray tiers = backend.db.getJSONObject("dictionary").getJSONArray("TOPUP_CONFIGS");
        List<Object> all = new ArrayList<>(tiers);
        // Cuts the live tier list to its first 2 entries. The copy in all restores it in finally.
        tiers.subList(2, tiers.size()).clear();
        try {
            RechargeActivity recharge = open(RechargeActivity.class, null);
            RecyclerView list = recharge.findViewById(R.id.activity_recharge_rv);
            waitFor(() -> list.getAdapter().getItemCount() == 2);
            // With only two tiers the first one, ¥50.00, is preselected.
            assertEquals("¥50.00", text(recharge, R.id.activity_recharge_tv_recharge_money));
        } finally {
            tiers.clear();
            tiers.addAll(all);
        }
    }

    @Test
    public void rechargeWhileLoggedOutAsksToLogIn() {
        int orders = backend.db.getJSONArray("orders").size();
        RechargeActivity recharge = open(RechargeActivity.class, null);
        waitFor(() -> "请先登录".equals(toast()));
        // Clears the first toast, so the next wait has to see a new "请先登录" toast from the pay
        // attempt.
        ShadowToast.reset();
        click(recharge, R.id.activity_recharge_tv_recharge);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_wx_pay).performClick();
        waitFor(() -> "请先登录".equals(toast()));
        // A logged-out pay attempt must not create any order.
        assertEquals(orders, backend.db.getJSONArray("orders").size());
    }

    /** What the QR code on screen encodes. */
    static String qr(ImageView code) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        // Bitmap.getPixels fills ARGB ints row by row with stride w, which is the layout
        // RGBLuminanceSource expects before zxing decodes the QR text.
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }

    @Test
    public void paymentCodeIsPulledByStationThenShowsDiscount() throws Exception {
        JSONObject user = newUser("u2", "mon0022", 50000);
        //先在 app 里用余额付一单（优惠 16.44），它不该在付款码页冒出来
        OrderActivity order = open(OrderActivity.class, OrderTest.oilData());
        click(order, R.id.tv_relocation);
        waitFor(() -> text(order, R.id.tv_distance_from_you).equals("0.17km") && text(order, R.id.tv_real_price).equals("¥ 183.56"));
        click(order, R.id.btn_pay);
        click(open(PayOrderVipActivity.class, nextStarted()), R.id.btn_pay);
        waitFor(() -> user.getIntValue("balance") == 50000 - 18356);

        PaymentActivity payment = open(PaymentActivity.class, null);
        RecyclerView amounts = payment.findViewById(R.id.activity_payment_rv);
        ImageView code = payment.findViewById(R.id.iv_ment_code);
        // The code is ready once all 6 amount options and the QR image exist. It encodes JSON with
        // an amount in cents, 10000 by default.
        waitFor(() -> amounts.getAdapter().getItemCount() == 6 && code.getDrawable() != null);
        assertEquals("4", text(payment, R.id.activity_payment_tv_today_count));
        assertEquals("29", text(payment, R.id.activity_payment_tv_this_month_count));
        assertEquals("10000", JSON.parseObject(qr(code)).getString("amount"));

        row(amounts, 2).performClick();
        // Decoding may fail while the image is being replaced, so failures count as "not yet"
        // until the code encodes 30000.
        waitFor(() -> {
            try {
                return JSON.parseObject(qr(code)).getString("amount").equals("30000");
            } catch (Exception e) {
                return false;
            }
        });
        JSONObject shown = JSON.parseObject(qr(code));
        // Advancing 6 seconds runs the pending polls. No dialog may appear before any scan.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(dialogs(payment).isEmpty());
        //油站收银台扫码扣款（会员价）
        call("stub/scan?userId=mon0022&stationId=s1&gunNum=1");
        assertTrue(backend.find("payCodes", "nonce", shown.getString("nonce")).getBooleanValue("used"));
        // The station charges the member price of 275.34 for 300.00, so the balance drops by 27534
        // on top of the earlier 18356.
        assertEquals(50000 - 18356 - 27534, user.getIntValue("balance"));

        waitFor(() -> !dialogs(payment).isEmpty());
        // Only the scanned payment yields a dialog. Its text ends in 300.00 − 275.34 = 24.66元.
        assertEquals(1, dialogs(payment).size());
        View dialog = dialogs(payment).get(0).getView();
        assertTrue(((TextView) dialog.findViewById(R.id.tv_content)).getText().toString().endsWith("24.66元"));
        dialog.findViewById(R.id.btn).performClick();
        // Confirming the dialog refreshes the counters, which drop by one: 4→3 today and 29→28
        // this month.
        waitFor(() -> text(payment, R.id.activity_payment_tv_today_count).equals("3"));
        assertEquals("28", text(payment, R.id.activity_payment_tv_this_month_count));
    }

    @Test
    public void paymentCodeStopsPollingWhilePausedAndPollsAgainOnResume() throws Exception {
        newUser("u2", "mon0024", 50000);
        ActivityController<PaymentActivity> screen = Robolectric.buildActivity(PaymentActivity.class).setup();
        PaymentActivity payment = screen.get();
        ImageView code = payment.findViewById(R.id.iv_ment_code);
        // A queued MSG_getPullOut shows that polling has started.
        waitFor(() -> code.getDrawable() != null && payment.handler.hasMessages(PaymentActivity.MSG_getPullOut));
        //付款码页不在前台时油站扫码：暂停中不去取优惠，回到页面后再取
        screen.pause();
        call("stub/scan?userId=mon0024&stationId=s1&gunNum=1");
        // Main-thread time is advanced, then real time is given to any background request, then
        // the looper is drained. A poll that leaked through the pause would show up here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // The backend pull-out stays undelivered and no dialog appears while the screen is paused.
        assertTrue(!backend.find("pullOuts", "userId", "mon0024").getBooleanValue("delivered"));
        assertTrue(dialogs(payment).isEmpty());

        // Resuming restarts polling, and the waiting discount is then shown.
        screen.resume();
        waitFor(() -> !dialogs(payment).isEmpty());
    }

    /** Discount dialogs the payment code screen shows. */
    static List<Fragment> dialogs(PaymentActivity payment) {
        // Only DialogWithContent fragments that have a view count, meaning dialogs actually on
        // screen.
        return payment.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogWithContent && f.getView() != null).collect(Collectors.toList());
    }

    @Test
    public void discountDialogStillClosesAfterTheScreenIsRecreated() throws Exception {
        newUser("u1", "mon0025", 50000);
        ActivityController<PaymentActivity> screen = Robolectric.buildActivity(PaymentActivity.class).setup();
        waitFor(() -> ((ImageView) screen.get().findViewById(R.id.iv_ment_code)).getDrawable() != null);
        call("stub/scan?userId=mon0025&stationId=s1&gunNum=1");
        waitFor(() -> !dialogs(screen.get()).isEmpty());
        //转屏后系统重建页面与弹框
        PaymentActivity payment = screen.recreate().get();
        waitFor(() -> !dialogs(payment).isEmpty());
        dialogs(payment).get(0).getView().findViewById(R.id.btn).performClick();
        waitFor(() -> dialogs(payment).isEmpty());
    }

    @Test
    public void walletShowsBalanceUseAndLatestBill() throws Exception {
        newUser("u1", "mon0023", 50000);
        //线上充值到账（支付平台通知）与今天的一次加油
        String order = call("alipay/unifiedOrderApp?uid=mon0023&amount=100000&recordType=2");
        call("stub/pay/notify?orderId=" + order.replaceAll(".*out_trade_no=([^&]*).*", "$1"));
        call("api/pay/paymentCode?userId=mon0023&amount=10000");
        // A 10000 payment code is issued, then scanned by the station. The scan returns the trade
        // whose id the wallet's bill row must carry.
        String tradeId = JSON.parseObject(call("stub/scan?userId=mon0023&stationId=s1&gunNum=1")).getString("id");

        WalletActivity wallet = open(WalletActivity.class, null);
        RecyclerView bills = wallet.findViewById(R.id.recyclerView);
        waitFor(() -> bills.getAdapter().getItemCount() == 1);
        // 50000 + 100000 − 9452 = 140548, shown as 1405.48. The day's saving is 100.00 − 94.52 =
        // 5.48.
        assertEquals("1405.48", text(wallet, R.id.tv_deposits));
        assertEquals("5.48", text(wallet, R.id.tv_day_earnings));
        // 50.00 matches the bonus the recharge test shows for the ¥1000 tier.
        assertEquals("50.00", text(wallet, R.id.tv_all_earnings));
        assertEquals("4", text(wallet, R.id.tv_surplus_num_day));
        assertEquals("29", text(wallet, R.id.tv_surplus_num_may));

        row(bills, 0).performClick();
        Intent next = nextStarted();
        assertEquals(tradeId, next.getStringExtra("billId"));
        BillInfoActivity info = open(BillInfoActivity.class, next);
        waitFor(() -> text(info, R.id.tv_oil_name).equals("西湖加油站"));
        assertEquals("13.7L", text(info, R.id.tv_add_refuel_value));
        assertEquals("¥100.00", text(info, R.id.tv_add_refuel_money_value));
        assertEquals("实付  ¥94.52", text(info, R.id.tv_all_money_value));
    }

    @Test
    public void billInfoOfAnUnknownBillIgnoresStationTaps() {
        loggedInAs("u1");
        //账单取不到时，点油站和导航什么也不做
        BillInfoActivity info = open(BillInfoActivity.class, new Intent().putExtra("billId", "t0"));
        click(info, R.id.rl_oil);
        // Waits until the loading dialog is hidden, meaning the failed bill request has finished
        // before the taps.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(info, R.id.iv_gps);
        // With no bill loaded, neither the station row nor the GPS icon starts anything.
        assertEquals(null, nextStarted());
    }

    @Test
    public void billTabsPageToTheEndAndOpenOrderDetail() {
        loggedInAs("u1");
        BillActivity bill = open(BillActivity.class, null);
        ViewGroup tabs = bill.findViewById(R.id.tabLayout);
        // Tabs 0–2 list trades of kind topup, consume and reward, in that order.
        String[] kinds = {"topup", "consume", "reward"};
        RecyclerView spending = null;
        for (int i = 0; i < 3; i++) {
            tabs.getChildAt(i).performClick();
            RecyclerView rv = bill.getSupportFragmentManager().getFragments().get(i).getView().findViewById(R.id.recyclerView);
            int n = count("trades", "u1", kinds[i]);
            CommunityTest.pageToEnd(rv);
            // Drains the main looper after paging so the last page is applied before counting.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(n, ((BaseQuickAdapter) rv.getAdapter()).getData().size());
            if (i == 1) spending = rv;
        }
        tabs.getChildAt(1).performClick();
        row(spending, 0).performClick();
        Intent detail = nextStarted();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The first spending row must be the consume trade with the largest tradeDate.
        JSONObject newest = backend.db.getJSONArray("trades").stream().map(o -> (JSONObject) o)
                .filter(o -> "u1".equals(o.getString("userId")) && "consume".equals(o.getString("kind")))
                .max(java.util.Comparator.comparingLong(o -> o.getLongValue("tradeDate"))).get();
        assertEquals(newest.getString("tradeId"), detail.getStringExtra("billId"));
    }

    @Test
    public void evaluateFromOrderDetailHandsPhotoToPageAndStoresRating() throws Exception {
        loggedInAs("u1");
        OrderDetailActivity detail = open(OrderDetailActivity.class, new Intent().putExtra("billId", "t1"));
        waitFor(() -> text(detail, R.id.tv_station_name).equals("西湖加油站"));
        click(detail, R.id.btn_pingjia);
        EvaluateActivity evaluate = open(EvaluateActivity.class, nextStarted());
        WebView web = evaluate.findViewById(R.id.activity_feed_back_webview);
        Uri page = Uri.parse(shadowOf(web).getLastLoadedUrl());
        assertEquals("s1", page.getQueryParameter("primaryId"));
        assertEquals("u1", page.getQueryParameter("userId"));
        //页面带 JS 桥：只走 https，不开文件访问，不混入 http 内容
        assertEquals("https", page.getScheme());
        assertTrue(!web.getSettings().getAllowFileAccess());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());

        //评价页的图片框：app 打开相册，选中的图片交给页面
        Uri[][] given = new Uri[1][];
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> given[0] = uris, null);
        Intent picker = shadowOf(evaluate).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        File photo = new File(evaluate.getCacheDir(), "pump.png");
        // The first four PNG header bytes are enough here, because only the Uri is checked.
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        shadowOf(evaluate).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(Uri.fromFile(photo), given[0][0]);

        //页面用 app 给的 primaryId/userId 提交评分和内容，然后请求关闭
        call("api/other/infoCommon/create?primaryId=s1&userId=u1&score=5&content=" + URLEncoder.encode("加油很快", "UTF-8"));
        JSONObject stored = backend.find("infoComments", "content", "加油很快");
        // The stored row is removed before the assertions, so cleanup happens even if one of them
        // fails.
        backend.db.getJSONArray("infoComments").remove(stored);
        assertEquals(5, stored.getIntValue("score"));
        // backHtml is the page's close request, and it finishes the screen.
        evaluate.backHtml();
        assertTrue(evaluate.isFinishing());
    }
}
