/*
 * Robolectric tests of MineActivity against the test server. Each test signs in its own e-mail
 * account, opens the screen through open(), and drives its views with click and with dialog
 * buttons. It then checks both the widgets and the server's copy of the user, which serverUser
 * reads back through getUserInfo. open() blocks until the activity has set loginInfo, so
 * assertions never run against an unfilled screen. Dialog buttons are looked up on
 * ShadowDialog.getLatestDialog(), so each confirm or cancel must come right after the click that
 * showed its dialog. pickAvatar chains the permission dialog, the picker result and the crop
 * activity's own result in the order the activity expects them.
 */
package com.renrevik.app.diary.view;

import static com.renrevik.app.diary.TestServer.call;
import static com.renrevik.app.diary.TestServer.click;
import static com.renrevik.app.diary.TestServer.nextStartedActivity;
import static com.renrevik.app.diary.TestServer.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.renrevik.app.diary.DiaryApplication;
import com.renrevik.app.diary.R;
import com.renrevik.app.diary.AppTestCase;
import com.renrevik.app.diary.TestServer;
import com.renrevik.app.diary.bean.LoginInfoBean;
import com.yalantis.ucrop.UCropActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.util.AppPrefs;
import app.constants.RequestCodes;
import e.h.a.a.mvp.EventMessage;

@RunWith(RobolectricTestRunner.class)
public class MineActivityTest extends AppTestCase {

    /** As MainActivity's ll_me starts it: the reveal centre as extras. */
    private static MineActivity open() {
        // Supplies the two reveal extras. The point 10,10 is not checked by any test here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineActivity.class)
                .putExtra("EXTRA_CIRCULAR_REVEAL_X", 10).putExtra("EXTRA_CIRCULAR_REVEAL_Y", 10);
        // setup() runs the activity through create, start and resume, so the views exist and the
        // account request has been issued before this returns.
        MineActivity mine = Robolectric.buildActivity(MineActivity.class, intent).setup().get();
        // The views are filled from an asynchronous server reply; returning before loginInfo is
        // set would let assertions read empty or default text.
        waitUntil(() -> mine.loginInfo != null);
        return mine;
    }

    private static JSONObject serverUser(LoginInfoBean user) {
        // Reads the user record from the server with the user's own token, bypassing the activity,
        // so tests check what was actually stored; returns the reply's data object.
        return call("/data/api.auth.user/getUserInfo", user.token.token).getJSONObject("data");
    }

    /** ME1: avatar, nickname, id, lock switch and the not-yet-VIP state come from getUserInfo. */
    @Test
    public void me1ShowsAccountFromServer() {
        // A distinct address per test keeps server state from leaking between tests; the expected
        // name mine1 is the address's local part.
        LoginInfoBean user = TestServer.signIn("mine1@example.com");
        MineActivity mine = open();
        assertEquals("ID:" + user.id, mine.tvId.getText().toString());
        assertEquals("mine1", mine.tvName.getText().toString());
        // A fresh account has no lock password and no VIP, so the switch is off and both VIP views
        // are gone.
        assertFalse(mine.switchPWD.isChecked());
        assertEquals(View.GONE, mine.ivVIPSign.getVisibility());
        assertEquals(View.GONE, mine.tvEndTime.getVisibility());
        assertEquals("立即开通", mine.tvBuyNow.getText().toString());
        assertEquals(View.VISIBLE, mine.tvLogout.getVisibility());
    }

