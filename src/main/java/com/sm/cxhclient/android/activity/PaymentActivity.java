/*
 * Shows a grid of fuel amounts loaded from the server, a QR code for the chosen amount, and the
 * user's use counts for today and this month. On start, initData sets up a 3-column grid, then
 * getMoney and getSurplusCount run. getMoney preselects the first amount and requests its code
 * through payMentCode. Tapping a tile or the code image requests a fresh code. While the activity
 * is resumed, getPullOut polls the server through MyHandler. A result opens a discount dialog, and
 * confirming it reloads amounts and counts. onPause cancels the poll and drops the handler.
 */
package com.sm.cxhclient.android.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sm.cxhclient.R;
import com.sm.cxhclient.android.adapter.PaymentAdapter;
import com.sm.cxhclient.android.bean.PaymentEntity;
import com.sm.cxhclient.android.bean.WalletBean;
import com.sm.cxhclient.base.BaseActivity;
import com.sm.cxhclient.dialog.DialogWithContent;
import com.sm.cxhclient.http.ErrorCode;
import com.sm.cxhclient.http.HttpRequest;
import com.sm.cxhclient.http.Interface.HttpGetPostCommonCallback;
import com.sm.cxhclient.http.NetRequest;
import com.sm.cxhclient.utils.FastJsonUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 加油
 */
