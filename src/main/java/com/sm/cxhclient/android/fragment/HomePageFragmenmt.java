/*
 * Home screen fragment that shows a banner carousel, up to two gas stations near the user's
 * location and the first two news items. initData registers with EventBus, builds both lists, then
 * starts the banner, location and news requests. Once the location client reports a fix, the
 * fragment saves the coordinates and resolves a city id, from storage or by a server lookup,
 * before it asks for stations. The fields gasStationEntities, activeNewsBeans and bannerBean hold
 * what each list or the banner shows, and the click handlers index into them by position. An
 * EventBus event with code 3 reloads the stations for the stored city.
 */
package com.sm.cxhclient.android.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lcodecore.tkrefreshlayout.utils.DensityUtil;
import com.sm.cxhclient.R;
import com.sm.cxhclient.android.activity.BBSActivity;
import com.sm.cxhclient.android.activity.BannerDetailsActivity;
import com.sm.cxhclient.android.activity.CityActivity;
import com.sm.cxhclient.android.activity.CommonProblemActivity;
import com.sm.cxhclient.android.activity.GasStationDetailsNewActivity;
import com.sm.cxhclient.android.activity.GasStationListNewActivity;
import com.sm.cxhclient.android.activity.InvitateGiftActivity;
import com.sm.cxhclient.android.activity.MainActivity;
import com.sm.cxhclient.android.activity.MessageListActivity;
import com.sm.cxhclient.android.activity.NewInfoActivity;
import com.sm.cxhclient.android.activity.NewsActivity;
import com.sm.cxhclient.android.activity.RechargeActivity;
import com.sm.cxhclient.android.activity.ServiceIntroduceGiftActivity;
import com.sm.cxhclient.android.adapter.NewAdapter;
import com.sm.cxhclient.android.adapter.OilNewAdapter;
import com.sm.cxhclient.android.bean.ActiveNewsBean;
import com.sm.cxhclient.android.bean.BannerBean;
import com.sm.cxhclient.android.bean.CityEntity;
import com.sm.cxhclient.android.bean.GasStationEntity;
import com.sm.cxhclient.android.bean.PagingEntity;
import com.sm.cxhclient.base.BaseLazyFragment;
import com.sm.cxhclient.base.EventBus.EventBusBean;
import com.sm.cxhclient.http.ErrorCode;
import com.sm.cxhclient.http.Interface.HttpGetPostCommonCallback;
import com.sm.cxhclient.http.NetRequest;
import com.sm.cxhclient.utils.FastJsonUtils;
import com.sm.cxhclient.utils.LocationUtil;
import com.sm.cxhclient.utils.PermissionUtil;
import com.sm.cxhclient.utils.glide.GlideUtils;
import com.sm.cxhclient.view.ViewStyleSetter;
import com.sxu.shadowdrawable.ShadowDrawable;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomePageFragmenmt extends BaseLazyFragment implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Parallel to images once getBannerList has dropped the path-less entries, so a banner
     * position indexes both lists.
     */
    List<BannerBean> bannerBean;
    List<String> images = new ArrayList<>();
    private OilNewAdapter oilAdapter;
    private NewAdapter newAdapter;
    private List<ActiveNewsBean> activeNewsBeans;

    /**
     * Layout inflated by the base lazy fragment.
     */
    @Override//布局文件ID
    protected int initView() {
        return R.layout.fragment_homepage;
    }

    @Override//数据处理
    protected void initData() {
        // Registered here and unregistered in onDestroy; geteventbus only receives events between
        // the two.
        EventBus.getDefault().register(this);
        initToolBar();
        // Must run before any request returns, because the callbacks push data into oilAdapter and
        // newAdapter.
        initRecyclerView();
        getBannerList();
        initListener();
        // Location, and so the station list, only starts if the permissions are granted; news and
        // banners load either way.
        initPermission();
        getNewsListview();
    }

    //初始化加油站
    private void initRecyclerView() {
        // Nested scrolling is turned off so the list does not fling on its own inside the page.
        rvHomeOilStation.setNestedScrollingEnabled(false);
        rvHomeOilStation.setHasFixedSize(true);
        rvHomeOilStation.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager mLayoutManage = new LinearLayoutManager(getContext());
        rvHomeOilStation.setLayoutManager(mLayoutManage);
        // Adapters are created once and reused, so a second setup keeps the same adapter instances
        // and their listeners.
        if (oilAdapter == null) {
            oilAdapter = new OilNewAdapter(null);
        }
        rvHomeOilStation.setAdapter(oilAdapter);
        // Both adapters send item clicks to the same onItemClick, which tells them apart by the
        // clicked view's id.
        oilAdapter.setOnItemClickListener(this);
        oilAdapter.setOnItemChildClickListener(this);
        // gasStationEntities is still null here until the first station response arrives.
        oilAdapter.setNewData(gasStationEntities);

        //初始化最新资讯
        rvHomoeNew.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager mLayoutManageNew = new LinearLayoutManager(getContext());
        rvHomoeNew.setLayoutManager(mLayoutManageNew);
        if (newAdapter == null) {
            newAdapter = new NewAdapter(null);
        }
        rvHomoeNew.setAdapter(newAdapter);
        rvHomoeNew.setNestedScrollingEnabled(false);
        newAdapter.setOnItemClickListener(this);
        // The adapter starts with this empty list; after the first news response, positions in the
        // adapter match activeNewsBeans.
        activeNewsBeans = new ArrayList<>();
        newAdapter.setNewData(activeNewsBeans);
    }


    //开启地图权限
    private void initPermission() {
        // Checks both coarse and fine location permission; without them the user only sees a toast
        // and no location client is created.
        if (PermissionUtil.checkPermission(getActivity(), false, permissions)) {
            initMap();
        } else {
            showToast("请打开定位");
        }
    }

    public void initMap() {
        // Shows the stored city name, or the default city string when none is saved yet.
        tvCity.setText(StringUtils.isEmpty(getCity()) ? getString(R.string.city) : getCity());
        mLocationClient = new AMapLocationClient(getActivity());
        // LocationUtil is handed the new client and aMapLocationListener, which receives the
        // fixes.
        LocationUtil.getInstance().initMap(mLocationClient, aMapLocationListener);
    }

    /**
     * Latitude and longitude of the last successful fix, stored as strings; geteventbus reuses
     * them, so they stay null until a fix arrives.
     */
    private String currentLatitude;
    private String currentLongitude;
    private AMapLocationClient mLocationClient;
    private AMapLocationListener aMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation mAMapLocation) {
            if (mAMapLocation != null) {
                // Only a fix with error code 0 is used; fixes with any other code are ignored and
                // the client is not stopped.
                if (mAMapLocation.getErrorCode() == 0) {
                    currentLatitude = mAMapLocation.getLatitude() + "";
                    currentLongitude = mAMapLocation.getLongitude() + "";
                    setLatitude(currentLatitude);
                    setLongitude(currentLongitude);
                    String currentCityId = getCityId();
                    // Example: with a saved city id such as "12", stations load at once; with
                    // none, the fix's city name is saved, shown, and sent to the server to find
                    // its id first.
                    if (!StringUtils.isEmpty(currentCityId)) {//已有城市id时直接获取加油站
                        getGasStationList(currentLongitude, currentLatitude, currentCityId);
                    } else {
                        String currentCity = mAMapLocation.getCity();
                        setCity(currentCity);
                        tvCity.setText(StringUtils.isEmpty(getCity()) ? getString(R.string.city) : getCity());
                        getCityIdByCityName(currentLongitude, currentLatitude, currentCity);
                    }
                    // Stopped after the first usable fix, so later fixes do not start more station
                    // requests.
                    mLocationClient.stopLocation();
                }
            }
        }
    };


    //通过城市名查询城市id
    private void getCityIdByCityName(final String currentLongitude, final String currentLatitude, String currentCity) {
        new NetRequest(mContext).getCityListOrGetId(currentCity, new HttpGetPostCommonCallback() {
            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onMessageRequest(String request) {
                List<CityEntity> cityEntities = FastJsonUtils.getPersonList(request, CityEntity.class);
                // Only an exact single match is accepted; zero or several cities leave the city id
                // unset and load no stations.
                if (cityEntities != null && cityEntities.size() == 1) {
                    CityEntity cityEntity = cityEntities.get(0);
                    String cityId = cityEntity.getCityId();
                    if (!TextUtils.isEmpty(cityId)) {
                        // Saving the id lets the next fix, or a code 3 event, skip this lookup.
                        setCityId(cityId);
                        getGasStationList(currentLongitude, currentLatitude, cityId);
                    }
                }
            }

            @Override
            public void onMessageCode(String code, String message) {
                // Server error codes are turned into a readable message through ErrorCode.
                showToast(ErrorCode.getErrorMsg(code));
            }

            @Override
            public void onFinish() {
                dismissProgressDialog();
            }
        });
    }

    private void initListener() {
        tvCity.setOnClickListener(this);
        ivMessage.setOnClickListener(this);
        tvMoreGasStation.setOnClickListener(this);
    }

    private void initToolBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Adds 25dp of top padding to the root layout, only on API 21 and above.
            llRoot.setPadding(0, ConvertUtils.dp2px(25), 0, 0);
        }
    }

    //获取banner数据
    private void getBannerList() {
        // Requests banners with the argument "1"; start, error and finish callbacks do nothing.
        new NetRequest(getActivity()).getBannerList("1", new HttpGetPostCommonCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onMessageRequest(String request) {
                bannerBean = FastJsonUtils.getPersonList(request, BannerBean.class);
                if (bannerBean != null && bannerBean.size() > 0) {
                    // Example: paths ["a", "", "b"] give images ["a", "b"]; at i = 1 the empty
                    // entry is removed and i-- makes the loop read "b" at index 1 next.
                    for (int i = 0; i < bannerBean.size(); i++) {
                        // Entries with an empty path add no image and leave the list, so a
                        // tapped position finds its own banner.
                        if (!TextUtils.isEmpty(bannerBean.get(i).getPath()))
                            images.add(bannerBean.get(i).getPath());
                        else
                            bannerBean.remove(i--);
                    }
                    // The banner is built only when at least one entry came back; with none it is
                    // never set up.
                    initBunner();
                }
            }

            @Override
            public void onMessageCode(String code, String message) {

            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * 初始化banner
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initBunner() {
        // Each image path is drawn by GlideImageLoader below.
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(images);
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(2500);
        banner.setIndicatorGravity(7);
        // The index i comes from the banner and is looked up in bannerBean, which only works
        // because the loop above kept both lists in step.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int i) {
                // Jumpplace values 0 to 4 each open one screen; any other value makes the tap do
                // nothing.
                if (bannerBean.get(i).getJumpplace() == 0) {//充值加油跳转充值加油的页面
                    goActivity(RechargeActivity.class);
                } else if (bannerBean.get(i).getJumpplace() == 1) {//加油站跳转到这个页面
                    goActivity(GasStationListNewActivity.class);
                } else if (bannerBean.get(i).getJumpplace() == 2) {//跳转webview
                    String url = bannerBean.get(i).getParam();
                    // A web banner with an empty param opens nothing.
                    if (!TextUtils.isEmpty(url)) {
                        Intent intent = new Intent(getActivity(), BannerDetailsActivity.class);
                        intent.putExtra("url", url);
                        startActivity(intent);
                    }
                } else if (bannerBean.get(i).getJumpplace() == 3) {//分享有礼跳转
                    goActivity(InvitateGiftActivity.class);
                } else if (bannerBean.get(i).getJumpplace() == 4) {//常见问题跳转
                    goActivity(CommonProblemActivity.class);
                }
            }

        });
        banner.start();


        ViewStyleSetter viewStyleSetter = new ViewStyleSetter(rlBanner);
        // Rounds the banner container's corners by 5dp.
        viewStyleSetter.setRound(DensityUtil.dp2px(mContext, 5));
    }


    @Override//导航点击
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the navigation icon in a station row reacts; the station's name, latitude and
        // longitude are passed as strings to LocationUtil.startNavigation.
        if (view.getId() == R.id.iv_gps) {
            LocationUtil.getInstance().startNavigation(getActivity(), gasStationEntities.get(position).getName(), gasStationEntities.get(position).getLat() + "", gasStationEntities.get(position).getLng() + "");
        }
    }


    /**
     * Loader the banner calls for each entry of images; path is cast to String because images only
     * holds strings.
     */
    public class GlideImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Draws the image with 3dp rounded corners, giving GlideUtils the default_04 drawable.
            GlideUtils.showRound(imageView, (String) path, R.drawable.default_04, DensityUtil.dp2px(mContext, 3));
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_message:
                goActivity(MessageListActivity.class);
                break;
            case R.id.tv_more_gasstation://跳转加油站列表
                goActivity(GasStationListNewActivity.class);
                break;
            case R.id.tv_city:
                goActivity(CityActivity.class);
                break;

        }
    }


    List<GasStationEntity> gasStationEntities;

    //获取加油站
    public void getGasStationList(String currentLongitude, String currentLatitude, String currentCityId) {
        // Always asks for page 1 with 2 items, so at most two stations show on the home screen.
        int page = 1, size = 2;
        new NetRequest(mContext).getGasStationList(page, size, currentLongitude, currentLatitude, currentCityId, new HttpGetPostCommonCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onMessageRequest(String request) {
                PagingEntity<GasStationEntity> pagingEntity = FastJsonUtils.getPerson(request, GasStationEntity.class);
                if (pagingEntity != null) {
                    // The field is replaced first so click handlers index the same list the
                    // adapter shows.
                    gasStationEntities = pagingEntity.getData();
                    if (gasStationEntities != null) {
                        if (gasStationEntities.size() > 0) {
                            oilAdapter.setNewData(gasStationEntities);
                            mLlEmptyView.setVisibility(View.GONE);
                        } else {
                            // An empty result clears the adapter and shows the empty view instead.
                            oilAdapter.setNewData(null);
                            mLlEmptyView.setVisibility(View.VISIBLE);
                            // The empty view is given a white background with a translucent black
                            // shadow and no offset; the same styling repeats in every empty case.
                            ShadowDrawable.setShadowDrawable(mLlEmptyView, Color.parseColor("#ffffff"), DensityUtil.dp2px(mContext, 8),
                                    Color.parseColor("#33000000"), DensityUtil.dp2px(mContext, 10), 0, 0);
                        }
                    } else {
                        // The adapter keeps the previous stations, so the field goes back to them.
                        gasStationEntities = oilAdapter.getData();
                        mLlEmptyView.setVisibility(View.VISIBLE);
                        ShadowDrawable.setShadowDrawable(mLlEmptyView, Color.parseColor("#ffffff"), DensityUtil.dp2px(mContext, 8),
                                Color.parseColor("#33000000"), DensityUtil.dp2px(mContext, 10), 0, 0);
                    }
                } else {
                    mLlEmptyView.setVisibility(View.VISIBLE);
                    ShadowDrawable.setShadowDrawable(mLlEmptyView, Color.parseColor("#ffffff"), DensityUtil.dp2px(mContext, 8),
                            Color.parseColor("#33000000"), DensityUtil.dp2px(mContext, 10), 0, 0);
                }
            }

            @Override
            public void onMessageCode(String code, String message) {

                // Only code "50007" shows the empty view; other error codes leave the list as it
                // was.
                if ("50007".equals(code)) {
                    mLlEmptyView.setVisibility(View.VISIBLE);
                    mLlEmptyView.setVisibility(View.VISIBLE);
                    ShadowDrawable.setShadowDrawable(mLlEmptyView, Color.parseColor("#ffffff"), DensityUtil.dp2px(mContext, 8),
                            Color.parseColor("#33000000"), DensityUtil.dp2px(mContext, 10), 0, 0);
                }
            }

            @Override
            public void onFinish() {

            }
        });

    }


    //请求最新资讯
    private void getNewsListview() {
        // Requests page 1 with 2 news items, with a loading dialog shown until onFinish.
        new NetRequest(getActivity()).getNewList(1, 2, new HttpGetPostCommonCallback() {
            @Override
            public void onStart() {
                showProgressDialog(getString(R.string.loadding));
            }

            @Override
            public void onMessageRequest(String request) {
                ActiveNewsBean newsBeans = FastJsonUtils.getPerson(request, ActiveNewsBean.class);
                if (null != newsBeans) {
                    // activeNewsBeans now points at the response list, while addData appends the
                    // items to the adapter's own list.
                    activeNewsBeans = newsBeans.getData();
                    newAdapter.addData(activeNewsBeans);
                }
            }

            @Override
            public void onMessageCode(String code, String message) {
            }

            @Override
            public void onFinish() {
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initData.
        EventBus.getDefault().unregister(this);
        // The client exists only if initMap ran, which needs the location permission.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    @Subscribe
    public void geteventbus(EventBusBean eventBusBean) {
        // Only code 3 is handled: the city label is refreshed and stations are requested again
        // with the stored city id and the last known coordinates.
        if (eventBusBean.getCode() == 3) {
            tvCity.setText(getCity());
            getGasStationList(currentLongitude, currentLatitude, getCityId());
        }
    }


    //recycleryItem点击
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The clicked view is the row's root, so its id shows whether the station list or the news
        // list was tapped.
        switch (view.getId()) {
            case R.id.rl_oil:
                Intent intent = new Intent();
                // Station id and distance are passed as the extras "stationId" and "distance".
                intent.putExtra("stationId", gasStationEntities.get(position).getId());
                intent.putExtra("distance", gasStationEntities.get(position).getDistance());
                goActivity(GasStationDetailsNewActivity.class, intent);
                break;
            case R.id.rl_new://点击进入新闻详情
                Intent intent1 = new Intent();
                // Extra keys "titile" and "htmlContent" carry the item's title and body.
                intent1.putExtra("titile", activeNewsBeans.get(position).getTitle());
                intent1.putExtra("htmlContent", activeNewsBeans.get(position).getContext());
                goActivity(NewInfoActivity.class, intent1);
                break;
        }
    }

    /**
     * Bound by ButterKnife from the layout ids listed here, not by setOnClickListener.
     */
    @OnClick({R.id.ll_add_oil, R.id.ll_maintenance, R.id.ll_gift, R.id.ll_bbs, R.id.tv_new_more, R.id.iv_right_tag, R.id.iv_left_tag})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_add_oil:
                ((MainActivity) getActivity()).replaceFragment(1);
                break;
            case R.id.ll_maintenance:
                ((MainActivity) getActivity()).replaceFragment(2);
                break;
            case R.id.ll_gift:
                goActivity(InvitateGiftActivity.class);
                break;
            case R.id.ll_bbs:
                goActivity(BBSActivity.class);
                break;
            case R.id.tv_new_more:
                goActivity(NewsActivity.class);
                break;
            case R.id.iv_right_tag:
                // Both tag images go through isGoTOLogin instead of goActivity.
                isGoTOLogin(RechargeActivity.class);
                break;

            case R.id.iv_left_tag:
                isGoTOLogin(ServiceIntroduceGiftActivity.class);
                break;
        }
    }


    /**
     * Placeholder shown whenever no stations can be listed.
     */
    @BindView(R.id.ll_empty_view)
    LinearLayout mLlEmptyView;
    @BindView(R.id.iv_message)
    ImageView ivMessage;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.rv_home_oil_station)
    RecyclerView rvHomeOilStation;
    /**
     * Root layout that initToolBar pads at the top.
     */
    @BindView(R.id.fragment_mine_mytask_ll)
    LinearLayout llRoot;
    @BindView(R.id.tv_more_gasstation)
    TextView tvMoreGasStation;

    @BindView(R.id.iv_left_tag)
    ImageView ivLeftTag;
    @BindView(R.id.iv_right_tag)
    ImageView ivRightTag;

    @BindView(R.id.rv_homoe_new)
    RecyclerView rvHomoeNew;
    @BindView(R.id.tv_new_more)
    TextView tvNewMore;
    /**
     * Container that ViewStyleSetter rounds around the banner.
     */
    @BindView(R.id.fragment_homepage_rl_banner)
    RelativeLayout rlBanner;

    /**
     * Both must be granted for initPermission to start location.
     */
    private String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
}
