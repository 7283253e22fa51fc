/*
 * Loads the user's recharge bill records page by page from NetRequest.billPay into a
 * pull-to-refresh RecyclerView backed by MyBillAdapter, created with 1 as its second argument.
 * initData sets up the list, then refreshes. Swipe-refresh uses mode 1 and the adapter's load-more
 * uses mode 2, both through getBillPayList. currentPage holds the next page number across
 * responses, and a tapped row does nothing. Request errors and an empty first page set a message
 * view as the adapter's empty view.
 */
package com.sm.cxhclient.android.fragment;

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
 * 充值账单
 */

public class BillPayFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    private MyBillAdapter myBillAdapter;
    /**
     * Page number for the next request: 1 after any refresh, otherwise the last returned page plus
     * one.
     */
    private int currentPage;

    public static BillPayFragment newInstance(Bundle args) {
        BillPayFragment fragment = new BillPayFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int initView() {
        // The shared bill layout must contain the ids bound to recyclerView and refreshLayout.
        return R.layout.fragment_my_bill;
    }

    @Override
    protected void initData() {
        // initRecyclerView must run first, because the callbacks of the refresh request call
        // methods on myBillAdapter.
        initRecyclerView();
        onRefresh();
    }

    private void getBillPayList(final int refreshOrLoad) {
        // Only mode 2 keeps the stored page. A refresh always starts again from page 1.
        currentPage = refreshOrLoad == 2 ? currentPage : 1;
        new NetRequest(getContext()).billPay(getUid(), currentPage, new HttpGetPostCommonCallback() {

            @Override
            public void onStart() {
                // A load-more does not show the swipe spinner.
                if (1 == refreshOrLoad) {
                    setRefreshing(true, refreshLayout);
                }
            }

            @Override
            public void onMessageRequest(String result) {
                setRefreshing(false, refreshLayout);
                // The response is parsed into a paging wrapper, and a null wrapper is treated as
                // an empty page.
                PagingEntity<BillPayBean> beanList = FastJsonUtils.getPerson(result, BillPayBean.class);
                List<BillPayBean> list = beanList == null ? null : beanList.getData();
                if (list != null && list.size() > 0) {
                    if (refreshOrLoad == 2) {
                        myBillAdapter.addData(list);
                    } else {
                        myBillAdapter.setNewData(list);
                        myBillAdapter.loadMoreComplete();
                    }
                    // The page counts decide whether paging continues. For example, with
                    // getPageAll 4, a response for page 2 sets currentPage to 3, while a response
                    // for page 4 ends load-more.
                    if (currentPage == beanList.getPageAll()) {
                        myBillAdapter.loadMoreEnd();
                    } else {
                        currentPage = beanList.getPage() + 1;
                    }
                } else {
                    // An empty load-more ends paging. An empty refresh clears the list and sets
                    // the "no recharge bills" view (flag 1).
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
                // Error codes are turned into a toast. Only a load-more marks the load-more as
                // failed, but the failure view (flag 0) is set as the empty view in both modes.
                showToast(ErrorCode.getErrorMsg(code));
                if (refreshOrLoad == 2) {
                    myBillAdapter.loadMoreFail();
                }
                showErrorView(0);
            }

            @Override
            public void onFinish() {
                // A refresh stops the spinner here, and a load-more resets the load-more state.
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
        // Reuses an existing adapter. A new one starts with no rows and 1 as its second argument.
        if (myBillAdapter == null) {
            myBillAdapter = new MyBillAdapter(null, 1);
        }
        recyclerView.setAdapter(myBillAdapter);
        myBillAdapter.setOnItemClickListener(this);
        // The adapter watches recyclerView's scrolling to call onLoadMoreRequested.
        myBillAdapter.setOnLoadMoreListener(this, recyclerView);
    }

    @Override
    public void onRefresh() {
        getBillPayList(1);
    }

    @Override
    public void onLoadMoreRequested() {
        getBillPayList(2);
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    /**
     * Flag 0 selects the load-failure view and flag 1 the empty-list view.
     */
    private void showErrorView(int flag) {
        myBillAdapter.setEmptyView(getErrorView(flag));
    }

    private View getErrorView(int flag) {
        // Inflates a new view with no parent each call. Any other flag returns the layout's
        // defaults.
        View errorView = LayoutInflater.from(getContext()).inflate(R.layout.include_error_view, null);
        TextView tvError = errorView.findViewById(R.id.include_error_view_tv);
        ImageView ivError = errorView.findViewById(R.id.include_error_view_iv);
        if (flag == 0) {
            tvError.setText("加载失败～");
            ivError.setImageResource(R.drawable.blank01);
        } else if (flag == 1) {
            tvError.setText("您还没有充值账单哦～");
            ivError.setImageResource(R.drawable.blank04);
        }
        return errorView;
    }
}
