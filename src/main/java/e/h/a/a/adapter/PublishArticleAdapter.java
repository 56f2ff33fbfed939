/*
 * Shows one published article followed by its comments and a loading footer row, using
 * sticky-header support whose header views are inflated hidden. Entries are PublishArticle and
 * CommentBean objects, told apart by instanceof, and each kind has its own holder and layout. The
 * footer is a LoadingViewHolder that mirrors the loading flag. Header ids come from each comment's
 * style hash, and position 0 gets its own id of -1. An article row bound while itemViews is empty
 * adds its root view to that list after an 800 ms delay.
 */
package e.h.a.a.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrevik.app.diary.R;
import com.renrevik.app.diary.adapter.holder.PublishArticleCommentHolder;
import com.renrevik.app.diary.adapter.holder.PublishArticleHolder;
import com.renrevik.app.diary.bean.PublishArticleBean;

import app.callback2.CommentCallback;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import e.h.a.a.adapter.holder.LoadingViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PublishArticleAdapter extends RecyclerView.Adapter implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
    /**
     * Type codes 3, 5 and 4 are matched in onCreateViewHolder and must stay distinct.
     */
    public final int commentViewType = 3;
    public final int publishViewType = 5;
    public final int loadingViewType = 4;
    public final Activity activity;
    public final LayoutInflater inflater;
    public ArrayList<Serializable> items;
    public boolean loading;
    public int insertPosition;
    public List<String> labels;
    /**
     * Handed to each comment holder on every bind.
     */
    public CommentCallback commentListener;
    public boolean editable = false;
    /**
     * Filled only by the delayed task in onBindViewHolder; nothing in this adapter clears it.
     */
    public List<View> itemViews = new ArrayList<>();

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public PublishArticleAdapter(Activity activity) {
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
        // Stable ids from getItemId let rows keep their identity across full refreshes.
        setHasStableIds(true);
    }

    public final void setLoading(boolean loading) {
        this.loading = loading;
        // the last row is the loading footer
        int position = getItemCount() - 1;
        // With no list the count is 0 and position is -1, so the full refresh path is taken; a
        // failed single-row notice also falls back to a full refresh.
        if (position > 0) {
            try {
                notifyItemChanged(position);
            } catch (Exception e) {
                try {
                    notifyDataSetChanged();
                }catch (Exception e2){
                }
            }
        } else {
            try {
                notifyDataSetChanged();
            }catch (Exception e){
            }
        }
    }

    public final boolean isLoading() {
        return loading;
    }

    @Override
    public int getItemCount() {
        // No footer exists until a list is held; 6 entries give 7 rows.
        return items == null ? 0 : items.size() + 1;
    }

    @Override
    public long getItemId(int position) {
        // The footer row gets an id above the int range, so no item hash code can match it. This
        // needs a non-null list, and getItemCount reports no rows without one.
        return position >= items.size() ? (long) Integer.MAX_VALUE + 1 : getItem(position).hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        if (items == null || position >= items.size()) {
            return loadingViewType;
        }
        Serializable item = items.get(position);
        if (item instanceof PublishArticleBean.DataBean.CommentBean) {
            return commentViewType;
        }
        if (item instanceof PublishArticleBean.DataBean.PublishArticle) {
            return publishViewType;
        }
        // Any other entry type falls back to the base adapter's default type code.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        // The article holder gets its position and a fixed mode string; the editable flag is not
        // passed here.
        if (holder instanceof PublishArticleHolder) {
            ((PublishArticleHolder) holder).bind(items.get(position), position, "isEditType");
            // The size check runs at bind time but the add runs 800 ms later, so each bind inside
            // that window queues its own add.
            if (itemViews.size() == 0) {
                holder.itemView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        itemViews.add(holder.itemView);
                    }
                }, 800);
            }
        } else if (holder instanceof PublishArticleCommentHolder) {
            ((PublishArticleCommentHolder) holder).bind(items.get(position), commentListener);
        } else if (holder instanceof LoadingViewHolder) {
            ((LoadingViewHolder) holder).setLoading(isLoading());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case commentViewType:
                holder = new PublishArticleCommentHolder(inflater.inflate(R.layout.item_publish_article_comment, parent, false), activity);
                break;
            case loadingViewType:
                holder = new LoadingViewHolder(activity, inflater.inflate(R.layout.bottom_loading, parent, false));
                break;
            case publishViewType:
                View view = inflater.inflate(R.layout.item_publish_article, parent, false);
                holder = new PublishArticleHolder(view, activity);
                break;
        }
        return holder;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public void setCommentListener(CommentCallback commentListener) {
        this.commentListener = commentListener;
    }

    /**
     * insertPosition is the first new row, just before the footer, or 0 when no list is held yet.
     * A null or empty batch is ignored. The first batch is adopted as the list itself,
     * so later appends also grow the caller's list.
     */
    public synchronized void appendItems(ArrayList<Serializable> items) {
        if (items != null && items.size() > 0) {
            // Example: with no list, insertPosition is 0 and a batch of 3 is announced as 4 rows,
            // footer included; with 5 entries held the count is 6, so insertPosition drops to 5
            // and a batch of 2 is announced as rows 5 and 6.
            insertPosition = getItemCount();
            int added = items.size();
            if (this.items == null) {
                this.items = items;
                added++;
            } else {
                insertPosition--;
                this.items.addAll(items);
            }
            notifyItemRangeInserted(insertPosition, added);
        }
    }

    /**
     * Replaces the list by reference and refreshes every row; a null or empty list is ignored.
     */
    public synchronized void setItems(ArrayList<Serializable> items) {
        if (items != null && items.size() > 0) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    /**
     * The footer position and any later one get a new empty CommentBean instead of an index error.
     */
    public Serializable getItem(int position) {
        if (position >= items.size()) {
            PublishArticleBean.DataBean.CommentBean lastItem = new PublishArticleBean.DataBean.CommentBean();
            return lastItem;
        }
        return items.get(position);

    }


    @Override
    public long getHeaderId(int position) {
        // Position 0, the article row, gets header id -1; every later row is cast to CommentBean
        // and keyed by its comment style's hash, so neighbouring comments of one style share a
        // header.
        if (position >= items.size() || position == 0) {
            return (position == 0) ? -1 : ((PublishArticleBean.DataBean.CommentBean) getItem(position)).getCommentStyle().hashCode();

        } else {
            return ((PublishArticleBean.DataBean.CommentBean) getItem(position)).getCommentStyle().hashCode();
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_view_header, viewGroup, false);
        // Headers are inflated with visibility GONE, so none of them is drawn.
        view.setVisibility(View.GONE);
        RecyclerView.ViewHolder viewHolder = new RecyclerView.ViewHolder(view) {
        };
        return viewHolder;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // The root of item_view_header must be a TextView for this cast to succeed.
        TextView textView = (TextView) viewHolder.itemView;
        // the first header gets no click listener
        if (position == 0) {
            return;
        }
        // The empty listener only makes the header clickable; a tap does nothing.
        textView.setOnClickListener(v -> {
        });
    }
}