    /** Taps the avatar, agrees to the read permission and returns the picture as the picker does. */
    private static Intent pickAvatar(MineActivity mine, File picture) {
        // The avatar tap first shows an explanation dialog; only its confirm button leads on to
        // the picker.
        click(mine.ivHead);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        ShadowActivity shadow = shadowOf(mine);
        // Pops the first launch-for-result; the assertion pins that the picker, not the crop
        // screen, is started first.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(ImageGridActivity.class.getName(), pick.getComponent().getClassName());
        ImageItem item = new ImageItem();
        item.path = picture.getPath();
        // Hands back a picker result with code 1004 and an extra_result_items list holding one
        // ImageItem whose path is the given file.
        shadow.receiveResult(pick, 1004, new Intent().putExtra("extra_result_items", new ArrayList<>(List.of(item))));
        // The result is handled through the main looper; idling lets the activity start the crop
        // before it is read below.
        shadowOf(Looper.getMainLooper()).idle();
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        // The crop screen is really built from the crop intent and its own result code and intent
        // are returned, so whether the crop succeeds depends on the input file being readable.
        UCropActivity cropped = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        shadow.receiveResult(crop, shadowOf(cropped).getResultCode(), shadowOf(cropped).getResultIntent());
        // Returning the crop intent lets callers read the outPath it named, where the cropped
        // image is written.
        return crop;
    }

