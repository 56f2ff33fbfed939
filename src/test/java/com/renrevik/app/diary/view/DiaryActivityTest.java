/*
 * Checks the "my diaries" screen as a user reaches it. open() runs the splash screen, lets it
 * start the home screen, waits for the example diary and taps the my-diaries entry, so
 * DiaryActivity is built from the intent that the home screen sends. Each test first writes books
 * and diaries for a fresh user through the server API. It then drives tabs, the book sheet, list
 * rows and dialogs, and reads the server back to confirm the result. In the All list, row 0 holds
 * the example diary and one more item follows the last diary row, so the item count is two more
 * than the number of diaries.
 */
package com.renrevik.app.diary.view;

import static com.renrevik.app.diary.TestServer.call;
import static com.renrevik.app.diary.TestServer.nextStartedActivity;
import static com.renrevik.app.diary.TestServer.row;
import static com.renrevik.app.diary.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.renrevik.app.diary.DiaryApplication;
import com.renrevik.app.diary.MainActivity;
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
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import app.util.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class DiaryActivityTest extends AppTestCase {

    /**
     * The token of the user signed in for this test; the helpers below call the server as that
     * user.
     */
    private String token;

    @Before
    public void setUp() {
        token = TestServer.signIn(System.nanoTime() + "@diary.example.com").token.token;
    }

    /**
     * Adds a book and returns its id, taken from the last entry of the book list in the response.
     */
    private String addBook(String bookName) {
        JSONArray books = call("/data/api.auth.user/addBook", token, "book_name", bookName, "book_color", "#FA670A")
                .getJSONObject("data").getJSONArray("list");
        return books.getJSONObject(books.size() - 1).getString("id");
    }

    /**
     * diary_time is in epoch seconds from a fixed base, one day per step: day 2 gives 1600000000 +
     * 2 × 86400 = 1600172800, so a higher day is a newer diary.
     */
    private void write(String text, String bookId, int day) {
        call("/data/api.auth.user/saveArticle", token, "article_content", "<p>" + text + "</p>",
                "article_raw_content", text, "book_id", bookId, "diary_time", 1600000000L + day * 86400L);
    }

    private JSONArray books() {
        return call("/data/api.auth.user/getBooks", token).getJSONObject("data").getJSONArray("list");
    }

    /** Home loads (config, example diary) and opens "my diaries" as it does; returns it with its tabs shown. */
    private DiaryActivity open(int tabs) {
        // The splash screen starts the home screen after a delay; the 600 ms idle lets that delay
        // pass before the intent is taken.
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, nextStartedActivity()).setup().get();
        // Waits for the application's example diary, which the All list shows at row 0.
        waitUntil(() -> DiaryApplication.getInstance().getExample() != null);
        main.findViewById(R.id.ll_my_diary).performClick();
        Intent intent = nextStartedActivity();
        // Clears dialogs shown on earlier screens, so getLatestDialog then refers only to those of
        // DiaryActivity.
        ShadowDialog.reset();
        DiaryActivity diary = Robolectric.buildActivity(DiaryActivity.class, intent).setup().get();
        // Tabs are "All" plus one per book from the server, so the wait ends once they have all
        // arrived.
        waitUntil(() -> diary.tabIndicator.getTabCount() == tabs);
        return diary;
    }

    /** The list of the tab the user has selected, once loaded. */
    private static RecyclerView shownList(DiaryActivity diary) {
        // Only the page the pager currently shows is searched, so selecting a tab beforehand
        // decides which list is returned.
        RecyclerView list = TestServer.shownPage(diary.viewPager).findViewById(R.id.base_recyclerview);
        waitUntil(() -> list.getAdapter().getItemCount() > 1);
        return list;
    }

    private static String text(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_content)).getText().toString();
    }

    private static Dialog addBookDialog(DiaryActivity diary) {
        // iv_add opens the book sheet, and its "+" opens the add-book dialog; the idle lets that
        // dialog appear before it is fetched.
        diary.findViewById(R.id.iv_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_plus).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** D1: "All" and then each book as tabs; a book's tab lists that book's diaries. */
    @Test
    public void booksShowAsTabs() {
        write("a trip", addBook("Travel"), 1);
        write("a meeting", addBook("Work"), 2);
        DiaryActivity diary = open(3);
        assertEquals("All", diary.tabIndicator.getTabAt(0).getText());
        assertEquals("Travel", diary.tabIndicator.getTabAt(1).getText());
        assertEquals("Work", diary.tabIndicator.getTabAt(2).getText());
        diary.tabIndicator.getTabAt(1).select();
        RecyclerView list = shownList(diary);
        // The Travel tab shows "a trip" at position 1 and holds 3 items in all; "a meeting" from
        // Work does not appear.
        assertEquals("a trip", text(list, 1));
        assertEquals(3, list.getAdapter().getItemCount());
    }

    /** D2: the sheet's "+" asks a name and a palette colour; the server keeps the book and a tab shows it. */
    @Test
    public void addBook() {
        DiaryActivity diary = open(1);
        Dialog dialog = addBookDialog(diary);
        ((EditText) dialog.findViewById(R.id.edt_name)).setText("Dreams");
        RecyclerView colors = dialog.findViewById(R.id.rl_color);
        // Position 3 of the palette is the colour checked below as "#F67D3A".
        colors.findViewHolderForAdapterPosition(3).itemView.performClick();
        dialog.findViewById(R.id.tv_confirm).performClick();
        waitUntil(() -> diary.tabIndicator.getTabCount() == 2);
        assertEquals("Dreams", diary.tabIndicator.getTabAt(1).getText());
        // Entry 0 is the only book this user has.
        JSONObject book = books().getJSONObject(0);
        assertEquals("Dreams", book.getString("book_name"));
        assertEquals("#F67D3A", book.getString("book_color"));
    }

    /** Deletes, in the sheet's edit mode, the first book that it lists. */
    private static void deleteFirstBook(DiaryActivity diary) {
        diary.findViewById(R.id.iv_add).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // iv_decrease switches the sheet to edit mode; the idle lets the sheet redraw before its
        // row is looked up.
        sheet.findViewById(R.id.iv_decrease).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Adapter position 1 is the first book, and child 2 of its row is clicked to delete it.
        RecyclerView bookList = sheet.findViewById(R.id.ry_book_container);
        ((ViewGroup) bookList.findViewHolderForAdapterPosition(1).itemView).getChildAt(2).performClick();
    }

    /** D3: in edit mode a book's delete icon removes it; its tab goes and the others show their own books; the last one leaves "All" alone. */
    @Test
    public void deleteBook() {
        write("a trip", addBook("Travel"), 1);
        write("a meeting", addBook("Work"), 2);
        DiaryActivity diary = open(3);
        deleteFirstBook(diary);
        waitUntil(() -> diary.tabIndicator.getTabCount() == 2);
        // After the delete, the pager rests on "All" and the remaining book, Work, moves up to tab
        // 1.
        assertEquals(0, diary.viewPager.getCurrentItem());
        assertEquals("Work", diary.tabIndicator.getTabAt(1).getText());
        JSONArray books = books();
        assertEquals(1, books.size());
        assertEquals("Work", books.getJSONObject(0).getString("book_name"));
        diary.tabIndicator.getTabAt(1).select();
        // The Work tab now shows Work's diary, so the tab's list follows the book and not the old
        // tab position.
        assertEquals("a meeting", text(shownList(diary), 1));

        deleteFirstBook(diary);
        // The test waits for the server to have no books before it checks that only "All" remains.
        waitUntil(() -> books().isEmpty());
        waitUntil(() -> diary.tabIndicator.getTabCount() == 1);
        assertEquals("All", diary.tabIndicator.getTabAt(0).getText());
    }

    /** D4: the pen opens a new diary in the editor. */
    @Test
    public void writeOpensEditor() {
        open(1).findViewById(R.id.iv_write).performClick();
        Intent intent = nextStartedActivity();
        assertEquals(WritingActivity.class.getName(), intent.getComponent().getClassName());
        assertNull(intent.getSerializableExtra(WritingActivity.ARTICLE_EDIT_KEY));
    }

    /** D5: the "what to write" page shows on opening and its time is kept. */
    @Test
    public void writingTipShowsAndIsRemembered() {
        // Taken before opening, so the stored tip time can be checked as no earlier than this
        // test.
        long before = System.currentTimeMillis();
        open(1);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        // The tip page loads the article URL from the application's config.
        assertEquals(DiaryApplication.getInstance().getAppConfig().articleUrl,
                shadowOf((WebView) tip.findViewById(R.id.zoom_web)).getLastLoadedUrl());
        tip.findViewById(R.id.tv_i_know).performClick();
        assertFalse(tip.isShowing());
        // Tapping the button stores the current time under pres_article_writing_tip.
        assertTrue(AppPrefs.getLong(RuntimeEnvironment.getApplication(), AppPrefs.pres_article_writing_tip, 0L) >= before);
    }

    /** D6: close plays the exit and finishes. */
    @Test
    public void closeFinishes() {
        DiaryActivity diary = open(1);
        diary.findViewById(R.id.iv_close).performClick();
        // The exit plays before the screen finishes, so the test idles 500 ms before checking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(diary.isFinishing());
    }

    /** D7: the example first, then 10 diaries newest first under date headers; the end loads page 2; a pull reloads. */
    @Test
    public void diariesPagedNewestFirst() {
        for (int day = 0; day < 12; day++) {
            write("day " + day, "1", day);
        }
        // 12 diaries, on days 0 to 11; the first page shows the example plus the 10 newest.
        RecyclerView list = shownList(open(1));
        assertEquals(DiaryApplication.getInstance().getExample().article_raw_content, text(list, 0));
        // "day 11", the newest, comes right after the example.
        assertEquals("day 11", text(list, 1));
        // A nonzero top decoration on row 1 is the date header drawn above it.
        assertNotEquals(0, list.getLayoutManager().getTopDecorationHeight(row(list, 1)));
        // 12 is the example, 10 diaries and one trailing item.
        assertEquals(12, list.getAdapter().getItemCount());
        // Scrolling to the top first gives the smooth scroll to position 11 a path down to the
        // end, where page 2 loads.
        list.scrollToPosition(0);
        list.smoothScrollToPosition(11);
        // Page 2 adds the last 2 diaries: 1 + 12 + 1 = 14, with "day 0", the oldest, at position
        // 12.
        waitUntil(() -> list.getAdapter().getItemCount() == 14);
        assertEquals("day 0", text(list, 12));

        write("day 12", "1", 12);
        // The list's grandparent is the SwipeRefreshLayout that wraps it.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) list.getParent().getParent();
        // The listener is read from the layout's private field and called directly, which has the
        // same effect as a pull.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        waitUntil(() -> "day 12".equals(text(list, 1)));
        // The reload returns to the first page only, so the count is back to 12, with "day 12" as
        // the newest at row 1.
        assertEquals(12, list.getAdapter().getItemCount());
    }

    /** D8: a row opens the diary. */
    @Test
    public void rowOpensDiary() {
        write("day one", "1", 1);
        row(shownList(open(1)), 1).performClick();
        Intent intent = nextStartedActivity();
        assertEquals(ShowArticleActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("day one", ((ArticleBean) intent.getSerializableExtra(ShowArticleActivity.ARTICLE_INFO)).article_raw_content);
    }

    /** D9: long press shows delete; the diary goes to the recycle bin and leaves the list. */
    @Test
    public void longPressDeleteMovesToBin() {
        write("day one", "1", 1);
        write("day two", "1", 2);
        RecyclerView list = shownList(open(1));
        View row = row(list, 1);
        // A long press reveals the row's control bar with its delete icon.
        row.performLongClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_control_container).getVisibility());
        row.findViewById(R.id.iv_delete).performClick();
        // 2 diaries give 4 items; deleting one leaves 3, with "day one" at row 1.
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("day one", text(list, 1));
        // "day two" is at entry 0 of the bin, and only one diary is still live in book 1.
        JSONArray bin = call("/data/api.auth.user/deleteArticleList", token).getJSONObject("data").getJSONArray("list");
        assertEquals("day two", bin.getJSONObject(0).getString("article_raw_content"));
        assertEquals(1, call("/data/api.auth.user/getArticles", token, "book_id", "1")
                .getJSONObject("data").getJSONObject("pagination").getIntValue("total"));
    }

    /** D2, D9, D5 refusals: a book needs a name; the example diary can't be deleted; the tip waits a day. */
    @Test
    public void refusals() {
        write("day one", "1", 1);
        DiaryActivity diary = open(1);
        Dialog dialog = addBookDialog(diary);
        // Confirmed with the name field still empty.
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals(diary.getString(R.string.txt_enter_name), ShadowToast.getTextOfLatestToast());
        // The dialog stays open and the server has no book.
        assertTrue(dialog.isShowing());
        assertEquals(0, books().size());

        RecyclerView list = shownList(diary);
        View example = row(list, 0);
        // Row 0 is the example diary.
        example.performLongClick();
        example.findViewById(R.id.iv_delete).performClick();
        // Waits until another toast replaces the missing-name one; the list still holds its 3
        // items afterwards.
        waitUntil(() -> !diary.getString(R.string.txt_enter_name).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, list.getAdapter().getItemCount());

        ShadowDialog.reset();
        // A second DiaryActivity, built soon after open showed the tip, shows no dialog at all.
        Robolectric.buildActivity(DiaryActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
