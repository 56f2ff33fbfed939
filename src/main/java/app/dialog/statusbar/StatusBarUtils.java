package app.dialog.statusbar;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.BarUtils;

/**
 * Status bar helpers of the screens. Colours are passed as colour resource ids (R.color...).
 */
public class StatusBarUtils {

    public static void setStatusBarColor(Activity activity, @ColorRes int colorRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        }
    }

    /**
     * true gives dark status bar icons for a light background (Android 6.0 and up).
     */
    public static void setLightStatusBar(Activity activity, boolean light) {
        BarUtils.setStatusBarLightMode(activity, light);
    }

    public static int getStatusBarHeight(Activity activity) {
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * Makes the status bar transparent and lets the window draw under it, so that headerView shows
     * behind the bar. The caller grows or pads headerView by getStatusBarHeight itself.
     */
    public static void setTransparent(Activity activity, View headerView) {
        BarUtils.transparentStatusBar(activity);
    }
}
