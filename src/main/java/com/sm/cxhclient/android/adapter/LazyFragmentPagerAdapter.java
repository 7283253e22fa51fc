/*
 * Abstract FragmentPagerAdapter that adds only a constructor passing the FragmentManager through;
 * subclasses provide the pages and the count.
 */
package com.sm.cxhclient.android.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 懒加载fragment的ViewPager适配器：页面数据在BaseLazyFragment第一次可见时才加载
 */
public abstract class LazyFragmentPagerAdapter extends FragmentPagerAdapter {

    public LazyFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
