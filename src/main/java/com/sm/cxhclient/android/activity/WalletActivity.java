/*
 * Shows the user's wallet. On creation it sets up the bill list and then starts two network
 * requests. The first fills the balance, allowance, reward and day/month usage texts, and the
 * second fills the bill list or shows an empty card. The progress dialog is opened in the account
 * request's onStart and closed either by that request's error callback or by the bill-list
 * request's onFinish, so the two requests share it. Tapping a bill opens its detail screen with
 * the trade id, and the two bottom controls open the invite and recharge screens.
 */
package com.sm.cxhclient.android.activity;

import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sm.cxhclient.R;
import com.sm.cxhclient.android.adapter.MyBillAdapter;
import com.sm.cxhclient.android.bean.BillPayBean;
import com.sm.cxhclient.android.bean.PagingEntity;
import com.sm.cxhclient.android.bean.WalletBean;
import com.sm.cxhclient.base.BaseActivity;
import com.sm.cxhclient.http.Interface.HttpGetPostCommonCallback;
import com.sm.cxhclient.http.NetRequest;
import com.sm.cxhclient.utils.FastJsonUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 我的钱包
 */

public class WalletActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener{

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_left_tv)
    TextView toolbarLeftTv;
    @BindView(R.id.toolbar_left_img)
    ImageView toolbarLeftImg;
    @BindView(R.id.toolbar_right_tv)
    TextView toolbarRightTv;
    @BindView(R.id.toolbar_right_img)
    ImageView toolbarRightImg;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_ll)
    LinearLayout toolbarLl;
    @BindView(R.id.tv_deposits)
    TextView tvDeposits;
    @BindView(R.id.ll_deposits)
    LinearLayout llDeposits;
    @BindView(R.id.tv_day_earnings)
    TextView tvDayEarnings;
    @BindView(R.id.ll_day_earnings)
    LinearLayout llDayEarnings;
    @BindView(R.id.tv_all_earnings)
    TextView tvAllEarnings;
    @BindView(R.id.ll_ll_day_earnings)
    LinearLayout llLlDayEarnings;
    @BindView(R.id.rl_top_card)
    RelativeLayout rlTopCard;
    @BindView(R.id.tv_left_tag)
    TextView tvLeftTag;
    @BindView(R.id.tv_surplus_num_day)
    TextView tvSurplusNumDay;
    @BindView(R.id.tv_right_tag)
    TextView tvRightTag;
    @BindView(R.id.tv_surplus_num_may)
    TextView tvSurplusNumMay;
    @BindView(R.id.ll_card)
    LinearLayout llCard;
    @BindView(R.id.tv_content_tag)
    TextView tvContentTag;
    @BindView(R.id.rl_empty_view)
    RelativeLayout rl_empty_view;
    @BindView(R.id.card_empty_view)
    CardView cardEmptyView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_bottom)
    ImageView ivBottom;
    @BindView(R.id.tv_topay)
    TextView tvTopay;
    @BindView(R.id.rl_top_tag)
    RelativeLayout rlTopTag;
    /**
     * Created once in initRecyclerView and reused; its data is replaced by each successful
     * bill-list response.
     */
    private MyBillAdapter myBillAdapter;
    @Override
    protected int initView() {
        // Layout resource the base class inflates; every bound field below must exist in it.
        return R.layout.activity_wallet;
    }

    @Override
    protected void initData() {
        initTitle();
    }

    private void initTitle() {
        toolbarTitle.setText("钱包");
        // The adapter must exist before userAccountInfoBillList runs, because its success callback
        // calls setNewData on it.
        initRecyclerView();

        // Both requests start back to back with no ordering between them; each callback touches
        // only its own views, apart from the shared progress dialog.
        userAccountInfo();
        userAccountInfoBillList();
    }


    private void initRecyclerView() {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager mLayoutManage = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManage);
        // The null check keeps the existing adapter if this method runs again, so earlier data is
        // not discarded; a new adapter starts with no data.
        if (myBillAdapter==null){
            myBillAdapter = new MyBillAdapter(null, 3);
        }
        recyclerView.setAdapter(myBillAdapter);

        // The activity itself handles item taps through onItemClick.
        myBillAdapter.setOnItemClickListener(this);
    }
    /**
     * 获取我的钱包
     */
    private void userAccountInfo() {
        new NetRequest(this).userAccountInfo(getUid(), new HttpGetPostCommonCallback() {
            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onMessageRequest(String request) {
                WalletBean walletBean = FastJsonUtils.getPerson(request, WalletBean.class);
                // A null parse result leaves all the texts as they were.
                if (walletBean!=null){
                    // Amounts are divided by 100.0 so the fraction survives: a balance of 12345
                    // becomes 123.45 before df formats it.
                    tvDeposits.setText(df.format(walletBean.getBalance()/100.0));
                    tvDayEarnings.setText(df.format(walletBean.getAllowances()/100.0));
                    tvAllEarnings.setText(df.format(walletBean.getRewards()/100.0));
                    // Concatenation turns the count into a String so that setText(CharSequence) is
                    // used rather than setText(int), which would read the number as a resource id.
                    tvSurplusNumDay.setText(""+walletBean.getDayUse());
                    tvSurplusNumMay.setText(""+walletBean.getMonthUse());
                }
            }

            @Override
            public void onMessageCode(String code, String message) {
                // On an error code the message is shown and the dialog is closed here, since this
                // request's onFinish does nothing.
                showToast(message);
                dismissProgressDialog();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 我的账单
     */
    private void userAccountInfoBillList() {
        // The current time, formatted with dateFormat, is sent with the user id to select the
        // bills.
        new NetRequest(this).userAccountInfoBillList(getUid(), TimeUtils.getNowString(dateFormat), new HttpGetPostCommonCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onMessageRequest(String request) {
                PagingEntity<BillPayBean> pagingEntity = FastJsonUtils.getPerson(request, BillPayBean.class);
                // A null parse result or a null page both lead to the empty-view branch below.
                List<BillPayBean> billPayBeans = pagingEntity == null ? null : pagingEntity.getData();
                // Only a non-empty list replaces the adapter's data; on null or zero items the
                // empty card is shown and the adapter keeps whatever it held.
                if(billPayBeans!=null&&billPayBeans.size()>0){
                    cardEmptyView.setVisibility(View.GONE);
                    myBillAdapter.setNewData(billPayBeans);
                }else{
                    cardEmptyView.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onMessageCode(String code, String message) {
                // A failure shows the empty card without a toast.
                cardEmptyView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                // Closes the dialog opened by the account request's onStart when that request
                // succeeded.
                dismissProgressDialog();
            }
        });
    }


    @OnClick({R.id.iv_bottom, R.id.tv_topay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_bottom:
                goActivity(InvitateGiftActivity.class);
                break;
            case R.id.tv_topay:
                goActivity(RechargeActivity.class);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's current data, which is the list set by the latest
        // setNewData.
        BillPayBean billPayBean = (BillPayBean) adapter.getData().get(position);
        Intent intent = new Intent(this,BillInfoActivity.class);
        // The detail screen receives the bill's trade id under the key "billId".
        intent.putExtra("billId",billPayBean.getTradeId());
        startActivity(intent);
    }
}
