/*
 * Shows a three-image onboarding pager and reveals a start button only while the last page is at
 * rest. initData builds one ImageView per drawable, hands the list to GuidePageAdapter and
 * registers the activity as the page listener. onPageScrolled then shows or hides the button on
 * every scroll callback. Tapping the button calls setFirst, opens MainActivity and finishes this
 * screen.
 */
package com.sm.cxhclient.android.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.sm.cxhclient.R;
import com.sm.cxhclient.android.adapter.GuidePageAdapter;
import com.sm.cxhclient.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:---引导页
 */
public class GuidePageActivity extends BaseActivity implements ViewPager.OnPageChangeListener {


    @BindView(R.id.guide_page)
    ViewPager guidePage;
    @BindView(R.id.tv_start)
    TextView tvStart;

    private List<ImageView> imagelist;

    private int curPosition;
    private int lastIndex;
    private boolean canJump;

    private GuidePageAdapter guidePageAdapters;

    @Override
    protected int initView() {
        return R.layout.activity_guide_page;
    }

    @Override
    protected void initData() {
        int[] page=new int[]{R.drawable.yindao_01, R.drawable.yindao_02, R.drawable.yindao_03};
        imagelist = new ArrayList<>();
        for (int i = 0; i < page.length; i++) {
            ImageView image=new ImageView(GuidePageActivity.this);
            image.setBackgroundResource(page[i]);
            imagelist.add(image);
        }
        // With three images this is 2, the index checked by both onPageScrolled and
        // onPageScrollStateChanged.
        lastIndex=page.length -1;
        guidePageAdapters = new GuidePageAdapter(this,imagelist);
        guidePage.setAdapter(guidePageAdapters);
        guidePage.setOnPageChangeListener(this);

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Both offsets are zero only when page 2 sits fully in place; while swiping from page 1 to
        // 2 the callbacks report position 1, and dragging back from 2 gives a nonzero offset, so
        // the button hides.
        if (position==lastIndex&&positionOffset==0&&positionOffsetPixels==0){
            tvStart.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.first_time_in_anim);
            tvStart.startAnimation(animation);
            // The listener is set again on each matching callback and removed in the else branch,
            // so the hidden button cannot start the app.
            tvStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setFirst();
                    startActivity(new Intent(GuidePageActivity.this, MainActivity.class));
                    finish();
                }
            });
        }else {
            tvStart.setVisibility(View.INVISIBLE);
            tvStart.setOnClickListener(null);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Recorded so onPageScrollStateChanged can tell whether a drag began on the last page.
        curPosition=position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // canJump is true only while the user is dragging from the last page.
        canJump=state==ViewPager.SCROLL_STATE_DRAGGING&&curPosition==lastIndex;
    }
}
