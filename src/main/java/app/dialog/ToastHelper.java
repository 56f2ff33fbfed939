/*
 * Process-wide singleton that shows toasts through CustomToast and cancels the previous toast
 * first, so only the newest one stays on screen. getInstance and each show call swap a destroyed
 * activity context for the application instance. showShort and showLong send resource IDs through
 * showResource and text through showText, where all display happens.
 */
package app.dialog;

import android.content.Context;
import android.widget.Toast;

import com.renrevik.app.diary.DiaryApplication;

import app.util.CommonUtils;

public class ToastHelper {
    public Context context;
    public static ToastHelper instance;

    public CustomToast toast;

    public static ToastHelper getInstance(Context context) {
        if (CommonUtils.isActivityDestroyed(context)) {
            context = DiaryApplication.getInstance();
        }
        // Only the first call creates the instance, and later calls ignore the context they pass.
        if (instance == null) {
            synchronized (ToastHelper.class) {
                instance = new ToastHelper(context.getApplicationContext());
            }
        }
        return instance;
    }


    public ToastHelper(Context context) {
        this.context = context;
        // If construction fails, toast stays null, and showText then skips the cancel and creates
        // a fresh toast.
        try {
            toast = new CustomToast(context);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void showShort(int stringId) {
        showResource(stringId, Toast.LENGTH_SHORT);
    }

    public void showShort(CharSequence text) {
        showText(text, Toast.LENGTH_SHORT);
    }

    public void showLong(int stringId) {
        showResource(stringId, Toast.LENGTH_LONG);
    }

    public void showResource(int stringId, int duration) {
        if (CommonUtils.isActivityDestroyed(context)) {
            context = DiaryApplication.getInstance();
        }
        String text = context.getString(stringId);
        showText(text, duration);
    }

    public void showText(CharSequence text, int duration) {
        if (toast != null) {
            try {
                toast.cancel();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        if (CommonUtils.isActivityDestroyed(context)) {
            context = DiaryApplication.getInstance();
        }
        try {
            // longer texts are always shown for the long duration
            if (text.length() > 10) {
                duration = Toast.LENGTH_LONG;
            }
            toast = CustomToast.makeText(context, text, duration);
            toast.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
