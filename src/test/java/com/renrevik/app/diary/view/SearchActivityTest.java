/*
 * Robolectric tests of SearchActivity. setUp signs in a new account for each test, and write()
 * saves diaries on the server dated by a day number. open() starts the screen with the reveal
 * extras, and search() types a keyword and fires the keyboard's search action. Results load
 * asynchronously, so tests wait on the adapter's item count and read row text through row(). The
 * refusal test points the diary.server property at an unreachable port to make the request fail.
 */
package com.renrevik.app.diary.view;

import static com.renrevik.app.diary.TestServer.call;
import static com.renrevik.app.diary.TestServer.nextStartedActivity;
import static com.renrevik.app.diary.TestServer.row;
import static com.renrevik.app.diary.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.dialog.CircularRevealHelper;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest extends AppTestCase {

    private String token;

    @Before
    public void setUp() {
        // System.nanoTime in the address gives every test an account with no diaries of its own.
        token = TestServer.signIn(System.nanoTime() + "@search.example.com").token.token;
    }

    private void write(String text, int day) {
        // diary_time is 1600000000 seconds plus whole days, so a larger day is a later diary; day
        // 3 gives 1600259200.
        call("/data/api.auth.user/saveArticle", token, "article_content", "<p>" + text + "</p>",
                "article_raw_content", text, "book_id", 1, "diary_time", 1600000000L + day * 86400L);
    }

    /** The search screen as home opens it. */
    private static SearchActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra(CircularRevealHelper.REVEAL_X_EXTRA, 100).putExtra(CircularRevealHelper.REVEAL_Y_EXTRA, 40);
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    /** Types the keyword and sends it from the keyboard. */
    private static SearchActivity search(SearchActivity screen, String keyword) {
        screen.etSearch.setText(keyword);
        // Calling onEditorAction directly delivers the search key the way the keyboard would.
        screen.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return screen;
    }

    private static String text(SearchActivity screen, int position) {
        return ((TextView) row(screen.baseRecyclerview, position).findViewById(R.id.tv_content)).getText().toString();
    }

    /** SE1: the matching live diaries, newest first, 10 a page; the end of the list loads the rest. */
    @Test
    public void searchByKeyword() {
        // Thirteen diaries contain apple: apple 0 to apple 11, and apple peel on day 21. pear
        // never matches.
        for (int day = 0; day < 12; day++) {
            write("apple " + day, day);
        }
        write("pear", 20);
        write("apple peel", 21);
        // Entry 0 of getArticles is deleted. Since the first row must then be apple 11, that entry
        // is apple peel, the newest, and the live matches are twelve.
        String trashed = call("/data/api.auth.user/getArticles", token, "book_id", "1").getJSONObject("data")
                .getJSONArray("list").getJSONObject(0).getString("id");
        call("/data/api.auth.user/deleteArticle", token, "article_id", trashed);

        SearchActivity screen = search(open(), "apple");
        // The adapter count runs one above the results, as the single-diary test's count of 2
        // shows: 11 is the first page of 10, and 13 is all 12.
        waitUntil(() -> screen.adapter.getItemCount() == 11);
        assertEquals("apple 11", text(screen, 0));
        // Scrolling to position 10 reaches the end of the first page and triggers loading the next
        // one.
        screen.baseRecyclerview.smoothScrollToPosition(10);
        waitUntil(() -> screen.adapter.getItemCount() == 13);
        // Newest first means the oldest, apple 0, is the last of the 12 results at index 11.
        assertEquals("apple 0", text(screen, 11));
    }

    /** SE2: a result opens the diary. */
    @Test
    public void resultOpensDiary() {
        write("apple pie", 1);
        SearchActivity screen = search(open(), "apple");
        waitUntil(() -> screen.adapter.getItemCount() == 2);
        row(screen.baseRecyclerview, 0).performClick();
        Intent intent = nextStartedActivity();
        assertEquals(ShowArticleActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("apple pie", ((ArticleBean) intent.getSerializableExtra(ShowArticleActivity.ARTICLE_INFO)).article_raw_content);
    }

    /** SE3: close plays the exit and finishes. */
    @Test
    public void closeFinishes() {
        SearchActivity screen = open();
        screen.findViewById(R.id.iv_close).performClick();
        // 500 ms of looper time lets the exit animation end before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(screen.isFinishing());
    }

    /** SE1 refusals: a blank keyword asks for one; an unreachable server shows the error state and a toast. */
    @Test
    public void refusals() {
        write("apple pie", 1);
        SearchActivity screen = search(open(), "   ");
        assertEquals(screen.getString(R.string.txt_enter_key_word), ShadowToast.getTextOfLatestToast());
        // items stays null, showing that a blank keyword sends no request at all.
        assertNull(screen.adapter.items);

        ShadowToast.reset();
        // Nothing listens on port 1 of localhost, so the next search request fails.
        System.setProperty("diary.server", "http://127.0.0.1:1");
        search(screen, "apple");
        // The failure shows a toast and hides the result list.
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(View.GONE, screen.baseRecyclerview.getVisibility());
    }
}
