/*
 * Refreshes a grouped list in one call: refresh passes a grouped adapter to each sticky header
 * decoration attached, then tells the adapter that all its data changed.
 */
package com.renrevik.app.diary.widget.group;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.grouped.list.GroupedRecyclerAdapter;
import app.grouped.list.StickyHeaderDecoration;

/**
 * A RecyclerView of grouped rows under sticky group headers.
 */
public class GroupRecyclerView extends RecyclerView {

    public GroupRecyclerView(Context context) {
        super(context);
    }

    public GroupRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Rebuilds the sticky headers from a grouped adapter, then redraws every row.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void refresh() {
        Adapter adapter = getAdapter();
        if (adapter == null) {
            return;
        }
        // Other adapters skip the header step and are only notified.
        if (adapter instanceof GroupedRecyclerAdapter) {
            // Every StickyHeaderDecoration found is updated, not just the first.
            for (int i = 0; i < getItemDecorationCount(); i++) {
                ItemDecoration decoration = getItemDecorationAt(i);
                if (decoration instanceof StickyHeaderDecoration) {
                    ((StickyHeaderDecoration) decoration).updateHeaders((GroupedRecyclerAdapter) adapter);
                }
            }
        }
        // Runs after the header update, whatever the adapter type, so every row is bound again.
        adapter.notifyDataSetChanged();
    }
}
