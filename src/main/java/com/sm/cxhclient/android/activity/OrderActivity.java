/*
 * Lets the user pick a fuel amount at one gas station and passes the resulting order to a payment
 * screen. initData reads the station and its prices from the launching intent and starts
 * getGasStationPayment. That server reply sets the gun number, the VIP flag, the balance and the
 * custom-amount limit. The amount buttons and the custom dialog change payAmount, and
 * updateBySelectAmount then recalculates the fuel volume, the amount to pay and the discount. The
 * pay button reads all of this shared state. It also needs distanceFromYou, which comes from the
 * intent or the relocation request, to be within 500 m.
 */
package com.sm.cxhclient.android.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.ToastUtils;
import com.sm.cxhclient.R;
import com.sm.cxhclient.android.bean.OilGun;
import com.sm.cxhclient.android.bean.QuickPaymentEntity;
import com.sm.cxhclient.base.BaseActivity;
import com.sm.cxhclient.dialog.MoneyDialog;
import com.sm.cxhclient.http.ErrorCode;
import com.sm.cxhclient.http.Interface.HttpGetPostCommonCallback;
import com.sm.cxhclient.http.NetRequest;
import com.sm.cxhclient.utils.BigDecimalUtil;
import com.sm.cxhclient.utils.FastJsonUtils;
import com.sm.cxhclient.utils.LocationUtil;
import com.sm.cxhclient.utils.MoneyUtil;
import com.sm.cxhclient.utils.PermissionUtil;
import com.sm.cxhclient.utils.StringUtil;
import com.sxu.shadowdrawable.ShadowDrawable;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

/**
 * 提交订单页
 */
