/*
 * Robolectric tests drive the time-line entry screen against the test server. Each test calls
 * signIn, which signs in a fresh account, creates one time-line and posts the given entries to it
 * through the server API. The test then opens that line with launch and works the screen's views.
 * Results are checked on screen with findText and on the server with serverEntries. Loading runs
 * off the main thread, so tests poll with waitUntil, and they idle the main looper after taps that
 * post work.
 */
package com.renrevik.app.diary.view;

import static com.renrevik.app.diary.TestServer.call;
import static com.renrevik.app.diary.TestServer.findText;
import static com.renrevik.app.diary.TestServer.nextStartedActivity;
import static com.renrevik.app.diary.TestServer.waitUntil;
import static com.renrevik.app.diary.view.TimeLineActivityTest.click;
import static com.renrevik.app.diary.view.TimeLineActivityTest.confirm;
import static com.renrevik.app.diary.view.TimeLineActivityTest.openAdd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.renrevik.app.diary.R;
import com.renrevik.app.diary.AppTestCase;
import com.renrevik.app.diary.TestServer;
import com.renrevik.app.diary.bean.TimeCateBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.util.List;

import app.banner.BannerItem;

@RunWith(RobolectricTestRunner.class)
public class TimeLineItemActivityTest extends AppTestCase {

    /**
     * Session token from the last signIn. loadLines and serverEntries both send it, so signIn has
     * to run before either of them.
     */
    private String token;
    /**
     * The time-line that signIn created. Tests open it, and serverEntries reads its entries back.
     */
    private TimeCateBean line;

    @Before
    public void setUp() {
        // Grants the images permission before every test, so the photo-picking steps start with it
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
    }

    /** Signs in, makes a time-line and writes the entries into it, the last one newest. */
    private void signIn(String email, String... entries) {
        token = TestServer.signIn(email).token.token;
        call("/data/api.auth.user/addTimeLine", token, "content", "album", "url", TestServer.get().baseUrl() + "/files/none.jpg");
        // Takes the first line on page 1 as the one just created for the fresh account.
        line = loadLines().getJSONArray("list").getObject(0, TimeCateBean.class);
        for (String entry : entries) {
            // Splits only at the first '|' (limit 2). For example, "three photos|a,b,c" gives the
            // text "three photos" and pic_urls "a,b,c". An entry with no '|' is posted with empty
            // pic_urls. Entries are posted in argument order, so the last one is the newest.
            String[] textAndPictures = entry.split("\\|", 2);
            call("/data/api.auth.user/addTimeLineItem", token, "content", textAndPictures[0], "cate_id", line.id,
                    "pic_urls", textAndPictures.length > 1 ? textAndPictures[1] : "", "weather_code", "0");
        }
    }

    private JSONObject loadLines() {
        // The "data" object holds the "list" of lines and, as the refusal test uses it, a separate
        // "cateBean" example line.
        return call("/data/api.auth.user/loadTimeLine", token, "page_no", 1, "page_num", 10).getJSONObject("data");
    }

    private JSONObject serverEntries(TimeCateBean of) {
        // Reads page 1 (up to 10 entries) of the given line straight from the server, so tests can
        // see what the screen saved or deleted.
        return call("/data/api.auth.user/loadTimeLineItem", token, "page_no", 1, "page_num", 10, "cate_id", of.id)
                .getJSONObject("data");
    }

    /** Opened as a time-line row opens it. */
    private static TimeLineItemActivity launch(TimeCateBean line) {
        // Builds the intent through the activity's own getStartIntent, so the extras are the ones
        // the screen reads. setup() then runs create, start and resume.
        Intent intent = TimeLineItemActivity.getStartIntent(RuntimeEnvironment.getApplication(), line);
        return Robolectric.buildActivity(TimeLineItemActivity.class, intent).setup().get();
    }

    /** Taps the add tile of the photo strip in the add dialog. */
    private static void tapAddPhoto(Dialog add) {
        RecyclerView photos = add.findViewById(R.id.rcl_photos);
        // Position 0 of the photo strip is the add tile.
        click(photos.findViewHolderForAdapterPosition(0).itemView);
    }

