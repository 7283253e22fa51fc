/*
 * Shows a paged, pull-to-refresh list of nearby repair shops. initData sets the title, builds the
 * RecyclerView around a MaintenanceAdapter and calls onRefresh for the first page. getFactoryList
 * sends one request per page of 10, using the longitude, latitude and city id held by the base
 * activity; its callback either replaces or appends rows, arms or ends load-more, and swaps in an
 * error view. currentPage is the state shared by refresh and load-more: a refresh resets it to 1,
 * and each response that is not the last page moves it forward. Tapping a row opens the detail
 * screen, and tapping a row's navigation icon starts navigation to that shop.
 */
package com.sm.cxhclient.android.activity;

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

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sm.cxhclient.R;
import com.sm.cxhclient.android.adapter.MaintenanceAdapter;
import com.sm.cxhclient.android.bean.FactoryListEntity;
import com.sm.cxhclient.android.bean.PagingEntity;
import com.sm.cxhclient.base.BaseActivity;
import com.sm.cxhclient.http.ErrorCode;
import com.sm.cxhclient.http.Interface.HttpGetPostCommonCallback;
import com.sm.cxhclient.http.NetRequest;
import com.sm.cxhclient.utils.FastJsonUtils;
import com.sm.cxhclient.utils.LocationUtil;

import java.util.List;

