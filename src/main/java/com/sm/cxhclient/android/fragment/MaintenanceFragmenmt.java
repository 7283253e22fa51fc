/*
 * Drives a screen with a banner carousel and a short list of nearby factories. On init it pads the
 * root, shows the saved city, fetches banners, wires the list adapter, registers on EventBus and,
 * if location permission is already granted, starts locating. The first successful fix stores
 * latitude and longitude. It then loads factories with the saved city id, or, when no id is saved,
 * first resolves the id from the located city name. An EventBus event with code 3 reloads
 * factories from the stored values, and onDestroy unregisters and releases the location client.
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
import com.sm.cxhclient.android.activity.FactoryDetailsActivity;
import com.sm.cxhclient.android.activity.FactoryListActivity;
import com.sm.cxhclient.android.activity.FactoryMapActivity;
import com.sm.cxhclient.android.activity.GasStationListNewActivity;
import com.sm.cxhclient.android.activity.InvitateGiftActivity;
import com.sm.cxhclient.android.activity.RechargeActivity;
import com.sm.cxhclient.android.adapter.MaintenanceAdapter;
import com.sm.cxhclient.android.bean.BannerBean;
import com.sm.cxhclient.android.bean.CityEntity;
import com.sm.cxhclient.android.bean.FactoryListEntity;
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
 * Acts as the click listener for both whole rows and row children of the factory list. A row
 * position indexes factoryListEntities, the same list the adapter was given.
 */
