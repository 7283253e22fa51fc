/*
 * The lazy load happens once: onViewCreated and setUserVisibleHint both feed lazyLoad, because
 * either one can arrive last, and lazyLoad runs initData only when the view exists and the
 * fragment is visible. The remaining methods forward to the host BaseActivity for toasts, dialogs
 * and navigation, and to its static preference accessors for saved user, city and location data.
 */
package com.sm.cxhclient.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * fragment基类：第一次可见时才执行initData（每个实例只执行一次），根布局缓存复用；
 * 提示、加载框、跳转交给所在的BaseActivity，保存的数据与BaseActivity共用
 */
public abstract class BaseLazyFragment extends Fragment {

    protected Context mContext;
    private View rootView;
    private Unbinder unbinder;
    /**
     * Set just before initData runs and never cleared, so later visibility changes do not load
     * again.
     */
    private boolean isLoaded;

    //布局文件ID
    protected abstract int initView();

    //数据处理
    protected abstract void initData();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The host activity serves as the context and is assigned again on each view creation.
        mContext = getActivity();
        //ViewPager重建页面时复用同一个布局，已加载的数据不丢失
        if (rootView == null) {
            rootView = inflater.inflate(initView(), container, false);
            // Bound once together with the layout, so the bindings stay valid while the layout is
            // reused.
            unbinder = ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before the view exists, as when ViewPager sets hints on pages it has
        // not built yet; lazyLoad then waits for onViewCreated.
        lazyLoad();
    }

    //布局已创建且可见时加载一次
    private void lazyLoad() {
        // When a fragment is added without a hint, getUserVisibleHint stays at its default of
        // true, so the fragment loads as soon as its view is created.
        if (!isLoaded && rootView != null && getUserVisibleHint()) {
            isLoaded = true;
            initData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbound in onDestroy rather than onDestroyView because the root view is kept for reuse.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private BaseActivity getBaseActivity() {
        // Assumes the host is a BaseActivity; any other host fails this cast, and every forwarding
        // method below depends on it.
        return (BaseActivity) getActivity();
    }

    public void showToast(String msg) {
        getBaseActivity().showToast(msg);
    }

    public void showProgressDialog() {
        getBaseActivity().showProgressDialog();
    }

    public void showProgressDialog(String msg) {
        getBaseActivity().showProgressDialog(msg);
    }

    public void dismissProgressDialog() {
        getBaseActivity().dismissProgressDialog();
    }

    public void setRefreshing(boolean refreshing, SwipeRefreshLayout refreshLayout) {
        getBaseActivity().setRefreshing(refreshing, refreshLayout);
    }

    public void goActivity(Class<?> cls) {
        getBaseActivity().goActivity(cls);
    }

    public void goActivity(Class<?> cls, Intent intent) {
        getBaseActivity().goActivity(cls, intent);
    }

    public void isGoTOLogin(Class<?> cls) {
        getBaseActivity().isGoTOLogin(cls);
    }

    public String getUid() {
        return BaseActivity.getUid();
    }

    public boolean getIslogin() {
        return BaseActivity.getIslogin();
    }

    public String getUserName() {
        return BaseActivity.getUserName();
    }

    public void setUserName(String userName) {
        BaseActivity.setUserName(userName);
    }

    public String getUserHead() {
        return BaseActivity.getUserHead();
    }

    public void setUserHead(String userHead) {
        BaseActivity.setUserHead(userHead);
    }

    public boolean getIsVip() {
        return BaseActivity.getIsVip();
    }

    public void setIsVip(boolean isVip) {
        BaseActivity.setIsVip(isVip);
    }

    public String getCity() {
        return BaseActivity.getCity();
    }

    public void setCity(String city) {
        BaseActivity.setCity(city);
    }

    public String getCityId() {
        return BaseActivity.getCityId();
    }

    public void setCityId(String cityId) {
        BaseActivity.setCityId(cityId);
    }

    public String getLatitude() {
        return BaseActivity.getLatitude();
    }

    public void setLatitude(String latitude) {
        BaseActivity.setLatitude(latitude);
    }

    public String getLongitude() {
        return BaseActivity.getLongitude();
    }

    public void setLongitude(String longitude) {
        BaseActivity.setLongitude(longitude);
    }
}
