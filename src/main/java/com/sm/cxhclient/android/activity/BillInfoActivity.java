/*
 * Shows the details of one bill. initData() reads the bill id from the launching intent and
 * requests the bill. The reply handler parses it into a TradeDetail and fills the order amounts,
 * the station block and up to two fuel-product rows. The parsed object is kept in tradeDetail,
 * which the click handler needs to open the station page or start navigation, so clicks do nothing
 * until a reply has been parsed. A progress dialog is shown in onStart and dismissed in onFinish.
 */
package com.sm.cxhclient.android.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.sm.cxhclient.R;
import com.sm.cxhclient.android.bean.TradeDetail;
import com.sm.cxhclient.base.BaseActivity;
import com.sm.cxhclient.http.Interface.HttpGetPostCommonCallback;
import com.sm.cxhclient.http.NetRequest;
import com.sm.cxhclient.utils.FastJsonUtils;
import com.sm.cxhclient.utils.LocationUtil;
import com.sm.cxhclient.utils.glide.GlideUtils;
import com.sm.cxhclient.view.imageview.RCImageView;

import java.util.List;

public class BillInfoActivity extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right_tv)
    TextView toolbarRightTv;
    @BindView(R.id.toolbar_right_img)
    ImageView toolbarRightImg;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ll_user_info)
    LinearLayout llUserInfo;
    @BindView(R.id.tv_add_refuel_value)
    TextView tvAddRefuelValue;
    @BindView(R.id.tv_refuel_number_value)
    TextView tvRefuelNumberValue;
    @BindView(R.id.tv_add_refuel_money_value)
    TextView tvAddRefuelMoneyValue;
    @BindView(R.id.tv_discounts_money_value)
    TextView tvDiscountsMoneyValue;
    @BindView(R.id.tv_discounts_bottom_value)
    TextView tvDiscountsBottomValue;
    @BindView(R.id.tv_all_money_value)
    TextView tvAllMoneyValue;
    @BindView(R.id.toolbar_left_tv)
    TextView toolbarLeftTv;
    @BindView(R.id.toolbar_left_img)
    ImageView toolbarLeftImg;
    @BindView(R.id.toolbar_ll)
    LinearLayout toolbarLl;
    @BindView(R.id.ll_order_info)
    LinearLayout llOrderInfo;
    @BindView(R.id.iv_img)
    RCImageView ivImg;
    @BindView(R.id.tv_oil_name)
    TextView tvOilName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_km)
    TextView tvKm;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.iv_gps)
    ImageView ivGps;
    @BindView(R.id.tv_oil_number_one)
    TextView tvOilNumberOne;
    @BindView(R.id.tv_memeber_money_tag)
    TextView tvMemeberMoneyTag;
    @BindView(R.id.tv_member_money)
    TextView tvMemberMoney;
    @BindView(R.id.tv_oilstation_money_tag)
    TextView tvOilstationMoneyTag;
    @BindView(R.id.tv_oilstation_money)
    TextView tvOilstationMoney;
    @BindView(R.id.ll_oil_info_one)
    RelativeLayout llOilInfoOne;
    @BindView(R.id.tv_oil_number_two)
    TextView tvOilNumberTwo;
    @BindView(R.id.tv_memeber_money_two_tag)
    TextView tvMemeberMoneyTwoTag;
    @BindView(R.id.tv_member_money_two)
    TextView tvMemberMoneyTwo;
    @BindView(R.id.tv_oilstation_money_two_tag)
    TextView tvOilstationMoneyTwoTag;
    @BindView(R.id.tv_oilstation_money_two)
    TextView tvOilstationMoneyTwo;
    @BindView(R.id.ll_oil_info_two)
    RelativeLayout llOilInfoTwo;
    @BindView(R.id.rl_oil)
    LinearLayout rlOil;
    /**
     * Id from the "billId" intent extra; null if the launching intent has no such extra.
     */
    private String billId;
    /**
     * Holds the last parsed reply, which may be null; onViewClicked returns early while it is
     * null.
     */
    TradeDetail tradeDetail;


    @Override
    protected int initView() {
        return R.layout.activity_successful_receipt;
    }

    @Override
    protected void initData() {
        // Must be read before getBillInfo(), which sends it in the request.
        billId = getIntent().getStringExtra("billId");
        toolbarTitle.setText(getString(R.string.billinfoo));
        getBillInfo();
    }

    /**
     * Sends billId through NetRequest and binds the result in the callback; tradeDetail is
     * replaced each time this runs.
     */
    private void getBillInfo() {
        NetRequest netRequest = new NetRequest(this);
        netRequest.billInfo(billId, new HttpGetPostCommonCallback() {
            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onMessageRequest(String json) {
                tradeDetail = FastJsonUtils.getPerson(json, TradeDetail.class);
                //订单信息
                if (tradeDetail != null) {
                    tvAddRefuelValue.setText(tradeDetail.getLitre() + "L");
                    // With no fuel grade the field is emptied and hidden instead of showing a lone
                    // "#"; otherwise a grade of 92 shows as "92#".
                    if (StringUtils.isEmpty(tradeDetail.getOilNum())) {
                        tvRefuelNumberValue.setText("");
                        tvRefuelNumberValue.setVisibility(View.GONE);
                    } else {
                        tvRefuelNumberValue.setText(tradeDetail.getOilNum() + "#");
                    }
                    // Amounts are divided by 100 before formatting, so 1250 becomes 12.5; the D
                    // suffix makes this a floating-point division even for whole-number amounts.
                    tvAddRefuelMoneyValue.setText("¥" + df.format(tradeDetail.getAmount() / 100D));
                    // The discount appears twice: as a negative line item and as the "已优惠" summary
                    // below it.
                    tvDiscountsMoneyValue.setText("-¥" + df.format(tradeDetail.getAllowances() / 100D));
                    tvDiscountsBottomValue.setText("已优惠¥" + df.format(tradeDetail.getAllowances() / 100D));
                    tvAllMoneyValue.setText("实付  ¥" + df.format(tradeDetail.getRealAmount() / 100D));

                    //油站信息
                    GlideUtils.showRound(ivImg, tradeDetail.getStation().getPicture(), R.drawable.default_07, 3);
                    tvOilName.setText(tradeDetail.getStation().getStationName());
                    tvAddress.setText(tradeDetail.getStation().getStationAddress());
                    // Distance and time are blanked rather than filled from the reply.
                    tvKm.setText("");
                    tvTime.setText("");
                    List<TradeDetail.StationBean.ProductsBean> products = tradeDetail.getStation().getProducts();
                    // At most two products are shown, one per fixed row. Extra products are
                    // ignored, and a missing product leaves its row untouched.
                    if (products.size() > 0) {
                        TradeDetail.StationBean.ProductsBean productVo1 = products.get(0);
                        tvOilNumberOne.setText(StringUtils.isEmpty(productVo1.getName()) ? "" : productVo1.getName());
                        tvMemberMoney.setText("" + df.format(productVo1.getDiscountPrice() / 100D));
                        tvOilstationMoney.setText("" + df.format(productVo1.getPrice() / 100D));
                    }
                    if (products.size() > 1) {
                        TradeDetail.StationBean.ProductsBean productVo2 = products.get(1);
                        tvOilNumberTwo.setText(productVo2.getName());
                        // Prices use the same divide-by-100 step: a discountPrice of 699 becomes
                        // 6.99 in the member column, and a price of 750 becomes 7.5 in the station
                        // column.
                        tvMemberMoneyTwo.setText("" + df.format(productVo2.getDiscountPrice() / 100D));
                        tvOilstationMoneyTwo.setText("" + df.format(productVo2.getPrice() / 100D));
                    }
                }
            }

            @Override
            public void onMessageCode(String code, String message) {

            }

            @Override
            public void onFinish() {
                dismissProgressDialog();
            }
        });
    }

    @OnClick({R.id.iv_gps, R.id.rl_oil})
    public void onViewClicked(View view) {
        // Clicks before a parsed reply are ignored, since both actions need the station data.
        if (tradeDetail == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_oil://油站详情
                Intent stationDetails = new Intent();
                // Passes the station id under "stationId" for GasStationDetailsNewActivity to
                // read.
                stationDetails.putExtra("stationId", tradeDetail.getStation().getStationId());
                goActivity(GasStationDetailsNewActivity.class, stationDetails);
                break;
            case R.id.iv_gps:
                // Latitude and longitude are turned into strings by concatenating them with "" and
                // are passed to navigation along with the station name.
                LocationUtil.getInstance().startNavigation(this, tradeDetail.getStation().getStationName(),
                        tradeDetail.getStation().getLat() + "", tradeDetail.getStation().getLng() + "");
                break;
        }
    }
}
