/*
 * Robolectric tests for the garage screens: the maintenance tab with its banner and nearby
 * garages, the paged garage list, the map with markers and a bottom card, and garage details. Most
 * view access goes through StationTest's static helpers. Here click returns the Intent that a tap
 * started, or null if it started nothing. Each test checks both what the screen shows and which
 * activity and extras a tap launches. Backend rows changed by a test are restored in finally
 * blocks.
 */
package com.sm.cxhclient.android.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.sm.cxhclient.AppTestBase;
import com.sm.cxhclient.R;
import com.sm.cxhclient.base.BaseActivity;
import com.sm.cxhclient.http.ErrorCode;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.sm.cxhclient.android.activity.StationTest.assertNavigatesTo;
import static com.sm.cxhclient.android.activity.StationTest.assertOpens;
import static com.sm.cxhclient.android.activity.StationTest.click;
import static com.sm.cxhclient.android.activity.StationTest.locatedIn;
import static com.sm.cxhclient.android.activity.StationTest.row;
import static com.sm.cxhclient.android.activity.StationTest.rows;
import static com.sm.cxhclient.android.activity.StationTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GarageTest extends AppTestBase {

    @Test
    public void maintenanceTabShowsBannerAndNearbyGarages() {
        // The banner entry added here is removed again in finally.
        JSONObject empty = StationTest.emptyBanner(2);
        try {
            View tab = StationTest.tab(2, R.id.fragment_maintenance_recyclerview, 3).findViewById(R.id.fragment_maintenance_ll_root);
            RecyclerView list = tab.findViewById(R.id.fragment_maintenance_recyclerview);
            // The first garage row shows name, distance and address in that order.
            assertTrue(texts(tab), texts(tab).contains("途安汽车维保店 | 0.58km | 杭州市途安街8号"));
            // 唯一的图是 b3（保养常见问题）
            assertOpens(CommonProblemActivity.class, StationTest.tapBanner(tab, 0));

            Intent details = click(row(list, 0));
            assertOpens(FactoryDetailsActivity.class, details);
            assertEquals("f1", details.getStringExtra("garagesId"));
            // The row's navigation icon navigates to f1's coordinates.
            assertNavigatesTo(30.278592, 120.15198, click(row(list, 0).findViewById(R.id.item_factory_list_iv_navigation)));
            assertOpens(FactoryListActivity.class, click(tab.findViewById(R.id.tv_more)));
            assertOpens(FactoryMapActivity.class, click(tab.findViewById(R.id.iv_map)));
        } finally {
            backend.db.getJSONArray("banners").remove(empty);
        }
    }

    @Test
    public void garageListPagesAndOpensAGarage() {
        locatedIn("330100");
        FactoryListActivity page = open(FactoryListActivity.class, new Intent());
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // The header count and the row count must agree once the first page is in.
        waitFor(() -> screen(page).contains("附近为你找到11家维保店") && rows(list) == 11);
        // Scrolling to the last row triggers load-more. The 12th row is then the end-of-data
        // footer, so rows here counts the footer view too.
        row(list, 10);
        waitFor(() -> rows(list) == 12 && texts(row(list, 11)).equals("没有更多数据"));
        assertTrue(texts(row(list, 10)), texts(row(list, 10)).startsWith("卓越汽车维保店"));

        // f11 is the last garage and has its own coordinates, which shows the icon uses that row's
        // data.
        assertNavigatesTo(30.340575, 120.177984, click(row(list, 10).findViewById(R.id.item_factory_list_iv_navigation)));
        Intent details = click(row(list, 10));
        assertOpens(FactoryDetailsActivity.class, details);
        assertEquals("f11", details.getStringExtra("garagesId"));
    }

    @Test
    public void garageListRefreshedToOnePageLoadsNoMore() {
        locatedIn("330100");
        FactoryListActivity page = open(FactoryListActivity.class, new Intent());
        RecyclerView list = page.findViewById(R.id.recyclerView);
        waitFor(() -> rows(list) == 11);
        // 一家维保店关了，下拉刷新只剩一页
        JSONObject closed = backend.find("garages", "id", "f11");
        // Its index is kept so the finally block puts f11 back at the same position, preserving
        // the table order.
        int at = backend.db.getJSONArray("garages").indexOf(closed);
        backend.db.getJSONArray("garages").remove(at);
        try {
            // A pull-to-refresh with 10 garages left fits in one page. It must show the footer at
            // position 10 directly, giving 11 rows, instead of loading more.
            page.onRefresh();
            waitFor(() -> screen(page).contains("附近为你找到10家维保店"));
            assertEquals("没有更多数据", texts(row(list, 10)));
            assertEquals(11, rows(list));
        } finally {
            backend.db.getJSONArray("garages").add(at, closed);
        }
    }

    @Test
    public void garageMapMarksNearbyGaragesAndOpensTheTappedOne() {
        FactoryMapActivity map = open(FactoryMapActivity.class, new Intent());
        ViewGroup markers = map.findViewById(R.id.activity_factorymap_mapview);
        View bottom = map.findViewById(R.id.activity_factorymap_ll_bottom);
        // The map view holds 5 marker children, and the bottom card starts on the first garage.
        waitFor(() -> markers.getChildCount() == 5 && texts(bottom).startsWith("途安汽车维保店"));
        // Tapping marker 1 switches the card to the second garage. Tapping the card opens that
        // garage, f2.
        click(markers.getChildAt(1));
        assertTrue(texts(bottom), texts(bottom).startsWith("快修汽车维保店"));
        Intent details = click(bottom);
        assertOpens(FactoryDetailsActivity.class, details);
        assertEquals("f2", details.getStringExtra("garagesId"));
    }

    @Test
    public void garageMapClosedBeforeTheFixIgnoresIt() {
        // setup() 会让主线程跑完定位，这里在定位结果到达之前就关掉
        Robolectric.buildActivity(FactoryMapActivity.class).create().destroy();
        // Running the pending main-thread work after destroy delivers whatever the activity had
        // queued.
        shadowOf(Looper.getMainLooper()).idle();
        // No fix was stored for an activity destroyed before its location result arrived.
        assertEquals("", BaseActivity.getLatitude());
    }

    @Test
    public void garageDetailsShowItsInfoCallNavigationAndEvaluation() {
        locatedIn("330100");
        FactoryDetailsActivity details = open(FactoryDetailsActivity.class, new Intent().putExtra("garagesId", "f1"));
        TextView count = details.findViewById(R.id.tv_message_num);
        // tv_message_num shows f1's 2 evaluations. Both the name and the count must be loaded
        // before the checks.
        waitFor(() -> screen(details).contains("途安汽车维保店") && count.getText().toString().equals("2"));
        assertTrue(screen(details), screen(details).contains("途安汽车维保店 | 杭州市途安街8号 | 0571-86000001"));

        click(details.findViewById(R.id.activity_factory_details_call));
        // The call button opens an alert dialog whose negative button starts a tel: intent with
        // the garage's phone number.
        assertEquals("tel:0571-86000001", click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE)).getDataString());
        assertNavigatesTo(30.278592, 120.15198, click(details.findViewById(R.id.activity_factory_details_ll_navication)));
        Intent evaluate = click(details.findViewById(R.id.ll_comment));
        assertOpens(EvaluateActivity.class, evaluate);
        // Evaluation is opened with the garage id as stationId and fromTag 2.
        assertEquals("f1 2", evaluate.getStringExtra("stationId") + " " + evaluate.getIntExtra("fromTag", 0));
    }

    @Test
    public void unknownGarageIsReported() {
        FactoryDetailsActivity details = open(FactoryDetailsActivity.class, new Intent().putExtra("garagesId", "f404"));
        // ToastUtils 的提示是自己的布局，文字在布局里
        waitFor(() -> ErrorCode.getErrorMsg("10004").equals(toast()));
        // 没有维保店信息时，导航和打电话都不响应
        assertNull(click(details.findViewById(R.id.activity_factory_details_ll_navication)));
        click(details.findViewById(R.id.activity_factory_details_call));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
