/*
 * Checks the PDF export screen. open() signs in, writes one diary for each given day back from
 * today into a chosen book, and builds ExportActivity. The helpers pick dates through the
 * DatePickerDialogs, press export and wait for the progress dialog to go away. Results are read
 * from the PDF files in the app cache's "pdf" folder, where PDFBox counts pages, and from the
 * on-screen list of exported files. Every date comes from TODAY, which is fixed when the class
 * loads, so all tests in one run share one day.
 */
package com.renrevik.app.diary.view;

import static com.renrevik.app.diary.TestServer.nextStartedActivity;
import static com.renrevik.app.diary.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrevik.app.diary.R;
import com.renrevik.app.diary.AppTestCase;
import com.renrevik.app.diary.TestServer;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;

import app.util.CommonUtils;

@RunWith(RobolectricTestRunner.class)
public class ExportActivityTest extends AppTestCase {
    private static final LocalDate TODAY = LocalDate.now();
    /**
     * The token of the user that open() signed in last, used by tests that change data after
     * opening.
     */
    private String token;

    /** Signs in, writes a diary (book 1 = none) for each day back from today, opens Export as "Mine" does. */
    private ExportActivity open(String email, int bookId, int... daysBack) {
        token = TestServer.signIn(email).token.token;
        for (int days : daysBack) {
            // Each diary is stamped one hour past local midnight of its day. For example, 2 days
            // back is that day's 00:00 in the system zone plus 3600 s, so the diary falls inside
            // that date.
            TestServer.call("/data/api.auth.user/saveArticle", token, "article_content", "<p>" + days + "天前</p>",
                    "article_raw_content", days + "天前", "book_id", bookId, "weather_code", "0",
                    "diary_time", TODAY.minusDays(days).atStartOfDay(ZoneId.systemDefault()).toEpochSecond() + 3600);
        }
        ExportActivity activity = Robolectric.buildActivity(ExportActivity.class,
                ExportActivity.getStartIntent(RuntimeEnvironment.getApplication())).setup().get();
        // Lets the main looper run the work that the screen posted while starting, before the test
        // acts.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static DatePickerDialog pickDate(ExportActivity activity, int viewId, LocalDate date) {
        activity.findViewById(viewId).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from zero, so LocalDate's month value is lowered by one.
        dialog.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        // The positive button hands the date to the screen; the idle lets the screen update its
        // text.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /** Taps "export" for the range and waits until the progress dialog is gone. */
    private static void export(ExportActivity activity, LocalDate from, LocalDate to) {
        pickDate(activity, R.id.rl_time_start, from);
        pickDate(activity, R.id.rl_end_time, to);
        activity.findViewById(R.id.rl_send).performClick();
        // Each check idles 2 s of looper time so the export's posted work moves on between checks;
        // the wait ends once the progress dialog fragment is no longer added.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            return !activity.progressDialog.isAdded();
        });
    }

    private static File[] pdfDir(ExportActivity activity) {
        // listFiles returns null when the folder does not exist, and the empty-range test allows
        // for that.
        return new File(CommonUtils.getAppCacheDir(activity, "pdf")).listFiles();
    }

    private static View row(ExportActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        // Idles first so the list has laid out its rows before the first one is fetched.
        return activity.recyclerView.findViewHolderForAdapterPosition(0).itemView;
    }

    private static int pages(File pdf) throws Exception {
        try (PDDocument document = PDDocument.load(pdf)) {
            return document.getNumberOfPages();
        }
    }

    /** EX1: each date opens on January 1 of this year, up to today, and shows the day picked. */
    @Test
    public void ex1PicksDateRange() {
        ExportActivity activity = open("ex1@example.com", 1);
        DatePickerDialog start = pickDate(activity, R.id.rl_time_start, TODAY.withDayOfYear(1));
        // The maximum date is no earlier than a minute ago, so today can be picked.
        assertTrue(start.getDatePicker().getMaxDate() >= System.currentTimeMillis() - 60_000);
        pickDate(activity, R.id.rl_end_time, TODAY);
        // The chosen dates show in ISO form, as LocalDate.toString gives them.
        assertEquals(TODAY.withDayOfYear(1).toString(), activity.tvStartTime.getText().toString());
        assertEquals(TODAY.toString(), activity.tvEndTime.getText().toString());
    }

    /** EX2 (and EX3): the book sheet lists the books; the one picked limits the export to its diaries. */
    @Test
    public void ex2PicksBook() throws Exception {
        // The book is added after a first sign-in. open() then signs the same email in again, and
        // the returned id decides which book gets the one diary, dated a day back.
        String travel = TestServer.call("/data/api.auth.user/addBook", TestServer.signIn("ex2@example.com").token.token,
                "book_name", "旅行", "book_color", "#FF9900").getJSONObject("data").getJSONArray("list").getJSONObject(0).getString("id");
        ExportActivity activity = open("ex2@example.com", Integer.parseInt(travel), 1);
        // Two books: book 1 and the added one.
        waitUntil(() -> activity.books.size() == 2);
        // A diary saved now in book 1 falls inside the export range, but it must be left out once
        // the added book is chosen.
        TestServer.call("/data/api.auth.user/saveArticle", token, "article_content", "<p>家</p>", "book_id", 1);
        activity.findViewById(R.id.rl_cate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup list = ShadowDialog.getLatestDialog().findViewById(R.id.ry_book_container);
        // Row 1 shows the added book with its diary count, 1, in brackets.
        assertEquals("旅行 (1)", ((TextView) ((ViewGroup) list.getChildAt(1)).getChildAt(1)).getText().toString());
        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("旅行", activity.tvCate.getText().toString());

        export(activity, TODAY.minusDays(3), TODAY);
        // One page, holding only the added book's diary.
        assertEquals(1, pages(pdfDir(activity)[0]));
    }

    /** EX3: the diaries of the range, trash left out, become one PDF of a page each; the list shows it. */
    @Test
    public void ex3ExportsRangeIntoOnePdf() throws Exception {
        ExportActivity activity = open("ex3@example.com", 1, 1, 2, 3, 10);
        // The list is newest first, so entry 2 of the four diaries (1, 2, 3 and 10 days back) is
        // the one from 3 days back, which then goes to the bin.
        String trashed = TestServer.call("/data/api.auth.user/getArticles", token, "book_id", "1", "page_no", 1, "page_num", 10)
                .getJSONObject("data").getJSONArray("list").getJSONObject(2).getString("id");
        TestServer.call("/data/api.auth.user/deleteArticle", token, "article_id", trashed);

        // The last 3 days now hold only the diaries from 1 and 2 days back, which gives 2 pages;
        // the 10-day-old diary is outside the range.
        export(activity, TODAY.minusDays(3), TODAY);
        File[] files = pdfDir(activity);
        assertEquals(1, files.length);
        assertEquals(2, pages(files[0]));
        assertEquals(View.VISIBLE, activity.recyclerView.getVisibility());
        assertEquals(1, activity.recyclerView.getAdapter().getItemCount());
        // llContainer holds no views once a file is listed.
        assertEquals(0, activity.llContainer.getChildCount());
    }

    /** EX3: a missing date and an end before the start are refused; an empty range adds no file. */
    @Test
    public void ex3RefusesBadRangesAndExportsNothingForEmptyOne() {
        ExportActivity activity = open("ex3r@example.com", 1, 1);
        // With no dates picked, the first refusal toast appears.
        activity.findViewById(R.id.rl_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.txt_time_frame), ShadowToast.getTextOfLatestToast());
        pickDate(activity, R.id.rl_time_start, TODAY);
        // An end date one day before the start gives the second refusal.
        pickDate(activity, R.id.rl_end_time, TODAY.minusDays(1));
        activity.findViewById(R.id.rl_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.txt_time_error), ShadowToast.getTextOfLatestToast());

        // The only diary is 1 day back, outside the range of 9 to 5 days back, so no file is
        // written and the list stays hidden.
        export(activity, TODAY.minusDays(9), TODAY.minusDays(5));
        assertTrue(pdfDir(activity) == null || pdfDir(activity).length == 0);
        assertEquals(View.GONE, activity.recyclerView.getVisibility());
    }

    /** EX4: an exported PDF is listed, with its name and size, when the screen opens again. */
    @Test
    public void ex4ListsExportedPdfs() {
        export(open("ex4@example.com", 1, 1), TODAY.minusDays(1), TODAY);
        // A second screen, built over the same cache folder, lists what the first one wrote.
        ExportActivity again = Robolectric.buildActivity(ExportActivity.class,
                ExportActivity.getStartIntent(RuntimeEnvironment.getApplication())).setup().get();
        File pdf = pdfDir(again)[0];
        // Child 0 of the row holds the name and size texts; the size is the file length passed
        // through CommonUtils.formatFileSize.
        ViewGroup texts = (ViewGroup) ((ViewGroup) row(again)).getChildAt(0);
        assertEquals(pdf.getName(), ((TextView) texts.getChildAt(0)).getText().toString());
        assertEquals(CommonUtils.formatFileSize(pdf.length()), ((TextView) texts.getChildAt(1)).getText().toString());
    }

    /** EX5: a row opens the PDF viewer on that file. */
    @Test
    public void ex5OpensPdf() {
        ExportActivity activity = open("ex5@example.com", 1, 1);
        export(activity, TODAY.minusDays(1), TODAY);
        row(activity).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.content.Intent viewer = nextStartedActivity();
        assertEquals(PdfViewActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer receives the file's path under PDF_PATH.
        assertEquals(pdfDir(activity)[0].getPath(), viewer.getStringExtra(PdfViewActivity.PDF_PATH));
    }

    /** EX6: the row's delete icon removes the file and the row. */
    @Test
    public void ex6DeletesPdf() {
        ExportActivity activity = open("ex6@example.com", 1, 1);
        export(activity, TODAY.minusDays(1), TODAY);
        ((ViewGroup) row(activity)).getChildAt(1).performClick();
        // Tapping child 1, the row's delete icon, takes effect once the looper idles: the folder
        // is then empty and the list has no rows.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pdfDir(activity).length);
        assertEquals(0, activity.recyclerView.getAdapter().getItemCount());
    }

    /** EX7: the close button closes the screen. */
    @Test
    public void ex7Closes() {
        ExportActivity activity = open("ex7@example.com", 1);
        activity.findViewById(R.id.iv_close).performClick();
        // The close click finishes the screen once the looper idles.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
