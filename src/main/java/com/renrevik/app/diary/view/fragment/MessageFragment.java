/*
 * Shows a paged, pull-to-refresh list of notifications. The type argument changes only how the
 * adapter presents the rows. initView sends the page-one request; refresh, retry and
 * scroll-to-bottom then go through fetchFirstPage or fetchNextPage. These share page and loading,
 * so a request is only sent while no other is pending. onNotificationDataLoaded and
 * onNotificationDataFail clear loading, update noMoreData or step page back, and set the state
 * layout.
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
import com.renrevik.app.diary.bean.NotificationBean;
import com.renrevik.app.diary.bean.NotificationItemBean;

import e.h.a.a.adapter.MessageListAdapter;
import app.callback.NotificationCallback;
import app.dialog.ToastHelper;
import app.dialog.state.LoadStateListener;
import e.h.a.a.mvp.BaseMvpFragment;
import app.diary.presenter.MessagePresenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends BaseMvpFragment<MessagePresenter> implements NotificationCallback.NotificationModelCallback {

    @BindView(R.id.base_recyclerview)
    public RecyclerView baseRecyclerview;
    @BindView(R.id.base_swipe)
    public SwipeRefreshLayout baseSwipe;

    /**
     * Bundle key written by newInstance and read in initView.
     */
    public static  String typeArgKey="type";

    public MessagePresenter presenter;
    public LoadStateListener stateLayout;
    public LinearLayoutManager layoutManager;
    public MessageListAdapter adapter;
    /**
     * Replaced in initView by the argument value and passed only to the adapter; requests carry
     * the page number alone.
     */
    public String type = "1";// 1.赞和评论 2. 关注
    /**
     * 1-based number of the last page requested. It rises in fetchNextPage and drops back when
     * that request fails.
     */
    public int page = 1;
    public Object lock = new Object();
    /**
     * loading blocks new requests until a callback runs. noMoreData stops scroll-triggered paging.
     * isLastPage keeps its value between responses.
     */
    public boolean loading = false, noMoreData = false, isLastPage = false;
    /**
     * Scratch list for one appended page, emptied after each append. items holds the page-one
     * rows.
     */
    public ArrayList<Serializable> objects = new ArrayList<>();
    public ArrayList<Serializable> items = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message;
    }


    @Override
    public void initData() {

    }

    public static MessageFragment newInstance(String style){
        Bundle args = new Bundle();
        args.putString(typeArgKey,style);
        MessageFragment fragment =new MessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View view) {
        // Requires the arguments set by newInstance.
        this.type =getArguments().getString(typeArgKey);
        presenter = new MessagePresenter();
        presenter.attachView(this);
        stateLayout = new LoadStateListener.StateLayoutBuilder(getActivity(), baseSwipe)
                .setEmptyIcon(R.drawable.empty_error_icon)
                .setEmptyRetryListener(new LoadStateListener.StateRetryListener() {
                    @Override
                    public void onRetry() {
                        retryLoad();
                    }
                }).setErrorRetryListener(new LoadStateListener.StateRetryListener() {
                    @Override
                    public void onRetry() {
                        retryLoad();
                    }
                }).build();
        dispatchState(stateLayout, 2);
        // The first page is requested directly; the loading flag still blocks other requests
        // until it returns.
        loading = true;
        presenter.requestMessages(page);// 获取赞和评论信息列表


        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        baseRecyclerview.setLayoutManager(layoutManager);
        baseRecyclerview.setItemAnimator(null);
        adapter = new MessageListAdapter(getActivity());
        adapter.setListType(type);
        baseRecyclerview.setAdapter(adapter);
        baseSwipe.setColorSchemeResources(R.color.color_9ED9F7);
        baseSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchFirstPage();
            }
        });
        baseRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                synchronized (lock) {
                    // Checked on every scroll-state change. With 15 items, a last visible position
                    // of 14 asks for the next page unless noMoreData is set.
                    if (layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1 && !noMoreData) {
                        fetchNextPage();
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
    public void onNotificationDataLoaded(NotificationBean.DataBean bean) {
        try {
            if (bean != null && bean.list != null && bean.list.size() > 0) {// 存在数据 显示数据
                dispatchState(stateLayout, 1);
                List<NotificationItemBean> lists = bean.list;
                // With total 25, page 2 gives 2.5 <= 2, false. Page 3 gives true. With total 30,
                // page 3 gives 3.0 <= 3, also true.
                isLastPage = (bean.pagination.total / 10f) <= page;
                if (page == 1) {// 初始化
                    items.clear();
                    items.addAll(lists);
                    adapter.setItems(items);
                } else {// 加载更多数据
                    // The new page is appended to the adapter's rows; items itself only ever holds
                    // page one.
                    objects.addAll(lists);
                    adapter.appendItems(objects);
                    objects.clear();
                }

            } else if (page > 1) {
                isLastPage = true;
            } else {
                // Reached for an empty or null response on the first page.
                dispatchState(stateLayout, 3);
            }

        } catch (Exception e) {
            // Errors are printed and dropped; the finally block still clears loading and the
            // spinner.
            e.printStackTrace();
        } finally {
            // On an empty first page isLastPage is not recomputed, so the previous value decides
            // noMoreData.
            if (isLastPage) {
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

    @Override
    public void onNotificationDataFail(boolean isNetError, String msg) {
        loading = false;
        // Undoes fetchNextPage's step, so the failed page is asked for again on the next scroll to
        // the bottom.
        if (page > 1) {
            page--;
            adapter.setLoading(false);
        }
        baseSwipe.setRefreshing(false);
        // The state layout changes only when isNetError is set. A non-empty message is shown either
        // way.
        if (isNetError) {
            dispatchState(stateLayout, 4);
        }
        if (!TextUtils.isEmpty(msg)) {
            ToastHelper.getInstance(getActivity()).showShort(msg);
        }
    }


    /**
     * Sets state 2 and reloads from page one. If a request is pending, only the state changes.
     */
    private void retryLoad() {
        dispatchState(stateLayout, 2);
        fetchFirstPage();
    }

    /**
     * Returns while any request is pending. Otherwise it shows the adapter's loading row and asks
     * for page + 1.
     */
    private void fetchNextPage() {
        if (loading) return;
        loading = true;
        adapter.setLoading(true);
        page++;
        presenter.requestMessages(page);

    }

    /**
     * Resets page to 1. noMoreData and the rows change only when the response arrives.
     */
    private void fetchFirstPage() {
        if (loading) return;
        loading = true;
        page = 1;
        presenter.requestMessages(page);
    }

}
