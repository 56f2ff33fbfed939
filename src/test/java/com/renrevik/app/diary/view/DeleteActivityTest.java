/*
 * Checks the recycle-bin screen against the test server. Each test signs in a fresh user and fills
 * the bin by saving diaries and then deleting them through the API. It then opens DeleteActivity,
 * drives its list, dialogs and buttons, and reads the server's totals to confirm what was restored
 * or removed for good. Lists load asynchronously, so each check after a click first waits with
 * waitUntil. Two tests set the "diary.server" property to an address where nothing answers, which
 * makes loads fail, and they call TestServer.get() again before the load that is expected to
 * succeed.
 */
package com.renrevik.app.diary.view;

import static com.renrevik.app.diary.TestServer.call;
import static com.renrevik.app.diary.TestServer.nextStartedActivity;
import static com.renrevik.app.diary.TestServer.row;
import static com.renrevik.app.diary.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.renrevik.app.diary.R;
import com.renrevik.app.diary.AppTestCase;
import com.renrevik.app.diary.TestServer;
import com.renrevik.app.diary.bean.ArticleBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DeleteActivityTest extends AppTestCase {

    /**
     * The token of the user signed in for the current test; every call below acts as that user.
     */
    private String token;

    @Before
    public void setUp() {
        // The nano time makes each test's email distinct, so no two tests share diaries or a bin.
        token = TestServer.signIn(System.nanoTime() + "@bin.example.com").token.token;
    }

    /** Writes diaries "old 0".."old n-1" and moves each to the bin, "old 0" first. */
    private void trash(int count) {
        for (int i = 0; i < count; i++) {
            call("/data/api.auth.user/saveArticle", token, "article_content", "<p>old " + i + "</p>",
                    "article_raw_content", "old " + i, "book_id", 1);
            // Each earlier diary has already been deleted, so the diary just saved is the only
            // live one in book 1 and sits at entry 0.
            String id = call("/data/api.auth.user/getArticles", token, "book_id", "1").getJSONObject("data")
                    .getJSONArray("list").getJSONObject(0).getString("id");
            call("/data/api.auth.user/deleteArticle", token, "article_id", id);
        }
    }

    /**
     * Reads pagination.total of a list endpoint for book 1, for example "getArticles" for live
     * diaries or "deleteArticleList" for the bin.
     */
    private int total(String list) {
        return call("/data/api.auth.user/" + list, token, "book_id", "1").getJSONObject("data")
                .getJSONObject("pagination").getIntValue("total");
    }

    /** The bin as "me" opens it, once its first page is shown. */
    private static RecyclerView open() {
        Intent intent = DeleteActivity.getStartIntent(RuntimeEnvironment.getApplication());
        DeleteActivity screen = Robolectric.buildActivity(DeleteActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.base_recyclerview);
        // The adapter holds one item beyond the diary rows, so a count above 1 means at least one
        // diary is shown.
        waitUntil(() -> list.getAdapter().getItemCount() > 1);
        return list;
    }

    private static String text(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_content)).getText().toString();
    }

    /** Confirms the dialog that the button asks, and waits until the bin is shown empty. */
    private static void confirm(RecyclerView list, int button, int title) {
        // The list's context is the screen that owns it, which gives access to its buttons and
        // strings.
        DeleteActivity screen = (DeleteActivity) list.getContext();
        screen.findViewById(button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The title shows which confirmation opened, so a wrong button fails here.
        assertEquals(screen.getString(title), ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        dialog.findViewById(R.id.tv_confirm).performClick();
        // Both confirmations leave the bin empty, and an empty bin hides the list.
        waitUntil(() -> list.getVisibility() == View.GONE);
    }

    /** DL1: the trashed diaries, latest first, 10 a page; the end of the list loads the rest. */
    @Test
    public void binPaged() {
        trash(12);
        RecyclerView list = open();
        // With 12 diaries trashed, the first page holds 10 rows plus the extra item, which gives
        // 11. "old 11" was trashed last, so it leads.
        assertEquals(11, list.getAdapter().getItemCount());
        assertEquals("old 11", text(list, 0));
        list.smoothScrollToPosition(10);
        // Scrolling to the end loads the other 2 rows: 12 rows plus the extra item gives 13. "old
        // 0", trashed first, is the last row, at position 11.
        waitUntil(() -> list.getAdapter().getItemCount() == 13);
        assertEquals("old 0", text(list, 11));
    }

    /** DL1 after a failed next page: the next scroll asks for that same page again. */
    @Test
    public void nextPageAfterFailedLoad() {
        trash(12);
        RecyclerView list = open();
        // Nothing answers on port 1 of this host, so the next page fails and a toast reports it.
        System.setProperty("diary.server", "http://127.0.0.1:1");
        list.smoothScrollToPosition(10);
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        // TestServer.get() is called again before the next scroll, and that scroll is then
        // expected to load page 2.
        TestServer.get();
        list.smoothScrollToPosition(0);
        waitUntil(() -> list.getAdapter().getItemCount() == 13);
        // "old 0" at position 11 shows that the retry fetched the page that failed, not the one
        // after it.
        assertEquals("old 0", text(list, 11));
    }

    /** DL2: emptying the bin, once confirmed, deletes its diaries for good. */
    @Test
    public void emptyBin() {
        trash(2);
        // A live diary is added so the later check can show that emptying the bin left it alone.
        call("/data/api.auth.user/saveArticle", token, "article_content", "<p>kept</p>", "article_raw_content", "kept", "book_id", 1);
        confirm(open(), R.id.iv_delete_all, R.string.txt_sure_delete_all);
        // The bin total is 0 and one diary is still live, so only the two trashed diaries were
        // removed.
        assertEquals(0, total("deleteArticleList"));
        assertEquals(1, total("getArticles"));
    }

    /** DL3: restoring all, once confirmed, puts every diary back in the lists. */
    @Test
    public void restoreAll() {
        trash(2);
        confirm(open(), R.id.iv_restore_all, R.string.txt_sure_restore_all);
        assertEquals(0, total("deleteArticleList"));
        // Both trashed diaries are live again.
        assertEquals(2, total("getArticles"));
    }

    /** DL4: long press and delete removes one diary for good. */
    @Test
    public void deleteOneForGood() {
        trash(2);
        RecyclerView list = open();
        // Position 0 is "old 1", the diary trashed last.
        View row = row(list, 0);
        row.performLongClick();
        row.findViewById(R.id.iv_delete).performClick();
        // One row plus the extra item gives 2.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("old 0", text(list, 0));
        // The bin still holds "old 0" and no diary is live, so the deleted diary is gone from both
        // lists rather than restored.
        JSONObject left = call("/data/api.auth.user/deleteArticleList", token).getJSONObject("data");
        assertEquals(1, left.getJSONObject("pagination").getIntValue("total"));
        assertEquals("old 0", left.getJSONArray("list").getJSONObject(0).getString("article_raw_content"));
        assertEquals(0, total("getArticles"));
    }

    /** DL5: a row opens the diary. */
    @Test
    public void rowOpensDiary() {
        trash(1);
        row(open(), 0).performClick();
        Intent intent = nextStartedActivity();
        assertEquals(ShowArticleActivity.class.getName(), intent.getComponent().getClassName());
        // The diary is passed whole in the intent, as an ArticleBean extra.
        assertEquals("old 0", ((ArticleBean) intent.getSerializableExtra(ShowArticleActivity.ARTICLE_INFO)).article_raw_content);
    }

    /** DL1 after failed loads, retried too: once the server answers, the error view's retry loads page 1. */
    @Test
    public void retryAfterFailedLoad() {
        trash(1);
        // The server is unreachable from the first load on, so the screen shows its error view.
        System.setProperty("diary.server", "http://127.0.0.1:1");
        Intent intent = DeleteActivity.getStartIntent(RuntimeEnvironment.getApplication());
        DeleteActivity screen = Robolectric.buildActivity(DeleteActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.base_recyclerview);
        // The error view is found by its text, and its parent is what takes the retry click.
        View error = (View) TestServer.findText(screen.getWindow().getDecorView(), "加载失败").getParent();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        // Cleared so that the next wait sees only the toast from the retry that follows.
        ShadowToast.reset();
        error.performClick();
        // The first retry fails too, because the server is still unreachable.
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        // After TestServer.get(), the second retry is expected to load page 1.
        TestServer.get();
        error.performClick();
        waitUntil(() -> list.getAdapter().getItemCount() > 1);
        assertEquals("old 0", text(list, 0));
    }

    /** DL6: close finishes. */
    @Test
    public void closeFinishes() {
        trash(1);
        // The activity is reached through the list's context once the first page has loaded.
        DeleteActivity screen = (DeleteActivity) open().getContext();
        screen.findViewById(R.id.iv_close).performClick();
        assertTrue(screen.isFinishing());
    }
}
