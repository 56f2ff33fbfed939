/*
 * Drives the feedback screen under Robolectric against the test server. One test walks the send
 * button through its two refusals and a successful send, checking the toast each time and the
 * feedback record the server stores; the other closes the screen. open() builds the activity from
 * its own start intent, and TestServer.signIn runs first so that the send carries a user id.
 */
package com.renrevik.app.diary.view;

import static com.renrevik.app.diary.TestServer.click;
import static com.renrevik.app.diary.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.renrevik.app.diary.AppTestCase;
import com.renrevik.app.diary.TestServer;
import com.renrevik.app.diary.bean.LoginInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContactActivityTest extends AppTestCase {

    /** As MineActivity's iv_contact starts it. */
    private static ContactActivity open() {
        return Robolectric.buildActivity(ContactActivity.class,
                ContactActivity.getStartIntent(RuntimeEnvironment.getApplication())).setup().get();
    }

    /** CT1: a reason and an email with "@" are required; then the feedback is sent and the screen closes. */
    @Test
    public void ct1SendsFeedback() {
        LoginInfoBean user = TestServer.signIn("contact1@example.com");
        ContactActivity contact = open();
        // Counted first so the test can show that the refused sends stored nothing.
        int before = TestServer.get().feedback().size();
        contact.etEmail.setText("me@example.com");
        // The content is still empty here, so this send is refused even though the email is valid.
        click(contact.rlSend);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        contact.etMainSen.setText("导出的字太小");
        contact.etEmail.setText("example.com");
        click(contact.rlSend);
        assertEquals("请输入正确的邮箱地址", ShadowToast.getTextOfLatestToast());
        assertFalse(contact.isFinishing());
        assertEquals(before, TestServer.get().feedback().size());

        // The surrounding spaces are trimmed before sending, as the stored "email" below shows.
        contact.etEmail.setText(" me@example.com ");
        // Tab 1 is selected so that the stored "type" can be checked as "1".
        contact.tabIndicator.getTabAt(1).select();
        click(contact.rlSend);
        // The screen finishes only after the send completes, so the test waits instead of checking
        // at once.
        waitUntil(contact::isFinishing);
        assertEquals("感谢反馈，我们会尽快回复你", ShadowToast.getTextOfLatestToast());
        List<JSONObject> feedback = TestServer.get().feedback();
        // The newest record is the last one in the server's list.
        JSONObject sent = feedback.get(feedback.size() - 1);
        assertEquals(user.id, sent.getIntValue("user_id"));
        assertEquals("导出的字太小", sent.getString("content"));
        assertEquals("me@example.com", sent.getString("email"));
        assertEquals("1", sent.getString("type"));
    }

    /** CT2: close. */
    @Test
    public void ct2Closes() {
        ContactActivity contact = open();
        click(contact.ivClose);
        assertTrue(contact.isFinishing());
    }
}
