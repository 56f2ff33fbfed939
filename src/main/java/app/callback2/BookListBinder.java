/*
 * Builds the book-list panel inside a given view. It finds the plus, minus and list views, then
 * sets up the RecyclerView with an empty BooksAdapter, a vertical layout, a spacing decoration and
 * a height cap. Item clicks and item actions from BookItemListener become BookListListener calls,
 * and the plus button calls onAddClick. The minus button toggles the adapter's edit mode instead
 * of notifying the listener. The adapter is returned so the caller can load books after binding.
 */
package app.callback2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ScreenUtils;
import com.renrevik.app.diary.R;
import com.renrevik.app.diary.adapter.BooksAdapter;
import com.renrevik.app.diary.bean.BooksBean;
import com.renrevik.app.diary.widget.MostHeightRecyclerView;

import app.dialog.BottomDialog;
import app.dialog.GridSpacingDecoration;
import app.util.CommonUtils;

import java.util.ArrayList;

public class BookListBinder {

	/**
	 * The view must contain iv_plus, iv_decrease and ry_book_container, since each is used without
	 * a null check; listener may be null, and every forwarded event checks it.
	 */
	public BooksAdapter createBookListView(View view, boolean isNormal, Context context, final BottomDialog dialog, final BookListListener listener) {
		ImageView iv_plus = view.findViewById(R.id.iv_plus);
		ImageView iv_dec = view.findViewById(R.id.iv_decrease);
		MostHeightRecyclerView ry_book_container = view.findViewById(R.id.ry_book_container);

		// INVISIBLE rather than GONE keeps the plus button's space in the layout when isNormal is
		// false.
		iv_plus.setVisibility(isNormal ? View.VISIBLE : View.INVISIBLE);
		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

		// The adapter starts empty; the caller fills it through the returned reference.
		ArrayList<BooksBean> books = new ArrayList<>();
		BooksAdapter adapter = new BooksAdapter(context, books);

		ry_book_container.setAdapter(adapter);
		// A hairline gap: 0.5 dp converted to pixels, used as the only non-zero side passed to the
		// decoration.
		int spacing = CommonUtils.dpToPx(context, 0.5f);
		GridSpacingDecoration decoration = new GridSpacingDecoration(context);
		decoration.setSpacing(0, 0, spacing, 0);
		ry_book_container.addItemDecoration(decoration);
		// limit the list to half of the screen height
		ry_book_container.setMaxHeight((int) (ScreenUtils.getScreenHeight() * 0.5));
		// WRAP_CONTENT lets the list shrink to its items up to the cap set above; a 2000 px
		// screen, for example, caps it at 1000 px.
		ry_book_container.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		ry_book_container.setLayoutManager(layoutManager);

		// Item clicks forward only the position; item actions forward the book's id and the book
		// itself as a Serializable.
		adapter.setListener(new BookItemListener() {
			@Override
			public void onItemClick(int position, BooksBean book) {
				if (listener != null) {
					listener.onBookClick(position);
				}
			}

			@Override
			public void onItemAction(int position, BooksBean book) {
				if (listener != null) {
					listener.onBookSelected(book.id, book);
				}
			}
		});

		iv_plus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onAddClick();
				}
			}
		});

		iv_dec.setOnClickListener(v -> {
			adapter.toggleEditMode();
		});

		return adapter;
	}
}
