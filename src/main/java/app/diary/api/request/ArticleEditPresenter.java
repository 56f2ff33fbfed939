/*
 * Sends the article-editing requests for a WritingPresenter: saving an article, fetching upload
 * configuration and loading the list of books. Each call posts a parameter map through NetworkApi
 * to a path under ServerConfig.getRawHost(). It then relays the parsed bean, or the failure
 * message, to one presenter method. The three calls are independent and nothing here keeps state
 * between them, so their order is up to the presenter.
 */
package app.diary.api.request;

import android.content.Context;

import androidx.annotation.Nullable;

import com.renrevik.app.diary.bean.BookCatBean;
import com.renrevik.app.diary.bean.SaveArticleBean;
import com.renrevik.app.diary.bean.UploadFileConfigBean;

import app.diary.presenter.WritingPresenter;
import app.http.Callback;
import app.http.NetworkApi;
import app.util.ServerConfig;
import androidx.collection.ArrayMap;
import e.h.a.a.mvp.PresenterHolder;

/**
 * 编辑文章
 */
public class ArticleEditPresenter extends PresenterHolder<WritingPresenter> {
    public ArticleEditPresenter(WritingPresenter writingPresenter) {
        super(writingPresenter);
    }

    /**
     * Each of the ten arguments is put under its own key with no checks here. Any validation of
     * content, ids or time is therefore left to the caller and the server.
     */
    public void saveArticle(Context context, String articleContent, String articleRawContent, String color,
                            int bookId, String picUrl, String videoUrl,
                            String bg,
                            int articleId, String weatherCode, long diaryTime) {
        ArrayMap params = new ArrayMap<>();
        params.put("article_content", articleContent);
        params.put("article_raw_content", articleRawContent);
        params.put("article_color", color);
        // bookId and articleId go in as Integer values and diaryTime as a Long, not as strings.
        // The raw ArrayMap accepts mixed value types, and turning them into request text is left
        // to NetworkApi.
        params.put("book_id", bookId);
        params.put("article_pic_url", picUrl);
        params.put("article_video_url", videoUrl);
        params.put("article_bg", bg);
        params.put("article_id", articleId);
        params.put("weather_code", weatherCode);
        params.put("diary_time", diaryTime);
        NetworkApi.getInstance(context).post(ServerConfig.getRawHost() + "/data/api.auth.user/saveArticle", params, false, SaveArticleBean.class, new Callback<SaveArticleBean>() {
            @Override
            public void onSuccess(int type, @Nullable Object tag, int responseCode, SaveArticleBean response) {
                presenter.saveArticleSuccess(response);
            }

            @Override
            public void onFailure(int type, @Nullable Object tag, int responseCode, @Nullable Exception t) {
                presenter.saveArticleFail(t.getMessage());
            }
        });
    }

    /**
     * Posts an empty map. The timeline and user-info request classes call the same endpoint, and
     * only the presenter method that receives the result differs.
     */
    public void saveFileToken(Context context) {
        ArrayMap params = new ArrayMap<>();
        NetworkApi.getInstance(context).post(ServerConfig.getRawHost() + "/data/api.auth.user/saveFileToken", params, false, UploadFileConfigBean.class, new Callback<UploadFileConfigBean>() {
            @Override
            public void onSuccess(int type, @Nullable Object tag, int responseCode, UploadFileConfigBean response) {
                presenter.onSaveArticleUploadConfigLoaded(response);
            }

            @Override
            public void onFailure(int type, @Nullable Object tag, int responseCode, @Nullable Exception t) {
                presenter.getSaveFileTokenFail(t.getMessage());
            }
        });
    }

    public void loadBooks(Context context) {

        ArrayMap params = new ArrayMap<>();
        // Unlike the two calls above, this one uses the post overload that takes no boolean
        // argument.
        NetworkApi.getInstance(context).post(ServerConfig.getRawHost() + "/data/api.auth.user/getBooks", params, BookCatBean.class, new Callback<BookCatBean>() {
            @Override
            public void onSuccess(int type, @Nullable Object tag, int responseCode, BookCatBean response) {
                presenter.onSaveArticleBookLoaded(response);
            }

            @Override
            public void onFailure(int type, @Nullable Object tag, int errorCode, @Nullable Exception t) {
                presenter.loadBookFail(true, t.getMessage());
            }
        });

    }
}
