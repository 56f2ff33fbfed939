/*
 * Builds an Android button whose background and text colors come from code instead of drawables.
 * Each constructor stores the context, reads optional XML attributes for type, corner rounding,
 * stroke and per-corner radii, and then initAppearance loads the colors and radius and picks the
 * solid or outline painter. Both painters build one GradientDrawable per state through
 * createBackground, combine them in a StateListDrawable and set the text color. Fields are only
 * read when a painter runs, so changing buttonType or a color shows nothing until
 * applySolidBackground, applyOutlineBackground or applyDisabledBackground is called again.
 */
package com.renrevik.app.diary.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.renrevik.app.diary.R;

import app.util.DebugLog;

public class DISButton extends AppCompatButton {
    public static final int TYPE_SOLID = 1;//填充
    public static final int TYPE_STROKE = 2;//描边
    public static final int TYPE_ORANGE_STROKE = 4;//带默认颜色描边

    public Context context;

    public int solidNormalColor;
    public int solidPressedColor;
    public int solidDisabledColor;

    public int strokeColor;
    public int strokeWidth;
    public int outlineNormalColor;
    public int outlinePressedColor;
    public int outlineDisabledColor;

    public int cornerRadius = 8;
    public boolean roundCorners = true;
    public boolean showStroke = true;

    public int buttonType = TYPE_SOLID;

    /**
     * Per-corner radii in pixels from XML. The one-argument constructor leaves them at 0, and when
     * all four are 0 createBackground falls back to the uniform cornerRadius.
     */
    public float radiusTopLeft;
    public float radiusTopRight;
    public float radiusBottomRight;
    public float radiusBottomLeft;

    public DISButton(Context context) {
        super(context);
        this.context = context;
        // No attributes are read here, so buttonType stays TYPE_SOLID and strokeColor stays 0.
        initAppearance();
    }

