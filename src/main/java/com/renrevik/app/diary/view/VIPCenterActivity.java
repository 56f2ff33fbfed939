/*
 * Shows a membership purchase screen. It loads a product list through VipCenterPresenter and fills
 * three price cards from it. A card tap builds a product code, creates an order, requests a
 * payment string and hands that string to PayTask. The presenter answers through the
 * OrderModelCallback methods, and the shared products field links the load step to the click step.
 * The payment result map is posted back through payHandler, where a matching status refreshes the
 * user info and then closes the screen. Pull to refresh and the state layout retry listeners run
 * the product load again.
 */
package com.renrevik.app.diary.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.renrevik.app.diary.DiaryApplication;
import com.renrevik.app.diary.R;
import com.renrevik.app.diary.base.BaseActivity;
import com.renrevik.app.diary.bean.AppConfigBean;
import com.renrevik.app.diary.bean.CreateOrderBean;
import com.renrevik.app.diary.bean.PayOrderBean;
import com.renrevik.app.diary.bean.ProductsBean;

import app.callback.OrderCallback;
import app.callback2.ResultErrorCallback;
import app.diary.presenter.VipCenterPresenter;
import app.diary.lib.common.dialog.PayResult;
import app.dialog.ToastHelper;
import app.dialog.UserApi;
import app.dialog.state.LoadStateListener;
import app.dialog.statusbar.StatusBarUtils;
import app.util.TaskExecutor;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Membership purchase screen. The flow runs click → requestCreateOrder → createOrder →
 * requestProductsPay → payOder → startAliPay → payHandler, and each presenter callback returns
 * early once the activity is finishing.
 */
public class VIPCenterActivity extends BaseActivity<VipCenterPresenter> implements OrderCallback.OrderModelCallback {

    @BindView(R.id.tv_top)
    public AppCompatImageView tvTop;
    @BindView(R.id.base_swipe)
    public SwipeRefreshLayout baseSwipe;
    @BindView(R.id.base_recyclerview)
    public NestedScrollView baseRecyclerview;
    @BindView(R.id.ll_diary_container)
    public RelativeLayout llDiaryContainer;
    @BindView(R.id.ll_function_container)
    public LinearLayout llFunctionContainer;
    @BindView(R.id.iv_export_img)
    public AppCompatImageView ivExportImg;
    @BindView(R.id.tv_export_pdf)
    public AppCompatTextView tvExportPdf;
    @BindView(R.id.iv_more_img)
    public AppCompatImageView ivMoreImg;
    @BindView(R.id.tv_more_image)
    public AppCompatTextView tvMoreImage;
    @BindView(R.id.iv_clear_ad)
    public AppCompatImageView ivClearAd;
    @BindView(R.id.tv_clear_ad)
    public AppCompatTextView tvClearAd;
    @BindView(R.id.iv_share_more)
    public AppCompatImageView ivShareMore;
    @BindView(R.id.tv_share_more)
    public AppCompatTextView tvShareMore;
    @BindView(R.id.iv_keep_rubbish)
    public AppCompatImageView ivKeepRubbish;
    @BindView(R.id.tv_keep_rubbish)
    public AppCompatTextView tvKeepRubbish;
    @BindView(R.id.ll_bottom)
    public LinearLayout llBottom;
    @BindView(R.id.fl_container)
    public FrameLayout flContainer;
    @BindView(R.id.ll_input_container)
    public LinearLayout llInputContainer;
    @BindView(R.id.et_comment)
    public AppCompatEditText etComment;
    @BindView(R.id.iv_save)
    public AppCompatImageView ivSave;
    @BindView(R.id.iv_share)
    public AppCompatImageView ivShare;
    @BindView(R.id.iv_write)
    public AppCompatImageView ivWrite;
    @BindView(R.id.tv_rights_title)
    public AppCompatTextView tvRightsTitle;
    @BindView(R.id.iv_close)
    public AppCompatImageView ivClose;
    @BindView(R.id.tv_vip_tips)
    public AppCompatTextView tvVIPTips;

