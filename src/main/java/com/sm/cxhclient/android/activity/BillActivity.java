/*
 * Shows the bill screen: a three-tab bar whose tabs swap three bill fragments into a frame
 * container. BaseActivity takes the layout from initView(), and initData() then sets the title and
 * builds the tabs. Tab titles and fragments are paired by list index, so their order must match.
 */
package com.sm.cxhclient.android.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.sm.cxhclient.R;
import com.sm.cxhclient.android.bean.TabEntity;
import com.sm.cxhclient.android.fragment.BillDisburseFragment;
import com.sm.cxhclient.android.fragment.BillOtherFragment;
import com.sm.cxhclient.android.fragment.BillPayFragment;
import com.sm.cxhclient.base.BaseActivity;

import java.util.ArrayList;

public class BillActivity extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right_tv)
    TextView toolbarRightTv;
    @BindView(R.id.toolbar_right_img)
    ImageView toolbarRightImg;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tabLayout)
    CommonTabLayout tabLayout;
    @BindView(R.id.fl_change)
    FrameLayout flChange;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Titles in tab order: index i labels mFragments.get(i), so 充值 goes with BillPayFragment, 支出
     * with BillDisburseFragment and 其他 with BillOtherFragment.
     */
    private String[] mTitles = {"充值", "支出", "其他"};

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    protected int initView() {
        return R.layout.activity_bill;
    }

    @Override
    protected void initData() {
        toolbarTitle.setText(R.string.myBill);
        initTabLayout();
    }

    private void initTabLayout() {
        // One empty Bundle instance is passed to all three fragments.
        Bundle bundle = new Bundle();
        mFragments.add(BillPayFragment.newInstance(bundle));
        mFragments.add(BillDisburseFragment.newInstance(bundle));
        mFragments.add(BillOtherFragment.newInstance(bundle));
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }
        // The tab layout pairs each entity with the fragment at the same index and shows the
        // selected fragment inside fl_change.
        tabLayout.setTabData(mTabEntities, this, R.id.fl_change, mFragments);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // Opens on the first tab, the one backed by BillPayFragment.
        tabLayout.setCurrentTab(0);
    }
}
