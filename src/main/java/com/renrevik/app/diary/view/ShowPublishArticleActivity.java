/*
 * Shows one published article with its paged comments, and lets the user post comments and
 * replies, star comments, and share or save an image of the article. initData attaches the
 * presenter and requests page 1. The presenter answers through loadPublishArticle or
 * loadPublishArticleFail, which fill the adapter, move the page counter and clear the loading flag
 * that loadFirstPage and loadNextPage check. The article body is also inflated into the rlArticle
 * scroll view, which ShareResultListener captures as the share image, and dealWithBitmapReady ends
 * that chain by sharing or offering to save. A global layout listener measures the soft keyboard
 * and sizes the input area to match it.
 */
package com.renrevik.app.diary.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.renrevik.app.diary.DiaryApplication;
import com.renrevik.app.diary.R;
import com.renrevik.app.diary.base.BaseActivity;
import com.renrevik.app.diary.bean.ArticleBean;
import com.renrevik.app.diary.bean.CommentStarBean;
import com.renrevik.app.diary.bean.LeaveCommentBean;
import com.renrevik.app.diary.bean.PublishArticleBean;
import com.renrevik.app.diary.widget.WrapLinearLayoutManager;
import com.renrevik.app.diary.widget.richeditor.RichEditor;
import com.umeng.socialize.UMShareAPI;