    @BindView(R.id.ll_all)
    public LinearLayout llAll;
    @BindView(R.id.tv_time_1)
    public AppCompatTextView tvTime1;
    @BindView(R.id.tv_total_price_1)
    public AppCompatTextView tvTotalPrice1;
    @BindView(R.id.tv_line_price_1)
    public AppCompatTextView tvLinePrice1;
    @BindView(R.id.tv_price_per_day_1)
    public AppCompatTextView tvPricePerDay1;
    @BindView(R.id.ll_a_year)
    public LinearLayout llAYear;
    @BindView(R.id.tv_time_2)
    public AppCompatTextView tvTime2;
    @BindView(R.id.tv_total_price_2)
    public AppCompatTextView tvTotalPrice2;
    @BindView(R.id.tv_line_price_2)
    public AppCompatTextView tvLinePrice2;
    @BindView(R.id.tv_price_per_day_2)
    public AppCompatTextView tvPricePerDay2;
    @BindView(R.id.ll_half_a_year)
    public LinearLayout llHalfAYear;
    @BindView(R.id.tv_time_3)
    public AppCompatTextView tvTime3;
    @BindView(R.id.tv_total_price_3)
    public AppCompatTextView tvTotalPrice3;
    @BindView(R.id.tv_line_price_3)
    public AppCompatTextView tvLinePrice3;
    @BindView(R.id.tv_price_per_day_3)
    public AppCompatTextView tvPricePerDay3;

    /**
     * Built in initData over baseSwipe with an empty icon; both its empty and error retry
     * listeners call retryLoadProducts.
     */
    public LoadStateListener statusLayout;
    public VipCenterPresenter presenter;
    /**
     * Message code that the runnable in startAliPay sets and payHandler matches; any other code
     * falls to the default branch and is ignored.
     */
    public static final int PAY_FLAG = 1;
    public static final int AUTH_FLAG = 2;
    public static final String ARTICLE_ID = "article_id";
    /**
     * Null until loadProducts receives data. onClick acts only when it holds exactly three
     * entries, with index 0, 1 and 2 used for ll_all, ll_a_year and ll_half_a_year.
     */
    public List<ProductsBean.DataBean.ListBeanX> products;

    /**
     * Created with the no-argument Handler constructor while the activity is constructed, so it
     * binds to that thread's looper, the main thread. That lets handleMessage show toasts and
     * dialogs and finish the activity.
     */
    @SuppressLint("HandlerLeak")
    public Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PAY_FLAG: {
                    // msg.obj is the map returned by payV2; PayResult parses it so its result
                    // status can be compared.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.parse();
                    // Only a status string equal to "9000" takes this path; any other status
                    // leaves the screen open and shows nothing.
                    if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                        ToastHelper.getInstance(VIPCenterActivity.this).showShort("success");
                        showProgressDialog();
                        // The user info is fetched again after payment; the progress dialog is
                        // dismissed and the activity finished only in onSuccess.
                        UserApi api = new UserApi(VIPCenterActivity.this);
                        api.fetchUserInfo(new ResultErrorCallback() {
                            @Override
                            public void onSuccess(Serializable result) {
                                dismissProgressDialog();
                                finish();
                            }

                            @Override
                            public void onError(String msg) {

                            }
                        });
                    }

                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Builds an explicit intent for this activity that carries an empty extras bundle.
     */
    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, VIPCenterActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * [重新加载]
     */
    private void retryLoadProducts() {
        showProgressDialog();
        requestProducts();
    }

    /**
     * Shows the progress dialog and asks the presenter for products; the reply arrives in
     * loadProducts or loadProductsFail, and both dismiss the dialog and stop the swipe spinner.
     */
    private void requestProducts() {
        showProgressDialog();
        presenter.requestProductList();
    }

    @Override
    public void createOrder(CreateOrderBean.DataBean bean) {
        if (isFinishing()) {
            return;
        }
        // Passes the new order number, with an empty second argument, to request the payment
        // parameters, which arrive in payOder or payOrderFail.
        presenter.requestProductsPay(bean.order_no, "");
    }

    @Override
    public void createOrderFail(boolean isNetError, String error) {
        if (isFinishing()) {
            return;
        }
        // Only the dialog is dismissed here; a failed order creation shows no message.
        dismissProgressDialog();
    }

