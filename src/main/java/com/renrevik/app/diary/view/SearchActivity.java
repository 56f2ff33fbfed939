/*
 * Runs a keyword search over articles and shows the results in a paged list with pull-to-refresh
 * and load-more, closing with a reveal animation. Pressing the IME search or enter key with a
 * keyword requests page 1. Scrolling to the last item requests the next page, and pulling down
 * reloads page 1 for the current keyword. Every request goes to SearchPresenter, and its answers
 * arrive in loadArticles or loadArticlesFail. Those handlers share currentPage, isLoading,
 * isLastPage and noMoreData with the request methods. Requests set or advance the page, and the
 * handlers clear isLoading and decide whether more pages exist.
 */
package com.renrevik.app.diary.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.renrevik.app.diary.bean.ArticleBean;
import com.renrevik.app.diary.bean.BookArticleBean;

import e.h.a.a.adapter.DiaryAdapter;
import app.callback.BookArticleListCallback;
import app.dialog.CircularRevealHelper;
import app.dialog.ToastHelper;
import app.dialog.state.LoadStateListener;
import app.diary.presenter.SearchPresenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity<SearchPresenter>
        implements BookArticleListCallback.BookArticleListModelCallback {

    @BindView(R.id.et_search)
    public EditText etSearch;
    @BindView(R.id.iv_close)
    public AppCompatImageView ivClose;
    @BindView(R.id.rl_search_container)
    public RelativeLayout rlSearchContainer;
    @BindView(R.id.base_recyclerview)
    public RecyclerView baseRecyclerview;

    @BindView(R.id.base_swipe)
    public SwipeRefreshLayout baseSwipe;

    @BindView(R.id.rl_root_view)
    public RelativeLayout rlRootView;
    /**
     * Built in onCreate from the root view and the launching intent; onClick uses it to play the
     * exit animation.
     */
    public CircularRevealHelper rootViewHelper;
    public LinearLayoutManager layoutManager;
    public SearchPresenter presenter;
    public DiaryAdapter adapter;
    public Object lock = new Object();
    /**
     * Set by loadArticles once the last page is reached; while it is true, scrolling to the end
     * requests nothing.
     */
    public boolean noMoreData = false;
    public LoadStateListener loadingLayout;
    /**
     * Set by refreshArticles and loadMoreArticles and cleared by both reply handlers; while true,
     * further refresh and load-more calls return without a request.
     */
    public boolean isLoading = false;
    /**
     * One-based page of the latest request; loadArticles uses it to tell a fresh first page from
     * one to append.
     */
    public int currentPage = 1;
    public boolean isLastPage = false;
    /**
     * Backs the adapter for page 1; the same list object is cleared and refilled on each
     * first-page reply.
     */
    public ArrayList<Serializable> articles = new ArrayList<>();
    /**
     * Holds a single appended page and is emptied right after the adapter receives it.
     */
    public ArrayList<Serializable> pendingArticles = new ArrayList<>();
    /**
     * Keyword of the last accepted search; refresh and load-more reuse it, even if the text in
     * etSearch has changed since.
     */
    public String keyword = "";
    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        presenter = new SearchPresenter();
        presenter.attachView(this);

        // Both the empty state and the error state retry the same way, through doRetryLoad.
        loadingLayout = new LoadStateListener.StateLayoutBuilder(this, baseSwipe)
                .setEmptyIcon(R.drawable.empty_error_icon)
                .setEmptyRetryListener(new LoadStateListener.StateRetryListener() {

                    @Override
                    public void onRetry() {
                        doRetryLoad();
                    }
                })
                .setErrorRetryListener(new LoadStateListener.StateRetryListener() {

                    @Override
                    public void onRetry() {
                        doRetryLoad();
                    }
                })
                .build();

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        baseRecyclerview.setLayoutManager(layoutManager);
        // With no item animator, replaced and appended rows appear without change animations.
        baseRecyclerview.setItemAnimator(null);
        adapter = new DiaryAdapter(this);
        baseRecyclerview.setAdapter(adapter);

        baseSwipe.setColorSchemeResources(R.color.color_9ED9F7);
        baseSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                refreshArticles();
            }
        });

        baseRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                synchronized (lock) {
                    // Checked when the scroll state changes, not on every scrolled pixel. If the
                    // last adapter position is visible and more pages may exist, the next page is
                    // requested. loadMoreArticles itself drops the call while another request is
                    // running.
                    if (layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1 && !noMoreData) {
                        loadMoreArticles();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int i, int i1) {
                super.onScrolled(recyclerView, i, i1);

            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL is also reported for the enter key of a hardware keyboard; returning
                // true consumes the action.
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 在这里发起搜索
                    searchArticles();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);

        Intent intent = getIntent();
        rootViewHelper = new CircularRevealHelper(rlRootView, intent, this);
    }

    private void doRetryLoad() {
        // Switches the state layout before reloading page 1 for the current keyword;
        // refreshArticles may return without a request if one is already running.
        handleLoadState(loadingLayout, 2);
        refreshArticles();
    }

    private void loadMoreArticles() {
        if (isLoading) {
            return;
        }

        isLoading = true;
        adapter.setLoading(true);
        // The page is advanced before the request, and loadArticlesFail steps it back on failure.
        // For example, on page 2 a failed request for page 3 returns currentPage to 2.
        currentPage++;
        presenter.requestSearchArticles(this, keyword, currentPage);
    }

    private void searchArticles() {
        // 在这里执行获取数据的操作
        String keyword = etSearch.getText().toString().trim();
        // The keyword is trimmed first, so input of only spaces is rejected with a toast and the
        // previous keyword stays in place.
        if (TextUtils.isEmpty(keyword)) {
            ToastHelper.getInstance(this).showShort(R.string.txt_enter_key_word);
            return;
        }

        // Only a valid keyword replaces the field that refresh and paging use.
        this.keyword = keyword;
        // a new search always starts from the first page
        currentPage = 1;
        // Only a new search shows the progress dialog, which both reply handlers dismiss.
        showProgressDialog();

        presenter.requestSearchArticles(this, this.keyword, currentPage);
    }

    private void refreshArticles() {
        if (isLoading) {
            return;
        }

        isLoading = true;
        currentPage = 1;
        presenter.requestSearchArticles(this, keyword, currentPage);
    }

    @Override
    public void loadArticles(BookArticleBean.DataBean dataBean) {
        if (isFinishing()) {
            return;
        }

        dismissProgressDialog();

        try {
            List<ArticleBean> list;
            // A reply with items fills the list. An empty or null reply on a later page ends
            // paging, and on page 1 it switches the state layout instead.
            if (null != dataBean && null != dataBean.list && dataBean.list.size() > 0) {
                handleLoadState(loadingLayout, 1);
                list = dataBean.list;
                // ten articles per page
                isLastPage = (dataBean.pagination.total / 10F) <= currentPage;

                // Page 1 replaces the list whether it came from a search or a refresh; later pages
                // are appended.
                if (currentPage == 1) {
                    articles.clear();
                    articles.addAll(list);
                    adapter.setItems(articles);
                } else {
                    pendingArticles.addAll(list);
                    adapter.appendItems(pendingArticles);
                    pendingArticles.clear();
                }
            } else if (currentPage > 1) {
                isLastPage = true;
            } else {
                handleLoadState(loadingLayout, 3);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block runs even when handling the reply throws, so isLoading and the
            // refresh spinner are always reset. An empty later page marks the last page.
            if (isLastPage) {
                // On the last page the adapter's loading flag is turned off and noMoreData stops
                // the scroll listener from asking again.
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

    @Override
    public void loadArticlesFail(boolean isNetError, String errMsg) {
        if (isFinishing()) {
            return;
        }

        dismissProgressDialog();

        // Only network errors switch the state layout; other failures just show the message, if
        // there is one.
        if (isNetError) {
            handleLoadState(loadingLayout, 4);
        }

        if (!TextUtils.isEmpty(errMsg)) {
            ToastHelper.getInstance(this).showShort(errMsg);
        }

        // A failed next-page request gives back the page it advanced, so the next attempt asks
        // for the same page again.
        if (currentPage > 1) {
            currentPage--;
            adapter.setLoading(false);
        }

        isLoading = false;
        if (baseSwipe.isRefreshing()) {
            baseSwipe.setRefreshing(false);
        }
    }

    @OnClick(R.id.iv_close)
    public void onClick(View view) {
        if (view.getId() == R.id.iv_close) {
            // Closing plays the reveal helper's exit animation rather than calling finish() here.
            rootViewHelper.exitReveal();
        }
    }
}
