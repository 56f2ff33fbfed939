/*
 * Supports an export view: fetchBooks loads the book list to choose from, and exportPdf asks the
 * exportPDF endpoint for one book's articles within a time range. The two replies reach the
 * ExportPresenter through separate methods. As a result, the book list and the export result are
 * handled independently and may arrive in any order.
 */
package app.diary.api.request;

import android.content.Context;

import androidx.annotation.Nullable;

import androidx.collection.ArrayMap;

import com.renrevik.app.diary.bean.BookArticleBean;
import com.renrevik.app.diary.bean.BookCatBean;

import app.diary.presenter.ExportPresenter;

import app.http.Callback;

import app.http.NetworkApi;

import app.util.ServerConfig;

import e.h.a.a.mvp.PresenterHolder;

/**
 * 导出 PDF
 */
public class ExportBookRequest extends PresenterHolder<ExportPresenter> {

    public ExportBookRequest(ExportPresenter presenter) {
        super(presenter);
    }

    /**
     * startTime and endTime go out as longs and bookId as an int, and nothing here checks that the
     * start comes before the end. The reply is parsed as BookArticleBean and handed to
     * onBookArticleExported.
     */
    public void exportPdf(Context ctx, long startTime, long endTime, int bookId) {
        ArrayMap params = new ArrayMap<>();
        params.put("start_time", startTime);
        params.put("end_time", endTime);
        params.put("book_id", bookId);

        NetworkApi.getInstance(ctx).post(ServerConfig.getRawHost() + "/data/api.auth.user/exportPDF", params, false, BookArticleBean.class, new Callback<BookArticleBean>() {
            @Override
            public void onSuccess(int id, @Nullable Object tag, int status, BookArticleBean data) {
                presenter.onBookArticleExported(data);
            }

            @Override
            public void onFailure(int id, @Nullable Object tag, int status, @Nullable Exception e) {
                presenter.exportArticleFail(true, e.getMessage());
            }
        });
    }

    /**
     * Uses the same endpoint, empty map and BookCatBean as BookRequest.fetchBooks, but delivers
     * the result to this class's ExportPresenter.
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
}
