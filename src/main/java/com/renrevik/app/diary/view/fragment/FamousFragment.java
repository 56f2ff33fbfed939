/*
 * Shows a paged, pull-to-refresh list of famous-person items and lets each row be followed or
 * unfollowed, or shared after a confirm dialog. initView builds the presenter, the state layout,
 * the list and its listeners, and sends the page-one request. Refresh, retry, scroll-to-bottom and
 * EVENT_FAMOUS_CHANGED then go through fetchFirstPage or fetchNextPage. These share the page
 * counter and the loading flag, so a list request is only sent while no other is pending. The
 * presenter answers in onFamousDataLoaded or onFamousListDataFail, which clear loading, set
 * noMoreData and step page back after a failed next page.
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
import com.renrevik.app.diary.bean.FamousBean;
import com.renrevik.app.diary.bean.FamousItemBean;
import com.renrevik.app.diary.bean.FocusFamousBean;
import com.renrevik.app.diary.bean.ShareFamousBean;

import e.h.a.a.adapter.FamousAdapter;
import app.callback.FamousCallback;
import app.dialog.DialogFactory;
import app.dialog.ToastHelper;
import app.dialog.state.LoadStateListener;
import app.callback2.ConfirmCancelListener;
import app.callback2.SerializableCallback;
import e.h.a.a.mvp.BaseMvpFragment;
import e.h.a.a.mvp.EventMessage;
import app.diary.presenter.FamousFragmentPresenter;
import app.util.EventBusUtils;
import app.constants.RequestCodes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 关注名人
 */

public class FamousFragment extends BaseMvpFragment<FamousFragmentPresenter> implements FamousCallback.FamousDetailModelCallback {

    @BindView(R.id.base_recyclerview)
    public RecyclerView baseRecyclerview;
    @BindView(R.id.base_swipe)
    public SwipeRefreshLayout baseSwipe;

    /**
     * Bundle key that newInstance writes the style string under and initView reads it back from.
     */
    public static String typeArgKey="famous_type";