public class OrderActivity extends BaseActivity {
    /**
     * Supplies the layout id that BaseActivity inflates. The bound views below refer to views in
     * this layout.
     */
    @Override
    protected int initView() {
        return R.layout.activity_order;
    }

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_station_name)
    TextView tv_station_name;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_vip_price_unit)
    TextView tv_vip_price_unit;
    @BindView(R.id.tv_discount_price_unit)
    TextView tv_discount_price_unit;
    @BindView(R.id.tv_discount_price)
    TextView tv_discount_price;
    @BindView(R.id.tv_real_price_unit)
    TextView tv_real_price_unit;
    @BindView(R.id.tv_real_price)
    TextView tv_real_price;
    @BindView(R.id.tv_distance_from_you)
    TextView tv_distance_from_you;
    @BindView(R.id.oil_num)
    TextView tv_oil_num;
    @BindView(R.id.oil_gun)
    TextView tv_oil_gun;
    @BindView(R.id.tv_oil_mass)
    TextView tv_oil_mass;
    @BindView(R.id.ll_oil_info)
    LinearLayout ll_oil_info;
    @BindView(R.id.btn_pay)
    Button btn_pay;
    @BindView(R.id.tv_discounts_price)
    TextView tv_discounts_price;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_price_100)
    TextView tv_price_100;
    @BindView(R.id.tv_price_custom)
    TextView tv_price_custom;
    @BindView(R.id.rl_zdy)
    RelativeLayout rlZdy;
    /**
     * Unit prices as received in the intent. They are divided by 100 for display, and
     * updateBySelectAmount divides the fen amount by price to get litres.
     */
    double price, discountprice, vipPrice;
    /**
     * gunNum starts empty, is set from the first gun in the payment response or by the gun dialog,
     * and the pay button refuses to continue while it is empty.
     */
    String stationName, address, stationId, oilNum, gunNum;
    /**
     * distanceFromYou holds kilometres as a decimal string, and the pay button parses it with
     * Double.valueOf. oilGunId is sent to the gun list request.
     */
    private String distanceFromYou, oilGunId;
    /**
     * Kept after the payment request. gunNums is the gun list from that response, and only its
     * first entry is used.
     */
    QuickPaymentEntity quickPaymentEntity;
    List<String> gunNums;
    //最高自定义加油金额(分)： 默认为400元
    private int refuelingMoney = 40000;
    /**
     * Filled by selectGunNum and reused on later taps when a new response has no guns.
     */
    private String[] gunNumArrays = null;
    //实付金额 元
    private Double amountPayable;
    //已优惠 元
    private Double discount;
    //余额
    private int balance = 0;
    //加油金额(分)
    private int payAmount = 20000;
    //用户是否是会员
    private Boolean userIsVip = false;
    //当前点击的加油按钮：1、加200元，2、加100元，3、自定义金额
    private int clickWhichBtn = 1;

    /**
     * Everything that depends on the intent, including the pay button listener and the payment
     * request, runs only when the oilData bundle is present. The shadow and the location
     * permission check run in every case.
     */
    @Override
    protected void initData() {
        toolbarTitle.setText("加油下单");

        // Each key falls back to a default when absent, for example oilNum to "92" and the
        // distance to "0".
        Bundle oilData = getIntent().getBundleExtra("oilData");
        if (oilData != null) {
            stationId = oilData.getString("stationId", "");
            // 油品号
            oilNum = oilData.getString("oilNum", "92");
            tv_oil_num.setText("#" + oilNum);
            // 加油站名
            stationName = oilData.getString("stationName");
            tv_station_name.setText(stationName);
            // 地址
            address = oilData.getString("address");
            tv_address.setText(address);
            // vip 价格
            vipPrice = oilData.getDouble("vipPrice", 0.00);
            // The stored prices are divided by 100 before display. For example, a vipPrice of
            // 650.0 is shown as "¥ 6.5", because plain double concatenation does not pad to two
            // decimals.
            tv_vip_price_unit.setText("¥ " + (vipPrice / 100) + "");
            discountprice = oilData.getDouble("discountprice", 0.00);
            tv_discount_price_unit.setText("¥ " + (discountprice / 100) + "");
            price = oilData.getDouble("price", 0.00);
            tv_real_price_unit.setText("¥ " + (price / 100) + "");
            // 设置中划线
            tv_real_price_unit.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // 距离
            distanceFromYou = oilData.getString("tv_distance_from_you", "0");
            // The distance is read from the "tv_distance_from_you" key and later replaced by the
            // relocation response.
            tv_distance_from_you.setText(distanceFromYou + "km");
            // 油枪
            oilGunId = oilData.getString("oilGunId", "");
            // Checks, in order, a logged-in uid, a selected gun and the distance, and returns with
            // a toast on the first failure. Only then does it build the payment bundle.
            btn_pay.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    String userid = getUid();
                    if (TextUtils.isEmpty(userid)) {
                        ToastUtils.showLong("请先登录后，再支付");
                        return;
                    } else {
                        if (TextUtils.isEmpty(gunNum)) {
                            ToastUtils.showLong("无加油枪号");
                            return;
                        }
                        // Kilometres times 1000 gives metres, and anything over 500 is rejected.
                        // For example, "0.3" gives 300 and passes, while "0.6" gives 600 and is
                        // refused. The default "0" always passes.
                        double mul = BigDecimalUtil.mul(Double.valueOf(distanceFromYou), 1000);
                        if (BigDecimal.valueOf(mul).compareTo(new BigDecimal("500")) > 0) {
                            ToastUtils.showLong("当前不在加油站范围");
                            return;
                        }
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        // These discount and amountPayable values are the ones last set by the
                        // payment response or updateBySelectAmount. The VIP fallback branch below
                        // overwrites both.
                        bundle.putDouble("discount", discount);
                        bundle.putDouble("amountPayable", amountPayable);
                        bundle.putString("amount", payAmount + "");
                        bundle.putString("stationId", stationId);
                        bundle.putString("gunNum", gunNum);
                        bundle.putDouble("discountprice", discountprice);
                        bundle.putDouble("price", price);
                        bundle.putDouble("vipPrice", vipPrice);
                        bundle.putInt("balance", balance);
                        // A VIP goes to PayOrderVipActivity only when a preset amount is chosen
                        // and balance covers amountPayable converted by changeY2F. Otherwise, and
                        // for a non-VIP, PayOrderActivity is used.
                        if (getLoginUserIsVip()) {
                            // In this fallback the totals are recomputed with the ordinary
                            // discountprice instead of vipPrice. The fields are updated and put
                            // into the bundle again, so the payment page and this screen agree.
                            if (3 == clickWhichBtn || balance < Integer.valueOf(MoneyUtil.changeY2F(amountPayable + ""))) {
                                //自定义金额，或者会员余额不够，按普通优惠价支付
                                int payMoney = Integer.valueOf(MoneyUtil.getDiscountPrice(payAmount, price, discountprice, null));
                                amountPayable = Double.valueOf(MoneyUtil.changeF2Y(payMoney + ""));//实付金额 元
                                discount = Double.valueOf(MoneyUtil.changeF2Y((payAmount - payMoney) + ""));//已优惠 元
                                bundle.putDouble("discount", discount);
                                bundle.putDouble("amountPayable", amountPayable);
                                intent.putExtra("payment", bundle);
                                goActivity(PayOrderActivity.class, intent);
                            } else {
                                intent.putExtra("payment", bundle);
                                goActivity(PayOrderVipActivity.class, intent);
                            }
                        } else {
                            intent.putExtra("payment", bundle);
                            goActivity(PayOrderActivity.class, intent);
                        }
                    }
                }
            });

            //获取加油站支付信息
            getGasStationPayment(stationId, oilNum);

            // The custom-amount row starts hidden, and updateBySelectAmount shows it only for a
            // VIP who chose a custom amount.
            rlZdy.setVisibility(View.GONE);
        }

        //阴影背景
        ShadowDrawable.setShadowDrawable(ll_oil_info, Color.parseColor("#ffffff"), com.lcodecore.tkrefreshlayout.utils.
                        DensityUtil.dp2px(mContext, 8), Color.parseColor("#33000000"),
                com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(mContext, 10), 0, 0);

        // The location permission check either starts the location client or only shows a toast.
        initPermission();
    }

    /**
     * 判断是否是会员
     *
     * @return
     */
    private boolean getLoginUserIsVip() {
        // Both the server's VIP flag and a non-empty uid are required, so a user who has logged
        // out is treated as non-VIP even after a VIP response.
        return (userIsVip && StringUtil.isNotEmpty(getUid())) ? true : false;
    }

    /**
     * 获取加油站支付信息(油品，zdy加油功能)
     *
     * @param stationId
     * @param oilNum
     */
    private void getGasStationPayment(String stationId, String oilNum) {
        // The progress dialog is shown in onStart and dismissed in onFinish. Errors only show a
        // toast, and the defaults already in the fields are kept.
        new NetRequest(OrderActivity.this)
                .getGasQuickPayment(stationId, oilNum, getUid(), new HttpGetPostCommonCallback() {
                    @Override
                    public void onStart() {
                        showProgressDialog();
                    }

                    @Override
                    public void onMessageRequest(String str) {
                        // Replaces the state that the pay button and updateBySelectAmount depend
                        // on with the server's values for the default amount of 200 yuan.
                        quickPaymentEntity = FastJsonUtils.getPerson(str, QuickPaymentEntity.class);
                        // 加油枪
                        gunNums = quickPaymentEntity.getNum();
                        // The first gun becomes the default, and selectGunNum uses it to preselect
                        // that gun in its dialog. When the list is null or empty, gunNum stays as
                        // it was.
                        if (gunNums != null && gunNums.size() > 0) {
                            tv_oil_gun.setText(gunNums.get(0) + "号");
                            gunNum = gunNums.get(0);
                        }
                        //金额处理
                        Double amount = Double.parseDouble(quickPaymentEntity.getAmount());
                        // The amount is in fen and is formatted as yuan with two decimals, so
                        // "20000" becomes "200.00". The same text is used for the limit line and
                        // for the first amount button.
                        DecimalFormat df = new DecimalFormat("0.00");
                        String priceStr = df.format(amount / 100);
                        tv_discounts_price.setText("今天最高优惠额度" + priceStr + "元");
                        //默认显示200元，面值
                        tv_price.setText(priceStr);
                        // The reply describes the first button, so payAmount is reset to 20000 fen
                        // to match it even if another amount was chosen earlier.
                        payAmount = 20000;
                        //油量  --->默认200元的充值
                        tv_oil_mass.setText("折合油量" + quickPaymentEntity.getRise() + "升");
                        //实际支付金额=优惠后的金额
                        tv_real_price.setText("¥ " + quickPaymentEntity.getAmountPayable());
                        //已优惠
                        tv_discount_price.setText("已优惠" + quickPaymentEntity.getDiscount() + "元");
                        //实付金额 元 (给支付页面用)
                        amountPayable = quickPaymentEntity.getAmountPayable();
                        //已优惠 元 (给支付页面用)
                        discount = quickPaymentEntity.getDiscount();
                        // The balance, the VIP flag and the custom limit are taken from the reply.
                        // refuelingMoney falls back to 40000 fen when the reply leaves it empty.
                        balance = quickPaymentEntity.getBalance();
                        //是否会员
                        userIsVip = quickPaymentEntity.getUserIsVip();
                        //获取最高自定义加油金额
                        refuelingMoney = StringUtil.isNotEmpty(quickPaymentEntity.getRefuelingMoney())
                                ? quickPaymentEntity.getRefuelingMoney() : 40000;
                    }

                    @Override
                    public void onMessageCode(String code, String msg) {
                        ToastUtils.showShort(ErrorCode.getErrorMsg(code));
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Both coarse and fine location are checked together before the location client is created.
     */
    private String[] permissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };
    /**
     * Created only in initMap and destroyed in onDestroy.
     */
    private AMapLocationClient mLocationClient;
    /**
     * The latest successful fix as strings. Both stay null until the listener receives a location
     * with error code 0, and they are sent by relocation.
     */
    private String currentLatitude, currentLongitude;

    /**
     * 权限
     */
    private void initPermission() {
        // Location updates are started only when the permission check passes.
        if (PermissionUtil.checkPermission(OrderActivity.this, false, permissions)) {
            initMap();
        } else {
            showToast("请打开定位");
        }
    }

    /**
     * Creates the client and hands it, together with aMapLocationListener, to LocationUtil for
     * setup.
     */
    public void initMap() {
        mLocationClient = new AMapLocationClient(this);
        LocationUtil.getInstance().initMap(mLocationClient, aMapLocationListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 没有定位权限时不会创建定位客户端
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    /**
     * location 回调
     */
    private AMapLocationListener aMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Null results and results with a non-zero error code are ignored, so the previous
            // coordinates are kept.
            if (null != aMapLocation) {
                if (aMapLocation.getErrorCode() == 0) {
                    //定位成功回调信息，设置相关消息
                    currentLatitude = aMapLocation.getLatitude() + "";
                    currentLongitude = aMapLocation.getLongitude() + "";

                    if (!TextUtils.isEmpty(currentLatitude)) {
                        setLatitude(currentLatitude);
                    }
                    if (!TextUtils.isEmpty(currentLongitude)) {
                        setLongitude(currentLongitude);
                    }
                }
            }
        }
    };

    @OnClick(R.id.relocation)
    public void relocation(View view) {
        // Sends the current coordinates and the station id to the server and replaces
        // distanceFromYou with the returned distance. This is how the distance used by the pay
        // button's 500 m check is refreshed.
        new NetRequest(OrderActivity.this)
                .reposition(stationId, currentLongitude, currentLatitude, new HttpGetPostCommonCallback() {
                    @Override
                    public void onStart() {
                        showProgressDialog();
                    }

                    @Override
                    public void onMessageRequest(String str) {
                        // A missing "distance" key is treated as "0".
                        Map<String, Object> map = FastJsonUtils.getPersonMap(str);
                        String distance;
                        if (null != map.get("distance")) {
                            distance = map.get("distance").toString();
                        } else {
                            distance = "0";
                        }
                        // The distance is rounded to 3 decimal places of a kilometre, that is to
                        // whole metres, before it is stored and shown.
                        distanceFromYou = BigDecimalUtil.round(Double.valueOf(distance), 3) + "";
                        tv_distance_from_you.setText(distanceFromYou + "km");
                    }

                    @Override
                    public void onMessageCode(String code, String msg) {
                        ToastUtils.showShort(ErrorCode.getErrorMsg(code));
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }
                });
    }

    @OnClick({R.id.oil_gun})
    public void selectGunNum(View view) {
        // Fetches the station's guns, then shows a single-choice dialog. Picking an entry sets
        // both the label and gunNum.
        new NetRequest(OrderActivity.this)
                .getGunNumList(stationId, oilGunId, new HttpGetPostCommonCallback() {
                    @Override
                    public void onStart() {
                        showProgressDialog();
                    }

                    @Override
                    public void onMessageRequest(String str) {
                        // The gun numbers are copied into string form so they can be compared with
                        // gunNum and shown as dialog items.
                        List<OilGun> oilGunList = FastJsonUtils.getPersonList(str, OilGun.class);
                        if (oilGunList != null && oilGunList.size() > 0) {
                            gunNumArrays = new String[oilGunList.size()];
                            for (int i = 0; i < oilGunList.size(); i++) {
                                gunNumArrays[i] = "" + oilGunList.get(i).getNum();
                            }
                        }
                        // An empty response leaves any earlier array in place. Only when no list
                        // was ever loaded does the method return without showing a dialog.
                        if (gunNumArrays == null) return;

                        AlertDialog.Builder builder = new AlertDialog.Builder(OrderActivity.this);

                        //定制对话框所要展示的信息
                        builder.setTitle("请选择枪号");

                        final String[] items = gunNumArrays;
                        int num = 0;
                        // Preselects the entry equal to the current gunNum, and falls back to
                        // index 0 when there is no match.
                        for (int i = 0; i < gunNumArrays.length; i++) {
                            if (gunNumArrays[i].equals(gunNum)) {
                                num = i;
                                break;
                            }
                        }
                        //num：默认选中哪一项
                        builder.setSingleChoiceItems(items, num, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // items is the same array as gunNumArrays at dialog time, so which
                                // indexes it directly.
                                tv_oil_gun.setText(items[which] + "号");
                                gunNum = items[which];
                                dialog.dismiss();
                            }
                        });

                        //显示对话框
                        builder.show();

                    }

                    @Override
                    public void onMessageCode(String code, String msg) {
                        ToastUtils.showShort(ErrorCode.getErrorMsg(code));
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }
                });
    }

    @OnClick({R.id.tv_price, R.id.tv_price_100, R.id.tv_price_custom})
    public void onViewClicked(View view) {
        // The preset buttons set payAmount and recalculate at once. The custom button only records
        // the choice and opens the dialog.
        switch (view.getId()) {
            case R.id.tv_price: //面额
                clickWhichBtn = 1;
                tv_price_100.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.color.white));
                tv_price_100.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
                tv_price_custom.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.color.white));
                tv_price_custom.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
                tv_price_custom.setText("自定义");

                tv_price.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.color.tomato));
                tv_price.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                // 20000 fen is 200 yuan, matching the amount that the payment response describes
                // for this button.
                payAmount = 20000;
                updateBySelectAmount();
                break;

            case R.id.tv_price_100:
                clickWhichBtn = 2;
                tv_price.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.color.white));
                tv_price.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
                tv_price_custom.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.color.white));
                tv_price_custom.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
                tv_price_custom.setText("自定义");

                tv_price_100.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.color.tomato));
                tv_price_100.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                payAmount = 10000;
                updateBySelectAmount();
                break;

            case R.id.tv_price_custom: //自定义
                // Choosing custom only opens the input dialog. payAmount and the button colours
                // change only after submitCustomAmount accepts a value.
                clickWhichBtn = 3;
                showDialog(); //自定义加油金额
                break;
        }
    }

    /**
     * 根据选择的加油金额更新数据
     */
    private void updateBySelectAmount() {
        //计算折合油量
        double rise = new BigDecimal(BigDecimalUtil.div(payAmount, price)).setScale(2, BigDecimal.ROUND_UP).doubleValue();
        // Litres are rounded up to two decimals. For example, payAmount 20000 with price 700 gives
        // about 28.5714, which ROUND_UP turns into 28.58.
        tv_oil_mass.setText("折合油量" + rise + "升");

        // payMoney is the discounted total in fen, not a unit price.
        int payMoney;
        // A VIP who chose a preset amount is priced with vipPrice. A VIP on a custom amount, and
        // any non-VIP, is priced with discountprice. MoneyUtil.getDiscountPrice receives null for
        // the price that is not used.
        if (getLoginUserIsVip()) {
            if (3 == clickWhichBtn) {
                //自定义
                rlZdy.setVisibility(View.VISIBLE);
                payMoney = Integer.valueOf(MoneyUtil.getDiscountPrice(payAmount, price, discountprice, null));
            } else {
                rlZdy.setVisibility(View.GONE);
                payMoney = Integer.valueOf(MoneyUtil.getDiscountPrice(payAmount, price, null, vipPrice));
            }
        } else {
            rlZdy.setVisibility(View.GONE);
            payMoney = Integer.valueOf(MoneyUtil.getDiscountPrice(payAmount, price, discountprice, null));
        }

        //实付
        amountPayable = Double.valueOf(MoneyUtil.changeF2Y(payMoney + ""));
        // amountPayable and discount are stored as yuan for the pay button. The discount is the
        // chosen amount minus the discounted total, so 20000 minus 18000 fen shows as 20 yuan.
        tv_real_price.setText("¥ " + MoneyUtil.changeF2Y(payMoney + ""));
        //已优惠
        discount = Double.valueOf(MoneyUtil.changeF2Y((payAmount - payMoney) + ""));
        tv_discount_price.setText("已优惠" + discount + "元");
    }

    /**
     * Kept in a field, and a new instance replaces it on each custom tap.
     */
    private MoneyDialog dialog;

    /**
     * 自定义加油金额
     */
    // 显示弹窗
    private void showDialog() {
        // The listener forwards the entered text to submitCustomAmount, which validates it before
        // any state changes.
        dialog = new MoneyDialog("请输入加油金额", "", new MoneyDialog.SendBackListener() {
            @Override
            public void sendBack(String str) {
                //把字符串返回
                submitCustomAmount(str);
            }
        }, this);
        dialog.onCreateDialog();
        dialog.show();
    }

    // 提交自定义加油金额
    private void submitCustomAmount(String amount) {
        // An empty input and a non-positive converted amount both stop with the same message.
        // payAmount, the button colours and clickWhichBtn's pricing effect are then left
        // unchanged.
        if (TextUtils.isEmpty(amount)) {
            ToastUtils.showShort("输入金额不可为空");
            return;
        }

        if (Integer.valueOf(MoneyUtil.changeY2F(amount)) <= 0) {
            ToastUtils.showShort("输入金额不可为空");
            return;
        }

        // The limit is compared in fen against refuelingMoney as set by the payment response, for
        // example "450" gives 45000 and is refused when the limit is 40000.
        if (Integer.valueOf(MoneyUtil.changeY2F(amount)) > refuelingMoney) {
            ToastUtils.showShort("输入金额不能超过400元");
            return;
        }

        // The highlight moves to the custom button only after the input passes validation.
        tv_price.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.color.white));
        tv_price.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        tv_price_100.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.color.white));
        tv_price_100.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));

        tv_price_custom.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.color.tomato));
        tv_price_custom.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));

        // payAmount must be set before updateBySelectAmount, which reads it to compute litres and
        // totals, and the custom label is updated after that.
        payAmount = Integer.valueOf(MoneyUtil.changeY2F(amount));
        updateBySelectAmount();

        // The label shows the entered yuan with two decimals. For example, "150" is shown as
        // "150.00" and "150.5" as "150.50".
        tv_price_custom.setText(MoneyUtil.changeF2Y(payAmount + ""));
    }
}
