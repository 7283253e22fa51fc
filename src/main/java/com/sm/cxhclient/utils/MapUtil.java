/*
 * Two unrelated helpers: one builds a sorted query-style string from a map, the other checks
 * whether a package is installed.
 */
package com.sm.cxhclient.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Map;
import java.util.TreeMap;

public class MapUtil {

    //按key排序，拼成 key=value&key=value
    public static String sortToString(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        // TreeMap orders the keys by String order, so {b=2, a=1} becomes a=1&b=2; values are not
        // encoded, and a null value prints as null.
        for (Map.Entry<String, String> entry : new TreeMap<>(map).entrySet()) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(entry.getKey()).append("=").append(entry.getValue());
        }
        return sb.toString();
    }

    //是否安装了某应用
    public static boolean isInstallApk(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
