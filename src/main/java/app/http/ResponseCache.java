/*
 * Reads Java-serialized response objects from one file per request under api_cache in the
 * application's cache directory, through a lazily created singleton. Each file is named by the
 * lowercase MD5 of the URL plus its sorted, non-blank parameters, so parameter order does not
 * change the file. getCache and getCacheByJson return the stored object only when its class
 * matches exactly, otherwise null. A separate in-memory list, filled by addKey and checked by
 * hasKey, is not used by the file lookup.
 */
package app.http;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.collection.ArrayMap;

import app.util.Md5Util;

import com.renrevik.app.diary.DiaryApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class ResponseCache {

    public static ResponseCache instance;
    public static final String TAG = "CacheHelper";
    /**
     * Allows duplicates; hasKey searches it linearly.
     */
    public ArrayList<String> keys = new ArrayList<>();

    public static synchronized ResponseCache getInstance() {
        if (instance == null) {
            instance = new ResponseCache();
        }
        return instance;
    }

    public void addKey(String key) {
        keys.add(key);
    }

    // 合并参数并按键排序拼接，取 url + 参数的 MD5 作为缓存文件名
    private String buildKey(@NonNull String url, @Nullable ArrayMap params, @Nullable JSONObject json) {
        // A copy of the caller's params map is used here: JSON entries are added to the copy and
        // sessionId is removed from the copy.
        if (params == null) {
            params = new ArrayMap<>();
        } else {
            params = new ArrayMap(params);
        }
        // JSON values are read with optString and overwrite a same-named parameter, so page=1 in
        // params and page 2 in the body key as page=2.
        if (json != null) {
            Iterator iterator = json.keys();
            while (iterator.hasNext()) {
                String key = iterator.next() + "";
                String value = json.optString(key);
                params.put(key, value);
            }
        }
        String sortParam = null;
        if (params.size() > 0) {
            // Requests that differ only in sessionId share one cache file.
            params.remove("sessionId");
            StringBuilder param = new StringBuilder();
            // TreeMap sorts by key, so insertion order does not affect the key.
            Map<String, String> mapData = new TreeMap<>(params);
            for (Map.Entry<String, String> entry : mapData.entrySet()) {
                // Null or whitespace-only values are skipped, so a=1 with b blank keys the same as
                // a=1 alone.
                if (entry.getValue() == null || entry.getValue().trim().length() == 0) {
                    continue;
                }
                String key = entry.getKey();
                String value = entry.getValue();
                param.append(key).append("=").append(value).append("&");
            }
            // Cuts the trailing &; if every value was blank, sortParam stays null and only the URL
            // is hashed.
            if (param.length() > 0) {
                sortParam = param.substring(0, param.length() - 1);
            }
        }
        // URL and parameters are joined with no separator: url u with b=2, a=1, sessionId=x hashes
        // ua=1&b=2.
        return (TextUtils.isEmpty(sortParam) ?
                Md5Util.md5Full(url)
                : Md5Util.md5Full(url + sortParam))
                .toLowerCase();

    }

    public void saveCache(@NonNull String url, @Nullable ArrayMap params, @Nullable JSONObject json, @Nullable Object o) {
    }

    /**
     * 从缓存中读取对象
     */
    public <T> T getCache(@NonNull String url, @Nullable ArrayMap params, Class<T> classType) {
        Object obj = readFromFile(url, params, null);
        // Class names are compared as strings, so only the exact class matches and a subclass
        // gives null.
        if (obj != null && obj.getClass().toString().equals(classType.toString())) {
            return (T) obj;
        }
        return null;
    }

    private Object readFromFile(@NonNull String url, @Nullable ArrayMap params, @Nullable JSONObject json) {
        File cacheFile = getCacheFile(url, params, json);
        // Missing or empty files give null without opening a stream; read or deserialization
        // errors are printed and also give null.
        if (cacheFile.exists() && cacheFile.length() != 0) {
            ObjectInputStream in = null;
            try {
                in = new ObjectInputStream(new FileInputStream(cacheFile));
                return in.readObject();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closing in finally releases the stream on both the return and the exception
                // path.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    public <T> T getCacheByJson(@NonNull String url, @Nullable JSONObject json, Class<T> classType) {
        Object obj = readFromFile(url, null, json);
        if (obj != null && obj.getClass().toString().equals(classType.toString())) {
            return (T) obj;
        }
        return null;
    }

    private File getCacheFile(@NonNull String url, @Nullable ArrayMap params, @Nullable JSONObject json) {
        String key = buildKey(url, params, json);
        File cacheFile = getApiCacheDir();
        // Creates the directory as a side effect, even on a read.
        if (!cacheFile.exists()) {
            cacheFile.mkdirs();
        }
        return new File(cacheFile, key);
    }


    private File getApiCacheDir() {
        //自己的缓存文件夹
        File file = new File(DiaryApplication.getContext().getCacheDir(), "image_cache");
        file = new File(file, "api_cache");
        return file;
    }

    public boolean hasKey(String requestUrl) {
        // Null or empty URLs are never reported as present.
        if (TextUtils.isEmpty(requestUrl)) {
            return false;
        }
        return keys.contains(requestUrl);
    }
}
