/*
 * Shows ArticleBean entries with one loading footer after them in a RecyclerView, and groups the
 * rows under sticky headers keyed by each entry's book name. Callers fill the list through
 * setItems or appendItems and switch the footer's spinner with setLoading. The adapter maps each
 * position to a view type, a holder, a stable id and a header id. Once items is set, the footer
 * always sits at index items.size(), and every counting, typing and header method relies on that.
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

import e.h.a.a.adapter.holder.LoadingViewHolder;
import app.callback2.ArticleCallback;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 封装数据刷新一些方法
 * 多类型列表的处理
 */
public class DiaryAdapter2 extends RecyclerView.Adapter implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder>{
    public final Activity activity;
    public final LayoutInflater inflater;
    /**
     * The view-type codes returned by getItemViewType and matched in onCreateViewHolder, so the
     * two must stay distinct.
     */
    public final int itemType = 3;
    public final int loadingType = 4;
    public boolean loading;
    public ArticleCallback listener;
    public ArrayList<Serializable> items;
    public boolean footerVisible = false;
    public int previousCount;
    public List<String> titles;

    public DiaryAdapter2(Activity activity) {
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
        // With stable ids on, RecyclerView relies on getItemId, which derives each entry's id from
        // its hashCode.
        setHasStableIds(true);
    }

    public void setFooterVisible(boolean footerVisible) {
        this.footerVisible = footerVisible;
    }

    /**
     * Stores the flag and refreshes only the footer row, so its LoadingViewHolder rebinds with the
     * new state. RecyclerView throws if notified during a layout or scroll pass, so a full refresh
     * is tried next and a second failure is swallowed.
     */
    public final void setLoading(boolean loading){
        this.loading = loading;
        int lastPosition = this.getItemCount() - 1;
        // With 5 entries the count is 6 and only row 5 is refreshed. With a null or empty list,
        // lastPosition is -1 or 0 and everything is refreshed instead.
        if(lastPosition > 0){
            try {
                this.notifyItemChanged(lastPosition);
            }catch (Exception e){
                try {
                    this.notifyDataSetChanged();
                }catch (Exception e1){
                    // ignored
                }
            }
        }else {
            try {
                this.notifyDataSetChanged();
            }catch (Exception e){
                // ignored
            }
        }
    }
    public final boolean isLoading(){
        return this.loading;
    }

    @Override
    public int getItemCount() {
        // Adds one row for the footer, but only once items exists: a null list gives 0 rows and no
        // footer, and 10 entries give 11.
        return items ==null ? 0 : items.size()+1;
    }

    @Override
    public long getItemId(int position) {
        // The footer gets an id outside the int range, so it never matches an item's hash id.
        return (position >= items.size()) ? Long.MAX_VALUE : getItem(position).hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past the last entry is the footer.
        if (items == null || position >= items.size()) {
            return loadingType;
        }
        Object item = items.get(position);
        if (item instanceof ArticleBean) {

            return itemType;
        } else {
            // Entries of any other class get the base adapter's default view type.
            return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder == null)return;
        // Dispatch goes by holder class, not by view type. The footer holder only needs the
        // current loading flag.
        if(holder instanceof DiaryItemHolder){
            ((DiaryItemHolder)holder).bindData(items.get(position),listener,true);
        }else if(holder instanceof LoadingViewHolder){
            ((LoadingViewHolder) holder).setLoading(this.isLoading());
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder  = null;
        switch (viewType){
            case itemType:
                holder = new DiaryItemHolder(inflater.inflate(R.layout.item_diary,parent,false),this.activity);
                break;
            case loadingType:
                final View view = inflater.inflate(R.layout.bottom_loading, parent, false);
                holder = new LoadingViewHolder(activity,view);
                break;
        }
        return holder;
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    public void setListener(ArticleCallback listener) {
        this.listener = listener;
    }

    /**
     * previousCount includes the footer. With 10 entries it is 11, and adding 5 makes the count
     * 16, so 5 rows are reported inserted at 10, where the old footer stood. From a null list, the
     * given list is adopted by reference and size+1 rows, footer included, are inserted at 0. Null
     * or empty input is ignored.
     */
    public synchronized void appendItems(ArrayList<Serializable> _array){
        if(_array !=null && _array.size()>0 ){
            previousCount = getItemCount();
            if(items == null){
                items = _array;
            }else {
                items.addAll(_array);
            }
            notifyItemRangeInserted( previousCount == 0 ? 0 : previousCount - 1, getItemCount() - previousCount );
        }
    }

    /**
     * Replaces the list by reference and redraws everything. Null or empty input leaves the
     * current list in place, so this cannot clear it.
     */
    public synchronized void setItems(ArrayList<Serializable> _array){
        if(_array !=null && _array.size()>0 ){
            items = _array;
            notifyDataSetChanged();
        }
    }

    /**
     * A position past the last entry, such as the footer, yields a fresh empty ArticleBean instead
     * of throwing.
     */
    public Serializable getItem(int position){
        if(position>=items.size()){
            return new ArticleBean();
        }else return items.get(position);
    }

    @Override
    public long getHeaderId(int position) {
        // Rows whose book names are equal share a header id and so fall under one sticky header.
        // The footer borrows the last entry's id so that it stays in the final group.
        return position >= items.size() ? Math.abs(((ArticleBean)getItem(items.size()-1)).getBook_name().hashCode()) : Math.abs(((ArticleBean)getItem(position)).getBook_name().hashCode());
    }

    /**
     * 分组名称,头部的布局
     * @param parent
     */
    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // The root view of this layout must be a TextView, because onBindHeaderViewHolder casts
        // itemView to one.
        View itemView = LayoutInflater.from( parent.getContext() ).
                inflate(R.layout.item_view_header, parent, false);
        // ViewHolder is abstract, so an empty anonymous subclass is needed.
        RecyclerView.ViewHolder viewHolder = new RecyclerView.ViewHolder(itemView) {
        };
        return viewHolder;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView textView = (TextView) holder.itemView;
        textView.setBackgroundResource(R.color.color_window_bg_f2f2f2);
        // String.valueOf turns a null book name into the text "null" rather than throwing.
        textView.setText(String.valueOf(((ArticleBean)getItem(position)).getBook_name()));
        textView.setOnClickListener((view)-> {
            //title listener
        });
    }
}
