/*
 * Publishes an article from ShowArticleActivity. requestPublishArticle sends the title, the
 * content and the bookId (as a String) to PublishPresenter with a Context from the caller. The
 * result comes back through publishArticle or publishArticleFail.
 */
package app.diary.presenter;

import android.content.Context;

import com.renrevik.app.diary.bean.PublishBean;
import com.renrevik.app.diary.view.ShowArticleActivity;

import app.callback.PublishArticleCallback;
import app.diary.api.request.PublishPresenter;
import e.h.a.a.mvp.BasePresenter;

public class ShowArticlePresenter extends BasePresenter<ShowArticleActivity, PublishPresenter> implements PublishArticleCallback.PublishArticleViewCallback {

    @Override
    public PublishPresenter createModel() {
        return new PublishPresenter(this);
    }

    /**
     * request publish article
     * @param context Context
     * @param title title
     * @param content content
     * @param bookId bookId
     */
    public void requestPublishArticle(Context context, String title, String content, String bookId) {
        model.publishArticle(context, title, content, bookId);
    }

    @Override
    public void publishArticle(PublishBean bean) {
        if (bean.code == 1) {
            // On code 1 the whole PublishBean reaches the view. Otherwise its info is reported
            // with isNetError false, while model failures keep their own flag.
            view.publishArticle(bean);
        } else {
            view.publishArticleFail(false, bean.info);
        }
    }

    @Override
    public void publishArticleFail(boolean isNetError, String error) {
        view.publishArticleFail(isNetError, error);
    }
}
