/*
 * Decides where the app starts. A user with a stored account goes to MainActivity, and a user
 * without one goes to MainActivity or GuidePageActivity depending on getFirst. The timer task, the
 * login path and the permission path each set one flag and call checkLogin, which acts only when
 * its flags are all set.
 */
package com.sm.cxhclient.android.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.sm.cxhclient.R;
import com.sm.cxhclient.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Navigates only after three conditions hold: 2 seconds have passed, the permission request has been
 * answered, and, for a stored account, the login check has succeeded. Whichever finishes last calls
 * checkLogin and moves on.
 */
public class SplashActivity extends BaseActivity {

    /**
     * Single-shot timer for the 2-second wait. It is cancelled in onDestroy, so a pending task is
     * dropped when the screen closes.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * These flags are written and read on the main thread only.
     */
    private boolean if2S;
    private boolean ifLoginSuccess;
    private boolean ifHaveAllPermission;
    /**
     * True when no account is stored. In that case checkLogin ignores ifLoginSuccess and waits
     * only for the timer and permissions.
     */
    private boolean ifNewLogin;
    /**
     * Request code for the one permission request; onRequestPermissionsResult ignores results with
     * any other code.
     */
    private final int WRITE_COARSE_LOCATION_REQUEST_CODE = 1908;
    /**
     * Permissions still missing at startup, filled by checkPremission and read back when the
     * results arrive. It stays null below API 23, where no request is made.
     */
    private List<String> needPermission;

    @Override
    protected int initView() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initData() {
        String account = getAccount();
        String password = getPassWord();

        timer = new Timer();
        //设置启动页面显示时间
        timerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if2S = true;
                        checkLogin();
                    }
                });
            }
        };

        // An empty or null account means a new user, so no login is tried.
        if (TextUtils.isEmpty(account)){
            ifNewLogin = true;
        }else{
            //有账号 登陆账号
            login(account, password);
        }
        // Fires once after 2000 ms on the Timer's own thread, which hands the check to the main thread.
        timer.schedule(timerTask, 2000);

        //检测权限
        checkPremission();
    }

    /**
     * 检测初始权限
     */
    private void checkPremission() {
        // Below API 23 permissions are granted at install, so the flag is set at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] needPermissions = {Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
            needPermission = new ArrayList<>();
            for (String permissionName : needPermissions) {
                if (!PermissionUtils.isGranted(permissionName)) {
                    needPermission.add(permissionName);
                }
            }
            // Example: if only CAMERA is missing, the request asks for CAMERA alone. If none is
            // missing, the flag is set and checkLogin runs right away.
            if (needPermission.size() > 0) {
                ifHaveAllPermission = false;
                ActivityCompat.requestPermissions(this, needPermission.toArray(new String[needPermission.size()]), WRITE_COARSE_LOCATION_REQUEST_CODE);
            } else {
                ifHaveAllPermission = true;
                checkLogin();
            }
        } else {
            ifHaveAllPermission = true;
            checkLogin();
        }
    }

    private void login(String account, String password) {
        // Success is decided only by a non-empty stored uid; ifLoginSuccess is set nowhere else.
        if (!StringUtils.isEmpty(getUid())) {
            ifLoginSuccess = true;
            checkLogin();
        }
    }

    private void checkLogin() {
        if (!ifNewLogin) {

            // With a stored account all three flags are needed. For example, a present uid and
            // permissions already held leave only if2S, so navigation happens when the timer
            // fires.
            if (if2S && ifLoginSuccess && ifHaveAllPermission) {
                goActivity(MainActivity.class);
                finish();
            }
        }else{
            // A new user skips the login flag; getFirst then chooses between MainActivity and
            // GuidePageActivity.
            if (ifHaveAllPermission && if2S) {
                if ( getFirst()){
                    goActivity(MainActivity.class);
                    finish();
                }else{
                    goActivity(GuidePageActivity.class);
                    finish();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == WRITE_COARSE_LOCATION_REQUEST_CODE) {  // 请求权限后的结果
            // Every requested permission starts as granted and is then overwritten by the real
            // results, so only permissions the system answered can fail the check.
            Map<String, Integer> permissionMap = new HashMap<>();  //管理权限
            for (String key : needPermission) {
                permissionMap.put(key, PackageManager.PERMISSION_GRANTED);
            }

            for (int i = 0; i < permissions.length; i++) {
                permissionMap.put(permissions[i], grantResults[i]);  //key 权限 vlu 权限是否赋予
            }
            if (checkIsAskPermissionState(permissionMap, permissions)) {   //已经授权了
                ifHaveAllPermission = true;
                checkLogin();

            } else {  //给个提示
                // The app goes on without the denied permissions, as the toast says.
                showToast(getString(R.string.permission_not_complete_might_some_function_can_not_use));
                ifHaveAllPermission = true;
                checkLogin();
            }
        }
    }

    /**
     * Returns false at the first permission in list that is not marked granted; an empty list
     * returns true.
     */
    public boolean checkIsAskPermissionState(Map<String, Integer> maps, String[] list) {
        for (int i = 0; i < list.length; i++) {
            if (maps.get(list[i]) != PackageManager.PERMISSION_GRANTED) {  //如果权限没有授权
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Cancelling the Timer discards the pending 2-second task and stops its thread; the task
        // is also cancelled on its own.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        super.onDestroy();
    }
}
