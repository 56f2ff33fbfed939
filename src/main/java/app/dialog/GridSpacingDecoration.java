/*
 * RecyclerView item decoration that sets the gaps around each item. In normal mode every item gets
 * the same four offsets. In grid mode the first four positions get none, and later items alternate
 * sides by parity. Constructors read a dimension resource in pixels, and setSpacing takes raw
 * pixels.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 功    能：recyclerview 间隔
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    public Context context;

    public boolean gridMode;

    public int top, bottom, left, right;

    /**
     * This constructor leaves all four offsets at 0 until setSpacing is called.
     */
    public GridSpacingDecoration(@NonNull Context context) {
        this.context = context;
        gridMode = false;
    }

    public GridSpacingDecoration(@NonNull Context context, @DimenRes int space) {
        this(context, space, false);
    }

    public GridSpacingDecoration(@NonNull Context context, @DimenRes int space, boolean gridMode) {
        // A single dimension resource is converted to pixels and used for all four sides.
        this.bottom = this.top = this.left = this.right = context.getResources().getDimensionPixelSize(space);
        this.context = context;
        this.gridMode = gridMode;
    }

    public void setSpacing(int left, int right, int top, int bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (gridMode) {
            // the first four items get no offsets, the rest alternate between two columns
            int position = parent.getChildAdapterPosition(view);
            if (position == 0 || position == 1 || position == 2 || position == 3)
                outRect.set(0, 0, 0, 0);
            else {
                // Position 4 gets (left, 10, 10, 10) and position 5 gets (10, 10, right, 10); top
                // and bottom are ignored in grid mode. RecyclerView.NO_POSITION (-1) gives a
                // remainder of -1 in Java and falls into the odd branch.
                if (position % 2 == 0)
                    outRect.set(left, 10, 10, 10);
                else
                    outRect.set(10, 10, right, 10);
            }
        } else outRect.set(left, top, right, bottom);

    }
}
