package com.renrevik.app.diary;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renrevik.app.diary.bean.LoginInfoBean;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import app.dialog.UserApi;
import app.util.AppPrefs;
import stubserver.DiaryServer;

/**
 * The replacement server, started once in this JVM, which the app reaches through the
 * "diary.server" setting; and the waits a test needs while the app talks to it.
 */
public final class TestServer {

    private static DiaryServer server;

    private TestServer() {
    }

    public static synchronized DiaryServer get() {
        if (server == null) {
            server = DiaryServer.start(0);
        }
        System.setProperty("diary.server", server.baseUrl());
        return server;
    }

    /** Calls an endpoint as a client would and returns the envelope. */
    public static JSONObject call(String path, String token, Object... keysAndValues) {
        JSONObject body = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(get().baseUrl() + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            if (token != null) {
                connection.setRequestProperty("Api-Token", token);
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                in.transferTo(bytes);
                return JSON.parseObject(bytes.toString(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Registers the account on the server (or signs in, if it exists) and keeps the login as the
     * app's own login does; also marks the agreement as accepted.
     */
    public static LoginInfoBean signIn(String email) {
        JSONObject reply = call("/data/api.login/emailRegister", null,
                "email", email, "password", "secret1", "rePassword", "secret1");
        if (reply.getIntValue("code") != 1) {
            reply = call("/data/api.login/emailIn", null, "email", email, "password", "secret1");
        }
        LoginInfoBean user = reply.getObject("data", LoginInfoBean.class);
        UserApi.saveLoginInfo(RuntimeEnvironment.getApplication(), user);
        AppPrefs.saveBoolean(RuntimeEnvironment.getApplication(), AppPrefs.pres_is_first_used, false);
        return user;
    }

    /** Runs the main looper until the condition holds, while replies arrive on other threads. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next activity the app starts, once it has started one. */
    public static Intent nextStartedActivity() {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Writes a diary (with the picture URLs) as the token's user and publishes it under the title; returns its id. */
    public static String publishPost(String token, String title, String... pics) {
        call("/data/api.auth.user/saveArticle", token, "article_content", "<p>" + title + "</p>",
                "article_raw_content", title, "article_pic_url", String.join(",", pics), "article_id", 0, "book_id", 1);
        String id = call("/data/api.auth.user/getArticles", token, "book_id", "1", "page_no", 1, "page_num", 1)
                .getJSONObject("data").getJSONArray("list").getJSONObject(0).getString("id");
        call("/data/api.auth.user/publishArticle", token, "main_sentence", title, "article_id", id, "article_type", "0");
        return id;
    }

    /** Taps a view and runs what the tap posted (ButterKnife's click guard is re-enabled through the looper). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the visible text views under a view, one a line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                out.append(((TextView) view).getText()).append('\n');
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
