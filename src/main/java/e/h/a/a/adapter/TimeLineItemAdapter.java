/*
 * Lists TimeLineItemBean entries with a loading footer row after them, and that footer row exists
 * even when no list is held. Entry rows go through TimeLineItemHolder, which receives the row
 * position and the filter string on every bind. It receives the ValueIndexCallback once, at
 * creation. setItems replaces the list, appendItems grows it and announces only the new rows, and
 * setLoading refreshes just the footer where it can.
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
import com.renrevik.app.diary.adapter.holder.TimeLineItemHolder;
import com.renrevik.app.diary.bean.TimeLineItemBean;

import app.callback2.ValueIndexCallback;
import e.h.a.a.adapter.holder.LoadingViewHolder;

import java.io.Serializable;
import java.util.ArrayList;

public class TimeLineItemAdapter extends RecyclerView.Adapter {
    public final int itemViewType = 3;
    public final int loadingViewType = 4;
    public LayoutInflater inflater;
    public Context context;
    public ArrayList<Serializable> items;
    public boolean loading;
    /**
     * Start row of the last batch appended by appendItems.
     */
    public int insertPosition;
    /**
     * Given to holders in onCreateViewHolder only, so holders created before setListener keep the
     * old value.
     */
    public ValueIndexCallback listener;
    /**
     * Read on each bind, so a new filter reaches a row only when it is bound again.
     */
    public String filter;

    public TimeLineItemAdapter(Activity activity) {
        this.context = activity;
        this.inflater = activity.getLayoutInflater();
    }

    public void setListener(ValueIndexCallback listener) {
        this.listener = listener;
    }

    public synchronized void setItems(ArrayList<Serializable> items) {
        // A null or empty list is ignored; otherwise the list is adopted by reference and every
        // row is refreshed.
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
        // The footer adds one row: 0 entries give a count of 1, and 7 entries give 8 with the
        // footer at position 7.
        int count = (items == null ? 0 : items.size()) + 1;
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        if (items == null || position >= items.size()) {
            return loadingViewType;
        }
        Serializable item = items.get(position);
        if (item instanceof TimeLineItemBean) {
            return itemViewType;
        }
        // Entries of any other type get the base adapter's default type code.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        // Entry rows take their position and the filter; the footer only shows the loading flag.
        if (holder instanceof TimeLineItemHolder) {
            ((TimeLineItemHolder) holder).bind(items.get(position), position, filter);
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
                View view = inflater.inflate(R.layout.item_time_line_item, parent, false);
                holder = new TimeLineItemHolder(view, context, listener);
                break;
            case loadingViewType:
                holder = new LoadingViewHolder(context, inflater.inflate(R.layout.bottom_loading, parent, false));
                break;
        }
        return holder;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public final void setLoading(boolean loading) {
        this.loading = loading;
        // the last row is the loading footer
        int position = getItemCount() - 1;
        // With only the footer present, position is 0 and a full refresh runs; if the single-row
        // notice throws, a full refresh is tried, and any second exception is swallowed.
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
            // insertPosition is taken before the batch is added and excludes the footer. A null or
            // empty batch is skipped, and the first batch is adopted by reference.
            insertPosition = getItemCount() - 1;
            if (this.items == null) {
                this.items = items;
            } else {
                this.items.addAll(items);
            }
            // Example: with 2 entries, insertPosition is 2 and a batch of 5 fills rows 2 to 6
            // while the footer moves to 7.
            notifyItemRangeInserted(insertPosition, items.size());
        }
    }
}
