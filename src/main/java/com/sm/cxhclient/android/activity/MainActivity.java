/*
 * Hosts four fragments in a NoScrollViewPager and drives them from a TabLayout whose tabs use
 * custom views. currentTabSelect is the shared index: tab selection first restyles the old tab,
 * then updates the index, then restyles the new tab and moves the pager. initData sets up the
 * pager before the tabs, because selectTab moves the pager. It also asks the server for version
 * info and hands the result to UpdateAppUtils.
 */
package com.sm.cxhclient.android.activity;

import android.content.res.TypedArray;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.sm.cxhclient.R;
import com.sm.cxhclient.android.adapter.MainFragmentAdapter;
import com.sm.cxhclient.android.bean.AppUpdateInfoBean;
import com.sm.cxhclient.android.bean.UpdateBean;
import com.sm.cxhclient.android.fragment.GasFragmenmt;
import com.sm.cxhclient.android.fragment.HomePageFragmenmt;
import com.sm.cxhclient.android.fragment.MaintenanceFragmenmt;
import com.sm.cxhclient.android.fragment.MineFragment;
import com.sm.cxhclient.base.BaseActivity;
import com.sm.cxhclient.base.BaseLazyFragment;
import com.sm.cxhclient.http.ErrorCode;
import com.sm.cxhclient.http.Interface.HttpGetPostCommonCallback;
import com.sm.cxhclient.http.NetRequest;
import com.sm.cxhclient.utils.FastJsonUtils;
import com.sm.cxhclient.view.viewpager.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import util.UpdateAppUtils;

