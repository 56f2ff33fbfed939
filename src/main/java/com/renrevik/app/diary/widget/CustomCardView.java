/*
 * A CardView that reports each size change to an optional SpacingListener, after CardView has
 * handled the change itself.
 */
package com.renrevik.app.diary.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import app.dialog.SpacingListener;

public class CustomCardView extends CardView {

    public SpacingListener sizeListener;

    public CustomCardView(@NonNull Context context) {
        super(context);
    }

    public CustomCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The listener receives the new and old sizes in the same order the framework passes them, and
     * nothing happens if no listener is set.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (null != sizeListener) {
            sizeListener.onSpacingChanged(w, h, oldw, oldh);
        }
    }

    /**
     * Replaces any earlier listener, and passing null stops the notifications.
     */
    public void setOnSizeChangeListener(SpacingListener listener) {
        this.sizeListener = listener;
    }
}
