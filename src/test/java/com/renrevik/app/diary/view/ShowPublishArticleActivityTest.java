/*
 * Robolectric tests drive the published-post screen against the test server and check each visible
 * result against what the server stores. `setUp` publishes a post under one account and adds the
 * comment "沙发" from a second account. It then signs in a third account, whose token `reader` also
 * queries the server directly. `launch` builds the screen for `postId`, `open` also waits for
 * comments to load, and `row` finds a comment's on-screen holder by its text. `serverComments`
 * reads the stored comments, so tests can compare the screen with the server.
 */
package com.renrevik.app.diary.view;

import static com.renrevik.app.diary.TestServer.call;
import static com.renrevik.app.diary.TestServer.click;
import static com.renrevik.app.diary.TestServer.texts;
import static com.renrevik.app.diary.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.renrevik.app.diary.R;
import com.renrevik.app.diary.AppTestCase;
import com.renrevik.app.diary.TestServer;
import com.renrevik.app.diary.adapter.holder.PublishArticleCommentHolder;
import com.renrevik.app.diary.bean.PublishArticleBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ShowPublishArticleActivityTest extends AppTestCase {

    private String postId;
    private String reader;

    /** Someone publishes a post and a second user comments on it; the app is signed in as a third. */
    @Before
    public void setUp() {
        // The author's token is used only to publish, and the guest's token only to comment.
        postId = TestServer.publishPost(TestServer.signIn("post-author@example.com").token.token, "公开的日记");
        call("/data/api.auth.user/commentArticle", TestServer.signIn("first-guest@example.com").token.token,
                "article_id", postId, "comment_content", "沙发", "reply_id", "");
        // The reader signs in last, so it is the current account when any test opens the screen.
        reader = TestServer.signIn("post-reader@example.com").token.token;
    }

    private ShowPublishArticleActivity launch() {
        return Robolectric.buildActivity(ShowPublishArticleActivity.class,
                ShowPublishArticleActivity.getStartIntent(RuntimeEnvironment.getApplication(), postId)).setup().get();
    }

    private ShowPublishArticleActivity open() {
        ShowPublishArticleActivity activity = launch();
        // One item is the post alone, so a count above one means at least one comment row is
        // present.
        waitUntil(() -> activity.adapter.getItemCount() > 1);
        return activity;
    }

    private static PublishArticleCommentHolder row(ShowPublishArticleActivity activity, String content) {
        // The list index is used directly as the adapter position, so the items and the rows are
        // assumed to line up one for one.
        for (int i = 0; i < activity.adapter.items.size(); i++) {
            Object item = activity.adapter.items.get(i);
            if (item instanceof PublishArticleBean.DataBean.CommentBean
                    && content.equals(((PublishArticleBean.DataBean.CommentBean) item).comment_content)) {
                return (PublishArticleCommentHolder) activity.baseRecyclerview.findViewHolderForAdapterPosition(i);
            }
        }
        // A missing comment fails the test in the same way a failed assertion would.
        throw new AssertionError("no row " + content);
    }

    private JSONArray serverComments() {
        // Page 1 with a page size of 100 returns every comment these tests create in one call.
        // Index 0 is the newest comment, as the tests below rely on.
        return call("/data/api.auth.user/getPublishArticle", reader, "article_id", postId, "page_no", 1, "page_num", 100)
                .getJSONObject("data").getJSONArray("list");
    }

    /** P1: the post shows with its first page of comments; scrolling to the end loads the next page. */
    @Test
    public void showsPostAndPagesComments() {
        // With the seed comment this makes 12 comments, two more than the first page shows.
        for (int i = 1; i <= 11; i++) {
            call("/data/api.auth.user/commentArticle", reader, "article_id", postId, "comment_content", "评论" + i, "reply_id", "");
        }
        ShowPublishArticleActivity activity = open();
        String screen = texts(activity.baseRecyclerview);
        assertTrue(screen, screen.contains("公开的日记") && screen.contains("post-author") && screen.contains("评论11"));
        // One post item, ten comments and one trailing item. Only the first page of ten is loaded.
        assertEquals(1 + 10 + 1, activity.adapter.getItemCount());

        // Reaching the last item requests page 2. This adds the remaining two comments: 1 + 12 +
        // 1.
        activity.baseRecyclerview.smoothScrollToPosition(activity.adapter.getItemCount() - 1);
        waitUntil(() -> activity.adapter.getItemCount() == 1 + 12 + 1);
        assertTrue(activity.loadEnd);
        // Index 0 is the post, so index 12 is the twelfth and oldest comment, the seed "沙发".
        assertEquals("沙发", ((PublishArticleBean.DataBean.CommentBean) activity.adapter.items.get(12)).comment_content);
    }

    /** P2: empty text is refused; a comment, then a reply to a tapped comment, reach the server and the list; the next comment is top-level. */
    @Test
    public void commentsAndReplies() {
        ShowPublishArticleActivity activity = open();
        assertTrue(activity.etComment.isShown());
        // Sending with an empty field shows the prompt toast. The server check below proves
        // nothing was posted.
        click(activity.ivSave);
        assertEquals(activity.getString(R.string.txt_say_something), ShadowToast.getTextOfLatestToast());
        assertEquals(1, serverComments().size());

        // The surrounding spaces are trimmed before sending, as the stored value shows.
        activity.etComment.setText("  写得真好 ");
        click(activity.ivSave);
        // Four items: the post, the new comment, "沙发" and the trailing item.
        waitUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()) && activity.adapter.getItemCount() == 4);
        assertEquals("", activity.etComment.getText().toString());
        JSONObject mine = serverComments().getJSONObject(0);
        assertEquals("写得真好", mine.getString("comment_content"));
        // A `reply_id` of 0 marks a top-level comment.
        assertEquals(0, mine.getIntValue("reply_id"));

        // Tapping a comment turns the next send into a reply, shown by the hint naming that
        // comment's author.
        click(row(activity, "沙发").rlCommentContainer);
        assertEquals("@first-guest", activity.etComment.getHint().toString());
        activity.etComment.setText("谢谢");
        click(activity.ivSave);
        waitUntil(() -> activity.adapter.getItemCount() == 5);
        JSONObject reply = serverComments().getJSONObject(0);
        assertEquals("谢谢", reply.getString("comment_content"));
        // The server now lists the reply, then "写得真好", then "沙发" at index 2. The reply must point
        // at that comment's id.
        assertEquals(serverComments().getJSONObject(2).getIntValue("id"), reply.getIntValue("reply_id"));
        // A reply row quotes the comment it answers as "author:content".
        assertTrue(texts(activity.baseRecyclerview).contains("first-guest:沙发"));

        // After the reply, the next comment is top-level again.
        assertEquals(activity.getString(R.string.txt_say_something), activity.etComment.getHint().toString());
        activity.etComment.setText("再来一条");
        click(activity.ivSave);
        waitUntil(() -> activity.adapter.getItemCount() == 6);
        assertEquals(0, serverComments().getJSONObject(0).getIntValue("reply_id"));
    }

    /** P3: the star likes a comment and a second tap takes the like back, on screen and on the server. */
    @Test
    public void likesAndUnlikesComment() {
        ShowPublishArticleActivity activity = open();
        click(row(activity, "沙发").ivStar);
        // "沙发" is the post's only comment, so index 0 on the server is that comment.
        waitUntil(() -> serverComments().getJSONObject(0).getIntValue("comment_star") == 1);
        waitUntil(() -> "1".contentEquals(row(activity, "沙发").tvStarCount.getText()));
        // "Y" marks that the current reader has starred the comment.
        assertEquals("Y", serverComments().getJSONObject(0).getString("isUserStar"));

        click(row(activity, "沙发").ivStar);
        waitUntil(() -> serverComments().getJSONObject(0).getIntValue("comment_star") == 0);
        waitUntil(() -> "0".contentEquals(row(activity, "沙发").tvStarCount.getText()));
    }

    /** P5: the close button finishes the screen. */
    @Test
    public void closeFinishes() {
        ShowPublishArticleActivity activity = open();
        assertFalse(activity.isFinishing());
        click(activity.ivClose);
        assertTrue(activity.isFinishing());
    }

    /** P1 rules: an unreachable server shows the error view, whose tap loads the post; a post taken down is told. */
    @Test
    public void errorViewRetriesAndMissingPostIsTold() {
        // Port 1 on localhost refuses connections, so the first load fails and shows the error
        // view.
        System.setProperty("diary.server", "http://127.0.0.1:1");
        ShowPublishArticleActivity activity = launch();
        waitUntil(() -> texts(activity.baseSwipe).contains("加载失败，点击重试"));
        TestServer.get();
        ArrayList<View> found = new ArrayList<>();
        activity.baseSwipe.findViewsWithText(found, "加载失败，点击重试", View.FIND_VIEWS_WITH_TEXT);
        // The tap target is the container of the error text, not the text view itself.
        click((View) found.get(0).getParent());
        waitUntil(() -> texts(activity.baseRecyclerview).contains("沙发"));

        String gone = TestServer.signIn("gone-author@example.com").token.token;
        postId = TestServer.publishPost(gone, "要删的文章");
        // Clearing the author's account takes the post with it, so opening the post afterwards is
        // refused.
        call("/data/api.auth.user/clearAccount", gone);
        // Signing in as the author changed the current account, so the reader is restored before
        // launching.
        TestServer.signIn("post-reader@example.com");
        launch();
        waitUntil(() -> "文章不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
