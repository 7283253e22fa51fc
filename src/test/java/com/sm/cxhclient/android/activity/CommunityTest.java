/*
 * Robolectric tests for the community screens. They cover the category tabs with paged article
 * lists and a banner, article search, article details with views, photos and replies, and posting
 * an article with a picked photo. Each test drives real activities against the in-process backend
 * and reads its JSON tables (backend.db) to work out the expected counts. Rows a test adds or
 * removes are put back, mostly in finally blocks, so the tables match the seed data again. The
 * static helpers texts, pageToEnd, rows and PNG are also used by InfoTest and MoneyTest.
 */
package com.sm.cxhclient.android.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.config.PictureConfig;
import com.sm.cxhclient.AppTestBase;
import com.sm.cxhclient.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashSet;
import java.util.List;

import host.RobolectricHost;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CommunityTest extends AppTestBase {

    /**
     * Joins every text the view subtree shows with " | ". A LinkedHashSet is passed so the joined
     * order follows the order the texts are collected. Checks such as contains("用车 | 保养 | 自驾游")
     * depend on that order.
     */
    static String texts(View view) {
        return String.join(" | ", RobolectricHost.texts(view, new LinkedHashSet<>()));
    }

    /**
     * Bytes decoded once from the base64 constant. They are written to cache files that stand for
     * photos picked from the gallery. The posting test compares them byte for byte with what the
     * backend serves back after the upload.
     */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    /** Scrolls the list down until its footer says there is nothing more. */
    static void pageToEnd(RecyclerView list) {
        // Each poll scrolls to the last adapter position, which is where the quick adapter asks
        // for its next page. Polling continues until the "没有更多数据" footer is rendered, so a list
        // with several pages is pulled in one page per round.
        waitFor(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return texts(list).contains("没有更多数据");
        });
    }

    static List<?> rows(RecyclerView list) {
        // Returns the adapter's data list, meaning the loaded items without header or footer
        // views. Count checks use it instead of getItemCount for that reason.
        return ((BaseQuickAdapter) list.getAdapter()).getData();
    }

    static RecyclerView shownList(BBSActivity bbs) {
        // The visible pager page is the fragment whose user-visible hint is set and whose view
        // exists. Before the pager has attached its fragments this returns null, which is why
        // callers wait for a non-null list.
        for (Fragment f : bbs.getSupportFragmentManager().getFragments()) {
            if (f.getUserVisibleHint() && f.getView() != null) return f.getView().findViewById(R.id.recyclerView);
        }
        return null;
    }

    static int articles(String categoryId) {
        // Counts backend articles in one category. This is the length a fully paged list for that
        // tab must reach.
        return (int) backend.db.getJSONArray("articles").stream().filter(a -> categoryId.equals(((JSONObject) a).getString("categoryId"))).count();
    }

    @Test
    public void bbsShowsCategoryTabsOfPagedArticlesBannerAndPostButton() {
        //一条没有图片的广告排在前面
        JSONObject noImage = JSONObject.parseObject("{\"id\":\"bInfo\",\"type\":4,\"path\":\"\",\"param\":\"\",\"jumpplace\":4}");
        // Inserted at index 0 so the first banner the app receives has an empty path.
        backend.db.getJSONArray("banners").add(0, noImage);
        BBSActivity bbs = open(BBSActivity.class, null);
        ViewPager banner = (ViewPager) ((ViewGroup) bbs.findViewById(R.id.banner)).getChildAt(0);
        waitFor(() -> banner.getAdapter() != null);
        // Removed as soon as the banner has an adapter, which means the fetch is done. Later
        // requests and tests then see the original table.
        backend.db.getJSONArray("banners").remove(noImage);
        ViewPager pager = bbs.findViewById(R.id.viewpager);
        // Tabs, pages and the first page of rows all load asynchronously, so all three must be
        // present before any assertion.
        waitFor(() -> pager.getAdapter() != null && shownList(bbs) != null && shownList(bbs).getAdapter().getItemCount() > 0);
        assertTrue(screen(bbs), screen(bbs).contains("用车 | 保养 | 自驾游"));
        RecyclerView list = shownList(bbs);
        pageToEnd(list);
        // The first tab lists category "1". After paging to the end, every article of that
        // category is loaded exactly once.
        assertEquals(articles("1"), rows(list).size());

        banner.getChildAt(0).performClick();
        assertEquals(InvitateGiftActivity.class.getName(), nextStarted().getComponent().getClassName());

        bbs.findViewById(R.id.iv_post_article).performClick();
        // Posting while logged out opens LoginActivity with ifGoback set instead of the editor.
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("ifGoback", false));
        loggedInAs("u1");
        // Tab index 1 stands for category "2". The post intent carries the selected tab's
        // category, not the first one.
        pager.setCurrentItem(1);
        bbs.findViewById(R.id.iv_post_article).performClick();
        assertEquals("2", nextStarted().getStringExtra("categoryId"));
    }

    @Test
    public void postWithNoCategoryToPostInIsRefused() {
        loggedInAs("u1");
        // The categories are copied before the table is cleared, so the finally block can restore
        // them even if an assertion fails.
        List<Object> categories = new ArrayList<>(backend.db.getJSONArray("categories"));
        backend.db.getJSONArray("categories").clear();
        try {
            BBSActivity bbs = open(BBSActivity.class, null);
            ViewPager pager = bbs.findViewById(R.id.viewpager);
            waitFor(() -> pager.getAdapter() != null);
            bbs.findViewById(R.id.iv_post_article).performClick();
            assertEquals("文章类别不能为空", toast());
            assertNull(nextStarted());
        } finally {
            backend.db.getJSONArray("categories").addAll(categories);
        }
    }

    @Test
    public void searchFindsArticlesByTitleInPagesAndOpensOne() {
        SearchArticleActivity search = open(SearchArticleActivity.class, null);
        EditText box = search.findViewById(R.id.et_searchtext_search);
        box.setText("新手用车");
        // The IME search action on the box is what starts the query; typing alone does not.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = search.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        pageToEnd(list);
        // 11 seed articles match "新手用车". The list must hold each of them once after all pages are
        // loaded.
        assertEquals(11, rows(list).size());
        list.scrollToPosition(0);
        waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        // Tapping the first row starts the details screen with that article's newsuuid, here
        // "a11".
        assertEquals("a11", nextStarted().getStringExtra("newsuuid"));
    }

    @Test
    public void aClearedBoxKeepsTheSearchedTermAndAOnePageSearchListsItsArticleOnce() {
        SearchArticleActivity search = open(SearchArticleActivity.class, null);
        EditText box = search.findViewById(R.id.et_searchtext_search);
        RecyclerView list = search.findViewById(R.id.recyclerView);
        box.setText("新手用车");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> rows(list).size() > 0);
        // An empty box searched again still lists the 11 results of the previous term. The search
        // keeps its last non-empty term.
        box.setText("");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        pageToEnd(list);
        assertEquals(11, rows(list).size());

        box.setText("轮胎");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waiting for the new title first makes sure the old results were replaced before paging
        // and counting. A one-page result must not be appended twice by load-more.
        waitFor(() -> texts(list).contains("轮胎保养小知识"));
        pageToEnd(list);
        assertEquals(1, rows(list).size());
    }

    /** Opens the reply box under an article, types the text and sends it. */
    static void reply(BBSArticleDetailsActivity details, String text) {
        details.findViewById(R.id.activity_bbs_article_details_tv_showdialog).performClick();
        // Takes the most recently created dialog, which is the reply box the click just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_input)).setText(text);
        dialog.findViewById(R.id.tv_send).performClick();
    }

    @Test
    public void articleDetailsCountAViewShowPhotosAndTakeAComment() {
        JSONObject a1 = backend.find("articles", "newsuuid", "a1");
        // Saved so the finally block can put the view count back, because opening details
        // increments it on the backend.
        int looks = a1.getIntValue("looknum");
        BBSArticleDetailsActivity details = open(BBSArticleDetailsActivity.class, new Intent().putExtra("newsuuid", "a1"));
        waitFor(() -> screen(details).contains("车主小王"));
        // One open counts exactly one view: the backend value and the "N浏览" label both become
        // looks + 1.
        assertEquals(looks + 1, a1.getIntValue("looknum"));
        assertTrue(screen(details), screen(details).contains((looks + 1) + "浏览"));
        WebView content = details.findViewById(R.id.activity_post_article_tv_content);
        // The article body is loaded into the WebView with loadDataWithBaseURL, so its HTML is
        // checked through the shadow.
        assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("新手用车第1课：分享一些用车心得。"));
        RecyclerView photos = details.findViewById(R.id.activity_bbs_article_details_recyclerview);
        assertEquals(2, photos.getAdapter().getItemCount());

        // Logging in only after details have loaded shows that the reply uses whoever is logged in
        // at send time.
        loggedInAs("u2");
        reply(details, "测试回帖内容");
        waitFor(() -> "评论成功".equals(toast()));
        // Finds the stored comment by its text. The finally block removes it and restores looknum
        // whatever the assertions do.
        JSONObject comment = backend.find("articleComments", "commoncontent", "测试回帖内容");
        try {
            assertEquals("u2", comment.getString("commonuserid"));
            details.findViewById(R.id.activity_bbs_article_details_ll_comment).performClick();
            CommentActivity comments = open(CommentActivity.class, nextStarted());
            waitFor(() -> screen(comments).contains("测试回帖内容"));
        } finally {
            backend.db.getJSONArray("articleComments").remove(comment);
            a1.put("looknum", looks);
        }
    }

    @Test
    public void aCommentCanBePostedWhenTheDetailsFailedToLoad() {
        //文章详情这次没取到
        JSONObject a2 = backend.find("articles", "newsuuid", "a2");
        // With a2 missing, the details request fails and the screen shows a toast. The article is
        // put back right after that toast.
        backend.db.getJSONArray("articles").remove(a2);
        BBSArticleDetailsActivity details = open(BBSArticleDetailsActivity.class, new Intent().putExtra("newsuuid", "a2"));
        waitFor(() -> toast() != null);
        backend.db.getJSONArray("articles").add(a2);
        loggedInAs("u2");
        // A reply still succeeds although no details were shown.
        reply(details, "详情没打开也能回帖");
        waitFor(() -> "评论成功".equals(toast()));
        backend.db.getJSONArray("articleComments").remove(backend.find("articleComments", "commoncontent", "详情没打开也能回帖"));
    }

    @Test
    public void postArticleWithAPhotoUploadsItCreatesTheArticleAndTheListReloads() throws Exception {
        loggedInAs("u1");
        BBSActivity bbs = open(BBSActivity.class, null);
        ViewPager pager = bbs.findViewById(R.id.viewpager);
        waitFor(() -> pager.getAdapter() != null);
        // Page 2 is category "3". Waiting for one of its seed titles makes sure the list is
        // loaded, so its later reload can be seen.
        pager.setCurrentItem(2);
        waitFor(() -> texts(shownList(bbs)).contains("千岛湖自驾路线推荐"));
        bbs.findViewById(R.id.iv_post_article).performClick();
        PostArticleActivity post = open(PostArticleActivity.class, nextStarted());
        ((EditText) post.findViewById(R.id.activity_post_article_et_title)).setText("周末去安吉自驾游");
        ((EditText) post.findViewById(R.id.activity_post_article_tv_content)).setText("竹林和茶园都很美");
        ((RecyclerView) post.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        // The first cell of the photo grid opens a gallery picker with ACTION_GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, nextStarted().getAction());
        File photo = new File(post.getCacheDir(), "pick.png");
        Files.write(photo.toPath(), PNG);
        // The picker's result is handed over directly with CHOOSE_REQUEST and a file Uri to the
        // PNG bytes.
        post.onActivityResult(PictureConfig.CHOOSE_REQUEST, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        post.findViewById(R.id.toolbar_right_tv).performClick();
        // The editor finishes only after the upload and the article creation have both completed.
        waitFor(post::isFinishing);

        JSONObject article = backend.find("articles", "newstitle", "周末去安吉自驾游");
        try {
            assertEquals("3", article.getString("categoryId"));
            assertEquals("u1", article.getString("userId"));
            // The stored newsphoto URL is fetched from the backend, and the bytes must be exactly
            // the picked file's.
            try (InputStream in = new URL(article.getString("newsphoto")).openStream()) {
                assertArrayEquals(PNG, in.readAllBytes());
            }
            // After posting, the category list reloads and shows the new title.
            waitFor(() -> texts(shownList(bbs)).contains("周末去安吉自驾游"));
        } finally {
            // The created article is removed so later tests see the seed table again.
            backend.db.getJSONArray("articles").remove(article);
        }
    }

    @Test
    public void postArticleWithATooShortTitleIsRefused() {
        loggedInAs("u1");
        PostArticleActivity post = open(PostArticleActivity.class, new Intent().putExtra("categoryId", "1"));
        ((EditText) post.findViewById(R.id.activity_post_article_et_title)).setText("短标题");
        ((EditText) post.findViewById(R.id.activity_post_article_tv_content)).setText("内容");
        post.findViewById(R.id.toolbar_right_tv).performClick();
        // "短标题" has 3 characters, below the 6–30 range, so submission is refused with a toast and
        // the editor stays open.
        assertEquals("标题（6-30字之间）", toast());
        assertFalse(post.isFinishing());
    }
}
