// Stand-in for the sticky-headers library's adapter interface (not the real library), on androidx
// RecyclerView. The adapter groups its rows by
// header id and makes and binds the header views that StickyRecyclerHeadersDecoration draws.
package com.timehop.stickyheadersrecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface StickyRecyclerHeadersAdapter<VH extends RecyclerView.ViewHolder> {
    /** Header id of the row at position; consecutive rows with equal ids share a header; negative: none. */
    long getHeaderId(int position);

    /** A new header holder. */
    VH onCreateHeaderViewHolder(ViewGroup parent);

    /** Binds the header of the group whose first row is at position. */
    void onBindHeaderViewHolder(VH holder, int position);

    int getItemCount();
}