public class MaintenanceFragmenmt extends BaseLazyFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.fragment_maintenance_recyclerview)
    RecyclerView recyclerView;
    private MaintenanceAdapter adapter;
    @BindView(R.id.fragment_maintenance_ll_root)
    LinearLayout llRoot;
    @BindView(R.id.banner)
    Banner banner;

    /**
     * Parsed banner entries. After the empty-path filter, index i here matches index i in images,
     * which the banner click handler relies on.
     */
    List<BannerBean> bannerBean;
    /**
     * Appended to on each banner response and handed to the banner as its image list.
     */
    List<String> images = new ArrayList<>();
    /**
     * Latest factory page received. It is null until the first successful response, and row clicks
     * read from it by position.
     */
    List<FactoryListEntity> factoryListEntities;
    @BindView(R.id.ll_empty_view)
    LinearLayout mLlEmptyView;

    @Override
    protected int initView() {
        return R.layout.fragment_maintenance;
    }

    /**
     * Coordinates are kept as strings built by concatenating the fix's doubles, and are also
     * persisted through setLatitude and setLongitude.
     */
    private String currentLatitude;
    private String currentLongitude;
    /**
     * Coarse and fine location are checked together before any locating starts.
     */
    private String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    private AlertDialog phoneDialog;
    /**
     * The adapter is created in initToolBar before initPermission starts locating, so
     * getFactoryList's callback finds it non-null. Registration here pairs with the unregister in
     * onDestroy.
     */
    @Override
    protected void initData() {
        initToolBar();
        EventBus.getDefault().register(this);
        initPermission();
    }


    private void initToolBar() {
        // On API 21 and above the root gets 25dp of top padding; older versions get none.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            llRoot.setPadding(0, ConvertUtils.dp2px(25), 0, 0);
        }
        // The saved city may be empty at this point; initMap later replaces an empty value with
        // the default city string.
        tvCity.setText(getCity());
        getBannerList();
        initRecyclerView();
    }

    private void initRecyclerView() {
        // With nested scrolling off, the list does not scroll on its own inside a scrolling
        // parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager mLayoutManage = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManage);
        // The adapter is created once and reused if this runs again. It starts empty and then gets
        // factoryListEntities, which is null unless a response has already arrived.
        if (adapter == null) {
            adapter = new MaintenanceAdapter(null);
        }
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        adapter.setNewData(factoryListEntities);
    }

    /**
     * When permission is missing, no location is attempted, and the list then loads only through
     * the code 3 event.
     */
    private void initPermission(){
        if (PermissionUtil.checkPermission(getActivity(), false, permissions)) {
            initMap();
        } else {
            showToast("请打开定位");
        }
    }

    private AMapLocationClient mLocationClient;
    public void initMap() {
        // Shows the saved city, or the default city string when none is saved.
        tvCity.setText(StringUtils.isEmpty(getCity()) ? getString(R.string.city) : getCity());
        mLocationClient = new AMapLocationClient(getActivity());
        // LocationUtil sets up the new client with aMapLocationListener, which receives the fixes.
        LocationUtil.getInstance().initMap(mLocationClient, aMapLocationListener);
    }

    /**
     * Only a non-null fix with error code 0 is used. Failed fixes are ignored without stopping the
     * client.
     */
    private AMapLocationListener aMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    // For example, a latitude of 31.2 becomes the string "31.2".
                    currentLatitude = aMapLocation.getLatitude() + "";
                    currentLongitude = aMapLocation.getLongitude() + "";
                    setLatitude(currentLatitude);
                    setLongitude(currentLongitude);
                    // A saved city id takes precedence over the located city, so a city chosen
                    // earlier is kept.
                    String currentCityId = getCityId();
                    if (!StringUtils.isEmpty(currentCityId)) {
                        getFactoryList(currentLongitude, currentLatitude, currentCityId);
                    } else {
                        // Without a saved id, the located city name is saved and shown, then sent
                        // to the server to get an id.
                        String currentCity = aMapLocation.getCity();
                        setCity(currentCity);
                        tvCity.setText(StringUtils.isEmpty(getCity()) ? getString(R.string.city) : getCity());
                        getCityIdByCityName(currentLongitude, currentLatitude, currentCity);
                    }
                    // Stopping after the first usable fix prevents further fixes from reloading
                    // the list again.
                    mLocationClient.stopLocation();
                }
            }
        }
    };

    /**
     * Only a response with exactly one match and a non-empty id saves that id and loads factories.
     * Any other count leaves the list untouched. A progress dialog spans the request.
     */
    private void getCityIdByCityName(String currentLongitude, String currentLatitude, String currentCity) {
        NetRequest netRequest = new NetRequest(mContext);
        netRequest.getCityListOrGetId(currentCity, new HttpGetPostCommonCallback() {
            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onMessageRequest(String message) {
                List<CityEntity> cityEntities = FastJsonUtils.getPersonList(message, CityEntity.class);
                if (cityEntities!=null && cityEntities.size()==1){
                    CityEntity cityEntity = cityEntities.get(0);
                    String cityId = cityEntity.getCityId();
                    if (!TextUtils.isEmpty(cityId)){
                        setCityId(cityId);
                        getFactoryList(currentLongitude, currentLatitude, cityId);
                    }
                }
            }

            @Override
            public void onMessageCode(String code, String message) {
                // Server error codes are shown as a toast through ErrorCode.
                showToast(ErrorCode.getErrorMsg(code));
            }

            @Override
            public void onFinish() {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Requests page 1 with a limit of 3 and replaces the adapter data. A non-empty page hides the
     * empty view. Empty data, null data or an unparsable response show the empty view instead,
     * styled through ShadowDrawable with a white background, 8dp and 10dp sizes and a translucent
     * black color.
     */
    public void getFactoryList(String currentLongitude, String currentLatitude, String currentCityId){
        int limit = 3;
        NetRequest netRequest = new NetRequest(mContext);
        netRequest.getFactoryList(1, limit, currentLongitude, currentLatitude, currentCityId, new HttpGetPostCommonCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onMessageRequest(String message) {
                PagingEntity<FactoryListEntity> pagingEntity = FastJsonUtils.getPerson(message, FactoryListEntity.class);
                if (pagingEntity != null) {
                    // The field is replaced on every parse, so row clicks always index the page
                    // currently shown.
                    factoryListEntities = pagingEntity.getData();
                    if (factoryListEntities!=null){
                        if (factoryListEntities.size() > 0) {
                            mLlEmptyView.setVisibility(View.GONE);
                            adapter.setNewData(factoryListEntities);
                        } else {
                            adapter.setNewData(null);
                            mLlEmptyView.setVisibility(View.VISIBLE);
                            mLlEmptyView.setVisibility(View.VISIBLE);
                            ShadowDrawable.setShadowDrawable(mLlEmptyView, Color.parseColor("#ffffff"), DensityUtil.dp2px(mContext, 8), Color.parseColor("#33000000"), DensityUtil.dp2px(mContext, 10), 0, 0);
                        }
                    }else{
                        adapter.setNewData(null);
                        mLlEmptyView.setVisibility(View.VISIBLE);
                        mLlEmptyView.setVisibility(View.VISIBLE);
                        ShadowDrawable.setShadowDrawable(mLlEmptyView, Color.parseColor("#ffffff"), DensityUtil.dp2px(mContext, 8), Color.parseColor("#33000000"), DensityUtil.dp2px(mContext, 10), 0, 0);
                    }
                }else{
                    // In this branch the adapter keeps whatever rows it already had while the
                    // empty view is shown.
                    mLlEmptyView.setVisibility(View.VISIBLE);
                    mLlEmptyView.setVisibility(View.VISIBLE);
                    ShadowDrawable.setShadowDrawable(mLlEmptyView, Color.parseColor("#ffffff"), DensityUtil.dp2px(mContext, 8), Color.parseColor("#33000000"), DensityUtil.dp2px(mContext, 10), 0, 0);
                }
            }

            @Override
            public void onMessageCode(String code, String message) {
                // Only code "50007" shows the empty view. Any other code leaves the screen as it
                // was and shows no message.
                if ("50007".equals(code)) {
                    mLlEmptyView.setVisibility(View.VISIBLE);
                    mLlEmptyView.setVisibility(View.VISIBLE);
                    ShadowDrawable.setShadowDrawable(mLlEmptyView, Color.parseColor("#ffffff"), DensityUtil.dp2px(mContext, 8), Color.parseColor("#33000000"), DensityUtil.dp2px(mContext, 10), 0, 0);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Banner 列表
     */
    private void getBannerList() {
        // Banners are requested with the parameter "2". Error codes and failures are ignored, and
        // the banner is then never set up.
        NetRequest netRequest = new NetRequest(getActivity());
        netRequest.getBannerList("2", new HttpGetPostCommonCallback() {

            @Override
            public void onStart() {
            }

            @Override
            public void onMessageRequest(String message) {
                bannerBean = FastJsonUtils.getPersonList(message, BannerBean.class);
                // Entries with an empty path get no image and leave the list, so a tapped
                // position finds its own banner. The banner is built only when the list has at
                // least one entry.
                if (bannerBean != null && bannerBean.size()>0) {
                    for (int i = 0; i < bannerBean.size(); i++) {
                        if (!TextUtils.isEmpty(bannerBean.get(i).getPath()))
                            images.add(bannerBean.get(i).getPath());
                        else
                            bannerBean.remove(i--);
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
        // Banner images go through GlideImageLoader and rotate automatically every 2500 ms.
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(images);
        banner.isAutoPlay(true);
        banner.setDelayTime(2500);
        banner.setIndicatorGravity(7);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The jumpplace value picks the target screen: 0 opens recharge, 1 the gas station
                // list, and 2 BannerDetailsActivity with the param as url, but only when the param
                // is non-empty. 3 opens the invite gift screen and 4 the common problems screen.
                // Any other value does nothing.
                if (bannerBean.get(position).getJumpplace() == 0) {
                    goActivity(RechargeActivity.class);
                } else if (bannerBean.get(position).getJumpplace() == 1) {
                    goActivity(GasStationListNewActivity.class);
                } else if (bannerBean.get(position).getJumpplace() == 2) {
                    String url = bannerBean.get(position).getParam();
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

    /**
     * Only the navigation icon is handled. It starts navigation to the row's factory, passing its
     * name and its lat and lng as strings, and then shows a short toast.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.item_factory_list_iv_navigation:
                LocationUtil.getInstance().startNavigation(getActivity(), factoryListEntities.get(position).getName(), factoryListEntities.get(position).getLat()+"", factoryListEntities.get(position).getLng()+"");
                ToastUtils.showShort("导航");
                break;
        }
    }

    /**
     * The path is cast to String, so every banner image must be a string path. Each one is handed
     * to GlideUtils.showRound together with default_04 and a radius of 5.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            GlideUtils.showRound(imageView, (String) path, R.drawable.default_04, 5);
        }
    }

    /**
     * Unregisters from EventBus, and destroys the location client only if initMap created one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    /**
     * Code 3 refreshes the city label and reloads factories from the stored longitude, latitude
     * and city id. Other codes are ignored.
     */
    @Subscribe
    public void geteventbus(EventBusBean eventBusBean) {
        if (eventBusBean.getCode() == 3) {
            tvCity.setText(getCity());
            getFactoryList(getLongitude(), getLatitude(), getCityId());
        }
    }

    /**
     * Asks before dialing. The negative button, labelled with the ensure string, opens the dialer
     * with a tel: URI. The positive button, labelled cancel, only closes the dialog. ACTION_DIAL
     * opens the dialer and does not place the call itself.
     */
    public void showPhone(final String phoneNumber) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        phoneDialog = builder
                .setTitle(getString(R.string.prompt))
                .setMessage(getString(R.string.whther_call_to) + phoneNumber).setNegativeButton(getString(R.string.ensure), new DialogInterface.OnClickListener() {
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
                })
                .create();
        phoneDialog.show();
    }

    /**
     * Opens the details screen with the tapped row's id passed as the "garagesId" extra.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent();
        intent.putExtra("garagesId", factoryListEntities.get(position).getId());
        goActivity(FactoryDetailsActivity.class, intent);
    }

    /**
     * Maps each header view to the screen it opens; none of these taps passes any extras.
     */
    @OnClick({R.id.tv_city, R.id.iv_map, R.id.tv_more, R.id.fragment_maintenance_iv_invitate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_city:
                goActivity(CityActivity.class);
                break;
            case R.id.iv_map:
                goActivity(FactoryMapActivity.class);
                break;
            case R.id.tv_more:
                goActivity(FactoryListActivity.class);
                break;
            case R.id.fragment_maintenance_iv_invitate:
                goActivity(InvitateGiftActivity.class);
                break;
        }
    }
}
