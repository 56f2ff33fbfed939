package com.renrevik.app.diary;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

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

    /**
     * Buys a year of VIP on the server (order, payment, the Alipay stand-in paid by its test hook)
     * and signs in again, as the VIP center's refresh after payment keeps the login.
     */
    public static LoginInfoBean buyVip(String email) {
        String token = signIn(email).token.token;
        String orderNo = call("/data/api.auth.order/add", token, "items", "VIP-YEAR@365d@1")
                .getJSONObject("data").getString("order_no");
        String order = call("/data/api.auth.order/payment", token, "order_no", orderNo, "payment_code", "alipay")
                .getJSONObject("data").getJSONObject("param").getString("result");
        com.alipay.sdk.app.PayTask.setNextPaymentSucceeds();
        new com.alipay.sdk.app.PayTask(null).payV2(order, false);
        return signIn(email);
    }
}
