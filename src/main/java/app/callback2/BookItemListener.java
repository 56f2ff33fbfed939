/*
 * Receives item clicks and item actions from a book list, each with position and book.
 */
package app.callback2;

import com.renrevik.app.diary.bean.BooksBean;

public interface BookItemListener {
	void onItemClick(int position, BooksBean book);
	void onItemAction(int position, BooksBean book);
}
