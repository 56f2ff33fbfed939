/*
 * Lists TimeCateBean entries followed by a loading footer row, which is present even before any
 * list exists. Each entry is bound through TimeLineCateHolder with its position and the current
 * filter string. The ValueIndexCallback is handed to holders only when they are created. Lists
 * arrive through setItems or appendItems, and setLoading refreshes the footer to show the loading
 * state.
 */
package e.h.a.a.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrevik.app.diary.R;
import com.renrevik.app.diary.adapter.holder.TimeLineCateHolder;
import com.renrevik.app.diary.bean.TimeCateBean;

import app.callback2.ValueIndexCallback;
import e.h.a.a.adapter.holder.LoadingViewHolder;

import java.io.Serializable;
import java.util.ArrayList;

public class TimeLineCateAdapter extends RecyclerView.Adapter {
    public final int itemViewType = 3;
    public final int loadingViewType = 4;
    public LayoutInflater inflater;
    public Context context;
    public ArrayList<Serializable> items;
    public boolean loading;
    /**
     * First row of the most recently appended batch, set by appendItems.
     */
    public int insertPosition;
    /**
     * Captured by each holder in onCreateViewHolder, so it should be set before rows are created;
     * holders made earlier keep the listener they were given.
     */
    public ValueIndexCallback listener;
    /**
     * Passed to each holder on every bind; after setFilter the rows show the new value only once
     * they are rebound.
     */
    public String filter;

    public TimeLineCateAdapter(Activity activity) {
        this.context = activity;
        this.inflater = activity.getLayoutInflater();
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    /**
     * Replaces the list by reference and refreshes all rows; a null or empty list is ignored and
     * the old entries stay.
     */
    public synchronized void setItems(ArrayList<Serializable> items) {
        if (items != null && items.size() > 0) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    public final boolean isLoading() {
        return loading;
    }

    @Override
    public int getItemCount() {
        // The +1 is the footer: with no list the count is 1 and the footer is row 0, and with 4
        // entries it is row 4.
        int count = (items == null ? 0 : items.size()) + 1;
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        if (items == null || position >= items.size()) {
            return loadingViewType;
        }
        Serializable item = items.get(position);
        if (item instanceof TimeCateBean) {
            return itemViewType;
        }
        // Entries that are not TimeCateBean fall back to the base adapter's default type code.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        // Entry rows get their position and the filter; the footer only mirrors the loading flag.
        if (holder instanceof TimeLineCateHolder) {
            ((TimeLineCateHolder) holder).bind(items.get(position), position, filter);
        } else if (holder instanceof LoadingViewHolder) {
            ((LoadingViewHolder) holder).setLoading(isLoading());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case itemViewType:
                View view = inflater.inflate(R.layout.item_time_line_cate, parent, false);
                holder = new TimeLineCateHolder(view, context, listener);
                break;
            case loadingViewType:
                holder = new LoadingViewHolder(context, inflater.inflate(R.layout.bottom_loading, parent, false));
                break;
        }
        return holder;
    }

    public void setListener(ValueIndexCallback listener) {
        this.listener = listener;
    }

    public final void setLoading(boolean loading) {
        this.loading = loading;
        // the last row is the loading footer
        int position = getItemCount() - 1;
        // Position 0 means only the footer exists, so the whole set is refreshed; a failed
        // single-row notice also falls back to a full refresh, and a second failure is swallowed.
        if (position > 0) {
            try {
                notifyItemChanged(position);
            } catch (Exception e) {
                try {
                    notifyDataSetChanged();
                } catch (Exception e2) {
                }
            }
        } else {
            try {
                notifyDataSetChanged();
            } catch (Exception e) {
            }
        }
    }

    public synchronized void appendItems(ArrayList<Serializable> items) {
        if (items != null && items.size() > 0) {
            // The position is read before the list grows and excludes the footer. An empty or null
            // batch does nothing, and the first batch becomes the stored list itself.
            insertPosition = getItemCount() - 1;
            if (this.items == null) {
                this.items = items;
            } else {
                this.items.addAll(items);
            }
            // Example: with 4 entries, insertPosition is 4 and a batch of 3 fills rows 4 to 6,
            // moving the footer to 7; with no list, a batch of 3 fills rows 0 to 2.
            notifyItemRangeInserted(insertPosition, items.size());

        }
    }
}
