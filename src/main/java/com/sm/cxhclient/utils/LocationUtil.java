/*
 * Starts a single high-accuracy AMap location fix and opens driving navigation from the last
 * stored position to a target. initMap wires the listener and options into the caller's client,
 * then startLocation restarts it. startNavigation reads its start point from the SPUtils keys
 * "latitude" and "longitude", which this class only reads, so they must be written elsewhere
 * before navigation can begin.
 */
package com.sm.cxhclient.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;

public class LocationUtil {

    /**
     * Default SPUtils store, the source of the saved start coordinates.
     */
    private SPUtils sp = SPUtils.getInstance();
    private static LocationUtil locationUtil = null;

    public static LocationUtil getInstance(){
        // Created lazily on first call, without locking.
        if (locationUtil == null){
            locationUtil = new LocationUtil();
        }
        return locationUtil;
    }



    public void initMap(AMapLocationClient mLocationClient,AMapLocationListener aMapLocationListener){
        // Listener is attached before options are set and the client started, so the first fix
        // reaches it.
        mLocationClient.setLocationListener(aMapLocationListener);
        //声明AMapLocationClientOption对象
        AMapLocationClientOption mLocationOption = null;
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置只定位一次
        mLocationOption.setOnceLocation(true);
        //设置返回地址信息
        mLocationOption.setNeedAddress(true);
        //关闭缓存机制
        mLocationOption.setLocationCacheEnable(false);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        startLocation(mLocationClient);
    }

    private void startLocation(AMapLocationClient mLocationClient){
        //启动定位
        if(mLocationClient != null){
            // Stopping first means a client that is already running begins a fresh request with
            // the options just set.
            mLocationClient.stopLocation();//停止定位后，本地定位服务并不会被销毁
            mLocationClient.startLocation();
        }
    }


    public void startNavigation(Context mContext,String name,String lat,String lon) {
        String slat = getLatitude();
        String slon = getLongitude();
        // The current position is checked first, so missing stored coordinates show the
        // current-position toast even when the target is also missing.
        if (TextUtils.isEmpty(slat) || TextUtils.isEmpty(slon)) {
            ToastUtils.showShort("获取当前位置失败");
            return;
        }
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon)) {
            ToastUtils.showShort("获取目标位置失败");
            return;
        } else {
            // With the AMap app installed, its route scheme is used with separate start and
            // destination lat/lon, fixed start name and fixed route parameters.
            if (MapUtil.isInstallApk(mContext, "com.autonavi.minimap")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://route?sourceApplication=softname" + "&slat=" + slat + "&slon=" + slon + "&sname=当前位置" + "&dlat=" + lat + "&dlon=" + lon + "&dname=" + name + "&dev=0&m=0&t=3"+"&showType=1"));
                intent.setPackage("com.autonavi.minimap");
                mContext.startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                // Web fallback that takes each point as "lon,lat", the reverse of the app scheme's
                // order.
                Uri uri = Uri.parse("http://uri.amap.com/navigation?from=" + slon + "," + slat + "&to=" + lon + "," + lat + "&mode=car&src=nyx_super");
                intent.setData(uri);
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * startNavigation treats an empty result as a missing position.
     */
    public String getLatitude(){
        return sp.getString("latitude");
    }

    public String getLongitude(){
        return sp.getString("longitude");
    }
}
