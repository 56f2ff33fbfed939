/*
 * Manages books against the server: listing, adding and deleting. Each method posts its own
 * parameters and parses the reply as BookCatBean. Each then routes the bean to a different
 * DiaryPresenter method, so the presenter can tell a load from an add or a delete even though the
 * bean type is the same. Failures likewise go to one method per operation.
 */
package app.diary.api.request;

import android.content.Context;

import androidx.annotation.Nullable;

import androidx.collection.ArrayMap;

import com.renrevik.app.diary.bean.BookCatBean;

import app.diary.presenter.DiaryPresenter;

import app.http.Callback;

import app.http.NetworkApi;

import app.util.ServerConfig;

import e.h.a.a.mvp.PresenterHolder;

public class BookRequest extends PresenterHolder<DiaryPresenter> {

    public BookRequest(DiaryPresenter presenter) {
        super(presenter);
    }

    /**
     * Sends an empty parameter map, so nothing in the request narrows which books come back.
     * ExportBookRequest.fetchBooks posts to this same endpoint.
     */
    public void fetchBooks(Context ctx) {
        ArrayMap params = new ArrayMap<>();

        NetworkApi.getInstance(ctx).post(ServerConfig.getRawHost() + "/data/api.auth.user/getBooks", params, BookCatBean.class, new Callback<BookCatBean>() {
            @Override
            public void onSuccess(int id, @Nullable Object tag, int status, BookCatBean data) {
                presenter.onBookCatLoaded(data);
            }

            @Override
            public void onFailure(int id, @Nullable Object tag, int status, @Nullable Exception e) {
                presenter.loadBookFail(true, e.getMessage());
            }
        });
    }

    /**
     * bookName and bookColor are put into the map exactly as given. No check on empty or repeated
     * names is made before posting.
     */
    public void addBook(Context ctx, String bookName, String bookColor) {
        ArrayMap params = new ArrayMap<>();
        params.put("book_name", bookName);
        params.put("book_color", bookColor);

        NetworkApi.getInstance(ctx).post(ServerConfig.getRawHost() + "/data/api.auth.user/addBook", params, BookCatBean.class, new Callback<BookCatBean>() {
            @Override
            public void onSuccess(int id, @Nullable Object tag, int status, BookCatBean data) {
                presenter.onBookCatAdded(data);
            }

            @Override
            public void onFailure(int id, @Nullable Object tag, int status, @Nullable Exception e) {
                presenter.addBookFail(true, e.getMessage());
            }
        });
    }

    /**
     * The reply to a delete is parsed as BookCatBean, like the list call, but is handed to
     * onBookCatDeleted so the presenter knows which operation finished.
     */
    public void deleteBook(Context ctx, String bookId) {
        ArrayMap params = new ArrayMap<>();
        params.put("book_id", bookId);

        NetworkApi.getInstance(ctx).post(ServerConfig.getRawHost() + "/data/api.auth.user/deleteBook", params, BookCatBean.class, new Callback<BookCatBean>() {
            @Override
            public void onSuccess(int id, @Nullable Object tag, int status, BookCatBean data) {
                presenter.onBookCatDeleted(data);
            }

            @Override
            public void onFailure(int id, @Nullable Object tag, int status, @Nullable Exception e) {
                presenter.deleteBookFail(true, e.getMessage());
            }
        });
    }
}
