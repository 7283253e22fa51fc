/*
 * Shows up to five nearby gas stations as markers on a map, with a bottom panel describing the
 * selected one. initData checks location permission, then initMap starts a location client whose
 * listener stores the coordinates and, when no city id is stored yet, resolves one from the city
 * name before requesting the station list. The list response fills gasStationEntities and
 * pointList, adds one marker per station whose snippet is its list index, and fits the camera to
 * all points. Tapping a marker redraws every marker with the new selection and refreshes the
 * panel; the panel opens station details and the gps icon starts navigation to the selected
 * station.
 */
package com.sm.cxhclient.android.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.sm.cxhclient.R;
import com.sm.cxhclient.android.bean.CityEntity;
import com.sm.cxhclient.android.bean.GasStationEntity;
import com.sm.cxhclient.android.bean.PagingEntity;
import com.sm.cxhclient.base.BaseActivity;
import com.sm.cxhclient.http.ErrorCode;
import com.sm.cxhclient.http.Interface.HttpGetPostCommonCallback;
import com.sm.cxhclient.http.NetRequest;
import com.sm.cxhclient.utils.FastJsonUtils;
import com.sm.cxhclient.utils.LocationUtil;
import com.sm.cxhclient.utils.PermissionUtil;
import com.sm.cxhclient.utils.glide.GlideUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;

public class GasStationMapActivity extends BaseActivity {


