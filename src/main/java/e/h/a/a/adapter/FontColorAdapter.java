/*
 * Shows a palette of font colours with at most one marked as selected. A tap clears every
 * FontColorBean's isSelected flag and marks the tapped one "Y". It then redraws every row so only
 * that swatch shows its marker, and passes the colour string to the listener if one is set. Each
 * swatch fills its background from the fontColor string.
 */
package e.h.a.a.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrevik.app.diary.R;
import com.renrevik.app.diary.bean.FontColorBean;

import java.util.List;

//字体颜色列表
public class FontColorAdapter extends RecyclerView.Adapter<FontColorAdapter.ColorHolder> {
    public View inflatedView;
    public Context context;
    public List<FontColorBean> colors;
    public OnColorSelectedListener onColorSelectedListener;

    public FontColorAdapter(Context context, List<FontColorBean> colors) {
        this.context = context;
        this.colors = colors;
    }

    @Override
    public void onBindViewHolder(@NonNull ColorHolder holder, int position) {
        // Color.parseColor throws IllegalArgumentException if fontColor cannot be parsed.
        holder.colorView.setBackgroundColor(Color.parseColor(colors.get(position).fontColor));
        holder.itemView.setOnClickListener(view -> {
            clearSelection();
            // The flag is written before notifyDataSetChanged so the rebind shows the new marker.
            colors.get(position).isSelected = "Y";
            notifyDataSetChanged();
            if (onColorSelectedListener != null) {
                onColorSelectedListener.onColorSelected(colors.get(position).fontColor);
            }
        });
        // Any value other than "Y", null included, hides the marker.
        holder.selectedStyleView.setVisibility("Y".equals(colors.get(position).isSelected) ? View.VISIBLE : View.GONE);
    }

    /**
     * Does not notify; the click handler redraws after setting the new flag.
     */
    public void clearSelection() {
        for (FontColorBean item : colors) {
            item.isSelected = "N";
        }
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    @NonNull
    @Override
    public FontColorAdapter.ColorHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        inflatedView = LayoutInflater.from(context).inflate(R.layout.item_color, parent, false);

        return new FontColorAdapter.ColorHolder(inflatedView);
    }

    public void setOnColorSelectedListener(OnColorSelectedListener onColorSelectedListener) {
        this.onColorSelectedListener = onColorSelectedListener;
    }

    public interface OnColorSelectedListener {
        void onColorSelected(String color);
    }

    public static class ColorHolder extends RecyclerView.ViewHolder {
        public View selectedStyleView;
        public View colorView;

        public ColorHolder(View itemView) {
            super(itemView);
            selectedStyleView = itemView.findViewById(R.id.v_selected_style);
            colorView = itemView.findViewById(R.id.v_select_color);
        }
    }
}
