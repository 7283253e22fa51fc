/*
 * Checks app start-up under Robolectric. Each test builds SplashActivity and lets
 * RobolectricHost.follow return the activity the splash leads to, then asserts where the route
 * ends: through the guide to MainActivity on first run, on to the guide after a denied permission,
 * straight to MainActivity with a stored account, and to an update dialog when the backend reports
 * a newer edition. BaseActivity's static settings (first-run flag, account, uid) and the backend's
 * dictionary entry decide the route.
 */
package com.sm.cxhclient.android.activity;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.sm.cxhclient.AppTestBase;
import com.sm.cxhclient.R;
import com.sm.cxhclient.android.fragment.GasFragmenmt;
import com.sm.cxhclient.android.fragment.HomePageFragmenmt;
import com.sm.cxhclient.android.fragment.MaintenanceFragmenmt;
import com.sm.cxhclient.android.fragment.MineFragment;
import com.sm.cxhclient.base.BaseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import host.RobolectricHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    private Activity launch() throws InterruptedException {
        // Each call builds and sets up a fresh splash, so one test can launch twice.
        return RobolectricHost.follow(Robolectric.buildActivity(SplashActivity.class).setup().get(), 2600);
    }

    private static Fragment shownTab(MainActivity main) {
        // getFragments can hold several tab fragments, and only one passes both checks. The
        // visible hint and a created view pick it, and null means none is ready yet.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getUserVisibleHint() && fragment.getView() != null) return fragment;
        }
        return null;
    }

    @Test
    public void firstRunGoesThroughGuideToMainWithFourTabs() throws Exception {
        Activity guide = launch();
        assertTrue(guide instanceof GuidePageActivity);
        ((ViewPager) guide.findViewById(R.id.guide_page)).setCurrentItem(2, false);
        View start = guide.findViewById(R.id.tv_start);
        waitFor(() -> start.getVisibility() == View.VISIBLE);
        start.performClick();
        MainActivity main = (MainActivity) RobolectricHost.follow(guide, 300);
        // Once the guide is left, getFirst reports true.
        assertTrue(BaseActivity.getFirst());

        TabLayout tabs = main.findViewById(R.id.activity_main_tablayout);
        assertEquals(4, tabs.getTabCount());
        Class<?>[] shown = {HomePageFragmenmt.class, GasFragmenmt.class, MaintenanceFragmenmt.class, MineFragment.class};
        // Walking from the last tab to the first makes every select a change from the tab before,
        // including tab 0 at the end. shown[i] is the fragment class expected at each position.
        for (int i = 3; i >= 0; i--) {
            tabs.getTabAt(i).select();
            waitFor(() -> shownTab(main) != null);
            assertEquals(shown[i], shownTab(main).getClass());
        }
    }

    @Test
    public void deniedPermissionStillGoesOnToGuide() throws Exception {
        // Denying CAMERA makes the splash ask for permissions at runtime.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        // Under Robolectric the request shows up as a started ACTION_REQUEST_PERMISSIONS intent.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted().getAction());
        // The result is delivered by hand with a denial for the requested permissions.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // The splash warns with a toast but still goes on.
        assertEquals("权限不完整，部分功能可能无法使用", toast());
        assertTrue(RobolectricHost.follow(splash, 2600) instanceof GuidePageActivity);
    }

    @Test
    public void storedAccountGoesStraightToMain() throws Exception {
        // A stored account and uid skip the guide.
        BaseActivity.setAccount("13800000001");
        BaseActivity.setUid("u1");
        assertTrue(launch() instanceof MainActivity);
    }

    @Test
    public void newerServerVersionAsksToUpdate() throws Exception {
        // With the first-run flag set and the seeded editionCode, the first launch shows no update
        // dialog.
        BaseActivity.setFirst();
        JSONObject update = backend.db.getJSONObject("dictionary").getJSONObject("APP_YH");
        launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Raising editionCode from 34 to 35 makes the server edition newer, so the dialog shows.
        // The finally block puts 34 back even on failure, so later tests see the seeded value.
        update.put("editionCode", "35");
        try {
            launch();
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        } finally {
            update.put("editionCode", "34");
        }
    }
}
