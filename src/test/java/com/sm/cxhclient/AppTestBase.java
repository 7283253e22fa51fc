package com.sm.cxhclient;

import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import stubbackend.StubBackend;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tests run the app under Robolectric against the stub backend, started once on a free port of 127.0.0.1;
 * the app's settings point it there.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StubBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        if (backend == null) {
            backend = StubBackend.start(0);
            String base = "http://127.0.0.1:" + backend.port() + "/";
            System.setProperty("cxh.baseUrl", base);
            System.setProperty("cxh.ossEndpoint", base);
        }
    }

    /** Runs the main looper until the condition holds (answers from the backend arrive there). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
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
