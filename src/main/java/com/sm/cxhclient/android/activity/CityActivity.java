/*
 * Shows a city picker with three header rows above an alphabetically indexed list of all cities:
 * the saved current city, the city found by a one-shot AMap location, and a grid of hot cities.
 * initData starts the location and the two list requests before initCity builds the adapters and
 * the shared lists, and each callback later writes into those lists and refreshes one adapter
 * position. mSourceDatas holds the two header beans followed by the sorted cities and feeds both
 * the IndexBar and the sticky-title decoration. Tapping any city, in a header or in the body, asks
 * the server for that city's id by name. When exactly one match with an id comes back, it saves
 * the id and name, posts an EventBus event and closes.
 */
package com.sm.cxhclient.android.activity;

import android.graphics.Color;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.sm.cxhclient.R;
import com.sm.cxhclient.android.adapter.CityAdapter;
import com.sm.cxhclient.android.adapter.HeaderRecyclerAndFooterWrapperAdapter;
import com.sm.cxhclient.android.adapter.SelectCityCommonAdapter;
import com.sm.cxhclient.android.bean.CityEntity;
import com.sm.cxhclient.android.bean.SelectCityHeaderBean;
import com.sm.cxhclient.android.bean.SelectcityTopHeaderBean;
import com.sm.cxhclient.base.BaseActivity;
import com.sm.cxhclient.base.EventBus.EventBusBean;
import com.sm.cxhclient.http.ErrorCode;
import com.sm.cxhclient.http.Interface.HttpGetPostCommonCallback;
import com.sm.cxhclient.http.NetRequest;
import com.sm.cxhclient.utils.FastJsonUtils;
import com.sm.cxhclient.widget.recyclerview.WrapContentLinearLayoutManager;
import com.sm.cxhclient.widget.selectcity.DividerItemDecoration;
import com.sm.cxhclient.widget.selectcity.SelectCityOnItemClickListener;
import com.sm.cxhclient.widget.selectcity.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * = 城市列表
 */

