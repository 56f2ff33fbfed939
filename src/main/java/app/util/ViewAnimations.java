/*
 * Animates a view's layout height to hide or reveal it, at one millisecond per dp of height; 300
 * px at density 2 takes 150 ms. collapse starts from the current measured height, so the view must
 * already be laid out. expand first measures the full content height against the parent's width.
 */
package app.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Collapse and expand animations for views.
 *
 */
public class ViewAnimations {

    public static void collapse(final View view) {
        final int initialHeight = view.getMeasuredHeight();

        Animation animation = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                // At the end the view becomes GONE; its height param keeps the last partial value
                // until expand resets it.
                if(interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                } else {
                    view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // 1dp/ms
        animation.setDuration((int)(initialHeight/view.getContext().getResources().getDisplayMetrics().density));

        view.startAnimation(animation);

    }

    public static void expand(final View view) {
        // Measuring at the parent's exact width with unbounded height yields the full wrapped
        // height, so the parent must be a View that has a width.
        view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        final int initialHeight = view.getMeasuredHeight();

        // The view is set to 1 pixel before it becomes visible, so it grows from almost nothing.
        view.getLayoutParams().height = 1;
        view.setVisibility(View.VISIBLE);

        Animation animation = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                // Ending on WRAP_CONTENT instead of the measured number lets the view resize with
                // its content later.
                view.getLayoutParams().height = (interpolatedTime == 1)
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (initialHeight * interpolatedTime);

                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // 1dp/ms
        animation.setDuration((int)(initialHeight/view.getContext().getResources().getDisplayMetrics().density));

        view.startAnimation(animation);
    }

}
