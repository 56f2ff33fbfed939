package com.renrevik.app.diary.view;

import static com.renrevik.app.diary.TestServer.call;
import static com.renrevik.app.diary.TestServer.click;
import static com.renrevik.app.diary.TestServer.texts;
import static com.renrevik.app.diary.TestServer.waitUntil;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.renrevik.app.diary.R;
import com.renrevik.app.diary.AppTestCase;
import com.renrevik.app.diary.TestServer;
import com.renrevik.app.diary.view.fragment.CommentFragment;
import com.renrevik.app.diary.view.fragment.MessageFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest extends AppTestCase {

    private String me;

    /** A guest leaves eleven comments on the signed-in user's post, each one a notice for the user. */
    @Before
    public void setUp() {
        String postId = TestServer.publishPost(TestServer.signIn("msg-owner@example.com").token.token, "我的文章");
        String guest = TestServer.signIn("msg-guest@example.com").token.token;
        for (int i = 1; i <= 11; i++) {
            call("/data/api.auth.user/commentArticle", guest, "article_id", postId, "comment_content", "留言" + i, "reply_id", "");
        }
        me = TestServer.signIn("msg-owner@example.com").token.token;
    }

    /** Opens the screen as the home screen does, with the reveal centre. */
    private static MessageActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)
                .putExtra("EXTRA_CIRCULAR_REVEAL_X", 100).putExtra("EXTRA_CIRCULAR_REVEAL_Y", 100);
        return Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
    }

    /**
     * Opens the screen, finds the page of the given type and waits for its first rows to show the
     * text; then scrolls to the end and waits for the next page of the endpoint's list.
     */
    private void readsPaged(String endpoint, Class<? extends Fragment> type, String shown) {
        int total = call("/data/api.auth.user/" + endpoint, me, "page_no", 1, "page_num", 10)
                .getJSONObject("data").getJSONObject("pagination").getIntValue("total");
        assertTrue(total > 10);
        RecyclerView list = null;
        for (Fragment fragment : open().getSupportFragmentManager().getFragments()) {
            list = type.isInstance(fragment) ? fragment.getView().findViewById(R.id.base_recyclerview) : list;
        }
        RecyclerView rows = list;
        waitUntil(() -> rows.getAdapter().getItemCount() == 10 + 1 && texts(rows).contains(shown));
        rows.smoothScrollToPosition(10);
        waitUntil(() -> rows.getAdapter().getItemCount() == Math.min(total, 20) + 1);
    }

    /** MS1: the notices of comments on my post, newest first, ten a page. */
    @Test
    public void readsNotificationsPaged() {
        readsPaged("getNotification", MessageFragment.class, "msg-guest 评论了你的文章《我的文章》：留言11");
    }

    /** MS2: the comments others left on my posts, newest first, ten a page. */
    @Test
    public void readsCommentsOnMyPostsPaged() {
        readsPaged("userComments", CommentFragment.class, "留言11");
    }

    /** MS3: the close button plays the reveal backwards and finishes the screen. */
    @Test
    public void closeFinishes() {
        MessageActivity activity = open();
        click(activity.ivClose);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(activity.isFinishing());
    }
}