public class CityActivity extends BaseActivity implements AMapLocationListener {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right_img)
    ImageView toolbarRightImg;
    @BindView(R.id.toolbar_right_tv)
    TextView toolbarRightTv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.indexBar)
    IndexBar mIndexBar;//右部IndexBar
    @BindView(R.id.tvSideBarHint)
    TextView mTvSideBarHint;//HintTextView
    @BindView(R.id.recyclerView_citylist)
    RecyclerView recyclerView;
    private List<CityEntity> hotCityBeans;
    private final int RESULT_CODE_SLELCTCITY = 1627;
    /**
     * The full city list from the server; null until getCityList succeeds. initDatas sorts it in
     * place, and the header tap handler looks cities up in it by name.
     */
    private List<CityEntity> mBodyDatas;
    /**
     * Holds exactly two entries: index 0 is the located city and index 1 the hot cities. They
     * appear at adapter positions 1 and 2 because the text header takes position 0.
     */
    private List<SelectCityHeaderBean> mHeaderDatas;
    /**
     * Starts with the two header beans and has the body cities appended after them, so the index
     * bar and decoration count the headers as the first indexed entries.
     */
    private List<BaseIndexPinyinBean> mSourceDatas;
    private CityAdapter mAdapter;
    private HeaderRecyclerAndFooterWrapperAdapter mHeaderAdapter;
    /**
     * The same manager is handed to both the RecyclerView and the IndexBar, so index taps scroll
     * this list.
     */
    private LinearLayoutManager mLayoutManage = new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    private SuspensionDecoration mDecoration;
    public AMapLocationClient mlocationClient = null;
    public AMapLocationClientOption mLocationOption = null;

    @Override
    protected int initView() {
        return R.layout.activity_city;
    }

    @Override
    protected void initData() {
        toolbarTitle.setText(R.string.citylist);
        initlocation();
        // The location result and these two request callbacks use mHeaderDatas, mAdapter and
        // mHeaderAdapter, which initCity creates on the next line. They therefore depend on being
        // delivered after initData returns.
        getCityList();
        getHotCityList();
        initCity();
    }

    private void initCity() {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(mLayoutManage);
        mSourceDatas = new ArrayList<>();
        mHeaderDatas = new ArrayList<>();
        final List<CityEntity> locationCity = new ArrayList<>();
        CityEntity dataBeanLocation = new CityEntity();
        // A placeholder entry stays in the location header until onLocationChanged replaces it. It
        // also stays if locating fails.
        dataBeanLocation.setCityName("定位中...");
        locationCity.add(dataBeanLocation);
        mHeaderDatas.add(new SelectCityHeaderBean(locationCity, "定位城市", "定位"));
        final List<CityEntity> hotCity = new ArrayList<>();
        mHeaderDatas.add(new SelectCityHeaderBean(hotCity, "热门城市", "热门"));
        mSourceDatas.addAll(mHeaderDatas);
        // mBodyDatas may still be null here; initDatas passes the loaded list in later through
        // setDatas.
        mAdapter = new CityAdapter(this, R.layout.item_select_city, mBodyDatas);
        mHeaderAdapter = new HeaderRecyclerAndFooterWrapperAdapter(mAdapter) {
            @Override
            protected void onBindHeaderHolder(ViewHolder holder, int headerPos, int layoutId, Object model) {
                switch (layoutId) {
                    case R.layout.item_select_city_header_top:
                        holder.setText(R.id.tvCurrent, ((SelectcityTopHeaderBean) model).getTxt());
                        break;
                    case R.layout.item_select_city_header:
                        final RecyclerView rvCity = holder.getView(R.id.rvCity);
                        List<CityEntity> dataBeans = ((SelectCityHeaderBean) model).getCityList();
                        rvCity.setAdapter(new SelectCityCommonAdapter<CityEntity>(mContext, R.layout.item_city_list,
                                dataBeans) {
                            @Override
                            public void convert(final ViewHolder holder, final CityEntity dataBean) {
                                holder.setText(R.id.tv_name, dataBean.getCityName());
                                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        // Reads the tapped header city by holder position, then
                                        // swaps it for the same-named entry in mBodyDatas if that
                                        // list is loaded. Only the name is passed on, so the
                                        // request is the same either way.
                                        CityEntity currentDataBean = ((SelectCityCommonAdapter<CityEntity>) rvCity.getAdapter()).getItem(getPosition(holder));
                                        for (int i = 0; mBodyDatas != null && i < mBodyDatas.size(); i++) {
                                            CityEntity dataBean = mBodyDatas.get(i);//总源数据
                                            String name = dataBean.getCityName();
                                            if (name.equals(currentDataBean.getCityName())) {
                                                currentDataBean = dataBean;
                                                break;
                                            }
                                        }
                                        getCityIdByCityName(currentDataBean.getCityName());
                                    }
                                });
                            }
                        });
                        rvCity.setLayoutManager(new GridLayoutManager(mContext, 3));
                        break;
                }
            }
        };
        //添加头布局
        mHeaderAdapter.setHeaderView(0, R.layout.item_select_city_header_top, new
                SelectcityTopHeaderBean("当前：" + getCity()));
        mHeaderAdapter.setHeaderView(1, R.layout.item_select_city_header, mHeaderDatas.get(0));
        mHeaderAdapter.setHeaderView(2, R.layout.item_select_city_header, mHeaderDatas.get(1));
        // The decoration and index bar below are given a header count of 3 - 2 = 1. Only the top
        // text row is skipped, and the two city headers are indexed as the first items of
        // mSourceDatas under their own short titles.
        recyclerView.setAdapter(mHeaderAdapter);
        //如果add两个，那么按照先后顺序，依次渲染。
        recyclerView.addItemDecoration(mDecoration = new SuspensionDecoration(this, mSourceDatas)
                .setmTitleHeight((int) TypedValue.applyDimension
                        (TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics()))
                .setColorTitleBg(Color.parseColor("#f5f5f5"))
                .setTitleFontSize((int) TypedValue.applyDimension
                        (TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()))
                .setColorTitleFont(Color.parseColor("#999999"))
                .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount() - mHeaderDatas.size()));
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        mTvSideBarHint = findViewById(R.id.tvSideBarHint);
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mLayoutManage)//设置RecyclerView的LayoutManager
                .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount() - mHeaderDatas.size());
    }

    /**
     * 根据城市名字获取城市ID
     */
    private void getCityIdByCityName(final String currentCity) {
        // Only a response of exactly one city with a non-empty id is acted on. Zero results,
        // several results or an empty id leave the screen open with no message.
        new NetRequest(mContext).getCityListOrGetId(currentCity, new HttpGetPostCommonCallback() {
            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onMessageRequest(String result) {
                List<CityEntity> dataBeans = FastJsonUtils.getPersonList(result, CityEntity.class);
                if (null != dataBeans && dataBeans.size() == 1) {
                    CityEntity cityEntity = dataBeans.get(0);
                    String cityId = cityEntity.getCityId();
                    if (!TextUtils.isEmpty(cityId)) {
                        // Stores the chosen id and name, then broadcasts an EventBusBean with code
                        // 3 and a tag string before closing the screen.
                        setCityId(cityId);
                        setCity(cityEntity.getCityName());
                        EventBusBean bus = new EventBusBean();
                        bus.setCode(3);
                        bus.setStringTag("刷新城市选择");
                        EventBus.getDefault().post(bus);
                        finish();
                    }
                }
            }

            @Override
            public void onMessageCode(String code, String msg) {
                showToast(ErrorCode.getErrorMsg(code));
            }

            @Override
            public void onFinish() {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Sorts mBodyDatas in place first, so the adapter, the index bar and the decoration all see
     * the same order. Each call appends the body to mSourceDatas again.
     */
    private void initDatas() {
        mIndexBar.getDataHelper().sortSourceDatas(mBodyDatas);
        mAdapter.setDatas(mBodyDatas);
        mHeaderAdapter.notifyDataSetChanged();
        mSourceDatas.addAll(mBodyDatas);
        mIndexBar.setmSourceDatas(mSourceDatas)
                .invalidate();
        mDecoration.setmDatas(mSourceDatas);
        // position is used directly as an index into mBodyDatas. The loop then issues one request
        // for each entry whose name equals the tapped one, so the tapped city always produces at
        // least one request.
        mAdapter.setOnItemClickListener(new SelectCityOnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object object, int position) {
                CityEntity dataBean = mBodyDatas.get(position);
                for (int i = 0; i < mBodyDatas.size(); i++) {
                    CityEntity bean = mBodyDatas.get(i);//总源数据
                    String name = bean.getCityName();
                    if (name.equals(dataBean.getCityName())) {
                        getCityIdByCityName(dataBean.getCityName());
                    }
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object object, int position) {
                return false;
            }
        });
    }
    /**
     * 获取城市列表/查询城市
     */
    private void getCityList() {
        new NetRequest(this).getCityListOrGetId(new HttpGetPostCommonCallback() {
            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onMessageRequest(String result) {
                // A null or empty result leaves the index bar and decoration showing only the two
                // header entries.
                mBodyDatas = FastJsonUtils.getPersonList(result, CityEntity.class);
                if (null != mBodyDatas && mBodyDatas.size() > 0) {
                    initDatas();
                } else {
                    mAdapter.setDatas(null);
                }
            }

            @Override
            public void onMessageCode(String code, String msg) {
                showToast(ErrorCode.getErrorMsg(code));
            }

            @Override
            public void onFinish() {
                dismissProgressDialog();
            }
        });
    }
    /**
     * 获取热门城市列表
     */
    private void getHotCityList() {
        new NetRequest(this).getHotCityList(new HttpGetPostCommonCallback() {
            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onMessageRequest(String result) {
                List<CityEntity> hotCityBeans = FastJsonUtils.getPersonList(result, CityEntity.class);
                if (null != hotCityBeans && hotCityBeans.size() > 0) {
                    // Replaces the list in header bean 1 and refreshes adapter position 2, where
                    // that header sits behind the top text row.
                    SelectCityHeaderBean headerBean = mHeaderDatas.get(1);
                    headerBean.setCityList(hotCityBeans);
                    mHeaderAdapter.notifyItemRangeChanged(2, 1);
                } else {
                    mAdapter.setDatas(null);
                }
            }

            @Override
            public void onMessageCode(String code, String msg) {
                showToast(ErrorCode.getErrorMsg(code));
            }

            @Override
            public void onFinish() {
                dismissProgressDialog();
            }
        });
    }
    /**
     * 初始化定位
     */
    private void initlocation() {
        // Requests a single high-accuracy fix with address data and the location cache turned off.
        // The result arrives in onLocationChanged because this activity is the listener.
        mlocationClient = new AMapLocationClient(this);
        mlocationClient.setLocationListener(this);
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setOnceLocation(true);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setLocationCacheEnable(false);
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();
    }

    /***
     * 定位结果回调
     *
     * @param amapLocation 位置信息类
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // An error code of 0 is AMap's success value. Any other code is only logged, and the
            // placeholder entry stays.
            if (amapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                SelectCityHeaderBean headerBean = mHeaderDatas.get(0);
                // Clears the existing list in header bean 0 and refills it, then rebinds adapter
                // position 1 so the grid shows the located city name.
                headerBean.getCityList().clear();
                CityEntity currentDataBean = new CityEntity();
                currentDataBean.setCityName(amapLocation.getCity());
                headerBean.getCityList().add(currentDataBean);
                mHeaderAdapter.notifyItemRangeChanged(1, 1);
            } else {
                //定位失败
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the AMap client created in initlocation.
        mlocationClient.onDestroy();
    }
}
