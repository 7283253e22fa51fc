/*
 * Shows one gas station's details, loaded by the "stationId" intent extra, along with its comment
 * count, and offers calling, navigation, payment and the full comment list. initData sets up the
 * title bar and the WebView first, then requests the station, and finally starts location if
 * permission is already granted. The parsed GasStationEntity is kept in a field that the call and
 * navigation clicks depend on. The comment count is fetched in onResume rather than initData, so
 * it is requested again each time the screen comes back into view, such as after returning from
 * CommentStationActivity. The location client created by initMap is released in onDestroy.
 */
package com.sm.cxhclient.android.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.ToastUtils;
import com.sm.cxhclient.R;
import com.sm.cxhclient.android.bean.GasStationEntity;
import com.sm.cxhclient.android.bean.PagingEntity;
import com.sm.cxhclient.android.bean.StationCommentEntity;
import com.sm.cxhclient.base.BaseActivity;
import com.sm.cxhclient.http.ErrorCode;
import com.sm.cxhclient.http.Interface.HttpGetPostCommonCallback;
import com.sm.cxhclient.http.NetRequest;
import com.sm.cxhclient.utils.FastJsonUtils;
import com.sm.cxhclient.utils.LocationUtil;
import com.sm.cxhclient.utils.PermissionUtil;
import com.sm.cxhclient.utils.WebViewUtils;
import com.sm.cxhclient.utils.glide.GlideUtils;

import org.xutils.common.util.DensityUtil;

/**
 * 加油站详情
 */

public class GasStationDetailsActivity extends BaseActivity {