    /** TI1: the entries are listed newest first; scrolling to the end loads page 2. */
    @Test
    public void ti1ListsEntriesPaged() {
        // Eleven entries against a page size of 10: page 1 is full and page 2 holds exactly one
        // entry.
        signIn("ti1@example.com", "entry 1", "entry 2", "entry 3", "entry 4", "entry 5", "entry 6", "entry 7", "entry 8",
                "entry 9", "entry 10", "entry 11");
        TimeLineItemActivity activity = launch(line);
        // Entry 11 is the newest, so it appears once page 1 has loaded.
        waitUntil(() -> findText(activity.baseRecyclerview, "entry 11") != null);
        assertEquals(10, activity.adapter.items.size());

        // Scrolls to the last row and idles so layout settles. The one-pixel nudge then fires the
        // scroll listener that asks for page 2.
        activity.baseRecyclerview.scrollToPosition(activity.adapter.getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        activity.baseRecyclerview.smoothScrollBy(0, 1);
        waitUntil(() -> activity.adapter.items.size() == 11);
        // Page 2 brought back 1 entry of a possible 10, so the screen must mark that there is no
        // more data.
        assertTrue(activity.noMoreData);
    }

    /** TI2: an entry is added with its text and two photos, uploaded first, the first photo first. */
    @Test
    public void ti2AddsAnEntryWithPhotos() throws Exception {
        signIn("ti2@example.com");
        TimeLineItemActivity activity = launch(line);
        Dialog add = openAdd(activity);
        // Repeated twice: tap the add tile, confirm the dialog that follows, feed a picture
        // through the test server's picker, then idle so the strip shows it.
        for (int i = 0; i < 2; i++) {
            tapAddPhoto(add);
            confirm();
            TestServer.pickPicture(activity);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ((EditText) add.findViewById(R.id.et_main_sen)).setText("at the beach");
        click(add.findViewById(R.id.tv_confirm));

        waitUntil(() -> findText(activity.baseRecyclerview, "at the beach") != null);
        // The new entry is the newest, so it is at index 0. Its pictures are stored comma-joined.
        String[] urls = serverEntries(line).getJSONArray("list").getJSONObject(0).getString("pic_urls").split(",");
        assertEquals(2, urls.length);
        // The first stored address must carry "_1_" in its name.
        assertTrue(urls[0].contains("_1_"));
        // Two picks leave addPhotos at size 3 (the refusal test checks this), so index 1 holds the
        // first picked photo. Its file size must equal the size served at the first address.
        assertEquals(new File(activity.addPhotos.get(1).path).length(), new URL(urls[0]).openConnection().getContentLengthLong());
    }

    /** TI2: text is required, a third photo needs VIP, and a refused entry leaves no progress dialog up. */
    @Test
    public void ti2RefusalsAndFailure() throws Exception {
        signIn("ti2-refused@example.com");
        // The "cateBean" from loadLines is the example line, and the server refuses new entries
        // for it.
        TimeCateBean example = loadLines().getObject("cateBean", TimeCateBean.class);
        TimeLineItemActivity activity = launch(example);
        Dialog add = openAdd(activity);
        // Confirming with no text only shows the txt_description toast.
        click(add.findViewById(R.id.tv_confirm));
        assertEquals(activity.getString(R.string.txt_description), ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 2; i++) {
            tapAddPhoto(add);
            confirm();
            TestServer.pickPicture(activity);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // With two photos already added, this account is not VIP, so a third tap brings up the VIP
        // dialog instead of the picker. The size stays 3: the add tile plus two photos.
        tapAddPhoto(add);
        assertEquals(activity.getString(R.string.txt_vip_title_pic),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
        assertEquals(3, activity.addPhotos.size());

        ((EditText) add.findViewById(R.id.et_main_sen)).setText("not here");
        click(add.findViewById(R.id.tv_confirm));
        // Waits for the refusal text for the example line. The progress dialog shown for the
        // request must be gone afterwards.
        waitUntil(() -> "示例时光轴不能添加内容".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.progressDialog.isAdded());
    }

    /** TI3: in edit mode an entry is deleted after confirming. */
    @Test
    public void ti3DeletesAnEntry() {
        signIn("ti3@example.com", "to remove");
        TimeLineItemActivity activity = launch(line);
        waitUntil(() -> findText(activity.baseRecyclerview, "to remove") != null);
        // ivDecrease switches the rows into edit mode. In that mode the row's iv_weather view is
        // the delete control tapped below.
        click(activity.ivDecrease);
        // findText returns the text view, and its parent is the row layout.
        click(((View) findText(activity.baseRecyclerview, "to remove").getParent()).findViewById(R.id.iv_weather));
        confirm();
        waitUntil(() -> findText(activity.baseRecyclerview, "to remove") == null);
        // The server list being empty shows the delete reached the server, not just the screen.
        assertTrue(serverEntries(line).getJSONArray("list").isEmpty());
    }

    /** TI4: the big photo opens the photos full screen at the first, a strip photo at its own. */
    @Test
    public void ti4ViewsPhotosFullScreen() {
        String base = TestServer.get().baseUrl() + "/files/";
        signIn("ti4@example.com", "three photos|" + base + "a.jpg," + base + "b.jpg," + base + "c.jpg");
        TimeLineItemActivity activity = launch(line);
        waitUntil(() -> findText(activity.baseRecyclerview, "three photos") != null);
        View row = (View) findText(activity.baseRecyclerview, "three photos").getParent();
        // The big photo opens the viewer at index 0 with the whole list in stored order. The third
        // item's title is the third address.
        click(row.findViewById(R.id.iv_bg));
        Intent big = nextStartedActivity();
        assertEquals(ImageDetailActivity.class.getName(), big.getComponent().getClassName());
        assertEquals(0, big.getIntExtra(ImageDetailActivity.ITEM_POSITION_KEY, -1));
        assertEquals(base + "c.jpg", ((List<BannerItem>) big.getSerializableExtra(ImageDetailActivity.IMG_LIST_KEY)).get(2).getTitle());

        RecyclerView strip = row.findViewById(R.id.recyclerView);
        // Strip position 1 opens the viewer at index 2, so strip positions run one behind the full
        // list.
        click(strip.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_add));
        assertEquals(2, nextStartedActivity().getIntExtra(ImageDetailActivity.ITEM_POSITION_KEY, -1));
    }

    /** TI5: tapping an entry's text copies it. */
    @Test
    public void ti5CopiesTheText() {
        signIn("ti5@example.com", "copy me");
        TimeLineItemActivity activity = launch(line);
        waitUntil(() -> findText(activity.baseRecyclerview, "copy me") != null);
        click(findText(activity.baseRecyclerview, "copy me"));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("copy me", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.num_copied), ShadowToast.getTextOfLatestToast());
    }

    /** TI6: close leaves the screen. */
    @Test
    public void ti6CloseFinishes() {
        signIn("ti6@example.com");
        TimeLineItemActivity activity = launch(line);
        click(activity.ivClose);
        assertTrue(activity.isFinishing());
    }
}
