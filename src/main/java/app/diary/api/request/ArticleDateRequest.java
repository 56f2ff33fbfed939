/*
 * Serves a calendar view with two independent posts: one looks up articles for a time stamp, the
 * other fetches diary history for a year. Both report to the same CalendarPresenter, but each has
 * its own success and failure methods. A failed history call therefore never lands in the article
 * callbacks, and the reverse holds too.
 */
package app.diary.api.request;

import android.content.Context;

import androidx.annotation.Nullable;

import androidx.collection.ArrayMap;

import com.renrevik.app.diary.bean.BookArticleBean;
import com.renrevik.app.diary.bean.DailySignBean;

import app.diary.presenter.CalendarPresenter;

import app.http.Callback;

import app.http.NetworkApi;

import app.util.ServerConfig;

import e.h.a.a.mvp.PresenterHolder;

public class ArticleDateRequest extends PresenterHolder<CalendarPresenter> {

    public ArticleDateRequest(CalendarPresenter presenter) {
        super(presenter);
    }

    /**
     * timeStamp goes out as a long under time_stamp with no conversion here, so callers must
     * already use the unit the server expects. The reply is parsed as BookArticleBean, the same
     * bean the paged article list uses.
     */
    public void fetchArticlesByDate(Context ctx, long timeStamp) {
        ArrayMap params = new ArrayMap<>();
        params.put("time_stamp", timeStamp);

        NetworkApi.getInstance(ctx).post(ServerConfig.getRawHost() + "/data/api.auth.user/searchArticleByDate", params, BookArticleBean.class, new Callback<BookArticleBean>() {
            @Override
            public void onSuccess(int id, @Nullable Object tag, int status, BookArticleBean data) {
                presenter.onBookArticleLoaded(data);
            }

            @Override
            public void onFailure(int id, @Nullable Object tag, int status, @Nullable Exception e) {
                presenter.loadArticleFail(true, e.getMessage());
            }
        });
    }

    /**
     * year is sent as a String rather than a number, so callers format it themselves. The
     * DailySignBean reply goes to onDailySignLoaded.
     */
    public void fetchDiaryHistory(Context ctx, String year) {
        ArrayMap params = new ArrayMap<>();
        params.put("year", year);

        NetworkApi.getInstance(ctx).post(ServerConfig.getRawHost() + "/data/api.auth.user/getDairyHistory", params, DailySignBean.class, new Callback<DailySignBean>() {
            @Override
            public void onSuccess(int id, @Nullable Object tag, int status, DailySignBean data) {
                presenter.onDailySignLoaded(data);
            }

            @Override
            public void onFailure(int id, @Nullable Object tag, int status, @Nullable Exception e) {
                presenter.loadArticleHistoryFail(true, e.getMessage());
            }
        });
    }
}
