/*
 * Tests of the home screen against the replacement server: dashboard counts and banner, device
 * weather, the banner and featured posts opening their diaries, navigation, the update dialog and
 * the rating prompt. The helpers sign in, save and publish diaries through the API, then launch
 * MainActivity and wait for its first load to end before asserting. homeAfterRelease changes the
 * server's release, and tearDown puts the original text back under the app's own version code.
 */
package com.renrevik.app.diary;

import static com.renrevik.app.diary.TestServer.nextStartedActivity;
import static com.renrevik.app.diary.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.renrevik.app.diary.bean.ArticleBean;
import com.renrevik.app.diary.view.ApprovalPublishArticleActivity;
import com.renrevik.app.diary.view.CalendarActivity;
import com.renrevik.app.diary.view.DiaryActivity;
import com.renrevik.app.diary.view.MessageActivity;
import com.renrevik.app.diary.view.MineActivity;
import com.renrevik.app.diary.view.SearchActivity;
import com.renrevik.app.diary.view.ShowArticleActivity;
import com.renrevik.app.diary.view.ShowPublishArticleActivity;
import com.renrevik.app.diary.view.SplashActivity;
import com.renrevik.app.diary.view.TimeLineActivity;
import com.renrevik.app.diary.view.WritingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import app.util.AppPrefs;
import app.util.CommonUtils;
import app.util.EventBusUtils;
import app.util.TimeUtils;
import app.constants.RequestCodes;
import e.h.a.a.mvp.EventMessage;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestCase {

    private final Application app = RuntimeEnvironment.getApplication();
    private String token, firstId, secondId, releasedContent;

    /**
     * releasedContent is set only by homeAfterRelease; when set, the server again offers the app's
     * own version with its original text, so later tests see no newer release.
     */
    @After
    public void tearDown() {
        if (releasedContent != null) {
            TestServer.get().publishRelease(CommonUtils.getVersionCode(app), releasedContent, false);
        }
    }

    /** The server offers a version one above the app's; the home screen opens as the splash opens it. */
    private MainActivity homeAfterRelease(String email, String content, boolean forced) {
        TestServer.signIn(email);
        // The current update text is read before publishing a newer release so that tearDown can
        // restore it.
        releasedContent = TestServer.call("/data/api.data/appConfig", null).getJSONObject("data").getString("updateContent");
        TestServer.get().publishRelease(CommonUtils.getVersionCode(app) + 1, content, forced);
        // The splash is built only to start the home screen the way a real start does; 600 ms of
        // looper time lets its posted work run, and its started intent is then taken and launched.
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return launch(nextStartedActivity());
    }

    /**
     * The update dialog has no title to match, so it is found by its update button; null when none
     * has been shown.
     */
    private static Dialog updateDialog() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.tv_update) != null)
                .findFirst().orElse(null);
    }

    /**
     * Saves one diary into book 1 and returns the id at the head of the book's first page, which
     * is the diary just saved only if the server lists the newest first, as m1's banner check also
     * expects.
     */
    private String saveDiary(String text) {
        TestServer.call("/data/api.auth.user/saveArticle", token, "article_id", 0, "book_id", 1,
                "article_content", "<p>" + text + "</p>", "article_raw_content", text, "article_color", "#FF8800");
        return TestServer.call("/data/api.auth.user/getArticles", token, "book_id", "1", "page_no", 1)
                .getJSONObject("data").getJSONArray("list").getJSONObject(0).getString("id");
    }

    private static MainActivity launch(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The first load counts as finished once the progress dialog is no longer added.
        waitUntil(() -> !main.progressDialog.isAdded());
        return main;
    }

    /** A user with two diaries, the second one published as the daily post and the first as a love post. */
    private MainActivity home(String email) {
        // The first diary is published with article_type 1 and comes back as the love post, the
        // second with type 0 as the daily post; m4 checks both by id.
        token = TestServer.signIn(email).token.token;
        firstId = saveDiary("第一篇日记");
        secondId = saveDiary("第二篇日记");
        TestServer.call("/data/api.auth.user/publishArticle", token, "article_id", firstId, "main_sentence", "我想对你说", "article_type", 1);
        TestServer.call("/data/api.auth.user/publishArticle", token, "article_id", secondId, "main_sentence", "今日好文", "article_type", 0);
        return launch(new Intent(app, MainActivity.class));
    }

    /** The banner's pages that are made, in order. */
    private static List<View> pages(MainActivity main) {
        // The banner's first child is its pager; its children are only the pages created so far,
        // so this list can be shorter than bannerSize.
        ViewGroup pager = (ViewGroup) main.xbanner.getChildAt(0);
        List<View> pages = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            pages.add(pager.getChildAt(i));
        }
        return pages;
    }

    private static int bannerSize(MainActivity main) {
        // The adapter count includes pages not yet created.
        return ((ViewPager) main.xbanner.getChildAt(0)).getAdapter().getCount();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static Dialog dialogTitled(String title) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView t = d.findViewById(R.id.tv_title);
            // Dialogs dismissed earlier stay in ShadowDialog's list, so only showing ones with an
            // exactly equal title match.
            if (d.isShowing() && t != null && title.contentEquals(t.getText())) {
                return d;
            }
        }
        return null;
    }

    /** A store app on the device, so that the market link opens. */
    private void installStore() {
        // A fake store activity resolves the market URI for this package, so the update and rating
        // tests can start it and read back a "market" scheme.
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName()));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "store";
        store.activityInfo.name = "store.Details";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(market, store);
    }

    /** M1: indexData fills the counts, the date header, the banner and the featured posts; saving reloads it. */
    @Test
    public void m1DashboardShowsIndexDataAndReloadsOnSave() {
        // Two diaries saved today give a total, year and month count of 2 each; the banner then
        // has three pages, the server's example first and the newest diary, "第二篇日记", second.
        MainActivity main = home("home.m1@example.com");
        assertEquals("2", main.tvTotal.getText().toString());
        assertEquals("2", main.tvYear.getText().toString());
        assertEquals("2", main.tvMon.getText().toString());
        assertEquals(TimeUtils.formatDay(System.currentTimeMillis() / 1000), main.tvDay.getText().toString());
        Calendar today = Calendar.getInstance();
        assertEquals(CommonUtils.getMonthChinese(String.valueOf(today.get(Calendar.MONTH) + 1)), main.tvMonth.getText().toString());
        assertEquals(String.valueOf(today.get(Calendar.YEAR)), main.tvDayYear.getText().toString());
        assertEquals("今日好文", main.tvPostTitle.getText().toString());
        assertEquals("我想对你说", main.tvLoveContent.getText().toString());
        assertEquals(3, bannerSize(main));
        String example = TestServer.call("/data/api.auth.user/indexData", token).getJSONObject("data")
                .getJSONObject("example").getString("article_raw_content");
        assertEquals(example, text(pages(main).get(0), R.id.tv_content));
        assertEquals("第二篇日记", text(pages(main).get(1), R.id.tv_content));
        assertEquals(2, DiaryApplication.getInstance().getUserArticleCount());

        // The third diary goes straight to the server, so the posted EVENT_ARTICLE_SAVED stands in
        // for the app's own notice, and the wait checks that it reloads the total to 3.
        saveDiary("第三篇日记");
        EventBusUtils.post(new EventMessage(RequestCodes.EVENT_ARTICLE_SAVED, null));
        waitUntil(() -> "3".contentEquals(main.tvTotal.getText()));
    }

    /** M2: with location permission, the last fix's weather shows and its code is kept. */
    @Test
    public void m2WeatherOfTheDeviceLocation() {
        // The weather entry is keyed by the same coordinates the fix below reports; the screen
        // shows city, condition and temperature as "上海, 多云, 24°C" and keeps the last value, "4",
        // as the weather code.
        TestServer.get().setWeather("31.5:121.25", "上海", "多云", "24", "4");
        // Permissions are granted before launch, so the screen reads the fix without asking.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.5);
        fix.setLongitude(121.25);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        MainActivity main = home("home.m2@example.com");
        waitUntil(() -> "上海, 多云, 24°C".contentEquals(main.tvLocationDetail.getText()));
        assertEquals("4", AppPrefs.getString(app, AppPrefs.prefs_weather_code, ""));
    }

    /** M3: a tap on a banner page opens that diary. */
    @Test
    public void m3BannerOpensTheDiary() {
        MainActivity main = home("home.m3@example.com");
        // Page 1 is the newest diary, secondId, because page 0 holds the example.
        pages(main).get(1).performClick();
        Intent intent = nextStartedActivity();
        assertEquals(ShowArticleActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(secondId, ((ArticleBean) intent.getSerializableExtra("article_info")).id);
    }

    /** M4: the daily post and the love post open with their article ids. */
    @Test
    public void m4FeaturedPostsOpen() {
        MainActivity main = home("home.m4@example.com");
        // The daily post opens ShowPublishArticleActivity with secondId, and the love post opens
        // with firstId.
        main.tvPostTitle.performClick();
        Intent post = nextStartedActivity();
        assertEquals(ShowPublishArticleActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(secondId, post.getStringExtra("article_id"));
        main.tvLoveContent.performClick();
        assertEquals(firstId, nextStartedActivity().getStringExtra("article_id"));
    }

    /** M5: the two section titles explain themselves. */
    @Test
    public void m5SectionExplanations() {
        MainActivity main = home("home.m5@example.com");
        main.tvUserPostTitle.performClick();
        // Each explanation dialog shows only after the main looper idles; for the love title the
        // dialog's body must equal txt_love_tips.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(dialogTitled(main.getString(R.string.txt_good_article)));
        main.tvLoveShowTitle.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog love = dialogTitled(main.getString(R.string.txt_confessions_love));
        assertEquals(main.getString(R.string.txt_love_tips), text(love.getWindow().getDecorView(), R.id.tv_content));
    }

    /** M6: every navigation opens its screen; the round ones carry the reveal centre. */
    @Test
    public void m6Navigation() {
        MainActivity main = home("home.m6@example.com");
        // The write and more buttons are checked only for their target screen, not for reveal
        // extras.
        main.ivWrite.performClick();
        assertEquals(WritingActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        main.llMore.performClick();
        assertEquals(ApprovalPublishArticleActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        // ids and screens are parallel arrays; both search entries open SearchActivity, and every
        // intent in this loop must carry both reveal extras.
        int[] ids = {R.id.ll_me, R.id.ll_search, R.id.rl_search, R.id.ll_my_diary, R.id.rl_time_line, R.id.rl_the_calendar, R.id.rl_message};
        Class<?>[] screens = {MineActivity.class, SearchActivity.class, SearchActivity.class, DiaryActivity.class,
                TimeLineActivity.class, CalendarActivity.class, MessageActivity.class};
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            Intent intent = nextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            assertTrue(intent.hasExtra("EXTRA_CIRCULAR_REVEAL_X") && intent.hasExtra("EXTRA_CIRCULAR_REVEAL_Y"));
        }
    }

    /** A6: a newer version on the server shows the update dialog; "update" opens the store. */
    @Test
    public void a6UpdateDialogOpensTheStore() {
        // The store is installed first so that the market link opened from the confirmation's
        // positive button resolves.
        installStore();
        homeAfterRelease("home.a6@example.com", "新增夜间模式", false);
        View update = updateDialog().getWindow().getDecorView();
        // The dialog shows "V" plus the offered version code, one above the app's, and the release
        // text; a non-forced update keeps the close button visible.
        assertEquals("V" + (CommonUtils.getVersionCode(app) + 1), text(update, R.id.tv_version));
        assertEquals("新增夜间模式", text(update, R.id.tv_version_desc));
        assertEquals(View.VISIBLE, update.findViewById(R.id.iv_close).getVisibility());
        update.findViewById(R.id.tv_update).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("market", nextStartedActivity().getData().getScheme());
    }

    /** A8: the rating prompt shows on every fourth start of the home screen; confirming opens the store. */
    @Test
    public void a8RatingOnEveryFourthStart() {
        TestServer.signIn("home.a8@example.com");
        installStore();
        String title = app.getString(R.string.txt_give_five_star_rating);
        // Starts one to three show no rating prompt; the fourth launch below must show it, and its
        // confirm button opens the market link.
        for (int start = 1; start <= 3; start++) {
            launch(new Intent(app, MainActivity.class));
            assertNull(dialogTitled(title));
        }
        launch(new Intent(app, MainActivity.class));
        dialogTitled(title).findViewById(R.id.tv_confirm).performClick();
        assertEquals("market", nextStartedActivity().getData().getScheme());
    }

    /** M1 rules: the example pads a short banner even when hidden, and goes when hidden with 3 diaries; a failure toasts. */
    @Test
    public void m1ExamplePaddingAndLoadFailure() {
        // With the example hidden and no diaries, the banner still has three pages and the first
        // two show the same text, so the example fills a short banner.
        token = TestServer.signIn("home.m1rules@example.com").token.token;
        AppPrefs.saveBoolean(app, AppPrefs.prefs_hide_example, true);
        MainActivity main = launch(new Intent(app, MainActivity.class));
        assertEquals(3, bannerSize(main));
        assertEquals(text(pages(main).get(0), R.id.tv_content), text(pages(main).get(1), R.id.tv_content));
        saveDiary("一");
        saveDiary("二");
        saveDiary("三");
        // EVENT_LOGGED_IN reloads the dashboard; with three diaries the hidden example is gone and
        // the newest, "三", leads the banner.
        EventBusUtils.post(new EventMessage(RequestCodes.EVENT_LOGGED_IN, null));
        waitUntil(() -> "3".contentEquals(main.tvTotal.getText()));
        assertEquals(3, bannerSize(main));
        assertEquals("三", text(pages(main).get(0), R.id.tv_content));

        // The diary.server property points the app at a closed local port, so the load fails: the
        // toast names that address and the total stays "0".
        System.setProperty("diary.server", "http://127.0.0.1:1");
        MainActivity offline = launch(new Intent(app, MainActivity.class));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("127.0.0.1:1"));
        assertEquals("0", offline.tvTotal.getText().toString());
    }

    /** M2 rules: a refusal is kept; later only a tap on the weather asks, and without a provider the location settings open first. */
    @Test
    public void m2RefusalIsKeptAndTapRetries() {
        // Initialising the utility library lets its permission request run through
        // UtilsTransActivity, which is built here from the intent the confirm button starts.
        Utils.init(app); // as every launch after the first does (DiaryApplication.initLibraries)
        home("home.m2rules@example.com");
        // Confirming the location explanation starts the permission activity; denying every
        // requested permission must store "deniedrights" as true.
        dialogTitled("页面获取天气需要定位功能").findViewById(R.id.tv_confirm).performClick();
        Activity system = Robolectric.buildActivity(UtilsTransActivity.class, nextStartedActivity()).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(system).getLastRequestedPermission();
        int[] refused = new int[asked.requestedPermissions.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        system.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, refused);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppPrefs.getBoolean(app, "deniedrights", false));

        // Clearing earlier dialogs makes the null check below see only this launch; after a
        // refusal the screen asks nothing and shows the tap hint.
        ShadowDialog.reset();
        MainActivity main = launch(new Intent(app, MainActivity.class));
        assertEquals("点击获取事实天气展示", main.tvLocationDetail.getText().toString());
        assertNull(dialogTitled("页面获取天气需要定位功能"));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With GPS off, a tap on the weather opens the location settings before anything else.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        main.ivWeather.performClick();
        Intent settings = nextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        // The queue is emptied so the null check after the result sees only what that result
        // started; a cancelled return with GPS still off starts nothing.
        shadowOf(app).clearNextStartedActivities();
        shadowOf(main).receiveResult(settings, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        // With the provider back on and a fix at these coordinates, the same settings result now
        // loads the weather for them.
        TestServer.get().setWeather("30.0:120.0", "杭州", "小雨", "18", "13");
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.0);
        fix.setLongitude(120.0);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        shadowOf(main).receiveResult(settings, Activity.RESULT_CANCELED, null);
        waitUntil(() -> "杭州, 小雨, 18°C".contentEquals(main.tvLocationDetail.getText()));
    }

    /** A6 rules: a forced update has no close button and ignores back; the same version shows nothing. */
    @Test
    public void a6ForcedUpdateAndSameVersion() {
        // A forced update hides the close button, and a full back press, down then up, leaves the
        // dialog showing.
        homeAfterRelease("home.a6rules@example.com", "必须更新", true);
        Dialog update = updateDialog();
        assertEquals(View.GONE, update.findViewById(R.id.iv_close).getVisibility());
        update.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        update.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(update.isShowing());

        ShadowDialog.reset();
        // The server again offers the app's own version code, so a new splash and home screen show
        // no update dialog.
        TestServer.get().publishRelease(CommonUtils.getVersionCode(app), releasedContent, false);
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        launch(nextStartedActivity());
        assertNull(updateDialog());
    }
}
