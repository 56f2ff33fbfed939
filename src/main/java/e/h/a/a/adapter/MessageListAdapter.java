/*
 * Backs a RecyclerView of notification messages followed by one loading footer row.
 * NotificationItemBean entries get MessageHolder rows, bound with listType. The extra last
 * position gets a LoadingViewHolder that shows the loading flag. setItems replaces the list,
 * appendItems inserts rows before the footer, and setLoading refreshes the footer.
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
import com.renrevik.app.diary.adapter.holder.MessageHolder;
import com.renrevik.app.diary.bean.NotificationItemBean;
import e.h.a.a.adapter.holder.LoadingViewHolder;

import java.io.Serializable;
import java.util.ArrayList;

public class MessageListAdapter extends RecyclerView.Adapter {
    public Context context;
    public LayoutInflater inflater;
    public ArrayList<Serializable> items;
    public boolean loading;
    /**
     * Item count, footer included, taken just before the last append.
     */
    public int lastCount;
    public final int TYPE_MESSAGE = 3;
    public final int TYPE_LOADING = 4;
    public String listType;

    public MessageListAdapter(Activity context) {
        this.context = context;
        this.inflater = context.getLayoutInflater();
    }

    public void setListType(String str) {
        this.listType = str;
    }

    public synchronized void setItems(ArrayList<Serializable> newItems) {
        if (newItems != null && newItems.size() > 0) {
            // A null or empty list is ignored, so the current rows stay. A non-empty list is held
            // by reference, not copied.
            this.items = newItems;
            notifyDataSetChanged();
        }
    }

    public final boolean isLoading() {
        return loading;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (items != null) {
            count += items.size();
        }
        // The extra row is the footer, so an adapter with no items still reports a count of 1.
        return count + 1;

    }

    @Override
    public int getItemViewType(int position) {
        int type = TYPE_LOADING;
        // Any position at or past the item count is the footer, including position 0 when items is
        // null.
        if (items == null || position >= items.size()) {
            type = TYPE_LOADING;
        } else {
            Serializable serializable = items.get(position);
            if (serializable instanceof NotificationItemBean) {
                type = TYPE_MESSAGE;
            } else {
                type = super.getItemViewType(position);
            }
        }
        return type;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder == null){
            return;
        }
        if (holder instanceof MessageHolder) {
            MessageHolder viewHolder = (MessageHolder) holder;
            viewHolder.bindData(items.get(position), position, listType);
        } else if (holder instanceof LoadingViewHolder) {
            ((LoadingViewHolder) holder).setLoading(isLoading());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder rv = null;
        View rowView;
        switch (viewType) {
            case TYPE_MESSAGE:
                rowView = inflater.inflate(R.layout.item_message, parent, false);
                rv = new MessageHolder(rowView, context);
                break;
            case TYPE_LOADING:
                rowView = inflater.inflate(R.layout.bottom_loading, parent, false);
                rv = new LoadingViewHolder(context, rowView);
                break;
        }
        return rv;
    }

    public final void setLoading(boolean loading) {
        this.loading = loading;
        // The footer is the last position, and pos 0 means there are no items, so the whole list
        // is refreshed instead. Example: 4 items give a count of 5 and pos 4, so only row 4 is
        // rebound.
        int pos = getItemCount() - 1;
        if (pos > 0) {
            try {
                notifyItemChanged(pos);
            } catch (Exception ex1) {
                try {
                    notifyDataSetChanged();
                } catch (Exception ex2) {

                }
            }

        } else {
            try {
                notifyDataSetChanged();
            } catch (Exception ex) {

            }
        }

    }

    public synchronized void appendItems(ArrayList<Serializable> items) {
        if (items != null && items.size() > 0) {
            // The count is taken before adding, so lastCount - 1 is the footer's old position,
            // where the new rows go. Example: 5 items give a count of 6, so appending 3 inserts at
            // positions 5 to 7 and the footer moves to 8.
            lastCount = getItemCount();
            if (this.items == null) {
                // With no prior list the argument is adopted, so later appends add into the
                // caller's list.
                this.items = items;
            } else {
                this.items.addAll(items);
            }
            notifyItemRangeInserted(lastCount - 1, items.size());
        }
    }
}