    @BindView(R.id.toolbar_left_img)
    ImageView toolbarLeftImg;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_message_num)
    TextView tvMessageNum;
    @BindView(R.id.activity_gas_station_details_iv_head)
    ImageView ivHead;
    @BindView(R.id.activity_gas_station_details_tv_name)
    TextView tvName;
    @BindView(R.id.activity_gas_station_details_phone)
    TextView tvPhone;
    @BindView(R.id.activity_gas_station_details_tv_address)
    TextView tvAddress;
    @BindView(R.id.activity_gas_station_details_tv_content)
    WebView tvContent;
    @BindView(R.id.rl_gps)
    RelativeLayout rlGps;
    @BindView(R.id.activity_gas_station_details_rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.rl_comment)
    RelativeLayout rlComment;
    /**
     * Coarse and fine location, checked together before location starts.
     */
    private String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Set from each successful location fix and handed to setLatitude and setLongitude.
     */
    private String currentLatitude;
    private String currentLongitude;
    /**
     * Null until the details request succeeds; the call and navigation clicks return early while
     * it is null.
     */
    private GasStationEntity gasStationEntity;
    private String stationId;
    /**
     * Created only when location permission was granted, so it can stay null.
     */
    private AMapLocationClient mLocationClient;
    private AlertDialog phoneDialog;


    @Override
    protected int initView() {
        return R.layout.activity_gas_station_details;
    }

    @Override
    protected void initData() {
        initTitle();
        // The WebView settings are applied before any content is loaded into it.
        initWeb();
        stationId = getIntent().getStringExtra("stationId");
        getGasStationDetails(stationId);
        initPermission();
    }

    private void getGasStationDetails(String stationId) {
        new NetRequest(this).getGasStationDetails(stationId, new HttpGetPostCommonCallback() {
            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onMessageRequest(String request) {
                gasStationEntity = FastJsonUtils.getPerson(request, GasStationEntity.class);
                // initGasStation checks the entity for null before filling any view.
                initGasStation();
            }

            @Override
            public void onMessageCode(String code, String message) {
                ToastUtils.showShort(ErrorCode.getErrorMsg(code));
            }

            @Override
            public void onFinish() {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Requests only page 1, because the total in the paging wrapper is all that is used. A null
     * parse shows 0.
     */
    private void getCommentList() {
        new NetRequest(this).getCommentList(1, stationId, new HttpGetPostCommonCallback() {

            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onMessageRequest(String request) {
                PagingEntity<StationCommentEntity> commentPagingEntity = FastJsonUtils.getPerson(request, StationCommentEntity.class);
                if (commentPagingEntity != null) {
                    // Concatenating with an empty string turns the total into text for setText.
                    tvMessageNum.setText("" + commentPagingEntity.getTotal());
                } else {
                    tvMessageNum.setText("0");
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

    private void initGasStation() {
        if (gasStationEntity != null) {
            tvName.setText(gasStationEntity.getName());
            tvAddress.setText(gasStationEntity.getAddress());
            // The intro is rendered in the WebView only when present.
            if (gasStationEntity.getIntro() != null) {
                WebViewUtils.webViewLoadData(tvContent, gasStationEntity.getIntro());
            }
            tvPhone.setText(gasStationEntity.getTelphone());
            GlideUtils.showPlaceholder(this, ivHead, gasStationEntity.getPicture(), R.drawable.default_06);
        }
    }

    private void initPermission() {
        // Checks the current grant state only. When it is missing, a toast asks the user to turn
        // on location and no client is created.
        if (PermissionUtil.checkPermission(this, false, permissions)) {
            initMap();
        } else {
            showToast("请打开定位");
        }
    }

    private AMapLocationListener aMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                // Only a fix with error code 0 is used; other codes leave the last coordinates in
                // place.
                if (aMapLocation.getErrorCode() == 0) {
                    currentLatitude = "" + aMapLocation.getLatitude();
                    currentLongitude = "" + aMapLocation.getLongitude();
                    if (!TextUtils.isEmpty(currentLatitude)) {
                        setLatitude(currentLatitude);
                    }
                    if (!TextUtils.isEmpty(currentLongitude)) {
                        setLongitude(currentLongitude);
                    }
                }
            }
        }
    };

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

    private void initTitle() {
        toolbarTitle.setText("加油站详情");
        toolbarTitle.setTextColor(getResources().getColor(R.color.white));
        // On KitKat and later the title bar gets a 25dp top margin, so it is drawn below the
        // translucent status bar that translucentStatusBar() turns on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rlTitle.getLayoutParams();
            layoutParams.setMargins(0, DensityUtil.dip2px(25), 0, 0);
            rlTitle.setLayoutParams(layoutParams);
        }
    }

    @OnClick({R.id.toolbar_left_img, R.id.activity_gas_station_details_tv_call, R.id.activity_gas_station_details_pay,
            R.id.rl_gps, R.id.rl_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_img:
                finish();
                break;
            case R.id.activity_gas_station_details_pay:
                // Paying needs a login; the login screen is opened with ifGoback set to true.
                if (getIslogin()) {
                    goActivity(RechargeActivity.class);
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    intent.putExtra("ifGoback", true);
                    startActivity(intent);
                }
                break;
            case R.id.activity_gas_station_details_tv_call:
                if (gasStationEntity == null) return;
                showPhone(gasStationEntity.getTelphone());
                break;
            case R.id.rl_gps:
                if (gasStationEntity == null) return;
                // The coordinates are passed as strings built from the entity's lat and lng.
                LocationUtil.getInstance().startNavigation(this, gasStationEntity.getName(), "" + gasStationEntity.getLat(), "" + gasStationEntity.getLng());
                break;
            case R.id.rl_comment:
                Intent intent = new Intent(this, CommentStationActivity.class);
                // fromTag 1 and the station id are the extras CommentStationActivity reads in
                // initData.
                intent.putExtra("fromTag", 1);
                intent.putExtra("stationId", stationId);
                startActivity(intent);
                break;
        }
    }

    public void initMap() {
        mLocationClient = new AMapLocationClient(this);
        LocationUtil.getInstance().initMap(mLocationClient, aMapLocationListener);
    }

    /**
     * The button labelled with the ensure string is the negative button, and it opens the dialer.
     * The cancel-labelled positive button only closes the dialog.
     */
    public void showPhone(final String phoneNumber) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        phoneDialog = builder.setTitle(getString(R.string.prompt))
                .setMessage(getString(R.string.whther_call_to) + phoneNumber)
                .setNegativeButton(getString(R.string.ensure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // 点击“确认”后的操作
                        Intent intent = new Intent();
                        // ACTION_DIAL opens the dialer with the number filled in and leaves
                        // placing the call to the user.
                        intent.setAction(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + phoneNumber);
                        intent.setData(data);
                        startActivity(intent);
                    }
                })
                .setPositiveButton(getString(R.string.cancle), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // 点击“返回”后的操作,这里不设置没有任何操作
                    }
                }).create();
        phoneDialog.show();
    }

    /**
     * File access is off, while JavaScript, DOM storage and a database in the app-private
     * "database" directory are on. Pages are fitted to the screen width, loaded without cache and
     * drawn on a transparent background.
     */
    private void initWeb() {
        WebSettings webSettings = tvContent.getSettings();
        webSettings.setAllowFileAccess(false);
        webSettings.setDatabaseEnabled(true);
        String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(dir);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        tvContent.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // setMixedContentMode exists only from Lollipop on, so older versions skip it.
        // Compatibility mode lets some HTTP content load inside HTTPS pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume so the count matches comments posted on the comment screen.
        getCommentList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when permission was missing and initMap never ran.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }
}
