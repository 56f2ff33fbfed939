/*
 * Tests for the time-line list screen, run against the test server. `setUp` stores the app config,
 * as the splash screen would, and grants read access to images. `signIn` keeps the account token
 * and adds one time-line per given line, each with a cover URL on the server. `serverLines` reads
 * the first page of 10, which holds the example (`cateBean`) and the user's `list`. The
 * package-level helpers `click`, `confirm` and `openAdd` idle the main looper after each tap so
 * posted work has run before any assertion. `pickCover` chains them into the cover-picking flow.
 */
package com.renrevik.app.diary.view;

import static com.renrevik.app.diary.TestServer.call;
import static com.renrevik.app.diary.TestServer.findText;
import static com.renrevik.app.diary.TestServer.nextStartedActivity;
import static com.renrevik.app.diary.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.renrevik.app.diary.DiaryApplication;
import com.renrevik.app.diary.R;
import com.renrevik.app.diary.AppTestCase;
import com.renrevik.app.diary.TestServer;
import com.renrevik.app.diary.base.BaseActivity;
import com.renrevik.app.diary.bean.AppConfigBean;
import com.renrevik.app.diary.bean.TimeCateBean;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TimeLineActivityTest extends AppTestCase {

    private String token;

    @Before
    public void setUp() {
        // As the splash screen keeps it on every launch.
        DiaryApplication.getInstance().setAppConfig(call("/data/api.data/appConfig", null).getObject("data", AppConfigBean.class));
        // Without this permission, tapping the cover would go through a permission request instead
        // of the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
    }

    private void signIn(String email, String... lines) {
        token = TestServer.signIn(email).token.token;
        for (String line : lines) {
            // Every added line gets the same placeholder cover URL on the test server.
            call("/data/api.auth.user/addTimeLine", token, "content", line, "url", TestServer.get().baseUrl() + "/files/none.jpg");
        }
    }

    private JSONObject serverLines() {
        return call("/data/api.auth.user/loadTimeLine", token, "page_no", 1, "page_num", 10).getJSONObject("data");
    }

    /** Opened as Main opens it. */
    private static TimeLineActivity launch() {
        // The reveal coordinates are the extras the home screen passes for the opening animation.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TimeLineActivity.class)
                .putExtra("EXTRA_CIRCULAR_REVEAL_X", 10).putExtra("EXTRA_CIRCULAR_REVEAL_Y", 10);
        return Robolectric.buildActivity(TimeLineActivity.class, intent).setup().get();
    }

    static void click(View view) {
        view.performClick();
        // Idling runs work posted by the click, such as dialogs and adapter updates, before the
        // caller continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Confirms the latest two-button dialog. */
    static void confirm() {
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
    }

    static Dialog openAdd(BaseActivity<?> activity) {
        click(activity.findViewById(R.id.iv_add));
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the cover in the add dialog, allows reading pictures and picks one; the crop it starts. */
    private static ShadowActivity.IntentForResult pickCover(TimeLineActivity activity, Dialog add) throws Exception {
        click(add.findViewById(R.id.rl_cover));
        // Confirms the dialog that explains why reading pictures is needed.
        confirm();
        TestServer.pickPicture(activity);
        // The picked picture starts the crop screen for a result. The intent returned is that crop
        // request.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** T1: page 1 has the example first, then the newest; scrolling to the end loads page 2. */
    @Test
    public void t1ListsTimeLinesPagedWithTheExampleFirst() {
        signIn("t1@example.com", "line 1", "line 2", "line 3", "line 4", "line 5", "line 6", "line 7", "line 8",
                "line 9", "line 10", "line 11");
        String example = serverLines().getJSONObject("cateBean").getString("content");
        TimeLineActivity activity = launch();
        waitUntil(() -> findText(activity.baseRecyclerview, "line 11") != null);
        assertEquals(example, ((TimeCateBean) activity.adapter.items.get(0)).content);
        assertEquals(11, activity.adapter.items.size());

        activity.baseRecyclerview.scrollToPosition(activity.adapter.getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // A one-pixel scroll once at the end produces a scroll at the list's end, which is where
        // page 2 is requested.
        activity.baseRecyclerview.smoothScrollBy(0, 1);
        waitUntil(() -> activity.adapter.items.size() == 12);
        assertEquals("line 1", ((TimeCateBean) activity.adapter.items.get(11)).content);
        assertTrue(activity.noMoreData);
    }

    /** T2: a time-line is added with its name and a picked, cropped and uploaded cover; the next add has none. */
    @Test
    public void t2AddsATimeLineWithACover() throws Exception {
        signIn("t2@example.com");
        TimeLineActivity activity = launch();
        Dialog add = openAdd(activity);
        ShadowActivity.IntentForResult crop = pickCover(activity, add);
        // The real crop screen is run on the request, and its result is fed back as if the user
        // had finished cropping.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        shadowOf(activity).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        ((EditText) add.findViewById(R.id.edt_name)).setText("our trip");
        click(add.findViewById(R.id.tv_confirm));

        waitUntil(() -> findText(activity.baseRecyclerview, "our trip") != null);
        JSONObject line = serverLines().getJSONArray("list").getJSONObject(0);
        assertEquals("our trip", line.getString("content"));
        // The uploaded file's length on the server equals the local cropped file, showing the
        // cropped picture itself was uploaded.
        assertEquals(new File(activity.coverPath).length(),
                new URL(line.getString("url")).openConnection().getContentLengthLong());

        // The next add starts with no cover.
        add = openAdd(activity);
        ((EditText) add.findViewById(R.id.edt_name)).setText("no cover yet");
        click(add.findViewById(R.id.tv_confirm));
        // The earlier cover was not kept for the next add, so this add is refused and the server
        // still holds one line.
        waitUntil(() -> "请选择封面图片".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, serverLines().getJSONArray("list").size());
    }

    /** T2: no name, a cancelled crop and no cover are each refused; nothing reaches the server. */
    @Test
    public void t2RefusesWithoutNameOrCover() throws Exception {
        signIn("t2-refused@example.com");
        TimeLineActivity activity = launch();
        Dialog add = openAdd(activity);
        click(add.findViewById(R.id.tv_confirm));
        // A missing name is refused first, and the dialog stays open for correction.
        assertEquals(activity.getString(R.string.txt_enter_name), ShadowToast.getTextOfLatestToast());
        assertTrue(add.isShowing());

        // A cancelled crop leaves no cover and shows the framing hint.
        shadowOf(activity).receiveResult(pickCover(activity, add).intent, TimeLineActivity.RESULT_CANCELED, null);
        assertEquals("请框选封面，推荐比例1：1", ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.edt_name)).setText("no cover");
        click(add.findViewById(R.id.tv_confirm));
        waitUntil(() -> "请选择封面图片".equals(ShadowToast.getTextOfLatestToast()));
        // No progress dialog means no upload or save was started.
        assertFalse(activity.progressDialog.isAdded());
        assertTrue(serverLines().getJSONArray("list").isEmpty());
    }

    /** T3: in edit mode a time-line is deleted after confirming; the example is refused. */
    @Test
    public void t3DeletesATimeLineAfterConfirming() {
        signIn("t3@example.com", "to delete");
        TimeLineActivity activity = launch();
        waitUntil(() -> findText(activity.baseRecyclerview, "to delete") != null);
        // This button switches the list into edit mode, where each row shows a delete button.
        click(activity.ivDecrease);
        // The row is the parent of the text view that shows the line's name.
        View row = (View) findText(activity.baseRecyclerview, "to delete").getParent();
        click(row.findViewById(R.id.iv_delete));
        confirm();
        waitUntil(() -> findText(activity.baseRecyclerview, "to delete") == null);
        assertTrue(serverLines().getJSONArray("list").isEmpty());

        View example = (View) findText(activity.baseRecyclerview, serverLines().getJSONObject("cateBean").getString("content")).getParent();
        click(example.findViewById(R.id.iv_delete));
        confirm();
        waitUntil(() -> "示例时光轴不能删除".equals(ShadowToast.getTextOfLatestToast()));
        // Only the example remains, and it is still shown after the refused delete.
        assertEquals(1, activity.adapter.items.size());
    }

    /** T4: a time-line opens its entries. */
    @Test
    public void t4OpensATimeLine() {
        signIn("t4@example.com", "holidays");
        TimeLineActivity activity = launch();
        waitUntil(() -> findText(activity.baseRecyclerview, "holidays") != null);
        click((View) findText(activity.baseRecyclerview, "holidays").getParent());
        Intent open = nextStartedActivity();
        assertEquals(TimeLineItemActivity.class.getName(), open.getComponent().getClassName());
        // The opened screen receives the whole time-line bean, not just its id.
        assertEquals("holidays", ((TimeCateBean) open.getSerializableExtra(TimeLineItemActivity.EXTRA_TIME_LINE)).content);
    }

    /** T5: the tip shows the time-line page once a day. */
    @Test
    public void t5TipShowsOnceADay() {
        signIn("t5@example.com");
        launch();
        Dialog tip = ShadowDialog.getLatestDialog();
        WebView page = tip.findViewById(R.id.zoom_web);
        // The tip dialog's web view loads the time-line URL from the app config.
        assertEquals(DiaryApplication.getInstance().getAppConfig().timeLineUrl, shadowOf(page).getLastLoadedUrl());
        click(tip.findViewById(R.id.tv_i_know));
        assertFalse(tip.isShowing());

        // Clearing the dialog record means a null below proves the second launch that day showed
        // no tip.
        ShadowDialog.reset();
        launch();
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** T6: close leaves the screen. */
    @Test
    public void t6CloseFinishes() {
        signIn("t6@example.com");
        TimeLineActivity activity = launch();
        click(activity.ivClose);
        // The close is delayed, so the looper runs 400 ms before finishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(activity.isFinishing());
    }
}
