/*
 * Shows the user's comments as a paged list with sticky headers that group the comments by the
 * article they belong to. Comment beans bind into MineCommentHolder, and the footer holder shows
 * the loading flag. Pages arrive through setItems for a full replacement or appendItems for a
 * range insertion. setLoading then refreshes only the footer when it can. Neighbouring comments
 * whose article_main strings are equal share one header id.
 */
package e.h.a.a.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrevik.app.diary.R;
import com.renrevik.app.diary.adapter.holder.MineCommentHolder;
import com.renrevik.app.diary.bean.MineCommentsBean;

import e.h.a.a.adapter.holder.LoadingViewHolder;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Comments followed by one loading footer row. The three header methods supply the header id,
 * the header holder and the header binding for each row.
 */
public class CommentAdapter extends RecyclerView.Adapter implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
    /**
     * View type ids; onCreateViewHolder returns null for any other type, so onBindViewHolder
     * checks for a null holder.
     */
    public final int itemViewType = 3;
    public final int loadingViewType = 4;
    public ArrayList<Serializable> items;
    public final LayoutInflater inflater;
    public int insertStart;
    public boolean loading;
    public final Activity activity;
    public List<String> keywords;
    public boolean headerEnabled = false;



    public CommentAdapter(Activity activity) {
        super();
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
        // Stable ids rely on getItemId, which uses item hashCodes.
        this.setHasStableIds(true);
    }

    public void setHeaderEnabled(boolean enabled) {
        headerEnabled = enabled;
    }

    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }

    public final void setLoading(boolean is) {
        loading = is;
        int c = getItemCount();
        // c - 1 is the number of comments; with at least one, only the footer row is refreshed.
        if (c - 1 > 0) {
            // notifyItemChanged can throw when called while RecyclerView is laying out or
            // scrolling. A full refresh is then tried, and any failure there is dropped.
            try {
                notifyItemChanged(c - 1);
            } catch (Exception e) {
                try {
                    notifyDataSetChanged();
                } catch (Exception ee) {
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
        // There is no footer until the first list arrives; after that the count is items plus one,
        // so 10 comments give 11 rows.
        return items == null ? 0 : items.size() + 1;
    }

    @Override
    public long getItemId(int position) {
        // The id is the item's hashCode. The footer position uses an id outside the int range.
        return position >= items.size() ? Long.MIN_VALUE : ((Serializable) getItem(position)).hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        if (items != null && position < items.size()) {
            // Non-comment entries get the base type 0, which matches no case in
            // onCreateViewHolder.
            return items.get(position) instanceof MineCommentsBean.DataBean.CommentBean ? itemViewType : super.getItemViewType(position);
        }
        return loadingViewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }

        if (holder instanceof MineCommentHolder) {
            ((MineCommentHolder) holder).bind(items.get(position));
        } else if (holder instanceof LoadingViewHolder) {
            ((LoadingViewHolder) holder).setLoading(isLoading());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case loadingViewType:
                View loadingView = inflater.inflate(R.layout.bottom_loading, parent, false);
                holder = new LoadingViewHolder(this.activity, loadingView);
                break;
            case itemViewType:
                View view = inflater.inflate(R.layout.item_mine_comment, parent, false);
                holder = new MineCommentHolder(view, this.activity);
                break;
            default:
                break;
        }
        return holder;
    }

    public synchronized void appendItems(ArrayList<Serializable> items) {
        if (items != null && items.size() > 0) {
            // insertStart is read before the new items are added, so it is the old item count,
            // excluding the footer.
            insertStart = this.items == null ? 0 : this.items.size();
            // When the list was null there was no footer row either, so the footer is counted as
            // inserted too. Example: a first append of 5 gives insertStart 0 and insertCount 6,
            // matching the count going from 0 to 6.
            int insertCount = this.items == null ? items.size() + 1 : items.size();
            if (this.items == null) {
                this.items = items;
            } else {
                this.items.addAll(items);
            }

            notifyItemRangeInserted(insertStart, insertCount);
        }
    }

    public synchronized void setItems(ArrayList<Serializable> items) {
        // Null or empty input is ignored and leaves the current rows in place.
        if (items != null && items.size() > 0) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    @Override
    public long getHeaderId(int position) {
        // The footer row takes the last comment's header id, so it joins the last article's
        // section instead of starting its own.
        return position >= items.size() ? Math.abs(((MineCommentsBean.DataBean.CommentBean) getItem(items.size() - 1)).getArticle_main().hashCode()) : Math.abs(((MineCommentsBean.DataBean.CommentBean) getItem(position)).getArticle_main().hashCode());
    }

    public Serializable getItem(int position) {
        if (position >= this.items.size()) {
            // Positions past the list get a fresh empty bean, so callers can cast without a bounds
            // check.
            return new MineCommentsBean.DataBean.CommentBean();
        } else {
            return this.items.get(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_header, parent, false);

        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView view = (TextView) holder.itemView;
        view.setBackgroundResource(R.color.color_window_bg_f2f2f2);
        // The header text is the article_main of the comment at that position, after a fixed
        // label.
        view.setText("文章：" + ((MineCommentsBean.DataBean.CommentBean) getItem(position)).getArticle_main());

        view.setOnClickListener(v -> {
        });
    }

}
