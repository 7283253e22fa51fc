package com.sm.cxhclient;

import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import java.util.function.BooleanSupplier;

import host.DeviceGeocoder;
import host.RobolectricHost;
import stubbackend.StubBackend;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tests run the app under Robolectric against the stub backend, started once on a free port of 127.0.0.1,
 * on a device the host prepares as the start does (settings, permissions, position).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceGeocoder.class)
public abstract class AppTestBase {
    protected static StubBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        if (backend == null) {
            backend = StubBackend.start(0);
        }
    }

    /** Every test starts on a fresh install: no stored account, city or guide flag. */
    @Before
    public void freshInstall() throws Exception {
        RobolectricHost.prepare(backend);
        SPUtils.getInstance().clear();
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

    /** The last SMS code the backend sent to a phone for a type, as the phone's inbox would show it. */
    protected static String lastCode(String phone, String type) {
        for (Object o : backend.db.getJSONArray("codes")) {
            com.alibaba.fastjson.JSONObject c = (com.alibaba.fastjson.JSONObject) o;
            if (phone.equals(c.getString("phone")) && type.equals(c.getString("type"))) return c.getString("code");
        }
        return null;
    }
}
