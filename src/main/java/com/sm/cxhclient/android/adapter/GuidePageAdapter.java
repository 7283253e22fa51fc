/*
 * Pages a fixed list of prebuilt ImageViews in a ViewPager. It adds a view to the container when
 * its page is created and removes it when the page is destroyed. The view itself is the page key,
 * and isViewFromObject compares keys by identity.
 */
package com.sm.cxhclient.android.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 引导页图片
 */
public class GuidePageAdapter extends PagerAdapter {

    private List<ImageView> imageViews;

    public GuidePageAdapter(Context context, List<ImageView> imageViews) {
        this.imageViews = imageViews;
    }

    @Override
    public int getCount() {
        return imageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(imageViews.get(position));
        return imageViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes by position rather than by the passed object; both are the same view, because
        // instantiateItem returned that list entry.
        container.removeView(imageViews.get(position));
    }
}
