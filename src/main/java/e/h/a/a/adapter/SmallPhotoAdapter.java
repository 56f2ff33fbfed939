/*
 * Shows a row of small photos from a list of URL strings, one item_time_line_small_photo cell per
 * string, and loads each image into a CustomDraweeView. One shared click listener serves the add
 * area of every cell and learns which cell was tapped from the view's tag. The list is held by
 * reference, so changes made to it by the caller appear only after the adapter is notified.
 */
package e.h.a.a.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrevik.app.diary.R;
import com.renrevik.app.diary.widget.CustomDraweeView;

import java.util.List;

public class SmallPhotoAdapter extends RecyclerView.Adapter<SmallPhotoAdapter.PhotoHolder> {
    public Context context;
    public List<String> photos;
    /**
     * Holds only the most recently inflated cell view.
     */
    public View inflatedView;
    public View.OnClickListener clickListener;

    public SmallPhotoAdapter(Context context, List<String> photos) {
        this.context = context;
        this.photos = photos;
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoHolder photoHolder, int position) {
        final String photoUrl = photos.get(position);
        photoHolder.photoView.setImage(photoUrl);
        // The lambda captures the position at bind time, so the tag is correct only while the row
        // has not moved without being rebound.
        photoHolder.addButton.setOnClickListener(v -> {
            // The listener is read on each tap, so setting it after binding still takes effect.
            if (clickListener != null) {
                // the listener reads the clicked position from the tag
                v.setTag(position);
                clickListener.onClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; its size is the row count, with no footer row.
        return photos.size();
    }

    @NonNull
    @Override
    public PhotoHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        inflatedView = LayoutInflater.from(context).inflate(R.layout.item_time_line_small_photo, viewGroup, false);
        return new PhotoHolder(inflatedView);

    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public static class PhotoHolder extends RecyclerView.ViewHolder {
        public CustomDraweeView photoView;
        public RelativeLayout addButton;

        public PhotoHolder(View v) {
            super(v);
            photoView = v.findViewById(R.id.iv_photo);
            addButton = v.findViewById(R.id.rl_add);
        }
    }
}