import e.h.a.a.adapter.PublishArticleAdapter;
import app.callback.PublishArticleDetailCallback;
import app.callback2.CommentCallback;
import app.callback2.ConfirmCancelListener;
import app.callback2.ShareHelper;
import app.dialog.DialogFactory;
import app.dialog.ToastHelper;
import app.dialog.state.LoadStateListener;
import app.dialog.statusbar.StatusBarUtils;
import app.diary.presenter.ShowArticlePresenter;
import app.diary.presenter.ShowPublishArticlePresenter;
import app.util.AppPrefs;
import app.util.TimeUtils;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShowPublishArticleActivity extends BaseActivity<ShowPublishArticlePresenter> implements PublishArticleDetailCallback.PublishArticleDetailModelCallback {


    /**
     * Extra key shared by getStartIntent, which stores the id, and initData, which reads it back.
     */
    public static final String ARTICLE_ID = "article_id";

    public ArticleBean article;
    public ShowPublishArticlePresenter presenter;
    public ShowArticlePresenter diaryPresenter;
    public LoadStateListener loadingState;

    @BindView(R.id.base_swipe)
    public SwipeRefreshLayout baseSwipe;
    @BindView(R.id.base_recyclerview)
    public RecyclerView baseRecyclerview;

    public WrapLinearLayoutManager layoutManager;

    @BindView(R.id.fl_container)
    public FrameLayout flContainer;
    @BindView(R.id.ll_function_container)
    public LinearLayout llFunctionContainer;
    @BindView(R.id.ll_input_container)
    public LinearLayout llInputContainer;
    @BindView(R.id.ll_bottom)
    public LinearLayout llBottom;
    @BindView(R.id.tv_top)
    public AppCompatImageView tvTop;
    @BindView(R.id.ll_diary_container)
    public RelativeLayout llDiaryContainer;
    @BindView(R.id.et_comment)
    public AppCompatEditText etComment;
    @BindView(R.id.fl_article)
    public ScrollView rlArticle;

    public PublishArticleAdapter adapter;
    @BindView(R.id.iv_close)
    public AppCompatImageView ivClose;
    @BindView(R.id.iv_write)
    public AppCompatImageView ivWrite;
    @BindView(R.id.iv_post)
    public AppCompatImageView ivPost;
    @BindView(R.id.iv_share)
    public AppCompatImageView ivShare;
    @BindView(R.id.iv_save)
    public AppCompatImageView ivSave;

    public PublishArticleBean.DataBean.PublishArticle publishArticle;
    public String articleId;
    public String defaultSort = "1";

    /**
     * Page index that starts at 1. loadNextPage raises it, loadFirstPage resets it, and a failed
     * later page steps it back.
     */
    public int page = 1;

    /**
     * Monitor the scroll listener holds while it checks for the end of the list and calls
     * loadNextPage.
     */
    public Object lock = new Object();

    /**
     * True from a request until loadPublishArticle or loadPublishArticleFail runs. While it is
     * set, loadFirstPage and loadNextPage return at once, so a second request is not started.
     */
    public boolean loading = false;

    /**
     * Copied from isLastPage after every response that reaches loadPublishArticle; a failed
     * request leaves it unchanged.
     */
    public boolean loadEnd = false;

    public boolean hasLoadedData = false;
    public boolean isLastPage = false;
    /**
     * Rows for page 1, with the article at index 0 followed by its comments; rebuilt on each
     * page-1 load.
     */
    public ArrayList<Serializable> articleList = new ArrayList<>();
    /**
     * Scratch list used only to hand a later page's comments to appendItems; it is cleared right
     * afterwards.
     */
    public ArrayList<Serializable> commentList = new ArrayList<>();
    public int screenHeight = 0;//屏幕高度
    public boolean isKeyboardHide = true;//软键盘是否弹出
    public int keyboardHeight = 0;//软键盘高度

    /**
     * The id goes in as a Serializable bundle extra. Because it is a String, initData's
     * getStringExtra reads it back.
     */
    public static Intent getStartIntent(Context context, String articleId) {
        Intent intent = new Intent(context, ShowPublishArticleActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARTICLE_ID, articleId);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public boolean isTitleBarEnabled() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_publish_article);
        StatusBarUtils.setTransparent(this, tvTop);
        ViewTreeObserver viewTreeObserver = getWindow().getDecorView().getViewTreeObserver();
        // Registers the keyboard detector, which reruns on every layout pass of the window.
        viewTreeObserver.addOnGlobalLayoutListener(layoutListener);

        // The top bar is sized to the base bar plus the status bar. For example, 150 px plus 75 px
        // gives 225 px. The top padding is the status bar height only.
        int heightDimension = getResources().getDimensionPixelSize(R.dimen.dimen_50);
        int statusHeight = StatusBarUtils.getStatusBarHeight(this);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvTop.getLayoutParams();
        params.height = heightDimension + statusHeight;
        tvTop.setPadding(0, statusHeight, 0, 0);
        tvTop.setLayoutParams(params);
    }

    /**
     * Detects the soft keyboard by comparing the visible window height with the first height seen.
     * With a first reading of 2000 px and a later one of 1200 px, the 800 px difference exceeds
     * 100, so flContainer is set to 800 px and llBottom is shown. Back at 2000 px, the keyboard
     * counts as hidden and llBottom is hidden.
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {

            Rect r = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            int nowHeight = r.height();
            // The first layout pass sets the baseline, which is taken as the height with no
            // keyboard showing.
            if (screenHeight == 0) {
                screenHeight = nowHeight;
            } else {
                if (screenHeight != nowHeight) {
                    //软键盘高度
                    int calculateHeight = screenHeight - nowHeight;
                    keyboardHeight = calculateHeight;
                    System.out.println("SoftKeyboard height = " + calculateHeight);
                    isKeyboardHide = false;
                    // A difference of 100 px or less still marks the keyboard as shown, but leaves
                    // the input area and bottom bar unchanged.
                    if (keyboardHeight > 100) {
                        LinearLayout.LayoutParams flParams = (LinearLayout.LayoutParams)
                                flContainer.getLayoutParams();
                        flParams.height = calculateHeight;
                        flContainer.setLayoutParams(flParams);
                        llBottom.setVisibility(View.VISIBLE);
                    }
                } else {
                    isKeyboardHide = true;
                    llBottom.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Reads the article id, builds the presenter and state layout, and starts the page-1 request.
     * It then wires up the list, pull-to-refresh, paging and the comment callbacks.
     */
    @Override
    public void initData() {

        articleId = getIntent().getStringExtra(ARTICLE_ID);

        presenter = new ShowPublishArticlePresenter();
        presenter.attachView(this);
        // Both the empty state and the error state offer a retry, which goes through
        // retryLoadFirstPage.
        loadingState = new LoadStateListener.StateLayoutBuilder(this, baseSwipe)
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

        handleLoadState(loadingState, 2);

        // loading is set here by hand because loadFirstPage is not used for the first request. A
        // pull-to-refresh during this request therefore returns without sending another.
        loading = true;
        presenter.requestPublishArticle(this, articleId, page);

        layoutManager = new WrapLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        baseRecyclerview.setLayoutManager(layoutManager);
        // With no item animator, list updates such as the refresh after a star apply without
        // animation.
        baseRecyclerview.setItemAnimator(null);
        adapter = new PublishArticleAdapter(this);
        baseRecyclerview.setAdapter(adapter);
        // The sticky headers are built from the adapter passed in, which supplies the header
        // views.
        StickyRecyclerHeadersDecoration spaceDecoration = new StickyRecyclerHeadersDecoration(adapter);
        baseRecyclerview.addItemDecoration(spaceDecoration);

        baseSwipe.setColorSchemeResources(R.color.color_9ED9F7);
        // Pull-to-refresh reloads page 1. If a request is already running, loadFirstPage returns,
        // and that request's response stops the spinner.
        baseSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFirstPage();
            }
        });

        baseRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                synchronized (lock) {
                    // Triggers when the scroll state changes while the last row is visible; with
                    // 21 rows, that is position 20. Repeats during a load are dropped by the
                    // loading check in loadNextPage.
                    if (layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1
                            && !loadEnd) {
                        loadNextPage();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        adapter.setCommentListener(new CommentCallback() {
            @Override
            public void onCommentSelected(PublishArticleBean.DataBean.CommentBean bean) {

                // Tapping a comment makes the next post a reply to it. replyId holds that
                // comment's id and the hint shows its author's nickname until commentArticle
                // resets both.
                replyId = String.valueOf(bean.id);
                showSoftKeyboard(etComment);
                etComment.setHint("@" + bean.comment_user_nickname);
            }

            @Override
            public void onCommentAction(PublishArticleBean.DataBean.CommentBean bean, int position) {
                // The row position goes to the presenter along with the comment id; a success ends
                // in commentStar.
                presenter.requestCommentStar(ShowPublishArticleActivity.this, String.valueOf(bean.id), position);
            }
        });
    }

    /**
     * Id of the comment being replied to, sent with the text when the post button is pressed.
     */
    public String replyId = "";

    /*
     * 显示软键盘
     * @param pop
     */
    public void showSoftKeyboard(final View pop) {
        // Runs 200 ms later on the view's message queue. etComment takes focus before the input
        // method is asked to show the keyboard for pop, and a null input manager is skipped.
        etComment.postDelayed(new Runnable() {
            public void run() {
                etComment.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(pop, 0);
                }
            }
        }, 200);
    }

    @Override
    public void initViews() {

    }

    /**
     * 点击重新加载或刷新
     */
    private void retryLoadFirstPage() {
        // Puts the state layout back to state 2 before reloading, as initData does before its
        // first request.
        handleLoadState(loadingState, 2);
        loadFirstPage();
    }

    /**
     * 上拉加载更多
     */
    private void loadNextPage() {
        if (loading) return;//正在加载,防止重复加载
        loading = true;
        // The adapter's loading indicator stays on until loadPublishArticle reaches the last page
        // or loadPublishArticleFail handles a failed later page.
        adapter.setLoading(true);
        // Page advances before the request. If the request fails, loadPublishArticleFail steps it
        // back, for example from 3 to 2, so the next scroll asks for page 3 again.
        page += 1;
        presenter.requestPublishArticle(this, articleId, page);
    }


    /**
     * 加载第一页数据
     */
    private void loadFirstPage()
    {
        if (loading) return;//正在加载，防止重复加载
        loading = true;
        // Resetting page before the request makes loadPublishArticle take its page-1 branch and
        // replace all rows.
        page = 1;
        presenter.requestPublishArticle(this, articleId, 1);
    }


    /**
     * Three ids have cases below; any other clicked id falls to default and does nothing.
     */
    @OnClick({2131296598, 2131296544, 2131296585, 2131296577, 2131296584})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_save:
                // Posting needs text that is not blank after trimming. The progress dialog stays
                // up until commentArticle or commentArticleFail dismisses it.
                String commentContent = etComment.getText().toString().trim();
                if (!TextUtils.isEmpty(commentContent)) {
                    showProgressDialog();
                    presenter.requestCommentArticle(this, articleId, commentContent, replyId);
                } else {
                    ToastHelper.getInstance(this).showShort(getResources().getString(R.string.txt_say_something));
                }
                break;
            case R.id.iv_share:
                boolean vip = DiaryApplication.getInstance().isVIP();
                long vipLastTime = AppPrefs.getLong(ShowPublishArticleActivity.this,
                        "prefs_last_share_time", 0L);
                // vipFree is true when the last share was less than 24 h (86,400,000 ms) ago. With
                // no recorded share, the default of 0 makes the gap far larger, so a first share
                // is allowed. A share 10 h ago blocks a non-VIP user, and one 25 h ago does not.
                boolean vipFree = System.currentTimeMillis() - vipLastTime < 24 * 60 * 60 * 1000;
                //非会员且24小时内已分享过才弹框提示
                if (!vip && vipFree) {
                    new DialogFactory(ShowPublishArticleActivity.this).showTitleContentDialog(getString(R.string.txt_vip_title_share),
                            getString(R.string.txt_vip_tips), new ConfirmCancelListener() {
                                @Override
                                public void onConfirm(View view) {
                                    // Confirming opens the VIP centre; either choice ends without
                                    // showing the share dialog.
                                    context.startActivity(VIPCenterActivity.getStartIntent(context));
                                }

                                @Override
                                public void onCancel(View view) {

                                }
                            });
                    return;
                }
                // The share dialog reports to ShareResultListener, which captures rlArticle and
                // routes the image back through dealWithBitmapReady.
                new DialogFactory(ShowPublishArticleActivity.this).showShareDialog(false, new ShareResultListener(ShowPublishArticleActivity.this));
                break;
            default:
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result on to the share SDK so it can complete share flows started from this
        // activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void commentArticle(LeaveCommentBean bean) {
        // A response that arrives while the activity is finishing is dropped before any view is
        // touched.
        if (isFinishing()) return;
        dismissProgressDialog();
        ToastHelper.getInstance(this).showShort(bean.info);
        //清空评论
        etComment.setText("");
        // The next comment is top-level again unless another comment is tapped.
        replyId = "";
        etComment.setHint(R.string.txt_say_something);
        //加载第一页
        loadFirstPage();
        // After 500 ms the list scrolls to index 1, the first row after the article in
        // articleList.
        etComment.postDelayed(new Runnable() {
            @Override
            public void run() {
                baseRecyclerview.scrollToPosition(1);
            }
        }, 500);
    }

    @Override
    public void commentArticleFail(boolean isNetError, String error) {
        if (isFinishing()) return;
        dismissProgressDialog();
        ToastHelper.getInstance(this).showShort(error);
    }


    @Override
    public void commentStar(CommentStarBean bean) {
        // Refreshes every row after a star request succeeds.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void commentStarFail(boolean isNetError, String error) {

    }

    /**
     * Null data or a missing article shows state 3 and returns, and the finally block still runs.
     * Page 1 replaces all rows with the article and its comments. Later pages append list through
     * the commentList buffer, and a null list throws inside the try block and is caught.
     */
    @Override
    public void loadPublishArticle(PublishArticleBean.DataBean dataBean) {
        try {
            if (dataBean == null || dataBean.article == null) {
                //刷新第一页数据和分页没有拿到数据，那么展示重新刷新的页面
                handleLoadState(loadingState, 3);
                return;
            }
            handleLoadState(loadingState, 1);
            List<PublishArticleBean.DataBean.CommentBean> list = dataBean.list;
            PublishArticleBean.DataBean.PaginationBean pagination = dataBean.pagination;
            hasLoadedData = true;
            // Pages are taken as 10 comments each. With a total of 25, page 2 gives 2.5 <= 2,
            // which is false, and page 3 gives 2.5 <= 3, which is true. A total of 20 ends at page
            // 2, since 2.0 <= 2.
            isLastPage = pagination.total / 10f <= page;
            // page still holds the page that was requested, because only the failure path steps it
            // back.
            if (page == 1) {
                //刷新第一页，那么显示数据
                articleList.clear();
                articleList.add(dataBean.article);
                articleList.addAll(list);
                // A ScrollView holds only one direct child, so the old article view must be
                // removed before inflateView adds the new one; adding a second child would throw.
                rlArticle.removeAllViews();
                inflateView(dataBean.article);
                adapter.setItems(articleList);
            } else {
                // Later pages append comments only; the article row added on page 1 stays at index
                // 0.
                commentList.addAll(list);
                adapter.appendItems(commentList);
                commentList.clear();
            }
        } catch (Exception e) {
            // Errors are only printed here. The finally block still clears loading and the
            // spinner, so paging and refresh can run again.
            e.printStackTrace();
        } finally {
            // Once the last page has loaded, loadEnd becomes true, and the scroll listener stops
            // requesting more pages.
            if (isLastPage) {
                adapter.setLoading(false);
                loadEnd = true;//上拉没有更多的数据
            } else {
                loadEnd = false;
            }
            loading = false;//无论加载是否成功，此次加载是否有数据，必须设置此参数
            if (baseSwipe.isRefreshing()) {
                baseSwipe.setRefreshing(false);
            }
        }
    }

    @Override
    public void loadPublishArticleFail(boolean isNetError, String error) {
        // loading is cleared first so the next refresh or scroll can send a new request.
        loading = false;
        // A failed later page steps page back, for example from 3 to 2, so the next scroll retries
        // page 3. A failed page 1 leaves page at 1.
        if (page > 1) {
            page -= 1;
            adapter.setLoading(false);
        }
        baseSwipe.setRefreshing(false);
        // Only network errors set state 4; any non-empty message is shown as a toast in every
        // case.
        if (isNetError) {
            handleLoadState(loadingState, 4);
        }
        if (!TextUtils.isEmpty(error)) {
            ToastHelper.getInstance(this).showShort(error);
        }
    }

    /**
     * Final step of the share chain, reached on the UI thread. Channel 3 opens a
     * storage-permission dialog whose confirm saves the bitmap through SaveBitmapListener. Any
     * other channel hands the bitmap and channel to ShareHelper.shareImage.
     */
    public void dealWithBitmapReady(Bitmap bitmap, int shareChannel) {
        if (shareChannel == 3) {
            new DialogFactory(ShowPublishArticleActivity.this).showTitleContentDialog("存储图片需要获取读写权限", "    为获取更佳的使用体验，你可以选择允许读取来完成自己的想法！", new SaveBitmapListener(ShowPublishArticleActivity.this, bitmap));
        } else {
            ShareHelper shareHelper = new ShareHelper(ShowPublishArticleActivity.this);
            shareHelper.shareImage(bitmap, shareChannel);
        }
    }

    /**
     * 将文章内容填充到文章视图中
     *
     * @param article
     */
    public void inflateView(PublishArticleBean.DataBean.PublishArticle article) {

        // 加载布局
        View view = LayoutInflater.from(ShowPublishArticleActivity.this).inflate(R.layout.item_publish_article_bitmap, null);
        // The view is inflated with no parent and filled from the article's fields before it is
        // attached.
        AppCompatTextView tvArticleType = view.findViewById(R.id.tv_article_type);
        AppCompatTextView tvAuthor = view.findViewById(R.id.tv_author);
        AppCompatTextView tvTime = view.findViewById(R.id.tv_time);
        AppCompatTextView tvTitle = view.findViewById(R.id.tv_title);
        RichEditor reText = view.findViewById(R.id.re_text);

        // An article_type of 0 is labelled as a user post, and any other value as the daily essay.
        tvArticleType.setText(getString(article.article_type == 0 ? R.string.txt_user_publish : R.string.txt_daily_essay));
        tvAuthor.setText(article.user_nickname);
        tvTime.setText(TimeUtils.formatIsoDate(article.approval_time));
        // The body is HTML rendered by the RichEditor, and the article sentence becomes the title.
        reText.setHtml(article.article_content);
        tvTitle.setText(article.article_sentence);
        // The white background matches the white that ShareResultListener uses when it captures
        // this view.
        view.setBackgroundColor(getResources().getColor(R.color.color_white_FFFFFF));
        // As the only child of rlArticle, this view is the content captured as the share image.
        rlArticle.addView(view);
    }

}
