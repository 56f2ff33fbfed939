package com.renrevik.app.diary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * A ViewPager whose swiping can be switched off, which can swallow the touch exceptions ViewPager
 * throws with multi-touch children, and whose page changes can be slowed for auto-scrolling.
 */
public class CustomViewPager extends ViewPager {

    public static final String TAG = "CustomViewPager";
    /**
     * Page change duration in milliseconds while the slow scroller is on.
     */
    public static final int SLOW_SCROLL_DURATION = 800;

    public boolean canScroll = true;
    public boolean touchException;
    public FixedDurationScroller scroller;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * false ignores swipes; pages still change through setCurrentItem.
     */
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    /**
     * true catches the IllegalArgumentException ("pointerIndex out of range") that ViewPager
     * throws from its touch handling when a child (a zoomable image) consumed part of a gesture.
     */
    public void setTouchException(boolean touchException) {
        this.touchException = touchException;
    }

    /**
     * true makes every page change take SLOW_SCROLL_DURATION (used by the auto-looping banner);
     * false gives page changes their normal duration again.
     */
    public void setViewPagerScrollerTime(boolean slow) {
        if (scroller == null) {
            if (!slow) {
                return;
            }
            scroller = new FixedDurationScroller(getContext());
            try {
                Field field = ViewPager.class.getDeclaredField("mScroller");
                field.setAccessible(true);
                field.set(this, scroller);
            } catch (Exception e) {
                Log.w(TAG, "cannot replace the scroller", e);
                scroller = null;
                return;
            }
        }
        scroller.fixedDuration = slow ? SLOW_SCROLL_DURATION : 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canScroll) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            if (!touchException) {
                throw e;
            }
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canScroll) {
            return false;
        }
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            if (!touchException) {
                throw e;
            }
            return false;
        }
    }

    /**
     * A scroller that uses fixedDuration for every scroll when it is above 0.
     */
    public static class FixedDurationScroller extends Scroller {
        /**
         * Decelerating curve, the same feel as ViewPager's own.
         */
        public static final Interpolator EASE_OUT = t -> {
            t -= 1.0f;
            return t * t * t * t * t + 1.0f;
        };

        public int fixedDuration;

        public FixedDurationScroller(Context context) {
            super(context, EASE_OUT);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, fixedDuration > 0 ? fixedDuration : duration);
        }
    }
}
