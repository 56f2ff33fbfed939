/*
 * Lists article background images in a horizontal picker and marks the entries that need VIP. Taps
 * report the index and the bean through an IndexedCallback. The adapter also serves as the
 * callback for AutoLocateHorizontalView, handing that view the item view inflated most recently.
 * Its highlight hook does nothing.
 */
package e.h.a.a.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.renrevik.app.diary.R;
import com.renrevik.app.diary.bean.AppConfigBean;
import com.renrevik.app.diary.widget.AutoLocateHorizontalView;
import com.renrevik.app.diary.widget.CustomDraweeView;

import app.callback2.IndexedCallback;

import java.util.List;

public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.BackgroundHolder> implements AutoLocateHorizontalView.Callback {
    /**
     * Overwritten by each onCreateViewHolder call, so it refers to the latest created item, not to
     * any chosen or centred one.
     */
    public View inflatedView;
    public Context context;
    public List<AppConfigBean.ArticleBgBean> backgrounds;

    public IndexedCallback onBgSelectedListener;

    public BackgroundAdapter(Context context, List<AppConfigBean.ArticleBgBean> backgrounds) {
        this.context = context;
        this.backgrounds = backgrounds;
    }

    public void setOnBgSelectedListener(IndexedCallback onBgSelectedListener) {
        this.onBgSelectedListener = onBgSelectedListener;
    }


    @Override
    public View getCurrentView() {
        // Returns null until the first holder has been created.
        return inflatedView;
    }

    @Override
    public void highlight(boolean selected, int position, RecyclerView.ViewHolder holder, int itemSize) {

    }

    @Override
    public int getItemCount() {
        return backgrounds.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final BackgroundHolder holder, final int position) {
        holder.bgImage.setImage(backgrounds.get(position).url);
        // Uses "1".equals so a null need_vip hides the icon instead of throwing.
        holder.vipIcon.setVisibility("1".equals(backgrounds.get(position).need_vip) ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(view -> {
            // The listener may be unset, in which case taps are ignored.
            if (onBgSelectedListener != null) {
                onBgSelectedListener.onIndexed(position, backgrounds.get(position));
            }
        });

    }

    @NonNull
    @Override
    public BackgroundHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        inflatedView = LayoutInflater.from(context).inflate(R.layout.item_bg_view, parent, false);

        return new BackgroundHolder(inflatedView);
    }

    public static class BackgroundHolder extends RecyclerView.ViewHolder {
        public CustomDraweeView bgImage;
        public AppCompatImageView vipIcon;

        public BackgroundHolder(View itemView) {
            super(itemView);
            bgImage = itemView.findViewById(R.id.iv_bg);
            vipIcon = itemView.findViewById(R.id.iv_vip);
        }
    }
}
