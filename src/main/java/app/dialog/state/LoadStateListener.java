/*
 * StateLayoutBuilder gathers the SwipeRefreshLayout, the optional empty icon and the two retry
 * listeners, and build() runs the constructor. The constructor rearranges the view tree once and
 * ends in the content state. After that, onIdle, onLoading, onEmpty and onError all go through
 * show, which makes the chosen view VISIBLE and every other non-null one GONE, so only one state
 * is on screen at a time. Build once per SwipeRefreshLayout: a second build would find the first
 * container as the content child and wrap it again.
 */
package app.dialog.state;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Shows one of four states over the content of a SwipeRefreshLayout: the content itself, a
 * loading view, an empty view (icon and text) and an error view (text). A tap on the empty or the
 * error view calls its retry listener. The content child of the SwipeRefreshLayout is moved into a
 * FrameLayout that also holds the three state views, so pull-to-refresh stays usable in every
 * state.
 */
public class LoadStateListener {

    private static final int MATCH = ViewGroup.LayoutParams.MATCH_PARENT;
    private static final int WRAP = ViewGroup.LayoutParams.WRAP_CONTENT;

    public interface StateRetryListener {
        void onRetry();
    }

    /**
     * Null when the SwipeRefreshLayout has no content child.
     */
    private final View contentView;
    private final View loadingView;
    private final View emptyView;
    private final View errorView;

    /**
     * The views are made and added in a fixed order: content, then loading, empty and error. Later
     * children of a FrameLayout draw on top, but show keeps only one visible, so the order matters
     * only for the slot the container takes.
     */
    private LoadStateListener(StateLayoutBuilder builder) {
        Context context = builder.context;
        SwipeRefreshLayout swipeLayout = builder.swipeLayout;
        FrameLayout container = new FrameLayout(context);
        contentView = findContentView(swipeLayout);
        if (contentView != null) {
            // The content's index and layout params are read before removeView, so the container
            // takes over the same slot and sizing the content had, while the content itself fills
            // the container.
            int index = swipeLayout.indexOfChild(contentView);
            ViewGroup.LayoutParams params = contentView.getLayoutParams();
            swipeLayout.removeView(contentView);
            container.addView(contentView, new FrameLayout.LayoutParams(MATCH, MATCH));
            swipeLayout.addView(container, index, params);
            // The container itself never scrolls: ask the content whether it can still scroll up.
            swipeLayout.setOnChildScrollUpCallback((parent, child) ->
                    contentView.getVisibility() == View.VISIBLE && contentView.canScrollVertically(-1));
        } else {
            // With no content child the container is simply appended and fills the layout, so the
            // state views still have somewhere to appear.
            swipeLayout.addView(container, new ViewGroup.LayoutParams(MATCH, MATCH));
        }

        loadingView = new ProgressBar(context);
        // The spinner keeps its own size and sits in the middle of the container.
        container.addView(loadingView, new FrameLayout.LayoutParams(WRAP, WRAP, Gravity.CENTER));

        LinearLayout emptyLayout = newStateLayout(context, builder.emptyRetryListener);
        // 0 is the builder's unset value, so without setEmptyIcon the empty view holds only the
        // text.
        if (builder.emptyIcon != 0) {
            ImageView iconView = new ImageView(context);
            iconView.setImageResource(builder.emptyIcon);
            emptyLayout.addView(iconView);
        }
        emptyLayout.addView(newStateText(context, "暂无内容，点击重试"));
        emptyView = emptyLayout;
        container.addView(emptyView);

        LinearLayout errorLayout = newStateLayout(context, builder.errorRetryListener);
        errorLayout.addView(newStateText(context, "加载失败，点击重试"));
        errorView = errorLayout;
        container.addView(errorView);

        // Every state view is added VISIBLE, so this call is what hides the loading, empty and
        // error views at start.
        onIdle();
    }

    /**
     * State 1: the content is shown.
     */
    public void onIdle() {
        // When contentView is null, show(null) hides the other three views and leaves the
        // container blank.
        show(contentView);
    }

    /**
     * State 2.
     */
    public void onLoading() {
        show(loadingView);
    }

    /**
     * State 3.
     */
    public void onEmpty() {
        show(emptyView);
    }

    /**
     * State 4.
     */
    public void onError() {
        show(errorView);
    }

    private void show(View shown) {
        // contentView may be null, hence the null check; the other three are always created by the
        // constructor.
        for (View view : new View[] { contentView, loadingView, emptyView, errorView }) {
            if (view != null) {
                view.setVisibility(view == shown ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * The SwipeRefreshLayout adds its own progress circle as a child; the content is the other one.
     */
    private static View findContentView(SwipeRefreshLayout swipeLayout) {
        for (int i = 0; i < swipeLayout.getChildCount(); i++) {
            View child = swipeLayout.getChildAt(i);
            // The check is by simple class name, so the first child whose class is named anything
            // else is taken as the content; with two such children only the first is moved.
            if (!"CircleImageView".equals(child.getClass().getSimpleName())) {
                return child;
            }
        }
        return null;
    }

    private static LinearLayout newStateLayout(Context context, StateRetryListener retryListener) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setLayoutParams(new FrameLayout.LayoutParams(MATCH, MATCH));
        // The click listener is set even when retryListener is null, so the layout still takes the
        // tap but does nothing.
        layout.setOnClickListener(v -> {
            if (retryListener != null) {
                retryListener.onRetry();
            }
        });
        return layout;
    }

    private static TextView newStateText(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        // 12dp turned into pixels; at density 3.0 this gives a 36 px gap above the text, which
        // separates it from the icon when there is one.
        int top = (int) (12 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(0, top, 0, 0);
        return textView;
    }

    public static class StateLayoutBuilder {
        private final Context context;
        private final SwipeRefreshLayout swipeLayout;
        /**
         * 0 means no icon.
         */
        private int emptyIcon;
        private StateRetryListener emptyRetryListener;
        private StateRetryListener errorRetryListener;

        public StateLayoutBuilder(Context context, SwipeRefreshLayout swipeLayout) {
            this.context = context;
            this.swipeLayout = swipeLayout;
        }

        public StateLayoutBuilder setEmptyIcon(@DrawableRes int emptyIcon) {
            this.emptyIcon = emptyIcon;
            return this;
        }

        public StateLayoutBuilder setEmptyRetryListener(StateRetryListener emptyRetryListener) {
            this.emptyRetryListener = emptyRetryListener;
            return this;
        }

        public StateLayoutBuilder setErrorRetryListener(StateRetryListener errorRetryListener) {
            this.errorRetryListener = errorRetryListener;
            return this;
        }

        public LoadStateListener build() {
            return new LoadStateListener(this);
        }
    }
}
