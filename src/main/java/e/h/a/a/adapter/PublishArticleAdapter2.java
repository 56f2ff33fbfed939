/*
 * Lists articles awaiting publish approval, with a loading footer as the last row. setArticles
 * replaces the list, and appendArticles adds a page by range insertion. setLoading changes the
 * flag and refreshes the footer. Article rows are built with publishListener, so the listener must
 * be set before holders are created for it to reach them.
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
import com.renrevik.app.diary.adapter.holder.ApprovalPublisArticleItemHolder;
import com.renrevik.app.diary.bean.ApprovalPublishArticleBean;

import app.callback2.IndexedCallback;

import java.io.Serializable;
import java.util.ArrayList;

import e.h.a.a.adapter.holder.LoadingViewHolder;

public class PublishArticleAdapter2 extends RecyclerView.Adapter {
    public final int itemViewType = 3;
    public final int loadingViewType = 4;
    public ArrayList<Serializable> articles;
    public int insertStart; // 从articles的这个位置开始插入新元素
    public LayoutInflater inflater; // 缓存一个LayoutInflater
    public boolean loading;
    public String keyword;
    /**
     * Typed as a Context but set from the Activity passed in, and handed to both holder types.
     */
    public Context activity;
    public IndexedCallback publishListener;


    public PublishArticleAdapter2(Activity activity) {
        super();
        this.activity = activity;
        inflater = activity.getLayoutInflater();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public synchronized void setArticles(ArrayList<Serializable> articles) {
        if (articles != null && articles.size() > 0) {
            this.articles = articles;
            notifyDataSetChanged();
        }
    }

    public final boolean isLoading() {
        return loading;
    }

    @Override
    public int getItemCount() {
        // The footer row is always counted, so an adapter with no articles still shows one row.
        int count = articles == null ? 0 : articles.size();
        count += 1;
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer position gets the loading type and article beans get itemViewType. Other
        // entries fall through to the base type, for which onCreateViewHolder builds no holder.
        if (articles != null && position < articles.size()) {
            Serializable item = articles.get(position);
            if (item instanceof ApprovalPublishArticleBean.DataBean.PublishArticle) {
                return itemViewType;
            }
        } else {
            return loadingViewType;
        }

        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Checks for the null holder that onCreateViewHolder gives unknown view types.
        if (holder == null) return;

        if (holder instanceof ApprovalPublisArticleItemHolder) {
            ((ApprovalPublisArticleItemHolder) holder).bindData(articles.get(position), position);
        } else if (holder instanceof LoadingViewHolder) {
            ((LoadingViewHolder) holder).setLoading(isLoading());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case loadingViewType:
                View loadingView = inflater.inflate(R.layout.bottom_loading, parent, false);
                holder = new LoadingViewHolder(activity, loadingView);
                break;
            case itemViewType:
                View view = inflater.inflate(R.layout.item_approval_publis_artical, parent, false);
                // The listener is read at creation time; holders built before setPublishListener
                // keep the old value.
                holder = new ApprovalPublisArticleItemHolder(view, activity, publishListener);
                break;
            default:
                break;
        }
        return holder;
    }

    public void setPublishListener(IndexedCallback publishListener) {
        this.publishListener = publishListener;
    }

    public final void setLoading(boolean loading) {
        this.loading = loading;
        int count = getItemCount();

        // count - 1 is the article count. With at least one article only the footer row is
        // refreshed; otherwise the whole list is.
        if (count - 1 > 0) {
            try {
                // If the targeted notification throws, for example during layout, a full refresh
                // is tried and any error there is dropped.
                notifyItemChanged(count - 1);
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

    public synchronized void appendArticles(ArrayList<Serializable> articles) {
        if (articles != null && articles.size() > 0) {
            // getItemCount minus the footer is the old article count, so the new rows go just
            // before the footer. Example: 10 articles give 11 rows and insertStart 10.
            insertStart = getItemCount() - 1;
            if (this.articles == null) {
                this.articles = articles;
            } else {
                this.articles.addAll(articles);
            }
            // articles here is the parameter, so the count is the new page size; 5 new articles
            // are inserted at position 10.
            notifyItemRangeInserted(insertStart, articles.size());
        }
    }

}
