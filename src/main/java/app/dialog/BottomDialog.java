/*
 * Title-less, transparent-background dialog that is shown pinned to the bottom edge at full screen
 * width and can be cancelled by back or an outside tap.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.renrevik.app.diary.R;

import app.util.CommonUtils;

public class BottomDialog extends Dialog {
    public Context context;

    /**
     * Only this constructor assigns the context field; the two-argument constructor leaves it null
     * for showAtBottom's destroyed-activity check.
     */
    public BottomDialog(Context context) {
        this(context, R.style.DialogBottomIn);
        this.context = context;
    }

    private void init(int themeResId) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // The theme resource id is stored as the window animation, so the theme doubles as the
        // enter and exit animation style.
        layoutParams.windowAnimations = themeResId;
        setCanceledOnTouchOutside(true);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCancelable(true);
    }

    /**
     * Replaces the animation set in init with popup_style before showing at the bottom.
     */
    public void showWithAnimation() {
        getWindow().setWindowAnimations(R.style.popup_style);
        this.showAtBottom();
    }

    public BottomDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(themeResId);
    }

    public void showAtBottom() {
        // Skips showing when the context's activity is reported destroyed, which avoids showing a
        // dialog on a dead window.
        if (CommonUtils.isActivityDestroyed(context)) return;
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.width = CommonUtils.getScreenWidth(getContext());
            getWindow().setAttributes(layoutParams);
            this.show();
        }
    }
}
