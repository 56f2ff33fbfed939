/*
 * Robolectric tests drive the diary editor against the test server. start builds the editor,
 * reports its page as finished loading and records the controller, so tearDown can pause, stop and
 * destroy every editor a test opened. type stands in for the page by calling the bridge's
 * onHtmlChanged, and js reads the last JavaScript sent to the WebView. save taps save, waits for
 * the book dialog, picks a book and confirms. savedDiary then waits for the editor to finish and
 * reads the newest diary of book 1 back from the server. Drafts are checked through AppPrefs under
 * DRAFT.
 */
package com.renrevik.app.diary.view;

import static com.renrevik.app.diary.TestServer.call;
import static com.renrevik.app.diary.TestServer.nextStartedActivity;
import static com.renrevik.app.diary.TestServer.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.renrevik.app.diary.DiaryApplication;
import com.renrevik.app.diary.R;
import com.renrevik.app.diary.AppTestCase;
import com.renrevik.app.diary.TestServer;
import com.renrevik.app.diary.bean.AppConfigBean;
import com.renrevik.app.diary.bean.ArticleBean;
import com.renrevik.app.diary.widget.AutoLocateHorizontalView;
import com.renrevik.app.diary.widget.richeditor.RichEditor;
import com.yalantis.ucrop.UCropActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import app.dialog.UserApi;
import app.util.AppPrefs;
import app.callback2.ResultErrorCallback;
import app.constants.RequestCodes;
import e.h.a.a.mvp.EventMessage;

