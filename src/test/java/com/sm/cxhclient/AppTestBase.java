package com.sm.cxhclient;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.sm.cxhclient.android.app.MyApp;
import com.sm.cxhclient.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import butterknife.internal.DebouncingOnClickListener;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.LinkedHashSet;
import java.util.function.BooleanSupplier;

import host.DeviceGeocoder;
import host.DeviceInetAddresses;
import host.RobolectricHost;
import stubbackend.StubBackend;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tests run the app under Robolectric against the stub backend, started once on a free port of 127.0.0.1,
 * on a device the host prepares as the start does (settings, permissions, position).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceGeocoder.class, DeviceInetAddresses.class})
public abstract class AppTestBase {
    protected static StubBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        if (backend == null) {
            backend = StubBackend.start(0);
        }
    }

    /** Every test starts on a fresh install: no stored account, city or guide flag, no screen left open. */
    @Before
    public void freshInstall() throws Exception {
        RobolectricHost.prepare(backend);
        SPUtils.getInstance().clear();
        MyApp.removeAllActivity();
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // ButterKnife takes one tap at a time and re-enables taps from the looper; a test may end between the two
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** Lets answers still on their way land within this test, not in the next one's setup. */
    @After
    public void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** Runs the main looper until the condition holds (answers from the backend arrive there). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The account values a login stores, for a seeded or registered user. */
    protected static JSONObject loggedInAs(String userId) {
        JSONObject user = backend.find("users", "userId", userId);
        BaseActivity.setAccount(user.getString("phone"));
        BaseActivity.setUid(userId);
        BaseActivity.setIslogin(true);
        BaseActivity.setUserName(user.getString("nickname"));
        BaseActivity.setIsVip(user.getBooleanValue("vip"));
        BaseActivity.setInvitationCode(user.getString("compayid"));
        return user;
    }

    /** Opens a screen as its caller does, with the caller's Intent extras (or none). */
    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent == null ? null : intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The next screen the app asked to start, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The texts a screen shows, joined with " | ". */
    protected static String screen(Activity activity) {
        return String.join(" | ", RobolectricHost.texts(activity.getWindow().getDecorView(), new LinkedHashSet<>()));
    }

    /** The latest toast's text (ToastUtils shows it in a view of its own). */
    protected static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null || t.getView() == null) return ShadowToast.getTextOfLatestToast();
        return String.join(" ", RobolectricHost.texts(t.getView(), new LinkedHashSet<>()));
    }

    /** The last SMS code the backend sent to a phone for a type, as the phone's inbox would show it. */
    protected static String lastCode(String phone, String type) {
        for (Object o : backend.db.getJSONArray("codes")) {
            JSONObject c = (JSONObject) o;
            if (phone.equals(c.getString("phone")) && type.equals(c.getString("type"))) return c.getString("code");
        }
        return null;
    }
}