    public FamousFragmentPresenter presenter;
    /**
     * Overwritten in initView from the arguments. Its only use here is deriving mode.
     */
    public String type = "1";//标识 后台获取名人的类别
    public LoadStateListener stateLayout;
    public LinearLayoutManager layoutManager;
    public FamousAdapter adapter;
    /**
     * page is the 1-based number of the last page requested. fetchNextPage raises it before
     * sending, and the fail callback lowers it again. mode is 0 when type is "me" and 1 otherwise;
     * it goes with every list request and to the adapter.
     */
    public int page = 1, mode;
    /**
     * Monitor held by the scroll listener while it checks for the bottom of the list.
     */
    public Object lock = new Object();
    /**
     * loading is true from a list request until its callback runs. noMoreData stops the scroll
     * listener from asking for more pages. isLastPage is set from pagination in onFamousDataLoaded
     * and keeps its value between responses.
     */
    public boolean loading = false, noMoreData = false, isLastPage = false;
    /**
     * Scratch list that hands one appended page to the adapter. It is emptied right after each
     * append.
     */
    public ArrayList<Serializable> objects = new ArrayList<>();
    /**
     * Holds the page-one rows given to adapter.setItems. It is replaced on each successful
     * page-one load.
     */
    public ArrayList<Serializable> items = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message;
    }


    @Override
    public void initData() {


    }

    @Override
    public boolean needsEventBus() {
        return true;
    }

    @Override
    public void initView(View view) {
        // Requires arguments built by newInstance. Any value other than "me", including null,
        // gives mode 1.
        type=getArguments().getString(typeArgKey);
        mode = "me".equals(type) ? 0 : 1;
        presenter = new FamousFragmentPresenter();
        presenter.attachView(this);
        // The empty-state and error-state retry buttons both lead to retryLoad, which reloads from
        // page one.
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
        // The first page is requested directly, without going through fetchFirstPage; the
        // loading flag still blocks other requests until it returns.
        dispatchState(stateLayout, 2);
        // Set before the request so a swipe or scroll during this first load is ignored by the
        // fetch guards.
        loading = true;
        presenter.requestFamousList(page, mode);// 获取关注名人

        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        baseRecyclerview.setLayoutManager(layoutManager);
        baseRecyclerview.setItemAnimator(null);
        adapter = new FamousAdapter(getActivity());
        adapter.setMode(mode);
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
                    // Runs on every scroll-state change, not only when scrolling stops. With 20
                    // items, a last visible position of 19 asks for the next page unless
                    // noMoreData is set. fetchNextPage still returns early while a request is
                    // pending.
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
        adapter.setListener(new SerializableCallback() {
            @Override
            public void onResultWithFlag(Serializable obj, boolean focused) {
                // Assumes the adapter passes a FamousItemBean. The flag goes to the presenter
                // unchanged, and onFocusFamousDataLoaded or onFocusFamousDataFail later dismisses
                // the loading shown here.
                FamousItemBean bean = (FamousItemBean) obj;
                showLoading();
                presenter.requestFocusFamous(bean.id, focused);
            }

            @Override
            public void onResult(final Serializable obj) {
                DialogFactory dialogFactory = new DialogFactory(getActivity());
                // Share is sent only from the dialog's confirm button, and only for a non-null
                // item. Cancel does nothing.
                dialogFactory.showTitleContentDialog(getString(R.string.txt_add_famous_share), getString(R.string.txt_add_famous_share_tip), new ConfirmCancelListener() {
                    @Override
                    public void onConfirm(View view) {
                        if (obj != null) {
                            final FamousItemBean bean = (FamousItemBean) obj;
                            showLoading();
                            presenter.requestShareFamous(bean.id);
                        }
                    }

                    @Override
                    public void onCancel(View view) {

                    }
                });
            }
        });

    }

    /**
     * Stores style under typeArgKey so initView can read it when the view is built.
     */
    public static FamousFragment newInstance(String style){
        Bundle args = new Bundle();
        args.putString(typeArgKey,style);
        FamousFragment fragment =new FamousFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void handleEvent(EventMessage msg) {
        // Null messages and other codes are ignored. Only instances with mode 0 reload, and
        // fetchFirstPage skips the reload if a list request is already pending.
        if (msg != null) {
            if (msg.getCode() == RequestCodes.EVENT_FAMOUS_CHANGED) {
                if (mode == 0) {// 刷新关注名人列表
                    fetchFirstPage();
                }

            }
        }
    }


    /*关注名人失败*/
    @Override
    public void onFamousListDataFail(boolean isNetError, String msg) {
        // Undoes the step made by fetchNextPage. If page 3 fails, page returns to 2, so the next
        // scroll to the bottom asks for page 3 again.
        if (page > 1) {
            page--;
            adapter.setLoading(false);
        }
        loading = false;
        baseSwipe.setRefreshing(false);
        // The state layout changes only when isNetError is set. A non-empty message is shown as a
        // toast either way.
        if (isNetError) {
            // Only the net-error case changes the state layout; other failures keep the current
            // one.
            dispatchState(stateLayout, 4);
        }
        if (!TextUtils.isEmpty(msg)) {
            ToastHelper.getInstance(getActivity()).showShort(msg);
        }
    }

    @Override
    public void onShareFamousDataFail(boolean isNetError, String msg) {
        // When detached, returns before dismissing the loading indicator or showing a toast.
        if (getActivity() == null) return;
        dismissLoading();
        ToastHelper.getInstance(getActivity()).showShort(msg);
    }


    @Override
    public void onFocusFamousDataFail(boolean isNetError, String msg) {
        if (getActivity() == null) return;
        dismissLoading();
        ToastHelper.getInstance(getActivity()).showShort(msg);
    }


    /*关注名人成功*/
    @Override
    public void onFamousDataLoaded(FamousBean.DataBean bean) {
        try {
            // Three cases: rows present, an empty later page, or an empty first page.
            if (bean != null && bean.list != null && bean.list.size() > 0) {// 存在数据 显示数据
                dispatchState(stateLayout, 1);
                List<FamousItemBean> lists = bean.list;
                // Compares total divided by 10 with the current page. With total 25, page 2 gives
                // 2.5 <= 2, false, so more pages follow. Page 3 gives 2.5 <= 3, true. With total
                // 20, page 2 already counts as the last.
                isLastPage = (bean.pagination.total / 10f) <= page;
                if (page == 1) {// 初始化
                    items.clear();
                    items.addAll(lists);
                    adapter.setItems(items);
                } else {// 加载更多数据
                    // The new page is appended to the rows the adapter already shows; items itself
                    // is not extended.
                    objects.addAll(lists);
                    adapter.appendItems(objects);
                    objects.clear();
                }

            } else if (page > 1) {
                isLastPage = true;
            } else {
                // On an empty first page, items and the adapter's current rows are left as they
                // were, and isLastPage keeps its previous value.
                dispatchState(stateLayout, 3);
            }

        } catch (Exception e) {
            // Exceptions are printed and dropped; the finally block still resets the flags.
            e.printStackTrace();
        } finally {
            // Runs after every branch, including an exception, so loading is always cleared and
            // the swipe spinner stopped.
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
    public void onFocusFamousDataLoaded(FocusFamousBean bean) {
        if(getActivity()==null) return;
        dismissLoading();
        ToastHelper.getInstance(getActivity()).showShort(bean.info);
        // Every listening fragment in mode 0, this one included, reloads its list from page one.
        EventBusUtils.post(new EventMessage(RequestCodes.EVENT_FAMOUS_CHANGED));
    }

    @Override
    public void onShareFamousDataLoaded(ShareFamousBean bean) {
        if(getActivity()==null) return;
        dismissLoading();
        ToastHelper.getInstance(getActivity()).showShort(bean.info);
    }




    /**
     * Sets state 2 before reloading from page one. If a request is already pending, only the state
     * changes.
     */
    private void retryLoad() {
        dispatchState(stateLayout, 2);
        fetchFirstPage();
    }

    /**
     * Skipped while any list request is pending. Turns on the adapter's loading row and requests
     * page + 1. Either callback later clears loading.
     */
    private void fetchNextPage() {
        if (loading) return;
        loading = true;
        adapter.setLoading(true);
        page++;
        presenter.requestFamousList(page, mode);

    }

    /**
     * Resets page to 1 but leaves noMoreData and the adapter rows alone; onFamousDataLoaded sets
     * them when the response arrives.
     */
    private void fetchFirstPage() {
        if (loading) return;
        loading = true;
        page = 1;
        presenter.requestFamousList(page, mode);
    }




}