/** S6: the diary editor, opened as Main (new) and ShowArticle (edit) open it, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class WritingActivityTest extends AppTestCase {
    /**
     * The AppPrefs key holding the unfinished text. Tests read it to see whether a draft was
     * stored or cleared.
     */
    private static final String DRAFT = "prefs_article_not_finish";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every controller made by start. tearDown destroys them all, so no editor outlives its test.
     */
    private final List<ActivityController<WritingActivity>> opened = new ArrayList<>();
    private String token;

    @After
    public void tearDown() {
        for (ActivityController<WritingActivity> c : opened) {
            // Steps through pause, stop and destroy in lifecycle order. The idle after the loop
            // runs what the teardown posted.
            c.pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * EventBus subscriber that appends each message code in the order received. w2 compares the
     * list with the one expected event.
     */
    public static class SavedEvents {
        public final List<Integer> codes = new ArrayList<>();

        @Subscribe
        public void on(EventMessage message) {
            codes.add(message.code);
        }
    }

    private ActivityController<WritingActivity> start(ArticleBean article) {
        ActivityController<WritingActivity> c = Robolectric.buildActivity(WritingActivity.class,
                WritingActivity.getStartIntent(app, article)).setup();
        opened.add(c);
        WritingActivity a = c.get();
        // Calls onPageFinished by hand with the editor URL, so the editor treats its page as ready
        // before the tests type into it.
        shadowOf(a.reText).getWebViewClient().onPageFinished(a.reText, RichEditor.EDITOR_URL);
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    private WritingActivity open(ArticleBean article) {
        return start(article).get();
    }

    private void signIn(String email) {
        token = TestServer.signIn(email).token.token;
    }

    /** What the page reports after the user's typing. */
    private static void type(WritingActivity a, String html) {
        a.reText.getBridge().onHtmlChanged(html);
    }

    /** A tap; the looper then runs what it posted (ButterKnife re-enables clicks that way). */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String js(WritingActivity a) {
        // Only the last script is returned, so tests read it right after the action that sent it.
        return shadowOf(a.reText).getLastEvaluatedJavascript();
    }

    private static String img(Object path) {
        // The exact picture tag the editor writes, including the trailing br. Tests compare whole
        // HTML strings, so every attribute has to match.
        return "<img src=\"" + path + "\" alt=\"dachshund\" width=\"100%\"><br>";
    }

    private static String title(Dialog d) {
        return ((TextView) d.findViewById(R.id.tv_title)).getText().toString();
    }

    private static void tap(RecyclerView list, int position) {
        // Idles first so the list lays out its rows. Without that,
        // findViewHolderForAdapterPosition can return null.
        shadowOf(Looper.getMainLooper()).idle();
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    private File picture(String name, int w, int h) throws Exception {
        File f = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Writes a real JPEG of w by h pixels, so uploads and crops have a decodable file of
            // known size.
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    /** Taps save, picks the book at bookPosition and confirms. */
    private static void save(WritingActivity a, int bookPosition) {
        // Keeps the dialog from before the tap, so the wait only ends on a new dialog that holds
        // the rl_color book list.
        Dialog before = ShadowDialog.getLatestDialog();
        click(a.findViewById(R.id.iv_save));
        waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.rl_color) != null);
        Dialog books = ShadowDialog.getLatestDialog();
        tap(books.findViewById(R.id.rl_color), bookPosition);
        click(books.findViewById(R.id.tv_confirm));
    }

    private JSONArray diaries() {
        return call("/data/api.auth.user/getArticles", token, "book_id", "1", "page_no", "1", "page_num", "10")
                .getJSONObject("data").getJSONArray("list");
    }

    private JSONObject savedDiary(WritingActivity a) {
        // The editor finishes once the save round trip is over, so the server read below sees the
        // stored diary.
        waitUntil(a::isFinishing);
        return diaries().getJSONObject(0);
    }

    /** W1: the count follows the text the page reports (tags dropped, &nbsp; one character). */
    @Test
    public void w1_countFollowsTyping() {
        signIn("w1@writer.test");
        WritingActivity a = open(null);
        TextView count = a.findViewById(R.id.tv_text_length);
        // Tags are dropped and &nbsp; counts as one character: 2 + 1 + 1 = 4. The second page text
        // adds a four-character paragraph for 8.
        type(a, "<p>今天&nbsp;晴</p>");
        assertEquals("4", count.getText().toString());
        type(a, "<p>今天&nbsp;晴</p><p><b>去了海边</b></p>");
        assertEquals("8", count.getText().toString());
    }

    /** W2: a new diary with two local pictures: they are uploaded, their addresses put in their places, the diary stored in the chosen book, the draft cleared, the event posted; editing keeps the id. */
    @Test
    public void w2_saveNewAndEdited() throws Exception {
        signIn("w2@writer.test");
        // Adds a book for this account; save(a, 1) below picks it at position 1 of the book list.
        call("/data/api.auth.user/addBook", token, "book_name", "旅行", "book_color", "#F67D3A");
        // Two pictures of different sizes, so each uploaded file can be matched to its source by
        // bytes.
        File[] pics = {picture("w2a.jpg", 40, 30), picture("w2b.jpg", 10, 50)};
        SavedEvents events = new SavedEvents();
        EventBus.getDefault().register(events);
        ActivityController<WritingActivity> c = start(null);
        WritingActivity a = c.get();
        type(a, "<p>海边</p>" + img(pics[0]) + img(pics[1]));
        // Pausing and stopping stores the draft, shown by the non-empty pref. Restarting then
        // brings the same editor back for the save.
        c.pause().stop();
        assertFalse(AppPrefs.getString(app, DRAFT, "").isEmpty());
        c.restart().resume();
        save(a, 1);
        JSONObject saved = savedDiary(a);
        EventBus.getDefault().unregister(events);
        String[] urls = saved.getString("article_pic_url").split(",");
        // The expected content is the typed HTML with each local path replaced, in order, by the
        // address the upload returned.
        String content = "<p>海边</p>" + img(urls[0]) + img(urls[1]);
        assertEquals(content, saved.getString("article_content"));
        assertEquals("海边", saved.getString("article_raw_content"));
        assertEquals("旅行", saved.getString("book_name"));
        // The diary takes the chosen book's name and colour.
        assertEquals("#F67D3A", saved.getString("article_color"));
        for (int i = 0; i < 2; i++) {
            // Downloads each address and compares it byte for byte with the local file.
            try (InputStream in = new URL(urls[i]).openStream()) {
                assertArrayEquals(Files.readAllBytes(pics[i].toPath()), in.readAllBytes());
            }
        }
        // A successful save clears the draft and posts exactly one EVENT_ARTICLE_SAVED.
        assertEquals("", AppPrefs.getString(app, DRAFT, ""));
        assertEquals(List.of(RequestCodes.EVENT_ARTICLE_SAVED), events.codes);

        // Reopens the stored diary for editing. The editor must show the stored HTML unchanged.
        WritingActivity edit = open(saved.toJavaObject(ArticleBean.class));
        assertEquals(content, edit.reText.getHtml());
        type(edit, "<p>海边，晚上下雨了</p>" + img(urls[1]));
        save(edit, 0);
        JSONObject edited = savedDiary(edit);
        // Still one diary with the same id, so the edit updated the diary rather than adding a new
        // one.
        assertEquals(1, diaries().size());
        assertEquals(saved.getString("id"), edited.getString("id"));
        assertEquals("<p>海边，晚上下雨了</p>" + img(urls[1]), edited.getString("article_content"));
    }

    /** W2 refusals: an empty diary, three pictures for a non-VIP user, more than 20 pictures, a picture that can't be uploaded. */
    @Test
    public void w2_refusedSaves() {
        signIn("w2r@writer.test");
        WritingActivity a = open(null);
        // With nothing written, save only shows the txt_write_something toast.
        click(a.findViewById(R.id.iv_save));
        assertEquals(app.getString(R.string.txt_write_something), ShadowToast.getTextOfLatestToast());

        // Three pictures from a non-VIP account bring up the VIP dialog, and its confirm opens the
        // VIP screen.
        type(a, img("/a.jpg") + img("/b.jpg") + img("/c.jpg"));
        click(a.findViewById(R.id.iv_save));
        Dialog vip = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.txt_vip_title_pic), title(vip));
        click(vip.findViewById(R.id.tv_confirm));
        assertEquals(VIPCenterActivity.class.getName(), nextStartedActivity().getComponent().getClassName());

        // Twenty-one pictures get the over-20 toast rather than the VIP dialog.
        type(a, img("/a.jpg").repeat(21));
        click(a.findViewById(R.id.iv_save));
        assertEquals("最多添加20张照片～", ShadowToast.getTextOfLatestToast());

        // Points at a file that was never written, so its upload fails. The editor must show the
        // error, stay open and store nothing.
        type(a, "<p>丢了的图</p>" + img(new File(app.getCacheDir(), "gone.jpg")));
        save(a, 0);
        waitUntil(() -> "fileKey".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertTrue(diaries().isEmpty());
    }

    /** W3: the permission explanation, then the picker; its picture goes into the editor; a third picture is refused to non-VIP users. */
    @Test
    public void w3_insertPictureFromPicker() throws Exception {
        signIn("w3@writer.test");
        // Even with the permission held, tapping the picture button shows the explanation dialog
        // before the picker.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        WritingActivity a = open(null);
        click(a.findViewById(R.id.iv_pic));
        Dialog explain = ShadowDialog.getLatestDialog();
        assertEquals("访问图片需要获取读取权限", title(explain));
        click(explain.findViewById(R.id.tv_confirm));
        Intent pick = nextStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), pick.getComponent().getClassName());
        ImageItem item = new ImageItem();
        item.path = picture("w3.jpg", 20, 20).getPath();
        ArrayList<ImageItem> items = new ArrayList<>(List.of(item));
        // Returns the picker's result with request code 1004 and one item. The editor then sends
        // RE.insertImage with the JSON-quoted path and the alt text.
        shadowOf(a).receiveResult(pick, 1004, new Intent().putExtra("extra_result_items", items));
        assertEquals("RE.insertImage(" + org.json.JSONObject.quote(item.path) + ",\"dachshund\")", js(a));

        // With two pictures already in the text, a third tap shows the VIP dialog and starts no
        // screen.
        type(a, img(item.path) + img(item.path));
        click(a.findViewById(R.id.iv_pic));
        assertEquals(app.getString(R.string.txt_vip_title_pic), title(ShadowDialog.getLatestDialog()));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** W4: a tapped picture can be cropped (the crop screen's square replaces it) or removed. */
    @Test
    public void w4_cropOrRemovePicture() throws Exception {
        signIn("w4@writer.test");
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        File pic = picture("w4.jpg", 60, 30);
        WritingActivity a = open(null);
        type(a, "<p>猫</p>" + img(pic));
        // Stands in for the page reporting a tap on the picture, which brings up the popup menu.
        a.reText.getBridge().onImageClick(pic.getPath());
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        click(menu.getContentView().findViewById(R.id.linear_editor));
        Intent crop = nextStartedActivity();
        // Runs the crop screen on the intent the editor sent and hands its result code and intent
        // back to the editor.
        UCropActivity cropScreen = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        shadowOf(a).receiveResult(crop, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
        // The crop intent's outPath names the output file, and the editor swaps the picture's src
        // to it.
        String out = crop.getStringExtra("outPath");
        assertEquals("<p>猫</p>" + img(out), a.reText.getHtml());
        Bitmap square = BitmapFactory.decodeFile(out);
        // A 60 by 30 picture crops to a 30 by 30 square, whose side is the shorter edge.
        assertEquals(30, square.getWidth());
        assertEquals(30, square.getHeight());
        assertFalse(menu.isShowing());

        a.reText.getBridge().onImageClick(out);
        click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.linear_delete_pic));
        // Delete removes the picture tag and its br, leaving only the paragraph.
        assertEquals("<p>猫</p>", a.reText.getHtml());
        assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
    }

    /** W5: the text panel sends size, colour, bold, italic, underline, alignment and indent to the editor; the caret's formats light the icons and the chosen ones are kept. */
    @Test
    public void w5_formatText() {
        signIn("w5@writer.test");
        WritingActivity a = open(null);
        click(a.findViewById(R.id.iv_t));
        int[] icons = {R.id.iv_bold, R.id.iv_italic, R.id.iv_underline, R.id.iv_mid, R.id.iv_right, R.id.iv_left,
                R.id.iv_indent, R.id.iv_outdent};
        String[] commands = {"bold", "italic", "underline", "justifyCenter", "justifyRight", "justifyLeft", "indent", "outdent"};
        for (int i = 0; i < icons.length; i++) {
            // performClick without an idle is enough here, because only the script sent is
            // checked.
            a.findViewById(icons[i]).performClick();
            assertEquals("RE.exec('" + commands[i] + "')", js(a));
        }
        // Swatch position 3 is #F67D3A. Tapping it sends foreColor and paints the selected-colour
        // view with it.
        tap(a.findViewById(R.id.rl_color), 3);
        assertEquals("RE.exec('foreColor','#F67D3A')", js(a));
        assertEquals(Color.parseColor("#F67D3A"), ((ColorDrawable) a.findViewById(R.id.v_selected_color).getBackground()).getColor());

        AutoLocateHorizontalView sizes = a.findViewById(R.id.al_fontsize);
        // Drags the size strip left by two item widths, which settles on size 6.
        drag(sizes, -sizes.getChildAt(0).getWidth() * 2);
        assertEquals("RE.exec('fontSize','6')", js(a));

        // The editor rewrites an indent blockquote: its 40px left margin becomes 0px and the
        // indent becomes text-indent: 2em.
        type(a, "<blockquote style=\"margin: 0 0 0 40px; border: none; padding: 0px;\">缩进</blockquote>");
        assertEquals("<blockquote style=\"margin: 0 0 0 0px; text-indent: 2em; border: none; padding: 0px;\">缩进</blockquote>",
                a.reText.getHtml());

        // The caret's reported formats tint the bold and centre icons #9ED9F7. The last script is
        // still the size from the drag, so the report sends no new command.
        a.reText.getBridge().onDecorationChanged("BOLD,ITALIC,JUSTIFYCENTER");
        assertEquals(Color.parseColor("#9ED9F7"), ((ImageView) a.findViewById(R.id.iv_bold)).getImageTintList().getDefaultColor());
        assertEquals(Color.parseColor("#9ED9F7"), ((ImageView) a.findViewById(R.id.iv_mid)).getImageTintList().getDefaultColor());
        assertEquals("RE.exec('fontSize','6')", js(a));
    }

    private static void drag(android.view.View v, int dx) {
        // Touches down at the centre, moves in ten steps 50 ms apart, each adding a tenth of dx
        // (dx = -200 gives -20, -40 … -200), lifts at 600 ms, then idles 2 s so the strip can
        // settle.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x + dx * i / 10f, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, x + dx, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** W6: a free paper goes behind the text and is saved with the diary; a VIP paper opens the VIP dialog for others. */
    @Test
    public void w6_paperBackground() {
        signIn("w6@writer.test");
        // Fetches the app config with an empty callback, then waits until DiaryApplication holds
        // it, because the paper list comes from that config.
        new UserApi(app).fetchAppConfig(new ResultErrorCallback() {
            @Override
            public void onSuccess(java.io.Serializable o) {
            }

            @Override
            public void onError(String s) {
            }
        });
        waitUntil(() -> DiaryApplication.getInstance().getAppConfig() != null);
        List<AppConfigBean.ArticleBgBean> papers = DiaryApplication.getInstance().getBg();
        WritingActivity a = open(null);
        click(a.findViewById(R.id.iv_bg));
        // Paper 2 needs VIP, so tapping it opens the VIP dialog and sends no setBackground.
        tap(a.findViewById(R.id.rl_bg), 2);
        assertEquals("1", papers.get(2).need_vip);
        assertEquals(app.getString(R.string.txt_vip_title), title(ShadowDialog.getLatestDialog()));
        assertFalse(js(a).startsWith("RE.setBackground"));
        tap(a.findViewById(R.id.rl_bg), 1);
        // Paper 1 is free, so it is sent to the page with its JSON-quoted address and stored as
        // the diary's article_bg.
        assertEquals("RE.setBackground(" + org.json.JSONObject.quote(papers.get(1).url) + ")", js(a));
        type(a, "<p>米黄的纸</p>");
        save(a, 0);
        assertEquals(papers.get(1).url, savedDiary(a).getString("article_bg"));
    }

    /** W7: the date picker (no later than now) sets the title and the diary's date: local midnight of that day. */
    @Test
    public void w7_setDate() {
        signIn("w7@writer.test");
        WritingActivity a = open(null);
        click(a.findViewById(R.id.iv_time_select));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's latest allowed date is not after now.
        assertTrue(picker.getDatePicker().getMaxDate() <= System.currentTimeMillis());
        // Months are zero-based, so 4 is May, giving 2023-05-06.
        picker.updateDate(2023, 4, 6);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("2023-05-06", ((TextView) a.findViewById(R.id.main_toolbar_title)).getText().toString());
        type(a, "<p>补记</p>");
        save(a, 0);
        // diary_time is in seconds, at local midnight of the chosen day.
        assertEquals(LocalDate.of(2023, 5, 6).atStartOfDay(ZoneId.systemDefault()).toEpochSecond(),
                savedDiary(a).getLongValue("diary_time"));
    }

    /** W8: the weather dialog sets the icon and the diary's weather code. */
    @Test
    public void w8_setWeather() {
        signIn("w8@writer.test");
        WritingActivity a = open(null);
        click(a.findViewById(R.id.iv_weather));
        Dialog weather = ShadowDialog.getLatestDialog();
        // Weather position 2 sets the raining icon and weather code "10".
        tap(weather.findViewById(R.id.rl_color), 2);
        click(weather.findViewById(R.id.tv_confirm));
        ImageView icon = a.findViewById(R.id.iv_weather);
        assertEquals(R.drawable.ic_tiny_raining, shadowOf(icon.getDrawable()).getCreatedFromResId());
        type(a, "<p>下雨</p>");
        save(a, 0);
        assertEquals("10", savedDiary(a).getString("weather_code"));
    }

    /** W9: leaving keeps the draft; the next new diary offers it: continue restores it, clear erases it. */
    @Test
    public void w9_draftRestoredOrDiscarded() {
        signIn("w9@writer.test");
        ActivityController<WritingActivity> first = start(null);
        type(first.get(), "<p>未写完的日记</p>");
        // Pausing and stopping stores the typed HTML exactly as the draft.
        first.pause().stop();
        assertEquals("<p>未写完的日记</p>", AppPrefs.getString(app, DRAFT, ""));

        WritingActivity b = open(null);
        // The next new editor offers the draft. Continue restores it after a 300 ms idle, and the
        // count is the six characters of its text.
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.txt_artical_found), title(offer));
        click(offer.findViewById(R.id.tv_confirm));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("<p>未写完的日记</p>", b.reText.getHtml());
        assertEquals("6", ((TextView) b.findViewById(R.id.tv_text_length)).getText().toString());

        // A third new editor offers the draft again, and cancel erases it.
        open(null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
        assertEquals("", AppPrefs.getString(app, DRAFT, ""));
    }

    /** W10: back with nothing written closes; with text it asks: "continue" stays, "quit" closes. */
    @Test
    public void w10_leaveEditor() {
        signIn("w10@writer.test");
        WritingActivity empty = open(null);
        // Back with nothing written closes the editor at once.
        empty.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(empty.isFinishing());

        WritingActivity a = open(null);
        type(a, "<p>写了一半</p>");
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Confirm here is "continue", so the editor stays open.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertFalse(a.isFinishing());
        // The toolbar's home button asks the same question; its cancel button, labelled quit,
        // closes the editor.
        shadowOf(a).clickMenuItem(android.R.id.home);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.quit), ((TextView) ask.findViewById(R.id.tv_cancel)).getText().toString());
        click(ask.findViewById(R.id.tv_cancel));
        assertTrue(a.isFinishing());
    }
}
