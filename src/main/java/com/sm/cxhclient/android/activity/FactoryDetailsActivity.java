/*
 * Shows one maintenance shop's details. The garagesId extra is fetched with getFactoryDetails, and
 * initFactory fills the name, address, phone and picture, plus an HTML intro rendered in the
 * WebView that initWeb configured beforehand. The comment total is requested on every onResume, so
 * it refreshes after returning from EvaluateActivity, which the comment row opens with the same
 * id. If the location permissions are already held, an AMap location client is created and each
 * successful fix is passed to setLatitude and setLongitude; otherwise a toast asks the user to
 * turn location on. The navigation and call buttons act only after the details have loaded, and
 * the location client is released in onDestroy.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.ToastUtils;
import com.sm.cxhclient.R;
import com.sm.cxhclient.android.bean.FactoryListEntity;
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
 * 维保店详情页面
 */
public class FactoryDetailsActivity extends BaseActivity {
    @BindView(R.id.toolbar_left_img)
    ImageView toolbarLeftImg;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.activity_factory_details_iv_head)
    ImageView ivHead;
    @BindView(R.id.activity_factory_details_tv_name)
    TextView tvName;
    @BindView(R.id.tv_message_num)
    TextView tvMessageNum;
    @BindView(R.id.activity_factory_details_tv_address)
    TextView tvAddress;
    @BindView(R.id.activity_factory_details_content)
    WebView tvContent;
    @BindView(R.id.activity_factory_details_tv_phone)
    TextView tvPhone;
    @BindView(R.id.activity_factory_details_rl_bottom)
    RelativeLayout rlTitle;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    /**
     * Id of the shop passed in by the caller; it is reused for the comment request and for the
     * evaluation page.
     */
    private String garagesId;
    /**
     * Stays null until the details request succeeds and parses, which is why the click handlers
     * check it first.
     */
    private FactoryListEntity factoryListEntity;

    private AMapLocationClient mLocationClient;
    /**
     * Both location permissions must already be granted for initMap to run.
     */
    private String[] permissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};
    private String currentLatitude, currentLongitude;
    private AlertDialog phoneDialog;

    @Override
    protected int initView() {
        return R.layout.activity_factory_details;
    }

    @Override
    protected void initData() {
        initTitle();
        // Settings are applied before the request so the WebView is ready when initFactory loads
        // the intro into it.
        initWeb();

        garagesId = getIntent().getStringExtra("garagesId");
        getFactoryDetails(garagesId);
        initPermission();
    }

    private void getFactoryDetails(final String id) {
        NetRequest netRequest = new NetRequest(this);
        netRequest.getFactoryDetails(id, new HttpGetPostCommonCallback() {
            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onMessageRequest(String str) {
                // Parses the response into a FactoryListEntity; initFactory returns early if
                // parsing gives null.
                factoryListEntity = FastJsonUtils.getPerson(str, FactoryListEntity.class);
                initFactory();
            }

            @Override
            public void onMessageCode(String code, String msg) {
                ToastUtils.showShort(ErrorCode.getErrorMsg(code));
            }

            @Override
            public void onFinish() {
                dismissProgressDialog();
            }
        });
    }

    private void getCommentList() {
        NetRequest netRequest = new NetRequest(this);
        netRequest.getCommentList(1,garagesId,new HttpGetPostCommonCallback() {
            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onMessageRequest(String str) {
                // The request asks for page 1 and only the total is shown. A total of 12 displays
                // "12", and a null parse shows "0".
                PagingEntity<StationCommentEntity> commentPagingEntity = FastJsonUtils.getPerson(str, StationCommentEntity.class);
                if (commentPagingEntity != null) {
                    tvMessageNum.setText(""+commentPagingEntity.getTotal());
                }else {
                    tvMessageNum.setText("0");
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

    private void initFactory() {
        if (factoryListEntity == null) {
            return;
        }
        tvName.setText(factoryListEntity.getName());
        tvAddress.setText(factoryListEntity.getAddress());
        if (factoryListEntity.getIntro() != null) {
            // The intro is loaded as HTML only when present; otherwise the WebView stays empty.
            WebViewUtils.webViewLoadData(tvContent, factoryListEntity.getIntro());
        }
        tvPhone.setText(factoryListEntity.getTelphone());
        // default_06 is shown as a placeholder while the picture loads.
        GlideUtils.showPlaceholder(this, ivHead, factoryListEntity.getPicture(), R.drawable.default_06);
    }

    private void initPermission() {
        // Without the permissions no location client is created, and the rest of the screen works
        // without a position.
        if (PermissionUtil.checkPermission(FactoryDetailsActivity.this, false, permissions)) {
            initMap();
        } else {
            showToast("请打开定位");
        }
    }

    private void initTitle() {
        toolbarTitle.setText("维保店详情");
        toolbarTitle.setTextColor(getResources().getColor(R.color.white));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rlTitle.getLayoutParams();
            // Pushes the bottom layout down by 25 dp converted to pixels (50 px at density 2) on
            // KitKat and later, which pairs with translucentStatusBar returning true.
            layoutParams.setMargins(0, DensityUtil.dip2px(25), 0, 0); // 这里直接把 margin以值的方式写死，大家也可以自己算
            rlTitle.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

    @OnClick({R.id.toolbar_left_img, R.id.activity_factory_details_ll_navication, R.id.activity_factory_details_call,R.id.ll_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_img://返回
                finish();
                break;
            case R.id.activity_factory_details_ll_navication://导航
                if (factoryListEntity != null) {
                    // Latitude and longitude are turned into strings by concatenation before being
                    // handed to LocationUtil with the shop name.
                    LocationUtil.getInstance().startNavigation(FactoryDetailsActivity.this,
                            factoryListEntity.getName(),
                            factoryListEntity.getLat() + "", factoryListEntity.getLng() + "");
                }
                break;
            case R.id.activity_factory_details_call://打电话
                if (factoryListEntity != null) {
                    showPhone(factoryListEntity.getTelphone());
                }
                break;
            case R.id.ll_comment://评论
                Intent intent = new Intent(FactoryDetailsActivity.this, EvaluateActivity.class);
                // EvaluateActivity builds its page URL from stationId, which carries this shop's
                // garagesId.
                intent.putExtra("fromTag",2);
                intent.putExtra("stationId",garagesId);
                startActivity(intent);
                break;
        }

    }

    // 初始化定位客户端
    public void initMap() {
        mLocationClient = new AMapLocationClient(this);
        // LocationUtil is given the client and the listener below. The client is kept in a field
        // so onDestroy can release it.
        LocationUtil.getInstance().initMap(mLocationClient, aMapLocationListener);
    }

    private AMapLocationListener aMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Only fixes with error code 0 are used; a null or failed fix leaves the stored
            // position unchanged.
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                currentLatitude = aMapLocation.getLatitude() + "";
                currentLongitude = aMapLocation.getLongitude() + "";
                if (!TextUtils.isEmpty(currentLatitude)) {
                    setLatitude(currentLatitude);
                }
                if (!TextUtils.isEmpty(currentLongitude)) {
                    setLongitude(currentLongitude);
                }
            }
        }
    };

    public void showPhone(final String phone) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The button labelled ensure is the negative one and opens the dialer with a tel: Uri.
        // ACTION_DIAL only fills in the number and does not place the call. The cancel button just
        // closes the dialog.
        phoneDialog = builder.setTitle(getString(R.string.prompt))
                .setMessage(getString(R.string.whther_call_to) + phone)
                .setNegativeButton(getString(R.string.ensure),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_DIAL);
                                Uri data = Uri.parse("tel:" + phone);
                                intent.setData(data);
                                startActivity(intent);
                            }


                        }).setPositiveButton(getString(R.string.cancle),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).create();
        phoneDialog.show();

    }

    private void initWeb() {
        WebSettings webSettings = tvContent.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setDatabaseEnabled(true);
        String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(dir);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        tvContent.setBackgroundColor(Color.TRANSPARENT); // 设置背景色透明
        // Single-column layout fits the intro content to the view width.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21, lets http resources load inside the intro content.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume keeps the count current after returning from EvaluateActivity.
        getCommentList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLocationClient != null) {
            // The AMap client exists only if the permissions were held when initData ran, hence
            // the null check.
            mLocationClient.onDestroy();
        }
    }
}
