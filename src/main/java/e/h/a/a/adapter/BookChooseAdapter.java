/*
 * Lets the user choose one diary book from a list. Selection lives in each BooksBean's isSelected
 * flag as "Y" or "N". A tap clears every flag, sets the tapped one, and refreshes all rows so
 * their backgrounds redraw; then it reports the book to the listener. Each row tints a bookmark
 * icon with the book's colour and shows its name with its count.
 */
package e.h.a.a.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.renrevik.app.diary.R;
import com.renrevik.app.diary.bean.BooksBean;

import java.util.List;

//选择日记本
public class BookChooseAdapter extends RecyclerView.Adapter<BookChooseAdapter.BookHolder> {
    public View inflatedView;
    public Context context;
    public List<BooksBean> books;
    /**
     * Nullable; taps still update the selection when it is unset.
     */
    public OnBookSelectedListener onBookSelectedListener;

    public BookChooseAdapter(Context context, List<BooksBean> books) {
        this.context = context;
        this.books = books;
    }

    @Override
    public void onBindViewHolder(@NonNull final BookHolder holder, final int position) {
        // Color.parseColor throws IllegalArgumentException if book_color is not a parsable colour
        // string.
        holder.bookMarkIcon.setImageTintList(ColorStateList.valueOf(Color.parseColor(books.get(position).book_color)));
        // A book named Work with book_count 3 shows as "Work (3)".
        holder.titleView.setText(books.get(position).book_name + " (" + books.get(position).book_count + ")");
        holder.itemView.setOnClickListener(view -> {
            // Clearing all flags first keeps at most one book marked "Y".
            clearSelection();
            books.get(position).isSelected = "Y";
            notifyDataSetChanged();
            if (onBookSelectedListener != null) {
                onBookSelectedListener.onBookSelected(books.get(position));
            }
        });
        // Any value other than "Y", null included, gets the unselected background.
        holder.container.setBackgroundResource("Y".equals(books.get(position).isSelected) ? R.drawable.white_rectangle_oval_bg_color_default_20 : R.drawable.white_rectangle_half_oval_bg_20);

    }

    /**
     * Only resets the flags; the caller must notify the adapter to redraw.
     */
    public void clearSelection() {
        for (BooksBean item : books) {
            item.isSelected = "N";
        }
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    @NonNull
    @Override
    public BookHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        inflatedView = LayoutInflater.from(context).inflate(R.layout.item_choose_book, parent, false);

        return new BookHolder(inflatedView);
    }

    public void setOnBookSelectedListener(OnBookSelectedListener onBookSelectedListener) {
        this.onBookSelectedListener = onBookSelectedListener;
    }

    public interface OnBookSelectedListener {
        void onBookSelected(BooksBean book);
    }

    public static class BookHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;
        public AppCompatTextView titleView;
        public AppCompatImageView bookMarkIcon;

        public BookHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_book);
            bookMarkIcon = itemView.findViewById(R.id.iv_book_mark);
            container = itemView.findViewById(R.id.rl_container);
        }
    }
}
