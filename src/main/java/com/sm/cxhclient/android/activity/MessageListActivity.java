/*
 * Shows the messages for the id from getUid() as a paged list with pull-to-refresh and load-more,
 * and sends a read mark when a row is tapped. initData sets up the toolbar and RecyclerView, then
 * getData(1) fetches page one. A swipe reruns getData(1), and the adapter's load-more hook calls
 * getData(2). Both modes share currentPage, which holds the next page to request. One response
 * callback then replaces or appends rows, ends paging, or installs an empty or error view.
 */
package com.sm.cxhclient.android.activity;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sm.cxhclient.R;
import com.sm.cxhclient.android.adapter.MessageListAdapter;
import com.sm.cxhclient.android.bean.MessageEntity;
import com.sm.cxhclient.android.bean.PagingEntity;
import com.sm.cxhclient.base.BaseActivity;
import com.sm.cxhclient.http.ErrorCode;
import com.sm.cxhclient.http.Interface.HttpGetPostCommonCallback;
import com.sm.cxhclient.http.NetRequest;
import com.sm.cxhclient.utils.FastJsonUtils;

import java.util.List;

public class MessageListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.activity_messagelist_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.activity_messagelist_refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right_img)
    ImageView toolbarRightImg;

    private MessageListAdapter adapter;
    /**
     * Next page to request: reset to 1 on refresh, and set to the server's page + 1 after each
     * response that reports more pages.
     */
    private int currentPage;

    @Override
    protected int initView() {
        return R.layout.activity_messagelist;
    }

    @Override
    protected void initData() {
        initToolBar();
        initRecyclerView();
        getData(1);
    }

    /**
     * refreshOrLoad is 1 for a refresh of page one and 2 for the next page; this class only ever
     * passes those two values.
     */
    private void getData(final int refreshOrLoad) {
        String id = getUid();
        // A load keeps the page stored by the last response; a refresh restarts at page 1, so it
        // discards any paging progress.
        currentPage = refreshOrLoad == 2 ? currentPage : 1;
        new NetRequest(this).getMessage(id, currentPage + "", new HttpGetPostCommonCallback() {
            @Override
            public void onStart() {
                // Only a refresh shows the swipe spinner; load-more relies on the adapter's footer
                // instead.
                if (1 == refreshOrLoad)
                    setRefreshing(true, refreshLayout);
            }

            @Override
            public void onMessageRequest(String request) {
                setRefreshing(false, refreshLayout);
                // The parsed PagingEntity carries the rows plus the page and pageAll counters used
                // below.
                PagingEntity<MessageEntity> pagingEntity = FastJsonUtils.getPerson(request, MessageEntity.class);
                final List<MessageEntity> data = pagingEntity.getData();
                if (data != null && data.size() > 0) {
                    if (refreshOrLoad == 2) {
                        adapter.addData(data);
                    } else {
                        adapter.setNewData(data);
                        // After replacing the rows, the load-more footer is reset so an earlier
                        // end or fail state does not carry over into the fresh list.
                        adapter.loadMoreComplete();
                    }
                    // The check uses the page just requested. With pageAll 3, a refresh asks for 1
                    // and stores 2. Loads then ask for 2 (storing 3) and 3, and the request for 3
                    // hits loadMoreEnd. With pageAll 1, the first refresh ends paging at once.
                    if (currentPage == pagingEntity.getPageAll()) {
                        adapter.loadMoreEnd();
                    } else {
                        // Load-more is hooked up only once a page reports more to come, so until
                        // then scrolling to the end does not call getData(2).
                        adapter.setOnLoadMoreListener(MessageListActivity.this, recyclerView);
                        currentPage = pagingEntity.getPage() + 1;
                    }
                } else {
                    // An empty page while loading more just closes paging; an empty refresh clears
                    // the rows and shows the no-messages view.
                    if (refreshOrLoad == 2)
                        adapter.loadMoreEnd();
                    else {
                        adapter.loadMoreComplete();
                        adapter.setNewData(null);
                        showErrorView(R.drawable.blank07);
                    }
                }

            }

            @Override
            public void onMessageCode(String errorCode, String msg) {
                showToast(ErrorCode.getErrorMsg(errorCode));
                // Only a load-more failure marks the footer as failed; the network-error view is
                // set as the empty view in both modes.
                if (refreshOrLoad == 2)
                    adapter.loadMoreFail();
                showErrorView(R.drawable.blank02);
            }

            @Override
            public void onFinish() {
                // Stops whichever indicator this request started: the refresh spinner for mode 1,
                // the load-more footer otherwise.
                if (refreshOrLoad == 1) {
                    setRefreshing(false, refreshLayout);
                } else {
                    adapter.loadMoreComplete();
                }
            }
        });
    }

    /**
     * Sends the read mark for one message id together with the uid; none of the callbacks act on
     * the outcome, so the list on screen is left as it is.
     */
    private void messageRead(String id) {
        new NetRequest(this).messageRead(id, getUid(), new HttpGetPostCommonCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onMessageRequest(String request) {

            }

            @Override
            public void onMessageCode(String errorCode, String msg) {
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void showErrorView(int resId) {
        adapter.setEmptyView(getErrorView(resId));
    }

    /**
     * Inflates a new error view on each call. The text is picked by drawable id: blank02 gets the
     * network-trouble string and blank07 a literal no-messages text. The image is always resId,
     * and any other id keeps the layout's own text.
     */
    private View getErrorView(int resId) {
        View errorView = LayoutInflater.from(this).inflate(R.layout.include_error_view, null);
        TextView tvError = errorView.findViewById(R.id.include_error_view_tv);
        ImageView iv_error = errorView.findViewById(R.id.include_error_view_iv);
        switch (resId) {
            case R.drawable.blank02:
                tvError.setText(getString(R.string.internet_terrible));
                break;
            case R.drawable.blank07:
                tvError.setText("还没有消息～");
                break;
        }
        iv_error.setImageResource(resId);
        return errorView;
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Reuses an existing adapter so a second call does not drop loaded rows; a new one starts
        // with no rows.
        if (ObjectUtils.isEmpty(adapter)) {
            adapter = new MessageListAdapter(null);
        }
        recyclerView.setAdapter(adapter);
        refreshLayout.setColorSchemeColors(Color.GREEN, Color.GREEN, Color.GREEN);
        refreshLayout.setOnRefreshListener(this);
        adapter.setOnItemClickListener(this);
    }


    private void initToolBar() {
        toolbarTitle.setText(getString(R.string.message));
    }

    @Override
    public void onLoadMoreRequested() {
        getData(2);
    }

    @Override
    public void onRefresh() {
        getData(1);
    }

    //click
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast matches the adapter's MessageEntity rows; the read request is skipped for a
        // null row or a blank id.
        MessageEntity messageEntity = (MessageEntity) adapter.getData().get(position);
        if (messageEntity != null) {
            if (!StringUtils.isEmpty(messageEntity.getId())) {
                messageRead(messageEntity.getId());
            }
        }
    }
}
