/*
 * Shows a paged list of replies for the item whose id arrives as the "newsuuid" intent extra, with
 * pull-to-refresh and load-more. initData reads that id, sets up the list and adapter, then asks
 * for page 1. onRefresh resets the page counter and asks again, while onLoadMoreRequested asks for
 * the next page in append mode. The network callback replaces or appends adapter data, moves
 * currentPage forward from the page number the server reports, and ends load-more on the last
 * page. Empty or failed responses put an error view in as the adapter's empty view.
 */
package com.sm.cxhclient.android.activity;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sm.cxhclient.R;
import com.sm.cxhclient.android.adapter.ArticleCommentAdapter;
import com.sm.cxhclient.android.bean.CommentEntity;
import com.sm.cxhclient.android.bean.PagingEntity;
import com.sm.cxhclient.base.BaseActivity;
import com.sm.cxhclient.http.ErrorCode;
import com.sm.cxhclient.http.Interface.HttpGetPostCommonCallback;
import com.sm.cxhclient.http.NetRequest;
import com.sm.cxhclient.utils.FastJsonUtils;

import java.util.List;

/**
 * description: 回帖列表
 */
public class CommentActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter
        .OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.activity_comment_recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.activity_comment_twinklingrefreshlayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.activity_comment_tv_recently_comment)
    TextView tvRecnetComment;
    private ArticleCommentAdapter adapter;
    private String newsuuid;
    /**
     * Page number sent with the next request: it starts at 1, goes back to 1 on refresh, and
     * becomes the server's page + 1 after any page that is not the last.
     */
    private int currentPage = 1;

    @Override
    protected int initView() {
        return R.layout.activity_comment;
    }

    @Override
    protected void initData() {
        toolbarTitle.setText("回帖");
        newsuuid = getIntent().getStringExtra("newsuuid");
        initRecyclerView();
        getComment(1);
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter is only created when none exists yet, so calling this again keeps the same
        // adapter and its loaded data.
        if (ObjectUtils.isEmpty(adapter)) {
            adapter = new ArticleCommentAdapter(null);
        }

        recyclerView.setAdapter(adapter);

        refreshLayout.setColorSchemeColors(Color.GREEN, Color.GREEN, Color.GREEN);
        refreshLayout.setOnRefreshListener(this);
        adapter.setOnItemClickListener(this);
    }

    /**
     * refreshOrLoad 1 means first load or pull-to-refresh, which replaces the list; 2 means
     * load-more, which appends to it. onFinish also uses it to choose whether to stop the refresh
     * spinner or the load-more footer; each request asks for 10 items.
     */
    private void getComment(final int refreshOrLoad) {
        new NetRequest(this).getComment(newsuuid, 10, currentPage, new HttpGetPostCommonCallback() {
            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onMessageRequest(String result) {
                setRefreshing(false, refreshLayout);
                PagingEntity<CommentEntity> pagingEntity = FastJsonUtils.getPerson(result, CommentEntity.class);
                if (pagingEntity != null) {
                    List<CommentEntity> commentEntities = pagingEntity.getData();
                    if (commentEntities.size() > 0) {
                        tvRecnetComment.setVisibility(View.VISIBLE);
                        //加载更多时追加数据
                        if (refreshOrLoad == 2) {
                            adapter.addData(commentEntities);
                        } else {
                            adapter.setNewData(commentEntities);
                            adapter.loadMoreComplete();
                        }
                        // Example: if getPageAll is 3 and currentPage is 3, load-more is ended. If
                        // the server reports page 1 of 3, currentPage becomes 2 and the next
                        // scroll to the end fetches page 2.
                        if (currentPage == pagingEntity.getPageAll()) {
                            adapter.loadMoreEnd();
                        } else {
                            // The load-more listener is only attached after a page that has more
                            // pages behind it, so a list of one page never triggers
                            // onLoadMoreRequested.
                            adapter.setOnLoadMoreListener(CommentActivity.this, recyclerView);
                            currentPage = pagingEntity.getPage() + 1;
                        }
                    } else {
                        // An empty page during load-more only closes the footer; an empty first
                        // page clears the list and shows the "no replies yet" empty view.
                        if (refreshOrLoad == 2) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                            adapter.setNewData(null);
                            showErrorView(1);    // 空视图
                        }
                    }
                } else {
                    // A response that parses to null is shown with the same empty view as a list
                    // with no replies.
                    showErrorView(1);
                }
            }

            @Override
            public void onMessageCode(String code, String msg) {
                showToast(ErrorCode.getErrorMsg(code));
                // Marking load-more as failed lets the footer offer a retry; the empty view is
                // switched to the network-error layout either way.
                if (refreshOrLoad == 2) {
                    adapter.loadMoreFail();
                }
                showErrorView(0);
            }

            @Override
            public void onFinish() {
                dismissProgressDialog();
                // Mode 1 ends the pull-to-refresh spinner and mode 2 releases the load-more
                // footer, matching how the request was started.
                if (refreshOrLoad == 1) {
                    setRefreshing(false, refreshLayout);
                } else {
                    adapter.loadMoreComplete();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // The reset has to come before the request, because getComment sends whatever currentPage
        // holds.
        currentPage = 1;
        getComment(1);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onLoadMoreRequested() {
        getComment(2);
    }

    private void showErrorView(int errorCode) {
        adapter.setEmptyView(getErrorView(errorCode));
    }

    /**
     * Code 0 builds the network-error layout and code 1 the "no replies yet" layout; any other
     * code returns the inflated layout without setting its text or image.
     */
    private View getErrorView(int code) {
        //列表里还有回帖时标题留着
        tvRecnetComment.setVisibility(adapter.getData().isEmpty() ? View.GONE : View.VISIBLE);
        View errorView = LayoutInflater.from(mContext).inflate(R.layout.include_error_view, null);
        TextView tvError = errorView.findViewById(R.id.include_error_view_tv);
        ImageView ivError = errorView.findViewById(R.id.include_error_view_iv);
        if (code == 0) {
            tvError.setText(getString(R.string.internet_terrible));
            ivError.setImageResource(R.drawable.blank07);
        } else if (code == 1) {
            tvError.setText("还没有回帖哦~");
            ivError.setImageResource(R.drawable.blank04);
        }
        return errorView;
    }
}