    @Override
    public void loadProducts(ProductsBean.DataBean dataBean) {
        if (isFinishing()) {
            return;
        }
        dismissProgressDialog();
        // Stops the spinner started by a pull to refresh so it does not keep turning after the
        // load ends.
        baseSwipe.setRefreshing(false);
        if (dataBean != null) {
            products = dataBean.list;
            // The cards are filled only for exactly three products; any other count leaves their
            // previous text, while products still holds the new list. The first product fills the
            // views ending in 3, the second those ending in 2, the third those ending in 1. For
            // example, price_market "128" and price_selling "98" show "¥128" and "¥98".
            if (products != null && products.size() == 3) {
                ProductsBean.DataBean.ListBeanX listBeanX = products.get(0);
                tvPricePerDay3.setText(listBeanX.content);
                tvLinePrice3.setText("¥" + listBeanX.price_market);
                tvTotalPrice3.setText("¥" + listBeanX.price_selling);
                tvTime3.setText(listBeanX.name);
                ProductsBean.DataBean.ListBeanX listBeanX2 = products.get(1);
                tvPricePerDay2.setText(listBeanX2.content);
                tvLinePrice2.setText("¥" + listBeanX2.price_market);
                tvTotalPrice2.setText("¥" + listBeanX2.price_selling);
                tvTime2.setText(listBeanX2.name);
                ProductsBean.DataBean.ListBeanX listBeanX3 = products.get(2);
                tvPricePerDay1.setText(listBeanX3.content);
                tvLinePrice1.setText("¥" + listBeanX3.price_market);
                tvTotalPrice1.setText("¥" + listBeanX3.price_selling);
                tvTime1.setText(listBeanX3.name);
            }
        }
    }

    @Override
    public void loadProductsFail(boolean isNetError, String error) {
        if (isFinishing()) {
            return;
        }
        baseSwipe.setRefreshing(false);
        dismissProgressDialog();
    }

