/*
 * Collects the views placed on one line of a flow layout and tracks their extent along a main axis
 * and a cross axis. layoutConfig.getStartFlag() picks the main axis: 0 means width, any other
 * value means height. The layout calls canFit before addView, and later may shift the line with
 * setMainOffset, setCrossSize, addCrossOffset and addSpacing.
 */
package app.dialog;

import android.view.View;

import com.renrevik.app.diary.widget.FlowLayout;
import com.renrevik.app.diary.widget.LayoutConfiguration;

import java.util.ArrayList;
import java.util.List;

public class FlowLine {

    public final LayoutConfiguration layoutConfig;
    public final List<View> views = new ArrayList<>();
    public int mainOffset;
    public int crossOffset = 0;
    public int mainSize;
    public int crossSize;
    public int lineCrossSize;
    public int spacing = 0;
    public final int maxMainSize;

    public FlowLine(int maxMainSize, LayoutConfiguration lc) {
        this.maxMainSize = maxMainSize;
        this.layoutConfig = lc;
    }

    public void addView(View child) {
        addView(views.size(), child);
    }

    public boolean canFit(View child) {
        // canFit compares only the measured size with the room left, without the child's spacing,
        // while addView also adds that spacing.
        int childSize = layoutConfig.getStartFlag() == 0 ? child.getMeasuredWidth() : child.getMeasuredHeight();
        return mainSize + childSize <= maxMainSize;
    }

    public int getCrossOffset() {
        return crossOffset;
    }

    public int getCrossSize() {
        return crossSize;
    }

    public List<View> getViews() {
        return views;
    }

    /**
     * mainOffset records where the last added child begins, after its spacing. For example, on an
     * empty line a child with spacing 8 and length 40 gives mainOffset 8 and mainSize 48.
     * Inserting at an earlier index still sets mainOffset from the running total.
     */
    public void addView(int index, View child) {
        FlowLayout.LayoutParams lp = (FlowLayout.LayoutParams) child.getLayoutParams();
        views.add(index, child);
        mainSize += lp.getMainSpacing();
        mainOffset = mainSize;
        mainSize += lp.getMainLength();
        crossSize = Math.max(crossSize, lp.getCrossLength() + lp.getCrossSpacing());

        // crossSize includes the child's cross spacing, and lineCrossSize excludes it.
        lineCrossSize = Math.max(lineCrossSize, lp.getCrossLength());
    }

    /**
     * Keeps the length after the old offset. With mainSize 48 and mainOffset 8, rightBorder is 40,
     * so moving to offset 20 makes mainSize 60.
     */
    public void setMainOffset(int mainOffset) {
        int rightBorder = mainSize - this.mainOffset;
        this.mainOffset = mainOffset;
        this.mainSize = this.mainOffset + rightBorder;
    }

    /**
     * Keeps the trailing cross spacing. With crossSize 30 and lineCrossSize 24 the border is 6, so
     * a new size of 40 gives lineCrossSize 34.
     */
    public void setCrossSize(int maxChildCrossSize) {
        int bottomBorder = crossSize - lineCrossSize;
        crossSize = maxChildCrossSize;
        lineCrossSize = crossSize - bottomBorder;
    }

    public int getSpacing() {
        return spacing;
    }

    public void addCrossOffset(int distance) {
        crossOffset += distance;
    }

    public int getMainOffset() {
        return mainOffset;
    }

    public void addSpacing(int spacing) {
        this.spacing += spacing;
    }

}
