/*
 * Checks the full-screen picture viewer from end to end. A diary with three picture URLs is saved
 * on the test server and opened, and a picture tap in its web view starts the viewer, which the
 * test then builds from the started intent. Pictures are told apart by the colour of one pixel,
 * pages are changed with a fake drag, and a single tap must close the viewer.
 */
package com.renrevik.app.diary.view;

import static com.renrevik.app.diary.TestServer.call;
import static com.renrevik.app.diary.TestServer.nextStartedActivity;
import static com.renrevik.app.diary.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.renrevik.app.diary.R;
import com.renrevik.app.diary.AppTestCase;
import com.renrevik.app.diary.TestServer;
import com.renrevik.app.diary.bean.ArticleBean;
import com.renrevik.app.diary.widget.photoview.PhotoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ImageDetailActivityTest extends AppTestCase {

    /** The photo on the page the pager shows, once it has loaded. */
    private static PhotoView shownPhoto(ImageDetailActivity screen) {
        PhotoView photo = TestServer.shownPage(screen.detailPicturePager).findViewById(R.id.detailed_imageview_main);
        // The photo's drawable is set only after the image loads, so this waits until it is
        // non-null.
        waitUntil(() -> photo.getDrawable() != null);
        return photo;
    }

    private static int colorOf(PhotoView photo) {
        // Samples the pixel at (10, 10). The drawable must be a BitmapDrawable at least 11 pixels
        // wide and high.
        return ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(10, 10);
    }

    private static void swipeLeft(ImageDetailActivity screen) {
        screen.detailPicturePager.beginFakeDrag();
        // The test relies on a leftward drag of half the pager's width moving to the next page
        // when the drag ends.
        screen.detailPicturePager.fakeDragBy(-screen.detailPicturePager.getWidth() / 2f);
        screen.detailPicturePager.endFakeDrag();
    }

    /** IM1: a tapped picture of a diary opens full screen; swipes go on to the next and round to the first; a tap closes. */
    @Test
    public void picturesFullScreenAndSwipe() {
        // The nanosecond time gives a new account on each run, so the first item getArticles
        // returns is the article saved just below.
        String token = TestServer.signIn(System.nanoTime() + "@pictures.example.com").token.token;
        String pages = TestServer.get().baseUrl() + "/pages/";
        call("/data/api.auth.user/saveArticle", token, "article_content", "<p>three photos</p>", "article_raw_content",
                "three photos", "book_id", 1, "article_pic_url", pages + "photo1.png," + pages + "photo2.png," + pages + "cover.png");
        ArticleBean article = call("/data/api.auth.user/getArticles", token, "book_id", "1").getJSONObject("data")
                .getJSONArray("list").getJSONObject(0).toJavaObject(ArticleBean.class);
        ShowArticleActivity diary = Robolectric.buildActivity(ShowArticleActivity.class,
                ShowArticleActivity.getStartIntent(RuntimeEnvironment.getApplication(), article)).setup().get();
        // Tapping the second URL opens the viewer on that picture. The viewer's intent is then
        // taken from the activities started so far.
        diary.webView.getBridge().onImageClick(pages + "photo2.png");

        ImageDetailActivity screen = Robolectric.buildActivity(ImageDetailActivity.class, nextStartedActivity()).setup().get();
        assertEquals(Color.parseColor("#A8D5BA"), colorOf(shownPhoto(screen)));
        swipeLeft(screen);
        assertEquals(Color.parseColor("#9ED9F7"), colorOf(shownPhoto(screen)));
        swipeLeft(screen);
        PhotoView first = shownPhoto(screen);
        assertEquals(Color.parseColor("#F7C59F"), colorOf(first));
        // Two swipes from the second picture come round to the first, while the pager reports item
        // 1.
        assertEquals(1, screen.detailPicturePager.getCurrentItem());

        long now = SystemClock.uptimeMillis();
        float x = first.getWidth() / 2f, y = first.getHeight() / 2f;
        first.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        first.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Advances the main looper by 500 ms so tap handling that was posted with a delay runs
        // before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(screen.isFinishing());
    }
}
