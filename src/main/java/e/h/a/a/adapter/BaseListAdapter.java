/*
 * Base for ListView-style adapters that keep their rows in one untyped List and call
 * notifyDataSetChanged after each change. Subclasses supply only getView. The list may start as
 * null, which count and item lookups treat as empty, and add or insert create an ArrayList when
 * needed.
 */
package e.h.a.a.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BaseListAdapter extends BaseAdapter {
    public List items;

    public BaseListAdapter() {
    }

    public BaseListAdapter(List<?> items) {
        // Keeps the caller's list reference rather than making its own list.
        this.items = items;
    }

    public void addItems(List<?> items) {
        if(this.items == null) {
            this.items = new ArrayList();
        }

        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    public void setItems(List<?> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    public List<?> getItems() {
        return this.items;
    }

    public void clearItems() {
        // A null or empty list causes no notification.
        if(this.items != null && this.items.size() > 0) {
            this.items.clear();
            this.notifyDataSetChanged();
        }

    }

    public void removeItems(List<?> items, int position) {
        if(this.items != null && this.items.size() > 0) {
            // The position argument is not read; each object is removed by equals, first match
            // only.
            Iterator iterator = items.iterator();

            while(iterator.hasNext()) {
                Object obj = iterator.next();
                this.items.remove(obj);
            }

            // Notifies whenever the list was non-empty, even if no object matched.
            this.notifyDataSetChanged();
        }

    }

    public void insertItems(List<?> items, int position) {
        if(this.items == null) {
            this.items = new ArrayList();
        }

        // Positions up to the current size insert in place, and larger ones append. Example: with
        // size 3 and position 5, 4 > 5 is false, so the items go to index 3.
        if(this.items.size() + 1 > position) {
            this.items.addAll(position, items);
        } else {
            this.items.addAll(this.items.size(), items);
        }

        this.notifyDataSetChanged();
    }

    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        return this.items == null?0:this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items == null?null:this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change when items shift.
        return (long)position;
    }

    public int getColorCompat(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    public int getColorById(Context context,int colorId) {
        // Resolves the colour straight from Resources without a theme, unlike getColorCompat.
        return context.getResources().getColor(colorId);
    }

    public String getStringById(Context context, int id) {
        return context.getResources().getString(id);
    }
}
