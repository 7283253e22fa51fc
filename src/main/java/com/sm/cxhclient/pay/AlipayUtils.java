/*
 * Starts an Alipay payment as soon as an instance is built. The constructor asks the server,
 * through NetRequest.alOrder, for a signed order string, then passes it to the Alipay SDK on a new
 * thread. The SDK's result map returns through mHandler, which runs on the thread that built the
 * object. mHandler shows a toast and posts an EventBusBean so other screens can react. Only status
 * 9000 posts code 8193; any other status posts 8194. The instance must be built with an Activity,
 * on a thread that has a Looper.
 */
package com.sm.cxhclient.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.sm.cxhclient.base.EventBus.EventBusBean;
import com.sm.cxhclient.http.Interface.HttpGetPostCommonCallback;
import com.sm.cxhclient.http.NetRequest;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 类名  AlipayUtils
 * 描述  支付宝支付
 **/
public class AlipayUtils {

    /**
     * Tag the worker sets on its Message so that mHandler can recognise the SDK result; any other
     * what value falls to the default branch and is ignored.
     */
    private static final int SDK_PAY_FLAG = 1;
    private Context context;

    /**
     * Field initializers, mHandler included, run before this body, so the handler already exists
     * when the order request starts.
     */
    public AlipayUtils(Context context, String uid, String amount, String recordType, Map<String, Object> params) {
        this.context = context;
        PayTreasure(uid, amount, recordType, params);
    }

    /**
     * A non-empty data string is treated as the finished, signed order info and paid at once. An
     * empty one only shows a signing-failure toast.
     */
    private void PayTreasure(String uid, String amount, String recordType, Map<String, Object> params) {
        new NetRequest(context).alOrder(uid, amount, recordType, params, new HttpGetPostCommonCallback() {

            @Override
            public void onStart() {

            }

            @Override
            public void onMessageRequest(String result) {
                if (!StringUtils.isEmpty(result)) {
                    toPay(result);
                } else {
                    ToastUtils.showShort("支付宝签名失败");
                }
            }


            @Override
            public void onMessageCode(String code, String message) {
                // A server error code only shows the server's message as a toast, and no EventBus
                // event is posted.
                ToastUtils.showShort(message);
            }

            @Override
            public void onFinish() {

            }
        });
    }


    private void toPay(String result) {

        final String orderInfo = result;

        // 支付宝支付调用耗时，需在子线程中执行
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // The stored context is cast to Activity here, so any other Context fails with a
                // ClassCastException on the worker thread.
                PayTask alipay = new PayTask((Activity) context);
                // payV2 blocks this worker until the payment flow ends and returns the SDK's
                // result map.
                Map<String, String> result = alipay.payV2(orderInfo, true);

                // The map is handed to mHandler so that the toasts and EventBus posts run on the
                // handler's thread, not on this worker.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        new Thread(payRunnable).start();
    }


    /**
     * This Handler is created without a Looper argument, so it binds to the Looper of the thread
     * constructing AlipayUtils. Building one on a thread with no Looper throws.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Example: status 6001 skips the first two branches, toasts the cancel text
                    // and posts 8194 tagged 取消支付.
                    if (TextUtils.equals(resultStatus, "9000")) {

                        ToastUtils.showShort("支付成功");

                        EventBusBean eventBusBean = new EventBusBean();
                        eventBusBean.setCode(8193);
                        eventBusBean.setStringTag("支付成功");
                        EventBus.getDefault().post(eventBusBean);
                    } else if (TextUtils.equals(resultStatus, "8000")) {

                        // Status 8000 shows a confirming toast but posts the same code, 8194, as
                        // the failure branch.
                        ToastUtils.showShort("充值结果确认中成功");
                        EventBusBean eventBusBean = new EventBusBean();
                        eventBusBean.setCode(8194);
                        eventBusBean.setStringTag("支付失败");
                        EventBus.getDefault().post(eventBusBean);

                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        ToastUtils.showShort("取消支付");

                        EventBusBean eventBusBean = new EventBusBean();
                        eventBusBean.setCode(8194);
                        eventBusBean.setStringTag("取消支付");
                        EventBus.getDefault().post(eventBusBean);
                    } else {

                        ToastUtils.showShort("支付失败");
                        EventBusBean eventBusBean = new EventBusBean();
                        eventBusBean.setCode(8194);
                        eventBusBean.setStringTag("支付失败");
                        EventBus.getDefault().post(eventBusBean);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
}
