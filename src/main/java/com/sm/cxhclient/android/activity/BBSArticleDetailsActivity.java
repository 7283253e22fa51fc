/*
 * Shows one forum article identified by the newsuuid intent extra and lets the user reply to it.
 * initData builds a three-column image grid, then fetches the details. On success it writes the
 * title (HTML-escaped) and the content into two WebViews, loads the avatar, shows the view count
 * plus one and then reports the view, and fills the grid from the comma-separated photo list.
 * Replies go through an InputDialog into submitComment, which raises the shown comment count on
 * success. articleEntity, newsuuid and the grid list selectList are shared by these steps.
 */
package com.sm.cxhclient.android.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.sm.cxhclient.R;
import com.sm.cxhclient.android.adapter.GridImageAdapter;
import com.sm.cxhclient.android.bean.ArticleEntity;
import com.sm.cxhclient.base.BaseActivity;
import com.sm.cxhclient.dialog.InputDialog;
import com.sm.cxhclient.http.ErrorCode;
import com.sm.cxhclient.http.Interface.HttpGetPostCommonCallback;
import com.sm.cxhclient.http.NetRequest;
import com.sm.cxhclient.utils.FastJsonUtils;
import com.sm.cxhclient.widget.recyclerview.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class BBSArticleDetailsActivity extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.activity_bbs_article_details_tv_title)
    WebView tvTitle;
    @BindView(R.id.activity_bbs_article_details_iv_head)
    ImageView ivHead;
    @BindView(R.id.activity_bbs_article_details_tv_name)
    TextView tvNickName;
    @BindView(R.id.activity_bbs_article_details_tv_time_and_look)
    TextView tvLookAndTime;
    @BindView(R.id.activity_post_article_tv_content)
    WebView webView;
    @BindView(R.id.activity_bbs_article_details_recyclerview)
    RecyclerView recyclerView;
    private GridImageAdapter adapter;
    /**
     * The same list object is handed to the adapter, so appending here and notifying refreshes the
     * grid.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    @BindView(R.id.activity_bbs_article_details_tv_comment)
    TextView tvComment;
    /**
     * Null until the details reply arrives; submitComment checks this before updating the count.
     */
    private ArticleEntity articleEntity;
    /**
     * Recreated on each showDialog; the error path of submitComment shows it again.
     */
    private InputDialog dialog;
    /**
     * Article id from the intent; used for details, view count, comments and the CommentActivity
     * hand-off.
     */
    String newsuuid;
    @Override
    protected int initView() {
        return R.layout.activity_bbs_article_details;
    }

    @Override
    protected void initData() {
        toolbarTitle.setText("社区详情");
        newsuuid = getIntent().getStringExtra("newsuuid");
        initRecyclerView();
        getArticleDetails();
    }
    private void initRecyclerView() {
        // Nested scrolling is off and the full-height grid manager is used, so the grid scrolls
        // with the page instead of by itself.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);

        // The add-picture callback does nothing; this grid only displays the article's images, up
        // to 9.
        adapter = new GridImageAdapter(this, new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
            }
        },false);
        adapter.setList(selectList);
        adapter.setSelectMax(9);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Only when the picture type maps to 1 does a tap open the external preview at
                // that position; other types are ignored.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    if (mediaType == 1) {
                        // 预览图片
                        PictureSelector.create(BBSArticleDetailsActivity.this)
                                .themeStyle(R.style.picture_default_style)
                                .openExternalPreview(position, selectList);
                    }
                }
            }
        });
    }
    /*
     * Describe:获取文章详情
     */
    private void getArticleDetails() {
        new NetRequest(this).getArticleDetails( newsuuid,new HttpGetPostCommonCallback() {
            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onMessageRequest(String body) {
                articleEntity = FastJsonUtils.getPerson(body, ArticleEntity.class);
                // The title is escaped with htmlEncode, so markup shows as text; String.valueOf
                // turns a null title into "null". The content is inserted as raw HTML in the same
                // paragraph wrapper.
                tvTitle.loadDataWithBaseURL(null, HTML_TEXT_START + "<strong>" + TextUtils.htmlEncode(String.valueOf(articleEntity.getNewstitle())) + "</strong>" + HTML_TEXT_END, "text/html", "UTF-8", null);
                webView.loadDataWithBaseURL(null, HTML_TEXT_START + articleEntity.getNewscontent() + HTML_TEXT_END, "text/html", "UTF-8", null);

                //圆形加载
                RequestOptions options = RequestOptions.circleCropTransform();
                //占位符
                options = options.placeholder(R.drawable.my_icon_heard);
                //异常符
                options = options.error(R.drawable.my_icon_heard);
                options.centerCrop();

                // A plain request first puts the default head into ivHead and then serves as the
                // error fallback of the main load.
                RequestBuilder<Drawable> errorRequest = Glide
                        .with((Context) mContext)
                        .asDrawable();
                errorRequest.load(R.drawable.my_icon_heard).into(ivHead);
                Glide.with(BBSArticleDetailsActivity.this)
                        .load(StringUtils.isEmpty(articleEntity.getHeadimage()) ? R.drawable.my_icon_heard : articleEntity.getHeadimage())
                        .apply(options)
                        .error(errorRequest)
                        .into(ivHead);
                tvNickName.setText(articleEntity.getNickname());
                // Shows looknum + 1 to match the view counted next, e.g. looknum 41 gives "42浏览 /
                // " followed by the update time formatted from milliseconds.
                tvLookAndTime.setText((articleEntity.getLooknum() + 1) + "浏览 / " + TimeUtils.millis2String(articleEntity.getNewsupdatetime()));
                //取到详情后再加浏览量，显示的浏览量才是加1后的
                addViewNum();
                tvComment.setText("" + articleEntity.getCommoncount());
                String newsphoto = articleEntity.getNewsphoto();
                if (TextUtils.isEmpty(newsphoto)) {
                    recyclerView.setVisibility(View.GONE);
                } else {
                    // Java's split drops trailing empty strings, so "a.jpg,b.jpg" gives two images
                    // while "," gives an empty array and hides the grid.
                    String[] imageUrl = newsphoto.split(",");
                    if (imageUrl.length > 0) {

                        for (int i = 0; i < imageUrl.length; i++) {
                            LocalMedia localMedia = new LocalMedia();
                            localMedia.setPath(imageUrl[i]);
                            selectList.add(localMedia);
                        }
                        adapter.setList(selectList);
                        adapter.notifyDataSetChanged();
                    } else {
                        recyclerView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onMessageCode(String code, String errorMsg) {
                // The server code is mapped to a readable message.
                showToast(ErrorCode.getErrorMsg(code));
            }

            @Override
            public void onFinish() {
                dismissProgressDialog();
            }
        });
    }
    @OnClick({R.id.activity_bbs_article_details_ll_comment, R.id.activity_bbs_article_details_tv_showdialog})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_bbs_article_details_ll_comment:
                Intent intent = new Intent();
                intent.putExtra("newsuuid", newsuuid);
                goActivity(CommentActivity.class, intent);
                break;
            case R.id.activity_bbs_article_details_tv_showdialog:
                showDialog();
                break;
        }
    }
    /*
     * Describe:弹出dialog
     */
    private void showDialog() {
        // The dialog's send callback passes the typed text straight to submitComment.
        dialog = new InputDialog("回帖", "请输入回帖内容", new InputDialog.SendBackListener() {
            @Override
            public void sendBack(String inputText) {
                submitComment(inputText);
            }

        }, this);
        // The dialog content is built before it is shown.
        dialog.onCreateDialog();
        dialog.show();
    }
    /**
     * Checks text, logged-in user id and article id in that order; each failure toasts and sends
     * nothing.
     */
    private void submitComment(String commnet) {
        if (TextUtils.isEmpty(commnet)) {
            ToastUtils.showShort("评论内容为空");
            return;
        }
        String userId = getUid();
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.showShort("请先登录");
            return;
        }
        if (TextUtils.isEmpty(newsuuid)) {
            ToastUtils.showShort("文章id为空");
            return;
        }
        new NetRequest(this).addComment(newsuuid,userId,commnet,new HttpGetPostCommonCallback() {
            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onMessageRequest(String body) {
                //详情没取到时没有评论数可加
                if (articleEntity != null) {
                    // commoncount is kept as a string, so it is parsed, incremented and stored
                    // back, e.g. "5" becomes "6".
                    articleEntity.setCommoncount("" + (Integer.parseInt(articleEntity.getCommoncount()) + 1));
                    tvComment.setText("" + articleEntity.getCommoncount());
                }
                ToastUtils.showShort("评论成功");
            }

            @Override
            public void onMessageCode(String code, String errorMsg) {
                showToast(ErrorCode.getErrorMsg(code));
                // Reopens the input dialog after a failure so the user can retry.
                dialog.show();
            }

            @Override
            public void onFinish() {
                dismissProgressDialog();
            }
        });
    }
    /***
     * Describe:浏览量加1
     */
    private void addViewNum() {
        if (TextUtils.isEmpty(newsuuid)) {
            ToastUtils.showShort("文章id为空");
            return;
        }
        // A successful reply is ignored; only errors are shown to the user.
        new NetRequest(this).addViewNum(newsuuid,new HttpGetPostCommonCallback() {
            @Override
            public void onStart() {
            }
            @Override
            public void onMessageRequest(String body) {
            }
            @Override
            public void onMessageCode(String code, String errorMsg) {
                showToast(ErrorCode.getErrorMsg(code));
            }
            @Override
            public void onFinish() {
            }
        });
    }
    /**
     * Paragraph wrapper shared by the title and content WebViews; HTML_TEXT_END closes it.
     */
    private final String HTML_TEXT_START = "<p style=\"font-family:微软雅黑;letter-spacing:1px;font-size:16px;line-height:25px; \">";
    private final String HTML_TEXT_END = "</p>";
}
