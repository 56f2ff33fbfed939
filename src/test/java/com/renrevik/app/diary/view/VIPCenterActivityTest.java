/*
 * Robolectric tests cover the VIP purchase screen against the test server. open() builds the
 * activity from its start intent and waits until the plans have arrived in products. Tests then
 * read the three plan cards, buy through the stubbed PayTask, follow the agreement link in the
 * tips text, or close the screen. The purchase test watches the TaskExecutor pool to know when a
 * payment attempt has ended. It checks the result on the server, in DiaryApplication and on the
 * account screen.
 */
package com.renrevik.app.diary.view;

import static com.renrevik.app.diary.TestServer.call;
import static com.renrevik.app.diary.TestServer.click;
import static com.renrevik.app.diary.TestServer.nextStartedActivity;
import static com.renrevik.app.diary.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.renrevik.app.diary.DiaryApplication;
import com.renrevik.app.diary.AppTestCase;
import com.renrevik.app.diary.TestServer;
import com.renrevik.app.diary.bean.LoginInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Instant;
import java.time.ZoneId;
import java.util.concurrent.ThreadPoolExecutor;

import app.util.TaskExecutor;

@RunWith(RobolectricTestRunner.class)
public class VIPCenterActivityTest extends AppTestCase {

    /** As Mine, Profile and the VIP prompts start it; waits for the plans. */
    private static VIPCenterActivity open() {
        VIPCenterActivity vip = Robolectric.buildActivity(VIPCenterActivity.class,
                VIPCenterActivity.getStartIntent(RuntimeEnvironment.getApplication())).setup().get();
        // products stays null until the plans come back from the server, so the card texts are
        // read only after this.
        waitUntil(() -> vip.products != null);
        return vip;
    }

    /** VIP1: the three plans from getGoods, first plan in the "_3" card, last in the "_1" card. */
    @Test
    public void vip1ShowsThreePlans() {
        VIPCenterActivity vip = open();
        // The first plan fills the widgets ending in 3 and the last plan fills those ending in 1.
        assertEquals("永久会员", vip.tvTime3.getText().toString());
        assertEquals("¥98", vip.tvTotalPrice3.getText().toString());
        assertEquals("¥198", vip.tvLinePrice3.getText().toString());
        assertEquals("年度会员", vip.tvTime2.getText().toString());
        assertEquals("半年会员", vip.tvTime1.getText().toString());
        assertEquals("每天仅需0.14元", vip.tvPricePerDay1.getText().toString());
    }

    /** VIP2: an unpaid order changes nothing; a paid one makes the user VIP for the plan's days. */
    @Test
    public void vip2BuysYearPlan() {
        LoginInfoBean user = TestServer.signIn("vip2@example.com");
        VIPCenterActivity vip = open();
        // Payment work runs on this pool. Recording the completed count before the tap lets the
        // wait tell when this attempt, and not an earlier task, has ended.
        ThreadPoolExecutor payments = (ThreadPoolExecutor) TaskExecutor.getInstance().executor;
        long paid = payments.getCompletedTaskCount();
        click(vip.llAYear);
        // The attempt is done once a new task has completed and the pool has nothing active or
        // queued. Idling the main looper then runs the results it posted.
        waitUntil(() -> payments.getCompletedTaskCount() > paid && payments.getActiveCount() == 0 && payments.getQueue().isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(vip.isFinishing());
        // The first attempt is unpaid, so is_vip stays 0 on the server and the app still reports
        // no VIP.
        assertEquals(0, call("/data/api.auth.user/getUserInfo", user.token.token).getJSONObject("data").getIntValue("is_vip"));
        assertFalse(DiaryApplication.getInstance().isVIP());

        // The next PayTask payment succeeds, so the second tap completes the purchase and closes
        // the screen.
        PayTask.setNextPaymentSucceeds();
        click(vip.llAYear);
        waitUntil(vip::isFinishing);
        assertEquals("success", ShadowToast.getTextOfLatestToast());
        JSONObject info = call("/data/api.auth.user/getUserInfo", user.token.token).getJSONObject("data");
        assertEquals(1, info.getIntValue("is_vip"));
        // Whole days left, by integer division: an end time of now plus 365 days, minus the few
        // seconds the test took, gives 364. That is why both 364 and 365 pass.
        long days = (info.getLongValue("vip_end_time") - System.currentTimeMillis() / 1000) / 86400;
        assertTrue(days >= 364 && days <= 365);
        assertTrue(DiaryApplication.getInstance().isVIP());

        // ME1's VIP part: the account screen now shows the badge, the end date and "renew".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineActivity.class);
        // The account screen is opened directly and read once its login info has loaded.
        MineActivity mine = Robolectric.buildActivity(MineActivity.class, intent).setup().get();
        waitUntil(() -> mine.loginInfo != null);
        assertEquals(View.VISIBLE, mine.ivVIPSign.getVisibility());
        assertEquals("续费", mine.tvBuyNow.getText().toString());
        // The end date is the VIP end second turned into a local date in the system time zone.
        String end = Instant.ofEpochSecond(info.getLongValue("vip_end_time")).atZone(ZoneId.systemDefault()).toLocalDate().toString();
        assertEquals("(到期时间：" + end + ")", mine.tvEndTime.getText().toString());
        assertEquals(View.VISIBLE, mine.tvEndTime.getVisibility());
    }

    /** VIP3: the agreement link opens the service text. */
    @Test
    public void vip3OpensAgreement() {
        // Loads the app config first, so serviceContent is there for the link to pass on.
        TestServer.loadAppConfig();
        VIPCenterActivity vip = open();
        Spanned tips = (Spanned) vip.tvVIPTips.getText();
        // The first clickable span in the tips text is the agreement link. It is clicked by
        // calling the span directly.
        tips.getSpans(0, tips.length(), ClickableSpan.class)[0].onClick(vip.tvVIPTips);
        Intent web = nextStartedActivity();
        assertEquals(MWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(DiaryApplication.getInstance().getAppConfig().serviceContent,
                web.getStringExtra(MWebViewActivity.WEB_CONTENT));
    }

    /** VIP4: close. */
    @Test
    public void vip4Closes() {
        VIPCenterActivity vip = open();
        click(vip.ivClose);
        assertTrue(vip.isFinishing());
    }
}
