package com.renrevik.app.diary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.imagepicker.bean.ImageItem;
import com.renrevik.app.diary.bean.LoginInfoBean;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.dialog.UserApi;
import app.http.HttpManager;
import app.util.AppPrefs;
import app.util.ServerConfig;
import okhttp3.Dispatcher;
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
        // WEATHER_URL is fixed when ServerConfig loads, so it is pointed at this server too.
        ServerConfig.WEATHER_URL = server.baseUrl() + "/weather/now";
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
     * Static state a new process starts with and an earlier test may have left: ActivityStack's
     * lists, and ButterKnife's click gate (a click closes it until a main-looper message runs,
     * which is dropped if the test that clicked ended first).
     */
    public static void freshProcess() {
        app.util.ActivityStack.getActivityStack().clear();
        app.util.ActivityStack.getFrontActivityStack().clear();
        openClickGate();
    }

    private static void openClickGate() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Clicks, then runs the main looper: ButterKnife's click listeners take one click per loop and
     * allow the next from a runnable on the main looper, which Robolectric drops when a test ends
     * (a device always runs it), so the click is allowed first.
     */
    public static void click(android.view.View view) {
        openClickGate();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fetches appConfig through the app, as the splash screen does before any other screen. */
    public static void loadAppConfig() {
        new UserApi(RuntimeEnvironment.getApplication()).fetchAppConfig(new app.callback2.ResultErrorCallback() {
            @Override
            public void onSuccess(java.io.Serializable result) {
            }

            @Override
            public void onError(String message) {
            }
        });
        waitUntil(() -> com.renrevik.app.diary.DiaryApplication.getInstance().getAppConfig() != null);
    }

    /** Installs an app store on the device; returns the page of this app that the store opens. */
    public static android.net.Uri installAppStore() {
        android.net.Uri page = android.net.Uri.parse("market://details?id=com.renrevik.app.diary");
        android.content.pm.ResolveInfo store = new android.content.pm.ResolveInfo();
        store.activityInfo = new android.content.pm.ActivityInfo();
        store.activityInfo.packageName = "store";
        store.activityInfo.name = "Store";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, page), store);
        return page;
    }

    /** Answers the picture picker that the activity opened, as the picker does, with a new JPEG. */
    public static void pickPicture(Activity activity) throws IOException {
        ShadowActivity.IntentForResult[] picker = new ShadowActivity.IntentForResult[1];
        waitUntil(() -> (picker[0] = shadowOf(activity).getNextStartedActivityForResult()) != null);
        File file = new File(activity.getCacheDir(), System.nanoTime() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ImageItem item = new ImageItem();
        item.path = file.getPath();
        shadowOf(activity).receiveResult(picker[0].intent, 1004,
                new Intent().putExtra("extra_result_items", new ArrayList<>(List.of(item))));
    }

    /** The first text view under root whose text holds the given text, or null. */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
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

    /** Writes a diary (with the picture URLs) as the token's user and publishes it under the title; returns its id. */
    public static String publishPost(String token, String title, String... pics) {
        call("/data/api.auth.user/saveArticle", token, "article_content", "<p>" + title + "</p>",
                "article_raw_content", title, "article_pic_url", String.join(",", pics), "article_id", 0, "book_id", 1);
        String id = call("/data/api.auth.user/getArticles", token, "book_id", "1", "page_no", 1, "page_num", 1)
                .getJSONObject("data").getJSONArray("list").getJSONObject(0).getString("id");
        call("/data/api.auth.user/publishArticle", token, "main_sentence", title, "article_id", id, "article_type", "0");
        return id;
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

    /**
     * Waits until the app's calls are all answered and its background tasks done and handled, so
     * that nothing reaches the next test; every test class runs it after each test. Tasks are
     * watched by thread, since once ActivityStack.exitApp has shut TaskExecutor's pool down, it
     * runs each task on a thread of its own.
     */
    public static void settle() {
        Dispatcher calls = HttpManager.getInstance(RuntimeEnvironment.getApplication()).getDefaultClient().dispatcher();
        java.util.concurrent.ThreadPoolExecutor tasks = (java.util.concurrent.ThreadPoolExecutor) app.util.TaskExecutor.getInstance().executor;
        waitUntil(() -> calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0 && tasks.getQueue().isEmpty()
                && !runsAppCodeElsewhere() && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Whether a thread other than this one is running the app's code. */
    private static boolean runsAppCodeElsewhere() {
        for (java.util.Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (thread.getKey() == Thread.currentThread()) {
                continue;
            }
            for (StackTraceElement frame : thread.getValue()) {
                if (frame.getClassName().startsWith("app.") || frame.getClassName().startsWith("com.renrevik.")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The row at position, scrolled into view. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The page a pager shows once its scroll has settled (Robolectric draws no frames, so they are run here). */
    public static View shownPage(ViewPager pager) {
        for (int frame = 0; frame < 40; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.computeScroll();
        }
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page shown");
    }
}
