/*
 * Robolectric tests for the information screens. They cover the paged news list and news page, the
 * message list with read marking, the banner web page, the invitation share board, service and
 * customer-service pages, and the web-entry screens. The web-entry screens receive files through
 * the WebChromeClient chooser and close through a JavaScript interface. List tests reuse
 * CommunityTest's pageToEnd and rows, and check loaded data against the backend tables. WebView
 * behaviour is read back through Robolectric shadows.
 */
package com.sm.cxhclient.android.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.sm.cxhclient.AppTestBase;
import com.sm.cxhclient.R;
import com.sm.cxhclient.android.bean.ActiveNewsBean;
import com.sm.cxhclient.android.bean.MessageEntity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import static com.sm.cxhclient.android.activity.CommunityTest.PNG;
import static com.sm.cxhclient.android.activity.CommunityTest.pageToEnd;
import static com.sm.cxhclient.android.activity.CommunityTest.rows;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InfoTest extends AppTestBase {

    /**
     * After paging, the list sits at its end. Scrolling back to position 0 and waiting for a
     * laid-out child makes child 0 the first data row.
     */
    static void tapFirstRow(RecyclerView list) {
        list.scrollToPosition(0);
        waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
    }

    @Test
    public void newsListPagesToTheEndAndOpensANews() {
        NewsActivity news = open(NewsActivity.class, null);
        RecyclerView list = news.findViewById(R.id.recyclerView);
        waitFor(() -> rows(list).size() > 0);
        pageToEnd(list);
        // Every news item in the backend is loaded exactly once after paging to the end.
        assertEquals(backend.db.getJSONArray("news").size(), rows(list).size());
        // The first row's title is read before tapping, so the news page can be checked against
        // the item that was opened.
        String title = ((ActiveNewsBean) rows(list).get(0)).getTitle();
        tapFirstRow(list);
        NewInfoActivity info = open(NewInfoActivity.class, nextStarted());
        assertTrue(screen(info).contains(title));
        WebView page = info.findViewById(R.id.webView);
        // The page HTML is loaded with loadDataWithBaseURL and contains the title inside a p
        // element.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<p>" + title + "</p>"));
        info.findViewById(R.id.iv_finsh).performClick();
        assertTrue(info.isFinishing());
    }

    @Test
    public void newsRefreshedToOnePageListsItOnce() {
        NewsActivity news = open(NewsActivity.class, null);
        RecyclerView list = news.findViewById(R.id.recyclerView);
        waitFor(() -> rows(list).size() > 0);
        pageToEnd(list);
        //后台只剩一页新闻时下拉刷新
        List<Object> all = backend.db.getJSONArray("news"), kept = new ArrayList<>(all);
        // The list is cut to its first 3 items while holding backend's monitor. Backend code that
        // synchronizes on the same object therefore never sees it half-changed.
        synchronized (backend) {
            all.subList(3, all.size()).clear();
        }
        try {
            news.onRefresh();
            // A refresh replaces the rows with the 3 that remain. Paging to the end afterwards
            // must not add duplicates.
            waitFor(() -> rows(list).size() == 3);
            pageToEnd(list);
            assertEquals(3, rows(list).size());
        } finally {
            synchronized (backend) {
                all.clear();
                all.addAll(kept);
            }
        }
    }

    @Test
    public void messagesPageToTheEndAndATapMarksOneRead() {
        // A dedicated user gets 21 messages. Their createDate is now + i, so info34m21 is the
        // newest.
        backend.db.getJSONArray("users").add(JSONObject.parseObject("{\"userId\":\"info34\",\"phone\":\"13903403401\","
                + "\"nickname\":\"消息用户\",\"headImage\":\"\",\"vip\":false,\"compayid\":\"INV3401\",\"balance\":0}"));
        for (int i = 1; i <= 21; i++) {
            backend.db.getJSONArray("messages").add(JSONObject.parseObject("{\"id\":\"info34m" + i + "\",\"userId\":\"info34\",\"title\":\"通知\","
                    + "\"content\":\"第" + i + "条消息\",\"createDate\":" + (System.currentTimeMillis() + i) + ",\"readBy\":[]}"));
        }
        loggedInAs("info34");
        MessageListActivity messages = open(MessageListActivity.class, null);
        RecyclerView list = messages.findViewById(R.id.activity_messagelist_recycler_view);
        waitFor(() -> rows(list).size() > 0);
        pageToEnd(list);
        // Expected rows are the messages with an empty userId or addressed to info34.
        long expected = backend.db.getJSONArray("messages").stream().map(m -> ((JSONObject) m).getString("userId"))
                .filter(u -> u.isEmpty() || u.equals("info34")).count();
        HashSet<String> ids = new HashSet<>();
        for (Object m : rows(list)) ids.add(((MessageEntity) m).getId());
        assertEquals(expected, rows(list).size());
        // The set of ids must be as large as the row count, so no message was loaded twice across
        // pages.
        assertEquals(expected, ids.size());

        tapFirstRow(list);
        JSONObject newest = backend.find("messages", "id", "info34m21");
        // The first row is the newest message, and tapping it adds the user to that message's
        // readBy on the backend.
        waitFor(() -> newest.getJSONArray("readBy").contains("info34"));
    }

    @Test
    public void bannerDetailsShowsTheBannersPage() {
        // The page is served by the backend on loopback, so the URL uses its port.
        String url = "http://127.0.0.1:" + backend.port() + "/static/activity.html";
        BannerDetailsActivity details = open(BannerDetailsActivity.class, new Intent().putExtra("url", url));
        WebView page = details.findViewById(R.id.activity_banner_details_webview);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());
        // The WebView must have JavaScript on, file access off and mixed content never allowed.
        assertFalse(page.getSettings().getAllowFileAccess());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getSettings().getMixedContentMode());
    }

    @Test
    public void inviteSharesTheUsersInviteCode() {
        loggedInAs("u1");
        InvitateGiftActivity invite = open(InvitateGiftActivity.class, null);
        invite.findViewById(R.id.tv_click).performClick();
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        // The share board's title carries the invite link with user u1's code.
        assertTrue(shadowOf(board).getTitle().toString().contains("invite3.html?code=INV001&way=app"));
        assertEquals("微信", shadowOf(board).getItems()[0].toString());
        // Picking the first share target where that app is not installed ends in a failure toast.
        shadowOf(board).clickOnItem(0);
        assertEquals("分享失败没有安装应用", toast());
    }

    @Test
    public void inviteWithoutLoginAsksToLogIn() {
        InvitateGiftActivity invite = open(InvitateGiftActivity.class, null);
        invite.findViewById(R.id.tv_click).performClick();
        // Without a login the share button only shows a login toast.
        assertEquals("请先登录", toast());
    }

    @Test
    public void serviceProblemsAndCustomerServiceDial() {
        loggedInAs("u1");
        assertTrue(screen(open(ServiceIntroduceGiftActivity.class, null)).contains("服务介绍"));
        CommonProblemActivity problems = open(CommonProblemActivity.class, null);
        assertTrue(screen(problems).contains("常见问题"));
        WebView page = problems.findViewById(R.id.activity_common_problem_webview);
        assertEquals("http://help.example/carshare/question.html?type=app", shadowOf(page).getLastLoadedUrl());

        ContactCustomerActivity contact = open(ContactCustomerActivity.class, null);
        contact.findViewById(R.id.btn_call_phone).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // Confirming the dialog starts ACTION_DIAL with the customer-service number and closes the
        // dialog.
        confirm.findViewById(R.id.tv_confirm).performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:400-000-0000"), dial.getData());
        assertFalse(confirm.isShowing());
    }

    @Test
    public void webEntriesShowTheirPagePickAFileAndClose() throws Exception {
        loggedInAs("u1");
        List<String> pages = new ArrayList<>();
        // All three screens use the same WebView id, so one loop checks the loaded URL, file
        // choosing and closing for each.
        for (Class<? extends Activity> screen : new Class[]{FeedbackActivity.class, DidiActivity.class, MtActivity.class}) {
            Activity activity = open(screen, null);
            WebView web = activity.findViewById(R.id.activity_feed_back_webview);
            pages.add(shadowOf(web).getLastLoadedUrl());
            //页面要选文件：交给图片选择，选好的文件回给页面
            Uri[][] chosen = new Uri[1][];
            // Acts as the page's file input asking for a file. The screen must start a picker for
            // result.
            shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> chosen[0] = uris, null);
            Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
            File file = new File(activity.getCacheDir(), "feedback.png");
            Files.write(file.toPath(), PNG);
            // Delivering the picker result must pass exactly that one file Uri back to the page.
            shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
            assertArrayEquals(new Uri[]{Uri.fromFile(file)}, chosen[0]);
            //页面调用 backPage.backHtml() 关闭
            Object backPage = shadowOf(web).getJavascriptInterface("backPage");
            // getJavascriptInterface returns a plain Object, so backHtml is called through
            // reflection, as the page's script would call it.
            backPage.getClass().getMethod("backHtml").invoke(backPage);
            assertTrue(activity.isFinishing());
        }
        // The feedback and regiment URLs include the logged-in user id. The second screen loads a
        // fixed address.
        assertEquals("http://app.example/carshare/feedback.html?userId=u1&type=app", pages.get(0));
        assertEquals("https://common.diditaxi.com.cn/general/webEntry", pages.get(1));
        assertEquals("http://app.example/carshare/regiment.html?type=app&userId=u1", pages.get(2));
    }

    @Test
    public void mtPageGoesBackOnTheBackKeyOnly() {
        loggedInAs("u1");
        MtActivity mt = open(MtActivity.class, null);
        WebView web = mt.findViewById(R.id.activity_feed_back_webview);
        //页面里点开过一页，有可退回的记录
        shadowOf(web).setCanGoBack(true);
        // Keys other than back are not consumed and leave the history alone.
        assertFalse(mt.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(0, shadowOf(web).getGoBackInvocations());
        // Back is consumed and goes back in the WebView exactly once.
        assertTrue(mt.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
    }
}