    /**
     * Each card uses the first item of its product and builds goods_code@goods_spec@1, so code "A"
     * with spec "B" gives "A@B@1". Taps before products load, or when the count is not three, do
     * nothing.
     */
    @OnClick({R.id.iv_close, R.id.ll_all, R.id.ll_a_year, R.id.ll_half_a_year})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.ll_all:
                if (products != null && products.size() == 3) {
                    ProductsBean.DataBean.ListBeanX listBeanX = products.get(0);
                    ProductsBean.DataBean.ListBeanX.ItemsBean itemsBean = listBeanX.items.get(0);
                    String productCode = itemsBean.goods_code + "@" + itemsBean.goods_spec + "@" + 1;
                    showProgressDialog();
                    presenter.requestCreateOrder(productCode);
                }
                break;
            case R.id.ll_a_year:
                if (products != null && products.size() == 3) {
                    ProductsBean.DataBean.ListBeanX listBeanX = products.get(1);
                    ProductsBean.DataBean.ListBeanX.ItemsBean itemsBean = listBeanX.items.get(0);
                    String productCode = itemsBean.goods_code + "@" + itemsBean.goods_spec + "@" + 1;
                    showProgressDialog();
                    presenter.requestCreateOrder(productCode);
                }
                break;
            case R.id.ll_half_a_year:
                if (products != null && products.size() == 3) {
                    ProductsBean.DataBean.ListBeanX listBeanX = products.get(2);
                    ProductsBean.DataBean.ListBeanX.ItemsBean itemsBean = listBeanX.items.get(0);
                    String productCode = itemsBean.goods_code + "@" + itemsBean.goods_spec + "@" + 1;
                    showProgressDialog();
                    presenter.requestCreateOrder(productCode);
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_vip);
        StatusBarUtils.setTransparent(this, tvTop);
        // dimen_50 converted to pixels is the header height before the status bar height is added.
        int dimension = getResources().getDimensionPixelSize(R.dimen.dimen_50);
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        // 顶部高度与上边距都包含状态栏高度
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvTop.getLayoutParams();
        // The header grows by the status bar height, and the status bar height is used as top
        // padding. For example, with dimen_50 at 150px and a 63px status bar, the height is
        // 213px and the padding 63px.
        layoutParams.height = dimension + statusBarHeight;
        tvTop.setPadding(0, statusBarHeight, 0, 0);
        tvTop.setLayoutParams(layoutParams);
    }

    @Override
    public void payOder(PayOrderBean.DataBean dataBean) {
        if (isFinishing()) {
            return;
        }
        dismissProgressDialog();
        // Each level is checked for null or empty; when no payment string is present, the dialog
        // closes and the flow stops without a message.
        if (dataBean != null) {
            if (dataBean.param != null) {
                if (!TextUtils.isEmpty(dataBean.param.result)) {
                    startAliPay(dataBean.param.result);
                }
            }
        }
    }

    @Override
    public void payOrderFail(boolean isNetError, String error) {
        if (isFinishing()) {
            return;
        }
        dismissProgressDialog();
        // The presenter's error text is shown to the user as a short toast.
        ToastHelper.getInstance(this).showShort(error);
    }

    /**
     * 支付宝支付
     */
    public void startAliPay(final String param) {
        // payV2 returns only when the payment ends, so the call runs inside a runnable handed to
        // TaskExecutor. The result map goes back through payHandler instead of being handled
        // inside the runnable.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(VIPCenterActivity.this);
                Map<String, String> result = alipay.payV2(param, true);
                Message msg = new Message();
                msg.what = VIPCenterActivity.PAY_FLAG;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };
        TaskExecutor.getInstance().execute(payRunnable);
    }

    @Override
    public void initViews() {
        // The clickable span covers offsets 21 to 27, the agreement title inside the title
        // brackets; any change to this text shifts those offsets, and they must be updated with
        // it.
        SpannableString spannableString = new SpannableString("注：会员服务开通后不支持退款，详情请查看《美遇会员协议》\n");
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // Opens MWebViewActivity with the app config's serviceContent, and only when that
                // value is not empty.
                AppConfigBean appConfig = DiaryApplication.getInstance().getAppConfig();
                if (!TextUtils.isEmpty(appConfig.serviceContent)) {
                    startActivity(MWebViewActivity.getStartIntent(VIPCenterActivity.this, "", appConfig.serviceContent));
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The link is drawn blue without an underline, overriding the defaults set by
                // super.updateDrawState.
                ds.setColor(Color.BLUE);
                ds.setUnderlineText(false);
            }
        }, 21, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod lets the ClickableSpan receive taps; the transparent highlight hides
        // the tap background.
        tvVIPTips.setMovementMethod(LinkMovementMethod.getInstance());
        tvVIPTips.setText(spannableString);
        tvVIPTips.setHighlightColor(Color.TRANSPARENT);
    }

    @Override
    public void initData() {
        // The presenter is created and attached before requestProducts runs at the end, since
        // every request goes through it.
        presenter = new VipCenterPresenter();
        presenter.attachView2(this);
        statusLayout = new LoadStateListener.StateLayoutBuilder(this, baseSwipe).
                setEmptyIcon(R.drawable.empty_error_icon).setEmptyRetryListener(new LoadStateListener.StateRetryListener() {
                    @Override
                    public void onRetry() {
                        retryLoadProducts();
                    }
                }).setErrorRetryListener(new LoadStateListener.StateRetryListener() {
                    @Override
                    public void onRetry() {
                        retryLoadProducts();
                    }
                }).build();
        baseSwipe.setColorSchemeResources(R.color.color_9ED9F7);
        // Pull to refresh runs the same product load as the first load.
        baseSwipe.setOnRefreshListener(() -> requestProducts());
        tvLinePrice1.getPaint().setAntiAlias(true);
        // setFlags replaces the paint's whole flag set, so ANTI_ALIAS_FLAG is passed again
        // together with STRIKE_THRU_TEXT_FLAG; these views show the market price struck through.
        tvLinePrice1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tvLinePrice2.getPaint().setAntiAlias(true);
        tvLinePrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tvLinePrice3.getPaint().setAntiAlias(true);
        tvLinePrice3.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // Starts the first product load once the presenter and views are set up.
        requestProducts();
    }

    @Override
    public boolean isTitleBarEnabled() {
        return false;
    }
}
