package app.dialog;

import android.content.Context;
import android.widget.Toast;

/**
 * Wraps a Toast. makeText gives a toast with its text; the plain constructor gives an empty one
 * that can only be cancelled.
 */
public class CustomToast {

    private Toast toast;

    public CustomToast(Context context) {
        toast = new Toast(context);
    }

    public static CustomToast makeText(Context context, CharSequence text, int duration) {
        CustomToast customToast = new CustomToast(context);
        customToast.toast = Toast.makeText(context, text, duration);
        return customToast;
    }

    public void show() {
        toast.show();
    }

    public void cancel() {
        toast.cancel();
    }
}
