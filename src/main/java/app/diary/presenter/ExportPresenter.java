/*
 * Runs the export screen with ExportBookRequest. requestBooks fills the book choice, and
 * requestExportArticle asks for the articles of one book between dateFrom and dateTo, passing the
 * activity as the context. Each reply has its own callback: code 1 sends bean.data to loadBooks or
 * exportArticle, while other codes and model failures go to the matching fail method.
 */
package app.diary.presenter;

import android.content.Context;

import com.renrevik.app.diary.bean.BookArticleBean;
import com.renrevik.app.diary.bean.BookCatBean;
import com.renrevik.app.diary.view.ExportActivity;

import app.callback.BookExportCallback;
import app.diary.api.request.ExportBookRequest;
import e.h.a.a.mvp.BasePresenter;

public class ExportPresenter extends BasePresenter<ExportActivity, ExportBookRequest> implements
        BookExportCallback.BookExportViewCallback {

    @Override
    public ExportBookRequest createModel() {
        return new ExportBookRequest(this);
    }

    /**
     * request export article
     * @param dateFrom date from
     * @param dateTo date to
     * @param bookId bookId
     */
    public void requestExportArticle(long dateFrom, long dateTo, int bookId) {
        // The dates (longs) and bookId (an int) go to exportPdf unchanged. No range check is made
        // here, so a dateFrom later than dateTo reaches the model as it is.
        model.exportPdf(view, dateFrom, dateTo, bookId);
    }

    @Override
    public void onBookArticleExported(BookArticleBean bean) {
        if (bean.code == 1) {
            view.exportArticle(bean.data);
        } else {
            view.exportArticleFail(false, bean.info);
        }
    }

    @Override
    public void exportArticleFail(boolean isNetError, String error) {
        view.exportArticleFail(isNetError, error);
    }

    /**
     * request get books
     * @param context Context
     */
    public void requestBooks(Context context) {
        model.fetchBooks(context);
    }

    @Override
    public void onBookCatLoaded(BookCatBean bean) {
        if (bean.code == 1) {
            view.loadBooks(bean.data);
        } else {
            view.loadBookFail(false, bean.info);
        }
    }

    @Override
    public void loadBookFail(boolean isNetError, String error) {
        view.loadBookFail(isNetError, error);
    }
}
