/*
 * Shows a grid of top-up amounts from the server, keeps one tier selected, and hands that amount
 * to WeChat or Alipay payment. On start it registers with EventBus, sets up the adapter, and then
 * asks the server for the top-up config. The reply decides whether the first two tiers are locked
 * and which tier starts selected. The initial load and each tier tap both set rechargeNum and the
 * price and tip labels from the chosen entity's money, which is divided by 100 for display. The
 * payment result comes back as an EventBus event that either opens the success screen or shows a
 * toast.
 */
package com.sm.cxhclient.android.activity;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sm.cxhclient.R;
import com.sm.cxhclient.android.adapter.RechargeAdapter;
import com.sm.cxhclient.android.bean.RechargeEntity;
import com.sm.cxhclient.android.bean.TopUpConfigVo;
import com.sm.cxhclient.base.BaseActivity;
import com.sm.cxhclient.base.EventBus.EventBusBean;
import com.sm.cxhclient.http.Interface.HttpGetPostCommonCallback;
import com.sm.cxhclient.http.NetRequest;
import com.sm.cxhclient.pay.AlipayUtils;
import com.sm.cxhclient.pay.WXPayUtil;
import com.sm.cxhclient.utils.FastJsonUtils;
import com.sm.cxhclient.utils.StringUtil;
import com.sm.cxhclient.view.dialog.PayDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RechargeActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {


    @BindView(R.id.activity_recharge_rv)
    RecyclerView recyclerView;
    @BindView(R.id.activity_recharge_tv_tip)
    TextView tvTip;
    @BindView(R.id.activity_recharge_tv_recharge_money)
    TextView tvRechargeMoney;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    private RechargeAdapter adapter;
    private List<RechargeEntity> rechargeEntities = new ArrayList<>();
    /**
     * Money string of the selected tier exactly as received, not divided by 100. Both payment
     * calls send this value.
     */
    private String rechargeNum;
    /**
     * 与showFlag同为true时，前两档不可选，默认选中第三档
     */
    private boolean isPayMin;
    /**
     * Starts true, so locking depends on isPayMin unless the config reply supplies its own value.
     */
    private boolean showFlag = true;

    @Override
    protected int initView() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initData() {
        // Must stay paired with the unregister in onDestroy. Without it, getEventbus never
        // receives payment results.
        EventBus.getDefault().register(this);
        initTitle();
        initRecyclerView();
        // Comes after initRecyclerView because the reply ends in adapter.setNewData, which needs
        // the adapter to exist.
        getIsPayMin();
    }

    private void initTitle() {
        toolbarTitle.setText("账户充值");
    }

    /**
     * 获取充值配置
     */
    private void getIsPayMin() {
        NetRequest request = new NetRequest(this);
        request.isPayMin(getUid(), new HttpGetPostCommonCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onMessageRequest(String msg) {
                TopUpConfigVo topUpConfigVo = FastJsonUtils.getPerson(msg, TopUpConfigVo.class);
                if (topUpConfigVo != null) {
                    // The first two tiers can only be locked when there is a third to preselect.
                    isPayMin = topUpConfigVo.isUowTopup() && topUpConfigVo.getConfigs() != null && topUpConfigVo.getConfigs().size() > 2;
                    // Keeps true when the config carries no value for the flag.
                    showFlag = StringUtil.isNotEmpty(topUpConfigVo.isShowFlag()) ? topUpConfigVo.isShowFlag() : true;
                } else {
                    // With no parsed config, no tier is locked, and getPayAndScore below only
                    // empties the list.
                    isPayMin = false;
                }

                // Called even when parsing failed; a null config leaves the grid and labels
                // untouched apart from clearing the list.
                getPayAndScore(topUpConfigVo);

            }

            @Override
            public void onMessageCode(String code, String msg) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Replaces the tier list with the config's list, preselects one tier, and fills the price and
     * tip labels. For example, a selected money of "10000" gives 10000 / 100 = 100.0, shown as
     * "¥100.00" with a tip that has no bonus part. The not-logged-in toast does not stop the
     * method.
     */
    private void getPayAndScore(TopUpConfigVo topUpConfigVo) {
        // Empties the previous list object; the next step then points the field at the config's
        // own list, and that list goes to the adapter.
        rechargeEntities.clear();
        String userId = getUid();
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.showShort("请先登录");
        }
        if (topUpConfigVo != null && topUpConfigVo.getConfigs() != null) {
            rechargeEntities = topUpConfigVo.getConfigs();
            if (rechargeEntities != null && rechargeEntities.size() > 0) {
                double money;
                // Locked mode preselects index 2, which relies on the size > 2 check made when
                // isPayMin was set.
                if (isPayMin && showFlag) {
                    rechargeEntities.get(0).setPay(false);
                    rechargeEntities.get(1).setPay(false);
                    rechargeEntities.get(2).setIfCheck(true);
                    rechargeNum = rechargeEntities.get(2).getMoney();
                    money = Double.parseDouble(rechargeEntities.get(2).getMoney()) / 100;
                } else {
                    rechargeEntities.get(0).setIfCheck(true);
                    rechargeNum = rechargeEntities.get(0).getMoney();
                    money = Double.parseDouble(rechargeEntities.get(0).getMoney()) / 100;
                }
                DecimalFormat df = new DecimalFormat("0.00");
                tvRechargeMoney.setText("¥" + df.format(money));
                // The bonus text appears only at 1000 or more after dividing by 100, e.g. "100000"
                // gives 1000.00. The tier's score must then parse as an int.
                if (money >= 1000) {
                    tvTip.setText(Html.fromHtml("<font color='#999999'>充值到账</font>" + "<font color='#21EB4B51'>" + df.format(money) + "</font><font color='#999999'>元，可得赠送</font>"
                            + " <font color='#21EB4B51'>" + Integer.parseInt(rechargeEntities.get(isPayMin && showFlag ? 2 : 0).getScore()) + "</font><font color='#999999'>元</font>"));
                } else {
                    tvTip.setText(Html.fromHtml("<font color='#999999'>充值到账</font>" + "<font color='#21EB4B51'>" + df.format(money) + "</font><font color='#999999'>元"));
                }
                adapter.setNewData(rechargeEntities);
            }
        }

    }

    @OnClick({R.id.activity_recharge_tv_recharge, R.id.activity_recharge_tv_service_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_recharge_tv_recharge:
                showBottomDialog();
                break;
            case R.id.activity_recharge_tv_service_agreement:
                toUserProtocol();
                break;
            default:
                break;
        }
    }

    private void toUserProtocol() {
        Intent intent = new Intent();
        intent.putExtra("type", 0);
        intent.setClass(this, UserProtocolActivity.class);
        startActivity(intent);
    }

    private void initRecyclerView() {
        // Three tiers per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Created once with no data; the config reply fills it through setNewData.
        if (ObjectUtils.isEmpty(adapter)) {
            adapter = new RechargeAdapter(null);
        }
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    /**
     * Ignores taps on positions 0 and 1 while tiers are locked. Otherwise it unchecks every entity
     * and checks the tapped one, so exactly one stays selected. For example, tapping a tier with
     * money "50000" shows "¥500.00" and a tip without a bonus.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (isPayMin && showFlag) {
            if (position == 0 || position == 1) {
                return;
            }
        }
        for (RechargeEntity rechargeEntity : rechargeEntities) {
            rechargeEntity.setIfCheck(false);
        }
        rechargeEntities.get(position).setIfCheck(true);
        adapter.notifyDataSetChanged();
        rechargeNum = rechargeEntities.get(position).getMoney();
        double money = Double.parseDouble(rechargeEntities.get(position).getMoney()) / 100;
        DecimalFormat df = new DecimalFormat("0.00");
        tvRechargeMoney.setText("¥" + df.format(money));
        if (money >= 1000) {
            tvTip.setText(Html.fromHtml("<font color='#999999'>充值到账</font>" +
                    "<font color='#21EB4B51'>" + df.format(money) + "</font>" +
                    "<font color='#999999'>元，可得赠送</font>" +
                    "<font color='#21EB4B51'>" + Integer.parseInt(rechargeEntities.get(position).getScore()) + "</font>" +
                    "<font color='#999999'>元</font>"));
        } else {
            tvTip.setText(Html.fromHtml("<font color='#999999'>充值到账</font>" +
                    "<font color='#21EB4B51'>" + df.format(money) + "</font>" +
                    "<font color='#999999'>元"));
        }
    }


    /**
     * Takes the money of the last checked entity using integer division, so "9950" becomes 99. If
     * nothing is checked, the dialog gets 0. The payment calls still send the raw rechargeNum
     * string.
     */
    private void showBottomDialog() {
        int money = 0;
        for (RechargeEntity rechargeEntity : rechargeEntities) {
            if (rechargeEntity.isIfCheck()) {
                money = Integer.parseInt(rechargeEntity.getMoney()) / 100;
            }
        }
        PayDialog payDialog = new PayDialog(this);
        payDialog.setData(money).setListener(new PayDialog.OnPayClickListener() {
            @Override
            public void onPayClick(int payType) {
                switch (payType) {
                    //微信
                    case 0:
                        // Both payment branches check the login again at tap time and stop with a
                        // toast if no uid is set.
                        if (TextUtils.isEmpty(getUid())) {
                            ToastUtils.showShort("请先登录");
                            return;
                        }
                        WXPayUtil wxPayUtil = new WXPayUtil(RechargeActivity.this);
                        wxPayUtil.WXpaySignature(getUid(), rechargeNum, "2",null);
                        break;
                    //支付宝
                    case 1:
                        if (TextUtils.isEmpty(getUid())) {
                            ToastUtils.showShort("请先登录");
                            return;
                        }
                        new AlipayUtils(RechargeActivity.this, getUid(), rechargeNum, "2", null);
                        break;
                    default:
                        break;
                }
            }
        }).show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in initData, so this destroyed screen no longer receives events.
        EventBus.getDefault().unregister(this);

    }

    @Subscribe()
    public void getEventbus(EventBusBean eventBusBean) {
        // One code opens PaySuccessActivity and closes this screen, and another shows the event's
        // string tag as a toast. Any other code is ignored.
        if (8193 == eventBusBean.getCode()) {
            goActivity(PaySuccessActivity.class);
            finish();
        } else if (8194 == eventBusBean.getCode()) {
            showToast(eventBusBean.getStringTag());
        }
    }
}
