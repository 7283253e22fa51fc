/*
 * Wraps another RecyclerView adapter and places header rows before its items. Each header is keyed
 * by its position and inflated from its layout id, which also serves as its view type. Positions
 * below the header count go to the header binder that subclasses supply. Later positions are
 * shifted down by that count and passed to the inner adapter.
 */
package com.sm.cxhclient.android.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.sm.cxhclient.widget.selectcity.ViewHolder;

/**
 * 给列表加头布局：头布局的viewType即其layoutId，其余位置交给被包装的adapter
 */
public abstract class HeaderRecyclerAndFooterWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private RecyclerView.Adapter mInnerAdapter;
    private SparseIntArray mHeaderLayouts = new SparseIntArray();
    private SparseArray<Object> mHeaderModels = new SparseArray<>();

    public HeaderRecyclerAndFooterWrapperAdapter(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
    }

    protected abstract void onBindHeaderHolder(ViewHolder holder, int headerPos, int layoutId, Object model);

    /**
     * Headers are read back by position 0 up to count−1, so positions must be filled contiguously
     * from 0. Setting the same position again replaces its layout and model.
     */
    public void setHeaderView(int pos, int layoutId, Object model) {
        mHeaderLayouts.put(pos, layoutId);
        mHeaderModels.put(pos, model);
    }

    public int getHeaderViewCount() {
        return mHeaderLayouts.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderViewCount()) {
            // Example: with two headers, position 1 returns the layout id of header 1, and
            // position 2 asks the inner adapter for the type of its item 0.
            return mHeaderLayouts.get(position);
        }
        return mInnerAdapter.getItemViewType(position - getHeaderViewCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type equal to a header layout id is treated as a header, so the inner adapter's
        // view types must not equal those ids.
        if (mHeaderLayouts.indexOfValue(viewType) >= 0) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < getHeaderViewCount()) {
            onBindHeaderHolder((ViewHolder) holder, position, mHeaderLayouts.get(position), mHeaderModels.get(position));
        } else {
            mInnerAdapter.onBindViewHolder(holder, position - getHeaderViewCount());
        }
    }

    @Override
    public int getItemCount() {
        return getHeaderViewCount() + mInnerAdapter.getItemCount();
    }
}
