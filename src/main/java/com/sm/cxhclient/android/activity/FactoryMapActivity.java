/*
 * Shows up to five nearby repair shops as markers on a 2D AMap map, with a bottom card for the
 * selected shop. When the location permission check passes, initMap starts a location client. The
 * first successful fix stores the coordinates and then either requests the shop list with the
 * stored city id, or first resolves the city id from the city name. The list response fills
 * factoryListEntities and pointList, draws one marker per shop, selects the first shop and fits
 * the camera. A marker tap redraws every marker so that only the tapped one has the selected icon;
 * the card, the detail screen and navigation then read currentPosition or the ifSelected flags.
 */
package com.sm.cxhclient.android.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.sm.cxhclient.R;
import com.sm.cxhclient.android.bean.CityEntity;
import com.sm.cxhclient.android.bean.FactoryListEntity;
import com.sm.cxhclient.android.bean.PagingEntity;
import com.sm.cxhclient.base.BaseActivity;
import com.sm.cxhclient.http.ErrorCode;
import com.sm.cxhclient.http.Interface.HttpGetPostCommonCallback;
import com.sm.cxhclient.http.NetRequest;
import com.sm.cxhclient.utils.FastJsonUtils;
import com.sm.cxhclient.utils.LocationUtil;
import com.sm.cxhclient.utils.PermissionUtil;
import com.sm.cxhclient.utils.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;

