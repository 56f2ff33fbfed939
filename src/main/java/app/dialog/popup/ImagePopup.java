package app.dialog.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A popup menu shown over a view with the window behind it dimmed. Made through {@link Builder}.
 */
public class ImagePopup extends PopupWindow {

    public ImagePopup(Builder builder) {
        super(builder.context);
        setContentView(builder.view);
        setWidth(builder.width);
        setHeight(builder.height);
        setFocusable(true);
        setOutsideTouchable(builder.outsideTouchable);
        // A background is what lets a touch outside (or back) dismiss the popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (builder.animationStyle != 0) {
            setAnimationStyle(builder.animationStyle);
        }
    }

    /**
     * Shows the popup centred over anchor, with the window behind dimmed by dim (0 clear, 1 black).
     */
    public void showWithDim(View anchor, float dim) {
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        View root = anchor.getRootView();
        int xOffset = location[0] + anchor.getWidth() / 2 - root.getWidth() / 2;
        int yOffset = location[1] + anchor.getHeight() / 2 - root.getHeight() / 2;
        showAtLocation(anchor, Gravity.CENTER, xOffset, yOffset);

        // The popup's own window asks the system to dim what is behind it; no restore is needed.
        View popupRoot = getContentView().getRootView();
        ViewGroup.LayoutParams params = popupRoot.getLayoutParams();
        if (params instanceof WindowManager.LayoutParams) {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) params;
            lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            lp.dimAmount = dim;
            WindowManager wm = (WindowManager) popupRoot.getContext().getSystemService(Context.WINDOW_SERVICE);
            wm.updateViewLayout(popupRoot, lp);
        }
    }

    public static class Builder {
        public final Context context;
        public View view;
        public int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        public int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        public boolean outsideTouchable;
        public int animationStyle;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        /**
         * Sizes in pixels, or MATCH_PARENT (-1) / WRAP_CONTENT (-2).
         */
        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public ImagePopup build() {
            return new ImagePopup(this);
        }
    }
}
