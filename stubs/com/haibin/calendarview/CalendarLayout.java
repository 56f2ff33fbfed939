// Stand-in for the haibin calendarview's CalendarLayout (not the real library): a vertical
// LinearLayout around the CalendarView and the list below it. The stand-in has no week view: an
// upward drag over it folds the calendar away (hides it), as the real one folds it to a week;
// isExpand() tells whether it is showing and expand() shows it again.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {
    private boolean expanded = true;
    private float downY;

    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Whether the month grid is shown in full. */
    public boolean isExpand() {
        return expanded;
    }

    /** Shows the month grid in full. */
    public void expand() {
        show(true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && expanded
                && downY - ev.getY() > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            show(false);
        }
        return super.dispatchTouchEvent(ev);
    }

    private void show(boolean expand) {
        expanded = expand;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof CalendarView) {
                child.setVisibility(expand ? VISIBLE : GONE);
            }
        }
    }
}
