/*
 * Shows the paged list of comments for one station, taken from the "stationId" intent extra, and
 * lets a logged-in user post a new one. initData sets up the RecyclerView and pull-to-refresh,
 * then loads page 1 through getCommentList. Swipe refresh calls it in mode 1 and the adapter's
 * load-more callback calls it in mode 2; both modes share the currentPage counter. A posted
 * comment goes through creatComment, whose success reloads page 1 so the new comment is listed.
 * Empty or failed loads hand the adapter an error view built by getErrorView as its empty view.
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
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sm.cxhclient.R;
import com.sm.cxhclient.android.adapter.StationCommentAdapter;
import com.sm.cxhclient.android.bean.PagingEntity;
import com.sm.cxhclient.android.bean.StationCommentEntity;
import com.sm.cxhclient.base.BaseActivity;
import com.sm.cxhclient.dialog.InputDialog;
import com.sm.cxhclient.http.ErrorCode;
import com.sm.cxhclient.http.Interface.HttpGetPostCommonCallback;
import com.sm.cxhclient.http.NetRequest;
import com.sm.cxhclient.utils.FastJsonUtils;

import java.util.List;

public class CommentStationActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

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
    @BindView(R.id.tv_send_comment)
    TextView tvSendComment;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Next page to request. A refresh resets it to 1, and each page that is not the last sets it
     * to the server's page number plus one.
     */
    private int currentPage = 1;
    /**
     * Created in initRecyclerView with no data, then filled by setNewData on refresh or extended
     * by addData on load more.
     */
    private StationCommentAdapter adapter;
    //判断来自哪
    private int fromTag;
    private String stationId;
    /**
     * Replaced by a new InputDialog on every tap of the send button.
     */
    private InputDialog dialog;

    @Override
    protected int initView() {
        return R.layout.activity_comment_station;
    }

    @Override
    protected void initData() {
        // Stays -1 when the extra is absent; GasStationDetailsActivity passes 1.
        fromTag = getIntent().getIntExtra("fromTag", -1);
        stationId = getIntent().getStringExtra("stationId");
        toolbarTitle.setText(R.string.comment);
        initRecyclerView();
        // The first load uses refresh mode, so the list starts at page 1 and replaces any data.
        getCommentList(1);
    }

    @OnClick({R.id.tv_send_comment})
    public void onViewClicked() {
        // Posting needs a login; otherwise the login screen opens and no dialog is shown.
        if (getIslogin()) {
            showDialog();
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 初始化控件
     */
    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter is built only when none exists, and it starts with no data.
        if (ObjectUtils.isEmpty(adapter)) {
            adapter = new StationCommentAdapter(null);
        }
        recyclerView.setAdapter(adapter);
        refreshLayout.setColorSchemeColors(Color.GREEN, Color.GREEN, Color.GREEN);
        refreshLayout.setOnRefreshListener(this);
    }

    /**
     * refreshOrLoad 1 means refresh, which requests page 1 and replaces the list; 2 means load
     * more, which requests currentPage and appends. Example: after page 1 of a 3-page result,
     * currentPage becomes 2, and loading page 2 sets it to 3. Page 3 equals getPageAll, so the
     * footer ends and currentPage stays 3.
     */
    private void getCommentList(final int refreshOrLoad) {
        // 刷新时从第一页开始加载
        if (refreshOrLoad == 1) {
            currentPage = 1;
        }
        new NetRequest(CommentStationActivity.this).getCommentList(currentPage, stationId, new HttpGetPostCommonCallback() {

            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onMessageRequest(String request) {
                // Stops the pull spinner as soon as a response arrives, before the list is
                // updated.
                setRefreshing(false, refreshLayout);
                PagingEntity<StationCommentEntity> commentPagingEntity = FastJsonUtils.getPerson(request, StationCommentEntity.class);
                if (commentPagingEntity != null) {
                    List<StationCommentEntity> commentEntities = commentPagingEntity.getData();
                    if (commentEntities.size() > 0) {
                        tvTitle.setVisibility(View.VISIBLE);
                        if (refreshOrLoad == 2) {
                            adapter .addData(commentEntities);
                        } else {
                            adapter .setNewData(commentEntities);
                            // A refresh can follow a finished load-more, so the footer is reset
                            // here as well as the data being replaced, before the last page ends it.
                            adapter.loadMoreComplete();
                        }
                        if (currentPage == commentPagingEntity.getPageAll()) {
                            adapter .loadMoreEnd();
                        } else {
                            // The load-more listener is attached only when a page reports further
                            // pages, so a single-page result never asks for more.
                            adapter .setOnLoadMoreListener(CommentStationActivity.this, recyclerView);
                            currentPage = commentPagingEntity.getPage() + 1;
                        }

                    } else {
                        // An empty load-more page only closes the footer, while an empty refresh
                        // clears the list and shows the no-comments view.
                        if (refreshOrLoad == 2) {
                            adapter .loadMoreEnd();
                        } else {
                            adapter .loadMoreComplete();
                            adapter .setNewData(null);
                            showErrorView(1);
                        }
                    }
                } else {
                    showErrorView(1);
                }
            }

            @Override
            public void onMessageCode(String code, String message) {
                showToast(ErrorCode.getErrorMsg(code));
                // Only a load-more failure marks the footer as failed; both modes set the network
                // error view.
                if (refreshOrLoad == 2) {
                    adapter .loadMoreFail();
                }
                showErrorView(0);
            }

            @Override
            public void onFinish() {
                dismissProgressDialog();
                // Refresh stops the spinner, and load more resets the footer state.
                if (refreshOrLoad == 1) {
                    setRefreshing(false, refreshLayout);
                } else {
                    adapter .loadMoreComplete();
                }
            }
        });
    }

    /**
     * Posts content for this station under the current uid. Success reloads page 1 so the new
     * comment is shown, and failure toasts the server's message.
     */
    private void creatComment(String content) {
        new NetRequest(this).createComment(stationId, getUid(), content, new HttpGetPostCommonCallback() {
            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onMessageRequest(String request) {
                getCommentList(1);
            }

            @Override
            public void onMessageCode(String code, String message) {
                showToast(message);
            }

            @Override
            public void onFinish() {
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void onRefresh() {
        getCommentList(1);
    }

    @Override
    public void onLoadMoreRequested() {
        getCommentList(2);
    }

    /**
     * Sets the view the adapter shows in place of an empty list.
     */
    private void showErrorView(int errorCode) {
        adapter .setEmptyView(getErrorView(errorCode));
    }

    /**
     * errorCode 0 means a network failure and 1 means there are no comments. Any other value
     * returns the layout unchanged. The title above the list is hidden when no comment is listed.
     */
    private View getErrorView(int errorCode) {
        tvTitle.setVisibility(adapter.getData().isEmpty() ? View.GONE : View.VISIBLE);
        View errorView = LayoutInflater.from(mContext).inflate(R.layout.include_error_view, null);
        TextView tvError = errorView.findViewById(R.id.include_error_view_tv);
        ImageView ivError = errorView.findViewById(R.id.include_error_view_iv);
        if (errorCode == 0) {
            tvError.setText(getString(R.string.internet_terrible));
            ivError.setImageResource(R.drawable.blank07);
        } else if(errorCode == 1){
            tvError.setText("还没有评论哦~");
            ivError.setImageResource(R.drawable.blank04);
        }
        return errorView;
    }

    /**
     * Builds a fresh input dialog each time, and the text it sends back goes straight to
     * creatComment.
     */
    private void  showDialog(){
        dialog = new InputDialog("评论", "请输入评论内容", new InputDialog.SendBackListener() {
            @Override
            public void sendBack(String inputText) {
                creatComment(inputText);
            }
        }, this);
        dialog.onCreateDialog();
        dialog.show();
    }
}
