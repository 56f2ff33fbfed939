/*
 * Holds layout settings (start and end flags, enabled state, gravity and spacing) whose setters
 * keep values in range. The constructor ignores its arguments, so every object starts with the
 * field defaults.
 */
package com.renrevik.app.diary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

public class LayoutConfiguration {

    /**
     * The fields are public, so direct writes bypass the normalization done by the setters.
     */
    public int startFlag = 0;
    public int endFlag = 0;
    public boolean enabled = false;

    public int gravity = Gravity.TOP | Gravity.LEFT;
    public float spacing = 0;

    public LayoutConfiguration(Context context, AttributeSet attrs) {

    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getEndFlag() {
        return endFlag;
    }

    public int getStartFlag() {
        return startFlag;
    }

    public float getSpacing() {
        return spacing;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setSpacing(float spacing) {
        // Negative spacing is clamped to 0.
        this.spacing = Math.max(0, spacing);
    }

    public void setEndFlag(int endFlag) {
        // Any value other than 1 becomes 0, so 2 or -1 both store 0.
        if (endFlag == 1) {
            this.endFlag = endFlag;
        } else {
            this.endFlag = 0;
        }
    }

    public void setStartFlag(int startFlag) {
        if (startFlag == 1) {
            this.startFlag = startFlag;
        } else {
            this.startFlag = 0;
        }
    }

    public int getGravity() {
        return this.gravity;
    }

    public void setGravity(int gravity) {
        // A missing axis is filled with the default, so CENTER_HORIZONTAL alone becomes
        // CENTER_HORIZONTAL | TOP.
        if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == 0) {
            gravity |= Gravity.LEFT;
        }
        if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
            gravity |= Gravity.TOP;
        }
        this.gravity = gravity;
    }
}