    public DISButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Attributes must be read before initAppearance, because it uses roundCorners and
        // buttonType to choose the radius and the painter.
        loadAttributes(attrs);
        initAppearance();
    }

    public DISButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        loadAttributes(attrs);
        initAppearance();
    }

    public void loadAttributes(AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DISButton);
        if (a != null) {
            roundCorners = a.getBoolean(3, true);
            showStroke = a.getBoolean(4, true);
            buttonType = a.getInt(2, TYPE_SOLID);
            radiusTopLeft = a.getDimension(5, 0);
            radiusTopRight = a.getDimension(6, 0);
            radiusBottomRight = a.getDimension(0, 0);
            radiusBottomLeft = a.getDimension(1, 0);
            // The stroke color is decided only here, so a type changed later through setButtonType
            // keeps the color chosen at inflation.
            if (buttonType == TYPE_ORANGE_STROKE) {
                strokeColor = getResources().getColor(R.color.color_F67D3A);
            } else {
                strokeColor = Color.BLACK;
            }
            a.recycle();
        }
    }

    public void initAppearance() {
        solidNormalColor = ContextCompat.getColor(context, R.color.color_F67D3A);
        solidPressedColor = ContextCompat.getColor(context, R.color.color_e95d05);
        solidDisabledColor = ContextCompat.getColor(context, R.color.color_fcb384);

        outlineNormalColor = ContextCompat.getColor(context, R.color.color_white_FFFFFF);
        outlinePressedColor = ContextCompat.getColor(context, R.color.color_black_999999);
        outlineDisabledColor = ContextCompat.getColor(context, R.color.color_white_f2f2f2);

        // The resource value always replaces the field default of 8, and the next line sets it to
        // 0 when roundCorners is false.
        cornerRadius = context.getResources().getDimensionPixelSize(R.dimen.dimen_4);
        strokeWidth = context.getResources().getDimensionPixelOffset(R.dimen.dimen_1);
        DebugLog.log("cornerRadius:" + cornerRadius);
        cornerRadius = roundCorners ? cornerRadius : 0;
        setAllCaps(false);
        // Removing the state list animator drops the elevation change on press.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setStateListAnimator(null);
        }
        if (buttonType == TYPE_SOLID) {
            applySolidBackground();
        } else {
            applyOutlineBackground();
        }
    }


    public GradientDrawable createBackground(int solidColor) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(solidColor);
        // Eight values, an x and a y radius per corner, in the order top-left, top-right,
        // bottom-right, bottom-left.
        background.setCornerRadii(new float[]{radiusTopLeft, radiusTopLeft, radiusTopRight, radiusTopRight, radiusBottomRight, radiusBottomRight, radiusBottomLeft, radiusBottomLeft});
        float allRadiusSum = radiusTopLeft + radiusTopRight + radiusBottomRight + radiusBottomLeft;
        // With no per-corner value set, the uniform radius replaces the array. For example, all
        // zeros with roundCorners true gives every corner the dimen_4 size, while a single 12px
        // corner keeps the array and leaves the other three square.
        if (allRadiusSum == 0) {
            background.setCornerRadius(cornerRadius);
        }
        // The disabled drawable gets a gray stroke. Only this drawable changes; the strokeColor
        // field keeps its value for the other states and any later calls.
        int backgroundStrokeColor = strokeColor;
        // The check compares color values, so any call whose color equals outlineDisabledColor
        // gets the gray stroke. Only the two stroke types draw it.
        if (solidColor == outlineDisabledColor) {
            backgroundStrokeColor = ContextCompat.getColor(context, R.color.color_gray_e0e0e0);
        }
        if (buttonType == TYPE_STROKE || buttonType == TYPE_ORANGE_STROKE) {
            if (showStroke) {
                background.setStroke(strokeWidth, backgroundStrokeColor);
            }
        }
        return background;
    }

    /**
     * Gray when disabled, enabledColor otherwise. The empty state set matches every state, so it
     * must stay last as the fallback.
     */
    public ColorStateList createTextColors(int enabledColor) {
        return new ColorStateList(new int[][]{
                new int[]{-android.R.attr.state_enabled},
                new int[]{}
        }, new int[]{
                0xFFBABABA,
                enabledColor
        });
    }

    public void applySolidBackground() {
        GradientDrawable drawablePressed = createBackground(solidPressedColor);
        GradientDrawable drawableNormal = createBackground(solidNormalColor);
        GradientDrawable drawableDisabled = createBackground(solidDisabledColor);
        StateListDrawable sld = new StateListDrawable();
        // StateListDrawable uses the first matching entry, so pressed, focused and selected win
        // over disabled. The empty set must be last because it matches everything.
        sld.addState(new int[]{android.R.attr.state_pressed}, drawablePressed);
        sld.addState(new int[]{android.R.attr.state_focused}, drawablePressed);
        sld.addState(new int[]{android.R.attr.state_selected}, drawablePressed);
        sld.addState(new int[]{-android.R.attr.state_enabled}, drawableDisabled);
        sld.addState(new int[]{}, drawableNormal);
        setBackgroundDrawable(sld);
        setTextColor(createTextColors(Color.WHITE));
    }

    public void applyOutlineBackground() {
        GradientDrawable drawablePressed = createBackground(outlinePressedColor);
        GradientDrawable drawableNormal = createBackground(outlineNormalColor);
        GradientDrawable drawableDisabled = createBackground(outlineDisabledColor);
        StateListDrawable sld = new StateListDrawable();
        sld.addState(new int[]{android.R.attr.state_pressed}, drawablePressed);
        sld.addState(new int[]{android.R.attr.state_focused}, drawablePressed);
        sld.addState(new int[]{android.R.attr.state_selected}, drawablePressed);
        sld.addState(new int[]{-android.R.attr.state_enabled}, drawableDisabled);
        sld.addState(new int[]{}, drawableNormal);
        setBackgroundDrawable(sld);
        // The orange type uses a single color for every state, including disabled.
        if (buttonType == TYPE_ORANGE_STROKE) {
            setTextColor(getResources().getColor(R.color.color_F67D3A));
        } else {
            setTextColor(createTextColors(Color.BLACK));
        }
    }

    public void setButtonType(int buttonType) {
        // Only stores the type. Backgrounds, text colors and the stroke color stay as they are
        // until a painter runs.
        this.buttonType = buttonType;
    }

    /**
     * 当按钮不可点击时使用这个背景。
     */
    public void applyDisabledBackground() {
        // The result has a single state, so it does not change on press or setEnabled until
        // applySolidBackground or applyOutlineBackground replaces it.
        if (buttonType == TYPE_SOLID) {
            GradientDrawable drawableNormal = createBackground(solidDisabledColor);
            StateListDrawable sld = new StateListDrawable();
            sld.addState(new int[]{}, drawableNormal);
            setBackgroundDrawable(sld);
            setTextColor(0xFFBABABA);
        } else {
            GradientDrawable drawableNormal = createBackground(outlineDisabledColor);
            StateListDrawable sld = new StateListDrawable();
            sld.addState(new int[]{}, drawableNormal);
            setBackgroundDrawable(sld);
            setTextColor(0xFFBABABA);
        }
    }

}
