/*
 * Checks and requests Android runtime permissions through EasyPermissions. The shorter
 * checkPermission overloads funnel into the four-argument one, which returns true below API 23 or
 * when every permission is held. Otherwise it returns false, first starting a rationale request
 * under RC_SD_PERM if dialog is set; that request's outcome arrives in the activity's callbacks,
 * not in the return value. showPermissionDialog sends the user to app settings under
 * REQUEST_CODE_SETTING, and two helpers test a map of grant results or a single permission.
 */
package com.sm.cxhclient.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.sm.cxhclient.R;

import java.util.Map;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class PermissionUtil {

    public static final int RC_SD_PERM = 123;
    public static final int REQUEST_CODE_SETTING = 1555;

    public static boolean checkPermission(Activity activity, boolean dialog, String[] perms){
        // Rationale text names the app, taken from the app_name string resource.
        return checkPermission(activity,dialog,"是否赋予《"+activity.getResources().getString(R.string.app_name)+"》所需的权限？",perms);
    }

    public static boolean checkPermission(Activity activity, boolean dialog){
        // Default set: camera, fine and coarse location, and external storage read and write.
        return checkPermission(activity,dialog,"是否赋予《"+activity.getResources().getString(R.string.app_name)+"》所需的权限？",new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        });
    }


    public static boolean checkPermission(Activity activity, boolean dialog, String reason, String[] perms){
        // Below Android M, permissions are granted at install time, so there is nothing to check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            return true;
        }
        if (EasyPermissions.hasPermissions(activity,perms)){
            return true;
        }else{
            if (dialog){
                PermissionRequest permissionRequest = new PermissionRequest.Builder(activity,RC_SD_PERM,perms)
                        .setRationale(reason)
                        .setTheme(R.style.Theme_AppCompat_Light_Dialog_Alert_Blue)
                        .build();
                EasyPermissions.requestPermissions(permissionRequest);
            }
            return false;
        }
    }

    public static void showPermissionDialog(Activity activity,String rationale){
        new AppSettingsDialog.Builder(activity)
                .setTitle("应用权限")
                .setPositiveButton("进入设置")
                .setNegativeButton("取消")
                .setRequestCode(REQUEST_CODE_SETTING)
                .setRationale(rationale)
                .setThemeResId(R.style.Theme_AppCompat_Light_Dialog_Alert_Blue)
                .build()
                .show();
    }

    /**
     * An empty list yields true.
     */
    public static boolean checkIsAskPermissionState(Map<String, Integer> maps, String[] list) {
        for (int i = 0; i < list.length; i++) {
            // Every name in list must be a key of maps, since the Integer is unboxed for this
            // comparison.
            if (maps.get(list[i]) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean checkIsAskPermission(Context context, String list) {
        // True only for a permission currently granted to the context.
        return ContextCompat.checkSelfPermission(context,list) == PackageManager.PERMISSION_GRANTED;
    }
}
