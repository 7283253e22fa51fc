// Small stand-in for SuspensionIndexBar's SuspensionDecoration (library not served): a title row above each new index tag, the current one pinned on top.
package com.mcxtzhang.indexlib.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

public class SuspensionDecoration extends RecyclerView.ItemDecoration {
    private List<? extends BaseIndexPinyinBean> mDatas;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mTitleHeight, mColorTitleBg, mColorTitleFont, mHeaderViewCount;
    private final int mPaddingLeft;

    /**
     * Unlike the library, which sets its own default title height, colours and font size, this
     * stub leaves them at zero until the setters are called.
     */
    public SuspensionDecoration(Context context, List<? extends BaseIndexPinyinBean> datas) {
        mDatas = datas;
        mPaddingLeft = (int) (10 * context.getResources().getDisplayMetrics().density);
    }

    public SuspensionDecoration setmTitleHeight(int mTitleHeight) {
        this.mTitleHeight = mTitleHeight;
        return this;
    }

    public SuspensionDecoration setColorTitleBg(int colorTitleBg) {
        mColorTitleBg = colorTitleBg;
        return this;
    }

    public SuspensionDecoration setTitleFontSize(int titleFontSize) {
        mPaint.setTextSize(titleFontSize);
        return this;
    }

    public SuspensionDecoration setColorTitleFont(int colorTitleFont) {
        mColorTitleFont = colorTitleFont;
        return this;
    }

    public SuspensionDecoration setHeaderViewCount(int headerViewCount) {
        mHeaderViewCount = headerViewCount;
        return this;
    }

    public SuspensionDecoration setmDatas(List<? extends BaseIndexPinyinBean> mDatas) {
        this.mDatas = mDatas;
        return this;
    }

    private boolean hasTitle(int position) {
        if (position < 0 || position >= mDatas.size() || !mDatas.get(position).isShowSuspension()) return false;
        String tag = mDatas.get(position).getSuspensionTag();
        return tag != null && (position == 0 || !tag.equals(mDatas.get(position - 1).getSuspensionTag()));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (hasTitle(parent.getChildAdapterPosition(view) - mHeaderViewCount)) outRect.set(0, mTitleHeight, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child) - mHeaderViewCount;
            if (hasTitle(position)) drawTitle(c, parent, child.getTop() - mTitleHeight, position);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildCount() == 0) return;
        int position = parent.getChildAdapterPosition(parent.getChildAt(0)) - mHeaderViewCount;
        // Unlike the library, this pinned title is not pushed up as the next group's title
        // arrives, and rows with isShowSuspension false still get one.
        if (position >= 0 && position < mDatas.size() && mDatas.get(position).getSuspensionTag() != null) {
            drawTitle(c, parent, parent.getPaddingTop(), position);
        }
    }

    private void drawTitle(Canvas c, RecyclerView parent, int top, int position) {
        mPaint.setColor(mColorTitleBg);
        c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mTitleHeight, mPaint);
        mPaint.setColor(mColorTitleFont);
        c.drawText(mDatas.get(position).getSuspensionTag(), parent.getPaddingLeft() + mPaddingLeft,
                top + (mTitleHeight - mPaint.ascent() - mPaint.descent()) / 2, mPaint);
    }
}
