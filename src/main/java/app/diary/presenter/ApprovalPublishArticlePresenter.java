/*
 * Connects the approval-publish article screen to ApprovalArticleRequest. requestArticles asks the
 * model for one page of passed articles, with the activity as the first argument. The model
 * answers through the two callback methods here, which pass the data or an error message on to the
 * view. A reply counts as success only when its code is 1.
 */
package app.diary.presenter;

import com.renrevik.app.diary.bean.ApprovalPublishArticleBean;
import com.renrevik.app.diary.view.ApprovalPublishArticleActivity;

import app.callback.ApprovalPublishCallback;
import app.diary.api.request.ApprovalArticleRequest;
import e.h.a.a.mvp.BasePresenter;

public class ApprovalPublishArticlePresenter extends BasePresenter<ApprovalPublishArticleActivity, ApprovalArticleRequest>
        implements ApprovalPublishCallback.ApprovalPublishViewCallback {
    @Override
    public ApprovalArticleRequest createModel() {
        return new ApprovalArticleRequest(this);
    }

    /**
     * request articles
     * @param page current page
     */
    public void requestArticles(int page) {
        model.fetchPassedArticles(view, page);
    }

    @Override
    public void loadArticlesFail(boolean isNetError, String error) {
        view.loadArticlesFail(isNetError, error);
    }

    @Override
    public void onApprovalPublishLoaded(ApprovalPublishArticleBean bean) {
        if (bean.code == 1) {
            view.loadArticles(bean.data);
        } else {
            view.loadArticlesFail(false, bean.info);
        }
    }
}
