/*
 * Shows one gas station: its name, address, rating, HTML intro and picture, up to two fuel
 * products with their prices, and a paged comment list. initData reads stationId and distance from
 * the intent, requests the station details, which initGasStation renders, and loads page 1 of
 * comments. getCommentList shares currentPage with the adapter's load-more: onRefresh restarts at
 * page 1, and onLoadMoreRequested asks for the page the last response advanced to. The refuel
 * buttons pack the chosen product into an "oilData" bundle for OrderActivity, and the navigation
 * row starts navigation to the station's coordinates. A location listener stores reported
 * coordinates through setLatitude and setLongitude.
 */
package com.sm.cxhclient.android.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sm.cxhclient.R;
import com.sm.cxhclient.android.adapter.StationCommentAdapter;
import com.sm.cxhclient.android.bean.GasStationEntity;
import com.sm.cxhclient.android.bean.PagingEntity;
import com.sm.cxhclient.android.bean.StationCommentEntity;
import com.sm.cxhclient.base.BaseActivity;
import com.sm.cxhclient.http.ErrorCode;
import com.sm.cxhclient.http.Interface.HttpGetPostCommonCallback;
import com.sm.cxhclient.http.NetRequest;
import com.sm.cxhclient.utils.FastJsonUtils;
import com.sm.cxhclient.utils.LocationUtil;
import com.sm.cxhclient.utils.MoneyUtil;
import com.sm.cxhclient.utils.WebViewUtils;
import com.sm.cxhclient.utils.glide.GlideUtils;

import java.util.List;

import org.xutils.common.util.DensityUtil;

