/*
 * Presents a list of weather choices with single selection. Each cell shows an icon and a label
 * taken from the bean's resources, plus a tick for the selected choice. Selection lives in each
 * bean's isSelected string, "Y" or "N", so the state belongs to the caller's list. A tap clears
 * every bean, marks the tapped one, refreshes all rows and then notifies the optional
 * WeatherSelectListener.
 */
package e.h.a.a.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.renrevik.app.diary.R;
import com.renrevik.app.diary.bean.WeatherListBean;

import java.util.List;

public class WeatherAdapter extends RecyclerView.Adapter<WeatherAdapter.WeatherHolder> {
    public Context context;
    public List<WeatherListBean> weathers;
    /**
     * Holds only the most recently inflated cell.
     */
    public View inflatedView;
    public WeatherSelectListener selectListener;

    public WeatherAdapter(Context context, List<WeatherListBean> weathers) {
        this.context = context;
        this.weathers = weathers;
    }

    @Override
    public void onBindViewHolder(@NonNull WeatherHolder weatherHolder, int position) {
        final WeatherListBean weather = weathers.get(position);
        weatherHolder.iconView.setImageResource(weather.imgResource);
        weatherHolder.nameView.setText(weather.strResource);
        // The handler captures this bean rather than the position, so it marks the right entry
        // even after rows are rebound.
        weatherHolder.itemView.setOnClickListener(v -> {
            // Clearing first leaves at most one bean marked "Y" after a tap.
            clearSelection();
            weather.isSelected = "Y";
            // A full refresh is needed because the previously selected cell, wherever it is in the
            // list, must hide its tick.
            notifyDataSetChanged();
            if (selectListener != null) {
                selectListener.onSelected(weather);
            }
        });
        // Any value other than "Y", null included, hides the tick.
        weatherHolder.selectedIcon.setVisibility("Y".equals(weather.isSelected) ? View.VISIBLE : View.GONE);
    }


    public void clearSelection() {
        // Sets every bean to "N" without notifying the view; the caller refreshes the rows
        // afterwards.
        for (WeatherListBean weather : weathers) {
            weather.isSelected = "N";
        }
    }


    @Override
    public int getItemCount() {
        return weathers.size();
    }

    @NonNull
    @Override
    public WeatherHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        inflatedView = LayoutInflater.from(context).inflate(R.layout.item_weather, viewGroup, false);
        return new WeatherHolder(inflatedView);

    }

    public void setSelectListener(WeatherSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public static class WeatherHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView iconView;
        public AppCompatImageView selectedIcon;
        public TextView nameView;

        public WeatherHolder(View v) {
            super(v);
            iconView = v.findViewById(R.id.iv_weather);
            nameView = v.findViewById(R.id.tv_weather);
            selectedIcon = v.findViewById(R.id.iv_weather_select);
        }
    }

    public interface WeatherSelectListener {
        void onSelected(WeatherListBean weather);
    }
}
