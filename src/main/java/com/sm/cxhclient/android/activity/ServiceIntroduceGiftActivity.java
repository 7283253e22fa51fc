/*
 * Shows a static introduction screen: initView supplies the layout, and initData does no work, so
 * the bound toolbar views keep whatever the layout sets.
 */
package com.sm.cxhclient.android.activity;

import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sm.cxhclient.R;
import com.sm.cxhclient.base.BaseActivity;

public class ServiceIntroduceGiftActivity extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_left_tv)
    TextView toolbarLeftTv;
    @BindView(R.id.toolbar_left_img)
    ImageView toolbarLeftImg;
    @BindView(R.id.toolbar_right_tv)
    TextView toolbarRightTv;
    @BindView(R.id.toolbar_right_img)
    ImageView toolbarRightImg;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_ll)
    LinearLayout toolbarLl;

    @Override
    protected int initView() {
        return R.layout.activity_service_introduce_gift;
    }

    /**
     * Nothing to load or wire up here; the screen's content comes from its layout.
     */
    @Override
    protected void initData() {

    }
}
