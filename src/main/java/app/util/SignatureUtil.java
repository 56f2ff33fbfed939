package app.util;

import org.json.JSONObject;

import app.http.HttpManager;

public class SignatureUtil {

    /**
     * Signs a request body: the MD5 of the method and the body's JSON text.
     */
    public static Object sign(JSONObject body, HttpManager.HttpMethod method) {
        return Md5Util.md5Full(method.name() + (body == null ? "" : body.toString()));
    }
}
