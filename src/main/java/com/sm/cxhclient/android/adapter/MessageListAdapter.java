/*
 * Shows each message's content and its creation time, formatted as "yyyy-MM-dd HH:mm:ss", in a
 * message list row.
 */
package com.sm.cxhclient.android.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sm.cxhclient.R;
import com.sm.cxhclient.android.bean.MessageEntity;

import java.text.SimpleDateFormat;
import java.util.List;

public class MessageListAdapter extends BaseQuickAdapter<MessageEntity, BaseViewHolder> {

    public MessageListAdapter(@Nullable List data) {
        super(R.layout.item_activity_message_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageEntity item) {
        TextView content = helper.getView(R.id.tv_content);
        content.setText(item.getContent());
        TextView time = helper.getView(R.id.tv_time_message);
        SimpleDateFormat sdf =   new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
        // DateFormat.format(Object) accepts a Date or a Number of epoch milliseconds, so
        // createDate must be one of those types.
        time.setText(sdf.format(item.getCreateDate()));
    }
}
