/*
 * Binds one article per row: author avatar, nickname, update time, title, read count and up to
 * three thumbnails. newsphoto is a comma-separated URL list, and its length picks the image
 * layout. An empty list hides every image group, one URL shows the single image, two show the
 * two-image row, and three or more show the three-image row. Rows are recycled, so each branch
 * sets the visibility of all three groups explicitly; this keeps a previous item's layout from
 * showing through.
 */
package com.sm.cxhclient.android.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sm.cxhclient.R;
import com.sm.cxhclient.android.bean.ArticleEntity;
import com.sm.cxhclient.utils.glide.GlideUtils;

import java.util.List;

public class ArticleListAdapter extends BaseQuickAdapter<ArticleEntity, BaseViewHolder> {
    public ArticleListAdapter(@Nullable List data) {
        super(R.layout.item_fragment_article_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleEntity item) {
        ImageView ivHead = helper.getView(R.id.item_fragment_article_list_iv_head);
        TextView tvName = helper.getView(R.id.item_fragment_article_list_tv_name);
        TextView tvTime = helper.getView(R.id.item_fragment_article_list_tv_time);
        TextView tvContent = helper.getView(R.id.item_fragment_article_list_tv_content);
        ImageView iv1 = helper.getView(R.id.item_fragment_article_list_iv1);
        LinearLayout ll2 = helper.getView(R.id.item_fragment_article_list_ll2);
        ImageView ivll21 = helper.getView(R.id.item_fragment_article_list_ll2_iv1);
        ImageView ivll22 = helper.getView(R.id.item_fragment_article_list_ll2_iv2);
        LinearLayout ll3 = helper.getView(R.id.item_fragment_article_list_ll3);
        ImageView ivll31 = helper.getView(R.id.item_fragment_article_list_ll3_iv1);
        ImageView ivll32 = helper.getView(R.id.item_fragment_article_list_ll3_iv2);
        ImageView ivll33 = helper.getView(R.id.item_fragment_article_list_ll3_iv3);
        TextView tvReadCount = helper.getView(R.id.item_fragment_article_list_tv_read_count);
        RequestOptions options = RequestOptions.circleCropTransform();
        options = options.placeholder(R.drawable.my_icon_heard);
        options = options.error(R.drawable.my_icon_heard);
        options.centerCrop();
        // A default-head request is built and started into ivHead, then reused as the error
        // fallback of the avatar request. The later into() on the same view supersedes it.
        RequestBuilder<Drawable> errorRequestBuilder = Glide.with(mContext).asDrawable();
        errorRequestBuilder.load(R.drawable.my_icon_heard).into(ivHead);

        Glide.with(mContext).load(StringUtils.isEmpty(item.getHeadimage())?R.drawable.my_icon_heard:item.getHeadimage()).apply(options).error(errorRequestBuilder).into(ivHead);
        tvName.setText(item.getNickname());
        // newsupdatetime is read as epoch milliseconds and formatted with TimeUtils' default
        // pattern.
        tvTime.setText(TimeUtils.millis2String(item.getNewsupdatetime()));
        tvContent.setText(item.getNewstitle());
        //根据图片数量显示不同样式
        String imgUrls = item.getNewsphoto();
        // TextUtils.isEmpty is true for both null and "", so an article with no photo field hides
        // every image view.
        if (TextUtils.isEmpty(imgUrls)) {
            iv1.setVisibility(View.GONE);
            ll2.setVisibility(View.GONE);
            ll3.setVisibility(View.GONE);
        } else {
            // Example: "a.jpg,b.jpg" splits into 2 URLs and selects the two-image row.
            // String.split drops trailing empty strings, so "a.jpg," yields length 1 and shows the
            // single image.
            String[] urls = imgUrls.split(",");
            if (urls.length == 1) {
                iv1.setVisibility(View.VISIBLE);
                ll2.setVisibility(View.GONE);
                ll3.setVisibility(View.GONE);
                // Every thumbnail uses the same default_04 fallback and the same rounding argument
                // of 5.
                GlideUtils.showRound(iv1, urls[0], R.drawable.default_04, 5);
            } else if (urls.length == 2) {
                iv1.setVisibility(View.GONE);
                ll2.setVisibility(View.VISIBLE);
                ll3.setVisibility(View.GONE);
                GlideUtils.showRound(ivll21, urls[0], R.drawable.default_04, 5);
                GlideUtils.showRound(ivll22, urls[1], R.drawable.default_04, 5);
            } else {
                iv1.setVisibility(View.GONE);
                ll2.setVisibility(View.GONE);
                ll3.setVisibility(View.VISIBLE);
                GlideUtils.showRound(ivll31, urls[0], R.drawable.default_04, 5);
                GlideUtils.showRound(ivll32, urls[1], R.drawable.default_04, 5);
                GlideUtils.showRound(ivll33, urls[2], R.drawable.default_04, 5);
            }
        }
        // The read count is concatenated in front of the view-count label.
        tvReadCount.setText(item.getLooknum() + "浏览");
    }
}
