/*
 * Fragment that shows a banner carousel and a short list of nearby gas stations. initData sets up
 * the header, fetches banners, prepares the list and, if location permission is granted, starts an
 * AMap location request. The location listener records the coordinates, then either uses a known
 * city id or resolves one from the city name before requesting stations; the response fills the
 * adapter or shows an empty view. gasStationEntities is shared between that loading path and the
 * row click handlers, and an EventBus subscription, registered in initData and released in
 * onDestroy, reloads the list on request.
 */
package com.sm.cxhclient.android.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lcodecore.tkrefreshlayout.utils.DensityUtil;
import com.sm.cxhclient.R;
import com.sm.cxhclient.android.activity.BannerDetailsActivity;
import com.sm.cxhclient.android.activity.CityActivity;
import com.sm.cxhclient.android.activity.CommonProblemActivity;
import com.sm.cxhclient.android.activity.GasStationDetailsNewActivity;
import com.sm.cxhclient.android.activity.GasStationListNewActivity;
import com.sm.cxhclient.android.activity.GasStationMapActivity;
import com.sm.cxhclient.android.activity.InvitateGiftActivity;
import com.sm.cxhclient.android.activity.RechargeActivity;
import com.sm.cxhclient.android.adapter.OilNewAdapter;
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
import com.sxu.shadowdrawable.ShadowDrawable;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Handles both row clicks and child-view clicks from the station adapter; both handlers index
 * gasStationEntities by adapter position.
 */
