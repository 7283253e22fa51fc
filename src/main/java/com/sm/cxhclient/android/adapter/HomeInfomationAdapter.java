/*
 * Binds each news item on the home screen to an item_home_infomation row showing an image, a title
 * and a creation date. The image is loaded through GlideUtils with default_06 as the fallback.
 * NewAdapter renders the same ActiveNewsBean fields into a different layout.
 */
package com.sm.cxhclient.android.adapter;

import android.content.Context;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sm.cxhclient.R;
import com.sm.cxhclient.android.bean.ActiveNewsBean;
import com.sm.cxhclient.utils.glide.GlideUtils;
import com.sm.cxhclient.view.imageview.RCImageView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class HomeInfomationAdapter extends BaseQuickAdapter<ActiveNewsBean, BaseViewHolder> {

    private Context myContext;

    public HomeInfomationAdapter(List<ActiveNewsBean> data, Context context) {
        super(R.layout.item_home_infomation, data);
        this.myContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ActiveNewsBean item) {

        RCImageView imageView = helper.getView(R.id.iv_img);
        TextView mTitle = helper.getView(R.id.et_title);
        helper.getView(R.id.tv_tab);
        TextView mTime = helper.getView(R.id.tv_time);
        GlideUtils.showAnimation(imageView,item.getImage(), R.drawable.default_06);
        // A null or empty title is shown as an empty string rather than passed to setText.
        mTitle.setText(StringUtils.isEmpty(item.getTitle())?"":item.getTitle());
        // The pattern ends in a space, so the rendered date text carries a trailing space.
        DateFormat dateformat1 = new SimpleDateFormat("yyyy-MM-dd ");
        mTime.setText(TimeUtils.millis2String(item.getCreatdate(),dateformat1));

    }
}
