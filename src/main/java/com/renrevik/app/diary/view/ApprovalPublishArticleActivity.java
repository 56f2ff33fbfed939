/*
 * Lists publish articles in a pull-to-refresh, endlessly scrolling list that
 * ApprovalPublishArticlePresenter fills page by page. initData attaches the presenter, builds a
 * load-state layout over the swipe container, requests page 1, and wires the refresh, scroll and
 * item-tap listeners. The presenter answers through loadArticles or loadArticlesFail. pageIndex,
 * isLoading, noMoreData and isLastPage are shared between the request methods and these callbacks:
 * a request sets isLoading, and both callbacks clear it, except when loadArticles returns early
 * because the activity is finishing. Tapping an article opens ShowPublishArticleActivity with its
 * id.
 */
package com.renrevik.app.diary.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.renrevik.app.diary.R;
import com.renrevik.app.diary.base.BaseActivity;
import com.renrevik.app.diary.bean.ApprovalPublishArticleBean;

import e.h.a.a.adapter.PublishArticleAdapter2;
import app.callback.ApprovalPublishCallback;
import app.dialog.ToastHelper;
import app.dialog.state.LoadStateListener;
import app.dialog.statusbar.StatusBarUtils;
import app.callback2.IndexedCallback;
import app.diary.presenter.ApprovalPublishArticlePresenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ApprovalPublishArticleActivity extends BaseActivity<ApprovalPublishArticlePresenter> implements ApprovalPublishCallback.ApprovalPublishModelCallback {
    @BindView(R.id.base_recyclerview)
    public RecyclerView baseRecyclerview;
    @BindView(R.id.base_swipe)
    public SwipeRefreshLayout baseSwipe;
    @BindView(R.id.iv_share)
    public AppCompatImageView ivDecrease;
    @BindView(R.id.iv_add)
    public AppCompatImageView ivAdd;
    @BindView(R.id.iv_close)
    public AppCompatImageView ivClose;
    @BindView(R.id.ll_function_container)
    public LinearLayout llFunctionContainer;
    @BindView(R.id.rl_root_view)
    public RelativeLayout rlRootView;

    /**
     * Holds the 1-based page of the latest request. loadNextPage raises it before requesting, and
     * loadArticlesFail lowers it again when a later page fails.
     */
    public int pageIndex = 1;
    /**
     * Used only by the scroll listener's synchronized block.
     */
    public Object lock = new Object();
    public PublishArticleAdapter2 adapter;
    public LinearLayoutManager layoutManager;
    public boolean isLoading = false;
    /**
     * When true, the scroll listener stops asking for more pages. The finally block of
     * loadArticles sets it from isLastPage on every non-finishing call.
     */
    public boolean noMoreData = false;
    public boolean isLastPage = false;
    /**
     * Filled only from page 1 here. Later pages pass through pendingArticles, which is emptied
     * right after appendArticles.
     */
    public ArrayList<Serializable> articles = new ArrayList<>();
    public ArrayList<Serializable> pendingArticles = new ArrayList<>();
    public ApprovalPublishArticlePresenter approvalPresenter;
    public LoadStateListener loadingView;

    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, ApprovalPublishArticleActivity.class);
        return intent;
    }

    @Override
    public void initViews() {

    }

    @OnClick({R.id.iv_close, R.id.iv_share, R.id.iv_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval_publish_article);
        StatusBarUtils.setStatusBarColor(this, R.color.color_window_bg_f2f2f2);
        // Both side icons are hidden but still take layout space. Their ids still reach onClick,
        // which acts only on the close icon.
        ivAdd.setVisibility(View.INVISIBLE);
        ivDecrease.setVisibility(View.INVISIBLE);
    }

    @Override
    public void initData() {
        approvalPresenter = new ApprovalPublishArticlePresenter();
        approvalPresenter.attachView(this);
        loadingView = new LoadStateListener.StateLayoutBuilder(ApprovalPublishArticleActivity.this, baseSwipe)
                .setEmptyIcon(R.drawable.empty_error_icon)
                .setEmptyRetryListener(new LoadStateListener.StateRetryListener() {
                    @Override
                    public void onRetry() {
                        retryLoadFirstPage();
                    }
                })
                .setErrorRetryListener(new LoadStateListener.StateRetryListener() {
                    @Override
                    public void onRetry() {
                        retryLoadFirstPage();
                    }
                })
                .build();
        // The same state 2 is set again by retryLoadFirstPage before each reload.
        handleLoadState(loadingView, 2);

        // This first request sets isLoading, like loadFirstPage and
        // loadNextPage.
        isLoading = true;
        // This request is issued before the layout manager and adapter exist. loadArticles uses
        // adapter, so a response delivered before the lines below run would find it null.
        approvalPresenter.requestArticles(pageIndex);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        baseRecyclerview.setLayoutManager(layoutManager);
        baseRecyclerview.setItemAnimator(null);

        adapter = new PublishArticleAdapter2(this);
        adapter.setKeyword("");

        baseRecyclerview.setAdapter(adapter);

        baseSwipe.setColorSchemeResources(R.color.color_9ED9F7);
        baseSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFirstPage();
            }
        });
        baseRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                synchronized (lock) {
                    // Checked on every scroll-state change. With 10 items, the check passes once
                    // position 9 is visible, and loadNextPage ignores the call while another
                    // request is pending.
                    if (layoutManager.findLastVisibleItemPosition() == (adapter.getItemCount() - 1) && !noMoreData) {
                        loadNextPage();
                    }
                }
            }
        });
        adapter.setPublishListener(new IndexedCallback() {
            @Override
            public void onIndexed(int index, Serializable obj) {
                if (obj != null) {
                    ApprovalPublishArticleBean.DataBean.PublishArticle article = (ApprovalPublishArticleBean.DataBean.PublishArticle) obj;
                    // article_id is turned into a String by concatenation for the start intent.
                    startActivity(ShowPublishArticleActivity.getStartIntent(ApprovalPublishArticleActivity.this, article.article_id+""));
                }
            }
        });
    }

    /**
     * Shared by the empty and error retry buttons. It shows state 2 and reloads page 1; the reload
     * is skipped if a request is already pending, while the state change still happens.
     */
    private void retryLoadFirstPage() {
        handleLoadState(loadingView, 2);
        loadFirstPage();
    }

    /**
     * Calls adapter.setLoading(true) and advances pageIndex before requesting; loadArticlesFail
     * undoes both if the request fails.
     */
    private void loadNextPage() {
        if (!isLoading) {
            isLoading = true;
            adapter.setLoading(true);
            pageIndex++;
            approvalPresenter.requestArticles(pageIndex);
        }
    }

    /**
     * Resets pageIndex to 1 so loadArticles replaces the list instead of appending. The reset
     * happens only when no request is pending.
     */
    private void loadFirstPage() {
        if (!isLoading) {
            isLoading = true;
            pageIndex = 1;
            approvalPresenter.requestArticles(pageIndex);
        }
    }

    /**
     * Removes, in place through the iterator, every entry whose is_clear is 1, so the list passed
     * in must allow removal. Calling list.remove inside an iterator loop would throw
     * ConcurrentModificationException.
     */
    public void deleteClearUser(List<ApprovalPublishArticleBean.DataBean.PublishArticle> mList) {
        for (Iterator<ApprovalPublishArticleBean.DataBean.PublishArticle> iterator = mList.iterator(); iterator.hasNext(); ) {
            ApprovalPublishArticleBean.DataBean.PublishArticle user = iterator.next();
            if (user.is_clear == 1) {
                iterator.remove();
            }
        }
    }

    @Override
    public void loadArticles(ApprovalPublishArticleBean.DataBean data) {
        // A response that arrives after finish() is dropped without touching views or clearing
        // isLoading.
        if (isFinishing()) {
            return;
        }
        //去除加载中进度条
        dismissProgressDialog();
        try {
            if (data != null && null != data.list && data.list.size() > 0) {
                handleLoadState(loadingView, 1);
                List<ApprovalPublishArticleBean.DataBean.PublishArticle> mList = data.list;

                // Filtering runs after the emptiness check. A page whose entries all have is_clear
                // 1 still counts as data and can leave the list with no rows.
                deleteClearUser(mList);

                // Pages are taken as 10 items. With total 25, temp is 2.5, so page 2 is not last
                // (2.5 > 2) but page 3 is (2.5 <= 3); with total 20, page 2 is last. A null
                // pagination throws here, and the catch only logs it.
                float temp = data.pagination.total / (10f);
                isLastPage = temp <= pageIndex;

                if (pageIndex == 1) {
                    articles.clear();
                    articles.addAll(mList);
                    adapter.setArticles(articles);
                } else {
                    // If appendArticles keeps the list it receives rather than copying it, the
                    // clear below would empty that list too.
                    pendingArticles.addAll(mList);
                    adapter.appendArticles(pendingArticles);
                    pendingArticles.clear();
                }
            } else if (pageIndex > 1) {
                isLastPage = true;
            } else {
                handleLoadState(loadingView, 3);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (isLastPage) {
                adapter.setLoading(false);
                noMoreData = true;
            } else {
                noMoreData = false;
            }
            isLoading = false;
            if (baseSwipe.isRefreshing()) {
                baseSwipe.setRefreshing(false);
            }
        }
    }

    /**
     * Rolls back the pageIndex increment from loadNextPage so the same page is requested again
     * next time; a page 1 failure leaves pageIndex at 1.
     */
    @Override
    public void loadArticlesFail(boolean isNetError, String warnTxt) {
        isLoading = false;
        if (pageIndex > 1) {
            pageIndex--;
            adapter.setLoading(false);
        }
        baseSwipe.setRefreshing(false);
        // A toast appears only for non-empty warnTxt; state 4 is shown only when isNetError is true.
        if (isNetError) {
            handleLoadState(loadingView, 4);
        }
        if (!TextUtils.isEmpty(warnTxt)) {
            ToastHelper.getInstance(this).showShort(warnTxt);
        }
    }
}
