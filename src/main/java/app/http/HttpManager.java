/*
 * Wraps OkHttp for the app's HTTP traffic, turning a URL plus a parameter map or JSON object into
 * a request and delivering the outcome to a Callback on the main thread. request() resolves
 * relative paths against the server host, moves query and session parameters into the body, and
 * picks a JSON or form encoding before calling doGet or doPost. Those methods build the Request
 * with applyHeaders and pass it to execute, which runs it on the calling thread or enqueues it
 * with optional retries. Results travel through handleResponse or notifyFailure as messages to
 * mainHandler. Clients, timeouts, retry counts and the cancellation tag are static state shared by
 * every caller, and clients are built lazily, so most setters only affect clients built later.
 */
package app.http;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.renrevik.app.diary.DiaryApplication;
import com.renrevik.app.diary.MainActivity;
import com.renrevik.app.diary.bean.UploadImgBean;

import app.http.cookie.CookieJarImpl;
import app.http.cookie.memory.MemoryCookieStore;
import app.http.cookie.persistent.PersistentCookieStore;
import app.util.AppFlags;
import app.util.AppPrefs;
import app.util.CommonUtils;
import app.util.DebugLog;
import app.util.HeaderUtil;
import app.util.ServerConfig;
import app.util.SignatureUtil;
import app.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.net.Proxy;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Callers get the object through getInstance, which also records which context is issuing
 * requests; that recorded tag is what cancelRequests later matches against.
 */
public class HttpManager {
    /**
     * What codes for mainHandler: MSG_RESULT and MSG_ERROR carry a RequestResult in obj, while
     * MSG_PROGRESS carries a ProgressListener with its numbers in the message Bundle.
     */
    public static final int MSG_RESULT = 1;
    public static final int MSG_ERROR = 2;
    public static final int MSG_PROGRESS = 3;
    public static final String LOG_TAG = "App-HttpManager";

    /**
     * Created once by getInstance. Clients and most settings are static, but mainHandler and the
     * cookie jar belong to each instance, so a directly constructed HttpManager has its own
     * handler and jar.
     */
    public static HttpManager instance;

    public HttpManager() {
        super();
    }

    /**
     * Synchronized, so concurrent first calls create a single instance. Every call, not only the
     * first, overwrites the static requestTag and isMainActivity, so the most recent caller's
     * context decides how all requests built afterwards are tagged and whether responses may be
     * cached.
     */
    public static synchronized HttpManager getInstance(Context context) {
        if (instance == null) {
            instance = new HttpManager();
            if (AppFlags.isDebug) {
                // Read only when the instance is first created in a debug build. The stored value
                // is in seconds and handleResponse and notifyFailure multiply it by 1000 to delay
                // every result message; the default of 0 means no delay.
                retryDelaySeconds = AppPrefs.getInt(DiaryApplication.getContext(), "prefs_custom_delay", 0);
            }
        }
        // The context's toString becomes the request tag; for an Activity this is normally its
        // class name plus identity hash, which cancelCalls compares with equals. A null context
        // leaves requests untagged, so cancelRequests cannot reach them.
        requestTag = context == null ? null : context.toString();
        Activity activity = CommonUtils.getActivity(context);
        if (activity != null && activity instanceof MainActivity) {
            isMainActivity = true;
        } else {
            isMainActivity = false;
        }
        return instance;
    }

    /**
     * Reports the flag set by the latest getInstance call; request() checks it before saving a
     * successful response to ResponseCache.
     */
    public static boolean isOnMainActivity() {
        return isMainActivity;
    }

    /**
     * Raw map from a Request's hashCode to the number of retries already made for it. Entries are
     * added and removed by execute's async callback.
     */
    public static HashMap getRetryCounts() {
        return retryCounts;
    }

    public static int getMaxRetryCount() {
        return HttpManager.maxRetryCount;
    }

