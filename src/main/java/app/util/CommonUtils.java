/*
 * Static Android helpers used across the app: network checks, store, settings, share and install
 * intents, keyboard hiding, file and cache paths, unit and size formatting, and lookups from month
 * strings and weather codes to display text and drawables. Most methods stand alone, but a few
 * lean on each other. getItemWidth reads the width that getScreenWidth caches in screenWidth,
 * formatPrice relies on isNumeric, openShopPage on getMarketUrl, and clearImageCache on
 * deleteRecursively. The stored email and currency sign are read through AppPrefs.
 */
package app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.ComponentName;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.renrevik.app.diary.DiaryApplication;
import com.renrevik.app.diary.R;

import app.dialog.ToastHelper;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public class CommonUtils {
    /**
     * Log tag that getDeviceModel passes to DebugLog.
     */
    public static final String TAG = "y";
    /**
     * Filled lazily by getScreenWidth; 0 means not yet measured, and once set the value is reused
     * for the rest of the process.
     */
    public static int screenWidth;
    public static int screenHeight;
    public static float density;
    public static final int THUMB_WIDTH = 480;
    public static final int THUMB_HEIGHT = 480;
    public static final int LARGE_HEIGHT = 800;
    public static final int ICON_SIZE = 289;
    public static final int IMAGE_WIDTH = 500;
    public static final int IMAGE_HEIGHT = 500;
    public static final String HOME_SPLASH_FILE_NAME = "home_splash_gb.jpeg";
    public static final String ACCOUNT_BG_FILE_NAME = "account_avatar_bg.jpeg";
    public static final String PICK_IMAGE_FILE_NAME = "pickImageResult.jpeg";
    public static final String ACCOUNT_AVATAR_FILE_NAME = "account_avatar_img.jpeg";
    public static Boolean flag = null;
    public static final int REQUEST_CODE = 999;

    /**
     * Falls back to 1 when the package manager cannot find this app's own package info.
     */
    public static int getVersionCode(Context context) {
        int code = 1;
        try {
            code = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * A null context counts as destroyed, an Activity reports isFinishing(), and any other
     * context, such as an application context, reports false.
     */
    public static boolean isActivityDestroyed(Context context) {
        if (context != null) {
            if (context instanceof Activity) {
                return ((Activity) context).isFinishing();
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * Needs a non-null context, unlike checkNetwork; true only when an active network exists and
     * reports connected.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeInfo = mgr.getActiveNetworkInfo();
        return (activeInfo != null && activeInfo.isConnected());
    }

    /**
     * Asks for the Wi-Fi network specifically, so it can be true even when another network is the
     * active one.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = mgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return (networkInfo != null && networkInfo.isConnected());
    }

    /**
     * Tries the market: scheme first and then the web store page; if neither URI resolves to an
     * activity, nothing is launched and no error is raised.
     */
    public static void openAppStore(Context context) {
        Intent it = new Intent(Intent.ACTION_VIEW);
        it.setData(Uri.parse("market://details?id=" + context.getPackageName()));
        if (it.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(it);
        } else {
            it.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
            if (it.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(it);
            }
        }
    }

    /**
     * Opens the system app-details screen for the fixed package written in the URI, not for
     * context.getPackageName().
     */
    public static void openAppSettings(Context context) {
        Intent intent = new Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:com.renrevik.app.diary")
        );
        context.startActivity(intent);
    }

    /**
     * getMarketUrl chooses the URL form; the intent is then started without the resolve check that
     * openAppStore performs.
     */
    public static void openShopPage(Context context) {
        Uri url = Uri.parse(CommonUtils.getMarketUrl(context, "com.morningfast.dayitemshop"));
        context.startActivity(new Intent(Intent.ACTION_VIEW, url));
    }

    public static String getUserEmailPrefix(Context context) {
        String email = AppPrefs.getString(context, "pres_user_email", "");
        if (!TextUtils.isEmpty(email)) {
            String[] sa = email.split("@");
            if (sa.length > 0) {
                return sa[0];
            }
        }
        return "";
    }
    /**
     * A null context returns true, so callers proceed as if online. The toast is posted through
     * runOnUiThread, so this may be called off the main thread, and it appears only when the
     * context is an Activity.
     */
    public static boolean checkNetwork(final Context context, boolean isShowToast) {
        if (context == null) {
            return true;
        }
        ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mgr.getActiveNetworkInfo();
        boolean hasNetwork = mNetworkInfo != null && mNetworkInfo.isConnected();
        if (!hasNetwork && isShowToast && context instanceof Activity) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastHelper.getInstance(context).showShort(R.string.error_network);
                }
            });
        }
        return hasNetwork;
    }

    /**
     * Uses the application context's PackageManager to test whether any activity handles the
     * market: URI, returning that URI if so and otherwise the https store page for the same
     * package.
     */
    public static String getMarketUrl(Context context, String packageName) {
        //check if google play exists on phone
        final PackageManager packageManager = context.getApplicationContext().getPackageManager();
        final String googleUrl = "market://details?id=" + packageName;
        //note that we're only testing packageManager.resolveActivity
        final Intent playStore = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(googleUrl));
        final ComponentName resolvedActivity = playStore.resolveActivity(packageManager);
        if (resolvedActivity != null) {
            return "market://details?id=" + packageName;
        } else {
            //this is fallback, unfortunately opens user's browser
            return "https://play.google.com/store/apps/details?id=" + packageName;
        }
    }


    public static boolean isEnabled() {
        return true;
    }

    /**
     * The URI always names this app's own package; the packageName argument only restricts which
     * installed app may handle it. The return value reports just the first attempt: if that
     * throws, the web page is tried and the method returns false even when the web page opens.
     */
    public static boolean openMarket(Context context, String packageName) {
        try {
            Uri uri = Uri.parse("market://details?id=" + context.getApplicationContext().getPackageName());
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(packageName))
                it.setPackage(packageName);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(it);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getApplicationContext().getPackageName())));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * setPackage limits the intent to the named store app, so when that app is absent
     * startActivity throws ActivityNotFoundException and the method returns false.
     */
    public static boolean openSamsungAppStore(Context context, String appId) {
        Uri uri = Uri.parse("http://www.samsungapps.com/appquery/appDetail.as?appId=" + appId);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage("com.sec.android.app.samsungapps");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 把月份数字（"1"/"01" 到 "12"）转换成英文缩写，无法识别时返回 "Jan"
     *
     * @return 例如 "Dec"
     */
    public static String getMonthEnglish(String month) {
        if (TextUtils.isEmpty(month))
            return "";
        String monthText = "";
        // Matching is by exact string: "9" and "09" both give "Sept", while " 1" or "13" fall
        // through to the default.
        switch (month) {
            case "1":
            case "01":
                monthText = "Jan";
                break;
            case "2":
            case "02":
                monthText = "Feb";
                break;
            case "3":
            case "03":
                monthText = "Mar";
                break;
            case "4":
            case "04":
                monthText = "Apr";
                break;
            case "5":
            case "05":
                monthText = "May";
                break;
            case "6":
            case "06":
                monthText = "Jun";
                break;
            case "7":
            case "07":
                monthText = "Jul";
                break;
            case "8":
            case "08":
                monthText = "Aug";
                break;
            case "9":
            case "09":
                monthText = "Sept";
                break;
            case "10":
                monthText = "Oct";
                break;
            case "11":
                monthText = "Nov";
                break;
            case "12":
                monthText = "Dec";
                break;
            default:
                monthText = "Jan";
                break;
        }
        return monthText;
    }


    /**
     * 把月份数字（"1"/"01" 到 "12"）转换成中文月份，无法识别时返回 "一月"
     *
     * @return 例如 "十二月"
     */
    public static String getMonthChinese(String month) {
        if (TextUtils.isEmpty(month))
            return "";
        String monthText = "";
        // Same matching rules as getMonthEnglish; only the output texts differ.
        switch (month) {
            case "1":
            case "01":
                monthText = "一月";
                break;
            case "2":
            case "02":
                monthText = "二月";
                break;
            case "3":
            case "03":
                monthText = "三月";
                break;
            case "4":
            case "04":
                monthText = "四月";
                break;
            case "5":
            case "05":
                monthText = "五月";
                break;
            case "6":
            case "06":
                monthText = "六月";
                break;
            case "7":
            case "07":
                monthText = "七月";
                break;
            case "8":
            case "08":
                monthText = "八月";
                break;
            case "9":
            case "09":
                monthText = "九月";
                break;
            case "10":
                monthText = "十月";
                break;
            case "11":
                monthText = "十一月";
                break;
            case "12":
                monthText = "十二月";
                break;
            default:
                monthText = "一月";
                break;
        }
        return monthText;
    }

    /**
     * Walks the ContextWrapper chain through getBaseContext until an Activity appears; at the
     * first base that is not a wrapper, the loop ends and null is returned.
     */
    public static Activity getActivity(Context context) {
        if (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            } else if (context instanceof ContextWrapper) {
                Context tmp = context;
                while (tmp instanceof ContextWrapper) {
                    if (tmp instanceof Activity) {
                        return (Activity) tmp;
                    }
                    tmp = ((ContextWrapper) tmp).getBaseContext();
                }
            }
        }
        return null;
    }

    /**
     * Accepts only unsigned digits with an optional fraction: "12" and "3.50" match, but "-1",
     * ".5" and "1." do not. str must not be null, because Pattern.matcher throws
     * NullPointerException on null.
     */
    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("^[0-9]+(\\.[0-9]+)?$"); //正则表达式
        return pattern.matcher(str).matches();
    }

    /**
     * getExternalCacheDir returns null when external storage is unavailable, and a fixed fallback
     * directory is used in that case. getPickImagePath builds the same location and must stay in
     * step with this method.
     */
    public static File getPickImageFile(@NonNull Context context) {
        File dir = context.getExternalCacheDir();
        String absDir;
        if (dir != null) {
            absDir = dir.getPath();
        } else {
            absDir = "/scard/di";
        }
        return new File(absDir, PICK_IMAGE_FILE_NAME);
    }

    public static String getPickImagePath(@NonNull Context context) {
        File dir = context.getExternalCacheDir();
        String absDir;
        if (dir != null) {
            absDir = dir.getPath();
        } else {
            absDir = "/scard/di";
        }
        File result = new File(absDir, PICK_IMAGE_FILE_NAME);
        return result.getPath();
    }

    /**
     * Empty or null input gives a new mutable ArrayList, but a split result comes from
     * Arrays.asList, a fixed-size list whose add and remove throw. Trailing empty parts are
     * dropped, so "a,,b," gives ["a", "", "b"]; "," splits to nothing, and the length check turns
     * that into an empty list.
     */
    public static List<String> splitToList(String str) {
        if (TextUtils.isEmpty(str)) {
            return new ArrayList<>();
        }
        String[] temp = str.split(",");
        if (temp.length > 0) {
            return Arrays.asList(temp);
        }
        return new ArrayList<>();
    }


    //number不是很大 double 可以表示出来
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        // The thresholds are powers of 1024, and "#.00" always prints two decimals: 512 gives
        // "512.00B", 1536 gives 1.5 and so "1.50KB", and 1048576 gives "1.00MB". A negative size
        // falls into the byte branch, so -5 gives "-5.00B".
        if (size == 0) {
            return "0B";
        } else if (size < 1024) {
            fileSizeString = df.format((double) size) + "B";
        } else if (size < 1048576) {
            fileSizeString = df.format((double) size / 1024) + "KB";
        } else if (size < 1073741824) {
            fileSizeString = df.format((double) size / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) size / 1073741824) + "GB";
        }
        return fileSizeString;
    }


    /**
     * From API 29 the base is the app-specific external files directory; earlier versions use the
     * shared external storage root. A fixed folder and fileName follow, and the result ends with a
     * separator so callers can append file names.
     */
    public static String getAppCacheDir(Context context, String fileName) {
        return (Build.VERSION.SDK_INT >= 29 ? context.getExternalFilesDir("") + File.separator : Environment.getExternalStorageDirectory() + File.separator)
                + "1000ttt" + File.separator + fileName + File.separator;
    }

    public static int getScreenWidth(Context context) {
        if (screenWidth == 0) {
            screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            return screenWidth;
        }
        return screenWidth;
    }

    /**
     * Half the screen width minus the dimen_10 resource in pixels, truncated to int: a 1080px
     * screen with dimen_10 at 30px gives 540 - 30 = 510.
     */
    public static int getItemWidth(Context context) {
        return (int) ((getScreenWidth(context) / 2f) - context.getResources().getDimension(R.dimen.dimen_10));
    }

    /**
     * 安装APK
     *
     * @param context
     * @param file
     */
    public static void installApk(Context context, File file) {
        if (context == null || file == null) {
            return;
        }
        Intent install = new Intent();
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        install.setAction(Intent.ACTION_VIEW);
        // From API 24, passing a file: URI to another app throws FileUriExposedException, so a
        // FileProvider content URI with a read grant is used instead. Its authority is the package
        // name plus ".fileprovider", unlike the ".provider" suffix that getFileUri uses.
        if (Build.VERSION.SDK_INT >= 24) {
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.setDataAndType(FileProvider.getUriForFile(context,
                    context.getApplicationContext().getPackageName() + ".fileprovider", file), "application/vnd.android.package-archive");
        } else {
            install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        try {
            context.startActivity(install);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int dpToPx(Context context, float dp) {
        // A null context falls back to the application instance. Adding 0.5 before the int cast
        // rounds positive results to the nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5 =
        // 28.
        float scale = (context == null ? DiaryApplication.getInstance() : context).getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }


    public static int[] getLocationInWindow(View view) {
        // The view fills this array with its x and then its y offset within its window.
        int[] location = new int[]{0, 0};
        view.getLocationInWindow(location);
        return location;
    }

    public static String getDeviceModel() {
        String deviceModel = Build.MODEL;
        DebugLog.logTagged(TAG, "device model:" + deviceModel);
        return deviceModel;
    }

    public static boolean hideKeyboard(Activity activity) {
        return hideKeyboard(activity, null);
    }
    /**
     * 隐藏软键盘
     *
     * @return 是否成功
     */
    public static boolean hideKeyboard(Activity activity, View view) {
        if (activity == null)
            return false;
        boolean ret = false;
        if (view == null)
            view = new View(activity);
        // Two independent attempts follow, and each swallows its own failure. The first uses the
        // focused view's token and throws when nothing has focus; the second uses the given view
        // or, when that is null, the new View created above.
        try {
            InputMethodManager inputMgr = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            ret = inputMgr.hideSoftInputFromWindow(activity.getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Throwable e) {
        }
        try {
            InputMethodManager inputMgr = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMgr.isActive()) {
                // The call sits before "|| ret" so it runs even when the first attempt already
                // succeeded; the result is true if either attempt hid the keyboard.
                ret = inputMgr.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0) || ret;
            }
        } catch (Throwable e) {
        }
        return ret;
    }

    /**
     * Prefixes the stored currency sign, "$" by default. Numeric text equal to zero is normalized,
     * so "0" and "0.0" both give "$0.00". Other values keep their own text: 12.5 gives "$12.5",
     * non-numeric text passes through unchanged, and null gives "$0.00".
     */
    public static String formatPrice(Context context, Object price) {
        String s = "0.00";
        try {
            if (price != null) {
                s = price.toString();
                // isNumeric runs first, so parseDouble only ever sees plain digit strings.
                if (isNumeric(s)) {
                    if (0 == Double.parseDouble(price.toString())) {
                        s = "0.00";
                    }
                }
            }
            return AppPrefs.getString(context, "pres_currency_sign", "$") + s;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return AppPrefs.getString(context, "pres_currency_sign", "$");
    }


    /**
     * 清除图片缓存
     *
     * @param context
     */
    public static boolean clearImageCache(Context context) {
        // Glide's disk-cache clear must run off the main thread; on the main thread it throws, the
        // catch swallows the error, and the other caches are still cleared. The method returns
        // true only when the image_cache directory existed, whatever the deletion actually
        // removed.
        try {
            Glide.get(context).clearDiskCache();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ImageCache.clearCache(context.getApplicationContext());
        File file = context.getApplicationContext().getCacheDir();
        if (file != null) {
            String url = file.getAbsolutePath() + "/image_cache";
            File cacheFile = new File(url);
            if (cacheFile.exists()) {
                deleteRecursively(cacheFile);
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null when external cache storage is unavailable. From API 24 the URI comes from
     * FileProvider under the package name plus ".provider"; before that it is a plain file: URI.
     */
    public static Uri getFileUri(@NonNull Context context, String fileName) {
        File dir = context.getExternalCacheDir();
        Uri photoUrl = null;
        if (dir != null) {
            if (Build.VERSION.SDK_INT >= 24) {
                File file = new File(dir.getPath(), fileName);
                photoUrl = FileProvider.getUriForFile(
                        context,
                        context.getApplicationContext().getPackageName() + ".provider", file);
            } else {
                File file = new File(dir.getPath(), fileName);
                photoUrl = Uri.fromFile(file);
            }
        }
        return photoUrl;
    }

    /**
     * Directories are emptied depth-first but not removed themselves, and they report false; for a
     * plain file the result is that of File.delete(). Null gives false.
     */
    public static boolean deleteRecursively(File fileOrDirectory) {
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
            File[] files = fileOrDirectory.listFiles();
            if (null != files && files.length > 0) {
                for (File child : files) {
                    deleteRecursively(child);
                }
            }
        } else if (fileOrDirectory != null) {
            return fileOrDirectory.delete();
        }
        return false;
    }

    /**
     * Sends plain text and a subject through ACTION_SEND directly, with no chooser, resolve check
     * or catch.
     */
    public static void shareText(Context context, String title, String value) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, value);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        context.startActivity(intent);
    }

    /**
     * Codes are grouped in fixed ranges: 4–9, 10–19, 20–25, 26–29, 30–31 and 32–36 each get their
     * own text. Every other value, including 0–3 and anything above 36, keeps the default.
     * getWeatherIcon and getTinyWeatherIcon use the same ranges, so a change to one must be made
     * in all three.
     */
    public static String getWeatherText(int weather) {
        String weatherText = "晴朗";
        switch (weather) {
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                weatherText = "多云";
                break;
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
                weatherText = "下雨";
                break;
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
                weatherText = "下雪";
                break;
            case 26:
            case 27:
            case 28:
            case 29:
                weatherText = "沙尘";
                break;
            case 30:
            case 31:
                weatherText = "雾霭";
                break;
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
                weatherText = "刮风";
                break;
        }
        return weatherText;
    }

    /**
     * Uses the same ranges as getWeatherText; any code outside them gets R.drawable.ic_sun.
     */
    public static int getWeatherIcon(int weather) {
        int weatherIcon = R.drawable.ic_sun;
        switch (weather) {
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                weatherIcon = R.drawable.yintian;
                break;
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
                weatherIcon = R.drawable.ic_raining;
                break;
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
                weatherIcon = R.drawable.xiaxue;
                break;
            case 26:
            case 27:
            case 28:
            case 29:
                weatherIcon = R.drawable.shachen;
                break;
            case 30:
            case 31:
                weatherIcon = R.drawable.wuai;
                break;
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
                weatherIcon = R.drawable.guafeng;
                break;
        }
        return weatherIcon;
    }

    /**
     * Small-icon variant with the same ranges; the default is R.drawable.ic_tiny_sun.
     */
    public static int getTinyWeatherIcon(int weather) {
        int weatherIcon = R.drawable.ic_tiny_sun;
        switch (weather) {
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                weatherIcon = R.drawable.ic_tiny_cloud;
                break;
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
                weatherIcon = R.drawable.ic_tiny_raining;
                break;
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
                weatherIcon = R.drawable.ic_tiny_snow;
                break;
            case 26:
            case 27:
            case 28:
            case 29:
                weatherIcon = R.drawable.ic_tiny_shachen;
                break;
            case 30:
            case 31:
                weatherIcon = R.drawable.ic_tiny_wuai;
                break;
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
                weatherIcon = R.drawable.ic_tiny_guafeng;
                break;
        }
        return weatherIcon;
    }
}
