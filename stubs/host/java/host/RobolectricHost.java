// Stand-in for the phone that hosts the app: starts the stub backend, launches the app's launcher under Robolectric,
// grants the permissions a user would allow, gives the device a location fix and lets time pass, then prints where
// the app landed and what its screen shows. Run by the README's start command.
package host;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sm.cxhclient.android.activity.GuidePageActivity;
import com.sm.cxhclient.android.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.LinkedHashSet;
import java.util.Set;

import stubbackend.StubBackend;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceGeocoder.class, DeviceInetAddresses.class})
public class RobolectricHost {
    public static final double LATITUDE = 30.2741, LONGITUDE = 120.1551;

    /** The host's part before the app starts: its settings, permissions and the device's position. */
    public static void prepare(StubBackend backend) throws Exception {
        System.setProperty("cxh.baseUrl", "http://127.0.0.1:" + backend.port() + "/");
        System.setProperty("cxh.ossEndpoint", "http://localhost:" + backend.port() + "/");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(LATITUDE);
        fix.setLongitude(LONGITUDE);
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        DeviceGeocoder.setPlace("浙江省", "杭州市", "上城区");
    }

    /** Lets the given time pass, starting each activity the app asks for; returns the one in front. */
    public static Activity follow(Activity front, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // The app's main looper runs only here, 50 ms of its clock per pass, while the loop's
            // end is checked against wall time; a real phone runs its looper continuously in step
            // with the real clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                // The new activity is set up beside the old one, which gets no pause or stop
                // callbacks, unlike a real device, where the launching activity is paused and
                // stopped.
                front = Robolectric.buildActivity(activityClass(next), next).setup().get();
            }
            Thread.sleep(20);
        }
        return front;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts the screen shows. */
    public static Set<String> texts(View view, Set<String> into) {
        if (view.getVisibility() != View.VISIBLE) return into;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }

    @Test
    public void start() throws Exception {
        StubBackend backend = StubBackend.start(0);
        prepare(backend);
        Activity front = follow(Robolectric.buildActivity(SplashActivity.class).setup().get(), 3000);
        if (front instanceof GuidePageActivity) {
            // 首次运行：用户翻到引导页最后一页，点“立即体验”
            ViewPager pager = front.findViewById(com.sm.cxhclient.R.id.guide_page);
            pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
            follow(front, 200);
            front.findViewById(com.sm.cxhclient.R.id.tv_start).performClick();
        }
        front = follow(front, 5000);
        System.out.println("App landed on: " + front.getClass().getSimpleName());
        System.out.println("Screen shows: " + String.join(" | ", texts(front.getWindow().getDecorView(), new LinkedHashSet<>())));
        backend.stop();
    }
}
