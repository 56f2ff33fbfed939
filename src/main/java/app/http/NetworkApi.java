/*
 * Wraps HttpManager in a singleton whose GET, POST and upload overloads all end in one request
 * call, filling in defaults for the arguments each overload omits. getInstance stores the given
 * Context in a static field, and the request methods read that field when fetching HttpManager, so
 * getInstance must run before any request. Overloads take parameters as an ArrayMap, a JSON body
 * or both, and pass 0 as the first request argument unless a hash code is given.
 */
package app.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.collection.ArrayMap;

import app.util.BitmapUtils2;
import app.util.ImageUtils;

import com.renrevik.app.diary.bean.UploadImgBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NetworkApi {
    public static Context context;
    public static NetworkApi instance;

    public static synchronized NetworkApi getInstance(Context anyContext) {
        // Replaced on every call, not only the first, so later requests use the context from the
        // most recent call.
        context = anyContext;
        if (instance == null) {
            instance = new NetworkApi();
        }
        return instance;
    }

    /**
     * Sets HttpManager's static options: debug on, caching on, retry count 2 and a default timeout
     * of 20000; it reads no context.
     */
    public static void init() {
        // 初始化设置
        HttpManager.setDebug(true);
        HttpManager.setCacheEnabled(true);
        HttpManager.setMaxRetryCount(2);
        HttpManager.setDefaultTimeout(20000);

    }

    /**
     * Only this method and getForResult pass true as the fifth request argument, and both return
     * what HttpManager.request returns instead of discarding it.
     */
    public <T> T postForResult(String url, ArrayMap<String, Object> params, JSONObject jsonBody, Class<T> classType, Callback<T> callback) {
        return HttpManager.getInstance(context).request(0, url, params, jsonBody, true, classType, true, HttpManager.HttpMethod.POST, callback);
    }


    /**
     * String-typed overloads pass String.class so the Callback gets the response as a String;
     * overloads without an auth flag pass true in that slot.
     */
    public void post(String url, ArrayMap params, Callback<String> callback) {
        HttpManager.getInstance(context).request(0, url, params, null, false, String.class, true, HttpManager.HttpMethod.POST, callback);
    }

    public void post(String url, ArrayMap params, boolean auth, Callback<String> callback) {
        HttpManager.getInstance(context).request(0, url, params, null, false, String.class, auth, HttpManager.HttpMethod.POST, callback);
    }

    public <T> void post(String url, ArrayMap params, boolean auth, Class<T> classType, Callback<T> callback) {
        HttpManager.getInstance(context).request(0, url, params, null, false, classType, auth, HttpManager.HttpMethod.POST, callback);
    }

    public <T> T getForResult(String url, ArrayMap<String, Object> params, JSONObject jsonBody, Class<T> classType, Callback<T> callback) {
        return HttpManager.getInstance(context).request(0, url, params, jsonBody, true, classType, true, HttpManager.HttpMethod.GET, callback);
    }


    public <T> void post(String url, ArrayMap params, Class<T> classType, Callback<T> callback) {
        HttpManager.getInstance(context).request(0, url, params, null, false, classType, true, HttpManager.HttpMethod.POST, callback);
    }


    public void get(String url, ArrayMap params, boolean auth, Callback<String> callback) {
        HttpManager.getInstance(context).request(0, url, params, null, false, String.class, auth, HttpManager.HttpMethod.GET, callback);
    }

    public void cancelAll() {
        HttpManager.getInstance(context).cancelAll();
    }

    public void get(String url, ArrayMap params, Callback<String> callback) {
        HttpManager.getInstance(context).request(0, url, params, null, false, String.class, true, HttpManager.HttpMethod.GET, callback);
    }

    public void get(String url, ArrayMap params, JSONObject jsonBody, Callback<String> callback) {
        HttpManager.getInstance(context).request(0, url, params, jsonBody, false, String.class, true, HttpManager.HttpMethod.GET, callback);
    }


    public <T> void get(String url, ArrayMap params, boolean auth, Class<T> classType, Callback<T> callback) {
        HttpManager.getInstance(context).request(0, url, params, null, false, classType, auth, HttpManager.HttpMethod.GET, callback);
    }

    /**
     * The caller's hascode takes the place of the 0 that other overloads pass first.
     */
    public <T> void get(int hascode, String url, ArrayMap params, boolean auth, Class<T> classType, Callback<T> callback) {
        HttpManager.getInstance(context).request(hascode, url, params, null, false, classType, auth, HttpManager.HttpMethod.GET, callback);
    }

    public <T> void get(String url, ArrayMap params, Class<T> classType, Callback<T> callback) {
        HttpManager.getInstance(context).request(0, url, params, null, false, classType, true, HttpManager.HttpMethod.GET, callback);
    }


    /**
     * ignoreCache goes into the slot where other overloads pass their auth flag, and null replaces
     * the ArrayMap.
     */
    public void post(String url, JSONObject jsonBody, boolean ignoreCache, Callback<String> callback) {
        HttpManager.getInstance(context).request(0, url, null, jsonBody, false, String.class, ignoreCache, HttpManager.HttpMethod.POST, callback);
    }

    public void post(String url, JSONObject jsonBody, Callback<String> callback) {
        HttpManager.getInstance(context).request(0, url, null, jsonBody, false, String.class, true, HttpManager.HttpMethod.POST, callback);
    }

    public void post(int hashCode, String url, JSONObject jsonBody, Callback<String> callback) {
        HttpManager.getInstance(context).request(hashCode, url, null, jsonBody, false, String.class, true, HttpManager.HttpMethod.POST, callback);
    }

    public <T> void post(String url, JSONObject jsonBody, boolean auth, Class<T> classType, Callback<T> callback) {
        HttpManager.getInstance(context).request(0, url, null, jsonBody, false, classType, auth, HttpManager.HttpMethod.POST, callback);
    }

    public <T> void post(String url, JSONObject jsonBody, Class<T> classType, Callback<T> callback) {
        HttpManager.getInstance(context).request(0, url, null, jsonBody, false, classType, true, HttpManager.HttpMethod.POST, callback);
    }

    public void upload(List<File> files, boolean repeat, Callback<UploadImgBean> callback) {
        HttpManager.getInstance(context).uploadFiles(files, repeat, callback);
    }


    public void uploadFile(String url, File file, ProgressListener progressListener) {
    }

    /**
     * From API 24 on, each path is decoded through MediaStore into a Bitmap and re-saved by
     * ImageUtils.bitmapToFile, and those new files are uploaded instead of the originals. A null
     * list still sends an empty upload with repeat false.
     */
    public void uploadImages(List<String> path, Callback<UploadImgBean> callback) {
        List<File> fileList = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= 24) {
            if (path != null) {
                for (String p : path) {
                    File realFile = null;
                    Bitmap bitmap = null;

                    // 读入位图后另存为文件再上传
                    try {
                        // A failure here skips only this path, so 3 paths with one unreadable
                        // image upload 2 files.
                        Uri uri = Uri.fromFile(new File(p));
                        bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
                        realFile = ImageUtils.bitmapToFile(bitmap);
                        if (realFile != null) {
                            fileList.add(realFile);
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    } finally {
                        // Runs on both paths; bitmap is still null here if getBitmap threw.
                        BitmapUtils2.recycleBitmap(bitmap);
                    }

                }
            }
        } else {
            // Below API 24 the files are used as given, with no existence check.
            if (path != null) {
                for (String p : path) {
                    fileList.add(new File(p));
                }
            }
        }
        upload(fileList, false, callback);
    }


    /**
     * Targets requests tied to the stored static context, that is, the one from the latest
     * getInstance call.
     */
    public void cancelForContext() {
        HttpManager.getInstance(context).cancelRequests(context);
    }
}
