/*
 * Loads the user's other bill records page by page from NetRequest.billOther into a
 * pull-to-refresh RecyclerView backed by MyBillOtherAdapter. initData builds the list, then runs
 * the first refresh. Pull-to-refresh and the adapter's load-more both go through getBillOtherList,
 * with mode 1 or 2. currentPage carries the next page number between responses, so each load-more
 * depends on the previous response having advanced it. Errors and empty first pages set a message
 * view as the adapter's empty view, and taps on rows do nothing.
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
import com.sm.cxhclient.android.adapter.MyBillOtherAdapter;
import com.sm.cxhclient.android.bean.BillOtherBean;
import com.sm.cxhclient.android.bean.PagingEntity;
import com.sm.cxhclient.base.BaseLazyFragment;
import com.sm.cxhclient.http.ErrorCode;
import com.sm.cxhclient.http.Interface.HttpGetPostCommonCallback;
import com.sm.cxhclient.http.NetRequest;
import com.sm.cxhclient.utils.FastJsonUtils;

import java.util.List;

public class BillOtherFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    private MyBillOtherAdapter myBillOtherAdapter;
    /**
     * Next page to request: reset to 1 on each refresh and set to the returned page plus one after
     * each non-final, non-empty page.
     */
    private int currentPage;

    public static BillOtherFragment newInstance(Bundle args) {
        BillOtherFragment fragment = new BillOtherFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int initView() {
        // This fragment uses the same layout as the other bill lists, so it must contain the
        // recyclerView and refreshLayout ids bound above.
        return R.layout.fragment_my_bill;
    }

    @Override
    protected void initData() {
        // The adapter is created here before the first request, because every callback below uses
        // myBillOtherAdapter.
        initRecyclerView();
        onRefresh();
    }

    private void getBillOtherList(final int refreshOrLoad) {
        // Mode 2 requests the stored currentPage, and any other mode requests page 1 and replaces
        // the list.
        currentPage = refreshOrLoad == 2 ? currentPage : 1;
        new NetRequest(getContext()).billOther(getUid(), currentPage, new HttpGetPostCommonCallback() {

            @Override
            public void onStart() {
                if (1 == refreshOrLoad) {
                    setRefreshing(true, refreshLayout);
                }
            }

            @Override
            public void onMessageRequest(String result) {
                // Stops the spinner as soon as data arrives, in either mode.
                setRefreshing(false, refreshLayout);
                PagingEntity<BillOtherBean> beanList = FastJsonUtils.getPerson(result, BillOtherBean.class);
                List<BillOtherBean> list = beanList == null ? null : beanList.getData();
                // A missing wrapper, a null list or a zero-size list all count as no data.
                if (list != null && list.size() > 0) {
                    if (refreshOrLoad == 2) {
                        myBillOtherAdapter.addData(list);
                    } else {
                        myBillOtherAdapter.setNewData(list);
                        myBillOtherAdapter.loadMoreComplete();
                    }
                    // When the page just requested is the last one, load-more is ended. Otherwise
                    // the next page is taken from the response; for example, getPage 1 with
                    // getPageAll 3 sets currentPage to 2.
                    if (currentPage == beanList.getPageAll()) {
                        myBillOtherAdapter.loadMoreEnd();
                    } else {
                        currentPage = beanList.getPage() + 1;
                    }
                } else {
                    // With no data, a load-more only ends paging, while a refresh empties the list
                    // and sets the "no bills" view (flag 1).
                    if (refreshOrLoad == 2) {
                        myBillOtherAdapter.loadMoreEnd();
                    } else {
                        myBillOtherAdapter.loadMoreComplete();
                        myBillOtherAdapter.setNewData(null);
                        showErrorView(1);
                    }
                }
            }

            @Override
            public void onMessageCode(String code, String result) {
                // A failed load-more is marked as failed on the adapter, and the failure view
                // (flag 0) is set as the empty view whichever mode failed.
                showToast(ErrorCode.getErrorMsg(code));
                if (refreshOrLoad == 2) {
                    myBillOtherAdapter.loadMoreFail();
                }
                showErrorView(0);
            }

            @Override
            public void onFinish() {
                // A refresh stops the spinner here, and a load-more resets the adapter's load-more
                // state.
                if (refreshOrLoad == 1) {
                    setRefreshing(false, refreshLayout);
                } else {
                    myBillOtherAdapter.loadMoreComplete();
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
        // The adapter is built once with no rows and is kept if this method runs again.
        if (myBillOtherAdapter == null) {
            myBillOtherAdapter = new MyBillOtherAdapter(null);
        }
        recyclerView.setAdapter(myBillOtherAdapter);
        myBillOtherAdapter.setOnItemClickListener(this);
        // Binding to recyclerView lets the adapter fire onLoadMoreRequested when the list nears
        // its end.
        myBillOtherAdapter.setOnLoadMoreListener(this, recyclerView);
    }

    @Override
    public void onRefresh() {
        getBillOtherList(1);
    }

    @Override
    public void onLoadMoreRequested() {
        getBillOtherList(2);
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    /**
     * Flag 0 selects the failure message and flag 1 the empty-list message.
     */
    private void showErrorView(int flag) {
        myBillOtherAdapter.setEmptyView(getErrorView(flag));
    }

    private View getErrorView(int flag) {
        // A new view is inflated with no parent each time. Flags other than 0 and 1 keep the
        // layout's own text and image.
        View errorView = LayoutInflater.from(getContext()).inflate(R.layout.include_error_view, null);
        TextView tvError = errorView.findViewById(R.id.include_error_view_tv);
        ImageView ivError = errorView.findViewById(R.id.include_error_view_iv);
        if (flag == 0) {
            tvError.setText("加载失败～");
            ivError.setImageResource(R.drawable.blank01);
        } else if (flag == 1) {
            tvError.setText("您还没有账单哦～");
            ivError.setImageResource(R.drawable.blank04);
        }
        return errorView;
    }
}