    /**
     * Builds a client whose TLS uses the platform's default X509 trust manager. If no X509 manager
     * is found, or any step throws, the exception is printed and a plain builder is returned,
     * leaving OkHttp's own TLS defaults in place.
     */
    private OkHttpClient.Builder createDefaultTrustBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Initialising with a null KeyStore makes the factory use the system's default trust
            // anchors.
            trustManagerFactory.init((KeyStore) null);
            X509TrustManager defaultTrustManager = null;
            // Only the first X509TrustManager is taken; OkHttp needs the same manager passed
            // alongside the socket factory.
            for (TrustManager tm : trustManagerFactory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    defaultTrustManager = (X509TrustManager) tm;
                    break;
                }
            }
            if (defaultTrustManager != null) {
                TrustManager[] trustManagers = {defaultTrustManager};
                SSLContext sslContext = SSLContext
                        .getInstance("SSL");
                sslContext.init(null, trustManagers,
                        new SecureRandom());
                SSLSocketFactory sslSocketFactory = sslContext
                        .getSocketFactory();
                builder.sslSocketFactory(sslSocketFactory, defaultTrustManager);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder;
    }

    /**
     * Applies the static settings in a fixed order: trust, proxy, cookie jar, then timeouts. url
     * is either a key of timeoutByUrl (from getClient) or null for the shared client, and all
     * three timeouts get the same value.
     */
    private OkHttpClient.Builder createBuilder(@Nullable String url) {
        OkHttpClient.Builder builder = null;
        if (useDefaultTrust) {
            builder = createDefaultTrustBuilder();
        } else {
            builder = new OkHttpClient.Builder();
        }

        // With useProxy false, the client ignores any system proxy and connects directly.
        if (!useProxy) {
            builder.proxy(Proxy.NO_PROXY);
        }
        // The instance's cookie jar is attached to every client built here, so the shared and
        // per-URL clients share cookies.
        builder.cookieJar(cookieJar);
        // getClient passes the matched map key itself, so this exact-key lookup finds that key's
        // timeout; null or an unknown key gets defaultTimeout.
        int timeout = getTimeout(url);
        if (url != null) {
            DebugLog.logTagged(LOG_TAG, "special_timeout getBuild for timeout: " + timeout + ", url is " + url);
        }
        builder.readTimeout(timeout, TimeUnit.MILLISECONDS);
        builder.writeTimeout(timeout, TimeUnit.MILLISECONDS);
        builder.connectTimeout(timeout, TimeUnit.MILLISECONDS);
        return builder;
    }

    /**
     * Looks up the timeout by exact key, falling back to defaultTimeout when the key is empty or
     * missing or its value is not positive. For example, after setHostTimeout(K, 30000),
     * getTimeout(K) gives 30000, while a longer URL that merely contains K gives the default
     * 18000.
     */
    public static int getTimeout(String url) {
        if (!TextUtils.isEmpty(url)) {
            Integer timeout = timeoutByUrl.get(url);
            if (timeout != null && timeout > 0) {
                return timeout;
            }
        }
        return defaultTimeout;
    }

    /**
     * Read only in createBuilder, so it affects clients built after the call, not the cached
     * sharedClient or clientsByUrl entries.
     */
    public static void setUseDefaultTrust(boolean b) {
        useDefaultTrust = b;
    }

    public static void setDefaultTimeout(int milliseconds) {
        // Values below 6000 ms are raised to 6000; for example 3000 becomes 6000 and 20000 stays
        // 20000. As with the other setters, clients that are already built keep their old timeout.
        if (milliseconds < 6000) {
            milliseconds = 6000;
        }
        defaultTimeout = milliseconds;
    }

    /**
     * Passing null skips the per-URL lookup in getClient, so this always returns the lazily built
     * sharedClient.
     */
    public synchronized OkHttpClient getDefaultClient() {
        return getClient((String) null);
    }
    /**
     * 发送请求
     *
     * @param what     操作标识
     * @param tag      请求标识
     * @param baseUrl  请求地址
     * @param params   请求参数
     * @param sync     是否同步请求
     * @param classOfT 结果类型
     * @param callback 回调接口
     */
    public <T> T doGet(final int what, final RequestTag tag, String baseUrl,
                       final ArrayMap<String, Object> params, boolean sync,
                       final Class<T> classOfT, final Callback<T> callback) {
        // A blank URL, a URL not starting with "http" in any case (which also admits https), or no
        // network fails at once. The callback gets state -1 on the main thread, and the method
        // returns null even for a sync call.
        if (baseUrl == null || baseUrl.trim().length() == 0 || baseUrl.toLowerCase().startsWith("http") == false
                || !CommonUtils.isNetworkConnected(DiaryApplication.getInstance())) {
            DebugLog.logTagged(LOG_TAG, "request url (GET): " + baseUrl);
            DebugLog.logTagged(LOG_TAG, "request content: " + (params == null ? "" : params));
            DebugLog.logTagged(LOG_TAG, "result error");
            if (callback != null) {
                // Posting to mainHandler makes onFailure run on the main looper whichever thread
                // called doGet.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(what, tag, -1, new Exception("request url error"));
                    }
                });
            }
            return null;
        }
        // url传参问题
        StringBuilder paramBuilder = new StringBuilder();
        // Null values and values whose text is empty are dropped. Keys are appended as they are,
        // values as their percent-encoded toString() text.
        if (params != null) {
            // Keys are appended as given, without encoding, so a key with reserved characters goes
            // into the URL unchanged.
            for (String key : params.keySet()) {
                Object value = params.get(key);
                if (value != null) {
                    String temp = value.toString();
                    if (!TextUtils.isEmpty(temp)) {
                        paramBuilder.append("&").append(key).append("=").append(Uri.encode(temp));
                    }
                }
            }
        }
        String url = baseUrl;
        // Worked example: base ".../list" with a=1 and b="x y" gives the builder "&a=1&b=x%20y".
        // With no '?' the leading '&' is dropped, producing ".../list?a=1&b=x%20y". A base that
        // already holds "?route=v1" keeps its query and gets "&a=1&b=x%20y" appended.
        if (paramBuilder.length() > 0 && !TextUtils.isEmpty(url)) {
            if (url.contains("?")) {
                url = url + paramBuilder.toString();
            } else {
                url = url + "?" + paramBuilder.toString().substring(1);
            }
        }

        //构建请求
        Request.Builder requestBuilder = new Request.Builder();
        //签名，头部信息定义
        applyHeaders(what, requestBuilder, url, tag, HttpMethod.GET);

        // The URL is set after applyHeaders has run, which only adds headers. The tag attached
        // below is the requestTag from the latest getInstance call, and cancelCalls compares it
        // with equals.
        requestBuilder = requestBuilder.url(url).get();
        if (!TextUtils.isEmpty(HttpManager.requestTag)) {
            requestBuilder.tag(HttpManager.requestTag);
        }
        Request request = requestBuilder.build();
        // params and jsonObject go in as null because the parameters now live in the URL; execute
        // only uses those two arguments for logging.
        return execute(what, tag, url, null, null, sync, classOfT, request, callback);
    }

    /**
     * The body form depends on params. With no params, the JSON object's text is sent, or an empty
     * JSON-typed body when it is null. If any value is a File or File[], a multipart form is
     * built; otherwise a URL-encoded form. The body is built before the URL is validated.
     */
    public <T> T doPost(final int what, final RequestTag tag, String url, ArrayMap<String, Object> params,
                        JSONObject jsonObject, boolean sync, Class<T> classOfT, Callback<T> callback) {
        okhttp3.RequestBody body;
        // When params has entries, jsonObject is ignored for the body and only appears in debug
        // logs.
        if (params == null || params.keySet().size() <= 0) {
            String jsonString = jsonObject != null ? jsonObject.toString() : "";
            body = okhttp3.RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);
        } else {
            boolean hasFile = false;
            Set<String> paramKeys = params.keySet();
            for (String key : paramKeys) {
                Object file = params.get(key);
                // A single File or File[] value is enough to switch the whole map to multipart, so
                // the map's plain values become text parts alongside the files.
                if (file != null && (file instanceof File || file instanceof File[])) {
                    hasFile = true;
                    break;
                }
            }
            if (hasFile) {
                MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
                bodyBuilder.setType(MultipartBody.FORM);
                for (String key : paramKeys) {
                    Object value = params.get(key);
                    if (value != null) {
                        if (value instanceof File) {
                            File file = (File) value;
                            // Files that do not exist on disk are left out without error. Each
                            // File[] element is added as its own part under the same key, using
                            // the file name as the part's filename.
                            if (file.exists()) {
                                RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                                bodyBuilder.addFormDataPart(key, file.getName(), fileBody);
                            }
                        } else if (value instanceof File[]) {
                            File[] files = (File[]) value;
                            for (File file : files) {
                                if (file.exists()) {
                                    RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                                    bodyBuilder.addFormDataPart(key, file.getName(), fileBody);
                                }
                            }
                        } else {
                            bodyBuilder.addFormDataPart(key, value.toString());
                        }
                    } else {
                        // A null value becomes an empty text part, so the key is still present in
                        // the form.
                        bodyBuilder.addFormDataPart(key, "");
                    }
                }
                body = bodyBuilder.build();
            } else {
                FormBody.Builder bodyBuilder = new FormBody.Builder();
                for (String key : paramKeys) {
                    Object value = params.get(key);
                    // Unlike doGet, which drops nulls, the form body sends a null value as an
                    // empty string.
                    if (value == null) {
                        value = "";
                    }
                    bodyBuilder.add(key, value.toString());
                }
                body = bodyBuilder.build();
            }
        }

        // Same checks and -1 failure as doGet; a failed check means the body built above is
        // discarded.
        if (url == null || url.trim().length() == 0 || url.toLowerCase().startsWith("http") == false
                || !CommonUtils.isNetworkConnected(DiaryApplication.getInstance())) {
            DebugLog.logTagged(LOG_TAG, "request url (POST): " + url);
            DebugLog.logTagged(LOG_TAG, "request content: " + (jsonObject == null ? (params == null ? "" : params) : jsonObject.toString()));
            DebugLog.logTagged(LOG_TAG, "result error");
            if (callback != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(what, tag, -1, new Exception("request url error"));
                    }
                });
            }
            return null;
        }
        Request.Builder requestBuilder = new Request.Builder();
        // Headers first, then URL and body; the request is tagged with the latest getInstance
        // context string so cancelRequests can find it.
        applyHeaders(what, requestBuilder, url, tag, HttpMethod.POST);
        requestBuilder.url(url);
        requestBuilder.post(body);
        if (!TextUtils.isEmpty(HttpManager.requestTag)) {
            requestBuilder.tag(HttpManager.requestTag);
        }

        Request request = requestBuilder.build();
        // params and jsonObject are passed only so execute can log them; the body already holds
        // the data.
        return execute(what, tag, url, params, jsonObject, sync, classOfT, request, callback);
    }

    /**
     * @param isFrom 请求地址，匹配到特殊超时配置时使用单独的客户端
     */
    public synchronized OkHttpClient getClient(@Nullable String isFrom) {
        OkHttpClient client = null;
        // Picks a per-URL client when some timeoutByUrl key is a substring of the given URL. The
        // first matching key in HashMap iteration order wins, so overlapping keys give no defined
        // priority. For example, a key "upload" and a URL ".../upload?x" both use the client
        // cached under "upload".
        if (!TextUtils.isEmpty(isFrom)) {
            String specialUrl = null;
            for (String url : timeoutByUrl.keySet()) {
                if (isFrom.contains(url)) {
                    specialUrl = url;
                    break;
                }
            }
            if (!TextUtils.isEmpty(specialUrl)) {
                Integer timeout = timeoutByUrl.get(specialUrl);
                // The key's client is built once with that key's timeout and then reused, so
                // changing the timeout for an existing key does not rebuild it. A missing or
                // non-positive timeout falls through to the shared client.
                if (timeout != null && timeout > 0) {
                    client = clientsByUrl.get(specialUrl);
                    if (client == null) {
                        OkHttpClient.Builder builder = createBuilder(specialUrl);
                        client = builder.build();
                        clientsByUrl.put(specialUrl, client);
                    }
                    DebugLog.logTagged(LOG_TAG, "special_timeout getClient for timeout: " + timeout + ", url is " + isFrom);
                    return client;
                }
            }
        }
        // Built on first use. Because the method is synchronized, two threads cannot both create
        // it. Setting the public field to null makes the next call rebuild it with the current
        // static settings.
        if (sharedClient == null) {
            OkHttpClient.Builder builder = createBuilder(null);
            sharedClient = builder.build();
        }
        return sharedClient;

    }

    /**
     * HeaderUtil turns the value into something usable as a header value, and a null result
     * becomes an empty string. The old values are removed first so exactly one value remains under
     * the key.
     */
    public void setHeader(Request.Builder builder, String key, String value) {
        value = HeaderUtil.toHeaderValue(value);
        if (value == null) {
            value = "";
        }
        builder.removeHeader(key);
        builder.header(key, value);
    }

    private void reserved(Object req, int status, boolean b) {

    }

    /**
     * Runs under the static lock because it reads shared preferences and application state from
     * whichever thread builds the request. It sets content type, signature, version, app-info,
     * token, session and, for new visitors, authorization headers. Two id values are sentinels:
     * Integer.MAX_VALUE omits App-Version and Integer.MIN_VALUE forces the Authorization header.
     */
    private void applyHeaders(int id, Request.Builder builder, String url,
                              RequestTag tag, HttpMethod httpMethod) {
        synchronized (HttpManager.lock) {
            String languageCode = AppPrefs.getString(
                    DiaryApplication.getInstance(), "pres_language_code",
                    "en-gb");
            String countryCode = AppPrefs.getString(
                    DiaryApplication.getInstance(), "prefs_country_code", "US");
            String currencyCode = AppPrefs.getString(
                    DiaryApplication.getInstance(), "prefs_currency_code", "USD");
            AppPrefs.getString(
                    DiaryApplication.getInstance(), AppPrefs.prefs_pipeline, "GB");
            //UA
            String ua = "";
            if (!TextUtils.isEmpty(ua))
                setHeader(builder, "User-Agent", ua.trim());


            // A tag with a name decides the content type by method and sends that name as
            // GBSignature. Without one, the form content type is always used.
            if (tag != null && tag.getName() != null) {
                if (httpMethod == HttpMethod.POST) {
                    setHeader(builder, "Content-Type", "application/json");
                } else {
                    setHeader(builder, "Content-Type",
                            "application/x-www-form-urlencoded");
                }
                //签名信息
                setHeader(builder, "GBSignature", tag.getName());
            } else {
                setHeader(builder, "Content-Type",
                        "application/x-www-form-urlencoded");
            }
            setHeader(builder, "Accept", "application/json");
            //App-Version
            if (id != Integer.MAX_VALUE) {
                // Sent for every id except Integer.MAX_VALUE, which callers use to leave the
                // version header off.
                setHeader(builder, "App-Version",
                        "ver1.7.7");
            }

            // Serialised with fastjson into one header. With the preference defaults, the object
            // holds app_type "android", app_version "1.7.7", language "en-gb", country "US",
            // currency "USD" and the device model.
            ArrayMap<String, Object> paramMap = new ArrayMap<>();
            paramMap.put("app_type", "android");
            paramMap.put("app_version", "1.7.7");
            paramMap.put("language", languageCode);
            paramMap.put("country", countryCode);
            paramMap.put("currency", currencyCode);
            paramMap.put("device", CommonUtils.getDeviceModel());
            setHeader(builder, "APP-INFO", JSON.toJSON(paramMap).toString());
            //Api-Name
            setHeader(builder, "Api-Name", "android");

            // Both values go through setHeader, so a null token or a missing session id is sent as
            // an empty header rather than skipped.
            setHeader(builder, "Api-Token", DiaryApplication.getInstance().getAccessToke());
            setHeader(builder, "session-id", AppPrefs.getString(DiaryApplication.getContext(), AppPrefs.pres_session_id, ""));

            // For new visitors, the Authorization header is added unless the URL contains one of
            // noAuthUrls; id Integer.MIN_VALUE adds it anyway. With noAuthUrls as initialised
            // (empty), no URL matches, so every new-visitor request gets the header until that
            // array is replaced.
            if (AppPrefs.isNewVisitor(DiaryApplication.getInstance())) {
                boolean isnoAuth = false;
                if (!StringUtils.isBlank(url)) {
                    for (String sitem : Arrays.asList(noAuthUrls)) {
                        if (url.contains(sitem)) {
                            isnoAuth = true;
                            break;
                        }
                    }
                }
                if ((!isnoAuth) || (id == Integer.MIN_VALUE)) {
                    setHeader(builder, "Authorization", "Bearer ");
                }
            }
        }
    }

    /**
     * Only clients built afterwards see the change; already cached clients keep their proxy
     * setting.
     */
    public static void setUseProxy(boolean useProxy) {
        HttpManager.useProxy = useProxy;
    }

    /**
     * Empty hosts and non-positive timeouts are ignored. The host string acts as a substring key
     * in getClient, and a client already cached for that key keeps its old timeout.
     */
    public static void setHostTimeout(@NonNull String host, int timeout) {
        if (!TextUtils.isEmpty(host) && timeout > 0) {
            timeoutByUrl.put(host, timeout);
        }
    }

    /**
     * Sets the global debug flag, which the cookie jar reads on every request and getInstance
     * reads when it first creates the instance.
     */
    public static void setDebug(boolean debug) {
        AppFlags.isDebug = debug;
    }

    /**
     * Checked in request()'s success wrapper together with isOnMainActivity and ResponseCache's
     * key check.
     */
    public static void setCacheEnabled(boolean enabled) {
        cacheEnabled = enabled;
    }

    /**
     * The default 0 means no retries. A value n allows up to n re-sends of an async request, so
     * n+1 attempts in total.
     */
    public static void setMaxRetryCount(int maxRetryCount) {
        HttpManager.maxRetryCount = maxRetryCount;
    }

    /**
     * Packs progress values into the message Bundle for handleMessage. As shouldReportProgress is
     * written here it returns true, so only calls with finished set post a message; a subclass
     * returning false would have every update forwarded.
     */
    private void sendProgress(ProgressListener listener, String url,
                              long currentLength, long contentLength, long readLength,
                              boolean finished, boolean success) {
        if (listener == null) return;
        if (shouldReportProgress(url) == false || finished == true) {// 直接触发 finished=true
            Message message = mainHandler.obtainMessage();
            message.obj = listener;
            message.what = MSG_PROGRESS;
            message.getData().putLong("currentLength", currentLength);
            message.getData().putLong("contentLength", contentLength);
            message.getData().putLong("readLength", readLength);
            message.getData().putBoolean("finished", finished);
            message.getData().putBoolean("success", success);
            mainHandler.sendMessage(message);
        }
    }

    /**
     * Uploads files as one multipart POST outside execute, so there is no retry, no applyHeaders,
     * no result delay and no auth-redirect check. Both callbacks are posted straight to
     * mainHandler with what 0 and a null tag, and an empty or null list fails at once with state
     * -1.
     */
    public void uploadFiles(List<File> files, boolean isPrintPic, final Callback<UploadImgBean> callback)  {
        if (files == null || files.size() == 0) {
            DebugLog.logTagged(LOG_TAG, "result error upload empty file list");
            if (callback != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(0, null, -1, new Exception("upload empty file list"));
                    }
                });
            }
            return;
        }

        MediaType MEDIA_TYPE = MediaType.parse("application/octet-stream");
        MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Fixed form field sent before the files; each file then becomes a "file" part with its
        // own name and an octet-stream type.
        requestBody.addFormDataPart("site", "dayitemshop");
        int size = files.size();
        for (int i = 0; i < size; i++) {
            requestBody.addFormDataPart("file", files.get(i).getName(), RequestBody.create(MEDIA_TYPE, files.get(i)));
        }
        // isPrintPic picks the avatar route, and anything else uses the general upload route;
        // either way the route is a query parameter on the raw host.
        final String url = ServerConfig.getRawHost() + (isPrintPic ? "?route=v1/person/avatar" : "?route=v1/file/upload");
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.header("Access-Token", DiaryApplication.getInstance().getAccessToke());
        Request request = requestBuilder.url(url).post(requestBody.build()).build();
        getDefaultClient().newCall(request).enqueue(new okhttp3.Callback() {

            // Network-level failures such as timeouts reach the caller with state 0 and the
            // IOException.
            @Override
            public void onFailure(Call call, final IOException e) {

                DebugLog.logTagged(LOG_TAG, "request url (POST): " + url);
                DebugLog.logTagged(LOG_TAG, "result error");
                if (callback != null) {

                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(0, null, 0, e);
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String result = null;
                    final int code = response.code();
                    ResponseBody body = response.body();
                    // The body is read fully and then closed. A null body or any parse error
                    // throws, and the catch below routes it to this callback's onFailure with a
                    // null exception, so the caller then receives state 0 and null.
                    result = body.string();
                    body.close();
                    DebugLog.logTagged(LOG_TAG, "request url (POST): " + url);
                    try {
                        DebugLog.logTagged(LOG_TAG, "result content:" + result);
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    }

                    // onResponse runs for any HTTP status, so onSuccess gets the status code as
                    // its state even for 4xx or 5xx. Callers must check it or the bean's own
                    // fields.
                    final UploadImgBean bean = JSON.parseObject(result, UploadImgBean.class);
                    if (callback != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(0, null, code, bean);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(null, null);
                }
            }
        });
    }

    /**
     * Synchronized per instance, so concurrent calls build their requests one at a time, although
     * async calls then run in parallel. A relative baseUrl gets one leading slash removed and is
     * prefixed with ServerConfig.getHost(); a null URL stays null and fails later in doGet or
     * doPost.
     */
    public synchronized <T> T request(int what, String baseUrl, ArrayMap<String, Object> params, JSONObject jsonObject, boolean sync, Class<T> classOfT, boolean sessionId, HttpMethod method, Callback<T> callback) {
        String url = baseUrl;
        if (url != null && !url.toLowerCase().startsWith("http")) {
            String path = baseUrl;
            if (path.startsWith("/")) {
                path = path.substring(1);
            }
            url = ServerConfig.getHost() + path;
        }

        // These are aliases, not copies: the query parameters and sessionId added below go into
        // the caller's own map or JSON object.
        JSONObject tmpJSONObj = jsonObject;
        ArrayMap<String, Object> tmpPmap = params;
        boolean isHasJSON = false;
        boolean isWantFomrJSON = false;
        ArrayMap<String, Object> jsonmap = new ArrayMap<>();
        // For URLs containing this host marker, every query parameter is moved into the params map
        // if there is one, otherwise into the JSON object, otherwise into a new map. The query is
        // then cut off, so the request carries no query and the moved values are signed below.
        boolean gearbest = url != null && url.contains("appapi.gearbest");
        //当是appapi.gearbest时，查询参数并入请求参数并附加签名
        if (gearbest && url != null) {
            Uri uri = Uri.parse(url);
            Set<String> names = uri.getQueryParameterNames();
            if (names.size() > 0) {
                for (String name : names) {
                    if (tmpPmap != null) {
                        tmpPmap.put(name, uri.getQueryParameter(name));
                    } else {
                        if (tmpJSONObj != null) {
                            try {
                                tmpJSONObj.put(name, uri.getQueryParameter(name));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            tmpPmap = new ArrayMap<>();
                            tmpPmap.put(name, uri.getQueryParameter(name));
                        }
                    }
                }
                // names is non-empty only when the URL has a query, so indexOf finds the '?' here.
                url = url.substring(0, url.indexOf("?"));
            }

        }
        // sessionId follows the same order: the params map, otherwise the JSON object, otherwise a
        // new map.
        if (sessionId) {
            if (tmpPmap != null) {
                tmpPmap.put("sessionId",
                        DiaryApplication.getInstance().getSession_id());
            } else {
                if (tmpJSONObj != null) {
                    try {
                        tmpJSONObj.put("sessionId",
                                DiaryApplication.getInstance().getSession_id());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    tmpPmap = new ArrayMap<>();
                    tmpPmap.put("sessionId",
                            DiaryApplication.getInstance().getSession_id());
                }
            }
        }

        // Sorts the map values. A List stops the scan and forces JSON. A value whose text parses
        // as a JSON object or array is kept parsed in jsonmap and marks isHasJSON. Other values
        // leave both flags unchanged.
        if (tmpPmap != null) {
            Set<String> keys = tmpPmap.keySet();
            for (String key : keys) {
                Object obj = tmpPmap.get(key);
                if (obj != null) {
                    if (obj instanceof List) {
                        isWantFomrJSON = true;
                        break;
                    }
                    try {
                        // Parsing is used as the test: for text that is not JSON, such as "1" or
                        // "abc", both constructors throw and the value is left as a plain entry.
                        JSONObject tmp = new JSONObject(obj.toString());
                        try {
                            jsonmap.put(key, tmp);
                        } catch (Exception e) {

                        }
                        isHasJSON = true;
                        continue;
                    } catch (Exception e) {

                    }

                    try {
                        JSONArray tmp = new JSONArray(obj.toString());
                        try {
                            jsonmap.put(key, tmp);
                        } catch (Exception e) {

                        }
                        isHasJSON = true;
                    } catch (Exception e) {

                    }
                }

            }
            // 含List值、无JSON值或gearbest接口时，参数转为JSON提交
            if (isWantFomrJSON || !isHasJSON || gearbest) {
                try {
                    // Any jsonObject passed alongside params is replaced here. jsonmap then swaps
                    // JSON-text values for their parsed form, so they end up nested as objects
                    // instead of quoted strings.
                    tmpJSONObj = new JSONObject(JSON.toJSON(tmpPmap).toString());
                    // Clearing the map makes doPost choose the JSON body branch.
                    tmpPmap = null;
                    if (jsonmap.size() > 0) {
                        for (String key : jsonmap.keySet()) {
                            tmpJSONObj.put(key, jsonmap.get(key));
                        }
                        jsonmap.clear();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Each call gets a fresh tag holding the final URL and start time; execute resets the
        // start time before each retry.
        final RequestTag tag = new RequestTag();
        tag.setBeginTime(System.currentTimeMillis());
        tag.setRequestObj(null);
        tag.setRequestUrl(url);

        if (gearbest) {
            // For the marked host, the signature of the final JSON object is stored on the tag;
            // applyHeaders reads only the tag's name, not this object.
            tag.setRequestObj(SignatureUtil.sign(tmpJSONObj, method));
        }
        // Wraps the caller's callback so exceptions it throws are printed instead of escaping into
        // handleMessage on the main thread. Successful data is cached under the original baseUrl,
        // with the possibly mutated params and jsonObject.
        final Callback<T> finalCallback = new Callback<T>() {

            @Override
            public void onSuccess(int what, @Nullable Object req, int state, T data) {

                long start = System.currentTimeMillis();
                if (cacheEnabled && isOnMainActivity() && ResponseCache.getInstance().hasKey(baseUrl)) {
                    ResponseCache.getInstance().saveCache(baseUrl, params, jsonObject, data);
                    long cost = System.currentTimeMillis() - start;
                    DebugLog.logTagged("CacheHelper", baseUrl + " cost:" + cost);
                }

                if (callback != null) {
                    try {
                        callback.onSuccess(what, req, state, data);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int what, @Nullable Object req, int state, @Nullable Exception e) {
                if (e != null) {
                    DebugLog.logTagged(LOG_TAG, e.getMessage());
                }
                if (callback != null) {
                    try {
                        // A null exception becomes an empty Exception, so callers reached through
                        // request() always get a non-null error.
                        callback.onFailure(what, req, state, e == null ? new Exception("") : e);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            }
        };

        T result = null;
        //是否有网络
        if (CommonUtils.isNetworkConnected(DiaryApplication.getInstance())) {
            if (HttpMethod.POST == method) {
                result = doPost(what, tag, url, tmpPmap, tmpJSONObj, sync, classOfT, finalCallback);
            } else {
                // GET cannot carry a body, so the JSON fields are flattened into query parameters
                // through optString. A nested object is sent as its JSON text, and {"page":1}
                // becomes page=1.
                if (tmpJSONObj != null) {
                    if (tmpPmap == null) {
                        tmpPmap = new ArrayMap<>();
                    }
                    Iterator<String> keys = tmpJSONObj.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        tmpPmap.put(key, tmpJSONObj.optString(key));
                    }
                }
                result = doGet(what, tag, url, tmpPmap, sync, classOfT, finalCallback);
            }
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    finalCallback.onFailure(0,tag,-1,new Exception(""));
                }
            });
        }
        return result;
    }


    /**
     * Chooses the client by URL so per-host timeouts apply. A sync call blocks the calling thread
     * and returns the parsed result while still posting the callback. An async call returns null
     * and reports only through the callback.
     */
    private <T> T execute(
            final int what,
            final Object req,
            final String url,
            final ArrayMap<String, Object> params,
            final JSONObject jsonObject,
            boolean sync,
            final Class<T> classOfT,
            final Request request,
            final Callback<T> callback) {
        T result = null;
        final OkHttpClient client = getClient(url);
        Call call = client.newCall(request);
        if (sync) {
            try {
                Response response = call.execute();
                final int code = response.code();
                if (DebugLog.isEnabled()) {
                    DebugLog.logTagged(LOG_TAG, "request headers\n"
                            + request.headers());
                    DebugLog.logTagged(LOG_TAG, "request url sync ("
                            + request.method() + "): " + url);
                    DebugLog.logTagged(
                            LOG_TAG,
                            "request content: "
                                    + (jsonObject == null ? (params == null ? ""
                                    : params) : jsonObject.toString()));
                    DebugLog.logTagged(LOG_TAG, "result code: " + code);
                }
                // In sync mode a non-2xx response is never retried: the body is closed and the
                // failure is posted with the HTTP status as its state.
                if (response.isSuccessful()) {
                    result = handleResponse(response, what, req, classOfT, callback);
                } else {
                    if (response.body() != null) {
                        response.body().close();
                    }
                    if (callback != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(what, req, code, new Exception("response code:" + code));
                            }
                        });
                    }
                }
            } catch (final Exception e) {

                // Exceptions from the sync call, including IOExceptions and errors while handling
                // the response, are reported with state 0.
                e.printStackTrace();
                if (DebugLog.isEnabled()) {
                    DebugLog.logTagged(LOG_TAG, "request headers\n"
                            + request.headers());
                    DebugLog.logTagged(LOG_TAG, "request url sync ("
                            + request.method() + "): " + url);
                    DebugLog.logTagged(
                            LOG_TAG,
                            "request content: "
                                    + (jsonObject == null ? (params == null ? ""
                                    : params) : jsonObject.toString()));
                    DebugLog.logTagged(LOG_TAG, "result code: " + 0);
                    DebugLog.logTagged(LOG_TAG, "result error");
                }

                if (callback != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(what,req,0,e);
                        }
                    });
                }

            }
        }else {
            final Callback<T> callback1 = callback;
            call.enqueue(new okhttp3.Callback() {

                // Retries re-send call.request(), the same Request object, so its hashCode stays
                // the same across attempts and the retry count is found again.
                public Integer requestHash = request.hashCode();

                @Override
                public void onFailure(Call call, final IOException e) {

                    if (e != null) {
                        e.printStackTrace();
                    }
                    Integer retryCount = (Integer) getRetryCounts().get(requestHash);
                    if (retryCount == null) {
                        retryCount = new Integer(0);
                    }
                    // Only an IOException whose cause is a SocketTimeoutException is retried. With
                    // maxRetryCount 2, the first two timeouts raise the count to 1 and then 2 and
                    // re-send, and the third is reported.
                    if (e != null
                            && e.getCause() != null
                            && retryCount < getMaxRetryCount()
                            && e.getCause() instanceof java.net.SocketTimeoutException) {
                        getRetryCounts().put(requestHash, retryCount + 1);
                        if (req != null && req instanceof RequestTag) {
                            ((RequestTag) req).setBeginTime(System
                                    .currentTimeMillis());
                        }
                        // Passing this reuses the callback, so the same requestHash and retry
                        // budget carry over to the new call.
                        client.newCall(call.request()).enqueue(this);
                    } else {
                        int code = 0;
                        // A failed host lookup is reported as state 404; other network failures
                        // use 0. The count entry is removed so a later identical request starts
                        // fresh.
                        if (e != null
                                && e.getCause() != null
                                && e.getCause().toString().contains(
                                "No address associated with hostname")) {
                            code = 404;
                        }
                        if (DebugLog.isEnabled()) {
                            DebugLog.logTagged(LOG_TAG, "request headers\n"
                                    + request.headers());
                            DebugLog.logTagged(LOG_TAG, "request url ("
                                    + request.method() + "): " + url);
                            DebugLog.logTagged(
                                    LOG_TAG,
                                    "request content: "
                                            + (jsonObject == null ? (params == null ? ""
                                            : params) : jsonObject
                                            .toString()));
                            DebugLog.logTagged(LOG_TAG, "result code: " + code);
                        }
                        getRetryCounts().remove(requestHash);
                        notifyFailure(what, req, code, e, callback1);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {

                    // Runs on an OkHttp thread. handleResponse's return value is ignored here
                    // because the result reaches the caller through mainHandler.
                    if (response != null && response.isSuccessful()) {
                        if (DebugLog.isEnabled()) {
                            DebugLog.logTagged(LOG_TAG, "request headers\n"
                                    + request.headers());
                            DebugLog.logTagged(LOG_TAG, "request url ("
                                    + request.method() + "): " + url);
                            DebugLog.logTagged(
                                    LOG_TAG,
                                    "request content: "
                                            + (jsonObject == null ? (params == null ? ""
                                            : params) : jsonObject
                                            .toString()));
                        }
                        getRetryCounts().remove(requestHash);
                        handleResponse(response, what, req, classOfT, callback1);
                    } else {
                        if (response != null && response.body() != null) {
                            response.body().close();
                        }
                        // Any unsuccessful response is retried while the budget lasts, whatever
                        // its status; with the default maxRetryCount of 0 it fails at once. The
                        // final failure carries the last HTTP status as its state.
                        Integer retryCount = (Integer) getRetryCounts().get(requestHash);
                        if (retryCount == null) {
                            retryCount = new Integer(0);
                        }
                        if (retryCount < getMaxRetryCount()) {
                            getRetryCounts().put(requestHash, retryCount + 1);
                            if (req != null && req instanceof RequestTag) {
                                ((RequestTag) req).setBeginTime(System
                                        .currentTimeMillis());
                            }
                            client.newCall(call.request()).enqueue(this);
                        } else {
                            int code = response == null ? 0 : response.code();
                            if (DebugLog.isEnabled()) {
                                DebugLog.logTagged(LOG_TAG, "request headers\n"
                                        + request.headers());
                                DebugLog.logTagged(LOG_TAG, "request url ("
                                        + request.method() + "): " + url);
                                DebugLog.logTagged(
                                        LOG_TAG,
                                        "request content: "
                                                + (jsonObject == null ? params
                                                : jsonObject.toString()));
                                DebugLog.logTagged(LOG_TAG, "result code: "
                                        + code);
                            }
                            getRetryCounts().remove(requestHash);
                            notifyFailure(what, req, code, new Exception(
                                    "response is not successful"), callback1);
                        }
                    }
                }

            });
        }
        return result;
    }


    /**
     * Reads the body as text. When classOfT is String the text itself is the result; otherwise
     * fastjson parses it into classOfT. Success becomes an MSG_RESULT message, and any exception,
     * including a null classOfT or an OutOfMemoryError, is passed to notifyFailure.
     */
    private <T> T handleResponse(Response response, int what, final Object req, Class<T> classOfT, Callback<T> callback) {
        RequestResult<T> rResult = null;
        T t = null;
        int reponseCode = 0;
        Exception genError = null;
        boolean parsed = false;
        try {
            ResponseBody responseBody = response.body();
            reponseCode = response.code();
            String text = responseBody.string();
            // Unchecked: the text stands as the result only in the String case, and is replaced by
            // the parsed object otherwise.
            t = (T) text;
            responseBody.close();
            if (!classOfT.getName().equals(String.class.getName())) {
                t = JSON.parseObject(text, classOfT);
            }
            parsed = true;
            rResult = new RequestResult<>(what, req, reponseCode, new Exception(""), text, t, callback);
        } catch (Exception e) {
            // parsed is set only after fastjson returns. If building the RequestResult fails after
            // that, t is still returned to a sync caller even though the callback gets a failure.
            if (!parsed) {
                t = null;
            }
            e.printStackTrace();
            genError = e;
        } catch (OutOfMemoryError e) {
            if (!parsed) {
                t = null;
            }
            genError = new Exception("OutOfMemoryError");
            e.printStackTrace();
        }
        if (rResult == null) {
            notifyFailure(what, req, reponseCode, genError, callback);
        } else {
            Message message = mainHandler.obtainMessage();
            message.obj = rResult;
            message.what = MSG_RESULT;
            // The message is held for retryDelaySeconds; for example, a value of 2 delivers it
            // 2000 ms later.
            mainHandler.sendMessageDelayed(message, retryDelaySeconds * 1000);
        }
        return t;
    }



    /**
     * Puts the error into a RequestResult with no text or data and posts it as MSG_ERROR after the
     * same delay as a success.
     */
    private <T> void notifyFailure(int what, Object req,
                                   int reponseCode, Exception genError, Callback<T> callback) {
        RequestResult<T> rResult = new RequestResult<T>(what, req,
                reponseCode, genError, null, null, callback);
        Message message = mainHandler.obtainMessage();
        message.obj = rResult;
        message.what = MSG_ERROR;
        mainHandler.sendMessageDelayed(message, retryDelaySeconds * 1000);
    }

    /**
     * Runs on the main looper. Every result and error message passes through here, and the
     * response text is logged first; the logging catches OutOfMemoryError because a very large
     * body can be too big to log.
     */
    private void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_RESULT:
            case MSG_ERROR:
                RequestResult<?> rResult = (RequestResult<?>) msg.obj;
                Callback callback = rResult.getCallback();

                String resultStr = rResult.getResponseText();
                try {
                    DebugLog.logTagged(LOG_TAG, "result: "
                            + (resultStr == null ? "" : resultStr));
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }

                if (callback != null) {
                    switch (msg.what) {
                        case MSG_RESULT:
                            // The login redirect handler looks at the raw response text first.
                            // When it returns true, the caller gets onFailure with state 1 and a
                            // "token expired" exception instead of onSuccess.
                            boolean isEnd = DiaryApplication.getInstance().getLoginRedirect().handleAuthError(resultStr);
                            if (!isEnd) {
                                //noinspection unchecked
                                callback.onSuccess(rResult.getCode(),
                                        rResult.getTag(), rResult.getState(),
                                        rResult.getData());
                            } else {
                                callback.onFailure(rResult.getCode(),
                                        rResult.getTag(), 1,
                                        new Exception("token expired"));
                                DebugLog.log("http_proxy result:" + isEnd);
                            }
                            break;
                        case MSG_ERROR:
                            DebugLog.logTagged(LOG_TAG, "result error");
                            callback.onFailure(rResult.getCode(),
                                    rResult.getTag(), rResult.getState(),
                                    rResult.getError());
                            break;
                    }
                }

                break;
            case MSG_PROGRESS:

                ProgressListener listener = (ProgressListener) msg.obj;
                if (listener != null) {
                    long currentLength = msg.getData().getLong("currentLength");
                    long contentLength = msg.getData().getLong("contentLength");
                    long readLength = msg.getData().getLong("readLength");
                    boolean finished = msg.getData().getBoolean("finished");
                    boolean success = msg.getData().getBoolean("success");

                    // onProgress runs only when both the content length and the current length are
                    // positive, so updates with an unknown length are dropped; onFinished still
                    // runs when finished is set.
                    if (contentLength > 0 && currentLength > 0) {
                        listener.onProgress(currentLength, contentLength, readLength);
                    }

                    if (finished) {
                        DebugLog.logTagged(LOG_TAG, "download success:" + success);
                        listener.onFinished(success);
                    }
                }
                break;
        }
    }

    /**
     * Cancels queued and running calls tagged with this context's toString on the shared client
     * and every per-URL client. Contexts whose string contains "MainActivity" are never cancelled.
     * A call matches only if it was built while this context was the latest getInstance caller.
     */
    public void cancelRequests(Context context) {
        try {
            if (context != null) {
                String tag = context.toString();
                if (tag == null || tag.contains("MainActivity")) {
                    return;
                }
                if (sharedClient != null) {
                    cancelCalls(sharedClient, tag);
                }
                Set<String> keys = clientsByUrl.keySet();
                if (keys != null && keys.size() > 0) {
                    for (String key : keys) {
                        OkHttpClient client = clientsByUrl.get(key);
                        if (client != null) {
                            cancelCalls(client, tag);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Checks queued calls, then running ones. Calls whose tag text contains "MainActivity" are
     * skipped even when it equals the given tag.
     */
    private void cancelCalls(OkHttpClient client, final String tag) {
        for (Call call : client.dispatcher().queuedCalls()) {
            if (call != null && call.request() != null
                    && call.request().tag() != null
                    && !call.request().tag().toString().contains("MainActivity")
                    && call.request().tag().equals(tag)) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (call != null && call.request() != null
                    && call.request().tag() != null
                    && !call.request().tag().toString().contains("MainActivity")
                    && call.request().tag().equals(tag)) {
                call.cancel();
            }
        }
    }

    /**
     * Cancels every queued and running call of the shared client and the per-host clients.
     */
    public void cancelAll() {
        // Unlike cancelRequests, this does not spare calls tagged with the main activity.
        if (sharedClient != null) {
            sharedClient.dispatcher().cancelAll();
        }
        for (OkHttpClient client : clientsByUrl.values()) {
            client.dispatcher().cancelAll();
        }
    }

    /**
     * Clears the persistent store directly and then the jar, which also holds the in-memory store.
     */
    public void clearCookies() {
        if (cookieStore != null) {
            cookieStore.clear();
        }
        if (cookieJar != null) {
            cookieJar.clear();
        }
    }

    public enum HttpMethod {
        GET, POST
    }

    /**
     * Returns true here, which makes sendProgress forward only finished events; returning false in
     * a subclass would forward every update.
     */
    public boolean shouldReportProgress(String url) {
        return true;
    }

    /**
     * Overwritten by each getInstance call, so it reflects the most recent caller, not the context
     * of a given request.
     */
    public static boolean isMainActivity = false;
    /**
     * The cancellation tag for requests built from now on; null or empty leaves requests untagged.
     */
    public static String requestTag;
    public static boolean useDefaultTrust = false;
    /**
     * Built lazily by getClient and cached; setting it to null makes the next call rebuild it.
     */
    public static OkHttpClient sharedClient;
    public static int maxRetryCount = 0;
    public static boolean cacheEnabled = true;
    /**
     * Tied to the main looper so every callback runs on the UI thread. Each message is handled by
     * the instance that owns this handler.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            HttpManager.this.handleMessage(msg);
        }
    };

    /**
     * The jar reads and writes both an in-memory store and the persistent store below; the
     * loadForRequest override adds a cookie in test setups.
     */
    public CookieJarImpl cookieJar;
    /**
     * Field initialisers and the instance block run in source order, so this store exists before
     * the block below passes it to the cookie jar.
     */
    public PersistentCookieStore cookieStore = new PersistentCookieStore(
            DiaryApplication.getInstance());

    public String[] noAuthUrls = {};
    public static HashMap<String, Call> calls = new HashMap<>();
    public static boolean useProxy = true;

    /**
     * 60000 * 3 / 10 is 18000 ms, used for read, write and connect timeouts on clients without a
     * host-specific timeout.
     */
    public static int defaultTimeout = 60000 * 3 / 10;
    /**
     * Keys are matched as substrings of the request URL in getClient, but by exact key in
     * getTimeout.
     */
    public static HashMap<String, Integer> timeoutByUrl = new HashMap<>();
    /**
     * One cached client per timeoutByUrl key, each built with that key's timeout; cancelRequests
     * and cancelAll walk all of them.
     */
    public static HashMap<String, OkHttpClient> clientsByUrl = new HashMap<>();
    public static HashMap<Integer, Integer> retryCounts = new HashMap<>();
    /**
     * Static, so applyHeaders runs one at a time across all instances and threads.
     */
    public static Object lock = new Object();
    /**
     * Read in seconds and multiplied by 1000 to delay result and error messages, but not progress
     * messages.
     */
    public static int retryDelaySeconds = 0;

    {
        // Adds a "staging" cookie for the configured server host on every request, but only when
        // the testing preference is "0" (its default is "1") and the debug flag is set. The cookie
        // is added to the list returned by the stores for this request.
        cookieJar = new CookieJarImpl(new MemoryCookieStore(), cookieStore) {
            @Override
            public synchronized List<Cookie> loadForRequest(HttpUrl url) {
                List<Cookie> cookies = super.loadForRequest(url);
                // 测试环境下附加 staging cookie
                if ("0".equals(AppPrefs.getString(DiaryApplication.getInstance(),
                        "prefs_custom_testing", "1"))) {
                    if (AppFlags.isDebug) {
                        String host = Uri.parse(ServerConfig.getHost()).getHost();
                        cookies.add(new Cookie.Builder().domain(host)
                                .path("/").name("staging")
                                .value("true").httpOnly().secure().build());
                    }
                }
                return cookies;
            }
        };
    }
}
