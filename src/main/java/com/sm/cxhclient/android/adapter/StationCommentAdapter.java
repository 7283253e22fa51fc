/*
 * Binds each StationCommentEntity to an item_activity_comment_list row. Each row gets a circular
 * avatar loaded with Glide, the nickname, the comment text, the creation time formatted from
 * milliseconds, and a star rating.
 */
package com.sm.cxhclient.android.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sm.cxhclient.R;
import com.sm.cxhclient.android.bean.StationCommentEntity;
import com.sm.cxhclient.utils.StringUtil;

import java.util.List;

public class StationCommentAdapter extends BaseQuickAdapter<StationCommentEntity, BaseViewHolder> {

    public StationCommentAdapter(@Nullable List<StationCommentEntity> data) {
        super(R.layout.item_activity_comment_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StationCommentEntity bean) {
        ImageView ivHead = helper.getView(R.id.item_activity_comment_list_iv_head);
        TextView tvName = helper.getView(R.id.item_activity_comment_list_tv_name);
        TextView tvContent = helper.getView(R.id.item_activity_comment_list_tv_content);
        TextView tvTime = helper.getView(R.id.item_activity_comment_list_tv_time);
        // Placeholder and error both use the default avatar, so an empty, slow or failing image
        // URL never leaves the avatar blank.
        RequestOptions options = RequestOptions.circleCropTransform();
        options = options.placeholder(R.drawable.my_icon_heard);
        options = options.error(R.drawable.my_icon_heard);
        options.centerCrop();
        RequestBuilder<Drawable> requestBuilder = Glide.with(mContext).asDrawable();
        // Loads the default avatar into the view first; the request on the next line targets the
        // same view and replaces it.
        requestBuilder.load(R.drawable.my_icon_heard).into(ivHead);
        // An empty head image URL falls back to the drawable id. Both branches are cast to Object
        // so the ternary has one type for load(Object), and requestBuilder is the fallback request
        // Glide runs if this load fails.
        Glide.with(mContext).load(StringUtils.isEmpty(bean.getHeadImage()) ? (Object) R.drawable.my_icon_heard : (Object) bean.getHeadImage()).apply(options).error(requestBuilder).into(ivHead);
        tvName.setText(bean.getNickName());
        tvTime.setText(TimeUtils.millis2String(bean.getCreateDate()));
        tvContent.setText(bean.getCommonContent());
        RatingBar ratingBar = helper.getView(R.id.ratingBar_detail_pl);
        // A score that StringUtil.isNotEmpty rejects becomes 0, which shows no filled stars.
        ratingBar.setRating(StringUtil.isNotEmpty(bean.getScore()) ? bean.getScore() : 0);

    }
}
