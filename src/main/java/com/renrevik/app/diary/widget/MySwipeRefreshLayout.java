/*
 * A SwipeRefreshLayout that leaves horizontal drags to its children. It records the down point,
 * and once a move passes the touch slop mainly sideways, it stops intercepting for the rest of
 * that gesture.
 */
package com.renrevik.app.diary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class MySwipeRefreshLayout extends SwipeRefreshLayout {
    public float initialDownY;
    public float initialDownX;
    public boolean horizontalDragDetected;
    public final int touchSlop;

    public MySwipeRefreshLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // The slop is scaled for screen density and is in pixels.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialDownY = ev.getY();
                initialDownX = ev.getX();
                // Each new gesture starts undecided.
                horizontalDragDetected = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                horizontalDragDetected = false;
                break;
            case MotionEvent.ACTION_UP:
                horizontalDragDetected = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (horizontalDragDetected) return false; // horizontal drag already detected, leave it to the child
                final float yDiff = Math.abs(ev.getY() - initialDownY);
                final float xDiff = Math.abs(ev.getX() - initialDownX);
                // For example, with a slop of 8, a move of 20px across and 5px down counts as
                // horizontal. A move of 6px across does not, so super decides.
                if (xDiff > touchSlop && xDiff > yDiff) {
                    // horizontal drag: do not intercept this or the following ACTION_MOVE events
                    horizontalDragDetected = true;
                    return false;
                }
                break;
        }
        // Vertical or undecided movement keeps the normal pull-to-refresh interception.
        return super.onInterceptTouchEvent(ev);
    }
}
