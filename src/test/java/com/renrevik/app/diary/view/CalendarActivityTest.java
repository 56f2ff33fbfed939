/*
 * Checks the calendar screen against the test server: day marks across a year, listing a picked
 * day's diaries, opening one, returning to today, folding and the year view, writing, closing, and
 * a failing server. diaryOn signs in and saves a diary dated on a day of the current month,
 * keeping the token in a field so a test can save more under the same account. launch starts the
 * screen with the reveal extras and day finds a day cell by its integer tag. The local click idles
 * the main looper after clicking but, unlike TestServer.click, does not reopen ButterKnife's click
 * gate first.
 */
package com.renrevik.app.diary.view;

import static com.renrevik.app.diary.TestServer.findText;
import static com.renrevik.app.diary.TestServer.nextStartedActivity;
import static com.renrevik.app.diary.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.renrevik.app.diary.R;
import com.renrevik.app.diary.AppTestCase;
import com.renrevik.app.diary.TestServer;
import com.renrevik.app.diary.bean.ArticleBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;

@RunWith(RobolectricTestRunner.class)
public class CalendarActivityTest extends AppTestCase {

    /**
     * Token of the account the latest diaryOn signed in; c1 saves its second diary with it.
     */
    private String token;

    /** Signs in and writes one diary on the given day of the current month, at 13:00. */
    private String diaryOn(String email, int day, String text) {
        token = TestServer.signIn(email).token.token;
        LocalDate today = LocalDate.now();
        // The seconds are taken in the system zone, the zone LocalDate.now also uses, so the diary
        // falls on the given day of this month.
        long time = today.withDayOfMonth(day).atTime(13, 0).atZone(ZoneId.systemDefault()).toEpochSecond();
        TestServer.call("/data/api.auth.user/saveArticle", token, "article_content", "<p>" + text + "</p>",
                "article_raw_content", text, "book_id", 1, "article_id", 0, "diary_time", time);
        return text;
    }

