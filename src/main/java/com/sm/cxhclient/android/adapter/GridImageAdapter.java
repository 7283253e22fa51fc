/*
 * Shows picked images in a grid of RecyclerView cells. When adding is allowed, it appends one
 * extra cell that works as an add button until selectMax images are present. The caller supplies
 * the image list with setList, the add callback through the constructor and item taps through
 * setOnItemClickListener. The add cell always sits at index list.size(), after every image.
 */
package com.sm.cxhclient.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.sm.cxhclient.R;
import com.sm.cxhclient.utils.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片九宫格，可添加时最后一格为添加按钮
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    private Context mContext;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Cap on images; once list.size() reaches it, the add cell is dropped from the count. The
     * default is 9.
     */
    private int selectMax = 9;
    private boolean canAdd;
    private onAddPicClickListener mOnAddPicClickListener;
    private OnItemClickListener mItemClickListener;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public GridImageAdapter(Context context, onAddPicClickListener onAddPicClickListener, boolean canAdd) {
        mContext = context;
        mOnAddPicClickListener = onAddPicClickListener;
        this.canAdd = canAdd;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        // Stores the caller's list reference and does not notify the adapter, so the caller must
        // refresh it after setting or changing the list.
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    /**
     * True only for the cell right after the last image. When the list is full, the count excludes
     * that index, so it is never bound. For example, with 9 images and selectMax 9 the count is 9,
     * positions run 0 to 8, and none equals 9.
     */
    private boolean isAddItem(int position) {
        return canAdd && position == list.size();
    }

    @Override
    public int getItemCount() {
        // Example: with canAdd, 3 images and selectMax 9, there are 4 cells and index 3 is the add
        // cell. With 9 images there are 9 cells and no add cell. If selectMax drops below
        // list.size(), every image is still shown.
        return canAdd && list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_grid_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (isAddItem(position)) {
            // Cancels any image load still pending on this recycled holder, so a late image cannot
            // replace the add icon.
            Glide.with(mContext).clear(holder.ivImg);
            holder.ivImg.setScaleType(ImageView.ScaleType.CENTER);
            holder.ivImg.setImageResource(android.R.drawable.ic_input_add);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The add callback comes from the constructor and is called without a null
                    // check, so it must be non-null whenever canAdd is true.
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
        } else {
            holder.ivImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideUtils.showPlaceholder(mContext, holder.ivImg, list.get(position).getPath(), R.drawable.default_04);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured at bind time. setOnItemClickListener must be called
                    // before any image cell is tapped, because the listener is used without a null
                    // check.
                    mItemClickListener.onItemClick(position, v);
                }
            });
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImg;

        ViewHolder(View itemView) {
            super(itemView);
            // The cast requires the root view of item_grid_image to be an ImageView itself.
            ivImg = (ImageView) itemView;
        }
    }
}
