/*
 * Feeds a RecyclerView with diary entries followed by one loading footer row, which is present
 * even before any list exists. Each ArticleBean becomes an item row inflated from item_diary. The
 * extra last row is a LoadingViewHolder that mirrors the loading flag. Callers fill the list with
 * setItems or appendItems and toggle the footer with setLoading. Each of these sends the matching
 * change notice, so the view rebinds only what changed where it can.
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
import com.renrevik.app.diary.adapter.holder.DiaryItemHolder;
import com.renrevik.app.diary.bean.ArticleBean;

import e.h.a.a.adapter.holder.LoadingViewHolder;

import java.io.Serializable;
import java.util.ArrayList;

public class DiaryAdapter extends RecyclerView.Adapter {
    /**
     * Type codes returned by getItemViewType and matched in onCreateViewHolder; the two values
     * must stay distinct.
     */
    public final int itemViewType = 3;
    public final int loadingViewType = 4;
    public LayoutInflater inflater;
    public Context context;
    public ArrayList<Serializable> items;
    public boolean loading;
    /**
     * First row of the most recently appended batch, recorded by appendItems.
     */
    public int insertPosition;

    public DiaryAdapter(Activity activity) {
        this.context = activity;
        this.inflater = activity.getLayoutInflater();
    }

    public final void setLoading(boolean loading) {
        this.loading = loading;
        // the last row is the loading footer
        int position = getItemCount() - 1;
        // Position 0 means the footer is the only row, so the whole set is refreshed instead of
        // one row; a failed single-row notice also falls back to a full refresh, and a second
        // failure is swallowed.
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

    /**
     * Replaces the list by reference and refreshes every row; a null or empty list is ignored, so
     * the entries already shown stay.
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
        // The +1 is the footer row: with 3 entries the count is 4 and the footer sits at position
        // 3, and with no list the footer is row 0.
        int count = (items == null ? 0 : items.size()) + 1;
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Any position past the last entry, and every position when there is no list, is the
        // footer.
        if (items == null || position >= items.size()) {
            return loadingViewType;
        }
        Serializable item = items.get(position);
        if (item instanceof ArticleBean) {
            return itemViewType;
        }
        // Entries that are not ArticleBean fall back to the base adapter's default type code.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        // Item rows are bound with no callback and in non-editable mode; the footer only reflects
        // the current loading flag.
        if (holder instanceof DiaryItemHolder) {
            ((DiaryItemHolder) holder).bindData(items.get(position), null, false);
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
                View view = inflater.inflate(R.layout.item_diary, parent, false);
                holder = new DiaryItemHolder(view, context);
                break;
            case loadingViewType:
                holder = new LoadingViewHolder(context, inflater.inflate(R.layout.bottom_loading, parent, false));
                break;
        }
        return holder;
    }

    public synchronized void appendItems(ArrayList<Serializable> items) {
        if (items != null && items.size() > 0) {
            // With no list yet the footer is row 0, so insertPosition is 0. A null or
            // empty batch is ignored, and the first batch is adopted by reference.
            insertPosition = getItemCount() - 1;
            if (this.items == null) {
                this.items = items;
            } else {
                this.items.addAll(items);
            }
            // Example: with 5 entries held, insertPosition is 5 and a batch of 3 fills rows 5 to
            // 7, which pushes the footer to 8.
            notifyItemRangeInserted(insertPosition, items.size());
        }
    }
}
