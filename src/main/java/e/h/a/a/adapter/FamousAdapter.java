/*
 * Shows FamousItemBean entries with one loading footer after them. Data comes in through setItems
 * or appendItems, and setLoading toggles the footer. Unlike DiaryAdapter2, the footer row is
 * counted even while items is null. The mode value is passed to each FamousHolder when it binds.
 */
package e.h.a.a.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renrevik.app.diary.R;
import com.renrevik.app.diary.adapter.holder.FamousHolder;
import com.renrevik.app.diary.bean.FamousItemBean;

import e.h.a.a.adapter.holder.LoadingViewHolder;
import app.callback2.SerializableCallback;

import java.io.Serializable;
import java.util.ArrayList;

public class FamousAdapter extends RecyclerView.Adapter {
    public Context context;
    public LayoutInflater inflater;
    public final int itemType = 3;
    public final int loadingType = 4;
    public SerializableCallback listener;
    public ArrayList<Serializable> items;
    public int previousCount;
    /**
     * Forwarded as it stands to FamousHolder.bindData. setMode triggers no refresh, so rows
     * already bound keep the old value until they rebind.
     */
    public int mode;
    public boolean loading;
    public FamousAdapter(Activity activity) {
        this.context = activity;
        this.inflater = activity.getLayoutInflater();
    }
    public void setListener(SerializableCallback listener) {
        this.listener = listener;
    }
    public void setMode(int mode) {
        this.mode = mode;
    }

    public final boolean isLoading() {
        return loading;
    }

    @Override
    public int getItemCount() {
        // There is always at least one row, the footer: a null or empty list gives 1, and 10
        // entries give 11.
        return ((this.items == null) ? 0 : this.items.size()) + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (this.items == null || position >= this.items.size()) {
            return loadingType;
        }
        final Object item = this.items.get(position);
        if (item instanceof FamousItemBean) {
            return itemType;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder == null)return;
        // Dispatch goes by holder class. Entries get the callback and mode, and the footer gets
        // the loading flag.
        if(holder instanceof FamousHolder){
            ((FamousHolder) holder).bindData(this.items.get(position),listener,mode);
        }else if(holder instanceof LoadingViewHolder){
            ((LoadingViewHolder) holder).setLoading(this.isLoading());
        }
    }

    @Override
    public @androidx.annotation.NonNull RecyclerView.ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder  = null;
        switch (viewType){
            case itemType:
                holder = new FamousHolder(this.inflater.inflate(R.layout.item_famous,parent,false),this.context);
                break;
            case loadingType:
                final View view = inflater.inflate(R.layout.bottom_loading, parent, false);
                holder = new LoadingViewHolder(this.context,view);
                break;
        }
        return holder;
    }

    public final void setLoading(boolean loading){
        this.loading = loading;
        int lastPosition = this.getItemCount() - 1;
        // lastPosition is 0 only when there are no entries. In that case the whole list is
        // refreshed instead of the footer alone.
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
    /**
     * Adopts the list by reference and redraws. Null or empty input keeps the current list.
     */
    public synchronized void setItems(ArrayList<Serializable> _array){
        if(_array !=null && _array.size()>0 ){
            items = _array;
            notifyDataSetChanged();
        }
    }
    public synchronized void appendItems(ArrayList<Serializable> _array){
        if(_array !=null && _array.size()>0 ){
            // This count leaves out the footer. With 10 items it is 10.
            previousCount = this.getItemCount() - 1;
            if(items == null){
                items = _array;
            }else{
                items.addAll(_array);
            }
            // With 10 entries and 4 new ones, 4 rows are inserted at 10 and the footer moves from
            // 10 to 14. From a null list, previousCount is 0, so the new rows go in at 0, ahead of
            // the footer, which was already counted.
            notifyItemRangeInserted( previousCount,_array.size() );
        }
    }
}
