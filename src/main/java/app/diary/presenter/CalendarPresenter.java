/*
 * Drives the calendar screen through ArticleDateRequest with two separate fetches.
 * requestArticlesByDate loads the articles for a day given as a long, and requestDiaryHistory
 * loads the history for a day given as a string. Each result arrives in its own callback: code 1
 * passes bean.data to the view, and any other code becomes a failure with isNetError false and the
 * reply's info as the message. Failures reported by the model are forwarded unchanged.
 */
package app.diary.presenter;

import android.content.Context;

import com.renrevik.app.diary.bean.BookArticleBean;
import com.renrevik.app.diary.bean.DailySignBean;
import com.renrevik.app.diary.view.CalendarActivity;

import app.callback.BookArticleCallback;
import app.diary.api.request.ArticleDateRequest;
import e.h.a.a.mvp.BasePresenter;

public class CalendarPresenter extends BasePresenter<CalendarActivity, ArticleDateRequest> implements
        BookArticleCallback.BookArticleDailySignViewCallback {

    @Override
    public ArticleDateRequest createModel() {
        return new ArticleDateRequest(this);
    }

    /**
     * request book article
     * @param context Context
     * @param day day
     */
    public void requestArticlesByDate(Context context, long day) {
        model.fetchArticlesByDate(context, day);
    }

    @Override
    public void onBookArticleLoaded(BookArticleBean bean) {
        if (bean.code == 1) {
            view.loadArticle(bean.data);
        } else {
            view.loadArticleFail(false, bean.info);
        }
    }

    @Override
    public void loadArticleFail(boolean isNetError, String error) {
        view.loadArticleFail(isNetError, error);
    }

    @Override
    public void loadArticleHistoryFail(boolean isNetError, String error) {
        view.loadArticleHistoryFail(isNetError, error);
    }

    /**
     * request history
     * @param context Context
     * @param day day
     */
    public void requestDiaryHistory(Context context, String day) {
        model.fetchDiaryHistory(context, day);
    }

    @Override
    public void onDailySignLoaded(DailySignBean bean) {
        // The history reply is a DailySignBean, but it feeds loadArticleHistory, so the success
        // and failure paths of the two fetches never cross.
        if (bean.code == 1) {
            view.loadArticleHistory(bean.data);
        } else {
            view.loadArticleHistoryFail(false, bean.info);
        }
    }
}