public class MainActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.activity_main_viewpager)
    NoScrollViewPager viewPager;
    @BindView(R.id.activity_main_tablayout)
    TabLayout tablayout;
    private HomePageFragmenmt homePageFragmenmt;
    private GasFragmenmt gasFragmenmt;
    private MaintenanceFragmenmt maintenanceFragmenmt;
    private MineFragment mineFragment;
    /**
     * Labels and both icon arrays are indexed by tab position, so their order must match the order
     * of the fragments added in initViewPager.
     */
    private String[] strsBottom;
    private TypedArray typedArrayBottomSelectedPic;
    private TypedArray typedArrayBottomUnSelectedPic;
    //当前选中哪个
    private int currentTabSelect;
    private MainFragmentAdapter pagerAdapter;


    @Override
    protected int initView() {
        return R.layout.activity_main;
    }


    @Override
    protected void initData() {
        // The adapter must be attached before initTablayout, whose final selectTab call sets the
        // pager's current item.
        initViewPager();
        initTablayout();
        initListener();
        //版本检查更新
        checkUpdate();
    }

    //检查更新
    private void checkUpdate() {
        // Requests the update record stored under the key "APP_YH"; onStart and onFinish do
        // nothing, so no progress dialog appears.
        new NetRequest(mContext).updateApp("APP_YH", new HttpGetPostCommonCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onMessageRequest(String request) {
                // The response is parsed twice: its dictionaryValue is itself a JSON string that
                // is parsed into UpdateBean.
                AppUpdateInfoBean updateInfoBean = FastJsonUtils.getPerson(request, AppUpdateInfoBean.class);
                String dictionaryValue = updateInfoBean.getDictionaryValue();
                UpdateBean updateBean = FastJsonUtils.getPerson(dictionaryValue, UpdateBean.class);
                String  versionCode = updateBean.getEditionCode();

                // The edition code must be an integer string. The update is forced only when
                // mandatory equals "1".
                UpdateAppUtils
                        .from(MainActivity.this)
                        .serverVersionCode(Integer.parseInt(versionCode))
                        .apkPath(updateBean.getEdtionUrl())
                        .updateInfo(updateBean.getEditionContent())
                        .isForce(updateBean.getMandatory().equals("1"))
                        .update();
            }

            @Override
            public void onMessageCode(String code, String message) {
                // The toast text comes from ErrorCode.getErrorMsg for the returned code, not from
                // the server's message.
                ToastUtils.showShort(ErrorCode.getErrorMsg(code));
            }

            @Override
            public void onFinish() {

            }
        });

    }

    private void initTablayout() {
        //加载底部导航栏的文字和图标
        strsBottom = getResources().getStringArray(R.array.main_bottom_str);
        typedArrayBottomSelectedPic = getResources().obtainTypedArray(R.array.main_bottom_pic_selected);
        typedArrayBottomUnSelectedPic = getResources().obtainTypedArray(R.array.main_bottom_pic_unselected);
        LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
        // The listener is added before the tabs. The first tab added is selected as position 0,
        // which equals currentTabSelect, so the guard below skips it.
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Reselecting the current tab, or selecting the initial one, leaves styles and the
                // pager unchanged.
                if (tab.getPosition() != currentTabSelect) {
                    //取消之前选中的
                    unselectTab();
                    //选中现在的
                    currentTabSelect = tab.getPosition();
                    selectTab();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // One custom tab view per label, each starting with its unselected icon; -1 is the
        // fallback if an icon entry is missing.
        for (int i = 0; i < strsBottom.length; i++) {
            //获得Tab并加入到tab里面
            TabLayout.Tab tab = tablayout.newTab();
            View tabView = inflater.inflate(R.layout.item_tablayout_main, null);
            TextView textView = tabView.findViewById(R.id.item_tablayout_main_tv);
            textView.setText(strsBottom[i]);
            ImageView imageView = tabView.findViewById(R.id.item_tablayout_main_iv);
            imageView.setImageResource(typedArrayBottomUnSelectedPic.getResourceId(i, -1));
            tab.setCustomView(tabView);
            tablayout.addTab(tab);

        }
        // Gives the initial tab, index 0, its selected colour and icon and shows the first page.
        selectTab();
    }

    //取消选中
    private void unselectTab() {
        //之前的tab
        View tabViewBefore = tablayout.getTabAt(currentTabSelect).getCustomView();
        // Reads currentTabSelect before it changes, so it restyles the tab being left.
        TextView textViewBefore = tabViewBefore.findViewById(R.id.item_tablayout_main_tv);
        textViewBefore.setTextColor(getResources().getColor(R.color.color_999999));
        ImageView imageViewBefore = tabViewBefore.findViewById(R.id.item_tablayout_main_iv);
        imageViewBefore.setImageResource(typedArrayBottomUnSelectedPic.getResourceId(currentTabSelect, -1));
    }

    //选中
    private void selectTab() {
        //现在的tab
        View tabViewAfter = tablayout.getTabAt(currentTabSelect).getCustomView();
        // Besides restyling, this is the only place the pager page is changed to follow the tabs.
        TextView textViewAfter = tabViewAfter.findViewById(R.id.item_tablayout_main_tv);
        textViewAfter.setTextColor(getResources().getColor(R.color.color_333333));
        ImageView imageViewAfter = tabViewAfter.findViewById(R.id.item_tablayout_main_iv);
        imageViewAfter.setImageResource(typedArrayBottomSelectedPic.getResourceId(currentTabSelect, -1));
        //变化viewpager页面
        viewPager.setCurrentItem(currentTabSelect);
    }

    private void initViewPager() {
        //加载viewpager页面
        List<BaseLazyFragment> fragments = new ArrayList<>();
        // List order sets page order: home, gas, maintenance, mine, matching positions 0 to 3 of
        // the tab arrays.
        homePageFragmenmt = new HomePageFragmenmt();
        gasFragmenmt = new GasFragmenmt();
        maintenanceFragmenmt = new MaintenanceFragmenmt();
        mineFragment = new MineFragment();
        fragments.add(homePageFragmenmt);
        fragments.add(gasFragmenmt);
        fragments.add(maintenanceFragmenmt);
        fragments.add(mineFragment);
        pagerAdapter = new MainFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);

    }



    private void initListener() {

    }

    @Override
    protected boolean translucentStatusBar() {
        // Asks BaseActivity for a translucent status bar on this screen.
        return true;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Selecting the tab goes through the listener, so styles and page change together; asking for
     * the current position does nothing.
     */
    public void replaceFragment(int position){
        if(currentTabSelect != position) {
            tablayout.getTabAt(position).select();
           }

    }
}
