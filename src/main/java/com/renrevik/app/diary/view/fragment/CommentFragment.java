/*
 * Shows the user's comments as a paged list with pull-to-refresh and load-on-scroll. initView
 * wires the presenter, the state layout, the list and its listeners, then asks for page 1; the
 * presenter answers through onMineCommentsDataLoaded or onMineCommentsDataFail. The page, loading,
 * lastPage and noMoreData fields are shared between the request methods and those callbacks. A
 * request sets loading and moves page, and each callback clears loading and either keeps page or
 * rolls it back. loadNextPage and refreshFirstPage send nothing while loading is true, so a second
 * list request can't start before the current one answers.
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

import com.renrevik.app.diary.R;
import com.renrevik.app.diary.bean.MineCommentsBean;
import com.renrevik.app.diary.widget.WrapLinearLayoutManager;

import e.h.a.a.adapter.CommentAdapter;
import app.callback.MineCommentsCallback;
import app.dialog.ToastHelper;
import app.dialog.state.LoadStateListener;
import e.h.a.a.mvp.BaseMvpFragment;
import app.diary.presenter.CommentPresenter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommentFragment extends BaseMvpFragment<CommentPresenter> implements MineCommentsCallback.MineCommentsModelCallback {

    /**
     * Bundle key under which newInstance stores type and initView reads it back.
     */
    public static String typeKey = "type";
    @BindView(R.id.base_recyclerview)
    public RecyclerView baseRecyclerview;
    @BindView(R.id.base_swipe)
    public SwipeRefreshLayout baseSwipe;

    /**
     * Replaced in initView by the value from the arguments.
     */
    public String type = "1";
    /**
     * Page currently requested or last loaded, starting at 1. loadNextPage raises it before the
     * request, and a failed later page lowers it again.
     */
    public int page = 1;
    public CommentPresenter presenter;
    public LoadStateListener emptyView;

    public WrapLinearLayoutManager layoutManager;
    public CommentAdapter adapter;
    public Object lock = new Object();
    //是否正在加载数据中
    public boolean loading = false;
    //是否加载没有更多数据
    public boolean noMoreData = false;
    /**
     * Set from the pagination total, or by an empty later page. The finally block of
     * onMineCommentsDataLoaded copies it into noMoreData.
     */
    public boolean lastPage = false;
    public ArrayList<Serializable> items = new ArrayList<>();
    /**
     * Staging list for a later page. It is emptied right after appendItems, so it never carries
     * rows into the next page.
     */
    public ArrayList<Serializable> pendingItems = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message;
    }

    /**
     * Stores type in the arguments. initView reads them with no null check, so a fragment made
     * without this method would throw there.
     */
    public static CommentFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString(typeKey, type);
        CommentFragment fragment = new CommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View view) {
        Bundle bundle = getArguments();
        type = bundle.getString(typeKey);
        presenter = new CommentPresenter();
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
        // Shows state 2 before the first request, the same state retryLoad sets before it reloads.
        dispatchState(emptyView, 2);
        // Set before the request so that a swipe or a scroll during the first load sends nothing
        // until a callback clears the flag.
        loading = true;
        presenter.requestComments(page);

        layoutManager = new WrapLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        baseRecyclerview.setLayoutManager(layoutManager);
        baseRecyclerview.setItemAnimator(null);
        adapter = new CommentAdapter(getActivity());
        baseRecyclerview.setAdapter(adapter);
        // The decoration takes its headers from the same adapter, so that adapter must supply
        // header views as well as rows.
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
                // Checked only when the scroll state changes, not on every onScrolled call. If the
                // adapter is empty, findLastVisibleItemPosition returns -1, which equals 0 - 1, so
                // only the loading and noMoreData flags decide.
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
    }

    @Override
    public void initData() {

    }

    /**
     * Both retry buttons use this. It resets the state to 2 and reloads page 1; if a request is
     * still pending, refreshFirstPage returns and only the state changes.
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
        // page moves before the request, and the fail callback moves it back. After a failure on
        // page 3, the next scroll asks for page 3 again.
        page += 1;
        presenter.requestComments(page);
    }

    //刷新第一页
    private void refreshFirstPage() {
        // A swipe during a pending request sends nothing, and the spinner keeps running until that
        // request's callback stops it.
        if (loading) {
            return;
        }
        loading = true;
        // With page at 1, the success callback replaces items instead of appending.
        page = 1;
        presenter.requestComments(page);
    }

    @Override
    public void onMineCommentsDataFail(boolean isNetError, String msg) {
        // Cleared first so that a retry or a scroll can send again.
        loading = false;
        // Only later pages roll back; page 1 stays 1.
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
    public void onMineCommentsDataLoaded(MineCommentsBean.DataBean dataBean) {
        try {
            // Data counts only when the bean and its list are present and the list holds at least
            // one row. Otherwise page 1 shows state 3 and a later page ends paging.
            if (dataBean != null && dataBean.list != null && dataBean.list.size() > 0) {
                dispatchState(emptyView, 1);
                List<MineCommentsBean.DataBean.CommentBean> mData = dataBean.list;
                // Treats a page as 10 rows. A total of 25 gives 2.5, so page 2 is not last and
                // page 3 is. An empty later page marks the last page.
                lastPage = dataBean.pagination.total / 10f <= page;
                // Page 1 replaces the whole list, which is how refresh and retry drop stale rows.
                if (page == 1) {
                    items.clear();
                    items.addAll(mData);
                    adapter.setItems(items);
                } else {
                    pendingItems.addAll(mData);
                    adapter.appendItems(pendingItems);
                    pendingItems.clear();
                }
            } else if (page == 1) {
                dispatchState(emptyView, 3);
            } else {
                lastPage = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every outcome: noMoreData follows lastPage, loading is cleared and any
            // refresh spinner stops, so the fragment can request again.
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
