/*
 * Shows a paged list of nearby gas stations, requested ten per page with the device location and
 * city id. The user can pull to refresh, scroll to load more, open a station's details, or start
 * navigation to a station. initData builds the list and then runs the first refresh. onRefresh and
 * onLoadMoreRequested both call getGasStationList and differ only in the refreshOrLoad flag. The
 * field currentPage carries the page to request from one call to the next, and the request
 * callbacks drive the adapter's data, its load-more footer and its empty view.
 */
package com.sm.cxhclient.android.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sm.cxhclient.R;
import com.sm.cxhclient.android.adapter.OilAdapter;
import com.sm.cxhclient.android.bean.GasStationEntity;
import com.sm.cxhclient.android.bean.PagingEntity;
import com.sm.cxhclient.base.BaseActivity;
import com.sm.cxhclient.http.ErrorCode;
import com.sm.cxhclient.http.Interface.HttpGetPostCommonCallback;
import com.sm.cxhclient.http.NetRequest;
import com.sm.cxhclient.utils.FastJsonUtils;
import com.sm.cxhclient.utils.LocationUtil;

import java.util.ArrayList;
import java.util.List;

public class GasStationListActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Page to request next. A refresh resets it to 1, and each successful response that is not the
     * last page sets it to the server's page plus one.
     */
    int currentPage = 1;
    @BindView(R.id.toolbar_left_tv)
    TextView toolbarLeftTv;
    @BindView(R.id.toolbar_left_img)
    ImageView toolbarLeftImg;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right_tv)
    TextView toolbarRightTv;
    @BindView(R.id.toolbar_right_img)
    ImageView toolbarRightImg;
    @BindView(R.id.toolbar_ll)
    LinearLayout toolbarLl;
    @BindView(R.id.tv_find_gasstation_count)
    TextView tvFindGasstationCount;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private OilAdapter oilAdapter;

    @Override
    protected int initView() {
        return R.layout.activity_gas_station_list;
    }

    @Override
    protected void initData() {
        toolbarTitle.setText(R.string.oilStation);
        // The adapter must exist before onRefresh runs, because every request callback writes into
        // it.
        initRecyclerView();
        onRefresh();
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager mLayoutManage = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManage);
        refreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE);
        refreshLayout.setOnRefreshListener(this);
        // Keeps an adapter that already exists, so calling this again reuses the same instance.
        if (oilAdapter == null) {
            oilAdapter = new OilAdapter(null);
        }
        recyclerView.setAdapter(oilAdapter);
        oilAdapter.setOnItemClickListener(this);
        //导航
        oilAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // This child click comes from the gps icon that OilAdapter.convert registers.
                // Latitude and longitude are joined with an empty string so they are passed as
                // strings.
                GasStationEntity gasStationEntity = (GasStationEntity) adapter.getData().get(position);
                LocationUtil.getInstance().startNavigation(mContext, gasStationEntity.getName(), gasStationEntity.getLat() + "", gasStationEntity.getLng() + "");
            }
        });
        // The list starts empty until the first response replaces it.
        oilAdapter.setNewData(new ArrayList<GasStationEntity>());
    }

    /**
     * 获取加油站列表
     *
     * @param refreshOrLoad 1 刷新, 2 加载更多
     */
    public void getGasStationList(final int refreshOrLoad) {
        getCityId();
        // Load-more keeps the page set by the previous response. Any other flag value, including
        // 1, starts again from page 1.
        currentPage = refreshOrLoad == 2 ? currentPage : 1;
        new NetRequest(mContext).getGasStationList(currentPage, 10, getLongitude(), getLatitude(), getCityId(), new HttpGetPostCommonCallback() {
            @Override
            public void onStart() {
                // Only a refresh shows the swipe spinner. Load-more shows its progress in the
                // adapter footer instead.
                if (1 == refreshOrLoad) {
                    setRefreshing(true, refreshLayout);
                }
            }

            @Override
            public void onMessageRequest(String request) {
                PagingEntity<GasStationEntity> pagingEntity = FastJsonUtils.getPerson(request, GasStationEntity.class);
                // The count comes from the server's total, not from the size of the returned page.
                tvFindGasstationCount.setText("附近为你找到" + pagingEntity.getTotal() + "家加油站");
                List<GasStationEntity> data = pagingEntity.getData();
                if (data != null && data.size() > 0) {
                    // Load-more appends to the list, while a refresh replaces it. This comes first,
                    // because setNewData resets the footer to its normal state.
                    if (refreshOrLoad == 2) {
                        oilAdapter.addData(data);
                    } else {
                        oilAdapter.setNewData(data);
                        oilAdapter.loadMoreComplete();
                    }
                    // For example, with pageAll 3, a refresh requests page 1, sets currentPage to
                    // 2 and enables load-more. The next load-more requests page 2 and sets
                    // currentPage to 3. The load-more for page 3 then matches pageAll and shows
                    // the end footer.
                    if (currentPage == pagingEntity.getPageAll()) {
                        oilAdapter.loadMoreEnd();
                    } else {
                        // Load-more is enabled only after a response that has further pages, so a
                        // single-page result never triggers it.
                        oilAdapter.setOnLoadMoreListener(GasStationListActivity.this, recyclerView);
                        currentPage = pagingEntity.getPage() + 1;
                    }
                } else {
                    // An empty load-more page ends paging. An empty refresh clears the list, so
                    // the "no stations" empty view becomes visible.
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
            public void onMessageCode(String errorCode, String message) {
                // On a load-more failure the footer goes to its failed state. The network error
                // view is set as the empty view in both cases.
                showToast(ErrorCode.getErrorMsg(errorCode));
                if (refreshOrLoad == 2) {
                    oilAdapter.loadMoreFail();
                }
                showErrorView(0);
            }

            @Override
            public void onFinish() {
                // Stops whichever progress indicator onStart or the footer had started for this
                // kind of request.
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
        // The details screen receives the station id under the "stationId" extra.
        intent.putExtra("stationId", gasStationEntity.getId());
        goActivity(GasStationDetailsActivity.class, intent);
    }

    /**
     * 展示错误布局
     *
     * @param errorCode 0 网络错误, 1 无数据
     */
    private void showErrorView(int errorCode) {
        //设置空布局
        oilAdapter.setEmptyView(getErrorView(errorCode));
    }

    /**
     * 获取空布局样式
     */
    @SuppressLint("InflateParams")
    private View getErrorView(int errorCode) {
        // The view is inflated without a parent because the adapter hosts it as its empty view.
        View errorView = LayoutInflater.from(this).inflate(R.layout.include_error_view, null);
        TextView tvError = errorView.findViewById(R.id.include_error_view_tv);
        final ImageView ivError = errorView.findViewById(R.id.include_error_view_iv);
        // Codes other than 0 and 1 leave the layout's default text and image in place.
        if (errorCode == 0) {
            tvError.setText(getString(R.string.internet_terrible));
            ivError.setImageResource(R.drawable.blank07);
        } else if (errorCode == 1) {
            tvError.setText("附近无加油站～");
            ivError.setImageResource(R.drawable.blank03);
        }
        return errorView;
    }

}
