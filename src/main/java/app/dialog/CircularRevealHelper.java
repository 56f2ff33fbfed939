/*
 * Plays a circular reveal when a view first appears and the reverse when it leaves, centred on
 * coordinates passed as intent extras. The constructor hides the view and waits for its first
 * layout so the radius can come from real dimensions. exitReveal uses the same stored centre and
 * finishes the activity when the shrink ends. Without both extras, or below Lollipop, the view is
 * simply shown and the exit finishes the activity at once.
 */
package app.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;

public class CircularRevealHelper {
    public static final String REVEAL_X_EXTRA = "EXTRA_CIRCULAR_REVEAL_X";
    public static final String REVEAL_Y_EXTRA = "EXTRA_CIRCULAR_REVEAL_Y";
    public final View view;
    public int revealX;
    public int revealY;
    public Activity activity;


    public CircularRevealHelper(final View view, Intent intent, Activity activity) {
        this.view = view;
        this.activity = activity;
        // Both extras and API 21 or later are required; if either is missing, the view is shown
        // immediately with no animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && intent.hasExtra(REVEAL_X_EXTRA) && intent.hasExtra(REVEAL_Y_EXTRA)) {
            // hide the view until it has been laid out, then reveal it
            view.setVisibility(View.INVISIBLE);
            revealX = intent.getIntExtra(REVEAL_X_EXTRA, 0);
            revealY = intent.getIntExtra(REVEAL_Y_EXTRA, 0);
            // The reveal waits for a global layout pass, because before layout the view's width
            // and height are zero and the radius would be zero.
            ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
            if (viewTreeObserver.isAlive()) {
                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        startReveal(getRevealX(CircularRevealHelper.this), getRevealY(CircularRevealHelper.this));
                        // The listener is removed after its first call, so the reveal runs once
                        // even though layout repeats.
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void startReveal(int revealX, int revealY) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The radius is 1.1 times the longer side so the circle's corners still cover the
            // view. For 1080 x 1920 this gives 2112.
            float finalRadius = (float) (Math.max(view.getWidth(), view.getHeight()) * 1.1);
            Animator circularReveal = ViewAnimationUtils.createCircularReveal(view, revealX, revealY, 0, finalRadius);
            circularReveal.setDuration(300);
            circularReveal.setInterpolator(new AccelerateInterpolator());

            // make the view visible and start the animation
            view.setVisibility(View.VISIBLE);
            circularReveal.start();
        } else {
            // Below Lollipop this finishes the activity instead of animating.
            activity.finish();
        }

    }


    /**
     * Shrinks the circle from full radius to zero around the stored centre, which is 0,0 when no
     * extras were given.
     */
    public void exitReveal() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            activity.finish();
        } else {
            float finalRadius = (float) (Math.max(view.getWidth(), view.getHeight()) * 1.1);
            Animator circularReveal = ViewAnimationUtils.createCircularReveal(view, revealX, revealY, finalRadius, 0);
            circularReveal.setDuration(300);
            circularReveal.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    getView(CircularRevealHelper.this).setVisibility(View.INVISIBLE);
                    getActivity(CircularRevealHelper.this).finish();
                    // A zero transition stops the system close animation from running after the
                    // reveal has already hidden the view.
                    getActivity(CircularRevealHelper.this).overridePendingTransition(0, 0);
                }

            });
            circularReveal.start();
        }
    }

    public static int getRevealX(CircularRevealHelper helper) {
        return helper.revealX;
    }

    public static int getRevealY(CircularRevealHelper helper) {
        return helper.revealY;
    }

    public static View getView(CircularRevealHelper helper) {
        return helper.view;
    }

    public static Activity getActivity(CircularRevealHelper helper) {
        return helper.activity;
    }
}