public class FactoryListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.toolbar_left_tv)
    TextView toolbarLeftTv;
    @BindView(R.id.toolbar_left_img)
    ImageView toolbarLeftImg;
    @BindView(R.id.toolbar_right_tv)
    TextView toolbarRightTv;
    @BindView(R.id.toolbar_right_img)
    ImageView toolbarRightImg;
    @BindView(R.id.toolbar_ll)
    LinearLayout toolbarLl;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.tv_find_gasstation_count)
    TextView tvFindGasstationCount;
    private MaintenanceAdapter adapter;
    /**
     * Page the next request asks for. It starts at 1, is forced back to 1 by every refresh, and
     * after a non-final response becomes the server's page plus one.
     */
    int currentPage = 1;

    @Override
    protected int initView() {
        return R.layout.activity_factory_list;
    }

    @Override
    protected void initData() {
        toolbarTitle.setText(R.string.factory);
        initRecyclerView();
        // Loads page 1 as soon as the screen opens. It runs after initRecyclerView because the
        // callback writes into the adapter.
        onRefresh();
    }

    /**
     * 获取修理厂列表数据
     *
     * @param refreshOrLoad 1:刷新  2:加载更多
     */
    public void getFactoryList(final int refreshOrLoad) {
        getCityId();
        // A load-more keeps the page set by the previous response (for example 3), while a refresh
        // always asks for page 1.
        currentPage = refreshOrLoad == 2 ? currentPage : 1;
        //请求网络
        new NetRequest(mContext).getFactoryList(currentPage, 10, getLongitude(),
                getLatitude(), getCityId(), new HttpGetPostCommonCallback() {
                    @Override
                    public void onStart() {
                        // Only a refresh shows the swipe spinner; a load-more relies on the
                        // adapter's own footer.
                        if (1 == refreshOrLoad) {
                            setRefreshing(true, refreshLayout);
                        }
                    }

                    @Override
                    public void onMessageRequest(String request) {
                        PagingEntity<FactoryListEntity> pagingEntity = FastJsonUtils.getPerson(request, FactoryListEntity.class);
                        // The count comes from the total, not from the rows on this page, so it is
                        // set even when the page is empty.
                        tvFindGasstationCount.setText("附近为你找到" + pagingEntity.getTotal() + "家维保店");
                        List<FactoryListEntity> data = pagingEntity.getData();
                        if (data != null && data.size() > 0) {
                            if (refreshOrLoad == 2) {
                                adapter.addData(data);
                            } else {
                                // A refresh replaces all rows, and loadMoreComplete clears any
                                // footer left in a loading state by an earlier load-more.
                                adapter.setNewData(data);
                                adapter.loadMoreComplete();
                            }
                            // When the page just loaded equals pageAll, this is the last page, so
                            // load-more is ended. Otherwise load-more is armed here, once a
                            // response shows more pages exist. This comes after setNewData, which
                            // would reset an ended load-more.
                            if (currentPage == pagingEntity.getPageAll()) {
                                adapter.loadMoreEnd();
                            } else {
                                adapter.setOnLoadMoreListener(FactoryListActivity.this, recyclerView);
                                // Example: a response with page 2 and pageAll 5 sets currentPage
                                // to 3, so the next load-more asks for page 3. When page 5
                                // arrives, currentPage equals pageAll and the footer is ended.
                                currentPage = pagingEntity.getPage() + 1;
                            }
                        } else {
                            // An empty page during load-more means there is nothing further to
                            // fetch. An empty refresh clears the list and shows the no-data view
                            // (code 1).
                            if (refreshOrLoad == 2) {
                                adapter.loadMoreEnd();
                            } else {
                                adapter.loadMoreComplete();
                                adapter.setNewData(null);
                                showErrorView(1);
                            }
                        }
                    }

                    @Override
                    public void onMessageCode(String code, String message) {
                        // On a server or network error, the footer is marked failed during
                        // load-more so the user can retry. Either way, the empty view becomes the
                        // network-error view (code 0), which the adapter shows only while it has
                        // no rows.
                        showToast(ErrorCode.getErrorMsg(code));
                        if (refreshOrLoad == 2) {
                            adapter.loadMoreFail();
                        }
                        showErrorView(0);
                    }

                    @Override
                    public void onFinish() {
                        // Runs after either outcome: it stops the spinner for a refresh, or
                        // settles the footer for a load-more.
                        if (refreshOrLoad == 1) {
                            setRefreshing(false, refreshLayout);
                        } else {
                            adapter.loadMoreComplete();

                        }
                    }
                });
    }

    /**
     * 初始Recy
     */
    private void initRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        refreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE);
        refreshLayout.setOnRefreshListener(this);
        LinearLayoutManager mLayoutManage = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManage);
        // The adapter is created only once, with no rows. Rows arrive later through setNewData and
        // addData.
        if (adapter == null) {
            adapter = new MaintenanceAdapter(null);
        }
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
    }

    /**
     * 下啦刷新
     */
    @Override
    public void onRefresh() {
        getFactoryList(1);
    }

    /**
     * 上啦加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        getFactoryList(2);
    }

    /**
     * 条目点击事件
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's current data. The shop id is passed under the key
        // garagesId.
        FactoryListEntity factoryListEntity = (FactoryListEntity) adapter.getData().get(position);
        Intent intent = new Intent();
        intent.putExtra("garagesId", factoryListEntity.getId());
        goActivity(FactoryDetailsActivity.class, intent);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            // Only the navigation icon is handled here. Latitude and longitude are passed as
            // strings, latitude first.
            case R.id.item_factory_list_iv_navigation:
                FactoryListEntity factoryListEntity = (FactoryListEntity) adapter.getData().get(position);
                LocationUtil.getInstance().startNavigation(this, factoryListEntity.getName(), factoryListEntity.getLat() + "", factoryListEntity.getLng() + "");
                ToastUtils.showShort("导航");
                break;
            default:
                break;
        }
    }

    /**
     * 显示ErrorView
     *
     * @param errorCode 0:网络错误  1:无数据
     */
    private void showErrorView(int errorCode) {
        // Each call inflates a new view and replaces the previous empty view.
        adapter.setEmptyView(getErrorView(errorCode));
    }

    /**
     * @param errorCode 自定义ErrorView
     */
    private View getErrorView(int errorCode) {
        // The view is inflated without a parent. A code other than 0 or 1 leaves the layout's
        // default text and image.
        View errorView = LayoutInflater.from(this).inflate(R.layout.include_error_view, null);
        TextView tvError = errorView.findViewById(R.id.include_error_view_tv);
        ImageView ivError = errorView.findViewById(R.id.include_error_view_iv);
        if (errorCode == 0) {
            tvError.setText(getString(R.string.internet_terrible));
            ivError.setImageResource(R.drawable.blank02);
        } else if (errorCode == 1) {
            tvError.setText(getString(R.string.current_have_no_data));
            ivError.setImageResource(R.drawable.blank04);
        }
        return errorView;
    }
}
