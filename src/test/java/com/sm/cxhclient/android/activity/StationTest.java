/*
 * Covers the station screens: MainActivity's home, gas and maintenance tabs, the city picker, the
 * newer and older station lists, the station map, both detail screens and station comments. The
 * helpers open MainActivity on a tab, count adapter rows, join a view's texts with " | ", and
 * press a view. A press returns the Intent reported by nextStarted, so tests assert where the app
 * navigates instead of following it. Tests that change backend tables do so inside try/finally and
 * put them back. Two tests hold the backend's monitor so that replies cannot arrive before the
 * screen has been used.
 */
package com.sm.cxhclient.android.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sm.cxhclient.AppTestBase;
import com.sm.cxhclient.R;
import com.sm.cxhclient.base.BaseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashSet;

import host.DeviceGeocoder;
import host.RobolectricHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StationTest extends AppTestBase {

    /** Main 打开后切到第 tab 页，等它的列表有 count 行 */
    static MainActivity tab(int tab, int listId, int count) {
        // A null Intent is enough for MainActivity here.
        MainActivity main = open(MainActivity.class, null);
        tab(main, tab);
        // Waiting on an exact row count means the list has loaded. rows gives -1 while no adapter
        // is set, so this wait cannot pass early.
        waitFor(() -> rows(main.findViewById(listId)) == count);
        return main;
    }

    static void tab(MainActivity main, int tab) {
        ((TabLayout) main.findViewById(R.id.activity_main_tablayout)).getTabAt(tab).select();
        // Idling after the select lets the ViewPager switch and the fragment start its load before
        // the caller waits.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int rows(RecyclerView list) {
        // -1 separates "no adapter yet" from an empty list.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** 列表数据（含名称）以 JSON 文本给出 */
    static String data(RecyclerView list) {
        // Serialising the adapter's whole data set lets a test find items that are not bound to a
        // visible row.
        return JSON.toJSONString(((BaseQuickAdapter<?, ?>) list.getAdapter()).getData());
    }

    static String texts(View view) {
        // The LinkedHashSet keeps first-seen order and drops any text that repeats, so the joined
        // string is fixed in order and has no duplicates.
        return String.join(" | ", RobolectricHost.texts(view, new LinkedHashSet<>()));
    }

    static View row(RecyclerView list, int position) {
        // Scrolling then idling makes the RecyclerView bind the row.
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, which
        // would throw here. Binding the last row also lets a paged list load more.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** 点一下，返回 app 要打开的页面 */
    static Intent click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Null when the click started nothing, which the call and navigation checks assert.
        return nextStarted();
    }

    static void assertOpens(Class<?> screen, Intent intent) {
        // Compares class names, so the Intent must carry an explicit component.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /** 导航交给地图网页：从存下的位置到目的地 */
    static void assertNavigatesTo(double lat, double lng, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The route must run from the stored position to the target, longitude first, e.g.
        // to=120.155932,30.275447. The data string doubles as the failure message.
        assertTrue(intent.getDataString(), intent.getDataString().contains("from=" + RobolectricHost.LONGITUDE + "," + RobolectricHost.LATITUDE + "&to=" + lng + "," + lat));
    }

    /** 首位插入一条没有图片的轮播（服务器会给出），测完要删掉 */
    static JSONObject emptyBanner(int type) {
        // An empty path and param give a banner with no picture. It is inserted at position 0,
        // where it would be the first page if it took a slot. The id "be" + type keeps it apart
        // from the seeded banners.
        JSONObject banner = JSON.parseObject("{'id':'be" + type + "','type':" + type + ",'path':'','param':'','jumpplace':3}");
        backend.db.getJSONArray("banners").add(0, banner);
        return banner;
    }

    /** 点轮播的第 position 张图 */
    static Intent tapBanner(View root, int position) {
        // The banner's first child is used as its ViewPager. The wait lasts until a page exists at
        // that position.
        ViewPager pager = (ViewPager) ((ViewGroup) root.findViewById(R.id.banner)).getChildAt(0);
        waitFor(() -> pager.getChildCount() > position);
        return click(pager.getChildAt(position));
    }

    /** 之前的页面（首页等 tab）定位后存下的位置和城市 */
    static void locatedIn(String cityId) {
        // Stores the position that assertNavigatesTo expects as the route start, together with the
        // given city id.
        BaseActivity.setLatitude(RobolectricHost.LATITUDE + "");
        BaseActivity.setLongitude(RobolectricHost.LONGITUDE + "");
        BaseActivity.setCityId(cityId);
    }

    @Test
    public void pickingACityStoresItAndReloadsTheTabs() {
        // Visiting tab 2 and then tab 1 makes all three lists load before the city changes, so the
        // reload can be seen on each of them.
        MainActivity main = tab(2, R.id.fragment_maintenance_recyclerview, 3);
        tab(main, 1);
        RecyclerView home = main.findViewById(R.id.rv_home_oil_station), gas = main.findViewById(R.id.fragment_gas_recyclerview);
        // Counts before the change: 2 home stations and 3 gas rows.
        waitFor(() -> rows(home) == 2 && rows(gas) == 3);
        assertOpens(CityActivity.class, click(main.findViewById(R.id.fragment_gas_ll_root).findViewById(R.id.tv_city)));

        // A geocoded place that differs from the stored city puts both into the list: row 0 holds
        // the stored city as current and row 1 the located one.
        DeviceGeocoder.setPlace("上海市", "上海市", "黄浦区");
        CityActivity city = open(CityActivity.class, new Intent());
        RecyclerView list = city.findViewById(R.id.recyclerView_citylist);
        waitFor(() -> rows(list) == 6 && texts(row(list, 1)).equals("上海市") && texts(row(list, 2)).equals("杭州市 | 宁波市"));
        assertEquals("当前：杭州市", texts(row(list, 0)));
        assertEquals("上海市", texts(row(list, 5)));
        // Row 4 is 宁波市 (330200). The picker stores both the name and the id, then finishes.
        click(row(list, 4));
        waitFor(city::isFinishing);
        assertEquals("宁波市", BaseActivity.getCity());
        assertEquals("330200", BaseActivity.getCityId());

        RecyclerView garages = main.findViewById(R.id.fragment_maintenance_recyclerview);
        // Every tab reloads for the new city. The gas rows drop from 3 to 2 and the maintenance
        // list to 1, and data checks for names from that city.
        waitFor(() -> rows(home) == 2 && rows(gas) == 2 && rows(garages) == 1
                && data(home).contains("三江加油站") && data(gas).contains("天一加油站") && data(garages).contains("甬城汽车维保店"));
        assertEquals("宁波市", ((TextView) main.findViewById(R.id.tv_city)).getText().toString());
    }

    @Test
    public void locatedCityTappedBeforeTheCityListCameIsChosen() {
        CityActivity city;
        // 测试拿着后端的锁（它一次只答一个请求），城市列表还没回来
        synchronized (backend) {
            // Opened while the backend cannot answer, so the located city in row 1 is the only
            // city there to tap.
            city = open(CityActivity.class, new Intent());
            RecyclerView list = city.findViewById(R.id.recyclerView_citylist);
            assertEquals("杭州市", texts(row(list, 1)));
            // The tap goes to the first child of the nested rvCity list inside that row.
            click(((RecyclerView) row(list, 1).findViewById(R.id.rvCity)).getChildAt(0));
        }
        waitFor(city::isFinishing);
        // The choice holds even though the city list arrives only after the lock is released:
        // 330100 is stored.
        assertEquals("330100", BaseActivity.getCityId());
    }

    @Test
    public void homeTabShowsBannersNearbyStationsNewsAndEntries() {
        JSONObject empty = emptyBanner(1);
        //武林加油站只卖一种油
        JSONArray products = backend.find("stations", "id", "s2").getJSONArray("product");
        // The removed product is kept so that finally can add it back.
        Object second = products.remove(1);
        try {
            MainActivity main = open(MainActivity.class, null);
            RecyclerView stations = main.findViewById(R.id.rv_home_oil_station), news = main.findViewById(R.id.rv_homoe_new);
            // Two nearby stations and two news items.
            waitFor(() -> rows(stations) == 2 && rows(news) == 2);
            // Each screen(main) passed first is the failure message, so a failed check prints the
            // whole screen.
            assertTrue(screen(main), screen(main).contains("杭州市 | 首页"));
            assertTrue(screen(main), screen(main).contains("西湖加油站 | 杭州市西湖路10号 | 0.17km"));
            assertTrue(screen(main), screen(main).contains("武林加油站 | 杭州市武林路20号 | 0.98km"));
            assertTrue(screen(main), screen(main).contains("最新资讯 | 车辆年检流程说明"));
            // 第一张图是 b1（充值有礼），没图的那条不占位置
            assertOpens(RechargeActivity.class, tapBanner(main.findViewById(R.id.fragment_mine_mytask_ll), 0));

            // Row 1 is s2. Its details get the station id and the distance as text without the
            // unit.
            Intent details = click(row(stations, 1));
            assertOpens(GasStationDetailsNewActivity.class, details);
            assertEquals("s2", details.getStringExtra("stationId"));
            assertEquals("0.98", details.getStringExtra("distance"));
            assertEquals("车辆年检流程说明", click(row(news, 0)).getStringExtra("titile"));
            // Row 1's navigation icon routes to s2's coordinates.
            assertNavigatesTo(30.282185, 120.159261, click(row(stations, 1).findViewById(R.id.iv_gps)));

            assertOpens(CityActivity.class, click(main.findViewById(R.id.tv_city)));
            assertOpens(MessageListActivity.class, click(main.findViewById(R.id.iv_message)));
            assertOpens(GasStationListNewActivity.class, click(main.findViewById(R.id.tv_more_gasstation)));
            // No user is logged in by this test, and the right icon opens LoginActivity.
            assertOpens(LoginActivity.class, click(main.findViewById(R.id.iv_right_tag)));
            assertOpens(InvitateGiftActivity.class, click(main.findViewById(R.id.ll_gift)));
            assertOpens(BBSActivity.class, click(main.findViewById(R.id.ll_bbs)));
            assertOpens(NewsActivity.class, click(main.findViewById(R.id.tv_new_more)));
            ViewPager pages = main.findViewById(R.id.activity_main_viewpager);
            // The maintenance and refuel entries switch the ViewPager to pages 2 and 1 instead of
            // starting activities. Tab 0 is reselected between them so the second switch starts
            // from the home page.
            click(main.findViewById(R.id.ll_maintenance));
            assertEquals(2, pages.getCurrentItem());
            tab(main, 0);
            click(main.findViewById(R.id.ll_add_oil));
            assertEquals(1, pages.getCurrentItem());
        } finally {
            backend.db.getJSONArray("banners").remove(empty);
            products.add(second);
        }
    }

    @Test
    public void gasTabShowsBannerNearbyStationsAndEntries() {
        JSONObject empty = emptyBanner(3);
        try {
            // The root view is searched so that texts covers both the header and the list.
            View gas = tab(1, R.id.fragment_gas_recyclerview, 3).findViewById(R.id.fragment_gas_ll_root);
            RecyclerView list = gas.findViewById(R.id.fragment_gas_recyclerview);
            assertTrue(texts(gas), texts(gas).contains("杭州市 | 加油 | 地图"));
            assertTrue(texts(gas), texts(gas).contains("西湖加油站 | 杭州市西湖路10号 | 0.17km"));
            assertTrue(texts(gas), texts(gas).contains("湖滨加油站"));
            // 唯一的图是 b4（附近优惠油站）
            assertOpens(GasStationListNewActivity.class, tapBanner(gas, 0));

            Intent details = click(row(list, 1));
            assertOpens(GasStationDetailsNewActivity.class, details);
            assertEquals("s2", details.getStringExtra("stationId"));
            assertEquals("0.98", details.getStringExtra("distance"));
            // Row 0's navigation icon routes to s1's coordinates.
            assertNavigatesTo(30.275447, 120.155932, click(row(list, 0).findViewById(R.id.iv_gps)));
            assertOpens(GasStationMapActivity.class, click(gas.findViewById(R.id.iv_map)));
            assertOpens(GasStationListNewActivity.class, click(gas.findViewById(R.id.tv_more)));
            assertOpens(InvitateGiftActivity.class, click(gas.findViewById(R.id.fragment_gas_tv_invitate)));
        } finally {
            backend.db.getJSONArray("banners").remove(empty);
        }
    }

    @Test
    public void stationListPagesSortsByPriceAndOpensAStation() {
        locatedIn("330100");
        // 先存一个别处的位置（文三加油站），设备还没有定位结果：打开时的第 1 页按存下的位置算距离
        BaseActivity.setLatitude("30.293863");
        BaseActivity.setLongitude("120.134297");
        // The device's last GPS location is saved and then cleared, so the first page can only use
        // the stored position.
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        GasStationListNewActivity page = open(GasStationListNewActivity.class, new Intent());
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // Page 1 shows 11 rows, with the station at the stored position first.
        waitFor(() -> rows(list) == 11 && texts(row(list, 0)).startsWith("文三加油站"));
        // 定位到手后第 1 页按设备的位置重来（西湖加油站 0.17km），显示出来再翻页
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // initMap is called by hand to rerun location now that the device position is back.
        page.initMap();
        waitFor(() -> screen(page).contains("附近为你找到12家加油站") && rows(list) == 11 && texts(row(list, 0)).contains("0.17km"));
        assertTrue(texts(row(list, 0)).startsWith("西湖加油站"));
        // Binding row 10, the last row of page 1, loads the next page. 12 stations plus the end
        // row make 13.
        row(list, 10);
        waitFor(() -> rows(list) == 13 && texts(row(list, 12)).equals("没有更多数据"));
        assertTrue(texts(row(list, 11)), texts(row(list, 11)).startsWith("滨江加油站"));

        // Sorting by price reloads page 1, and s5 comes first.
        click(page.findViewById(R.id.rl_price_sort));
        waitFor(() -> rows(list) == 11 && texts(row(list, 0)).startsWith("文三加油站"));
        Intent details = click(row(list, 0));
        assertOpens(GasStationDetailsNewActivity.class, details);
        assertEquals("s5", details.getStringExtra("stationId"));
        // s5's coordinates are the position stored at the start of this test.
        assertNavigatesTo(30.293863, 120.134297, click(row(list, 0).findViewById(R.id.iv_gps)));
    }

    @Test
    public void stationMapMarksNearbyStationsAndOpensTheTappedOne() {
        GasStationMapActivity map = open(GasStationMapActivity.class, new Intent());
        ViewGroup markers = map.findViewById(R.id.activity_factorymap_mapview);
        View bottom = map.findViewById(R.id.activity_factorymap_ll_bottom);
        // Five marker views, with the bottom card first showing the station nearest the device.
        waitFor(() -> markers.getChildCount() == 5 && texts(bottom).startsWith("西湖加油站"));
        // Tapping child 2 swaps the card to s3, and tapping the card opens s3's details.
        click(markers.getChildAt(2));
        assertTrue(texts(bottom), texts(bottom).startsWith("湖滨加油站"));
        Intent details = click(bottom);
        assertOpens(GasStationDetailsNewActivity.class, details);
        assertEquals("s3", details.getStringExtra("stationId"));
    }

    @Test
    public void stationMapClosedBeforeItsLocationFixIgnoresIt() {
        // 定位结果（排在主线程上）送到之前就关掉地图页
        Robolectric.buildActivity(GasStationMapActivity.class).create().destroy();
        // Draining the looper delivers the posted location result after destroy. The latitude
        // stays empty, so that result was dropped.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", BaseActivity.getLatitude());
    }

    @Test
    public void stationDetailsShowPricesCommentsNavigationAndOrder() {
        locatedIn("330100");
        GasStationDetailsNewActivity details = open(GasStationDetailsNewActivity.class,
                new Intent().putExtra("stationId", "s1").putExtra("distance", "0.17"));
        RecyclerView comments = details.findViewById(R.id.recyclerView);
        // Three comments and the station name show that both replies have arrived.
        waitFor(() -> rows(comments) == 3 && screen(details).contains("西湖加油站"));
        // 原价、优惠价、会员价（第二种油的会员价与第一种原价同为 7.3）
        assertTrue(screen(details), screen(details).contains("西湖加油站 | 0.17km | 杭州市西湖路10号 | 去加油 | #92 | ¥ 7.3 | ¥ 6.9 | ¥ 6.70 | #95 | ¥ 7.9 | ¥ 7.5"));
        // The joined text above drops repeated strings, so the second product's VIP price, which
        // equals the first product's 7.3, is checked in its own view.
        assertEquals("¥ 7.3", ((TextView) details.findViewById(R.id.tv_vip_price2)).getText().toString());
        assertTrue(screen(details), screen(details).contains("老李 | 排队有点久 | 2024-06-03 00:00:00 | 价格实惠"));
        assertNavigatesTo(30.275447, 120.155932, click(details.findViewById(R.id.rl_daohang)));

        // The second product's refuel button sends the oilData Bundle for oil 95 and gun s1p2.
        Intent order = click(details.findViewById(R.id.btn_refuel2));
        assertOpens(OrderActivity.class, order);
        Bundle oil = order.getBundleExtra("oilData");
        assertEquals("s1 西湖加油站 95 s1p2 0.17", oil.getString("stationId") + " " + oil.getString("stationName") + " "
                + oil.getString("oilNum") + " " + oil.getString("oilGunId") + " " + oil.getString("tv_distance_from_you"));
        // Prices go out in hundredths, as OrderTest.oilData uses them: the ¥ 7.9 shown is carried
        // as 790.0.
        assertEquals("790.0 750.0 730.0", oil.getDouble("price") + " " + oil.getDouble("discountprice") + " " + oil.getDouble("vipPrice"));
    }

    @Test
    public void olderStationScreensListDetailsCommentsAndAddOne() {
        locatedIn("330100");
        loggedInAs("u1");
        GasStationListActivity page = open(GasStationListActivity.class, null);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // 12 stations found, 11 rows on the first page.
        waitFor(() -> screen(page).contains("附近为你找到12家加油站") && rows(list) == 11);
        assertNavigatesTo(30.275447, 120.155932, click(row(list, 0).findViewById(R.id.iv_gps)));
        Intent intent = click(row(list, 0));
        assertOpens(GasStationDetailsActivity.class, intent);

        GasStationDetailsActivity details = open(GasStationDetailsActivity.class, intent);
        TextView count = details.findViewById(R.id.tv_message_num);
        // Waits for both the phone number and a comment count of 3.
        waitFor(() -> screen(details).contains("0571-88000001") && count.getText().toString().equals("3"));
        assertTrue(screen(details), screen(details).contains("西湖加油站 | 杭州市西湖路10号 | 0571-88000001"));
        click(details.findViewById(R.id.activity_gas_station_details_tv_call));
        // The call dialog's negative button is the one that dials, starting a tel: URI.
        assertEquals("tel:0571-88000001", click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE)).getDataString());
        assertOpens(RechargeActivity.class, click(details.findViewById(R.id.activity_gas_station_details_pay)));
        intent = click(details.findViewById(R.id.rl_comment));
        assertEquals("s1", intent.getStringExtra("stationId"));

        CommentStationActivity comment = open(CommentStationActivity.class, intent);
        RecyclerView comments = comment.findViewById(R.id.recyclerView);
        waitFor(() -> rows(comments) == 3);
        // The comment is removed in finally even if an assertion fails, so the seeded count of 3
        // holds for other tests.
        try {
            send(comment, "加油很方便");
            // The new comment appears first, making 4 rows.
            waitFor(() -> rows(comments) == 4 && texts(row(comments, 0)).contains("加油很方便"));
            JSONObject added = backend.find("infoComments", "content", "加油很方便");
            // Stored against the station id and the logged-in user.
            assertEquals("s1 u1", added.getString("primaryId") + " " + added.getString("userId"));
        } finally {
            backend.db.getJSONArray("infoComments").remove(backend.find("infoComments", "content", "加油很方便"));
        }
    }

    @Test
    public void olderStationListRefreshedToOnePageEndsThere() {
        locatedIn("330100");
        GasStationListActivity page = open(GasStationListActivity.class, null);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        waitFor(() -> rows(list) == 11);
        // 换到宁波再下拉刷新：两家油站一页就是全部，不再翻出重复的一页
        BaseActivity.setCityId("330200");
        // onRefresh is called directly and reloads page 1 for 330200. Two stations plus the end
        // row give 3 rows, with no repeated page.
        page.onRefresh();
        waitFor(() -> rows(list) == 3 && texts(row(list, 2)).equals("没有更多数据"));
        assertTrue(screen(page), screen(page).contains("附近为你找到2家加油站"));
    }

    @Test
    public void olderStationDetailsCallAndNavigationWaitForTheDetails() {
        // 测试拿着后端的锁，详情还没回来
        synchronized (backend) {
            // Inside the lock the details cannot arrive, so there is no phone number or position
            // yet. Both clicks start nothing, and no call dialog appears.
            GasStationDetailsActivity details = open(GasStationDetailsActivity.class, new Intent().putExtra("stationId", "s1"));
            assertNull(click(details.findViewById(R.id.activity_gas_station_details_tv_call)));
            assertNull(click(details.findViewById(R.id.rl_gps)));
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    static void send(Activity activity, String comment) {
        // The send button opens an input dialog. The comment goes into et_input, and tv_send
        // submits it.
        click(activity.findViewById(R.id.tv_send_comment));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_input)).setText(comment);
        click(dialog.findViewById(R.id.tv_send));
    }

    @Test
    public void emptyStationCommentIsRefused() {
        loggedInAs("u1");
        // fromTag 1 with s2 opens the comment list, which holds s2's single comment.
        CommentStationActivity comment = open(CommentStationActivity.class, new Intent().putExtra("fromTag", 1).putExtra("stationId", "s2"));
        waitFor(() -> rows(comment.findViewById(R.id.recyclerView)) == 1);
        // A single space is sent, and the reply is the missing-content error shown as a toast.
        send(comment, " ");
        waitFor(() -> "参数错误：缺少content".equals(ShadowToast.getTextOfLatestToast()));
        // s2 still has exactly one comment, so nothing was stored.
        assertEquals(1, backend.db.getJSONArray("infoComments").stream().filter(c -> ((JSONObject) c).getString("primaryId").equals("s2")).count());
    }
}
