/*
 * Shows a paged list of articles fetched through DeletePresenter and lets the user delete one
 * article or send a bulk clear or restore request for all of them. initData creates and attaches
 * the presenter, asks for page 1, and then builds the list, pull-to-refresh and end-of-list
 * paging. The presenter answers through the ArticleDeleteModelCallback methods below. Page loads
 * share the page, loading, lastPage and noMoreData fields. loading is set before each request and
 * cleared in both the success and the failure callback, so the guarded paths never start a second
 * request while one is pending. Single and bulk actions show a progress dialog, which the matching
 * callback dismisses.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.renrevik.app.diary.R;
import com.renrevik.app.diary.base.BaseActivity;
import com.renrevik.app.diary.bean.ArticleBean;
import com.renrevik.app.diary.bean.BookArticleBean;
import com.renrevik.app.diary.bean.DeleteBean;
import com.renrevik.app.diary.widget.WrapLinearLayoutManager;

import e.h.a.a.adapter.DiaryAdapter2;
import app.callback.ArticleDeleteCallback;
import app.callback2.ArticleCallback;
import app.callback2.ConfirmCancelListener;
import app.diary.presenter.DeletePresenter;
import app.dialog.DialogFactory;
import app.dialog.ToastHelper;
import app.dialog.state.LoadStateListener;
import app.dialog.statusbar.StatusBarUtils;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DeleteActivity extends BaseActivity<DeletePresenter> implements
        ArticleDeleteCallback.ArticleDeleteModelCallback {

    @BindView(R.id.base_recyclerview)
    RecyclerView baseRecyclerview;
    @BindView(R.id.base_swipe)
    SwipeRefreshLayout baseSwipe;
    @BindView(R.id.iv_delete_all)
    AppCompatImageView ivDeleteAll;
    @BindView(R.id.iv_restore_all)
    AppCompatImageView ivRestoreAll;
    @BindView(R.id.iv_close)
    AppCompatImageView ivClose;
    @BindView(R.id.ll_function_container)
    LinearLayout llFunctionContainer;
    @BindView(R.id.ll_diary_container)
    RelativeLayout llDiaryContainer;
    /**
     * Assigned and attached in initData; every request this activity makes goes through this
     * instance.
     */
    private DeletePresenter deletePresenter;
    private LoadStateListener stateLayout;
    private String listType = "1";
    /**
     * One-based number of the last requested page. loadNextPage raises it before asking, and
     * loadArticlesFail lowers it again when a later page fails, so the same page is asked for next
     * time.
     */
    private int page = 1;
    private WrapLinearLayoutManager layoutManager;
    private DiaryAdapter2 adapter;
    private Object loadLock = new Object();
    /**
     * True from the moment a page is requested until loadArticles or loadArticlesFail runs.
     * loadNextPage and reloadFirstPage do nothing while it is set.
     */
    private boolean loading = false;
    /**
     * Copied from lastPage at the end of every loadArticles. While it is true, the scroll listener
     * stops asking for more pages.
     */
    private boolean noMoreData = false;
    /**
     * Computed from the server total for each non-empty page, and also set when a later page comes
     * back empty.
     */
    private boolean lastPage = false;
    /**
     * Items of the first page as handed to adapter.setItems; cleared and refilled whenever page 1
     * arrives.
     */
    private ArrayList<Serializable> articles = new ArrayList<>();
    /**
     * Holds a later page only during the appendItems call and is emptied right after it.
     */
    private ArrayList<Serializable> pendingArticles = new ArrayList<>();
    public static String TYPE_KEY = "type";
    /**
     * Article last picked in the adapter, kept so deleteArticle knows which item to take out once
     * the server answers.
     */
    private ArticleBean article;

    /**
     * Builds a plain explicit intent with no extras.
     */
    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, DeleteActivity.class);
        return intent;
    }

    @Override
    public void initViews() {

    }

    /**
     * Shared handler for the three header buttons. The two bulk actions ask for confirmation first
     * and only call the presenter on confirm.
     */
    @OnClick({R.id.iv_close, R.id.iv_delete_all, R.id.iv_restore_all})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_delete_all:
                new DialogFactory(DeleteActivity.this).showTitleContentDialog(getResources().getString
                                (R.string
                                        .txt_sure_delete_all),
                        getResources().getString(R.string
                                .txt_no_more), new ConfirmCancelListener() {

                            @Override
                            public void onConfirm(View view) {

                                //delete all
                                showProgressDialog();
                                // The delete-all button sends 1 and the restore-all button sends 0
                                // to the same call. Both answers arrive in deleteAllArticle or
                                // deleteAllArticleFail.
                                deletePresenter.requestClearOrRestoreAll(1);
                            }

                            @Override
                            public void onCancel(View view) {

                            }
                        });
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_restore_all:
                new DialogFactory(DeleteActivity.this).showTitleContentDialog(getResources().getString
                                (R.string
                                        .txt_sure_restore_all),
                        getResources().getString(R.string
                                .txt_sure_restore_all_tips), new ConfirmCancelListener() {

                            @Override
                            public void onConfirm(View view) {

                                //restore all
                                showProgressDialog();
                                // Same call as the delete-all branch but with 0, so the shared
                                // success callback reloads page 1 for either choice.
                                deletePresenter.requestClearOrRestoreAll(0);
                            }

                            @Override
                            public void onCancel(View view) {

                            }
                        });
                break;
            default:
                break;
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete);
        StatusBarUtils.setStatusBarColor(DeleteActivity.this, R.color.color_window_bg_f2f2f2);
    }

    @Override
    public void initData() {

        // The presenter must exist and be attached before the first request below and before any
        // click or list callback can reach it.
        deletePresenter = new DeletePresenter();

        deletePresenter.attachView(this);

        // The error state and the empty state both offer a retry, which shows the loading state
        // and asks for page 1 again.
        stateLayout = new LoadStateListener.StateLayoutBuilder(this, baseSwipe)
                .setEmptyIcon(R.drawable.empty_error_icon)
                .setErrorRetryListener(new LoadStateListener.StateRetryListener() {
                    @Override
                    public void onRetry() {
                        DeleteActivity.this.retryLoadFirstPage();
                    }
                })
                .setEmptyRetryListener(new LoadStateListener.StateRetryListener() {
                    @Override
                    public void onRetry() {
                        DeleteActivity.this.retryLoadFirstPage();
                    }
                })
                .build();

        // Sets the state used while the first page loads. loading is set by hand here because this
        // first request does not go through reloadFirstPage.
        handleLoadState(stateLayout, 2);
        loading = true;
        deletePresenter.requestDeletedArticles(page);

        layoutManager = new WrapLinearLayoutManager(DeleteActivity.this, RecyclerView.VERTICAL, false);
        baseRecyclerview.setLayoutManager(layoutManager);
        // Without an item animator, whole-list refreshes such as notifyDataSetChanged redraw with
        // no change animations.
        baseRecyclerview.setItemAnimator(null);
        adapter = new DiaryAdapter2(DeleteActivity.this);
        // The footer stays enabled. adapter.setLoading is switched on when a later page is
        // requested and off when that page fails or the last page is reached.
        adapter.setFooterVisible(true);
        baseRecyclerview.setAdapter(adapter);
        // The sticky headers are drawn by this decoration from the same adapter that supplies the
        // rows.
        StickyRecyclerHeadersDecoration itemDecoration = new StickyRecyclerHeadersDecoration(adapter);
        baseRecyclerview.addItemDecoration(itemDecoration);
        baseSwipe.setColorSchemeResources(R.color.color_9ED9F7);
        // Pull-to-refresh reloads page 1. If a load is already running, the gesture only shows the
        // spinner until that load's callback clears it.
        baseSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                DeleteActivity.this.reloadFirstPage();
            }
        });

        baseRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Runs on every scroll state change, including idle. The loading flag in
                // loadNextPage keeps repeated hits at the list end from sending
                // duplicate requests.
                synchronized (loadLock) {
                    // Load the next page once the last item is visible
                    if (layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1
                            && !noMoreData) {
                        DeleteActivity.this.loadNextPage();

                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Tapping an article stores it and sends a delete request for its id with a flag of 1.
        // deleteArticle or deleteArticleFail then closes the progress dialog.
        adapter.setListener(new ArticleCallback() {
            @Override
            public void onArticleSelected(ArticleBean articleBean) {
                article = articleBean;
                showProgressDialog();
                //delete current article
                deletePresenter.requestDeleteArticle(articleBean.id, 1);

            }
        });
    }


    /**
     * Shows the loading state and reloads the first page.
     */
    private void retryLoadFirstPage() {
        handleLoadState(stateLayout, 2);

        reloadFirstPage();
    }

    /**
     * Loads the next page unless a load is already running.
     */
    private void loadNextPage() {
        // Raises page only when no load is pending, so several end-of-list scroll events in a row
        // produce a single request for page n+1.
        if (!loading) {
            loading = true;
            adapter.setLoading(true);
            page++;
            deletePresenter.requestDeletedArticles(page);
        }
    }

    /**
     * Loads the first page again unless a load is already running.
     */
    private void reloadFirstPage() {
        if (!loading) {
            loading = true;
            // Resetting to 1 makes loadArticles replace the list instead of appending to it.
            page = 1;
            deletePresenter.requestDeletedArticles(page);
        }
    }

    @Override
    public void loadArticles(BookArticleBean.DataBean articlesBean) {
        try {
            // Only a non-null response with at least one item changes the list.
            if (articlesBean != null && articlesBean.list != null && articlesBean.list.size() > 0) {
                handleLoadState(stateLayout, 1);
                List<ArticleBean> finalList = articlesBean.list;
                // Counts ten items per page. With a total of 25, page 2 gives 2.5 <= 2, which is
                // false, and page 3 gives 2.5 <= 3, which is true. With a total of 20, page 2 is
                // already the last.
                lastPage = (articlesBean.pagination.total / 10.0f) <= page;
                // Page 1, whether from the first load, a refresh or a retry, replaces all items;
                // later pages are appended.
                if (page == 1) {
                    articles.clear();
                    articles.addAll(finalList);
                    adapter.setItems(articles);
                } else {
                    pendingArticles.addAll(finalList);
                    adapter.appendItems(pendingArticles);
                    pendingArticles.clear();
                }
            } else if (page > 1) {
                // An empty later page ends paging without touching the list or the page counter.
                lastPage = true;
            } else {
                // A null or empty first page changes only the state layout and leaves the adapter
                // as it was.
                handleLoadState(stateLayout, 3);
            }
        } catch (Exception e) {
            // A failure here, such as a null pagination, is only logged; the finally block still
            // resets the flags.
            e.printStackTrace();
        } finally {

            // Runs on every path. If the code above threw before setting lastPage, it keeps its
            // previous value.
            if (lastPage) {
                adapter.setLoading(false);
                noMoreData = true;

            } else {
                noMoreData = false;
            }

            // Cleared after the list and flags are updated, so a new request can start only then.
            loading = false;
            if (baseSwipe.isRefreshing()) {
                baseSwipe.setRefreshing(false);
            }
        }
    }


    @Override
    public void loadArticlesFail(boolean isNetError, String errMsg) {
        // Undoes the increment from loadNextPage, so the next scroll to the end asks for the same
        // page again. A failed first page leaves page at 1.
        if (page > 1) {
            page--;
            adapter.setLoading(false);
        }
        loading = false;
        baseSwipe.setRefreshing(false);
        // Only network errors switch to the error state with its retry; other failures keep the
        // current list and just show the message.
        if (isNetError) {
            handleLoadState(stateLayout, 4);
        }
        if (!TextUtils.isEmpty(errMsg))
            ToastHelper.getInstance(this).showShort(errMsg);

    }

    @Override
    public void deleteArticle(DeleteBean deleteBean) {
        // Skips UI work if the activity is closing when the answer arrives.
        if (!isFinishing()) {
            dismissProgressDialog();
            //delete current article in collection
            articles.remove(article);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void deleteArticleFail(boolean isNetError, String errMsg) {
        if (!isFinishing()) {
            dismissProgressDialog();
            ToastHelper.getInstance(this).showShort(errMsg);
        }
    }

    @Override
    public void deleteAllArticle(DeleteBean deleteBean) {
        if (isFinishing())
            return;

        dismissProgressDialog();
        // Both bulk actions end here. The list is reloaded from page 1, except when a page load is
        // already running, in which case reloadFirstPage does nothing.
        reloadFirstPage();
    }


    @Override
    public void deleteAllArticleFail(boolean isNetError, String errMsg) {
        if (!isFinishing()) {
            dismissProgressDialog();
            ToastHelper.getInstance(this).showShort(errMsg);
        }
    }
}
