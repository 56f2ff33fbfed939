/*
 * Lists the articles of the book whose id comes through the arguments, counting 10 rows a page. A
 * swipe, a retry or a saved-article event reloads page 1, and a scroll extends the list.
 * loadArticles and loadArticlesFail share the page, loading, lastPage and noMoreData fields with
 * the request methods, which send nothing while loading is true. Page 1 may start with an example
 * entry from the application object. Delete requests run beside list requests; the tapped article
 * is kept in selectedArticle, and each delete result dismisses the loading dialog.
 */
package com.renrevik.app.diary.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.renrevik.app.diary.DiaryApplication;
import com.renrevik.app.diary.R;
import com.renrevik.app.diary.bean.ArticleBean;
import com.renrevik.app.diary.bean.BookArticleBean;
import com.renrevik.app.diary.bean.DeleteBean;
import com.renrevik.app.diary.widget.WrapLinearLayoutManager;

import e.h.a.a.adapter.DiaryWithHeaderAdapter;
import app.callback.BookArticleDeleteCallback;
import app.dialog.ToastHelper;
import app.dialog.state.LoadStateListener;
import app.callback2.ArticleCallback;
import e.h.a.a.mvp.BaseMvpFragment;
import e.h.a.a.mvp.EventMessage;
import app.diary.presenter.DiaryFragmentPresenter;
import app.constants.RequestCodes;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Paged, editable article list for one book. Tapping an item starts a delete at once through
 * requestDeleteArticle. List responses arrive in loadArticles and delete results in deleteArticle.
 */
public class DiaryFragment extends BaseMvpFragment<DiaryFragmentPresenter> implements BookArticleDeleteCallback.BookArticleDeleteModelCallback {

    /**
     * Bundle key for the book id. newInstance writes it and initView reads it.
     */
    public static String bookIdKey = "type";
    @BindView(R.id.base_recyclerview)
    public RecyclerView baseRecyclerview;
    @BindView(R.id.base_swipe)
    public SwipeRefreshLayout baseSwipe;

    /**
     * Book whose articles are requested; replaced from the arguments in initView.
     */
    public String bookId = "1";
    /**
     * Page currently requested or last loaded, starting at 1. loadNextPage raises it before the
     * request, and loadArticlesFail lowers it again for later pages.
     */
    public int page = 1;
    public DiaryFragmentPresenter presenter;
    public LoadStateListener emptyView;

    public WrapLinearLayoutManager layoutManager;
    public DiaryWithHeaderAdapter adapter;
    public Object lock = new Object();
    //是否正在加载数据中
    public boolean loading = false;
    //是否加载没有更多数据
    public boolean noMoreData = false;
    /**
     * Set from the pagination total, or by an empty later page. The finally block of loadArticles
     * copies it into noMoreData.
     */
    public boolean lastPage = false;
    /**
     * List given to setItems on page 1, including the example entry when one is added.
     * deleteArticle removes from it.
     */
    public ArrayList<Serializable> items = new ArrayList<>();
    /**
     * Staging list for a later page, emptied right after appendItems.
     */
    public ArrayList<Serializable> pendingItems = new ArrayList<>();

