/*
 * Binds each news item to an item_new row: an image loaded through GlideUtils with default_06 as
 * the fallback, the title and the creation date. The fields and formatting match
 * HomeInfomationAdapter, but the layout differs and no context is kept.
 */
package com.sm.cxhclient.android.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sm.cxhclient.R;
import com.sm.cxhclient.android.bean.ActiveNewsBean;
import com.sm.cxhclient.utils.glide.GlideUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class NewAdapter extends BaseQuickAdapter<ActiveNewsBean, BaseViewHolder> {


    public NewAdapter(@Nullable List<ActiveNewsBean> data) {
        super(R.layout.item_new, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActiveNewsBean item) {
        TextView mTitle = helper.getView(R.id.tv_title);
        TextView mTime = helper.getView(R.id.tv_time);
        ImageView imageView = helper.getView(R.id.iv_img);
        GlideUtils.showAnimation(imageView,item.getImage(), R.drawable.default_06);
        // A null or empty title becomes an empty string.
        mTitle.setText(StringUtils.isEmpty(item.getTitle())?"":item.getTitle());
        // The trailing space in the pattern ends up in the displayed date.
        DateFormat dateformat1 = new SimpleDateFormat("yyyy-MM-dd ");
        mTime.setText(TimeUtils.millis2String(item.getCreatdate(),dateformat1));
    }
}
