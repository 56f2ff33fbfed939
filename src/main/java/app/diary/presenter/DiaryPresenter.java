/*
 * Manages the book list for DiaryActivity through BookRequest. requestBooks loads the books,
 * requestAddBook creates one from a title and cat, and requestDeleteBook removes one by id, each
 * with a Context supplied by the caller. All three replies arrive as a BookCatBean but in separate
 * callbacks, so a load, an add and a delete reach different view methods even though the bean type
 * is the same. Code 1 passes bean.data on; any other code calls that action's fail method with
 * isNetError false.
 */
package app.diary.presenter;

import android.content.Context;

import com.renrevik.app.diary.bean.BookCatBean;
import com.renrevik.app.diary.view.DiaryActivity;

import app.callback.BookCatCallback;
import app.diary.api.request.BookRequest;
import e.h.a.a.mvp.BasePresenter;

public class DiaryPresenter extends BasePresenter<DiaryActivity, BookRequest> implements BookCatCallback.BookCatViewCallback {

    @Override
    public void onBookCatLoaded(BookCatBean bean) {
        if (bean.code == 1) {
            view.loadBooks(bean.data);
        } else {
            view.loadBookFail(false, bean.info);
        }
    }

    @Override
    public void addBookFail(boolean isNetError, String error) {
        view.addBookFail(isNetError, error);
    }

    @Override
    public void onBookCatAdded(BookCatBean bean) {
        if (bean.code == 1) {
            view.addBooks(bean.data);
        } else {
            view.addBookFail(false, bean.info);
        }
    }

    @Override
    public void onBookCatDeleted(BookCatBean bean) {
        if (bean.code == 1) {
            // deleteBooks receives bean.data from the reply, not the bookId that was sent.
            view.deleteBooks(bean.data);
        } else {
            view.deleteBookFail(false, bean.info);
        }
    }

    @Override
    public void deleteBookFail(boolean isNetError, String error) {
        view.deleteBookFail(isNetError, error);
    }

    @Override
    public void loadBookFail(boolean isNetError, String error) {
        view.loadBookFail(isNetError, error);
    }


    /**
     * request books
     *
     * @param context Context
     */
    public void requestBooks(Context context) {
        model.fetchBooks(context);
    }

    /**
     * request add book
     *
     * @param context Context
     * @param title title
     * @param cat cat
     */
    public void requestAddBook(Context context, String title, String cat) {
        model.addBook(context, title, cat);
    }

    /**
     * request delete book
     *
     * @param context Context
     * @param bookId bookId
     */
    public void requestDeleteBook(Context context, String bookId) {
        model.deleteBook(context, bookId);
    }

    @Override
    public BookRequest createModel() {
        return new BookRequest(this);
    }
}
