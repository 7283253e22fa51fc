/*
 * Shows the details of one order. The bill id arrives as the "billId" intent extra and is sent
 * through NetRequest.billInfo. The JSON response is parsed into a TradeDetail whose station, time,
 * fuel number, amounts, order id and phone fill the bound TextViews. The station id from that
 * response is kept for the evaluate button, which opens EvaluateActivity with fromTag 1. A
 * progress dialog is shown in onStart and dismissed in onFinish.
 */
package com.sm.cxhclient.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.sm.cxhclient.R;
import com.sm.cxhclient.android.bean.TradeDetail;
import com.sm.cxhclient.base.BaseActivity;
import com.sm.cxhclient.http.Interface.HttpGetPostCommonCallback;
import com.sm.cxhclient.http.NetRequest;
import com.sm.cxhclient.utils.FastJsonUtils;
import com.sm.cxhclient.utils.MoneyUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class OrderDetailActivity extends BaseActivity {

    /**
     * Formats the trade date as year-month-day with hours on the 24-hour clock (HH), using the
     * default locale.
     */
    public DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.tv_station_name)
    TextView tvStationName;
    @BindView(R.id.tv_address)
    TextView tvAddress;

    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_oil_num)
    TextView tvOilNum;
    @BindView(R.id.tv_discounts_price)
    TextView tvDiscountsPrice;
    @BindView(R.id.tv_price)
    TextView tvPrice;

    @BindView(R.id.tv_order_id)
    TextView tvOrderId;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;

    @BindView(R.id.btn_pingjia)
    Button btn_pingjia;
    /**
     * Null until the detail response is parsed, so a tap on the evaluate button before then passes
     * a null stationId.
     */
    String stationId;
    private String tradeId;
    private TradeDetail tradeDetail;
    @BindView(R.id.tv_actual_pay_price)
    TextView tv_actual_pay_price;

    @Override
    protected int initView() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initData() {
        // tradeId is null if the extra is absent, and it is passed to billInfo as it is.
        tradeId = getIntent().getStringExtra("billId");
        toolbarTitle.setText("订单详情");

        initTradeDetail();

        btn_pingjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderDetailActivity.this, EvaluateActivity.class);
                intent.putExtra("fromTag", 1);
                intent.putExtra("stationId", stationId);
                startActivity(intent);
            }
        });
    }

    private void initTradeDetail() {
        new NetRequest(this).billInfo(tradeId, new HttpGetPostCommonCallback() {

            @Override
            public void onStart() {
                showProgressDialog();

            }

            @Override
            public void onMessageRequest(String result) {
                // If the parser returns null, every UI update is skipped and the views stay as
                // inflated.
                tradeDetail = FastJsonUtils.getPerson(result, TradeDetail.class);
                if (tradeDetail != null) {

                    stationId = tradeDetail.getStation().getStationId();
                    tvStationName.setText(tradeDetail.getStation().getStationName());
                    tvAddress.setText(tradeDetail.getStation().getStationAddress());
                    tvTime.setText(dateFormat.format(tradeDetail.getTradeDate()));
                    // Prefixes the fuel number with '#', so 92 shows as #92.
                    tvOilNum.setText("#" + tradeDetail.getOilNum());
                    // Each numeric amount becomes a string by concatenation with "" before
                    // MoneyUtil.changeF2Y converts it, and the result gets the yuan suffix.
                    tv_actual_pay_price.setText(MoneyUtil.changeF2Y(tradeDetail.getAmount() + "") + "元");

                    // Only these two conversions are guarded. An exception is printed and skipped
                    // so that the order id and phone lines below still get set, but tvPrice stays
                    // unset if the discount conversion throws first.
                    try {
                        tvDiscountsPrice.setText("-" + MoneyUtil.changeF2Y(tradeDetail.getAllowances() + ""));

                        tvPrice.setText(MoneyUtil.changeF2Y(tradeDetail.getRealAmount() + ""));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    tvOrderId.setText(tradeDetail.getOrderId());

                    tvMobile.setText(tradeDetail.getUcenter().getUserphone());

                }
            }

            @Override
            public void onMessageCode(String code, String content) {

            }

            @Override
            public void onFinish() {
                dismissProgressDialog();

            }


        });
    }
}