public class PaymentActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.activity_payment_tv_today_count)
    TextView tvTodayCount;
    @BindView(R.id.activity_payment_tv_this_month_count)
    TextView tvThisMonthCount;
    @BindView(R.id.iv_ment_code)
    ImageView ivMentCode;
    @BindView(R.id.activity_payment_rv)
    RecyclerView recyclerView;


    private PaymentAdapter adapter;
    private ArrayList<PaymentEntity> paymentEntities;
    private String money;

    @Override
    protected int initView() {
        return R.layout.activity_payment;
    }

    @Override
    protected void initData() {

        initRecyclerView();

        getMoney();//金额
        getSurplusCount();//剩余次数
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setItemAnimator(new DefaultItemAnimator());


        // The adapter is made only once and starts empty; getMoney fills it later with addData.
        if (ObjectUtils.isEmpty(adapter)) {
            adapter = new PaymentAdapter(null);
        }
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

    }

    @Override
    protected int setStatusBarColor() {
        return getResources().getColor(R.color.color_454F60);
    }

    private void getMoney() {

        // Clears the old amounts before a reload, such as the one the discount dialog triggers.
        // Without this, addData below would append a second copy of the tiles.
        if (paymentEntities != null && paymentEntities.size() > 0) {
            paymentEntities.clear();
            adapter.replaceData(paymentEntities);
            adapter.notifyDataSetChanged();
        }


        new NetRequest(PaymentActivity.this).getMoney(new HttpGetPostCommonCallback() {
            @Override
            public void onStart() {
                showProgressDialog(getString(R.string.loadding));
            }

            @Override
            public void onMessageRequest(String msg) {
                try {
                    // The response is a JSON array of amounts, and each element's text becomes one
                    // tile. For [50,100], the tiles are "50" and "100", "50" is checked, and its
                    // code is requested. An empty array shows nothing and requests no code.
                    // Malformed JSON is only logged.
                    JSONArray jsonArray = new JSONArray(msg);
                    if (jsonArray.length() > 0) {
                        paymentEntities = new ArrayList<>();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            PaymentEntity paymentEntity = new PaymentEntity();
                            paymentEntity.setMoney(jsonArray.get(i).toString());
                            paymentEntities.add(paymentEntity);
                        }
                        paymentEntities.get(0).setIfCheck(true);
                        adapter.addData(paymentEntities);

                        // The selected amount is kept in money so the code image can re-request
                        // the same amount later.
                        money = paymentEntities.get(0).getMoney();
                        payMentCode(money);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onMessageCode(String msgCode, String errorMsg) {
                ToastUtils.showShort(ErrorCode.getErrorMsg(msgCode));
            }

            @Override
            public void onFinish() {
                dismissProgressDialog();
            }
        });

    }

    private void getSurplusCount() {
        new NetRequest(this).userAccountInfo(getUid(), new HttpGetPostCommonCallback() {
            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onMessageRequest(String msg) {
                WalletBean walletBean = FastJsonUtils.getPerson(msg, WalletBean.class);
                if (walletBean != null) {
                    // Concatenating with "" passes the value to setText as text.
                    tvTodayCount.setText("" + walletBean.getDayUse());
                    tvThisMonthCount.setText("" + walletBean.getMonthUse());
                }
            }

            @Override
            public void onMessageCode(String errorCode, String errorMsg) {
                showToast(errorMsg);
            }

            @Override
            public void onFinish() {
                dismissProgressDialog();
            }
        });
    }


    /**
     * The server returns a payload string for this user and amount. That string is drawn as a QR
     * bitmap 168 pixels square.
     */
    private void payMentCode(String money) {
        new NetRequest(this).payMentCode(getUid(), money, new HttpGetPostCommonCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onMessageRequest(String msg) {
                ivMentCode.setImageBitmap(QRCodeEncoder.syncEncodeQRCode(msg, 168));
            }

            @Override
            public void onMessageCode(String msgCode, String errorMsg) {
                ToastUtils.showShort(ErrorCode.getErrorMsg(msgCode));
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * The message code MyHandler uses to re-run getPullOut.
     */
    public static int MSG_getPullOut = 100;
    /**
     * Null while paused, so callbacks that arrive late cannot schedule another poll.
     */
    MyHandler handler = null;

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh handler is made and the poll started on every resume; onPause drops both, so no
        // poll runs while paused.
        handler = new MyHandler(this);
        getPullOut();
    }

    @Override
    protected void onPause() {

        // Cancels the in-flight pull-out poll and its queued retry; other requests are not tracked
        // here.
        if (request != null) {
            request.CancelRequest();
        }
        if (handler != null) {
            handler.removeMessages(MSG_getPullOut);
            handler = null;
        }
        super.onPause();
    }

    /**
     * Runs getPullOut on the activity when a MSG_getPullOut message comes due. It reaches the
     * activity only through the weak reference and does nothing once that reference is cleared.
     */
    class MyHandler extends Handler {
        WeakReference<PaymentActivity> weakReference = null;

        public MyHandler(PaymentActivity activity) {
            if (weakReference == null) {
                weakReference = new WeakReference<PaymentActivity>(activity);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            if (weakReference == null || weakReference.get() == null)
                return;

            PaymentActivity activity = weakReference.get();
            if (activity != null) {
                if (msg.what == MSG_getPullOut) {
                    activity.getPullOut();
                }
            }
        }
    }

    /**
     * request holds the latest pull-out call so onPause can cancel it. pullOutRequest is one
     * NetRequest reused for every poll.
     */
    HttpRequest request = null;
    NetRequest pullOutRequest = null;

    private void getPullOut() {
        if (pullOutRequest == null) pullOutRequest = new NetRequest(this);
        request = pullOutRequest.getPullOut(getUid(), new HttpGetPostCommonCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onMessageRequest(String msg) {
                // The response is a JSON object, and its "amount" field goes into the dialog text.
                // Only the error path schedules another poll, so a result ends polling until the
                // next onResume.
                JSONObject json=JSONObject.parseObject(msg);
                String amount=json.getString("amount");
                DialogWithContent dialogWithContent = DialogWithContent.getInstance("本次加油优惠\u00a5"+amount+"元", new DialogWithContent.OnSubmitClickListener() {
                    @Override
                    public void onSubmitClick() {
                        //开始加油  刷新二维码
                        getMoney();//金额
                        getSurplusCount();//剩余次数
                    }
                });
                // Confirming the dialog reloads the amounts (which re-preselects the first one and
                // requests its code) and the counts.
                dialogWithContent.show(getSupportFragmentManager(), "");
            }

            @Override
            public void onMessageCode(String msgCode, String errorMsg) {

                // Any code other than "10001" retries after 5000 ms if the activity is still
                // resumed. "10001" stops polling.
                if (!msgCode.equals("10001")) {
                    if (handler != null)
                        handler.sendEmptyMessageDelayed(MSG_getPullOut, 5 * 1000);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Keeps exactly one tile checked. For ["50","100","200"], tapping position 2 checks only
        // "200", and the code for "200" is requested.
        for (PaymentEntity e : paymentEntities) {
            e.setIfCheck(false);
        }
        paymentEntities.get(position).setIfCheck(true);
        adapter.notifyDataSetChanged();

        money = paymentEntities.get(position).getMoney();
        payMentCode(money);

        getSurplusCount();//剩余次数
    }

    /**
     * The back icon closes the screen. Tapping the code image requests a new code for the amount
     * currently selected and refreshes the counts.
     */
    @OnClick({R.id.iv_back, R.id.iv_ment_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_ment_code:
                payMentCode(this.money);
                getSurplusCount();//剩余次数

                break;
        }
    }
}
