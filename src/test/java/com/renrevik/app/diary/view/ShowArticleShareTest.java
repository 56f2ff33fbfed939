/*
 * Robolectric tests of the share sheet on ShowArticleActivity. They read back each share's
 * platform and bitmaps through ShareAction.shared(). startSharing must run before any open. It
 * touches the test server, empties the recorded shares and installs the app config whose
 * downloadUrl the poster's QR code must carry. The static helpers have package access and depend
 * on one another: sharedAfter takes the sheet from shareSheet, and savedPicture opens the sheet
 * itself. Posters are judged by comparing their size with the scroll view's content and by looking
 * for the sun icon's resource name in the Robolectric bitmap description.
 */
package com.renrevik.app.diary.view;

import static com.renrevik.app.diary.TestServer.nextStartedActivity;
import static com.renrevik.app.diary.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.renrevik.app.diary.DiaryApplication;
import com.renrevik.app.diary.R;
import com.renrevik.app.diary.AppTestCase;
import com.renrevik.app.diary.TestServer;
import com.renrevik.app.diary.bean.AppConfigBean;
import com.renrevik.app.diary.bean.ArticleBean;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ShowArticleShareTest extends AppTestCase {

    @Before
    public void setUp() {
        startSharing();
    }

    /** The server, no shares yet, and the app config that the splash screen loads on every launch. */
    static void startSharing() {
        // Obtains the test server before the config request below is made.
        TestServer.get();
        ShareAction.clearShared();
        // No test here passes through the splash screen, so the config it would load is fetched
        // and set by hand.
        DiaryApplication.getInstance().setAppConfig(TestServer.call("/data/api.data/appConfig", null)
                .getObject("data", AppConfigBean.class));
    }

    /** Writes a diary for the user on the server and opens it as the diary list does. */
    static ShowArticleActivity open(String token) {
        // Each call saves another diary. weather_code 0 is the code whose sun icon the poster
        // checks look for.
        TestServer.call("/data/api.auth.user/saveArticle", token, "article_content", "<p>今天很好</p>",
                "article_raw_content", "今天很好", "book_id", 1, "weather_code", "0");
        JSONObject list = TestServer.call("/data/api.auth.user/getArticles", token, "book_id", "1", "page_no", 1, "page_num", 10);
        // Entry 0 of the first page is taken as the diary to open.
        ArticleBean article = list.getJSONObject("data").getJSONArray("list").getObject(0, ArticleBean.class);
        ShowArticleActivity activity = Robolectric.buildActivity(ShowArticleActivity.class,
                ShowArticleActivity.getStartIntent(RuntimeEnvironment.getApplication(), article)).setup().get();
        // Drains work posted during startup so the content is laid out and measurable.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps share and returns the sheet. */
    static Dialog shareSheet(android.app.Activity activity) {
        activity.findViewById(R.id.iv_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    static ShareAction.Shared sharedAfter(Dialog sheet, int target) {
        sheet.findViewById(target).performClick();
        // Sharing finishes asynchronously. Only the first record is returned, so the records must
        // be cleared before sharing again in the same test.
        waitUntil(() -> !ShareAction.shared().isEmpty());
        return ShareAction.shared().get(0);
    }

    /** The text of the QR code in the bitmap. */
    static String qrText(Bitmap b) throws Exception {
        // Copies the ARGB pixels into an int array and hands them to ZXing as a luminance source.
        // It then binarizes and decodes them, and decode throws if no QR code is found.
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels)))).getText();
    }

    /** V4: a poster of the diary with the download QR code goes to WeChat; a second share that day gets the VIP dialog. */
    @Test
    public void v4SharesPosterToWeChatOnceADay() throws Exception {
        ShowArticleActivity activity = open(TestServer.signIn("v4@example.com").token.token);
        // The content size is measured before sharing so the poster can be compared with it.
        int width = activity.scrollView.getChildAt(0).getWidth(), height = activity.scrollView.getChildAt(0).getHeight();

        ShareAction.Shared shared = sharedAfter(shareSheet(activity), R.id.rl_wechat);
        assertEquals(SHARE_MEDIA.WEIXIN, shared.platform);
        Bitmap poster = shared.bitmaps.get(0);
        assertEquals(width, poster.getWidth());
        // The poster keeps the content's width and is more than 300 px taller than the content.
        assertTrue(poster.getHeight() > height + 300);
        assertEquals(DiaryApplication.getInstance().getAppConfig().downloadUrl, qrText(poster));
        // Robolectric records drawing operations in the bitmap's description, so the sun icon's
        // name there means the dated header was drawn.
        assertTrue(shadowOf(poster).getDescription().contains("ic_tiny_sun"));

        // A second share on the same day shows the VIP share dialog instead of the sheet.
        // Confirming it starts VIPCenterActivity, and still only one share is recorded.
        Dialog vip = shareSheet(activity);
        assertEquals(activity.getString(R.string.txt_vip_title_share), ((TextView) vip.findViewById(R.id.tv_title)).getText().toString());
        vip.findViewById(R.id.tv_confirm).performClick();
        assertEquals(VIPCenterActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertEquals(1, ShareAction.shared().size());
    }

    /** V4: hiding the date leaves the header out; only VIP may drop the watermark, and then the bare diary goes out. */
    @Test
    public void v4SheetHidesDateAndDropsWatermarkForVipOnly() {
        ShowArticleActivity activity = open(TestServer.signIn("v4sheet@example.com").token.token);
        Dialog sheet = shareSheet(activity);
        CheckBox clearLogo = sheet.findViewById(R.id.cb_clear_logo);
        // For a non-VIP user, ticking cb_clear_logo shows the VIP dialog, and cancelling leaves
        // the box unchecked.
        clearLogo.performClick();
        Dialog vip = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.txt_vip_title), ((TextView) vip.findViewById(R.id.tv_title)).getText().toString());
        vip.findViewById(R.id.tv_cancel).performClick();
        assertFalse(clearLogo.isChecked());
        sheet.findViewById(R.id.cb_clear_date).performClick();
        ShareAction.Shared shared = sharedAfter(sheet, R.id.rl_friends_zone);
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, shared.platform);
        // the header's weather icon is the header's trace in the picture
        assertFalse(shadowOf(shared.bitmaps.get(0)).getDescription().contains("ic_tiny_sun"));
        // With the date hidden the picture is still taller than the content, unlike the VIP share
        // below, whose height equals it.
        assertTrue(shared.bitmaps.get(0).getHeight() > activity.scrollView.getChildAt(0).getHeight());

        ShareAction.clearShared();
        // buyVip upgrades the account and returns its login. The new screen saves and opens
        // another diary, and the records were cleared above so sharedAfter reads this share.
        activity = open(TestServer.buyVip("v4sheet@example.com").token.token);
        sheet = shareSheet(activity);
        clearLogo = sheet.findViewById(R.id.cb_clear_logo);
        // For VIP the box ticks and no new dialog appears: the latest dialog is still the sheet.
        clearLogo.performClick();
        assertTrue(clearLogo.isChecked());
        assertEquals(sheet, ShadowDialog.getLatestDialog());
        shared = sharedAfter(sheet, R.id.rl_qq);
        assertEquals(SHARE_MEDIA.QQ, shared.platform);
        // With the watermark dropped the bare diary goes out, so the picture height equals the
        // content height.
        assertEquals(activity.scrollView.getChildAt(0).getHeight(), shared.bitmaps.get(0).getHeight());
        // A further tap still shows the sheet for VIP, not the once-a-day VIP dialog.
        assertTrue(shareSheet(activity).findViewById(R.id.rl_qq) != null);
    }

    /**
     * Taps "save" on the screen's sheet, checks the storage explanation, confirms it (storage
     * allowed) and returns the picture written into the device's image store.
     */
    static Bitmap savedPicture(android.app.Activity activity, String explanation) {
        // With read permission granted, the explanation dialog is the only step between the save
        // tap and the write.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // The insert id counter is reset and a stream is registered for the image-store URI ending
        // in 1, the URI the insert is expected to get. Bytes the activity writes there are
        // captured in saved.
        shadowOf(activity.getContentResolver()).setNextDatabaseIdForInserts(0);
        shadowOf(activity.getContentResolver()).registerOutputStream(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath("1").build(), saved);

        shareSheet(activity).findViewById(R.id.rl_download).performClick();
        // The explanation dialog appears once the tap has been processed; waiting until the latest
        // dialog has a title view avoids reading the sheet itself.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_title) != null);
        Dialog explain = ShadowDialog.getLatestDialog();
        assertEquals(explanation, ((TextView) explain.findViewById(R.id.tv_title)).getText().toString());
        explain.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());
        // Decodes the captured bytes, which yields null if nothing was written.
        return BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size());
    }

    /** V4: "save" explains the storage need, then puts the poster into the device's pictures. */
    @Test
    public void v4SavesPosterIntoPictures() {
        ShowArticleActivity activity = open(TestServer.signIn("v4save@example.com").token.token);
        Bitmap picture = savedPicture(activity, "存储图片需要读写权限");
        assertEquals(activity.scrollView.getChildAt(0).getWidth(), picture.getWidth());
        assertTrue(picture.getHeight() > activity.scrollView.getChildAt(0).getHeight() + 300);
        // Saving to pictures is not a share, so nothing is recorded.
        assertTrue(ShareAction.shared().isEmpty());
    }
}