public class GasFragmenmt extends BaseLazyFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.fragment_gas_ll_root)
    LinearLayout llRoot;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.fragment_gas_recyclerview)
    RecyclerView recyclerView;
    private OilNewAdapter oilAdapter;
    /**
     * Holds only banners with a non-empty path after getBannerList filters it, so its indexes line
     * up with images.
     */
    List<BannerBean> bannerBean;
    /**
     * Null until the first station response; click handlers read it, so it must hold the same rows
     * the adapter shows.
     */
    List<GasStationEntity> gasStationEntities;
    private AlertDialog phoneDialog;
    /**
     * Image paths handed to the banner, kept in the same order as bannerBean.
     */
    List<String> images = new ArrayList<String>();

    private AMapLocationClient mLocationClient;
    private String currentLatitude;
    private String currentLongitude;
    @BindView(R.id.tv_city)
    TextView tvCity;
    /**
     * Both location permissions are checked together in initPermission before any location client
     * is created.
     */
    private String[] permissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.ll_empty_view)
    LinearLayout mLlEmptyView;

    @Override
    protected int initView() {
        return R.layout.fragment_gas;
    }

    @Override
    protected void initData() {
        initToolBar();
        getBannerList();
        // Runs before initPermission because a location result leads to getGasStationList, which
        // calls oilAdapter and would fail if the adapter were not yet created.
        initRecyclerView();
        initPermission();
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    private void initPermission() {
        // If the check fails, no location client is created. mLocationClient then stays null and
        // this path never loads stations; onDestroy's null check covers that case.
        if (PermissionUtil.checkPermission(getActivity(), false, permissions)) {
            initMap();
        } else {
            showToast("请打开定位");
        }
    }

    private void initToolBar() {
        //沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Adds 25dp of top padding, converted to pixels, only on Lollipop and later.
            llRoot.setPadding(0, ConvertUtils.dp2px(25), 0, 0);
        }
        tvCity.setText(getCity());
    }

    private void initRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager mLayoutManage = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManage);
        // Reuses an existing adapter, so running this again keeps the same instance and only
        // reattaches it and its listeners.
        if (oilAdapter == null) {
            oilAdapter = new OilNewAdapter(null);
        }
        recyclerView.setAdapter(oilAdapter);
        oilAdapter.setOnItemClickListener(this);
        oilAdapter.setOnItemChildClickListener(this);
        // On the first run gasStationEntities is null, so the list starts empty; on a later run it
        // shows the last loaded rows again.
        oilAdapter.setNewData(gasStationEntities);
    }

    public void initMap() {
        // Falls back to the R.string.city text when no city is stored yet.
        tvCity.setText(StringUtils.isEmpty(getCity()) ? getString(R.string.city) : getCity());
        //定位
        mLocationClient = new AMapLocationClient(getActivity());
        // The listener below stops this client after its first successful fix.
        LocationUtil.getInstance().initMap(mLocationClient, aMapLocationListener);
    }

    /**
     * Arguments come in longitude, latitude, city order and shadow the fields of the same names.
     */
    private void getCityIdByCityName(String currentLongitude, String currentLatitude, String currentCity) {
        new NetRequest(mContext)
                .getCityListOrGetId(currentCity, new HttpGetPostCommonCallback() {
                    @Override
                    public void onStart() {
                        showProgressDialog();
                    }

                    @Override
                    public void onMessageRequest(String request) {
                        List<CityEntity> cityEntities = FastJsonUtils.getPersonList(request, CityEntity.class);
                        // Only a single match is accepted; an empty or multi-entry result, or an
                        // empty id, leaves the city id unset and loads no stations.
                        if (cityEntities != null && cityEntities.size() == 1) {
                            CityEntity cityEntity = cityEntities.get(0);
                            String cityId = cityEntity.getCityId();
                            if (!TextUtils.isEmpty(cityId)) {
                                setCityId(cityId);
                                getGasStationList(currentLongitude, currentLatitude, cityId);
                            }
                        }
                    }

                    @Override
                    public void onMessageCode(String code, String message) {
                        showToast(ErrorCode.getErrorMsg(code));
                    }

                    @Override
                    public void onFinish() {
                        // Closes the progress dialog opened in onStart, whether the request
                        // succeeded or returned an error code.
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * The third argument is always a city id. The fixed values 1 and 3 are passed through
     * unchanged.
     */
    public void getGasStationList(String currentLongitude, String currentLatitude, String currentCityId) {
        new NetRequest(mContext)
                .getGasStationList(1,3, currentLongitude, currentLatitude, currentCityId, new HttpGetPostCommonCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onMessageRequest(String request) {
                        // A null parse result falls through to the last branch, which shows the
                        // empty view without touching the adapter or the field.
                        PagingEntity<GasStationEntity> pagingEntity = FastJsonUtils.getPerson(request, GasStationEntity.class);
                        if (pagingEntity != null) {
                            // The field is overwritten before any check. Row click handlers index
                            // into it, so it has to match what the adapter shows: without data the
                            // adapter keeps the previous rows, and the field goes back to them.
                            gasStationEntities = pagingEntity.getData();
                            if (gasStationEntities != null) {
                                if (gasStationEntities.size() > 0) {
                                    mLlEmptyView.setVisibility(View.GONE);
                                    oilAdapter.setNewData(gasStationEntities);
                                    mLlEmptyView.setVisibility(View.GONE);
                                } else {
                                    // Clears the adapter as well, so the empty field and the
                                    // visible list agree.
                                    oilAdapter.setNewData(null);
                                    mLlEmptyView.setVisibility(View.VISIBLE);
                                    mLlEmptyView.setVisibility(View.VISIBLE);
                                    // Gives the empty view a white background and a translucent
                                    // black shadow, with sizes converted from dp.
                                    ShadowDrawable.setShadowDrawable(mLlEmptyView,
                                            Color.parseColor("#ffffff"), DensityUtil.dp2px(mContext, 8),
                                            Color.parseColor("#33000000"), DensityUtil.dp2px(mContext, 10), 0, 0);
                                }
                            } else {
                                gasStationEntities = oilAdapter.getData();
                                mLlEmptyView.setVisibility(View.VISIBLE);
                                mLlEmptyView.setVisibility(View.VISIBLE);
                                ShadowDrawable.setShadowDrawable(mLlEmptyView,
                                        Color.parseColor("#ffffff"), DensityUtil.dp2px(mContext, 8),
                                        Color.parseColor("#33000000"), DensityUtil.dp2px(mContext, 10), 0, 0);
                            }
                        } else {
                            // The adapter and the field are left as they were, so earlier rows
                            // stay visible beneath the empty view.
                            mLlEmptyView.setVisibility(View.VISIBLE);
                            mLlEmptyView.setVisibility(View.VISIBLE);
                            ShadowDrawable.setShadowDrawable(mLlEmptyView,
                                    Color.parseColor("#ffffff"), DensityUtil.dp2px(mContext, 8),
                                    Color.parseColor("#33000000"), DensityUtil.dp2px(mContext, 10), 0, 0);
                        }
                    }

                    @Override
                    public void onMessageCode(String code, String message) {
                        // Only this code shows the empty view; any other error code is ignored
                        // here without a message.
                        if ("50007".equals(code)) {
                            mLlEmptyView.setVisibility(View.VISIBLE);
                            mLlEmptyView.setVisibility(View.VISIBLE);
                            ShadowDrawable.setShadowDrawable(mLlEmptyView,
                                    Color.parseColor("#ffffff"), DensityUtil.dp2px(mContext, 8),
                                    Color.parseColor("#33000000"), DensityUtil.dp2px(mContext, 10), 0, 0);
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * 定位回调
     */
    private AMapLocationListener aMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // A null location or a non-zero error code is ignored, and stopLocation is only
            // reached on success.
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    // Concatenating with an empty string turns the double into its decimal string
                    // form.
                    currentLatitude = aMapLocation.getLatitude() + "";//获取纬度
                    currentLongitude = aMapLocation.getLongitude() + "";//获取经度
                    setLatitude(currentLatitude);
                    setLongitude(currentLongitude);

                    // A stored city id skips the name lookup. Without one, the city from the fix
                    // is stored and shown, and its id is resolved before stations load.
                    String currentCityId = getCityId();
                    if (!StringUtils.isEmpty(currentCityId)) {
                        getGasStationList(currentLongitude, currentLatitude, currentCityId);
                    } else {
                        String currentCity = aMapLocation.getCity();
                        setCity(currentCity);
                        tvCity.setText(StringUtils.isEmpty(getCity()) ? getString(R.string.city) : getCity());
                        getCityIdByCityName(currentLongitude, currentLatitude, currentCity);
                    }
                    // Stopping after the first good fix means each initMap triggers one station
                    // load through this listener.
                    mLocationClient.stopLocation();
                }
            }
        }
    };

    private void getBannerList() {
        new NetRequest(getActivity()).getBannerList("3", new HttpGetPostCommonCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onMessageRequest(String request) {
                bannerBean = FastJsonUtils.getPersonList(request, BannerBean.class);
                // The size is checked before filtering, so initBunner still runs with an empty
                // image list if every path was empty.
                if (bannerBean != null && bannerBean.size() > 0) {
                    for (int i = 0; i < bannerBean.size(); i++) {
                        // Banners with an empty path are left out of the image list and of
                        // bannerBean, so a tapped position finds its own banner. The image list
                        // is only appended to here.
                        if (!TextUtils.isEmpty(bannerBean.get(i).getPath())) {
                            images.add(bannerBean.get(i).getPath());
                        } else {
                            // Decrementing i after removal revisits the slot the next element
                            // shifted into. For example, paths [a, "", b] make i go 0, 1 (remove,
                            // back to 0), 1 (b), leaving images and bannerBean both as [a, b].
                            bannerBean.remove(i--);
                        }
                    }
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

    private void initBunner() {
        // The loader casts each entry to String, which holds because images only ever holds String
        // paths.
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(images);
        banner.isAutoPlay(true);
        // Slides advance every 2500 milliseconds while auto-play is on.
        banner.setDelayTime(2500);
        banner.setIndicatorGravity(7);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Routes by jumpplace: 0 recharge, 1 station list, 2 banner details, 3 invitation,
                // 4 common problems; any other value does nothing.
                if (bannerBean.get(position).getJumpplace() == 0) {
                    goActivity(RechargeActivity.class);
                } else if (bannerBean.get(position).getJumpplace() == 1) {
                    goActivity(GasStationListNewActivity.class);
                } else if (bannerBean.get(position).getJumpplace() == 2) {
                    String url = bannerBean.get(position).getParam();
                    // Value 2 opens the detail screen only when the banner's param is non-empty,
                    // passing it under the "url" extra.
                    if (!TextUtils.isEmpty(url)) {
                        Intent intent = new Intent(getActivity(), BannerDetailsActivity.class);
                        intent.putExtra("url", url);
                        startActivity(intent);
                    }
                } else if (bannerBean.get(position).getJumpplace() == 3) {
                    goActivity(InvitateGiftActivity.class);
                } else if (bannerBean.get(position).getJumpplace() == 4) {
                    goActivity(CommonProblemActivity.class);
                }
            }
        });
        banner.start();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_gps:
                // Passes the station name and its latitude and longitude, converted to strings,
                // for the tapped row.
                LocationUtil.getInstance().startNavigation(getActivity(), gasStationEntities.get(position).getName(),
                        gasStationEntities.get(position).getLat() + "", gasStationEntities.get(position).getLng() + "");
                ToastUtils.showShort("导航");
                break;
        }
    }

    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Uses default_04 as the image shown before and instead of the loaded picture.
            GlideUtils.showRound(imageView, (String) path, R.drawable.default_04, 5);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The client is null when location permission was refused, because initMap never ran.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    @Subscribe
    public void geteventbus(EventBusBean eventBusBean) {
        // Code 3 refreshes the city label and reloads stations from the stored coordinates and
        // city id instead of starting a new location fix.
        if (eventBusBean.getCode() == 3) {
            tvCity.setText(getCity());
            getGasStationList(getLongitude(), getLatitude(), getCityId());
        }
    }

    /**
     * Builds a confirmation dialog each time and keeps it in phoneDialog.
     */
    public void showPhone(final String phoneNumber) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        phoneDialog = builder.setTitle(getString(R.string.prompt))
                .setMessage(getString(R.string.whther_call_to) + phoneNumber)
                .setNegativeButton(getString(R.string.ensure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + phoneNumber);
                        intent.setData(data);
                        startActivity(intent);
                    }
                })
                .setPositiveButton(getString(R.string.cancle), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                }).create();
        phoneDialog.show();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent();
        // The details screen gets the station id and distance of the tapped row as extras.
        intent.putExtra("stationId", gasStationEntities.get(position).getId());
        intent.putExtra("distance", gasStationEntities.get(position).getDistance());
        goActivity(GasStationDetailsNewActivity.class, intent);
    }

    @OnClick({R.id.fragment_gas_tv_invitate, R.id.iv_map, R.id.tv_city, R.id.tv_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fragment_gas_tv_invitate:
                goActivity(InvitateGiftActivity.class);
                break;
            case R.id.iv_map:
                goActivity(GasStationMapActivity.class);
                break;
            case R.id.tv_city:
                goActivity(CityActivity.class);
                break;
            case R.id.tv_more:
                goActivity(GasStationListNewActivity.class);
                break;
        }
    }
}