    /**
     * Its lifecycle methods are called from the activity's own lifecycle methods further down.
     */
    @BindView(R.id.activity_factorymap_mapview)
    MapView mapView;
    /**
     * Obtained in initMap; stays null when location permission was missing, which zoomToSpan
     * checks for.
     */
    private AMap aMap;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_img)
    ImageView ivHead;
    @BindView(R.id.tv_oil_name)
    TextView tvOilName;
    @BindView(R.id.tv_km)
    TextView tvKm;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.activity_factorymap_ll_bottom)
    LinearLayout llBottom;
    /**
     * Coordinates of every station added, used to fit the camera; created once and appended to on
     * each list response.
     */
    private List<LatLng> pointList;

    @BindView(R.id.ll_oil_info_one)
    RelativeLayout ll_oil_info_one;
    @BindView(R.id.ll_oil_info_two)
    RelativeLayout ll_oil_info_two;
    @BindView(R.id.tv_oil_number_one)
    TextView tv_oil_number_one;
    @BindView(R.id.tv_member_money)
    TextView tv_member_money;
    @BindView(R.id.tv_oilstation_money)
    TextView tv_oilstation_money;
    @BindView(R.id.tv_oil_number_two)
    TextView tv_oil_number_two;
    @BindView(R.id.tv_member_money_two)
    TextView tv_member_money_two;
    @BindView(R.id.tv_oilstation_money_two)
    TextView tv_oilstation_money_two;
    @BindView(R.id.iv_gps)
    ImageView iv_gps;


    @Override
    protected int initView() {
        return R.layout.activity_gas_station_map;
    }

    @Override
    protected void initData() {
        initToolBar();
        initPermission();
    }

    private void initToolBar() {
        toolbarTitle.setText("加油站地图");
    }


    /**
     * Both coarse and fine location are checked together.
     */
    private String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    private void initPermission() {
        // The map and location client are set up only with permission; otherwise a toast is shown
        // and nothing is loaded.
        if (PermissionUtil.checkPermission(this, false, permissions)) {
            initMap();
        } else {
            showToast("请打开定位");
        }
    }

    /**
     * Kept as strings because they are passed to setLatitude/setLongitude and to the list request.
     */
    private String currentLongitude;
    private String currentLatitude;

    private AMapLocationClient mLocationClient;


    public void initMap() {
        // A new client per initMap call; onDestroy releases it.
        mLocationClient = new AMapLocationClient(this);
        LocationUtil.getInstance().initMap(mLocationClient, aMapLocationListener);
        aMap = mapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);//隐藏默认缩放
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            // marker 对象被点击时回调的接口
            // 返回 true 则表示接口已响应事件，否则返回false
            @Override
            public boolean onMarkerClick(Marker marker) {
                // The snippet holds the station's list index as text, set in initMarker; snippet
                // "2" gives position 2.
                int position = Integer.parseInt(marker.getSnippet());
                // Tapping the already selected marker consumes the event without redrawing
                // anything.
                if (currentPosition == position)
                    return true;
                currentPosition = position;
                showBottomView(position);
                // All markers are removed and re-added so that exactly the tapped station gets the
                // selected icon.
                aMap.clear();
                for (int i = 0; i < gasStationEntities.size(); i++) {
                    if (i == position) {
                        gasStationEntities.get(i).setIfSelected(true);
                    } else {
                        gasStationEntities.get(i).setIfSelected(false);
                    }
                    initMarker(gasStationEntities.get(i), i);
                }
                return true;
            }
        });
    }

    private AMapLocationListener aMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation == null) {
                return;
            }

            // Error code 0 is a successful fix; other results are ignored, and only this branch
            // stops the client.
            if (aMapLocation.getErrorCode() == 0) {
                currentLatitude = "" + aMapLocation.getLatitude();
                currentLongitude = "" + aMapLocation.getLongitude();
                setLatitude(currentLatitude);
                setLongitude(currentLongitude);

                // A city id already stored skips the name-to-id lookup.
                String currentCityId = getCityId();
                if (!StringUtils.isEmpty(currentCityId)) {
                    getGasStationList(currentLongitude, currentLatitude, currentCityId);
                } else {
                    String currentCity = aMapLocation.getCity();
                    setCity(currentCity);
                    getCityIdByCityName(currentLongitude, currentLatitude, currentCity);
                }
                // One fix is enough; stopping prevents further fixes from requesting the list
                // again.
                mLocationClient.stopLocation();
            }
        }
    };

    /**
     * Resolves the city id from the city name, stores it, then loads stations; a progress dialog
     * shows between onStart and onFinish.
     */
    private void getCityIdByCityName(String currentLongitude, String currentLatitude, String currentCity) {
        new NetRequest(this).getCityListOrGetId(currentCity, new HttpGetPostCommonCallback() {

            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onMessageRequest(String message) {
                List<CityEntity> cityEntities = FastJsonUtils.getPersonList(message, CityEntity.class);
                // Only a single match is accepted; zero or several cities, or an empty id, load
                // nothing.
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
            public void onMessageCode(String code, String msg) {
                // The server's code is turned into a readable message.
                showToast(ErrorCode.getErrorMsg(code));
            }

            @Override
            public void onFinish() {
                dismissProgressDialog();
            }
        });

    }

    /**
     * Current page of stations; index i matches marker snippet i and currentPosition. Null until
     * the first response, and read by the click handlers.
     */
    List<GasStationEntity> gasStationEntities;
    /**
     * Every marker option ever added, created before the first initMarker call.
     */
    private ArrayList<MarkerOptions> markerOptions;

    public void getGasStationList(String currentLongitude, String currentLatitude, String currentCityId) {
        // Only the first page of five is requested, so at most five stations appear.
        int page = 1, pageSize = 5;

        new NetRequest(mContext).getGasStationList(page, pageSize, currentLongitude, currentLatitude, currentCityId, new HttpGetPostCommonCallback() {

            @Override
            public void onStart() {
            }

            @Override
            public void onMessageRequest(String message) {
                PagingEntity<GasStationEntity> pagingEntity = FastJsonUtils.getPerson(message, GasStationEntity.class);
                if (pagingEntity != null) {
                    gasStationEntities = pagingEntity.getData();
                    // A missing or empty list leaves the map and panel untouched.
                    if (gasStationEntities != null && gasStationEntities.size() > 0) {
                        if (markerOptions == null) {
                            markerOptions = new ArrayList<>();
                        }
                        if (pointList == null) {
                            pointList = new ArrayList<>();
                        }
                        for (int i = 0; i < gasStationEntities.size(); i++) {
                            GasStationEntity gasStationEntity = gasStationEntities.get(i);
                            // The first station starts selected, matching currentPosition's
                            // initial 0, so it gets the highlighted icon.
                            if (i == 0)
                                gasStationEntity.setIfSelected(true);
                            pointList.add(new LatLng(gasStationEntity.getLat(), gasStationEntity.getLng()));
                            // initMarker also refits the camera, so after the last station the
                            // view covers every point.
                            initMarker(gasStationEntity, i);
                        }
                        // Panel shows the station at currentPosition, which is 0 on the first
                        // load.
                        showBottomView(currentPosition);
                    }

                }
            }

            // Server error codes for the list are ignored here.
            @Override
            public void onMessageCode(String code, String msg) {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Adds one marker at the station's coordinates with its index as snippet and an icon chosen by
     * its selected flag, then refits the camera; the refit runs even for a null entity.
     */
    private void initMarker(GasStationEntity gasStationEntity, int position) {
        if (gasStationEntity != null) {
            String latitudeStr = "" + gasStationEntity.getLat();
            String longitudeStr = "" + gasStationEntity.getLng();

            if (!StringUtils.isEmpty(latitudeStr) && !StringUtils.isEmpty(longitudeStr)) {

                double latitude = Double.parseDouble(latitudeStr);
                double longitude = Double.parseDouble(longitudeStr);
                MarkerOptions markerOption = new MarkerOptions().
                        position(new LatLng(latitude, longitude)).snippet("" + position);
                if (gasStationEntity.isIfSelected()) {
                    markerOption.icon(BitmapDescriptorFactory.
                            fromResource(R.drawable.oil_icon_filling_select));
                } else {
                    markerOption.icon(BitmapDescriptorFactory.
                            fromResource(R.drawable.oil_icon_filling));
                }
                //在地图上添加marker
                aMap.addMarker(markerOption);
                // Needs markerOptions to exist; the list response creates it before any marker is
                // added.
                markerOptions.add(markerOption);
            }
        }
        zoomToSpan();
    }

    public void zoomToSpan() {
        // Nothing to fit before any station was loaded, or when the map was never set up.
        if (null == pointList || pointList.size() <= 0) {
            return;
        }
        if (aMap == null) {
            return;
        }
        LatLngBounds bounds = getLatLngBounds(pointList);
        // The bounds get a margin of 120dp, converted to pixels for the camera.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, DensityUtil.dip2px(120)));
    }

    /**
     * 根据自定义内容获取缩放bounds
     */
    private LatLngBounds getLatLngBounds(List<LatLng> pointList) {
        // The builder grows a box around each point; (30.1,120.2) and (30.3,120.0) give southwest
        // (30.1,120.0) and northeast (30.3,120.2).
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (int i = 0; i < pointList.size(); i++) {
            LatLng p = pointList.get(i);
            builder.include(p);
        }
        return builder.build();
    }

    /**
     * Fills the bottom panel from the station at position and makes it visible; expects
     * gasStationEntities to hold that index.
     */
    private void showBottomView(int position) {
        GasStationEntity item = gasStationEntities.get(position);
        llBottom.setVisibility(View.VISIBLE);
        GlideUtils.showRound(ivHead, item.getPicture(), R.drawable.default_07,3);
        tvOilName.setText(item.getName());
        tvKm.setText(item.getDistance() + "km");
        tvAddress.setText(item.getAddress());
        //设置日期
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd ");
        // Created date arrives as milliseconds and is shown as a year-month-day string.
        tvTime.setText(TimeUtils.millis2String(item.getCreatedate(), dateFormat));

        List<GasStationEntity.ProductVo> products = item.getProduct();

        // No products hide both price rows; one product shows only the first row; two or more show
        // the first two and ignore the rest.
        if (products.size() > 0) {
            if (products.size() == 1) {
                ll_oil_info_one.setVisibility(View.VISIBLE);
                ll_oil_info_two.setVisibility(View.GONE);
                GasStationEntity.ProductVo productVo1 = products.get(0);
                tv_oil_number_one.setText(StringUtils.isEmpty(productVo1.getName()) ? "" : (productVo1.getName() + "#"));
                // Prices come in hundredths; 650 becomes 6.5 before df formats it.
                tv_member_money.setText("" + df.format(productVo1.getDiscountprice() / 100.0d));
                // setFlags replaces all paint flags, so anti-aliasing is set again alongside the
                // strike-through for the regular price.
                tv_oilstation_money.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                tv_oilstation_money.setText("" + df.format(productVo1.getPrice() / 100.0d));

            } else if (products.size() > 1) {

                ll_oil_info_one.setVisibility(View.VISIBLE);
                ll_oil_info_two.setVisibility(View.GONE);
                GasStationEntity.ProductVo productVo1 = products.get(0);
                tv_oil_number_one.setText(StringUtils.isEmpty(productVo1.getName()) ? "" : (productVo1.getName() + "#"));
                tv_member_money.setText("" + df.format(productVo1.getDiscountprice() / 100.0d));
                tv_oilstation_money.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                tv_oilstation_money.setText("" + df.format(productVo1.getPrice() / 100.0d));

                ll_oil_info_one.setVisibility(View.VISIBLE);
                ll_oil_info_two.setVisibility(View.VISIBLE);
                GasStationEntity.ProductVo productVo2 = products.get(1);
                tv_oil_number_two.setText(StringUtils.isEmpty(productVo2.getName()) ? "" : (productVo2.getName() + "#"));
                tv_member_money_two.setText("" + df.format(productVo2.getDiscountprice() / 100.0d));
                tv_oilstation_money_two.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                tv_oilstation_money_two.setText("" + df.format(productVo2.getPrice() / 100.0d));
            }

        } else {
            ll_oil_info_one.setVisibility(View.GONE);
            ll_oil_info_two.setVisibility(View.GONE);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on super.onCreate having bound the views, since mapView is used right after it.
        mapView.onCreate(savedInstanceState);// 此方法必须重写
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        // Before super.onDestroy, which unbinds the views and leaves mapView null.
        mapView.onDestroy();
        super.onDestroy();
        // The location client exists only if initMap ran, which needs location permission.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    /**
     * Index of the selected station in gasStationEntities; changed only by a marker tap.
     */
    private int currentPosition = 0;

    @OnClick({R.id.activity_factorymap_ll_bottom,
            R.id.iv_gps
    })
    public void onViewClicked(View view) {
        // The panel opens station details; the gps icon starts navigation.
        switch (view.getId()) {
            case R.id.iv_gps:
                navigation();
                break;
            case R.id.activity_factorymap_ll_bottom:
                gotoGasDetails();
                break;
        }
    }

    /**
     * Passes the selected station's id and distance as extras to the details screen.
     */
    private void gotoGasDetails() {
        Intent intent = new Intent();
        intent.putExtra("stationId", gasStationEntities.get(currentPosition).getId());
        intent.putExtra("distance", gasStationEntities.get(currentPosition).getDistance());
        goActivity(GasStationDetailsNewActivity.class, intent);
    }

    /**
     * Looks for the station flagged as selected; if several are flagged, the last one wins.
     */
    private void navigation() {
        String longitude = "";
        String latitide = "";
        String destinationName = "";
        for (int i = 0; i < gasStationEntities.size(); i++) {
            GasStationEntity gasStationEntity = gasStationEntities.get(i);
            if (gasStationEntity.isIfSelected()) {
                latitide = "" + gasStationEntity.getLat();
                longitude = "" + gasStationEntity.getLng();
                destinationName = gasStationEntity.getName();
            }
        }

        // Coordinates stay empty only when no station is flagged, which shows a toast instead of
        // navigating.
        if (!StringUtils.isEmpty(longitude) && !StringUtils.isEmpty(latitide)) {
            LocationUtil.getInstance().startNavigation(this, destinationName, latitide, longitude);
        } else {
            Toast.makeText(this, "没有加油站的位置!", Toast.LENGTH_SHORT).show();
        }

    }
}
