/*
 * Generic RecyclerView adapter for the city lists. Every row uses one layout id, and subclasses
 * fill each row in convert. One optional listener receives clicks and long clicks together with
 * the row's data item and index. setDatas swaps the list and redraws every row.
 */
package com.sm.cxhclient.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sm.cxhclient.widget.selectcity.SelectCityOnItemClickListener;
import com.sm.cxhclient.widget.selectcity.ViewHolder;

import java.util.List;

/**
 * 城市列表通用适配器，子类在convert中绑定数据
 */
public abstract class SelectCityCommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mDatas;
    private SelectCityOnItemClickListener mOnItemClickListener;

    public SelectCityCommonAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    public abstract void convert(ViewHolder holder, T t);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // 用绑定时的位置：外层加了头布局时，getAdapterPosition不是本列表的下标
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The row's parent, which is the RecyclerView holding it, is passed as the
                    // ViewGroup argument. The data item is read from mDatas at click time.
                    mOnItemClickListener.onItemClick((ViewGroup) v.getParent(), v, mDatas.get(position), position);
                }
            }
        });
        holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Without a listener this returns false, so the long press is not consumed.
                return mOnItemClickListener != null
                        && mOnItemClickListener.onItemLongClick((ViewGroup) v.getParent(), v, mDatas.get(position), position);
            }
        });
        convert(holder, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing. getItem and binding still need a
        // non-null list.
        return mDatas == null ? 0 : mDatas.size();
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }

    protected int getPosition(RecyclerView.ViewHolder viewHolder) {
        // Returns the position as the RecyclerView's own adapter sees it. When this adapter is
        // wrapped with two headers, for example, row 0 of mDatas reports 2.
        return viewHolder.getAdapterPosition();
    }

    public void setDatas(List<T> datas) {
        mDatas = datas;
        // Replaces the list reference and redraws every row; passing null shows an empty list.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(SelectCityOnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
