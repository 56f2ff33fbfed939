/*
 * Exercises the login screen's two forms, its third-party sign-in buttons and its close button
 * against a test server, and checks the token and user data the app keeps afterwards. Accounts are
 * created directly through the server's register endpoint, then the forms are filled and their
 * buttons clicked. Each action is followed by idling the main looper, so posted work and toasts
 * are done before the assertions. Refusal messages are not written into the tests: the server is
 * asked the same question and its info text is expected in the toast.
 */
package com.renrevik.app.diary.view;

import static com.renrevik.app.diary.TestServer.call;
import static com.renrevik.app.diary.TestServer.nextStartedActivity;
import static com.renrevik.app.diary.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.renrevik.app.diary.DiaryApplication;
import com.renrevik.app.diary.MainActivity;
import com.renrevik.app.diary.R;
import com.renrevik.app.diary.AppTestCase;
import com.renrevik.app.diary.TestServer;
import com.renrevik.app.diary.view.fragment.LoginFragment;
import com.renrevik.app.diary.view.fragment.RegFragment;
import com.umeng.socialize.UMShareAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.Map;

import app.callback2.ResultErrorCallback;
import app.dialog.UserApi;
import app.util.ActivityStack;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AppTestCase {

    private static LoginActivity launch() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class,
                LoginActivity.getStartIntent(RuntimeEnvironment.getApplication())).setup().get();
        // Idling after setup lets work posted during startup run before a test touches the forms.
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(int id) {
        // Expected messages are resolved from the app's string resources, not written as literals.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static JSONObject register(String email) {
        // A null token calls the register endpoint without a session. The password and its repeat
        // match, so the account can later sign in with secret1.
        return call("/data/api.login/emailRegister", null, "email", email, "password", "secret1", "rePassword", "secret1");
    }

    private static void login(LoginFragment form, String email, String password) {
        form.etLoginUsername.setText(email);
        form.etLoginPassword.setText(password);
        // performClick runs the button's listener at once, and the idle afterwards drains anything
        // it posted.
        form.btnLogin.performClick();
        idle();
    }

    private static void fillRegister(RegFragment form, String email, String password, String again, boolean agree) {
        form.etRegUsername.setText(email);
        form.etRegPassword.setText(password);
        form.etRegRePassword.setText(again);
        // With agree false, the form shows the notice toast rather than a field error.
        form.cbAgree.setChecked(agree);
        form.btnRegister.performClick();
        idle();
    }

    private static void assertSignedInAs(String email) {
        // Takes the next started activity, then asks the server which email the app's stored token
        // belongs to, so the stored token is proven to be the new account's.
        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        String token = DiaryApplication.getInstance().getAccessToke();
        assertEquals(email, call("/data/api.auth.user/getUserInfo", token).getJSONObject("data").getString("email"));
    }

    /** L3: a right email and password sign in through emailIn and open the home screen. */
    @Test
    public void emailLoginSignsInAndOpensHome() {
        register("l3@example.com");
        LoginActivity activity = launch();
        login(activity.loginFragment, "l3@example.com", "secret1");
        assertSignedInAs("l3@example.com");
        assertEquals(text(R.string.txt_login_success), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    /** L3: malformed or empty fields show their errors and send nothing; a wrong password shows the server's message. */
    @Test
    public void emailLoginChecksAndWrongPassword() {
        register("l3b@example.com");
        LoginFragment form = launch().loginFragment;
        // A malformed email and a five-character password each set their own field's error.
        login(form, "not-an-email", "12345");
        assertEquals(text(R.string.enter_email), form.etLoginUsername.errorText.getText().toString());
        assertEquals(text(R.string.txt_enter_at_six_letters), form.etLoginPassword.errorText.getText().toString());
        // Empty fields set the empty-password error. No toast appears, because nothing reached the
        // server.
        login(form, "", "");
        assertEquals(text(R.string.txt_enter_a_psw), form.etLoginPassword.errorText.getText().toString());
        assertNull(ShadowToast.getLatestToast());

        login(form, "l3b@example.com", "wrong12");
        // The same wrong login is sent to the server to get the exact refusal text the toast must
        // show.
        String refusal = call("/data/api.login/emailIn", null, "email", "l3b@example.com", "password", "wrong12").getString("info");
        waitUntil(() -> refusal.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.getActivity().isFinishing());
        assertEquals("", DiaryApplication.getInstance().getAccessToke());
    }

    /** L5: a filled-in register form creates the account through emailRegister and signs in. */
    @Test
    public void registerCreatesAccountAndSignsIn() {
        LoginActivity activity = launch();
        fillRegister(activity.regFragment, "l5@example.com", "secret5", "secret5", true);
        assertSignedInAs("l5@example.com");
        assertEquals(1, call("/data/api.login/emailIn", null, "email", "l5@example.com", "password", "secret5").getIntValue("code"));
        assertTrue(activity.isFinishing());
    }

    /** L5: each check shows its error and sends nothing; an email already taken shows the server's message. */
    @Test
    public void registerChecksAndTakenEmail() {
        register("taken@example.com");
        RegFragment form = launch().regFragment;
        // Every check fails at once: a bad email, a five-character password, a repeat that
        // differs, and the agreement left unticked.
        fillRegister(form, "bad-email", "12345", "54321", false);
        assertEquals(text(R.string.enter_email), form.etRegUsername.errorText.getText().toString());
        assertEquals(text(R.string.txt_password_error_tips), form.tvPWDError.getText().toString());
        assertEquals(text(R.string.txt_re_pwd_error), form.tvRePWDError.getText().toString());
        assertEquals(text(R.string.txt_notice_tips), ShadowToast.getTextOfLatestToast());

        fillRegister(form, "taken@example.com", "secret1", "secret1", true);
        // Registering the taken email again returns the server's refusal text, which the form's
        // toast must match.
        String refusal = register("taken@example.com").getString("info");
        waitUntil(() -> refusal.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.getActivity().isFinishing());
    }

    /** L6: the box shows and hides the password; typing hides that field's error. */
    @Test
    public void showPasswordBoxTogglesAndTypingHidesError() {
        RegFragment form = launch().regFragment;
        form.cbShowPwd.performClick();
        // Each click switches the field between the visible-password and hidden-password
        // variations of text input.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, form.etRegPassword.getInputType());
        form.cbShowPwd.performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, form.etRegPassword.getInputType());

        // A three-character password makes the error visible. Typing a new value then hides it
        // without another submit.
        fillRegister(form, "l6@example.com", "123", "123", true);
        assertEquals(View.VISIBLE, form.tvPWDError.getVisibility());
        form.etRegPassword.setText("1234567");
        assertEquals(View.GONE, form.tvPWDError.getVisibility());
    }

    /** L7: the 《隐私政策》 link at the end of the agreement line opens the privacy text. */
    @Test
    public void agreementLinkOpensPrivacyText() {
        // The privacy text the link opens comes from the app config, so the config is fetched and
        // awaited first. Both callbacks are empty because only the stored config matters here.
        new UserApi(RuntimeEnvironment.getApplication()).fetchAppConfig(new ResultErrorCallback() {
            public void onSuccess(Serializable result) { }
            public void onError(String message) { }
        });
        waitUntil(() -> DiaryApplication.getInstance().getAppConfig() != null);
        RegFragment form = launch().regFragment;
        Spanned agree = (Spanned) form.tvAgree.getText();
        // The first clickable span in the agreement text is clicked directly, since there is no
        // touch position to tap.
        agree.getSpans(0, agree.length(), ClickableSpan.class)[0].onClick(form.tvAgree);
        Intent web = nextStartedActivity();
        assertEquals(MWebViewActivity.class.getName(), web.getComponent().getClassName());
        // The web screen must receive exactly the privacyContent that the server's appConfig
        // returns.
        assertEquals(call("/data/api.data/appConfig", null).getJSONObject("data").getString("privacyContent"),
                web.getStringExtra(MWebViewActivity.WEB_CONTENT));
    }

    /** L1: a cancelled sign-in does nothing; a QQ account signs in through thirdPartIn. */
    @Test
    public void thirdPartyLoginSignsInWithPlatformAccount() {
        LoginActivity activity = launch();
        // No platform account has been queued yet, so this sign-in starts no screen.
        activity.ivWechat.performClick();
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Queues the account the next platform sign-in returns. Its name and icon URL must end up
        // as the user's nickname and head image on the server.
        UMShareAPI.setNextAccount(Map.of("uid", "qq-l1", "accessToken", "at", "name", "QQ用户", "iconurl", "http://img/q.png"));
        activity.ivQq.performClick();
        idle();
        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        JSONObject user = call("/data/api.auth.user/getUserInfo", DiaryApplication.getInstance().getAccessToke()).getJSONObject("data");
        assertEquals("QQ用户", user.getString("nickname"));
        assertEquals("http://img/q.png", user.getString("headimg"));
        assertTrue(activity.isFinishing());
    }

    /** L2: closing the login screen closes every screen of the app. */
    @Test
    public void closeExitsApp() {
        // Another screen is opened first, so closing must finish screens other than the login
        // screen and leave the activity stack empty.
        MWebViewActivity below = Robolectric.buildActivity(MWebViewActivity.class,
                MWebViewActivity.getStartIntent(RuntimeEnvironment.getApplication(), "", "")).setup().get();
        LoginActivity activity = launch();
        activity.ivClosed.performClick();
        idle();
        assertTrue(activity.isFinishing());
        assertTrue(below.isFinishing());
        assertTrue(ActivityStack.getActivityStack().isEmpty());
    }

    /** A3: what login saves is what the token, expiry, VIP and logged-in readers read. */
    @Test
    public void loginStateIsWhatTheReadersRead() {
        // Registration returns a token directly, and that token buys the first item of the first
        // goods entry before any login. Order items are written as goods_code@goods_spec@1.
        String token = register("a3@example.com").getJSONObject("data").getJSONObject("token").getString("token");
        JSONObject plan = call("/data/api.goods/getGoods", null).getJSONObject("data").getJSONArray("list")
                .getJSONObject(0).getJSONArray("items").getJSONObject(0);
        String orderNo = call("/data/api.auth.order/add", token, "items",
                plan.getString("goods_code") + "@" + plan.getString("goods_spec") + "@1").getJSONObject("data").getString("order_no");
        // The payment stub is set to succeed, so the account holds a paid plan by the time it logs
        // in.
        PayTask.setNextPaymentSucceeds();
        new PayTask(null).payV2(call("/data/api.auth.order/payment", token, "order_no", orderNo, "payment_code", "")
                .getJSONObject("data").getJSONObject("param").getString("result"), true);

        LoginActivity activity = launch();
        DiaryApplication app = DiaryApplication.getInstance();
        // Before login, the readers report not logged in and an expired token. After login, all
        // three readers change, and the VIP reader reports the paid plan.
        assertFalse(activity.isLogin());
        assertTrue(app.isTokenOver());
        login(activity.loginFragment, "a3@example.com", "secret1");
        assertSignedInAs("a3@example.com");
        assertTrue(activity.isLogin());
        assertFalse(app.isTokenOver());
        assertTrue(app.isVIP());
    }
}
