/*
 * Stores and reads app settings in one private SharedPreferences file, through static helpers
 * keyed by the string constants declared here. The user id and token go through DesCipher's hex
 * encryption on save and decryption on read. isLoggedIn and isNewVisitor build on the decoded id,
 * and clearUserInfo blanks the account keys in one committed edit. saveCurrencyConfig turns a JSON
 * array of currency entries into per-code lookup maps and picks the current currency's fields.
 * Writes differ in timing: saveStringNow and clearUserInfo commit synchronously, while saveString,
 * saveInt, saveLong and saveBoolean apply asynchronously.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.renrevik.app.diary.DiaryApplication;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppPrefs {
    /**
     * Tag for the success log written by clearUserInfo.
     */
    public static final String logTag = "d0";
    /**
     * Every accessor here opens this one file, so changing the name makes all previously stored
     * values unreachable.
     */
    public static final String PREFS_FILE_NAME = "GearbestPrefsFileSOA";

    /**
     * The stored key text can differ from the constant's name, as prefs_user_id stores under
     * prefs_user_id_v2, so readers and writers must share the constant rather than a literal
     * string.
     */
    public static final String prefs_skip_timemillions = "prefs_skip_timemillions";
    public static final String prefs_user_id = "prefs_user_id_v2";
    public static final String prefs_visitor_id = "prefs_visitor_id";
    public static final String prefs_user_token = "prefs_user_token";
    public static final String prefs_user_token_start_time = "prefs_user_token_start_time";
    public static final String prefs_firstname = "prefs_firstname";
    public static final String prefs_email = "prefs_email";
    public static final String prefs_sex = "prefs_sex";
    public static final String prefs_address_id = "prefs_address_id";
    public static final String prefs_address_country_code = "prefs_address_country_code";
    public static final String prefs_phone = "prefs_phone";
    public static final String prefs_is_validated = "prefs_is_validated";
    public static final String prefs_avatar = "prefs_avatar";
    public static final String prefs_subscribed = "prefs_subscribed";
    public static final String prefs_exchange_currency_sign = "prefs_exchange_currency_sign";
    public static final String prefs_exchange_currency_rate = "prefs_exchange_currency_rate";
    public static final String prefs_currency_postion = "prefs_currency_postion";
    public static final String prefs_installment_country = "prefs_installment_country";
    public static final String prefs_sms_config = "prefs_sms_config";
    public static final String prefs_exchange_currency_exponent = "prefs_exchange_currency_exponent";
    public static final String prefs_custom_delay = "prefs_custom_delay";
    public static final String prefs_currency_code = "prefs_currency_code";
    public static final String prefs_country_name = "prefs_country_name";
    public static final String prefs_country_list = "prefs_country_list";
    public static final String prefs_hot_country_list = "prefs_hot_country_list";
    public static final String prefs_currency_rate = "prefs_currency_rate";
    public static final String prefs_currency_sign = "prefs_currency_sign";
    public static final String prefs_currency_position = "prefs_currency_position";
    public static final String prefs_currency_exponent = "prefs_currency_exponent";
    public static final String prefs_thousand_sign = "prefs_thousand_sign";
    public static final String prefs_decimal_sign = "prefs_decimal_sign";
    public static final String prefs_custom_testing = "prefs_custom_testing";
    public static final String prefs_country_code = "prefs_country_code";
    public static final String prefs_country_phone_code = "prefs_country_phone_code";
    public static final String prefs_country_is_EU = "prefs_country_is_EU";
    public static final String cart_count = "cart_count";
    public static final String session_id = "session_id";
    public static final String prefs_language_json = "prefs_language_json";
    /**
     * These keys are not final, so assigning a new value changes which stored entry every later
     * reader and writer uses; clearUserInfo blanks whatever prefs_sms_session names at the time it
     * runs.
     */
    public static String prefs_sms_session = "prefs_sms_session_v2";
    public static String prefs_rate_refresh_time = "prefs_rate_refresh_time_v2";
    public static String prefs_user_likes = "prefs_user_like_ids";
    public static String prefs_language_init = "prefs_language_init";


    public static String prefs_pipeline = "prefs_pipeline";


    public static String prefs_pipeline_name = "prefs_pipeline_name";
    public static String prefs_pipeline_ga_id = "prefs_pipeline_ga_id";
    public static String prefs_pipeline_language_code = "prefs_pipeline_language_code";

    /**
     * Read by saveCurrencyConfig as the fallback currency code, defaulting to "USD" when nothing
     * is stored.
     */
    public static String prefs_pipeline_currency = "prefs_pipeline_currency";

    /**
     * Written by saveCurrencyConfig as the raw JSON text of the whole currency array.
     */
    public static String prefs_exchange_currency_list = "prefs_exchange_currency_list";//多币种数组
    public static String pres_list_stype = "pres_list_stype";//列表专用
    public static String pres_user_token = "pres_user_token";//用户token

    public static String pres_user_id = "pres_user_id";//用户ID
    public static String pres_session_id = "pres_session_id";//身份标识ID
    public static String pres_cart_number = "pres_cart_number";//购物车数量
    public static String pres_country_list = "pres_country_list";//国家列表
    public static final String pres_currency_rate = "pres_currency_rate";//当前币种汇率
    public static final String pres_currency_sign = "pres_currency_sign";//汇率符号
    public static final String pres_currency_position = "pres_currency_position";//汇率位置
    public static final String pres_currency_exponent = "pres_currency_exponent";//指数
    public static final String pres_user_email = "pres_user_email";//用户邮箱
    public static final String pres_country_code = "pres_country_code";//国家代码
    public static final String pres_language_code = "pres_language_code";//语言代码
    public static final String token_expire_time = "token_expire_time";//token过期时间
    public static final String prefs_hide_example = "prefs_hide_example";//是否隐藏例子
    public static final String prefs_weather_code = "prefs_weather_code";//天气代码
    public static final String pres_is_set_pwd = "pres_is_set_pwd";//是否设置了密码
    public static final String pres_is_first_used = "pres_is_first_used";//是否首次使用APP
    public static final String prefs_user_is_vip = "prefs_user_is_vip";//是否是VIP用户
    public static final String prefs_last_share_time = "prefs_last_share_time";//最后一次分享的时间
    public static final String pres_user_sex = "pres_user_sex";//用户性别
    public static final String pres_user_nickname = "pres_user_nickname";//用户昵称
    public static final String pres_time_line_show_time = "pres_time_line_show_time";//时间轴显示的时间参数
    public static final String pres_article_writing_tip = "pres_article_writing_tip";//写文章时是否弹出提示
    public static final String pres_launch_times = "pres_launch_times";//APP启动次数
    public static final String prefs_article_not_finish = "prefs_article_not_finish";//编写文章未完成
    public static final String prefs_bg_list = "prefs_bg_list";//背景列表



    /**
     * Returns "" when nothing is stored; a non-empty value is returned decrypted from hex. When
     * decryptHex throws, the stored text is returned unchanged, and after saveUserToken stores it
     * encrypted the next read takes the normal decrypt path.
     */
    public static String getUserToken(Context context) {
        String str = getString(context, prefs_user_token, "");
        if (!TextUtils.isEmpty(str)) {
            try {
                str = new DesCipher("<cipher-key>").decryptHex(str);
            } catch (Exception e) {
                // 无法解密时重新加密保存
                saveUserToken(context, str);
            }
        }
        return str;
    }

    /**
     * Same read-and-repair pattern as getUserToken; isLoggedIn relies on the value returned here.
     */
    public static String getUserId(Context context) {
        String str = getString(context, prefs_user_id, "");
        if (!TextUtils.isEmpty(str)) {
            try {
                str = new DesCipher("<cipher-key>").decryptHex(str);
            } catch (Exception e) {
                // 无法解密时重新加密保存
                saveUserId(context, str);
            }
        }
        return str;
    }

    /**
     * Encrypts uid to hex and commits it synchronously; if encryption throws, the plain uid is
     * committed instead.
     */
    public static void saveUserId(Context context, String uid) {
        try {
            DesCipher des = new DesCipher("<cipher-key>");
            uid = des.encryptHex(uid);

        } catch (Exception e) {

        }
        saveStringNow(context, prefs_user_id, uid);
    }

    /**
     * 是不是新访客
     */
    public static boolean isNewVisitor(Context context) {
        // True only when no user is logged in and a non-blank visitor id is stored. A logged-in
        // user is never a new visitor even when a visitor id exists, and clearUserInfo leaves
        // prefs_visitor_id in place.
        String visitorId = AppPrefs.getString(context, AppPrefs.prefs_visitor_id, "");
        if (AppPrefs.isLoggedIn(context)) {
            return false;
        }
        if (StringUtils.isBlank(visitorId)) {
            return false;
        }
        return true;
    }

    /**
     * 注销用户信息
     */
    public static boolean clearUserInfo(Context c) {
        // Overwrites the account keys with "", 0 and 0L instead of removing them, so getString
        // afterwards returns "" rather than a caller's default. Visitor id, currency and pipeline
        // keys are left untouched.
        SharedPreferences.Editor oEditor = c.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).edit();
        oEditor.putString(prefs_user_id, "");
        oEditor.putString(prefs_user_token, "");
        oEditor.putLong(prefs_user_token_start_time, 0l);
        oEditor.putString(prefs_firstname, "");
        oEditor.putString(prefs_email, "");
        oEditor.putString(prefs_sms_session, "");
        oEditor.putString(prefs_sex, "");
        oEditor.putString(prefs_address_id, "");
        oEditor.putString(prefs_phone, "");
        oEditor.putString(prefs_is_validated, "");
        oEditor.putString(prefs_avatar, "");
        oEditor.putString(prefs_subscribed, "");
        oEditor.putInt(cart_count, 0);
        oEditor.putString(session_id, "");
        // commit writes synchronously; its result is both logged and returned, false meaning the
        // disk write failed.
        boolean isClear = oEditor.commit();
        DebugLog.logTagged(logTag, (Object) ("是否成功注销:" + isClear));/*输出是否成功注销用户信息*/
        return isClear;
    }


    /**
     * 是不是登录
     */
    public static boolean isLoggedIn(Context context) {
        // An id of "" (never saved, or cleared) or "0" counts as logged out; any other decoded
        // value counts as logged in. Example: right after clearUserInfo, getUserId returns "", so
        // this returns false.
        String userid = getUserId(context);
        if ("".equals(userid) || "0".equals(userid)) {
            return false;
        }
        return true;
    }

    public static String getString(Context context, String key, String defValue) {
        // A null context returns defValue without touching storage; getBoolean, getInt, getLong
        // and getStringOrNull have no such check and throw NullPointerException on null.
        if (context == null) {
            return defValue;
        }
        SharedPreferences preference = context.getSharedPreferences(PREFS_FILE_NAME,
                Context.MODE_PRIVATE);
        return preference.getString(key, defValue);
    }

    /**
     * Same pattern as saveUserId: stored hex-encrypted when encryption succeeds, otherwise stored
     * plain, committed synchronously either way.
     */
    public static void saveUserToken(Context context, String token) {
        try {
            DesCipher des = new DesCipher("<cipher-key>");
            token = des.encryptHex(token);

        } catch (Exception e) {

        }
        saveStringNow(context, prefs_user_token, token);
    }


    /**
     * commit finishes the disk write before returning, so an immediate read sees the value. A null
     * context falls back to DiaryApplication.getContext().
     */
    public static void saveStringNow(Context context, String key, String value) {
        Context key_Context = context;
        if (context == null) {
            key_Context = DiaryApplication.getContext();
        }
        SharedPreferences.Editor editor = key_Context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        SharedPreferences preference = context.getSharedPreferences(PREFS_FILE_NAME,
                Context.MODE_PRIVATE);
        return preference.getBoolean(key, defValue);

    }

    /**
     * apply makes the value visible in memory at once but writes to disk later and reports no
     * failure.
     */
    public static void saveInt(Context context, String key, int value) {
        SharedPreferences.Editor oEditor = context
                .getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).edit();
        oEditor.putInt(key, value);
        oEditor.apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        SharedPreferences preference = context.getSharedPreferences(PREFS_FILE_NAME,
                Context.MODE_PRIVATE);
        return preference.getInt(key, defValue);
    }

    public static long getLong(Context context, String key, long defValue) {
        SharedPreferences preference = context.getSharedPreferences(PREFS_FILE_NAME,
                Context.MODE_PRIVATE);
        return preference.getLong(key, defValue);
    }

    public static void saveLong(Context context, String key, long value) {
        SharedPreferences.Editor editor = context
                .getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        editor.apply();
    }


    /**
     * Returns null when the key is absent, letting callers tell a missing entry from a stored
     * empty string.
     */
    public static String getStringOrNull(Context context, String key) {
        SharedPreferences preference = context.getSharedPreferences(PREFS_FILE_NAME,
                Context.MODE_PRIVATE);
        return preference.getString(key, null);
    }

    /**
     * Each array element must be a JSON object: for any other element optJSONObject returns null,
     * and the next optString call throws. currency_init must be non-null whenever the array is
     * non-empty. The current currency saved is the entry matching currency_init, else the entry
     * matching the stored pipeline currency, else the USD defaults below.
     */
    public static void saveCurrencyConfig(Context context, JSONArray currency_infoV2, String currency_init) {
        ArrayMap map = new ArrayMap();
        ArrayMap map_rate = new ArrayMap();
        ArrayMap map_position = new ArrayMap();
        ArrayMap map_exponent = new ArrayMap();
        String setting_currency = AppPrefs.getString(context, AppPrefs.prefs_pipeline_currency, "USD");
        // These defaults become the current currency when neither currency_init nor
        // setting_currency matches any entry.
        String currencyCode = "USD";
        String currencyRate = "1";
        String currencySign = "$";
        String currencyPosition = "0";
        String currencyExponent = "2";
        String currencyThousandSing = "";
        String currencyDecimalSing = ".";
        String pre_currencyCode = currencyCode;
        String pre_currency_Sign = currencySign;

        String pre_currencyRate = currencyRate;

        String pre_currencyPosition = currencyPosition;

        String pre_currencyExponent = currencyExponent;


        String pre_currencyThousandSing = currencyThousandSing;

        String pre_currencyDecimalSing = currencyDecimalSing;
        // Stays true until some entry's code equals currency_init; only then is the fallback block
        // skipped.
        boolean isInvalidedCurrencyCode = true;
        if (currency_infoV2 != null && currency_infoV2.length() > 0) {
            String allCurrencyInfoString = currency_infoV2.toString();
            if (!TextUtils.isEmpty(allCurrencyInfoString)) {
                // Skipped for a null or empty array, so the previously stored list is kept in that
                // case.
                AppPrefs.saveStringNow(context, prefs_exchange_currency_list, allCurrencyInfoString);
            }

            for (int i = 0; i < currency_infoV2.length(); i++) {
                JSONObject tempRate = currency_infoV2.optJSONObject(i);
                currencySign = tempRate.optString("currencySign");
                currencyCode = tempRate.optString("currencyCode");
                currencyRate = tempRate.optString("currencyRate");
                currencyThousandSing = tempRate.optString("thousandSign");
                currencyDecimalSing = tempRate.optString("decimalSign");
                // A missing or empty rate becomes "1" both in the rate map and in any
                // current-currency write.
                if (TextUtils.isEmpty(currencyRate)) {
                    currencyRate = "1";
                }
                currencyPosition = tempRate.optString("currencyPosition");
                currencyExponent = tempRate.optString("exponent");

                // The maps are keyed by code, so when a code appears twice only the values of its
                // last entry are kept.
                map.put(currencyCode, currencySign);
                map_rate.put(currencyCode, currencyRate);
                map_position.put(currencyCode, currencyPosition);
                map_exponent.put(currencyCode, currencyExponent);

                // Each match commits immediately; if several entries share currency_init's code,
                // the last one written wins.
                if (currency_init.equals(currencyCode)) {
                    AppPrefs.saveStringNow(context, prefs_currency_code, currencyCode);
                    AppPrefs.saveStringNow(context, prefs_currency_sign, currencySign);
                    AppPrefs.saveStringNow(context, prefs_currency_rate, currencyRate);
                    AppPrefs.saveStringNow(context, prefs_currency_position, currencyPosition);
                    AppPrefs.saveStringNow(context, prefs_currency_exponent, currencyExponent);
                    AppPrefs.saveStringNow(context, prefs_thousand_sign, currencyThousandSing);
                    AppPrefs.saveStringNow(context, prefs_decimal_sign, currencyDecimalSing);
                    isInvalidedCurrencyCode = false;
                }
                // Example: entries USD and EUR, currency_init "GBP", stored pipeline currency
                // "EUR". No entry matches "GBP", so the EUR values captured here are written by
                // the fallback block below.
                if (setting_currency.equals(currencyCode)) {
                    pre_currency_Sign = currencySign;
                    pre_currencyCode = currencyCode;
                    pre_currencyExponent = currencyExponent;
                    pre_currencyPosition = currencyPosition;
                    pre_currencyRate = currencyRate;
                    pre_currencyThousandSing = currencyThousandSing;
                    pre_currencyDecimalSing = currencyDecimalSing;
                }
            }
            if (isInvalidedCurrencyCode) {
                AppPrefs.saveStringNow(context, prefs_currency_code, pre_currencyCode);
                AppPrefs.saveStringNow(context, prefs_currency_sign, pre_currency_Sign);
                AppPrefs.saveStringNow(context, prefs_currency_rate, pre_currencyRate);
                AppPrefs.saveStringNow(context, prefs_currency_position, pre_currencyPosition);
                AppPrefs.saveStringNow(context, prefs_currency_exponent, pre_currencyExponent);
                AppPrefs.saveStringNow(context, prefs_thousand_sign, pre_currencyThousandSing);
                AppPrefs.saveStringNow(context, prefs_decimal_sign, pre_currencyDecimalSing);
            }

            // Logs the current code now stored, whichever branch chose it.
            DebugLog.logTagged("TAGCurrency", (Object) AppPrefs.getString(context, AppPrefs.prefs_currency_code, ""));
        }


        // This also runs for a null or empty array. The maps are then empty and each toString
        // gives "{}", which is non-empty, so "{}" overwrites all four map keys while the
        // current-currency keys keep their earlier values.
        JSONObject currency_json = new JSONObject(map);
        JSONObject currency_rate_json = new JSONObject(map_rate);
        JSONObject currency_position_json = new JSONObject(map_position);
        JSONObject currency_exponent_json = new JSONObject(map_exponent);

        String currency = currency_json.toString();
        String rate = currency_rate_json.toString();
        String position = currency_position_json.toString();
        String exponent = currency_exponent_json.toString();

        if (!TextUtils.isEmpty(currency))
            AppPrefs.saveStringNow(context, prefs_exchange_currency_sign, currency);
        if (!TextUtils.isEmpty(rate))
            AppPrefs.saveStringNow(context, prefs_exchange_currency_rate, rate);
        if (!TextUtils.isEmpty(position))
            AppPrefs.saveStringNow(context, prefs_currency_postion, position);
        if (!TextUtils.isEmpty(exponent))
            AppPrefs.saveStringNow(context, prefs_exchange_currency_exponent, exponent);
    }

    /**
     * Asynchronous like saveInt; a null context throws NullPointerException.
     */
    public static void saveBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor edit = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).edit();
        edit.putBoolean(key, value);
        edit.apply();
    }

    /**
     * Same write as saveStringNow, but applied asynchronously and with no null-context fallback.
     */
    public static void saveString(Context context, String key, String value) {
        SharedPreferences.Editor edit = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).edit();
        edit.putString(key, value);
        edit.apply();
    }
}
