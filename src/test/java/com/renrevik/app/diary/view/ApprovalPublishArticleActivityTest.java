/*
 * Checks the public post list screen against the test server: paging, leaving out posts of cleared
 * accounts, opening a post, viewing its pictures and closing. Each test signs in authors through
 * TestServer and publishes posts over HTTP, then signs in as a reader, so the app's saved login is
 * the reader's when the screen opens. open() builds the screen and waits for its first reply, and
 * topRow reads a laid-out view holder, so it is only used after that wait.
 */
package com.renrevik.app.diary.view;

import static com.renrevik.app.diary.TestServer.call;
import static com.renrevik.app.diary.TestServer.click;
import static com.renrevik.app.diary.TestServer.nextStartedActivity;
import static com.renrevik.app.diary.TestServer.texts;
import static com.renrevik.app.diary.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.renrevik.app.diary.AppTestCase;
import com.renrevik.app.diary.TestServer;
import com.renrevik.app.diary.adapter.holder.ApprovalPublisArticleItemHolder;
import com.renrevik.app.diary.bean.ApprovalPublishArticleBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;

@RunWith(RobolectricTestRunner.class)
public class ApprovalPublishArticleActivityTest extends AppTestCase {

    private static ApprovalPublishArticleActivity open() {
        ApprovalPublishArticleActivity activity = Robolectric.buildActivity(ApprovalPublishArticleActivity.class,
                ApprovalPublishArticleActivity.getStartIntent(RuntimeEnvironment.getApplication())).setup().get();
        // The count must pass one before the screen is used; with eleven fresh posts the first
        // reply gives ten rows plus one more item, the 11 asserted below.
        waitUntil(() -> activity.adapter.getItemCount() > 1);
        return activity;
    }

    /** The row of the newest post, laid out at the top. */
    private static ApprovalPublisArticleItemHolder topRow(ApprovalPublishArticleActivity activity) {
        // Position 0 is laid out once open() has returned, since the list starts at the top.
        return (ApprovalPublisArticleItemHolder) activity.baseRecyclerview.findViewHolderForAdapterPosition(0);
    }

    /** AP1: newest posts first, ten a page, the next page at the end; a cleared account's post is left out. */
    @Test
    public void browsesPostsPagedWithoutClearedAccounts() {
        String gone = TestServer.signIn("ap1-gone@example.com").token.token;
        // The post is published before the account is cleared, so the server still holds it but
        // the list must leave it out.
        TestServer.publishPost(gone, "注销者的文章");
        call("/data/api.auth.user/clearAccount", gone);
        String author = TestServer.signIn("ap1-author@example.com").token.token;
        // Eleven posts are one more than a page of ten: the first page runs from 广场文章11 down to
        // 广场文章2, and 广场文章1 only arrives with the second page.
        for (int i = 1; i <= 11; i++) {
            TestServer.publishPost(author, "广场文章" + i);
        }
        TestServer.signIn("ap1-reader@example.com");
        ApprovalPublishArticleActivity activity = open();
        assertEquals(10 + 1, activity.adapter.getItemCount());
        String top = texts(topRow(activity).itemView);
        assertTrue(top, top.contains("广场文章11") && top.contains("ap1-author"));

        // Scrolling to the last item reaches the end of the list, which makes the screen fetch the
        // next page; the wait then sees the count pass 11.
        activity.baseRecyclerview.smoothScrollToPosition(activity.adapter.getItemCount() - 1);
        waitUntil(() -> activity.adapter.getItemCount() > 11);
        String titles = "";
        for (Serializable post : activity.adapter.articles) {
            // Each title is followed by a comma, so the check for "广场文章1," cannot be met by 广场文章10
            // or 广场文章11.
            titles += ((ApprovalPublishArticleBean.DataBean.PublishArticle) post).article_sentence + ",";
        }
        assertTrue(titles, titles.contains("广场文章1,"));
        assertFalse(titles, titles.contains("注销者的文章"));
    }

    /** AP2: tapping a post opens it on the post screen. */
    @Test
    public void opensPost() {
        String id = TestServer.publishPost(TestServer.signIn("ap2-author@example.com").token.token, "点开看看");
        TestServer.signIn("ap2-reader@example.com");
        click(topRow(open()).itemView);
        Intent intent = nextStartedActivity();
        // The id read back from the server's list must reach the post screen under ARTICLE_ID, and
        // building that screen from the same intent must show the post's text.
        assertEquals(id, intent.getStringExtra(ShowPublishArticleActivity.ARTICLE_ID));
        ShowPublishArticleActivity post = Robolectric.buildActivity(ShowPublishArticleActivity.class, intent).setup().get();
        waitUntil(() -> texts(post.baseRecyclerview).contains("点开看看"));
    }

    /** AP3: tapping a thumbnail opens the picture viewer on that picture. */
    @Test
    public void viewsPictures() {
        String base = TestServer.get().baseUrl() + "/pages/";
        // Both URLs point at the test server's /pages/ path; publishPost joins them with a comma
        // into article_pic_url, which the row turns into two thumbnails.
        TestServer.publishPost(TestServer.signIn("ap3-author@example.com").token.token, "有图", base + "photo1.png", base + "photo2.png");
        TestServer.signIn("ap3-reader@example.com");
        ApprovalPublisArticleItemHolder row = topRow(open());
        assertEquals(2, row.recyclerView.getAdapter().getItemCount());
        // Position 1 is the second thumbnail, so the viewer must open on photo2.png rather than on
        // the first picture.
        click(row.recyclerView.findViewHolderForAdapterPosition(1).itemView);
        ImageDetailActivity viewer = Robolectric.buildActivity(ImageDetailActivity.class, nextStartedActivity()).setup().get();
        // The pager's current index picks the item whose title holds the picture's URL.
        assertEquals(base + "photo2.png", viewer.adapter.items.get(viewer.detailPicturePager.getCurrentItem()).getTitle());
    }

    /** AP4: the close button finishes the screen. */
    @Test
    public void closeFinishes() {
        TestServer.signIn("ap4-reader@example.com");
        ApprovalPublishArticleActivity activity = open();
        click(activity.ivClose);
        assertTrue(activity.isFinishing());
    }
}
