/*
 * Lists diary entries under sticky date headers, with a loading footer row, through the
 * StickyRecyclerHeadersAdapter interface. Rows appear only once a list is held: without one the
 * count is zero, and with one it is the entries plus the footer. Header ids come from each
 * ArticleBean's creation date, so neighbouring entries with the same date share one header view
 * that shows that date. Stable row ids come from entry hash codes. Item rows are bound with the
 * stored ArticleCallback and editable flag, so both setters take effect on rows as they are next
 * bound.
 */
package e.h.a.a.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrevik.app.diary.R;
import com.renrevik.app.diary.adapter.holder.DiaryItemHolder;
import com.renrevik.app.diary.bean.ArticleBean;

import app.callback2.ArticleCallback;
import e.h.a.a.adapter.holder.LoadingViewHolder;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DiaryWithHeaderAdapter extends RecyclerView.Adapter implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
    public final int itemViewType = 3;
    public final int loadingViewType = 4;
    public final Activity activity;
    public final LayoutInflater inflater;
    public ArrayList<Serializable> items;
    public boolean loading;
    /**
     * Start row of the most recently appended batch, set by appendItems.
     */
    public int insertPosition;
    public List<String> labels;
    public ArticleCallback itemListener;
    /**
     * Read at bind time for every item row, so a change shows only on rows that are bound again.
     */
    public boolean editable = false;

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public DiaryWithHeaderAdapter(Activity activity) {
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
        // Stable ids let the view match rows across full refreshes by getItemId instead of by
        // position.
        setHasStableIds(true);
    }

    public final void setLoading(boolean loading) {
        this.loading = loading;
        // the last row is the loading footer
        int position = getItemCount() - 1;
        // With no list the count is 0 and position is -1, so the full refresh path runs; a failed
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

    public final boolean isLoading() {
        return loading;
    }

    @Override
    public int getItemCount() {
        // No footer row exists until a list is held; 4 entries give 5 rows, with the footer at
        // position 4.
        return items == null ? 0 : items.size() + 1;
    }

    @Override
    public long getItemId(int position) {
        // The footer takes an id outside the int range of item hashes, so it never matches an item.
        return position >= items.size() ? Long.MAX_VALUE : getItem(position).hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        if (items == null || position >= items.size()) {
            return loadingViewType;
        }
        Serializable item = items.get(position);
        if (item instanceof ArticleBean) {
            return itemViewType;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        // Item rows receive the shared callback and editable flag; the footer only mirrors the
        // loading flag.
        if (holder instanceof DiaryItemHolder) {
            ((DiaryItemHolder) holder).bindData(items.get(position), itemListener, editable);
        } else if (holder instanceof LoadingViewHolder) {
            ((LoadingViewHolder) holder).setLoading(isLoading());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case itemViewType:
                View view = inflater.inflate(R.layout.item_diary, parent, false);
                holder = new DiaryItemHolder(view, activity);
                break;
            case loadingViewType:
                holder = new LoadingViewHolder(activity, inflater.inflate(R.layout.bottom_loading, parent, false));
                break;
        }
        return holder;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public void setItemListener(ArticleCallback itemListener) {
        this.itemListener = itemListener;
    }

    public synchronized void appendItems(ArrayList<Serializable> items) {
        if (items != null && items.size() > 0) {
            // insertPosition is the footer's position, or 0 when no list is held yet. Null or empty
            // batches are ignored, and the first batch becomes the stored list itself.
            boolean first = this.items == null;
            insertPosition = first ? 0 : this.items.size();
            if (this.items == null) {
                this.items = items;
            } else {
                this.items.addAll(items);
            }
            // On the first batch the footer appears together with the entries, so one extra row is
            // announced: 3 new entries give an insert of 4 rows at 0. Later, with 5 entries held,
            // a batch of 2 is inserted at 5, ahead of the footer.
            notifyItemRangeInserted(insertPosition, first ? items.size() + 1 : items.size());
        }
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

    /**
     * Positions past the last entry, such as the footer, get a new empty ArticleBean instead of an
     * index error.
     */
    public Serializable getItem(int position) {
        if (position >= items.size()) {
            return new ArticleBean();
        }
        return items.get(position);

    }


    @Override
    public long getHeaderId(int position) {
        // items sharing a creation date share a header
        if (position >= items.size()) {
            // The footer reuses the last entry's date, so it joins the final group instead of
            // opening a header of its own.
            return Math.abs(((ArticleBean) getItem(items.size() - 1)).getCreate_date().hashCode());
        } else {
            // Math.abs drops the sign of the date's hash code before it is used as the header id.
            return Math.abs(((ArticleBean) getItem(position)).getCreate_date().hashCode());
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        // The header is a bare ViewHolder around item_view_header; onBindHeaderViewHolder casts
        // its root to TextView.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_view_header, viewGroup, false);
        RecyclerView.ViewHolder viewHolder = new RecyclerView.ViewHolder(view) {
        };
        return viewHolder;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TextView textView = (TextView) viewHolder.itemView;
        textView.setBackgroundResource(R.color.color_window_bg_f2f2f2);
        // Shows the creation date of the entry at this position as the header text.
        textView.setText(String.valueOf(((ArticleBean) getItem(position)).getCreate_date()));
        // The empty listener only makes the header clickable; a tap does nothing.
        textView.setOnClickListener(v -> {
        });
    }

}
