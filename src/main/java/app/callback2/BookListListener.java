/*
 * Listens to a book panel for adds, clicks by position and selections by id.
 */
package app.callback2;

public interface BookListListener {

	void onAddClick();

	void onBookClick(int position);

	void onBookSelected(String bookId, java.io.Serializable book);
}
