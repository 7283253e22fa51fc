/*
 * Shows a paged list of gas stations near the device, ordered by distance, price or rating.
 * initData wires the three sort tabs, checks location permission and starts the AMap location
 * client, sets up the adapter, and then fetches page 1. Each successful location fix stores the
 * coordinates and refreshes again. getGasStationList(1) reloads from page 1 and replaces the list,
 * while getGasStationList(2) appends the page held in currentPage, which the success callback
 * advances. isSort carries the chosen order into every request. Tapping a row opens the detail
 * screen, and tapping a child view inside a row starts navigation to that station.
 */
package com.sm.cxhclient.android.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sm.cxhclient.R;
import com.sm.cxhclient.android.adapter.OilNewAdapter;
import com.sm.cxhclient.android.bean.GasStationEntity;
import com.sm.cxhclient.android.bean.PagingEntity;
import com.sm.cxhclient.base.BaseActivity;
import com.sm.cxhclient.http.ErrorCode;
import com.sm.cxhclient.http.Interface.HttpGetPostCommonCallback;
import com.sm.cxhclient.http.NetRequest;
import com.sm.cxhclient.utils.FastJsonUtils;
import com.sm.cxhclient.utils.LocationUtil;
import com.sm.cxhclient.utils.PermissionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 加油站列表
 */

