/*
 * Publishes an article for a ShowArticlePresenter with one POST carrying the main sentence,
 * article id and article type. The PublishBean or the failure message is then relayed to the
 * presenter.
 */
package app.diary.api.request;

import android.content.Context;

import androidx.annotation.Nullable;

import com.renrevik.app.diary.bean.PublishBean;

import app.diary.presenter.ShowArticlePresenter;
import app.http.Callback;
import app.http.NetworkApi;
import app.util.ServerConfig;
import androidx.collection.ArrayMap;
import e.h.a.a.mvp.PresenterHolder;

/**
 * 发表文章请求
 */
public class PublishPresenter extends PresenterHolder<ShowArticlePresenter> {
    public PublishPresenter(ShowArticlePresenter showArticlePresenter) {
        super(showArticlePresenter);
    }

    /**
     * The three arguments go into the map under main_sentence, article_id and article_type with no
     * checks. Empty or null values therefore reach NetworkApi unchanged.
     */
    public void publishArticle(Context context, String sentence, String articleId, String articleType) {
        ArrayMap params = new ArrayMap<>();
        params.put("main_sentence", sentence);
        params.put("article_id", articleId);
        params.put("article_type", articleType);
        NetworkApi.getInstance(context).post(ServerConfig.getRawHost() + "/data/api.auth.user/publishArticle", params, false, PublishBean.class, new Callback<PublishBean>() {
            @Override
            public void onSuccess(int type, @Nullable Object tag, int responseCode, PublishBean response) {
                presenter.publishArticle(response);
            }

            @Override
            public void onFailure(int type, @Nullable Object tag, int responseCode, @Nullable Exception t) {
                presenter.publishArticleFail(true, t.getMessage());
            }
        });
    }
}
