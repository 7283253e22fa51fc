/*
 * Base for every screen. onCreate sets the status bar, inflates the subclass layout, binds views,
 * records the activity with MyApp and only then calls initData, so subclasses can use bound views
 * and mContext there. It also offers a shared toast, one lazily created loading dialog and helpers
 * that start activities, one of which turns to LoginActivity when nobody is signed in. Static
 * getters and setters read and write account, city and location values in the default SPUtils
 * file; BaseLazyFragment forwards to them, so activities and fragments see the same values.
 */
package com.sm.cxhclient.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.SPUtils;
import com.sm.cxhclient.android.activity.LoginActivity;
import com.sm.cxhclient.android.app.MyApp;
import com.sm.cxhclient.dialog.LoadingDialog;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

/**
 * 所有页面的基类：布局、ButterKnife、加载框、跳转，以及SharedPreferences中保存的账号、城市和定位
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Activity mContext;
    /**
     * Always two decimals, e.g. 12.5 formats as "12.50" and 3 as "3.00".
     */
    protected DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Date without time: year, month and day, with month and day padded to two digits.
     */
    protected DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private Unbinder unbinder;
    /**
     * Created on first use and then reused; onDestroy dismisses it if it is showing.
     */
    private LoadingDialog loadingDialog;

    //布局文件ID
    protected abstract int initView();

    //数据处理
    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses that return true draw under a translucent status bar; otherwise the colour is
        // set only on API 21 and up, where setStatusBarColor exists.
        if (translucentStatusBar()) {
            //沉浸式状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(setStatusBarColor());
        }
        // The layout comes first because ButterKnife looks up views in the content view; initData
        // runs last so that every field it touches is ready.
        setContentView(initView());
        unbinder = ButterKnife.bind(this);
        mContext = this;
        MyApp.addActivity(this);
        initData();
    }

    //是否沉浸式状态栏
    protected boolean translucentStatusBar() {
        return false;
    }

    //状态栏颜色
    protected int setStatusBarColor() {
        return Color.BLACK;
    }

    @Override
    protected void onDestroy() {
        // Releases the view bindings, drops the activity from MyApp and closes a showing dialog
        // before the framework destroys the window.
        unbinder.unbind();
        MyApp.removeActivity(this);
        dismissProgressDialog();
        super.onDestroy();
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showProgressDialog() {
        // Repeated calls reuse one dialog and never show it twice.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void showProgressDialog(String msg) {
        // Shows the dialog first so that it exists before its text is set.
        showProgressDialog();
        loadingDialog.setLoadingText(msg);
    }

    public void dismissProgressDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void setRefreshing(final boolean refreshing, final SwipeRefreshLayout refreshLayout) {
        // Posting runs the change from the view's message queue after pending work, not at once.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(refreshing);
            }
        });
    }

    public void goActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void goActivity(Class<?> cls, Intent intent) {
        // The caller's extras are kept; only the target class is set.
        intent.setClass(this, cls);
        startActivity(intent);
    }

    //已登录直接跳转，未登录先去登录，登录后回到当前页
    public void isGoTOLogin(Class<?> cls) {
        if (getIslogin()) {
            goActivity(cls);
        } else {
            Intent intent = new Intent();
            // Only the flag ifGoback is passed, not the requested class, so this call does not
            // open the target page after login.
            intent.putExtra("ifGoback", true);
            goActivity(LoginActivity.class, intent);
        }
    }

    /*
     * 以下为保存在SPUtils默认文件中的数据，页面与fragment共用（LocationUtil也读取latitude/longitude）
     */
    public static String getAccount() {
        return SPUtils.getInstance().getString("account");
    }

    public static void setAccount(String account) {
        SPUtils.getInstance().put("account", account);
    }

    public static String getPassWord() {
        return SPUtils.getInstance().getString("password");
    }

    public static String getUid() {
        return SPUtils.getInstance().getString("uid");
    }

    public static void setUid(String uid) {
        SPUtils.getInstance().put("uid", uid);
    }

    /**
     * Login state is a separate boolean key; a key that was never written reads as the library
     * default.
     */
    public static boolean getIslogin() {
        return SPUtils.getInstance().getBoolean("isLogin");
    }

    public static void setIslogin(boolean isLogin) {
        SPUtils.getInstance().put("isLogin", isLogin);
    }

    public static String getUserName() {
        return SPUtils.getInstance().getString("userName");
    }

    public static void setUserName(String userName) {
        SPUtils.getInstance().put("userName", userName);
    }

    public static String getUserHead() {
        return SPUtils.getInstance().getString("userHead");
    }

    public static void setUserHead(String userHead) {
        SPUtils.getInstance().put("userHead", userHead);
    }

    public static boolean getIsVip() {
        return SPUtils.getInstance().getBoolean("isVip");
    }

    public static void setIsVip(boolean isVip) {
        SPUtils.getInstance().put("isVip", isVip);
    }

    public static String getInvitationCode() {
        return SPUtils.getInstance().getString("invitationCode");
    }

    public static void setInvitationCode(String invitationCode) {
        SPUtils.getInstance().put("invitationCode", invitationCode);
    }

    public static String getCity() {
        return SPUtils.getInstance().getString("city");
    }

    public static void setCity(String city) {
        SPUtils.getInstance().put("city", city);
    }

    public static String getCityId() {
        return SPUtils.getInstance().getString("cityId");
    }

    public static void setCityId(String cityId) {
        SPUtils.getInstance().put("cityId", cityId);
    }

    public static String getLatitude() {
        return SPUtils.getInstance().getString("latitude");
    }

    public static void setLatitude(String latitude) {
        SPUtils.getInstance().put("latitude", latitude);
    }

    public static String getLongitude() {
        return SPUtils.getInstance().getString("longitude");
    }

    public static void setLongitude(String longitude) {
        SPUtils.getInstance().put("longitude", longitude);
    }

    //引导页是否已看过
    public static boolean getFirst() {
        return SPUtils.getInstance().getBoolean("first");
    }

    /**
     * Takes no argument: the flag can only be set, and clearSp leaves it in place.
     */
    public static void setFirst() {
        SPUtils.getInstance().put("first", true);
    }

    //退出登录：只清除账号数据，引导页、城市和定位保留
    public static void clearSp() {
        // These keys must match the ones the account setters above use; a value stored under a new
        // key stays after logout unless it is added here.
        for (String key : new String[]{"account", "password", "uid", "isLogin", "userName", "userHead", "isVip", "invitationCode"}) {
            SPUtils.getInstance().remove(key);
        }
    }
}
