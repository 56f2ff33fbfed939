/*
 * Robolectric tests of ShowArticleActivity. setUp signs in a new account per test, and diary()
 * saves one fixed diary on the server and reads it back through getArticles as an ArticleBean.
 * open() passes that bean to the screen through getStartIntent. post() scans the user's published
 * list for an entry whose article_id matches, so publishing is checked on the server rather than
 * on screen. refusals also loads the example diary from indexData to check that its edit and
 * publish buttons are hidden.
 */
package com.renrevik.app.diary.view;

import static com.renrevik.app.diary.TestServer.call;
import static com.renrevik.app.diary.TestServer.nextStartedActivity;
import static com.renrevik.app.diary.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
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

import java.time.LocalDate;
import java.time.ZoneId;

@RunWith(RobolectricTestRunner.class)
public class ShowArticleActivityTest extends AppTestCase {

    private String token;

    @Before
    public void setUp() {
        token = TestServer.signIn(System.nanoTime() + "@show.example.com").token.token;
    }

    /** A rainy Sunday's diary on paper, as a diary list hands it on. */
    private ArticleBean diary() {
        // Noon on 13 September 2020, a Sunday, in the system default zone; readDiary expects day
        // 13, the ninth month and the Sunday weekday from it.
        long noon = LocalDate.of(2020, 9, 13).atTime(12, 0).atZone(ZoneId.systemDefault()).toEpochSecond();
        // readDiary ties weather_code 10 to the rain icon and label. article_bg points at a page
        // image on the test server so the paper background can load.
        call("/data/api.auth.user/saveArticle", token, "article_content", "<p>rain all day</p>",
                "article_raw_content", "rain all day", "book_id", 1, "weather_code", "10", "diary_time", noon,
                "article_bg", TestServer.get().baseUrl() + "/pages/paper2.png");
        // Entry 0 of the list is taken as the diary just saved and converted to the bean the
        // screen receives.
        return call("/data/api.auth.user/getArticles", token, "book_id", "1").getJSONObject("data")
                .getJSONArray("list").getJSONObject(0).toJavaObject(ArticleBean.class);
    }

    private static ShowArticleActivity open(ArticleBean article) {
        Intent intent = ShowArticleActivity.getStartIntent(RuntimeEnvironment.getApplication(), article);
        return Robolectric.buildActivity(ShowArticleActivity.class, intent).setup().get();
    }

    /** The public post of this diary, or null. */
    private JSONObject post(String articleId) {
        // page_num 100 asks for up to 100 posts on one page, so one call covers the few posts a
        // test makes.
        for (Object post : call("/data/api.auth.user/publishArticlePassList", token, "page_num", 100)
                .getJSONObject("data").getJSONArray("list")) {
            if (articleId.equals(((JSONObject) post).getString("article_id"))) {
                return (JSONObject) post;
            }
        }
        // null when no post matches; refusals relies on this to show that nothing was published.
        return null;
    }

    private static Dialog headlineDialog(ShowArticleActivity screen, String headline) {
        // iv_post opens the headline dialog; the headline is typed into et_main_sen and left for
        // the caller to confirm.
        screen.findViewById(R.id.iv_post).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_main_sen)).setText(headline);
        return dialog;
    }

    /** V1: the text read-only, day, month, year with weekday and weather, the weather icon and the paper. */
    @Test
    public void readDiary() {
        ShowArticleActivity screen = open(diary());
        // getHtml returns the stored article_content as given, so the body is shown as HTML.
        assertEquals("<p>rain all day</p>", screen.webView.getHtml());
        assertEquals("13", screen.tvDay.getText().toString());
        assertEquals("/ 九月", screen.tvMonth.getText().toString());
        // The year line joins year, weekday and weather label with the exact spacing asserted.
        assertEquals("2020   周日  下雨", screen.tvYear.getText().toString());
        assertEquals(R.drawable.ic_tiny_raining, shadowOf(screen.ivWeather.getDrawable()).getCreatedFromResId());
        // The paper background loads asynchronously from the server URL, so the test only waits
        // for a drawable to appear.
        waitUntil(() -> screen.ivPaperBg.getDrawable() != null);
    }

    /** V2: edit opens the editor with this diary. */
    @Test
    public void editOpensEditor() {
        ArticleBean article = diary();
        open(article).findViewById(R.id.iv_write).performClick();
        Intent intent = nextStartedActivity();
        assertEquals(WritingActivity.class.getName(), intent.getComponent().getClassName());
        // The editor is matched to this diary by id, not by object identity.
        assertEquals(article.id, ((ArticleBean) intent.getSerializableExtra(WritingActivity.ARTICLE_EDIT_KEY)).id);
    }

    /** V3: publish with a headline as a love post; the public list holds it. */
    @Test
    public void publishWithHeadline() {
        ArticleBean article = diary();
        ShowArticleActivity screen = open(article);
        Dialog dialog = headlineDialog(screen, "A rainy day");
        // Ticking cb_love makes the server store article_type 1, and the headline is stored as
        // article_sentence.
        dialog.findViewById(R.id.cb_love).performClick();
        dialog.findViewById(R.id.tv_confirm).performClick();
        // Publishing is asynchronous; polling for the success toast waits until the request has
        // returned.
        waitUntil(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject post = post(article.id);
        assertEquals("A rainy day", post.getString("article_sentence"));
        assertEquals(1, post.getIntValue("article_type"));
    }

    /** V5: close finishes. */
    @Test
    public void closeFinishes() {
        ShowArticleActivity screen = open(diary());
        screen.findViewById(R.id.iv_close).performClick();
        assertTrue(screen.isFinishing());
    }

    /** V3 refusal: a blank headline is refused; V2/V3: the example diary offers neither edit nor publish. */
    @Test
    public void refusals() {
        ArticleBean article = diary();
        ShowArticleActivity screen = open(article);
        Dialog dialog = headlineDialog(screen, "   ");
        // A blank headline is refused locally: the toast appears, the dialog stays open and post()
        // finds nothing on the server.
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals(screen.getString(R.string.txt_enter_main_str), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertNull(post(article.id));

        // The example diary comes from indexData rather than getArticles, and its screen must hide
        // both iv_write and iv_post.
        ArticleBean example = call("/data/api.auth.user/indexData", token).getJSONObject("data")
                .getObject("example", ArticleBean.class);
        ShowArticleActivity exampleScreen = open(example);
        assertEquals(View.GONE, exampleScreen.ivWrite.getVisibility());
        assertEquals(View.GONE, exampleScreen.ivPost.getVisibility());
    }
}
