/*
 * Fetches a WeChat Pay prepay signature from the server and forwards it to the WeChat app. The
 * constructor creates the IWXAPI and registers the app ID when WeChat is installed. WXpaySignature
 * then calls NetRequest.wxOrder, parses the reply into a WXSignatureBean and sends a PayReq built
 * from it on a new thread.
 */
package com.sm.cxhclient.pay;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.sm.cxhclient.http.Interface.HttpGetPostCommonCallback;
import com.sm.cxhclient.http.NetRequest;
import com.sm.cxhclient.utils.FastJsonUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class WXPayUtil {


    private IWXAPI api;
    private Context context;

    public WXPayUtil(Context context) {
        this.context = context;
        // The api object is created whether or not WeChat is present. When it is absent, the code
        // only shows a toast and skips registration.
        api = WXAPIFactory.createWXAPI(context, null);
        if (api.isWXAppInstalled()) {
            api.registerApp("YOUR_WX_APP_ID");
        } else {
            ToastUtils.showShort("没有安装微信，请稍后");
        }
    }

    public void WXpaySignature(String uid, String amount, String recordType, Map<String, Object> params) {
        new NetRequest(context).wxOrder(uid, amount, recordType, params, new HttpGetPostCommonCallback() {

            @Override
            public void onStart() {

            }

            @Override
            public void onMessageRequest(String result) {
                final WXSignatureBean sign = FastJsonUtils.getPerson(result, WXSignatureBean.class);
                // When parsing yields null, no request is built and nothing is sent.
                if (sign!=null){
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // Nonce, timestamp, sign and prepay ID come from the server reply,
                            // while the app ID, partner ID and fixed package value are set here.
                            // The server's sign has to cover these same values for WeChat to
                            // accept the request.
                            PayReq request = new PayReq();
                            request.appId = "YOUR_WX_APP_ID";
                            request.nonceStr = sign.getNoncestr();
                            request.partnerId = "YOUR_WX_PARTNER_ID";
                            request.timeStamp = sign.getTimestamp();
                            request.sign = sign.getSign();
                            request.prepayId = sign.getPrepayid();
                            request.packageValue = "Sign=WXPay";
                            api.sendReq(request);
                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }


            }


            @Override
            public void onMessageCode(String code, String message) {

            }

            @Override
            public void onFinish() {

            }
        });
    }


}
