/*
 * Binds one comment per list row: avatar, nickname, creation time and text. The avatar is loaded
 * through Glide with a circle-crop request. That request uses the default head drawable as both
 * its placeholder and its error image. When the comment has no head image URL, the same drawable
 * is loaded directly instead.
 */
package com.sm.cxhclient.android.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sm.cxhclient.R;
import com.sm.cxhclient.android.bean.CommentEntity;

import java.util.List;

public class ArticleCommentAdapter extends BaseQuickAdapter<CommentEntity, BaseViewHolder> {
    public ArticleCommentAdapter(@Nullable List data) {
        super(R.layout.item_activity_comment_list,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentEntity item) {
        ImageView ivHead = helper.getView(R.id.item_activity_comment_list_iv_head);
        TextView tvName = helper.getView(R.id.item_activity_comment_list_tv_name);
        TextView tvContent = helper.getView(R.id.item_activity_comment_list_tv_content);
        TextView tvTime = helper.getView(R.id.item_activity_comment_list_tv_time);
        RequestOptions options = RequestOptions.circleCropTransform();
        options = options.placeholder(R.drawable.my_icon_heard);
        options = options.error(R.drawable.my_icon_heard);
        options.centerCrop();
        // A separate Glide request for the default head is built and started into ivHead right
        // away. The same builder is then passed as the error fallback of the main request. The
        // main request's later into() on the same view supersedes this first one.
        RequestBuilder<Drawable> errorRequestBuilder = Glide.with(mContext).asDrawable();
        errorRequestBuilder.load(R.drawable.my_icon_heard).into(ivHead);

        Glide.with(mContext).load(StringUtils.isEmpty(item.getHeadimage())?R.drawable.my_icon_heard:item.getHeadimage()).apply(options).error(errorRequestBuilder).into(ivHead);
        tvName.setText(item.getNickname());
        // commoncreatedate is read as epoch milliseconds and formatted with TimeUtils' default
        // pattern.
        tvTime.setText(TimeUtils.millis2String(item.getCommoncreatedate()));
        tvContent.setText(item.getCommoncontent());
    }
}
