/*
 * Drives the published-article detail screen through a model of type CommentPresenter from
 * app.diary.api.request. Three separate requests, each with a Context from the caller, load the
 * article, send a comment, and send a star for an article id and articleType. Each request has its
 * own pair of success and fail callbacks. Success means code 1: the article's data, or the whole
 * comment or star bean, goes to the view. Any other code reports bean.info with isNetError false.
 */
package app.diary.presenter;

import android.content.Context;

import com.renrevik.app.diary.bean.CommentStarBean;
import com.renrevik.app.diary.bean.LeaveCommentBean;
import com.renrevik.app.diary.bean.PublishArticleBean;
import com.renrevik.app.diary.view.ShowPublishArticleActivity;

import app.callback.PublishArticleDetailCallback;
import app.diary.api.request.CommentPresenter;
import e.h.a.a.mvp.BasePresenter;

/**
 * The model type has the same simple name as app.diary.presenter.CommentPresenter. In this file
 * the single-type import shadows the same-package class, so the presenter-package class can be
 * used here only by its fully qualified name.
 */
public class ShowPublishArticlePresenter extends BasePresenter<ShowPublishArticleActivity, CommentPresenter> implements
        PublishArticleDetailCallback.PublishArticleDetailViewCallback {

    @Override
    public CommentPresenter createModel() {
        return new CommentPresenter(this);
    }

    /**
     * request publish article
     * @param context Context
     * @param articleId articleId
     * @param articleType articleType
     */
    public void requestCommentStar(Context context, String articleId, int articleType) {
        // Calls clickStar, whose reply arrives in commentStar. Loading the article is done by
        // requestPublishArticle through loadPublishArticle.
        model.clickStar(context, articleId, articleType);
    }

    /**
     * request comment star
     * @param context Context
     * @param articleId articleId
     * @param articleType articleType
     */
    public void requestPublishArticle(Context context, String articleId, int articleType) {
        model.loadPublishArticle(context, articleId, articleType);
    }

    /**
     * request comment article to server
     * @param context Context
     * @param articleId articleId
     * @param account account
     * @param color color
     */
    public void requestCommentArticle(Context context, String articleId, String account, String color) {
        model.commentArticle(context, articleId, account, color);
    }

    @Override
    public void onPublishArticleLoaded(PublishArticleBean bean) {
        if (bean.code == 1) {
            view.loadPublishArticle(bean.data);
        } else {
            view.loadPublishArticleFail(false, bean.info);
        }
    }

    @Override
    public void loadPublishArticleFail(boolean isNetError, String error) {
        view.loadPublishArticleFail(isNetError, error);
    }

    @Override
    public void commentArticle(LeaveCommentBean bean) {
        if (bean.code == 1) {
            view.commentArticle(bean);
        } else {
            view.commentArticleFail(false, bean.info);
        }
    }

    @Override
    public void commentArticleFail(boolean isNetError, String error) {
        view.commentArticleFail(isNetError, error);
    }

    @Override
    public void commentStar(CommentStarBean bean) {
        if (bean.code == 1) {
            view.commentStar(bean);
        } else {
            view.commentStarFail(false, bean.info);
        }
    }

    @Override
    public void commentStarFail(boolean isNetError, String error) {
        view.commentStarFail(isNetError, error);
    }
}
