/*
 * Shows a list of font sizes as text rows in a RecyclerView and also serves as
 * AutoLocateHorizontalView's callback. Each row's TextView is bound to the integer at its
 * position. highlight recolors the text of a given holder, and getCurrentView hands back an item
 * view.
 */
package e.h.a.a.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrevik.app.diary.R;
import com.renrevik.app.diary.widget.AutoLocateHorizontalView;

import java.util.List;

public class FontSizeAdapter extends RecyclerView.Adapter<FontSizeAdapter.FontSizeHolder>
        implements AutoLocateHorizontalView.Callback{
    public Context context;
    public List<Integer> sizes;
    /**
     * Set on every onCreateViewHolder call, so it holds the last inflated item view, not the view
     * at any particular position. It stays null until the first holder is created.
     */
    public View currentView;

    public FontSizeAdapter(Context context, List<Integer> sizes) {
        this.context = context;
        this.sizes = sizes;
    }

    @Override
    public void onBindViewHolder(@NonNull FontSizeHolder holder, int position) {
        holder.textView.setText(String.valueOf(sizes.get(position)));
    }

    @NonNull
    @Override
    public FontSizeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        currentView = LayoutInflater.from(context).inflate(R.layout.item_font_size, parent, false);
        return new FontSizeHolder(currentView);
    }

    @Override
    public int getItemCount() {
        return sizes.size();
    }

    @Override
    public void highlight(boolean isHighlight, int position, RecyclerView.ViewHolder holder, int type) {
        // A highlighted row uses color_9ED9F7 and any other row uses color_black_666666. The
        // holder must be a FontSizeHolder, or the cast throws.
        if (isHighlight) {
            ((FontSizeHolder) holder).textView.setTextColor(context.getResources().getColor(R.color.color_9ED9F7));
        } else {
            ((FontSizeHolder) holder).textView.setTextColor(context.getResources().getColor(R.color.color_black_666666));
        }
    }

    @Override
    public View getCurrentView() {
        return currentView;
    }

    public static class FontSizeHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public FontSizeHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_font_size);
        }
    }
}
