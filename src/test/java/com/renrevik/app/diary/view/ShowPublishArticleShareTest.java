/*
 * Sharing tests for the published-post screen reuse helpers from the diary share tests: `setUp`
 * prepares sharing, `shareSheet` opens the share dialog, `sharedAfter` taps a platform and returns
 * the recorded share, and `qrText` and `savedPicture` read the results. `openPost` creates a diary
 * entry, looks up its id, publishes it and opens the screen. It returns only once the article view
 * has been laid out, because the poster sizes are compared with that view.
 */
package com.renrevik.app.diary.view;

import static com.renrevik.app.diary.TestServer.waitUntil;
import static com.renrevik.app.diary.view.ShowArticleShareTest.qrText;
import static com.renrevik.app.diary.view.ShowArticleShareTest.savedPicture;
import static com.renrevik.app.diary.view.ShowArticleShareTest.shareSheet;
import static com.renrevik.app.diary.view.ShowArticleShareTest.sharedAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.renrevik.app.diary.DiaryApplication;
import com.renrevik.app.diary.R;
import com.renrevik.app.diary.AppTestCase;
import com.renrevik.app.diary.TestServer;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShowPublishArticleShareTest extends AppTestCase {

    @Before
    public void setUp() {
        ShowArticleShareTest.startSharing();
    }

    /** Publishes a diary of the user on the server and opens the post as the home screen does. */
    private static ShowPublishArticleActivity openPost(String email) {
        String token = TestServer.signIn(email).token.token;
        // The entry goes into book 1, the book that is listed next.
        TestServer.call("/data/api.auth.user/saveArticle", token, "article_content", "<p>公开的一天</p>",
                "article_raw_content", "公开的一天", "book_id", 1, "weather_code", "0");
        // The account is new and holds one entry, so index 0 of page 1 is the entry just saved.
        String id = TestServer.call("/data/api.auth.user/getArticles", token, "book_id", "1", "page_no", 1, "page_num", 10)
                .getJSONObject("data").getJSONArray("list").getJSONObject(0).getString("id");
        TestServer.call("/data/api.auth.user/publishArticle", token, "main_sentence", "晴天", "article_id", id, "article_type", "0");
        ShowPublishArticleActivity activity = Robolectric.buildActivity(ShowPublishArticleActivity.class,
                ShowPublishArticleActivity.getStartIntent(RuntimeEnvironment.getApplication(), id)).setup().get();
        // A zero height would mean the article is not laid out yet, and the size assertions would
        // compare against nothing.
        waitUntil(() -> activity.rlArticle.getChildCount() == 1 && activity.rlArticle.getChildAt(0).getHeight() > 0);
        return activity;
    }

    /** P4: the post goes out as a poster with the download QR code; a second share that day gets the VIP dialog. */
    @Test
    public void p4SharesPostPosterOnceADay() throws Exception {
        ShowPublishArticleActivity activity = openPost("p4@example.com");
        ShareAction.Shared shared = sharedAfter(shareSheet(activity), R.id.rl_qq);
        assertEquals(SHARE_MEDIA.QQ, shared.platform);
        Bitmap poster = shared.bitmaps.get(0);
        // The poster is exactly as wide as the article view. It is more than 300 pixels taller,
        // because content is drawn below the article.
        assertEquals(activity.rlArticle.getChildAt(0).getWidth(), poster.getWidth());
        assertTrue(poster.getHeight() > activity.rlArticle.getChildAt(0).getHeight() + 300);
        // The QR code on the poster decodes to the download URL from the app config.
        assertEquals(DiaryApplication.getInstance().getAppConfig().downloadUrl, qrText(poster));

        // The second share attempt on the same day opens the VIP dialog instead of the share
        // sheet.
        Dialog vip = shareSheet(activity);
        assertEquals(activity.getString(R.string.txt_vip_title_share), ((TextView) vip.findViewById(R.id.tv_title)).getText().toString());
        // Only the first share was recorded.
        assertEquals(1, ShareAction.shared().size());
    }

    /** P4: "save" explains the storage need, then puts the poster into the device's pictures. */
    @Test
    public void p4SavesPostPosterIntoPictures() {
        ShowPublishArticleActivity activity = openPost("p4save@example.com");
        Bitmap picture = savedPicture(activity, "存储图片需要获取读写权限");
        assertEquals(activity.rlArticle.getChildAt(0).getWidth(), picture.getWidth());
        assertTrue(picture.getHeight() > activity.rlArticle.getChildAt(0).getHeight() + 300);
    }
}
