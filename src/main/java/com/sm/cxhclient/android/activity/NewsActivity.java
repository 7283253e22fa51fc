/*
 * Lists news items seven per page with pull-to-refresh and load-more, and opens the tapped item in
 * NewInfoActivity. initData sets up the list and calls onRefresh, so the first page takes the same
 * getNewsListview(1) path as a swipe. The load-more hook calls getNewsListview(2). Both modes
 * share currentPage, the next page to request, and one callback replaces or appends rows, ends
 * paging, or installs an empty or error view.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sm.cxhclient.R;
import com.sm.cxhclient.android.adapter.NewAdapter;
import com.sm.cxhclient.android.bean.ActiveNewsBean;
import com.sm.cxhclient.android.bean.PagingEntity;
import com.sm.cxhclient.base.BaseActivity;
import com.sm.cxhclient.http.ErrorCode;
import com.sm.cxhclient.http.Interface.HttpGetPostCommonCallback;
import com.sm.cxhclient.http.NetRequest;
import com.sm.cxhclient.utils.FastJsonUtils;

import java.util.List;

public class NewsActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.toolbar_left_img)
    ImageView toolbarLeftImg;
    @BindView(R.id.toolbar_left_tv)
    TextView toolbarLeftTv;
    @BindView(R.id.toolbar_ll)
    LinearLayout toolbarLl;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right_tv)
    TextView toolbarRightTv;
    @BindView(R.id.toolbar_right_img)
    ImageView toolbarRightImg;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    private NewAdapter newAdapter;
    /**
     * Next page to ask for: 1 after a refresh, and the server's page + 1 once a response reports
     * more pages.
     */
    private int currentPage;
    private List<ActiveNewsBean> activeNewsBeans;

    @Override
    protected int initView() {
        return R.layout.activity_news;
    }

    @Override
    protected void initData() {
        toolbarTitle.setText(R.string.news);
        initRecyclerView();
        onRefresh();
    }

    /**
     * 获取列表
     *
     * @param refreshOrLoad
     */
    private void getNewsListview(final int refreshOrLoad) {
        // Mode 2 continues from the stored page; mode 1 restarts at page 1 and drops paging
        // progress.
        currentPage = refreshOrLoad == 2 ? currentPage : 1;
        // Requests currentPage with a page size of 7.
        new NetRequest(this).getNewList(currentPage, 7, new HttpGetPostCommonCallback() {
            @Override
            public void onStart() {
                // Only a refresh shows the swipe spinner; load-more uses the adapter footer.
                if (1 == refreshOrLoad)
                    setRefreshing(true, refreshLayout);
            }

            @Override
            public void onMessageRequest(String request) {
                setRefreshing(false, refreshLayout);
                //获取活动消息
                PagingEntity<ActiveNewsBean> pagingEntity = FastJsonUtils.getPerson(request, ActiveNewsBean.class);
                final List<ActiveNewsBean> data = pagingEntity.getData();
                if (data != null && data.size() > 0) {
                    //加载更多
                    if (refreshOrLoad == 2) {
                        newAdapter.addData(data);
                    } else {
                        newAdapter.setNewData(data);
                        // Resets the footer so an earlier end or fail state does not carry over
                        // into the replaced list.
                        newAdapter.loadMoreComplete();
                    }
                    // The check uses the page just requested. If the server reports pageAll 3, a
                    // refresh fetches 1 and stores 2. Loads then fetch 2 (storing 3) and 3, and at
                    // 3 loadMoreEnd stops further requests.
                    if (currentPage == pagingEntity.getPageAll()) {
                        newAdapter.loadMoreEnd();
                    } else {
                        // Load-more is attached only once a response shows more pages, so a
                        // one-page list never asks for page 2 from this path.
                        newAdapter.setOnLoadMoreListener(NewsActivity.this, recyclerView);
                        currentPage = pagingEntity.getPage() + 1;
                    }
                } else {//没有数据
                    // An empty load just ends paging; an empty refresh clears the rows and shows
                    // the no-data view, code 1.
                    if (refreshOrLoad == 2)
                        newAdapter.loadMoreEnd();
                    else {
                        newAdapter.loadMoreComplete();
                        newAdapter.setNewData(null);
                        showErrorView(1);
                    }
                }
            }

            @Override
            public void onMessageCode(String errorCode, String msg) {
                showToast(ErrorCode.getErrorMsg(errorCode));
                // Only a load-more failure marks the footer as failed; the network-error view,
                // code 0, is set in both modes.
                if (refreshOrLoad == 2)
                    newAdapter.loadMoreFail();
                showErrorView(0);
            }


            @Override
            public void onFinish() {
                // Stops the indicator this request started: the spinner for refresh, the footer
                // for load-more.
                if (refreshOrLoad == 1) {
                    setRefreshing(false, refreshLayout);
                } else {
                    newAdapter.loadMoreComplete();
                }
            }
        });
    }

    private void initRecyclerView() {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(NewsActivity.this));
        refreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE);
        refreshLayout.setOnRefreshListener(this);
        // Reuses an existing adapter so re-running setup keeps loaded rows; a new one starts
        // empty.
        if (newAdapter == null) {
            newAdapter = new NewAdapter(null);
        }
        recyclerView.setAdapter(newAdapter);
        newAdapter.setOnItemClickListener(this);
    }

    //click
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Passes the title and getContext() under the titile and htmlContent keys that
        // NewInfoActivity reads.
        ActiveNewsBean activeNewsBean = (ActiveNewsBean) adapter.getData().get(position);
        Intent intent = new Intent();
        intent.putExtra("titile", activeNewsBean.getTitle());
        intent.putExtra("htmlContent", activeNewsBean.getContext());
        goActivity(NewInfoActivity.class, intent);
    }

    @Override
    public void onRefresh() {
        getNewsListview(1);
    }

    @Override
    public void onLoadMoreRequested() {
        getNewsListview(2);
    }


    private void showErrorView(int errorCode) {
        newAdapter.setEmptyView(getErrorView(errorCode));
    }

    /**
     * 空白或者错误布局
     *
     * @param errorCode 0 网络错误，1 无数据
     * @return
     */
    private View getErrorView(int errorCode) {
        View errorView = LayoutInflater.from(this).inflate(R.layout.include_error_view, null);
        TextView tvError = errorView.findViewById(R.id.include_error_view_tv);
        ImageView iv_error = errorView.findViewById(R.id.include_error_view_iv);
        // Both codes show the blank07 image and differ only in text. Any other code leaves the
        // layout's default text and image, and a new view is inflated on each call.
        switch (errorCode) {
            case 0:
                tvError.setText(getString(R.string.internet_terrible));
                iv_error.setImageResource(R.drawable.blank07);
                break;
            case 1:
                tvError.setText(getString(R.string.current_have_no_data));
                iv_error.setImageResource(R.drawable.blank07);
                break;
        }
        return errorView;
    }
}