    /** ME2: pick a picture, crop it, upload it and save it as the avatar; a failed crop sends nothing. */
    @Test
    public void me2ChangesAvatar() throws Exception {
        LoginInfoBean user = TestServer.signIn("mine2@example.com");
        // Granting the read permission up front means the explanation dialog's confirm goes
        // straight to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        MineActivity mine = open();
        // missing.png is never created, so the crop fails: the framing toast appears and headimg
        // on the server stays empty.
        pickAvatar(mine, new File(mine.getFilesDir(), "missing.png"));
        assertEquals("请框选头像，推荐1：1", ShadowToast.getTextOfLatestToast());
        assertEquals("", serverUser(user).getString("headimg"));

        File picture = new File(mine.getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 40 by 30 PNG gives the crop screen an image it can decode.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String cropped = pickAvatar(mine, picture).getStringExtra("outPath");
        // Upload and save run asynchronously, so the test polls the server until headimg is
        // filled.
        waitUntil(() -> !serverUser(user).getString("headimg").isEmpty());
        String url = serverUser(user).getString("headimg");
        // The saved URL must point into the test server's /files/ area.
        assertTrue(url.startsWith(TestServer.get().baseUrl() + "/files/"));
        // The activity updates its own loginInfo after the save; waiting on it checks that the
        // screen caught up with the server.
        waitUntil(() -> url.equals(mine.loginInfo.headimg));
        // The bytes served at the URL must equal the cropped output file, proving the cropped
        // image was uploaded rather than the original.
        try (InputStream served = new URL(url).openStream()) {
            assertArrayEquals(Files.readAllBytes(new File(cropped).toPath()), served.readAllBytes());
        }
    }

    /** ME3: set a lock password (checked and entered twice), then remove it after confirming. */
    @Test
    public void me3SetsAndRemovesLockPassword() {
        LoginInfoBean user = TestServer.signIn("mine3@example.com");
        MineActivity mine = open();
        // With no password set, tapping the row opens the entry dialog with a password and a
        // repeat field.
        click(mine.rlPrivatePassword);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_reg_password)).setText("12345");
        ((EditText) dialog.findViewById(R.id.et_reg_re_password)).setText("12345");
        // Both fields hold 12345, so the length check fails before the match check is reached.
        click(dialog.findViewById(R.id.tv_confirm));
        assertEquals("请输入至少6位密码", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.et_reg_password)).setText("123456");
        // The first field is now six characters against the five-character repeat: the length
        // check passes and the match check fails.
        click(dialog.findViewById(R.id.tv_confirm));
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        // Neither refusal may reach the server, so isSetSecretPwd is still the string 0.
        assertEquals("0", serverUser(user).getString("isSetSecretPwd"));

        ((EditText) dialog.findViewById(R.id.et_reg_re_password)).setText("123456");
        // With both fields equal the password is saved; validatePwd returning code 1 confirms the
        // server stores 123456.
        click(dialog.findViewById(R.id.tv_confirm));
        waitUntil(() -> mine.switchPWD.isChecked());
        assertEquals(1, call("/data/api.auth.user/validatePwd", user.token.token, "private_pwd", "123456").getIntValue("code"));
        assertTrue(AppPrefs.getBoolean(mine, AppPrefs.pres_is_set_pwd, false));

        // With a password set, the same row shows a confirmation dialog instead, and confirming
        // removes the password.
        click(mine.rlPrivatePassword);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        waitUntil(() -> !mine.switchPWD.isChecked());
        assertEquals("0", serverUser(user).getString("isSetSecretPwd"));
        // The default true is passed so the check only passes if the pref was actually written as
        // false.
        assertFalse(AppPrefs.getBoolean(mine, AppPrefs.pres_is_set_pwd, true));
    }

    /**
     * Records the code of every EventMessage posted while it is registered; the list keeps order
     * and duplicates, so a second post would also fail the assertion.
     */
    public static class Listener {
        final List<Integer> codes = new ArrayList<>();

        @Subscribe
        public void on(EventMessage message) {
            codes.add(message.getCode());
        }
    }

    /** ME4: the switch hides the example diary: the pref flips and EVENT_EXAMPLE_SWITCHED is posted. */
    @Test
    public void me4HidesExampleDiary() {
        TestServer.signIn("mine4@example.com");
        MineActivity mine = open();
        Listener listener = new Listener();
        // Registered only around the first click, so the event from the second toggle is not
        // recorded.
        EventBus.getDefault().register(listener);
        click(mine.rlHideExample);
        EventBus.getDefault().unregister(listener);
        assertTrue(mine.switchHideExample.isChecked());
        assertTrue(DiaryApplication.getInstance().isExampleHidden());
        assertEquals(List.of(RequestCodes.EVENT_EXAMPLE_SWITCHED), listener.codes);
        // Toggling again must restore the application's flag.
        click(mine.rlHideExample);
        assertFalse(DiaryApplication.getInstance().isExampleHidden());
    }

    /** A5 / ME5: log out after confirming: the login is forgotten and the login screen opens. */
    @Test
    public void me5LogsOutAfterConfirming() {
        TestServer.signIn("mine5@example.com");
        MineActivity mine = open();
        click(mine.tvLogout);
        // Cancel must keep the session: the access token is still non-empty.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
        assertTrue(DiaryApplication.getInstance().getAccessToke().length() > 0);
        click(mine.tvLogout);
        // Confirm clears the token, starts the login screen and empties the account views of this
        // activity.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertEquals(LoginActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertEquals("", DiaryApplication.getInstance().getAccessToke());
        assertEquals("", mine.tvName.getText().toString());
        assertEquals(View.GONE, mine.tvLogout.getVisibility());
    }

    /** ME6, ME8: each row opens its screen. */
    @Test
    public void me6And8OpenEachScreen() {
        TestServer.signIn("mine6@example.com");
        MineActivity mine = open();
        // rows and screens are parallel arrays: the row at index i must start the screen at index
        // i, so both must keep the same length.
        int[] rows = {R.id.tv_buy_now, R.id.rl_user_info, R.id.iv_delete, R.id.rl_alarm, R.id.iv_contact,
                R.id.rl_about_diary, R.id.rl_export_artical};
        Class<?>[] screens = {VIPCenterActivity.class, ProfileActivity.class, DeleteActivity.class,
                FamousActivity.class, ContactActivity.class, AboutActivity.class, ExportActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(mine.findViewById(rows[i]));
            // nextStartedActivity consumes each launch, so every click is checked against its own
            // start.
            assertEquals(screens[i].getName(), nextStartedActivity().getComponent().getClassName());
        }
    }

    /** ME7: rate opens the app's page in the store. */
    @Test
    public void me7OpensAppStore() {
        TestServer.signIn("mine7@example.com");
        // installAppStore returns the URI the store page is expected to use, and the started
        // intent's data must equal it.
        Uri page = TestServer.installAppStore();
        MineActivity mine = open();
        click(mine.rlRating);
        assertEquals(page, nextStartedActivity().getData());
    }

    /** ME9: close runs the reveal backwards and finishes. */
    @Test
    public void me9Closes() {
        TestServer.signIn("mine9@example.com");
        MineActivity mine = open();
        click(mine.ivClose);
        // The closing reveal runs on the main looper; 400 ms of looper time lets it end and finish
        // the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(mine.isFinishing());
    }
}
