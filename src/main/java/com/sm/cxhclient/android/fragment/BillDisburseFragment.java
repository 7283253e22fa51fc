/*
 * Loads the user's bill records page by page from NetRequest.billDisburse into a pull-to-refresh
 * RecyclerView, and opens OrderDetailActivity for a tapped row. initData sets up the list, then
 * runs the first refresh. Swipe-refresh calls getBillDisburseList with mode 1 and the adapter's
 * load-more callback calls it with mode 2. The shared currentPage field carries the next page
 * number from one response to the next request. A failed request, or an empty first page, sets an
 * inflated message view as the adapter's empty view.
 */
package com.sm.cxhclient.android.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sm.cxhclient.R;
import com.sm.cxhclient.android.activity.OrderDetailActivity;
import com.sm.cxhclient.android.adapter.MyBillAdapter;
import com.sm.cxhclient.android.bean.BillPayBean;
import com.sm.cxhclient.android.bean.PagingEntity;
import com.sm.cxhclient.base.BaseLazyFragment;
import com.sm.cxhclient.http.ErrorCode;
import com.sm.cxhclient.http.Interface.HttpGetPostCommonCallback;
import com.sm.cxhclient.http.NetRequest;
import com.sm.cxhclient.utils.FastJsonUtils;

import java.util.List;

/**
 * 支出账单
 */

public class BillDisburseFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    private MyBillAdapter myBillAdapter;
    /**
     * Next page to request: set to 1 on every refresh and moved to the returned page plus one
     * after each non-empty page that is not the last.
     */
    private int currentPage;

    public static BillDisburseFragment newInstance(Bundle args) {
        BillDisburseFragment fragment = new BillDisburseFragment();
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    protected int initView() {
        // The returned layout has to provide the recyclerView and refreshLayout ids that the
        // @BindView fields bind to.
        return R.layout.fragment_my_bill;
    }

    @Override
    protected void initData() {
        // The adapter must exist before onRefresh, because the request callbacks call methods on
        // myBillAdapter.
        initRecyclerView();
        onRefresh();
    }

    /**
     * Mode 2 keeps currentPage for a load-more, and any other mode restarts at page 1. For
     * example, a refresh after two load-mores asks for page 1 again and replaces the whole list.
     */
    private void getBillDisburseList(final int refreshOrLoad) {
        currentPage = refreshOrLoad == 2 ? currentPage : 1;
        new NetRequest(getContext()).billDisburse(getUid(), currentPage, new HttpGetPostCommonCallback() {

            @Override
            public void onStart() {
                // Only a refresh shows the swipe spinner; a load-more leaves its progress to the
                // adapter.
                if (1 == refreshOrLoad) {
                    setRefreshing(true, refreshLayout);
                }
            }

            @Override
            public void onMessageRequest(String result) {
                setRefreshing(false, refreshLayout);
                // A null parse result or a null data list falls through to the empty branch below.
                PagingEntity<BillPayBean> beanList = FastJsonUtils.getPerson(result, BillPayBean.class);
                List<BillPayBean> list = beanList == null ? null : beanList.getData();
                if (list != null && list.size() > 0) {
                    if (refreshOrLoad == 2) {
                        myBillAdapter.addData(list);
                    } else {
                        myBillAdapter.setNewData(list);
                        // After the list is replaced, the load-more state is reset so that
                        // scrolling can ask for the next page again.
                        myBillAdapter.loadMoreComplete();
                    }
                    // A non-empty page whose number equals the total page count ends paging.
                    // Otherwise the next request asks for the page after the one just returned.
                    // For example, if page 2 of 5 arrives, currentPage becomes 3. Once page 5
                    // arrives, loadMoreEnd stops further load-more calls, but that last page's
                    // rows have already been added above.
                    if (currentPage == beanList.getPageAll()) {
                        myBillAdapter.loadMoreEnd();
                    } else {
                        currentPage = beanList.getPage() + 1;
                    }
                } else {
                    // An empty load-more page stops paging. An empty refresh clears the rows and
                    // sets the "no bills" view (flag 1).
                    if (refreshOrLoad == 2) {
                        myBillAdapter.loadMoreEnd();
                    } else {
                        myBillAdapter.loadMoreComplete();
                        myBillAdapter.setNewData(null);
                        showErrorView(1);
                    }
                }
            }

            @Override
            public void onMessageCode(String code, String result) {
                // The error code becomes a toast message. A failed load-more marks the adapter's
                // load-more as failed, and the failure view (flag 0) is set as the empty view in
                // both modes.
                showToast(ErrorCode.getErrorMsg(code));
                if (refreshOrLoad == 2) {
                    myBillAdapter.loadMoreFail();
                }
                showErrorView(0);
            }

            @Override
            public void onFinish() {
                // Closes the request by mode: a refresh stops the spinner, and a load-more resets
                // the load-more state.
                if (refreshOrLoad == 1) {
                    setRefreshing(false, refreshLayout);
                } else {
                    myBillAdapter.loadMoreComplete();
                }
            }
        });
    }

    private void initRecyclerView() {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager mLayoutManage = new LinearLayoutManager(getContext());
        refreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE);
        refreshLayout.setOnRefreshListener(this);

        recyclerView.setLayoutManager(mLayoutManage);
        // An existing adapter is reused rather than replaced. A new one starts with no rows and
        // with 2 as its second argument, where the recharge list passes 1.
        if (myBillAdapter == null) {
            myBillAdapter = new MyBillAdapter(null, 2);
        }
        recyclerView.setAdapter(myBillAdapter);
        myBillAdapter.setOnItemClickListener(this);
        // Passing recyclerView lets the adapter call onLoadMoreRequested when the list is scrolled
        // to its end.
        myBillAdapter.setOnLoadMoreListener(this, recyclerView);
    }

    @Override
    public void onRefresh() {
        getBillDisburseList(1);
    }

    @Override
    public void onLoadMoreRequested() {
        getBillDisburseList(2);
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped row's trade id goes to OrderDetailActivity under the extra key "billId".
        BillPayBean bean = (BillPayBean) adapter.getData().get(position);
        Intent intent = new Intent(getContext(), OrderDetailActivity.class);
        intent.putExtra("billId", bean.getTradeId());
        startActivity(intent);
    }

    /**
     * Flag 0 selects the load-failure view and flag 1 the empty-list view.
     */
    private void showErrorView(int flag) {
        myBillAdapter.setEmptyView(getErrorView(flag));
    }

    /**
     * Inflates a new view with no parent on each call. A flag other than 0 or 1 leaves the
     * layout's default text and image.
     */
    private View getErrorView(int flag) {
        View errorView = LayoutInflater.from(getContext()).inflate(R.layout.include_error_view, null);
        TextView tvError = errorView.findViewById(R.id.include_error_view_tv);
        ImageView ivError = errorView.findViewById(R.id.include_error_view_iv);
        if (flag == 0) {
            tvError.setText("加载失败～");
            ivError.setImageResource(R.drawable.blank01);
        } else if (flag == 1) {
            tvError.setText("您还没有支出账单哦～");
            ivError.setImageResource(R.drawable.blank04);
        }
        return errorView;
    }
}
