/*
 * Shows one category's articles as a paged list with pull-to-refresh and load-more. Both gestures
 * go through getArticleList, which requests 10 items for the category id taken from the arguments,
 * parses the reply into a page, and then replaces or appends the adapter data. currentPage is the
 * state shared between calls: a refresh resets it to 1, and each page that is not the last
 * advances it. The first request runs only when the page first becomes visible, and an EventBus
 * post with code 4098 refreshes the list again after that.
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
import com.sm.cxhclient.android.activity.BBSArticleDetailsActivity;
import com.sm.cxhclient.android.adapter.ArticleListAdapter;
import com.sm.cxhclient.android.bean.ArticleEntity;
import com.sm.cxhclient.android.bean.PagingEntity;
import com.sm.cxhclient.base.BaseLazyFragment;
import com.sm.cxhclient.base.EventBus.EventBusBean;
import com.sm.cxhclient.http.ErrorCode;
import com.sm.cxhclient.http.Interface.HttpGetPostCommonCallback;
import com.sm.cxhclient.http.NetRequest;
import com.sm.cxhclient.utils.FastJsonUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * 社区：某一分类的文章列表（分类id由ArticleListFragmentAdapter放在参数"id"中），发帖成功后刷新
 */
public class ArticleListFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private ArticleListAdapter adapter;
    /**
     * Page to request on the next load-more; it is 1 before any data arrives and again after each
     * refresh.
     */
    private int currentPage = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so posts can arrive before initData has
        // built the adapter; onEvent therefore checks it for null.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int initView() {
        return R.layout.fragment_article_list;
    }

    @Override
    protected void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Starts empty and fills from the first response; a load-more listener is attached only
        // after a page arrives that is not the last.
        adapter = new ArticleListAdapter(null);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        refreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE);
        refreshLayout.setOnRefreshListener(this);
        // First request; BaseLazyFragment calls initData once, when the page first becomes
        // visible.
        onRefresh();
    }

    /**
     * 获取分类文章列表 refreshOrLoad 1刷新 2加载更多
     */
    private void getArticleList(final int refreshOrLoad) {
        // A refresh always restarts at page 1; a load-more keeps the page number left by the
        // previous successful reply.
        currentPage = refreshOrLoad == 2 ? currentPage : 1;
        new NetRequest(mContext).getArticleListByCategory(getArguments().getString("id"), currentPage, 10, new HttpGetPostCommonCallback() {
            @Override
            public void onStart() {
                if (refreshOrLoad == 1) {
                    setRefreshing(true, refreshLayout);
                }
            }

            @Override
            public void onMessageRequest(String request) {
                PagingEntity<ArticleEntity> articleEntityPagingEntity = FastJsonUtils.getPerson(request, ArticleEntity.class);
                List<ArticleEntity> articleEntities = articleEntityPagingEntity == null ? null : articleEntityPagingEntity.getData();
                if (articleEntities != null && articleEntities.size() > 0) {
                    //最后一页不再加载更多，否则下一页为返回的页码+1
                    if (currentPage == articleEntityPagingEntity.getPageAll()) {
                        // Compares the requested page with the total: a request for page 5 with
                        // pageAll 5 ends paging here.
                        adapter.loadMoreEnd();
                    } else {
                        // Attached only after a page that is not the last, so a category with a
                        // single page never triggers load-more.
                        adapter.setOnLoadMoreListener(ArticleListFragment.this, recyclerView);
                        // The next page comes from the server's page number: a reply for page 2 of
                        // 5 sets currentPage to 3 for the next load-more.
                        currentPage = articleEntityPagingEntity.getPage() + 1;
                    }
                    // A load-more appends its items; a refresh replaces the whole list and resets
                    // the adapter's load-more state.
                    if (refreshOrLoad == 2) {
                        adapter.addData(articleEntities);
                    } else {
                        adapter.setNewData(articleEntities);
                        adapter.loadMoreComplete();
                    }
                } else if (refreshOrLoad == 2) {
                    // An empty load-more page counts as the end of the list.
                    adapter.loadMoreEnd();
                } else {
                    // An empty refresh clears the old items so the no-articles view can show.
                    adapter.setNewData(null);
                    showErrorView(1);
                }
            }

            @Override
            public void onMessageCode(String code, String message) {
                showToast(ErrorCode.getErrorMsg(code));
                // Only a load-more marks the footer as failed; in both cases the network-error
                // view becomes the empty view.
                if (refreshOrLoad == 2) {
                    adapter.loadMoreFail();
                }
                showErrorView(0);
            }

            @Override
            public void onFinish() {
                // A refresh stops the spinner that onStart showed; a load-more clears the
                // adapter's loading footer instead.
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
        getArticleList(1);
    }

    @Override
    public void onLoadMoreRequested() {
        getArticleList(2);
    }

    //进入文章详情
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter parameter is the adapter of the clicked list; its item at position supplies
        // the article id, passed as the extra newsuuid.
        Intent intent = new Intent();
        intent.putExtra("newsuuid", ((ArticleEntity) adapter.getData().get(position)).getNewsuuid());
        goActivity(BBSArticleDetailsActivity.class, intent);
    }

    //发帖成功后刷新列表（还未加载过的分类在第一次显示时加载）
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusBean eventBusBean) {
        if (eventBusBean.getCode() == 4098 && adapter != null) {
            onRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 显示空布局 0网络错误 1暂无数据
     */
    private void showErrorView(int errorCode) {
        // Inflated anew on each call with no parent; the adapter then shows it as its empty view.
        View errorView = LayoutInflater.from(mContext).inflate(R.layout.include_error_view, null);
        TextView tvError = errorView.findViewById(R.id.include_error_view_tv);
        ImageView ivError = errorView.findViewById(R.id.include_error_view_iv);
        if (errorCode == 0) {
            tvError.setText(getString(R.string.internet_terrible));
            ivError.setImageResource(R.drawable.blank02);
        } else {
            tvError.setText("暂无文章～");
            ivError.setImageResource(R.drawable.blank05);
        }
        adapter.setEmptyView(errorView);
    }
}