    /** Opened as Main opens it. */
    private static CalendarActivity launch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CalendarActivity.class)
                .putExtra("EXTRA_CIRCULAR_REVEAL_X", 10).putExtra("EXTRA_CIRCULAR_REVEAL_Y", 10);
        return Robolectric.buildActivity(CalendarActivity.class, intent).setup().get();
    }

    private static TextView day(CalendarActivity activity, int day) {
        // Day cells carry their Integer day as tag, and findViewWithTag matches with equals, so
        // the autoboxed day finds them; it returns null if no cell has the tag.
        return activity.calendarView.findViewWithTag(day);
    }

    private static int otherDay() {
        // A day that is not today: 1, or 2 when today is the 1st, so picking it always moves the
        // selection away from today.
        return LocalDate.now().getDayOfMonth() == 1 ? 2 : 1;
    }

    private static boolean shows(CalendarActivity activity, String text) {
        return findText(activity.recyclerView, text) != null;
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** C1: the days with diaries get a mark in their own month (not the hour's), for the year shown. */
    @Test
    public void c1MarksDaysWithDiariesOfTheYearShown() {
        diaryOn("c1@example.com", otherDay(), "marked");
        // Day one of this year minus 17 days is 15 December of last year, which lies in the
        // previous year whatever today is.
        LocalDate lastDecember = LocalDate.now().withDayOfYear(1).minusDays(17);
        TestServer.call("/data/api.auth.user/saveArticle", token, "article_content", "<p>old</p>", "article_raw_content", "old",
                "book_id", 1, "article_id", 0, "diary_time", lastDecember.atTime(13, 0).atZone(ZoneId.systemDefault()).toEpochSecond());
        CalendarActivity activity = launch();
        waitUntil(() -> day(activity, otherDay()).getText().toString().contains("•"));
        // Two days after otherDay is day 3 or 4, which every month has, and it holds no diary, so
        // it must stay unmarked.
        assertFalse(day(activity, otherDay() + 2).getText().toString().contains("•"));

        // Stepping back once per month number goes from the current month to last December; in
        // March, three clicks pass February and January and land on December.
        for (int i = 0; i < LocalDate.now().getMonthValue(); i++) {
            click(findText(activity.calendarView, "‹"));
        }
        assertEquals(String.valueOf(lastDecember.getYear()), activity.tvMonthDay.getText().toString());
        // The mark on 15 December only appears once the screen has fetched the diaries of the year
        // now shown.
        waitUntil(() -> day(activity, lastDecember.getDayOfMonth()).getText().toString().contains("•"));
    }

    /** C2: on open today's diaries are listed; picking another day lists that day's. */
    @Test
    public void c2PickingADayListsItsDiaries() {
        String today = diaryOn("c2@example.com", LocalDate.now().getDayOfMonth(), "written today");
        String other = diaryOn("c2@example.com", otherDay(), "picnic in the park");
        CalendarActivity activity = launch();
        // Today's diary is listed without any pick, since the screen opens on today.
        waitUntil(() -> shows(activity, today));
        click(day(activity, otherDay()));
        // Both parts are needed: the list must gain the other day's diary and also drop today's,
        // not merely add to it.
        waitUntil(() -> shows(activity, other) && !shows(activity, today));
        assertEquals(LocalDate.now().getMonthValue() + "月" + otherDay() + "日", activity.tvMonthDay.getText().toString());
    }

    /** C3: a listed diary opens. */
    @Test
    public void c3OpensADiary() {
        String text = diaryOn("c3@example.com", LocalDate.now().getDayOfMonth(), "today's diary");
        CalendarActivity activity = launch();
        waitUntil(() -> shows(activity, text));
        // The text view's parent is the row that takes the click.
        click((View) findText(activity.recyclerView, text).getParent());
        Intent open = nextStartedActivity();
        assertEquals(ShowArticleActivity.class.getName(), open.getComponent().getClassName());
        // The diary itself travels as a serializable extra, so its raw content must equal the text
        // that was saved.
        assertEquals(text, ((ArticleBean) open.getSerializableExtra(ShowArticleActivity.ARTICLE_INFO)).article_raw_content);
    }

    /** C4: back to today; the month header expands a folded calendar, else opens the year view. */
    @Test
    public void c4BackToTodayExpandAndYearView() {
        String today = diaryOn("c4@example.com", LocalDate.now().getDayOfMonth(), "back to today");
        CalendarActivity activity = launch();
        click(day(activity, otherDay()));
        waitUntil(() -> !shows(activity, today));
        click(activity.flCurrent);
        waitUntil(() -> shows(activity, today));
        assertEquals(LocalDate.now().getMonthValue() + "月" + LocalDate.now().getDayOfMonth() + "日", activity.tvMonthDay.getText().toString());

        // A down at y 500 and a move to y 100 is an upward drag of 400 pixels on the layout, which
        // must fold the calendar so the month grid is gone.
        activity.calendarLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 500, 0));
        activity.calendarLayout.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 100, 0));
        assertEquals(View.GONE, activity.calendarView.getVisibility());
        // While folded, the header click expands the calendar; the second click, with it expanded,
        // switches to the year view, whose header shows the year and whose grid shows the months
        // down to 12月.
        click(activity.tvMonthDay);
        assertEquals(View.VISIBLE, activity.calendarView.getVisibility());
        click(activity.tvMonthDay);
        assertEquals(String.valueOf(LocalDate.now().getYear()), activity.tvMonthDay.getText().toString());
        assertEquals(View.GONE, activity.tvYear.getVisibility());
        assertTrue(findText(activity.calendarView, "12月").isShown());
    }

    /** C5: write opens an empty editor. */
    @Test
    public void c5WriteOpensTheEditor() {
        TestServer.signIn("c5@example.com");
        click(launch().findViewById(R.id.iv_write));
        Intent write = nextStartedActivity();
        assertEquals(WritingActivity.class.getName(), write.getComponent().getClassName());
    }

    /** C6: close leaves the screen. */
    @Test
    public void c6CloseFinishes() {
        TestServer.signIn("c6@example.com");
        CalendarActivity activity = launch();
        click(activity.ivClose);
        // Idling 400 ms of looper time lets delayed messages posted by the close click run before
        // isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(activity.isFinishing());
    }

    /** C1, C2: when the server can't be reached, the user is told and the progress dialog goes. */
    @Test
    public void unreachableServerIsToldAndDialogGoes() {
        TestServer.signIn("c-err@example.com");
        // Set after signIn, which still needs the real server; pointing the setting at port 1 on
        // the loopback address makes the screen's own requests fail to connect.
        System.setProperty("diary.server", "http://127.0.0.1:1");
        CalendarActivity activity = launch();
        // The wait needs both a toast and the progress dialog no longer added, so a toast with the
        // dialog still up keeps waiting.
        waitUntil(() -> ShadowToast.getLatestToast() != null && !activity.progressDialog.isAdded());
    }
}