public class GasStationListNewActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    @BindView(R.id.toolbar_left_img)
    ImageView toolbarLeftImg;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right_img)
    ImageView toolbarRightImg;
    @BindView(R.id.toolbar_right_tv)
    TextView toolbarRightTv;
    @BindView(R.id.toolbar_left_tv)
    TextView toolbarLeftTv;
    @BindView(R.id.toolbar_ll)
    LinearLayout toolbarLl;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.tv_find_gasstation_count)
    TextView tvFindGasstationCount;
    @BindView(R.id.iv_distance_sort)
    ImageView iv_distance_sort;
    @BindView(R.id.tv_distance_sort)
    TextView tv_distance_sort;
    @BindView(R.id.view_distance_sort)
    View view_distance_sort;
    @BindView(R.id.rl_distance_sort)
    RelativeLayout rl_distance_sort;
    @BindView(R.id.iv_price_sort)
    ImageView iv_price_sort;
    @BindView(R.id.tv_price_sort)
    TextView tv_price_sort;
    @BindView(R.id.view_price_sort)
    View view_price_sort;
    @BindView(R.id.rl_price_sort)
    RelativeLayout rl_price_sort;
    @BindView(R.id.iv_comment_sort)
    ImageView iv_comment_sort;
    @BindView(R.id.tv_comment_sort)
    TextView tv_comment_sort;
    @BindView(R.id.view_comment_sort)
    View view_comment_sort;
    @BindView(R.id.rl_comment_sort)
    RelativeLayout rl_comment_sort;



    /**
     * Created once in initRecyclerView and reused for every refresh and load-more.
     */
    private OilNewAdapter oilAdapter;
    /**
     * The page to request on the next load-more; a refresh resets it to 1, and a non-final page
     * moves it to the received page plus one.
     */
    int currentPage = 1;

    private String currentLatitude;
    private String currentLongitude;
    private AMapLocationClient mLocationClient;
    String isSort = "N";//N/距离综合     Y/价格综合     S/评价综合
    /**
     * Both location permissions are checked together before the location client is created.
     */
    private String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};



    @Override
    protected int initView() {
        return R.layout.activity_gas_station_list_new;
    }

    @Override
    protected void initData() {
        toolbarTitle.setText(R.string.oilStation);
        rl_distance_sort.setOnClickListener(this);
        rl_price_sort.setOnClickListener(this);
        rl_comment_sort.setOnClickListener(this);
        // The fetch at the end of this method does not wait for a location fix; onLocationChanged
        // triggers another refresh once coordinates arrive.
        initPermission();
        initRecyclerView();
        onRefresh();
    }

    private void initRecyclerView() {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager mLayoutManage = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManage);
        refreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE);
        refreshLayout.setOnRefreshListener(this);
        // The null check keeps an existing adapter and its data if this setup runs again.
        if (oilAdapter == null) {
            oilAdapter = new OilNewAdapter(null);
        }
        recyclerView.setAdapter(oilAdapter);
        oilAdapter.setOnItemClickListener(this);
        //导航
        oilAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current data list, and the cast assumes every
                // entry is a GasStationEntity.
                GasStationEntity gasStationEntity = (GasStationEntity) adapter.getData().get(position);
                LocationUtil.getInstance().startNavigation(mContext, gasStationEntity.getName(), gasStationEntity.getLat() + "", gasStationEntity.getLng() + "");
            }
        });
        // Starts with an empty list so the adapter holds a list rather than null before the first
        // response.
        oilAdapter.setNewData(new ArrayList<>());
    }



    //定位
    private void initPermission() {
        // When the check fails, only a toast is shown; no location client is created, so requests
        // use whatever coordinates getLatitude and getLongitude already return.
        if (PermissionUtil.checkPermission(this, false, permissions)) {
            initMap();
        } else {
            showToast("请打开定位");
        }
    }

    public void initMap() {
        // Kept in a field so onDestroy can release it.
        mLocationClient = new AMapLocationClient(this);
        LocationUtil.getInstance().initMap(mLocationClient, aMapLocationListener);
    }

    private AMapLocationListener aMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // A null location or a non-zero error code is ignored, so the stored coordinates stay
            // as they were.
            if (null != aMapLocation && 0 == aMapLocation.getErrorCode()) {
                currentLatitude = aMapLocation.getLatitude() + "";
                currentLongitude = aMapLocation.getLongitude() + "";
                if (!TextUtils.isEmpty(currentLatitude)) {
                    setLatitude(currentLatitude);
                }
                if (!TextUtils.isEmpty(currentLongitude)) {
                    setLongitude(currentLongitude);
                }
                // Reloads from page 1 with the new coordinates, on every successful fix.
                onRefresh();

            }
        }
    };

    /***
     * 获取油站列表
     * @param refreshOrLoad 1 刷新，2 加载更多
     */


    public void getGasStationList(final int refreshOrLoad) {
        getCityId();
        // Example: for a refresh (1) currentPage becomes 1; for a load-more (2) after page 2 of 5
        // has arrived it stays at 3.
        currentPage = refreshOrLoad == 2 ? currentPage : 1;
        // Requests 10 stations per page, with the current sort key and coordinates.
        new NetRequest(mContext).getGasStationNewList(currentPage, 10, getLongitude(), getLatitude(), getCityId(),isSort, new HttpGetPostCommonCallback() {
            @Override
            public void onStart() {
                // The swipe spinner is shown only for a refresh; load-more uses the adapter's
                // footer.
                if (1 == refreshOrLoad) {
                    setRefreshing(true, refreshLayout);
                }
            }

            @Override
            public void onMessageRequest(String message) {
                PagingEntity<GasStationEntity> pagingEntity = FastJsonUtils.getPerson(message, GasStationEntity.class);

                // The header shows the server's total count, not just the number of rows loaded so
                // far.
                tvFindGasstationCount.setText("附近为你找到"+pagingEntity.getTotal()+"家加油站");
                List<GasStationEntity> data = pagingEntity.getData();
                if (null != data && data.size() > 0) {
                    // Load-more appends to the list, while a refresh replaces it and resets the
                    // load-more footer, so this comes before the footer is set for the last page.
                    if (refreshOrLoad == 2)
                        oilAdapter.addData(data);
                    else {
                        oilAdapter.setNewData(data);
                        oilAdapter.loadMoreComplete();
                    }
                    // Example: page 5 of 5 ends load-more; page 2 of 5 registers the load-more
                    // listener again and sets currentPage to 3.
                    if (pagingEntity.getPage() == pagingEntity.getPageAll()) {
                        oilAdapter.loadMoreEnd();
                    } else {
                        oilAdapter.setOnLoadMoreListener(GasStationListNewActivity.this, recyclerView);
                        currentPage = pagingEntity.getPage() + 1;
                    }
                } else {
                    // An empty page ends load-more when appending; on a refresh it clears the list
                    // and shows the "no stations" empty view.
                    if (refreshOrLoad == 2) {
                        oilAdapter.loadMoreEnd();
                    } else {
                        oilAdapter.loadMoreComplete();
                        oilAdapter.setNewData(null);
                        showErrorView(1);
                    }

                }
            }

            @Override
            public void onMessageCode(String code, String message) {
                // An error toast is shown for both modes, and for load-more the footer is switched
                // to its failed state.
                showToast(ErrorCode.getErrorMsg(code));
                if (refreshOrLoad == 2) {
                    oilAdapter.loadMoreFail();
                }
                // The error view is set as the adapter's empty view, so it only appears while the
                // list has no rows.
                showErrorView(0);
            }

            @Override
            public void onFinish() {
                // Runs after success or error and ends whichever loading indicator onStart or the
                // adapter had shown.
                if (refreshOrLoad == 1) {
                    setRefreshing(false, refreshLayout);
                } else {
                    oilAdapter.loadMoreComplete();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        getGasStationList(1);
    }

    @Override
    public void onLoadMoreRequested() {
        getGasStationList(2);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        GasStationEntity gasStationEntity = (GasStationEntity) adapter.getData().get(position);
        Intent intent = new Intent();
        // The detail screen receives the station id and its distance as intent extras.
        intent.putExtra("stationId", gasStationEntity.getId());
        intent.putExtra("distance", gasStationEntity.getDistance());
        goActivity(GasStationDetailsNewActivity.class, intent);
    }

    private void showErrorView(int code) {
        oilAdapter.setEmptyView(getErrorView(code));
    }

    private View getErrorView(int type) {
        View mErrorView;
        // Inflated without a parent, so a fresh view is built for each call.
        mErrorView = LayoutInflater.from(this).inflate(R.layout.include_error_view, null);
        TextView tvError = mErrorView.findViewById(R.id.include_error_view_tv);
        ImageView ivError = mErrorView.findViewById(R.id.include_error_view_iv);
        // Type 0 means a network error and type 1 means no stations; any other type returns the
        // layout with its default text and image.
        if (type == 0) {
            tvError.setText(getString(R.string.internet_terrible));
            ivError.setImageResource(R.drawable.blank07);
        } else if (type == 1) {
            tvError.setText("附近无加油站～");
            ivError.setImageResource(R.drawable.blank03);
        }
        return mErrorView;
    }

    /**
     * 更改排序颜色及排序
     *
     * @param type  0距离 1价格 2评论
     */
    private void changeSortView(int type) {

        // Example: type 1 sets isSort to "Y", colours the price tab tomato and shows its
        // underline, greys the other two tabs, and reloads from page 1. Types other than 0 to 2
        // change nothing.
        if (type == 0) {
            //距离
            isSort = "N";
            tv_distance_sort.setTextColor(getResources().getColor(R.color.tomato));
            view_distance_sort.setVisibility(View.VISIBLE);
            tv_price_sort.setTextColor(getResources().getColor(R.color.gray));
            view_price_sort.setVisibility(View.GONE);
            tv_comment_sort.setTextColor(getResources().getColor(R.color.gray));
            view_comment_sort.setVisibility(View.GONE);
            getGasStationList(1);
        } else if (type == 1) {
            //价格
            isSort = "Y";
            tv_distance_sort.setTextColor(getResources().getColor(R.color.gray));
            view_distance_sort.setVisibility(View.GONE);
            tv_price_sort.setTextColor(getResources().getColor(R.color.tomato));
            view_price_sort.setVisibility(View.VISIBLE);
            tv_comment_sort.setTextColor(getResources().getColor(R.color.gray));
            view_comment_sort.setVisibility(View.GONE);
            getGasStationList(1);
        } else if (type == 2) {
            //评论
            isSort = "S";
            tv_distance_sort.setTextColor(getResources().getColor(R.color.gray));
            view_distance_sort.setVisibility(View.GONE);
            tv_price_sort.setTextColor(getResources().getColor(R.color.gray));
            view_price_sort.setVisibility(View.GONE);
            tv_comment_sort.setTextColor(getResources().getColor(R.color.tomato));
            view_comment_sort.setVisibility(View.VISIBLE);
            getGasStationList(1);
        }

    }

    @Override
    public void onClick(View v) {
        // Maps each sort tab's id to a sort type: distance 0, price 1, rating 2.
        switch (v.getId()) {
            case R.id.rl_distance_sort:
                changeSortView(0);
                break;
            case R.id.rl_price_sort:
                changeSortView(1);
                break;
            case R.id.rl_comment_sort:
                changeSortView(2);
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client is null when the permission check failed, because initMap never ran.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }
}
