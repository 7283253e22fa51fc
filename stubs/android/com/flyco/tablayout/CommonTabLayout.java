// Small stand-in for FlycoTabLayout's CommonTabLayout (not served for the support library): text tabs that switch fragments in a container.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class CommonTabLayout extends LinearLayout {
    private ArrayList<CustomTabEntity> mTabEntitys;
    private ArrayList<Fragment> mFragments;
    private FragmentManager mFragmentManager;
    private int mCurrentTab;
    private OnTabSelectListener mListener;

    /**
     * The XML attributes are only handed to LinearLayout, so the library's tab styling attributes
     * such as indicator, text colours and icon gravity have no effect in this stub.
     */
    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntitys, FragmentActivity fa, int containerViewId, ArrayList<Fragment> fragments) {
        mFragmentManager = fa.getSupportFragmentManager();
        mFragments = fragments;
        for (Fragment fragment : fragments) {
            mFragmentManager.beginTransaction().add(containerViewId, fragment).hide(fragment).commit();
        }
        mTabEntitys = tabEntitys;
        removeAllViews();
        for (int i = 0; i < tabEntitys.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(tabEntitys.get(i).getTabTitle());
            tab.setOnClickListener(v -> {
                if (mCurrentTab != position) {
                    setCurrentTab(position);
                    if (mListener != null) mListener.onTabSelect(position);
                } else if (mListener != null) {
                    mListener.onTabReselect(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        setCurrentTab(mCurrentTab);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            CustomTabEntity entity = mTabEntitys.get(i);
            // Colours are fixed in code here and no indicator is drawn, whereas the library's
            // CommonTabLayout takes them from its attributes.
            tab.setTextColor(Color.parseColor(i == currentTab ? "#EB4B51" : "#333333"));
            tab.setCompoundDrawablesWithIntrinsicBounds(0, i == currentTab ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon(), 0, 0);
        }
        if (mFragments != null) {
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            for (int i = 0; i < mFragments.size(); i++) {
                if (i == currentTab) ft.show(mFragments.get(i));
                else ft.hide(mFragments.get(i));
            }
            ft.commit();
        }
    }
}
