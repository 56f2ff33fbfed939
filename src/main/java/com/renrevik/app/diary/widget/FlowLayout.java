/*
 * Places children in rows: onMeasure walks the visible children, measures each with its margins,
 * packs them into FlowLine rows that wrap at the content width, and stores each child's offsets in
 * its LayoutParams. onLayout then places every child from those stored offsets plus padding, so it
 * relies on the rows built by the latest measure pass. The lines list is the state shared between
 * the two passes.
 */
package com.renrevik.app.diary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.dialog.FlowLine;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its children left to right in rows and starts a new row when the next child does not fit.
 * The gap between children in a row is the configuration's spacing plus their margins.
 */
public class FlowLayout extends ViewGroup {

    /**
     * Gives the spacing used both between children in a row and between rows.
     */
    public final LayoutConfiguration config;
    /**
     * Filled by onMeasure and read by onLayout.
     */
    public final List<FlowLine> lines = new ArrayList<>();

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        config = new LayoutConfiguration(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An unspecified width never wraps; otherwise rows must fit inside the padding.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // Spacing is truncated to whole pixels.
        int spacing = (int) config.getSpacing();

        // Rows are rebuilt from scratch on every measure.
        lines.clear();
        FlowLine line = null;
        int crossOffset = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Gone children take no room and get no position.
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Used sizes of 0 measure each child against the whole spec, minus its own margins.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // The right margin counts as part of the child's length, while the left margin goes
            // into mainSpacing.
            lp.mainLength = child.getMeasuredWidth() + lp.rightMargin;
            lp.crossLength = child.getMeasuredHeight();
            lp.crossSpacing = lp.topMargin + lp.bottomMargin;
            // The first child of a row gets no spacing before it, only its left margin.
            lp.mainSpacing = lp.leftMargin + (line == null || line.getViews().isEmpty() ? 0 : spacing);
            // A child wraps only onto a non-empty row, so a child wider than maxWidth still gets a
            // row of its own. For example, with maxWidth 300, mainSize 250, spacing 10 and a
            // 60-wide child, 250 + 10 + 60 = 320 > 300, so it starts a new row.
            if (line != null && !line.getViews().isEmpty()
                    && line.mainSize + lp.mainSpacing + lp.mainLength > maxWidth) {
                // The next row starts below this one, with one spacing between rows.
                crossOffset += line.getCrossSize() + spacing;
                line = null;
                // On the new row the child is first again, so the spacing is dropped.
                lp.mainSpacing = lp.leftMargin;
            }
            if (line == null) {
                line = new FlowLine(maxWidth, config);
                line.addCrossOffset(crossOffset);
                lines.add(line);
            }
            line.addView(child);
            lp.left = line.getMainOffset();
            lp.top = line.getCrossOffset() + lp.topMargin;
            usedWidth = Math.max(usedWidth, line.mainSize);
        }
        // Height runs from the top of the first row to the bottom of the last; with no visible
        // children it is 0.
        int usedHeight = line == null ? 0 : crossOffset + line.getCrossSize();

        // resolveSize keeps the wanted size within what the parent allows.
        setMeasuredDimension(
                resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(usedHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Positions come from the latest onMeasure, shifted by the padding.
        for (FlowLine line : lines) {
            for (View child : line.getViews()) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                int left = getPaddingLeft() + lp.left;
                int top = getPaddingTop() + lp.top;
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // onMeasure casts every child's params to this class, so other params are replaced.
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Margins are kept when the source has them.
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    /**
     * Margin params that also hold a child's place in its row, worked out at measure time:
     * main is along the row, cross is across it; spacing is the gap before (main) or around
     * (cross) the child.
     */
    public static class LayoutParams extends MarginLayoutParams {
        public int mainLength;
        public int mainSpacing;
        public int crossLength;
        public int crossSpacing;
        public int left;
        public int top;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public int getMainLength() {
            return mainLength;
        }

        public int getMainSpacing() {
            return mainSpacing;
        }

        public int getCrossLength() {
            return crossLength;
        }

        public int getCrossSpacing() {
            return crossSpacing;
        }
    }
}
