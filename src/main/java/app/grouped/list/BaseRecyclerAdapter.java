/*
 * Generic list adapter that owns a mutable item list and leaves view holder creation and binding
 * to subclasses. Every created row view carries its holder as a tag and shares one click handler,
 * which reads the holder's adapter position and item id and forwards them to the optional
 * listener. Single-item and append changes send position-specific notices; clearing sends a full
 * change notice.
 */
package app.grouped.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 有序列表封装
 */

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<T> items = new ArrayList<>();
    public LayoutInflater inflater;
    public ItemClickHandler clickHandler;
    public OnItemClickListener itemClickListener;

    public BaseRecyclerAdapter(Context context) {
        this.inflater=LayoutInflater.from(context);
        // Reads itemClickListener at click time, so a listener set after holders exist still
        // receives clicks.
        this.clickHandler=new ItemClickHandler() {
            @Override
            public void onItemClick(int position, long itemId) {
                if (itemClickListener !=null){
                    itemClickListener.onItemClick(position,itemId);
                }
            }
        };
    }

    public final T getItem(int position){
        // Out-of-range positions return null instead of throwing.
        if (position>=0&&position<items.size()){
            return items.get(position);
        }
        return null;
    }

    public final void removeItemAt(int position){
        // Positions at or past the end are ignored.
        if (getItemCount()>position){
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    public final List<T> getItems(){
        return items;
    }

    @Override public int getItemCount() {
        return items.size();
    }

    @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindViewHolder(holder,items.get(position),position);
    }

    public abstract void bindViewHolder(RecyclerView.ViewHolder holder,T item,int position);

    @Override @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder=createItemViewHolder(parent,viewType);
        // The tag is how ItemClickHandler gets from the clicked view back to its holder.
        holder.itemView.setTag(holder);
        holder.itemView.setOnClickListener(clickHandler);
        return holder;
    }

    public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    public void setItemClickListener(OnItemClickListener listener){
        this.itemClickListener =listener;
    }

    /**
     * 添加items，添加不为空的items，在末尾追加
     */
    public void addItems(List<T> items){
        if (items!=null&&items.size()>0){
            this.items.addAll(items);
            // The inserted range starts at the old size: with 3 items and 2 added, it is position
            // 3, count 2.
            notifyItemRangeInserted(this.items.size()-items.size(),items.size());
        }
    }


    public final void removeItem(T item){
        if (items.contains(item)){
            // Removes the first equal element. Its index is read before removal, so the notice
            // points at the vacated row.
            int index=items.indexOf(item);
            items.remove(item);
            notifyItemRemoved(index);
        }
    }

    public final void clearItems(){
        items.clear();
        notifyDataSetChanged();
    }

    public final void addItem(T item){
        if (item!=null){
            items.add(item);
            notifyItemInserted(items.size() - 1);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(int position,long itemId);
    }

    public abstract static class ItemClickHandler implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            RecyclerView.ViewHolder holder=(RecyclerView.ViewHolder)v.getTag();
            // getAdapterPosition can be NO_POSITION while updates are pending; that value is
            // passed on unchanged.
            onItemClick(holder.getAdapterPosition(),holder.getItemId());

        }
        public abstract void onItemClick(int position,long itemId);
    }

}
