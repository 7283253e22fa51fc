/*
 * Serves ViewPager pages from a list of BaseLazyFragment instances given at construction,
 * returning the same fragment object for a position each time. The page count follows the list's
 * size, so changing the list later requires calling notifyDataSetChanged.
 */
package com.sm.cxhclient.android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.sm.cxhclient.base.BaseLazyFragment;

import java.util.List;

/**
 * 首页底部四个tab的页面
 */
public class MainFragmentAdapter extends FragmentPagerAdapter {

    private List<BaseLazyFragment> fragments;

    public MainFragmentAdapter(FragmentManager fm, List<BaseLazyFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