    //当前选中的文章
    public ArticleBean selectedArticle;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message;
    }

    /**
     * Create the fragment through this method. initView reads bookId from the arguments and would
     * throw if they were never set.
     */
    public static DiaryFragment newInstance(String bookId) {
        Bundle args = new Bundle();
        args.putString(bookIdKey, bookId);
        DiaryFragment fragment = new DiaryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean needsEventBus() {
        return true;
    }

    @Override
    public void initView(View view) {
        Bundle bundle = getArguments();
        bookId = bundle.getString(bookIdKey);
        presenter = new DiaryFragmentPresenter();
        presenter.attachView2(this);
        LoadStateListener.StateLayoutBuilder builder = new LoadStateListener.StateLayoutBuilder(getActivity(), baseSwipe)
                .setEmptyIcon(R.drawable.empty_error_icon)
                .setEmptyRetryListener(new LoadStateListener.StateRetryListener() {
                    @Override
                    public void onRetry() {
                        retryLoad();
                    }
                })
                .setErrorRetryListener(new LoadStateListener.StateRetryListener() {
                    @Override
                    public void onRetry() {
                        retryLoad();
                    }
                });

        emptyView = builder.build();
        // Shows state 2 before the first request, the same state retryLoad sets.
        dispatchState(emptyView, 2);
        // Set before the request so that a swipe, a scroll or a saved event during the first load
        // sends nothing until a callback clears it.
        loading = true;
        presenter.requestArticles(bookId, page);

        layoutManager = new WrapLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        baseRecyclerview.setLayoutManager(layoutManager);
        baseRecyclerview.setItemAnimator(null);
        adapter = new DiaryWithHeaderAdapter(getActivity());
        // Editable mode is turned on here; the listener set at the end of initView handles article
        // selections.
        adapter.setEditable(true);
        baseRecyclerview.setAdapter(adapter);
        StickyRecyclerHeadersDecoration decoration = new StickyRecyclerHeadersDecoration(adapter);
        baseRecyclerview.addItemDecoration(decoration);

        baseSwipe.setColorSchemeResources(R.color.color_9ED9F7);
        baseSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshFirstPage();
            }
        });
        baseRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // If the adapter is empty, findLastVisibleItemPosition returns -1, which equals 0
                // - 1, so only the loading and noMoreData flags decide.
                synchronized (lock) {
                    //最后一项可见时加载下一页
                    if (layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
                        if (!noMoreData) {
                            loadNextPage();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        adapter.setItemListener(new ArticleCallback() {
            @Override
            public void onArticleSelected(ArticleBean articleBean) {
                // Kept so deleteArticle removes this same object. The loading dialog shown next is
                // dismissed by both delete callbacks.
                selectedArticle = articleBean;
                showLoading();
                presenter.requestDeleteArticle(selectedArticle.id);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void handleEvent(EventMessage msg) {
        // Only EVENT_ARTICLE_SAVED is handled; a null message or any other code is ignored. The
        // refresh is skipped if a list request is already pending.
        if (msg!=null){
            switch (msg.getCode()) {
                case RequestCodes.EVENT_ARTICLE_SAVED:
                    refreshFirstPage();
                    break;
            }
        }
    }

    /**
     * Both retry buttons use this. It resets the state to 2 and reloads page 1; if a request is
     * pending, only the state changes.
     */
    private void retryLoad() {
        dispatchState(emptyView, 2);
        refreshFirstPage();
    }


    //加载下一页
    private void loadNextPage() {
        // Repeated scroll events during one load ask for one page only.
        if (loading) {
            return;
        }
        loading = true;
        adapter.setLoading(true);
        // After a failure on page 3, page returns to 2, so the next scroll asks for page 3 again.
        page += 1;
        presenter.requestArticles(bookId, page);
    }

    //刷新第一页
    private void refreshFirstPage() {
        // A refresh during a pending request sends nothing, and the spinner runs until that
        // request's callback stops it.
        if (loading) {
            return;
        }
        loading = true;
        // With page at 1, the success callback replaces items instead of appending.
        page = 1;
        presenter.requestArticles(bookId, page);
    }

    @Override
    public void deleteArticleFail(boolean isNetError, String msg) {
        // Both delete callbacks skip all UI work once the fragment has no activity.
        if (getActivity()!=null){
            dismissLoading();
            ToastHelper.getInstance(getActivity()).showShort(msg);
        }
    }

    @Override
    public void deleteArticle(DeleteBean deleteBean) {
        if (getActivity()!=null){
            dismissLoading();
            // Removes the tapped object from items, the list last given to setItems, then redraws
            // the whole list.
            items.remove(selectedArticle);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadArticlesFail(boolean isNetError, String msg) {
        // Cleared first so that a retry or a scroll can send again. Only later pages roll back;
        // page 1 stays 1.
        loading = false;
        if (page > 1) {
            page -= 1;
            adapter.setLoading(false);
        }
        baseSwipe.setRefreshing(false);
        // The state only switches when isNetError is set. A blank message shows no toast.
        if (isNetError) {
            dispatchState(emptyView, 4);
        }
        if (!TextUtils.isEmpty(msg)) {
            ToastHelper.getInstance(getActivity()).showShort(msg);
        }
    }

    @Override
    public void loadArticles(BookArticleBean.DataBean dataBean) {
        try {
            // Data counts only when the bean and its list are present and the list holds at least
            // one row. Otherwise a later page ends paging and page 1 shows state 3.
            if (dataBean != null && dataBean.list != null && dataBean.list.size() > 0) {
                dispatchState(emptyView, 1);
                List<ArticleBean> data = dataBean.list;
                // Treats a page as 10 rows. A total of 25 gives 2.5, so page 2 is not last and
                // page 3 is. An empty later page marks the last page.
                lastPage = dataBean.pagination.total / 10f <= page;
                if (page == 1) {
                    items.clear();
                    DiaryApplication instance = DiaryApplication.getInstance();
                    int articleCount = instance.getUserArticleCount();
                    // The example goes first on page 1 unless it is hidden and the user has 3 or
                    // more articles. Hidden with 2 articles still shows it, hidden with 5 does
                    // not, and not hidden always shows it.
                    if (!instance.isExampleHidden() || articleCount < 3) {
                        items.add(instance.getExample());
                    }
                    items.addAll(data);
                    adapter.setItems(items);
                } else {
                    // Later pages go through pendingItems to appendItems, and the staging list is
                    // emptied afterwards.
                    pendingItems.addAll(data);
                    adapter.appendItems(pendingItems);
                    pendingItems.clear();
                }
            } else if (page > 1) {
                lastPage = true;
            } else {
                dispatchState(emptyView, 3);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every outcome: noMoreData follows lastPage, loading is cleared and any
            // refresh spinner stops.
            if (lastPage) {
                adapter.setLoading(false);
                noMoreData = true;
            } else {
                noMoreData = false;
            }
            loading = false;
            if (baseSwipe.isRefreshing()) {
                baseSwipe.setRefreshing(false);
            }
        }
    }
}
