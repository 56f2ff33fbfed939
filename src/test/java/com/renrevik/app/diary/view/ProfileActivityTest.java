/*
 * Robolectric tests of ProfileActivity against the test server. Each test signs in its own account
 * and opens the screen with getStartIntent. It then changes a field through the dialog that its
 * row shows and reads the server copy through getUserInfo to confirm the write. Updates finish
 * asynchronously, so the tests wait with waitUntil before comparing. Dialogs are reached through
 * ShadowDialog.getLatestDialog right after the tap that shows them.
 */
package com.renrevik.app.diary.view;

import static com.renrevik.app.diary.TestServer.call;
import static com.renrevik.app.diary.TestServer.click;
import static com.renrevik.app.diary.TestServer.nextStartedActivity;
import static com.renrevik.app.diary.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.renrevik.app.diary.DiaryApplication;
import com.renrevik.app.diary.R;
import com.renrevik.app.diary.AppTestCase;
import com.renrevik.app.diary.TestServer;
import com.renrevik.app.diary.bean.LoginInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest extends AppTestCase {

    /** As MineActivity's rl_user_info starts it. */
    private static ProfileActivity open() {
        // setup() carries the activity through create, start and resume, so the views already hold
        // the signed-in user's data.
        return Robolectric.buildActivity(ProfileActivity.class,
                ProfileActivity.getStartIntent(RuntimeEnvironment.getApplication())).setup().get();
    }

    private static JSONObject serverUser(LoginInfoBean user) {
        return call("/data/api.auth.user/getUserInfo", user.token.token).getJSONObject("data");
    }

    /** PR1: the stored nickname and gender show. */
    @Test
    public void pr1ShowsNicknameAndGender() {
        LoginInfoBean user = TestServer.signIn("profile1@example.com");
        // The gender is set on the server directly, and signing in again makes the stored login
        // carry gender G before the screen opens.
        call("/data/api.auth.user/updateUserInfo", user.token.token, "type", "gender", "gender", "G");
        TestServer.signIn("profile1@example.com");
        ProfileActivity profile = open();
        assertEquals("profile1", profile.tvNickname.getText().toString());
        // Gender code G must appear as the label asserted here.
        assertEquals("女", profile.tvGender.getText().toString());
    }

    /** PR2: edit the nickname; an empty one is refused. */
    @Test
    public void pr2EditsNickname() {
        LoginInfoBean user = TestServer.signIn("profile2@example.com");
        ProfileActivity profile = open();
        click(profile.rlNickname);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_author)).setText("  ");
        click(dialog.findViewById(R.id.tv_confirm));
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.et_author)).setText(" 小明 ");
        click(dialog.findViewById(R.id.tv_confirm));
        waitUntil(() -> profile.tvNickname.getText().toString().equals("小明"));
        assertEquals("小明", serverUser(user).getString("nickname"));
    }

    /** PR3: edit the gender. */
    @Test
    public void pr3EditsGender() {
        LoginInfoBean user = TestServer.signIn("profile3@example.com");
        ProfileActivity profile = open();
        // A fresh account starts with the default gender label.
        assertEquals("保密", profile.tvGender.getText().toString());
        click(profile.rlGender);
        // Choosing rl_boy updates the label and stores B in base_sex.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.rl_boy));
        waitUntil(() -> profile.tvGender.getText().toString().equals("男"));
        assertEquals("B", serverUser(user).getString("base_sex"));
    }

    /** PR4: delete the account after confirming, then the login screen. */
    @Test
    public void pr4DeletesAccountAfterConfirming() {
        LoginInfoBean user = TestServer.signIn("profile4@example.com");
        ProfileActivity profile = open();
        click(profile.rlClearAccount);
        // Cancel keeps the account: the server still returns its nickname.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
        assertEquals("profile4", serverUser(user).getString("nickname"));

        click(profile.rlClearAccount);
        // Confirm opens login, finishes the screen and clears the token. The login API answering
        // that the account is missing with the password secret1 proves the deletion on the server.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertEquals(LoginActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertTrue(profile.isFinishing());
        assertEquals("", DiaryApplication.getInstance().getAccessToke());
        assertEquals("账号不存在", call("/data/api.login/emailIn", null,
                "email", "profile4@example.com", "password", "secret1").getString("info"));
    }

    /** PR5: VIP opens the plans; PR6: close. */
    @Test
    public void pr5OpensVipAndPr6Closes() {
        TestServer.signIn("profile5@example.com");
        ProfileActivity profile = open();
        // The VIP row must start VIPCenterActivity, and close must finish the screen.
        click(profile.rlOrderVip);
        assertEquals(VIPCenterActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        click(profile.ivClose);
        assertTrue(profile.isFinishing());
    }
}
