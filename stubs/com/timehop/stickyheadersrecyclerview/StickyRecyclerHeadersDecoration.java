// Stand-in for the sticky-headers library's item decoration (not the real library), on androidx
// RecyclerView (vertical, top to bottom). Above the first
// row of each group (rows with the same header id, see StickyRecyclerHeadersAdapter) it leaves room and draws the
// group's header; the header of the group at the top stays stuck there while scrolling, pushed up
// by the next group's header. Headers come from the adapter and are cached by header id; a
// negative id or a header view that is GONE means no header.
package com.timehop.stickyheadersrecyclerview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

public class StickyRecyclerHeadersDecoration extends RecyclerView.ItemDecoration {
    private final StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> adapter;
    private final Map<Long, RecyclerView.ViewHolder> headers = new HashMap<>();

    @SuppressWarnings("unchecked")
    public StickyRecyclerHeadersDecoration(StickyRecyclerHeadersAdapter<? extends RecyclerView.ViewHolder> adapter) {
        this.adapter = (StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder>) adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 0);
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && startsGroup(position)) {
            View header = header(parent, position);
            if (header != null) {
                outRect.top = header.getHeight();
            }
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || (i > 0 && !startsGroup(position))) {
                continue;
            }
            View header = header(parent, position);
            if (header == null) {
                continue;
            }
            int h = header.getHeight();
            int top = rowTop(child) - h;
            if (i == 0) {
                // The top group's header sticks to the top until the next group's header reaches it.
                top = Math.max(parent.getPaddingTop(), top);
                long id = adapter.getHeaderId(position);
                for (int j = 1; j < count; j++) {
                    View next = parent.getChildAt(j);
                    int p = parent.getChildAdapterPosition(next);
                    if (p == RecyclerView.NO_POSITION || adapter.getHeaderId(p) == id || !startsGroup(p)) {
                        continue;
                    }
                    View nextHeader = header(parent, p);
                    int nextTop = rowTop(next) - (nextHeader == null ? 0 : nextHeader.getHeight());
                    top = Math.min(top, nextTop - h);
                    break;
                }
            }
            canvas.save();
            canvas.translate(parent.getPaddingLeft(), top);
            header.draw(canvas);
            canvas.restore();
        }
    }

    private static int rowTop(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        int margin = lp instanceof ViewGroup.MarginLayoutParams ? ((ViewGroup.MarginLayoutParams) lp).topMargin : 0;
        return child.getTop() + (int) child.getTranslationY() - margin;
    }

    /** Whether position is the first row of a group that has a header. */
    private boolean startsGroup(int position) {
        if (position < 0 || position >= adapter.getItemCount()) {
            return false;
        }
        long id = adapter.getHeaderId(position);
        return id >= 0 && (position == 0 || adapter.getHeaderId(position - 1) != id);
    }

    /** The measured header view of position's group, or null when it has none. */
    private View header(RecyclerView parent, int position) {
        long id = adapter.getHeaderId(position);
        if (id < 0) {
            return null;
        }
        RecyclerView.ViewHolder holder = headers.get(id);
        if (holder == null) {
            holder = adapter.onCreateHeaderViewHolder(parent);
            adapter.onBindHeaderViewHolder(holder, firstOfGroup(position, id));
            headers.put(id, holder);
        }
        View view = holder.itemView;
        if (view.getVisibility() == View.GONE) {
            return null;
        }
        int outer = parent.getWidth() > 0 ? parent.getWidth() : parent.getMeasuredWidth();
        int width = Math.max(0, outer - parent.getPaddingLeft() - parent.getPaddingRight());
        if (view.getWidth() != width || view.isLayoutRequested()) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                view.setLayoutParams(lp);
            }
            int ws = View.MeasureSpec.makeMeasureSpec(width, width > 0 ? View.MeasureSpec.EXACTLY : View.MeasureSpec.UNSPECIFIED);
            int hs = lp.height >= 0 ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(ws, hs);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        return view;
    }

    private int firstOfGroup(int position, long id) {
        while (position > 0 && adapter.getHeaderId(position - 1) == id) {
            position--;
        }
        return position;
    }
}