public class FactoryMapActivity extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.activity_factorymap_mapview)
    MapView mapView;
    /**
     * Coordinates of the loaded shops, used only to compute the camera bounds. Points are appended
     * and never removed.
     */
    private List<LatLng> pointList;
    /**
     * Created in initMap and released in onDestroy. It stays null when the permission check fails.
     */
    private AMapLocationClient mLocationClient;
    private String currentLatitude;
    private String currentLongitude;
    private AMapLocationListener aMapLocationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // An error code of 0 means the fix succeeded. Failed or null fixes are ignored, and
            // the client is not stopped for them.
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                currentLatitude = aMapLocation.getLatitude() + "";
                currentLongitude = aMapLocation.getLongitude() + "";
                setLatitude(currentLatitude);
                setLongitude(currentLongitude);
                //首先判断 cityId 是否为空
                String cityId = getCityId();
                // Without a stored city id, the city name from the fix is stored and looked up
                // first. The shop list is then requested from that lookup's callback.
                if (StringUtils.isEmpty(cityId)) {
                    String currentCity = aMapLocation.getCity();
                    setCity(currentCity);
                    getCityIdByCityName(currentLongitude, currentLatitude, currentCity);
                } else {
                    getFactoryList(currentLongitude, currentLatitude, cityId);
                }
                // Stopping after the first good fix keeps later fixes from starting more list
                // requests.
                mLocationClient.stopLocation();
            }
        }
    };
    private AMap aMap;
    /**
     * Shops from the latest response. Each marker's snippet is an index into this list.
     */
    List<FactoryListEntity> factoryListEntities;
    private ArrayList<MarkerOptions> markerOptions;
    /**
     * Index of the selected shop. It starts at 0, which matches the first shop being selected by
     * default.
     */
    private int currentPosition = 0;
    @BindView(R.id.activity_factorymap_ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.factory_iv_head)
    ImageView ivHead;
    @BindView(R.id.activity_factorymap_tv_name)
    TextView tvName;
    @BindView(R.id.activity_factorymap_tv_distance)
    TextView tvDiatance;
    @BindView(R.id.activity_factorymap_tv_address)
    TextView tvAddress;
    private String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    @Override
    protected int initView() {
        return R.layout.activity_factory_map;
    }

    @Override
    protected void initData() {
        initToolBar();
        initPermission();
    }

    private void initPermission() {
        // The map and location client are set up only when the check passes. Otherwise only a
        // toast is shown and nothing loads.
        if (PermissionUtil.checkPermission(this, false, permissions)) {
            initMap();
        } else {
            showToast("请打开定位");
        }
    }

    private void initToolBar() {
        toolbarTitle.setText("汽修厂地图");
    }

    public void initMap() {
        mLocationClient = new AMapLocationClient(this);
        LocationUtil.getInstance().initMap(mLocationClient, aMapLocationListener);
        aMap = mapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // initMarker stores the list index as the snippet text. For example, the third
                // shop's marker carries "2".
                int position = Integer.parseInt(marker.getSnippet());
                // Tapping the marker that is already selected changes nothing. Returning true
                // marks the tap as handled.
                if (currentPosition == position) {
                    return true;
                }
                currentPosition = position;
                showBottomView(position);
                // clear removes every marker, and the loop redraws them all with updated flags.
                // Each initMarker call also refits the camera.
                aMap.clear();
                for (int i = 0; i < factoryListEntities.size(); i++) {
                    if (i == position) {
                        factoryListEntities.get(i).setIfSelected(true);
                    } else {
                        factoryListEntities.get(i).setIfSelected(false);
                    }
                    initMarker(factoryListEntities.get(i), i);
                }
                return true;
            }
        });
    }

    /**
     * 获取cityID
     */
    private void getCityIdByCityName(final String currentLongitude, final String currentLatitude, String currentCity) {
        new NetRequest(FactoryMapActivity.this).getCityListOrGetId(currentCity, new HttpGetPostCommonCallback() {
            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onMessageRequest(String request) {
                List<CityEntity> cityEntities = FastJsonUtils.getPersonList(request, CityEntity.class);
                // Only a result with exactly one city is used. Zero or several matches, or an
                // empty id, end the flow without loading shops.
                if (cityEntities != null && cityEntities.size() == 1) {
                    CityEntity cityEntity = cityEntities.get(0);
                    String cityId = cityEntity.getCityId();
                    if (!TextUtils.isEmpty(cityId)) {
                        setCityId(cityId);
                        getFactoryList(currentLongitude, currentLatitude, cityId);
                    }
                }
            }

            @Override
            public void onMessageCode(String code, String message) {
                showToast(ErrorCode.getErrorMsg(code));
            }

            @Override
            public void onFinish() {
                dismissProgressDialog();
            }
        });

    }

    public void getFactoryList(String currentLongitude, String currentLatitude, String currentCityId) {
        // Always the first page, with 5 shops.
        int page = 1;
        new NetRequest(mContext).getFactoryList(page, 5, currentLongitude,
                currentLatitude, currentCityId, new HttpGetPostCommonCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onMessageRequest(String request) {
                        PagingEntity<FactoryListEntity> pagingEntity = FastJsonUtils.getPerson(request, FactoryListEntity.class);
                        if (pagingEntity != null) {
                            // Replaces the current shop list. Index 0 is then marked selected, and
                            // the bottom card shows currentPosition.
                            factoryListEntities = pagingEntity.getData();
                            if (factoryListEntities != null && factoryListEntities.size() > 0) {
                                if (markerOptions == null) {
                                    markerOptions = new ArrayList<>();
                                }
                                if (pointList == null) {
                                    pointList = new ArrayList<>();
                                }
                                for (int i = 0; i < factoryListEntities.size(); i++) {
                                    FactoryListEntity factoryListEntity = factoryListEntities.get(i);
                                    //默认选中第一条数据
                                    if (i == 0) {
                                        factoryListEntity.setIfSelected(true);
                                    }
                                    pointList.add(new LatLng(factoryListEntity.getLat(), factoryListEntity.getLng()));
                                    initMarker(factoryListEntity, i);
                                }
                                showBottomView(currentPosition);
                            }
                        }
                    }

                    @Override
                    public void onMessageCode(String code, String message) {
                        if ("50007".equals(code)) {
                        }
                        showToast(ErrorCode.getErrorMsg(code));
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    private void initMarker(FactoryListEntity factoryListEntity, int position) {
        if (factoryListEntity != null) {
            String latitudeStr = factoryListEntity.getLat() + "";
            String longitudeStr = factoryListEntity.getLng() + "";
            if (!StringUtils.isEmpty(latitudeStr) && !StringUtils.isEmpty(longitudeStr)) {
                double latitude = Double.parseDouble(latitudeStr);
                double longitude = Double.parseDouble(longitudeStr);
                // The list index is kept in the snippet so onMarkerClick can find the shop.
                MarkerOptions markerOption = new MarkerOptions().position(new LatLng(latitude, longitude)).snippet(position + "");
                // The selected shop gets a distinct icon; all others get the plain one.
                if (factoryListEntity.isIfSelected()) {
                    markerOption.icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.repair_icon_shops_select));
                } else {
                    markerOption.icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.repair_icon_shops));
                }
                aMap.addMarker(markerOption);
                markerOptions.add(markerOption);
            }
        }
        // Runs even when the entity is null, so the camera is refit after every marker.
        zoomToSpan();
    }

    public void zoomToSpan() {
        if (pointList != null && pointList.size() > 0) {
            if (aMap == null) {
                return;
            }
            LatLngBounds bounds = getLatLngBounds(pointList);
            // Fits every point in view, with a 120dp margin converted to pixels.
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, DensityUtil.dip2px(120)));
        }
    }

    private LatLngBounds getLatLngBounds(List<LatLng> pointList) {
        // The builder grows the box to include each point, giving the smallest box that covers
        // them all.
        LatLngBounds.Builder b = LatLngBounds.builder();
        for (int i = 0; i < pointList.size(); i++) {
            LatLng p = pointList.get(i);
            b.include(p);
        }
        return b.build();
    }

    private void showBottomView(int position) {
        // position must be a valid index into the loaded list.
        FactoryListEntity item = factoryListEntities.get(position);
        llBottom.setVisibility(View.VISIBLE);
        GlideUtils.showRound(ivHead, item.getPicture(), R.drawable.default_07, 3);
        tvName.setText(item.getName());
        // The distance is shown as returned by the server, with a km suffix added.
        tvDiatance.setText(item.getDistance() + "km");
        tvAddress.setText(item.getAddress());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map view is created after super.onCreate, once mapView has been bound. Together with
        // onResume, onPause, onSaveInstanceState and onDestroy, this forwards the activity
        // lifecycle that MapView needs.
        mapView.onCreate(savedInstanceState);

    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy() unbinds the views, so the map is destroyed while mapView is still set.
        mapView.onDestroy();
        super.onDestroy();
        // Null when the permission check failed, because initMap never ran.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    @OnClick({R.id.activity_factorymap_iv_navigation, R.id.activity_factorymap_ll_bottom})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_factorymap_iv_navigation:
                navigation();
                break;
            case R.id.activity_factorymap_ll_bottom:
                gotoFactoryDetails();
                break;
            default:
                break;
        }
    }

    //去汽修厂详情页
    private void gotoFactoryDetails() {
        Intent intent = new Intent();
        // Uses currentPosition, so this requires the shop list to have loaded.
        intent.putExtra("garagesId", factoryListEntities.get(currentPosition).getId());
        goActivity(FactoryDetailsActivity.class, intent);
    }

    private void navigation() {
        String longitude = "";
        String latitide = "";
        String destinationName = "";
        // Takes the flagged shop. If several are flagged, the last one in the list wins.
        for (int i = 0; i < factoryListEntities.size(); i++) {
            FactoryListEntity factoryListEntity = factoryListEntities.get(i);
            if (factoryListEntity.isIfSelected()) {
                latitide = factoryListEntity.getLat() + "";
                longitude = factoryListEntity.getLng() + "";
                destinationName = factoryListEntity.getName();
            }
        }
        // Coordinates stay empty when no shop is flagged, and then only a toast is shown.
        if (!StringUtils.isEmpty(longitude) && !StringUtils.isEmpty(latitide)) {
            LocationUtil.getInstance().startNavigation(this, destinationName, latitide, longitude);
        } else {
            Toast.makeText(this, "没有修理厂的位置!", Toast.LENGTH_SHORT).show();
        }
    }
}
