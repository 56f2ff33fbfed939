/*
 * Wraps three POST calls to the server host for the user's profile, the app configuration and one
 * private service entry. Each treats a response code of 1 as success and passes the server's info
 * text to onError otherwise. A successful profile fetch is first written to preferences by
 * saveLoginInfo, and the configuration is stored on the application singleton before the callback
 * runs. clearLoginInfo resets the same eight preference keys that saveLoginInfo writes.
 */
package app.dialog;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.renrevik.app.diary.DiaryApplication;
import com.renrevik.app.diary.bean.ConfigBean;
import com.renrevik.app.diary.bean.LoginBean;
import com.renrevik.app.diary.bean.LoginInfoBean;
import com.renrevik.app.diary.bean.ServiceBean;

import app.callback2.ResultErrorCallback;
import app.http.Callback;
import app.http.NetworkApi;
import app.util.AppPrefs;
import app.util.ServerConfig;

public class UserApi {
    public Context context;

    public UserApi(Context context) {
        this.context = context;
    }

    public static Context getContext(UserApi userApi) {
        return userApi.context;
    }

    /**
     * The only method here that accepts a null callback. The request is sent with an empty
     * parameter map.
     */
    public void fetchUserInfo(ResultErrorCallback callback){
        String getUserInfoApi = ServerConfig.getRawHost() + "/data/api.auth.user/getUserInfo";
        ArrayMap userInfoParams = new ArrayMap<>();
        NetworkApi.getInstance(context).post(getUserInfoApi, userInfoParams, false, LoginBean.class, new Callback<LoginBean>() {
            @Override
            public void onSuccess(int requestId, @Nullable Object target, int statusCode, LoginBean entity) {
                // For any code other than 1, the server's info text is reported and nothing is
                // saved.
                if (entity.code != 1) {
                    if(callback != null){
                        callback.onError(entity.info);
                    }
                    return;
                }
                // Preferences are written before the callback, so the callback sees the new token
                // and user fields.
                saveLoginInfo(getContext(UserApi.this),entity.data);
                if(callback != null){
                    callback.onSuccess(entity);
                }
            }

            @Override
            public void onFailure(int requestId, @Nullable Object target, int statusCode, @Nullable Exception exception) {
                if(callback != null){
                    callback.onError(exception.getMessage());
                }
            }
        });
    }

    /**
     * The callback must be non-null, since both branches call it directly.
     */
    public void fetchAppConfig(ResultErrorCallback callback){
        String privateServiceApi = ServerConfig.getRawHost() + "/data/api.data/appConfig";

        ArrayMap configParams = new ArrayMap<>();
        NetworkApi.getInstance(context).post(privateServiceApi, configParams,false, ConfigBean.class, new Callback<ConfigBean>() {
            @Override
            public void onSuccess(int requestId, @Nullable Object target, int statusCode, ConfigBean entity) {
                if (entity.code == 1) {
                    // The configuration is stored on the application before the callback runs, so
                    // the callback can read it from there.
                    DiaryApplication.getInstance().setAppConfig(entity.data);
                    callback.onSuccess(entity);
                } else {
                    callback.onError(entity.info);
                }
            }

            @Override
            public void onFailure(int requestId, @Nullable Object target, int statusCode, @Nullable Exception exception) {
                callback.onError(exception.getMessage());
            }
        });
    }

    /**
     * Sends appId as the "id" parameter; the callback must be non-null.
     */
    public void fetchPrivateService(String appId, ResultErrorCallback callback){
        String privateServiceApi = ServerConfig.getRawHost() + "/data/api.data/privateService";

        ArrayMap serviceParams = new ArrayMap<>();
        serviceParams.put("id", appId);
        NetworkApi.getInstance(context).post(privateServiceApi, serviceParams,false, ServiceBean.class, new Callback<ServiceBean>() {
            @Override
            public void onSuccess(int requestId, @Nullable Object target, int responseCode, ServiceBean entity) {
                if (entity.code == 1) {
                    callback.onSuccess(entity);
                } else {
                    callback.onError(entity.info);
                }
            }

            @Override
            public void onFailure(int requestId, @Nullable Object target, int responseCode, @Nullable Exception exception) {
                callback.onError(exception.getMessage());
            }
        });
    }


    /**
     * infoBean and its token must be non-null. Every field is written unconditionally, so null
     * strings pass straight to the preference helpers.
     */
    public static void saveLoginInfo(Context context, LoginInfoBean infoBean) {
        AppPrefs.saveStringNow(context, AppPrefs.pres_user_token, infoBean.token.token);
        AppPrefs.saveInt(context, AppPrefs.pres_user_id, infoBean.id);
        AppPrefs.saveStringNow(context, "pres_user_email", infoBean.email);
        AppPrefs.saveStringNow(context, "pres_user_sex", infoBean.base_sex);
        AppPrefs.saveStringNow(context, "pres_user_nickname", infoBean.nickname);
        // Only the exact string "1" counts as a set password; null or any other value stores
        // false.
        AppPrefs.saveBoolean(context, "pres_is_set_pwd","1".equals(infoBean.isSetSecretPwd));
        AppPrefs.saveLong(context, "token_expire_time", infoBean.token.expire);
        // Marks the user VIP only when is_vip is 1 and vip_end_time, in seconds, is not before
        // now. With currentTimeMillis at 5000, now is 5, so an end time of 5 still counts.
        AppPrefs.saveBoolean(context, "prefs_user_is_vip", infoBean.is_vip == 1 && infoBean.vip_end_time >= (System.currentTimeMillis() / 1000));
    }

    /**
     * Uses -1 for the user id and 0 for the token expiry as the logged-out values.
     */
    public static void clearLoginInfo(Context context) {
        AppPrefs.saveStringNow(context, AppPrefs.pres_user_token, "");
        AppPrefs.saveInt(context, AppPrefs.pres_user_id, -1);
        AppPrefs.saveStringNow(context, "pres_user_email", "");
        AppPrefs.saveStringNow(context, "pres_user_sex", "");
        AppPrefs.saveStringNow(context, "pres_user_nickname", "");
        AppPrefs.saveBoolean(context, "pres_is_set_pwd", false);
        AppPrefs.saveLong(context, "token_expire_time", 0L);
        AppPrefs.saveBoolean(context, "prefs_user_is_vip", false);
    }
}
