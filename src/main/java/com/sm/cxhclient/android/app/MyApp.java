/*
 * Application subclass that, at startup, keeps the application context in a static field and
 * initializes the xUtils and utilcode libraries. It also keeps a static list of open activities
 * that callers add to and remove from, so removeAllActivity can finish every registered activity
 * at once.
 */
package com.sm.cxhclient.android.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;

import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

public class MyApp extends Application {

    public static Context context;
    //打开的页面
    private static List<Activity> activityList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        x.Ext.init(this);
        Utils.init(this);
    }

    public static void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    //关闭所有页面
    public static void removeAllActivity() {
        // Loops over a copy, so removeActivity calls on the live list during the loop cannot break
        // the iteration.
        for (Activity activity : new ArrayList<>(activityList)) {
            activity.finish();
        }
        activityList.clear();
    }
}
