/*
 * A RecyclerView that never measures taller than a pixel height read from XML or set in code.
 */
package com.renrevik.app.diary.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.renrevik.app.diary.R;

public class MostHeightRecyclerView extends RecyclerView {
    public int maxHeight = 0;

    public MostHeightRecyclerView(Context context) {
        super(context);
    }

    public MostHeightRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MostHeightRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MostHeightRecyclerView, defStyle, 0);
        // A value of 0 means no limit.
        maxHeight = a.getDimensionPixelSize(0, 0);
        a.recycle();
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        if (maxHeight > 0) {
            // Replaces the parent's height spec entirely, so the view wraps its content up to
            // maxHeight. With 300px, 500px of content measures 300 and 100px of content measures
            // 100.
            heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    public void setMaxHeight(int maxHeight) {
        // Takes effect at the next measure pass, because no layout is requested here.
        this.maxHeight = maxHeight;
    }
}