public class GasStationDetailsNewActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_left_img)
    ImageView toolbarLeftImg;
    @BindView(R.id.activity_gas_station_details_rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.activity_gas_station_details_iv_head)
    ImageView ivHead;
    @BindView(R.id.activity_gas_station_details_tv_name)
    TextView tvName;
    @BindView(R.id.activity_gas_station_details_tv_address)
    TextView tvAddress;
    @BindView(R.id.activity_gas_station_details_tv_content)
    WebView tvContent;
    @BindView(R.id.tv_distance)
    TextView tv_distance;
    @BindView(R.id.tv_oil_num1)
    TextView tv_oil_num1;
    @BindView(R.id.tv_oil_num2)
    TextView tv_oil_num2;
    @BindView(R.id.tv_original_price1)
    TextView tv_original_price1;
    @BindView(R.id.tv_original_price2)
    TextView tv_original_price2;
    @BindView(R.id.tv_discount_price1)
    TextView tv_discount_price1;
    @BindView(R.id.tv_discount_price2)
    TextView tv_discount_price2;
    @BindView(R.id.tv_vip_price1)
    TextView tv_vip_price1;
    @BindView(R.id.tv_vip_price2)
    TextView tv_vip_price2;
    @BindView(R.id.rl_oil1)
    RelativeLayout rl_oil1;
    @BindView(R.id.rl_oil2)
    RelativeLayout rl_oil2;

    @BindView(R.id.btn_refuel1)
    Button btn_refuel1;
    @BindView(R.id.btn_refuel2)
    Button btn_refuel2;
    @BindView(R.id.rl_daohang)
    RelativeLayout rl_daohang;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Created once in initRecyclerView with no data; the comment callbacks fill it and use it for
     * the empty and error views.
     */
    private StationCommentAdapter adapter;

    private String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Stays null until the details request returns and parses; the click handler checks it before
     * reading products.
     */
    private GasStationEntity gasStationEntity;
    List<GasStationEntity.ProductVo> productList;

    private String stationId;
    private String distance;
    private String currentLatitude;
    private String currentLongitude;
    /**
     * One-based page number of the next comment page to request; a refresh resets it to 1, and
     * each non-final page advances it.
     */
    private int currentPage = 1;

    @Override
    protected int initView() {
        return R.layout.activity_gas_station_details_new;
    }

    @Override
    protected void initData() {
        initTitle();
        stationId = getIntent().getStringExtra("stationId");
        distance = getIntent().getStringExtra("distance");
        // The distance text from the caller is shown as is, with "km" appended, e.g. "3.2" becomes
        // "3.2km".
        tv_distance.setText(distance + "km");
        getUid();
        getGasStationDetails(stationId);
        // The adapter must exist before onRefresh, because the comment callbacks call into it.
        initRecyclerView();
        //获取评论列表
        onRefresh();
    }

    private void getGasStationDetails(String stationId) {
        new NetRequest(this).getGasStationDetails(stationId, new HttpGetPostCommonCallback() {
            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onMessageRequest(String result) {
                // A null parse result is tolerated, since initGasStation checks for null.
                gasStationEntity = FastJsonUtils.getPerson(result, GasStationEntity.class);
                initGasStation();
            }

            @Override
            public void onMessageCode(String code, String info) {
                ToastUtils.showShort(ErrorCode.getErrorMsg(code));
            }

            @Override
            public void onFinish() {
                dismissProgressDialog();
            }
        });
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Keeps an existing adapter and its data if this method runs again.
        if (ObjectUtils.isEmpty(adapter)) {
            adapter = new StationCommentAdapter(null);
        }
        recyclerView.setAdapter(adapter);
    }

    // refreshOrLoad: 1 刷新, 2 加载更多
    private void getCommentList(final int refreshOrLoad) {
        // A refresh (1) requests page 1; a load more (2) requests the page the previous response
        // set, e.g. after page 1 of 3 it asks for page 2.
        currentPage = refreshOrLoad == 2 ? currentPage : 1;
        new NetRequest(this).getCommentList(currentPage, stationId, new HttpGetPostCommonCallback() {
            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onMessageRequest(String result) {
                PagingEntity<StationCommentEntity> pageEntity = FastJsonUtils.getPerson(result,
                        StationCommentEntity.class);
                // A response that parses to no page object is shown as the no-comments view.
                if (pageEntity != null) {
                    List<StationCommentEntity> commentList = pageEntity.getData();
                    if (commentList.size() > 0) {
                        // If this was the last page, load-more is ended; otherwise the listener is
                        // re-registered and currentPage becomes the server's page + 1. For
                        // example, page 2 of 2 ends load-more, while page 1 of 3 sets currentPage
                        // to 2.
                        if (currentPage == pageEntity.getPageAll()) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.setOnLoadMoreListener(GasStationDetailsNewActivity.this, recyclerView);//等待数据
                            currentPage = pageEntity.getPage() + 1;
                        }
                        // Load more appends to the list, while a refresh replaces it and marks
                        // load-more complete.
                        if (refreshOrLoad == 2) {
                            adapter.addData(commentList);
                        } else {
                            adapter.setNewData(commentList);
                            adapter.loadMoreComplete();
                        }
                    } else if (refreshOrLoad == 2) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                        adapter.setNewData(null);
                        showErrorView(1);
                    }
                } else {
                    showErrorView(1);
                }
            }

            @Override
            public void onMessageCode(String code, String info) {
                // A load-more error is marked failed so the adapter can offer a retry; either mode
                // shows the network-error view (type 0).
                showToast(ErrorCode.getErrorMsg(code));
                if (refreshOrLoad == 2) {
                    adapter.loadMoreFail();
                }
                showErrorView(0);
            }

            @Override
            public void onFinish() {
                dismissProgressDialog();
                // Closes the progress dialog for both modes; a load more (2) is also marked
                // complete here whether it succeeded or failed.
                if (refreshOrLoad != 1) {
                    adapter.loadMoreComplete();
                }
                if (refreshOrLoad == 2) {
                    adapter.loadMoreComplete();
                }
            }
        });
    }

    private void initGasStation() {
        if (gasStationEntity != null) {
            tvName.setText(gasStationEntity.getName());
            tvAddress.setText(gasStationEntity.getAddress());
            int score = 0;
            RatingBar ratingBar = findViewById(R.id.ratingBar_detail);
            // A null score, or one whose text is empty, shows zero stars; otherwise the station's
            // whole-number score is the rating.
            if (gasStationEntity.getScore() == null || "".equals(gasStationEntity.getScore().toString())) {
                score = 0;
            } else {
                score = gasStationEntity.getScore();

            }
            ratingBar.setRating(score);
            if (gasStationEntity.getIntro() != null) {
                // The intro is HTML, loaded into the WebView only when present.
                WebViewUtils.webViewLoadData(tvContent, gasStationEntity.getIntro());
            }
            GlideUtils.showPlaceholder(this, ivHead, gasStationEntity.getPicture(), R.drawable.default_06);
            productList = gasStationEntity.getProduct();
            // One product hides the second row, and two or more fill both rows. A null or empty
            // list hides both rows.
            if (productList != null && productList.size() > 0) {
                if (productList.size() == 1) { // 只有一个油品
                    rl_oil2.setVisibility(View.GONE);
                    GasStationEntity.ProductVo product = productList.get(0);
                    if (product != null) {
                        tv_oil_num1.setText(String.format("#%s", product.getName()));
                        // For a single product, each price goes through MoneyUtil.changeF2Y as a
                        // string before being shown after "¥ ".
                        tv_discount_price1.setText(String.format("¥ %s", MoneyUtil.changeF2Y("" + product.getDiscountprice())));
                        tv_original_price1.setText(String.format("¥ %s", MoneyUtil.changeF2Y("" + product.getPrice())));
                        // The original price is drawn struck through, to set it against the
                        // discount and VIP prices.
                        tv_original_price1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        tv_vip_price1.setText(String.format("¥ %s", MoneyUtil.changeF2Y("" + product.getVipPrice())));

                    }

                } else { // 有多个油品
                    // Only the first two products are shown, however many the list holds.
                    for (int i = 0; i < 2; i++) {
                        GasStationEntity.ProductVo product = productList.get(i);
                        if (i == 0) {
                            tv_oil_num1.setText(String.format("#%s", product.getName()));
                            // Here prices are divided by 100.0 and printed with %s, e.g. 689 gives
                            // "¥ 6.89" and 700 gives "¥ 7.0".
                            tv_discount_price1.setText(String.format("¥ %s", product.getDiscountprice() / 100.0));
                            tv_original_price1.setText(String.format("¥ %s", product.getPrice() / 100.0));
                            tv_original_price1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                            // The first row's VIP price goes through MoneyUtil.changeF2Y, while
                            // the second row's is divided by 100.0.
                            tv_vip_price1.setText(String.format("¥ %s", MoneyUtil.changeF2Y("" + product.getVipPrice())));

                        } else if (i == 1) {
                            tv_oil_num2.setText(String.format("#%s", product.getName()));
                            tv_discount_price2.setText(String.format("¥ %s", product.getDiscountprice() / 100.0));
                            tv_original_price2.setText(String.format("¥ %s", product.getPrice() / 100.0));
                            tv_original_price2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                            tv_vip_price2.setText(String.format("¥ %s", product.getVipPrice() / 100.0));
                        }
                    }
                }
            } else {
                // With no products, neither price row is shown.
                rl_oil1.setVisibility(View.GONE);
                rl_oil2.setVisibility(View.GONE);
            }

        }
    }

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

    /**
     * 标题
     */
    private void initTitle() {
        toolbarTitle.setText("加油站详情");
        toolbarTitle.setTextColor(getResources().getColor(R.color.black));
        // android 4.4要留出状态栏空间
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rlTitle.getLayoutParams();
            // The 25 dp top margin is converted to pixels with DensityUtil.dip2px.
            layoutParams.setMargins(0, DensityUtil.dip2px(25), 0, 0);
            rlTitle.setLayoutParams(layoutParams);
        }
    }

    @OnClick({R.id.toolbar_left_img, R.id.btn_refuel1, R.id.btn_refuel2, R.id.rl_daohang})
    public void onViewClicked(View view) {
        // The bundle always carries stationId; the name and address are added only once the
        // details have loaded.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("stationId", stationId);
        if (gasStationEntity != null) {
            bundle.putString("stationName", gasStationEntity.getName());
            bundle.putString("address", gasStationEntity.getAddress());
        }
        switch (view.getId()) {
            case R.id.toolbar_left_img:
                finish();
                break;
            case R.id.btn_refuel1:
                // The first refuel button sends product 0's prices, name and id, plus the
                // distance, under the "oilData" extra to OrderActivity.
                if (gasStationEntity == null) return;
                bundle.putDouble("price", (gasStationEntity.getProduct().get(0).getPrice()));
                bundle.putDouble("discountprice", gasStationEntity.getProduct().get(0).getDiscountprice());
                bundle.putString("oilNum", gasStationEntity.getProduct().get(0).getName());
                bundle.putString("tv_distance_from_you", distance);
                bundle.putString("oilGunId", gasStationEntity.getProduct().get(0).getId());
                bundle.putDouble("vipPrice", gasStationEntity.getProduct().get(0).getVipPrice());
                intent.putExtra("oilData", bundle);
                goActivity(OrderActivity.class, intent);
                break;
            case R.id.btn_refuel2:
                if (gasStationEntity == null) return;
                // The second refuel button does the same with product 1.
                bundle.putDouble("price", (gasStationEntity.getProduct().get(1).getPrice()));
                bundle.putDouble("discountprice", gasStationEntity.getProduct().get(1).getDiscountprice());
                bundle.putString("oilNum", gasStationEntity.getProduct().get(1).getName());
                bundle.putString("tv_distance_from_you", distance);
                bundle.putString("oilGunId", gasStationEntity.getProduct().get(1).getId());
                bundle.putDouble("vipPrice", gasStationEntity.getProduct().get(1).getVipPrice());
                intent.putExtra("oilData", bundle);
                goActivity(OrderActivity.class, intent);
                break;
            case R.id.rl_daohang:
                if (gasStationEntity == null) return;
                // The station's latitude and longitude are passed to the navigation call as
                // strings.
                LocationUtil.getInstance().startNavigation(this, gasStationEntity.getName(), gasStationEntity.getLat() + "", gasStationEntity.getLng() + "");
                break;

        }
    }


    private void showErrorView(int errorLevelType) {
        // Replaces the comment list's empty view, which shows when the adapter has no items.
        adapter.setEmptyView(getErrorView(errorLevelType));
    }

    // errorLevelType: 0 网络错误, 1 无数据
    private View getErrorView(int errorLevelType) {
        // A new error layout is inflated on each call, with no parent, so it can become the
        // adapter's empty view.
        View view = LayoutInflater.from(mContext).
                inflate(R.layout.include_error_view, null);
        TextView tvError = view.findViewById(R.id.include_error_view_tv);
        ImageView ivError = view.findViewById(R.id.include_error_view_iv);
        if (errorLevelType == 0) {
            tvError.setText(getString(R.string.internet_terrible));
            ivError.setImageResource(R.drawable.blank07);
            return view;
        }
        if (errorLevelType == 1) {
            tvError.setText("还没有评论哦~");
            ivError.setImageResource(R.drawable.blank04);
            return view;
        }
        // Any other type returns the layout with its default text and image.
        return view;
    }

    @Override
    public void onRefresh() {
        // A pull to refresh reloads comments from page 1.
        getCommentList(1);
    }

    @Override
    public void onLoadMoreRequested() {
        // The adapter asks for the next page when the list scrolls to its end.
        getCommentList(2);
    }

    private AMapLocationClient mLocationClient;

    /**
     * 高德定位
     */
    private AMapLocationListener aMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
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
}
