/*
 * Supplies a ViewPager with one pre-built lazy fragment per article category, pairing fragments
 * and categories by index. Each fragment gets its category's id as the "id" argument when
 * requested. The tab title is the category name. The page count comes from the category list, so
 * the fragment list must be at least as long as it.
 */
package com.sm.cxhclient.android.adapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.sm.cxhclient.android.bean.ArticleCategory;
import com.sm.cxhclient.base.BaseLazyFragment;

import java.util.List;

public class ArticleListFragmentAdapter extends LazyFragmentPagerAdapter {

    private List<BaseLazyFragment> fragments;
    List<ArticleCategory> articleCategories;

    public ArticleListFragmentAdapter(FragmentManager fm, List<ArticleCategory> articleCategories, List<BaseLazyFragment> fragments) {
        super(fm);
        this.fragments = fragments;
        this.articleCategories = articleCategories;
    }

    @Override
    public Fragment getItem(int position) {
        BaseLazyFragment fragment = fragments.get(position);
        // A fresh Bundle holds the category id under "id", which is how the fragment learns which
        // category it shows.
        Bundle bundle = new Bundle();
        bundle.putString("id", articleCategories.get(position).getCategoryId());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return articleCategories.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return articleCategories.get(position).getName();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }
}
