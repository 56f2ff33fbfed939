/*
 * Hands a single BooksBean to the receiver through one method.
 */
package app.callback2;

import com.renrevik.app.diary.bean.BooksBean;

public interface BookCallback {
    void onBook(BooksBean book);
}
