/*
 * Searches articles by a typed term and shows the results in a paged list with pull-to-refresh and
 * load-more. Pressing the keyboard's search action stores the trimmed term and calls
 * getArticleListBySearch(1). Pulling down also passes 1, and scrolling to the end passes 2. That
 * method keeps currentPage as the next page to fetch, replaces or appends the adapter's data, and
 * turns load-more on or off from the page count in the response. Failed or empty results swap in
 * an error view built by getErrorView.
 */
package com.sm.cxhclient.android.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sm.cxhclient.R;
import com.sm.cxhclient.android.adapter.ArticleListAdapter;
import com.sm.cxhclient.android.bean.ArticleEntity;
import com.sm.cxhclient.android.bean.PagingEntity;
import com.sm.cxhclient.base.BaseActivity;
import com.sm.cxhclient.http.ErrorCode;
import com.sm.cxhclient.http.Interface.HttpGetPostCommonCallback;
import com.sm.cxhclient.http.NetRequest;
import com.sm.cxhclient.utils.FastJsonUtils;

import java.util.List;

public class SearchArticleActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, TextWatcher, TextView.OnEditorActionListener {
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.buttonback)
    Button buttonback;
    @BindView(R.id.et_searchtext_search)
    EditText etSearchtextSearch;
    @BindView(R.id.ib_searchtext_delete)
    ImageView ibSearchtextDelete;
    private ArticleListAdapter adapter;
    /**
     * Page to ask for next. A search or refresh resets it to 1. Each non-final page sets it to the
     * returned page plus one, so load-more requests continue from there.
     */
    private int currentPage = 1;
    /**
     * Last submitted trimmed search term. Only onEditorAction writes it, so refresh and load-more
     * reuse it.
     */
    private String searchContent;

    @Override
    protected int initView() {
        return R.layout.activity_search;
    }

    @Override
    protected void initData() {
        initRecyclerView();
        // Both listeners are this activity: typing toggles the delete icon, and the search key
        // starts a query. Nothing is loaded before that.
        etSearchtextSearch.addTextChangedListener(this);
        etSearchtextSearch.setOnEditorActionListener(this);
    }

    /**
     * 根据搜索内容获取文章列表
     */
    private void getArticleListBySearch(int refreshOrLoad) {

        //如果是改成刷新则默认为1
        currentPage = (refreshOrLoad == 2) ? currentPage : 1;
        // refreshOrLoad is 1 for a new search or refresh and 2 for load-more; any value other than
        // 2 resets currentPage to 1 before the request. Example: with pageAll 3, page 1 arrives
        // and currentPage becomes 2. Load-more then fetches 2 and currentPage becomes 3. The next
        // load-more fetches 3, which equals pageAll and ends loading.
        new NetRequest(mContext).getArticleList("", searchContent, "", 10, currentPage, new HttpGetPostCommonCallback() {
            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onMessageRequest(String request) {
                setRefreshing(false, refreshLayout);
                // A null result from parsing is handled like an empty search and shows the
                // no-results view.
                PagingEntity<ArticleEntity> articleEntityPagingEntity = FastJsonUtils.getPerson(request, ArticleEntity.class);
                if (articleEntityPagingEntity != null) {
                    List<ArticleEntity> articleEntities = articleEntityPagingEntity.getData();
                    if (articleEntities.size() > 0) {
                        // The list is set first: setNewData re-arms load-more, so the last page's
                        // loadMoreEnd has to come after it.
                        if (refreshOrLoad == 2) {
                            adapter.addData(articleEntities);
                        } else {
                            adapter.setNewData(articleEntities);
                            adapter.loadMoreComplete();
                        }
                        // The end test compares the page that was asked for against the total page
                        // count. Only on non-final pages is the load-more listener registered and
                        // currentPage advanced.
                        if (currentPage == articleEntityPagingEntity.getPageAll()) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.setOnLoadMoreListener(SearchArticleActivity.this, recyclerView);
                            currentPage = articleEntityPagingEntity.getPage() + 1;
                        }
                    } else {
                        // An empty page during load-more just stops further loading and keeps the
                        // items already shown. An empty new search clears the list and sets the
                        // no-results empty view.
                        if (refreshOrLoad == 2) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                            adapter.setNewData(null);
                            showErrorView(1);
                        }
                    }
                } else {
                    showErrorView(1);
                }
            }

            @Override
            public void onMessageCode(String code, String message) {
                // Error codes are turned into text by ErrorCode. A failed load-more is also marked
                // failed on the adapter, and in both cases the network-error view is set as the
                // adapter's empty view.
                showToast(ErrorCode.getErrorMsg(code));
                if (refreshOrLoad == 2) {
                    adapter.loadMoreFail();
                }
                showErrorView(0);
            }

            @Override
            public void onFinish() {
                dismissProgressDialog();
                // Closes the progress dialog opened in onStart. A refresh stops the swipe spinner,
                // while any other mode completes the load-more state.
                if (refreshOrLoad == 1) {
                    setRefreshing(false, refreshLayout);
                } else {
                    adapter.loadMoreComplete();
                }
            }
        });
    }

    @OnClick({R.id.buttonback, R.id.ib_searchtext_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.buttonback:
                finish();
                break;
            case R.id.ib_searchtext_delete:
                // Clearing the text fires afterTextChanged, which hides this delete icon again.
                etSearchtextSearch.setText("");
                break;
        }
    }

    /**
     * 初始化recyclerView
     */
    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The adapter starts with no data and is created only if none exists yet, so a second call
        // keeps the current list.
        if (ObjectUtils.isEmpty(adapter)) {
            adapter = new ArticleListAdapter(null);
        }
        recyclerView.setAdapter(adapter);

        refreshLayout.setColorSchemeColors(Color.GREEN, Color.GREEN, Color.GREEN);
        refreshLayout.setOnRefreshListener(this);
        adapter.setOnItemClickListener(this);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        getArticleListBySearch(1);
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMoreRequested() {
        getArticleListBySearch(2);
    }

    /**
     * 条目点击事件
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent();
        // The tapped item's newsuuid is passed under the key "newsuuid" to
        // BBSArticleDetailsActivity.
        String newsuuid = ((ArticleEntity) adapter.getData().get(position)).getNewsuuid();
        intent.putExtra("newsuuid", newsuuid);
        goActivity(BBSArticleDetailsActivity.class, intent);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Uses the trimmed text, so input of only spaces keeps the delete icon hidden.
        if (etSearchtextSearch.getText().toString().trim().length() > 0) {
            ibSearchtextDelete.setVisibility(View.VISIBLE);
        } else {
            ibSearchtextDelete.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only the search action submits a search. Empty input returns false, leaving the event
        // unconsumed and the keyboard open.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (StringUtils.isEmpty(etSearchtextSearch.getText().toString().trim())) {
                return false;
            } else {
                searchContent = etSearchtextSearch.getText().toString().trim();
                KeyboardUtils.hideSoftInput(SearchArticleActivity.this);
                getArticleListBySearch(1);
                return true;
            }
        }
        return false;
    }

    /**
     * 显示空布局
     *
     * @param errorCode 错误码 0网络错误 1暂无数据
     */
    private void showErrorView(int errorCode) {
        // The view becomes the adapter's empty view and replaces any earlier one. Each call
        // inflates a fresh view.
        adapter.setEmptyView(getErrorView(errorCode));
    }

    /**
     * 获取错误视图
     *
     * @param errorCode 错误码 0网络错误 1暂无数据
     */
    private View getErrorView(int errorCode) {
        // Inflated with no parent. Codes other than 0 and 1 leave the text and image as the layout
        // defines them.
        View errorView = LayoutInflater.from(mContext).inflate(R.layout.include_error_view, null);
        TextView tvError = errorView.findViewById(R.id.include_error_view_tv);
        ImageView ivError = errorView.findViewById(R.id.include_error_view_iv);

        if (errorCode == 0) {
            tvError.setText(getString(R.string.internet_terrible));
            ivError.setImageResource(R.drawable.blank02);
        } else if (errorCode == 1) {
            tvError.setText("无搜索结果～");
            ivError.setImageResource(R.drawable.blank05);
        }
        return errorView;
    }
}
