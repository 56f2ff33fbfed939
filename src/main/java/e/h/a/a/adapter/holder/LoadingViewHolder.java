/*
 * Holds the list footer and hides or shows the whole row according to the loading flag passed in
 * by the adapters.
 */
package e.h.a.a.adapter.holder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renrevik.app.diary.R;

public class LoadingViewHolder extends RecyclerView.ViewHolder {
    public View container;
    public View loadingView;
    public LoadingViewHolder(Context context,View itemView) {
        super(itemView);
        this.container = itemView;
        // The inflated layout must contain R.id.loading_view, or the first setLoading(true) fails.
        this.loadingView  = itemView.findViewById(R.id.loading_view);
        // New footers start hidden until an adapter binds them with the loading flag set.
        this.setLoading(false);
    }

    public void setLoading(boolean state){
        if(state){
            container.setVisibility(View.VISIBLE);
            this.loadingView.setVisibility(View.VISIBLE);
        }else {
            // Hiding the container is enough, since loadingView is found inside it.
            container.setVisibility(View.GONE);
        }
    }
}
