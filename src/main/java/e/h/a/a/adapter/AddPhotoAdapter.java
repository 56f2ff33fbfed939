/*
 * Shows picked photos plus an add tile, and lets the user delete photos. An AddPhotosBean with
 * type 1 renders as the add button, and any other type renders its path in the image view. A long
 * press on a photo tile reveals its delete button. Tapping that button removes the entry and
 * refreshes the whole list, which rebinds every row and hides all delete buttons again. Taps on
 * the add tile go to onAddClickListener, which may be null.
 */
package e.h.a.a.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.renrevik.app.diary.R;
import com.renrevik.app.diary.bean.AddPhotosBean;
import com.renrevik.app.diary.widget.CustomDraweeView;

import java.util.List;

public class AddPhotoAdapter extends RecyclerView.Adapter<AddPhotoAdapter.AddPhotoHolder> {
    /**
     * Holds the view created most recently by onCreateViewHolder; each new holder overwrites it.
     */
    public View inflatedView;
    public Context context;
    public List<AddPhotosBean> photos;

    public View.OnClickListener onAddClickListener;

    public AddPhotoAdapter(Context context, List<AddPhotosBean> photos) {
        this.context = context;
        this.photos = photos;
    }

    @Override
    public void onBindViewHolder(@NonNull final AddPhotoAdapter.AddPhotoHolder holder, final int position) {
        final AddPhotosBean photo = photos.get(position);
        // Both branches set both visibilities because a recycled holder may last have shown the
        // other kind of tile.
        if (photo.type == 1) {
            holder.addButton.setVisibility(View.VISIBLE);
            holder.photoView.setVisibility(View.GONE);
        } else {
            holder.photoView.setImage(photo.path);
            holder.addButton.setVisibility(View.GONE);
            holder.photoView.setVisibility(View.VISIBLE);
        }
        // Reset on every bind so a recycled holder never starts with a delete button showing.
        holder.deleteButton.setVisibility(View.GONE);
        holder.addContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (photo.type == 1) {//添加按钮
                    // Returning false leaves the long press unconsumed on the add tile; on photo
                    // tiles it is consumed.
                    return false;
                }
                holder.deleteButton.setVisibility(View.VISIBLE);
                return true;
            }
        });
        holder.deleteButton.setOnClickListener(view -> {
            // Removes by the position captured at bind time; the full refresh then rebinds every
            // row with its new position.
            photos.remove(position);
            notifyDataSetChanged();
        });

        holder.addContainer.setOnClickListener(view -> {
            // Taps on photo tiles do nothing here; only the add tile forwards the click.
            if (photo.type == 1) {//添加按钮
                if (onAddClickListener != null) {
                    onAddClickListener.onClick(view);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @NonNull
    @Override
    public AddPhotoAdapter.AddPhotoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        inflatedView = LayoutInflater.from(context).inflate(R.layout.item_add_photo, parent, false);

        return new AddPhotoAdapter.AddPhotoHolder(inflatedView);
    }

    public void setOnAddClickListener(View.OnClickListener onAddClickListener) {
        this.onAddClickListener = onAddClickListener;
    }

    public static class AddPhotoHolder extends RecyclerView.ViewHolder {
        public RelativeLayout addContainer;
        public CustomDraweeView photoView;//图片
        public AppCompatImageView addButton, deleteButton;//添加按钮

        public AddPhotoHolder(View itemView) {
            super(itemView);
            deleteButton = itemView.findViewById(R.id.iv_delete);
            addButton = itemView.findViewById(R.id.iv_add);
            photoView = itemView.findViewById(R.id.iv_photo);
            addContainer = itemView.findViewById(R.id.rl_add);
        }
    }
}
