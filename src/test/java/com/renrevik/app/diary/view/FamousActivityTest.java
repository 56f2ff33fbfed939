/*
 * Drives the quotes screen under Robolectric against a test server. Each test signs a user in,
 * seeds quotes through the addFamous endpoint, opens the screen, then checks both the visible rows
 * and what the server's list endpoints return. The helpers pick a tab by its fragment's mode, find
 * a row's holder once its text is on screen, and look a quote up in an endpoint's first hundred
 * items. The controller field keeps the screen that open built so tearDown can destroy it after
 * each test.
 */
package com.renrevik.app.diary.view;

import static com.renrevik.app.diary.TestServer.call;
import static com.renrevik.app.diary.TestServer.click;
import static com.renrevik.app.diary.TestServer.texts;
import static com.renrevik.app.diary.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.renrevik.app.diary.R;
import com.renrevik.app.diary.AppTestCase;
import com.renrevik.app.diary.TestServer;
import com.renrevik.app.diary.adapter.holder.FamousHolder;
import com.renrevik.app.diary.bean.FamousItemBean;
import com.renrevik.app.diary.view.fragment.FamousFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FamousActivityTest extends AppTestCase {

    /**
     * Set only by open. It stays null in a test that never opens the screen, which is why tearDown
     * checks it before destroying.
     */
    private ActivityController<FamousActivity> controller;

    /** The fragments stay registered on the event bus until their screen is destroyed. */
    @After
    public void tearDown() {
        if (controller != null) {
            // Destroying runs the screen's teardown, so fragments from one test are no longer
            // registered when the next test seeds its data.
            controller.destroy();
        }
    }

    /** Opens the screen as the Mine screen does. */
    private FamousActivity open() {
        // setup runs create, start and resume, so the pager and its fragments exist when this
        // returns. The intent is the one the screen's own getStartIntent builds.
        controller = Robolectric.buildActivity(FamousActivity.class, FamousActivity.getStartIntent(RuntimeEnvironment.getApplication())).setup();
        return controller.get();
    }

    /** Selects the tab of the mode: 0 my quotes, 1 public quotes. */
    private static FamousFragment tab(FamousActivity activity, int mode) {
        activity.viewPager.setCurrentItem(mode);
        // The pager is moved first so the chosen tab is the current page. Fragments are then
        // matched by their mode field rather than by their order in the manager, and each one is
        // cast to FamousFragment.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (((FamousFragment) fragment).mode == mode) {
                return (FamousFragment) fragment;
            }
        }
        // Reached when no attached fragment has that mode.
        throw new AssertionError("no tab " + mode);
    }

    /** The row of the quote, once the tab shows it. */
    private static FamousHolder row(FamousFragment tab, String content) {
        // Rows come from the server asynchronously, so this waits for the text before searching.
        // The index found in the adapter's items is the row's adapter position. The holder is null
        // if that position has no laid-out view.
        waitUntil(() -> texts(tab.getView()).contains(content));
        for (int i = 0; i < tab.adapter.items.size(); i++) {
            // An exact match on content, so with duplicates the earliest position wins.
            if (content.equals(((FamousItemBean) tab.adapter.items.get(i)).content)) {
                return (FamousHolder) tab.baseRecyclerview.findViewHolderForAdapterPosition(i);
            }
        }
        throw new AssertionError("no row " + content);
    }

    /** The quote of that content in the endpoint's first 100 items, or null. */
    private static JSONObject server(String endpoint, String token, String content) {
        // Asks for page 1 with a page size of 100 in one call. A quote beyond the hundredth item
        // is reported as null, the same as one that does not exist.
        for (Object item : call("/data/api.auth.user/" + endpoint, token, "page_no", 1, "page_num", 100)
                .getJSONObject("data").getJSONArray("list")) {
            if (content.equals(((JSONObject) item).getString("content"))) {
                return (JSONObject) item;
            }
        }
        return null;
    }

    private static void addQuote(String token, String content, int share) {
        // The author is always empty here. share fills the type field: these tests pass 0 for a
        // private quote and 1 for a shared one.
        call("/data/api.auth.user/addFamous", token, "content", content, "author", "", "type", share);
    }

    private static void confirm() {
        // Uses the most recently shown dialog, so it must follow the action that opened that
        // dialog.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
    }

    /** Shows ten rows and a footer, then scrolls to the end and waits for the rows of the next page. */
    private static void pageThrough(FamousFragment tab, int rows) {
        // The adapter counts a footer as well, so one full page is 10 rows plus 1. Scrolling to
        // position 10, the footer, loads the next page. With rows 11 the count must then reach 12.
        waitUntil(() -> tab.adapter.getItemCount() == 10 + 1);
        tab.baseRecyclerview.smoothScrollToPosition(10);
        waitUntil(() -> tab.adapter.getItemCount() == rows + 1);
    }
    /** F1: my quotes, newest first, ten a page. */
    @Test
    public void listsMyQuotesPaged() {
        // Eleven quotes make one full page of ten and a second page of one.
        String me = TestServer.signIn("famous-f1@example.com").token.token;
        for (int i = 1; i <= 11; i++) {
            addQuote(me, "我的语录" + i, 0);
        }
        FamousFragment mine = tab(open(), 0);
        // Newest first: the eleventh quote added is on the first page. After paging, index 10
        // holds the first quote added.
        row(mine, "我的语录11");
        pageThrough(mine, 11);
        assertEquals("我的语录1", ((FamousItemBean) mine.adapter.items.get(10)).content);
    }

    /** F2: the public quotes of all users, ten a page. */
    @Test
    public void listsPublicQuotesPaged() {
        String other = TestServer.signIn("famous-f2-other@example.com").token.token;
        for (int i = 1; i <= 11; i++) {
            addQuote(other, "公开语录" + i, 1);
        }
        // Other users' shared quotes are in the public list too, so the real total comes from the
        // server's pagination.
        int total = call("/data/api.auth.user/publishListFamous", other, "page_no", 1, "page_num", 10)
                .getJSONObject("data").getJSONObject("pagination").getIntValue("total");
        // The screen opens after this sign-in, so it shows the public list to a user who did not
        // add these quotes.
        TestServer.signIn("famous-f2@example.com");
        FamousFragment publicTab = tab(open(), 1);
        row(publicTab, "公开语录11");
        // Two pages show at most 20 rows. With a total of 11, the list ends at 11 rows plus the
        // footer.
        pageThrough(publicTab, Math.min(total, 20));
    }

    /** F3: the sentence is required; a shared quote with its author is added and "my quotes" shows it. */
    @Test
    public void addsQuote() {
        String me = TestServer.signIn("famous-f3@example.com").token.token;
        FamousActivity activity = open();
        click(activity.ivAdd);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming the empty dialog checks the required-sentence rule: a toast asks for the
        // sentence and the dialog stays open.
        confirm();
        assertEquals(activity.getString(R.string.txt_enter_main_str), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.et_main_sen)).setText("有志者事竟成");
        ((EditText) dialog.findViewById(R.id.et_author)).setText("范晔");
        ((CheckBox) dialog.findViewById(R.id.cb_share)).setChecked(true);
        // With the sentence, author and share box filled, confirming closes the dialog. The new
        // row is then looked for on the my-quotes tab.
        confirm();
        assertFalse(dialog.isShowing());
        FamousHolder row = row(tab(activity, 0), "有志者事竟成");
        assertEquals("范晔", row.tvAuthor.getText().toString());
        assertEquals("添加成功，已分享到广场", ShadowToast.getTextOfLatestToast());
        // Checked on the server as well: the author is stored with the quote, and the ticked share
        // box puts it in the public list.
        assertEquals("范晔", server("myFamous", me, "有志者事竟成").getString("author"));
        assertTrue(server("publishListFamous", me, "有志者事竟成") != null);
    }

    /** F4: my unshared quote goes to the public list after I confirm. */
    @Test
    public void sharesMyQuote() {
        String me = TestServer.signIn("famous-f4@example.com").token.token;
        addQuote(me, "只给自己看", 0);
        FamousHolder row = row(tab(open(), 0), "只给自己看");
        assertEquals(View.VISIBLE, row.ivShare.getVisibility());
        click(row.ivShare);
        confirm();
        waitUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server's public list carries approval 1 for the quote just shared.
        assertEquals(1, server("publishListFamous", me, "只给自己看").getIntValue("approval"));
    }

    /** F5: following a public quote adds it to my quotes; unfollowing takes it away again. */
    @Test
    public void followsAndUnfollowsQuote() {
        // The quote belongs to another user and is shared (type 1), so at first this user sees it
        // only on the public tab.
        addQuote(TestServer.signIn("famous-f5-other@example.com").token.token, "值得关注", 1);
        String me = TestServer.signIn("famous-f5@example.com").token.token;
        FamousActivity activity = open();
        FamousFragment publicTab = tab(activity, 1);
        click(row(publicTab, "值得关注").ivFocus);
        waitUntil(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        FamousHolder followed = row(tab(activity, 0), "值得关注");
        assertEquals(View.VISIBLE, followed.tvShareBy.getVisibility());
        assertTrue(server("myFamous", me, "值得关注") != null);

        // The row is looked up again on the public tab, and the same toggle tapped a second time
        // unfollows.
        click(row(tab(activity, 1), "值得关注").ivFocus);
        waitUntil(() -> "已取消关注".equals(ShadowToast.getTextOfLatestToast()));
        FamousFragment mine = tab(activity, 0);
        // Waits for the row to leave the my-quotes tab, then checks that the server dropped it
        // too.
        waitUntil(() -> !texts(mine.getView()).contains("值得关注"));
        assertEquals(null, server("myFamous", me, "值得关注"));
    }

    /** F4/F5 rules: my shared quote shows the "shared" label, not the share button, and no follow toggle in the public list. */
    @Test
    public void ownSharedQuoteOffersNeitherShareNorFollow() {
        // No later sign-in follows, so the author of the quote is the user who opens the screen.
        addQuote(TestServer.signIn("famous-own@example.com").token.token, "我分享的", 1);
        FamousActivity activity = open();
        FamousHolder mine = row(tab(activity, 0), "我分享的");
        assertEquals(View.GONE, mine.ivShare.getVisibility());
        assertEquals(View.VISIBLE, mine.tvShareBy.getVisibility());
        // INVISIBLE rather than GONE: the follow toggle keeps its space in the row but is not
        // shown for the user's own quote.
        assertEquals(View.INVISIBLE, row(tab(activity, 1), "我分享的").ivFocus.getVisibility());
    }

    /** F6: tapping a quote's text copies it. */
    @Test
    public void copiesQuote() {
        addQuote(TestServer.signIn("famous-f6@example.com").token.token, "抄下来", 0);
        FamousActivity activity = open();
        click(row(tab(activity, 0), "抄下来").tvContent);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the text back from the first item of the system clipboard's primary clip.
        assertEquals("抄下来", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.num_copied), ShadowToast.getTextOfLatestToast());
    }

    /** F7: the close button finishes the screen. */
    @Test
    public void closeFinishes() {
        TestServer.signIn("famous-f7@example.com");
        FamousActivity activity = open();
        click(activity.ivClose);
        // isFinishing is true once finish has been called, before the screen is destroyed.
        assertTrue(activity.isFinishing());
    }
}
