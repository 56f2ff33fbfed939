/*
 * Fetches one page of articles from the publishArticlePassList endpoint. The parsed
 * ApprovalPublishArticleBean, or the failure message, goes to the ApprovalPublishArticlePresenter
 * held by the PresenterHolder base. Each call builds a fresh parameter map, so no state is kept
 * between pages.
 */
package app.diary.api.request;

import android.content.Context;

import androidx.annotation.Nullable;

import androidx.collection.ArrayMap;

import com.renrevik.app.diary.bean.ApprovalPublishArticleBean;

import app.diary.presenter.ApprovalPublishArticlePresenter;

import app.http.Callback;

import app.http.NetworkApi;

import app.util.ServerConfig;

import e.h.a.a.mvp.PresenterHolder;

/**
 * Request class for fetching approval articles
 */
public class ApprovalArticleRequest extends PresenterHolder<ApprovalPublishArticlePresenter> {

    public ApprovalArticleRequest(ApprovalPublishArticlePresenter presenter) {
        super(presenter);
    }

    /**
     * pageNo picks the page while page_num is fixed at 10, so a caller paging through results only
     * advances pageNo. For pageNo 2 the server receives page_no=2 and page_num=10, the same page
     * size the other paged requests in this package use.
     */
    public void fetchPassedArticles(Context ctx, int pageNo) {
        ArrayMap params = new ArrayMap<>();
        params.put("page_no", pageNo);
        params.put("page_num", 10);

        NetworkApi.getInstance(ctx).post(ServerConfig.getRawHost() + "/data/api.auth.user/publishArticlePassList", params, ApprovalPublishArticleBean.class,
                new Callback<ApprovalPublishArticleBean>() {
                    @Override
                    public void onSuccess(int id, @Nullable Object tag, int status, ApprovalPublishArticleBean data) {
                        presenter.onApprovalPublishLoaded(data);
                    }

                    @Override
                    public void onFailure(int id, @Nullable Object tag, int status, @Nullable Exception e) {
                        presenter.loadArticlesFail(true, e.getMessage());
                    }
                });
    }
}
