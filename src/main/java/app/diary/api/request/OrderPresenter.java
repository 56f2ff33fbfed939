/*
 * Drives the purchase flow for a VipCenterPresenter: fetching the product list, creating an order,
 * then paying it. Each step is a separate POST through NetworkApi. The product list comes from
 * api.goods, and the two order steps use api.auth.order. This class keeps no order state, so the
 * order number must be supplied to payOrder on each call.
 */
package app.diary.api.request;

import android.content.Context;

import androidx.annotation.Nullable;

import com.renrevik.app.diary.bean.CreateOrderBean;
import com.renrevik.app.diary.bean.PayOrderBean;
import com.renrevik.app.diary.bean.ProductsBean;

import app.diary.presenter.VipCenterPresenter;
import app.http.Callback;
import app.http.NetworkApi;
import app.util.ServerConfig;
import androidx.collection.ArrayMap;
import e.h.a.a.mvp.PresenterHolder;

/**
 * 订单
 */
public class OrderPresenter extends PresenterHolder<VipCenterPresenter> {
    public OrderPresenter(VipCenterPresenter vipCenterPresenter) {
        super(vipCenterPresenter);
    }

    /**
     * 获取商品列表
     */
    public void loadGoods(Context context) {
        // The product list is requested with no parameters.
        ArrayMap params = new ArrayMap<>();
        NetworkApi.getInstance(context).post(ServerConfig.getRawHost() + "/data/api.goods/getGoods", params, false, ProductsBean.class, new Callback<ProductsBean>() {
            @Override
            public void onSuccess(int requestCode, @Nullable Object tag, int responseCode, ProductsBean response) {
                presenter.onProductsLoaded(response);
            }

            @Override
            public void onFailure(int type, @Nullable Object tag, int responseCode, @Nullable Exception t) {
                presenter.loadProductsFail(true, t.getMessage());
            }
        });
    }

    /**
     * 创建订单
     */
    public void createOrder(Context context, String items) {
        ArrayMap params = new ArrayMap<>();
        // items is posted as one string, as given. Whatever form the chosen products take inside
        // it is built by the caller.
        params.put("items", items);
        NetworkApi.getInstance(context).post(ServerConfig.getRawHost() + "/data/api.auth.order/add", params, false, CreateOrderBean.class, new Callback<CreateOrderBean>() {
            @Override
            public void onSuccess(int requestCode, @Nullable Object tag, int responseCode, CreateOrderBean response) {
                presenter.onOrderCreated(response);
            }

            @Override
            public void onFailure(int type, @Nullable Object tag, int responseCode, @Nullable Exception t) {
                presenter.createOrderFail(true, t.getMessage());
            }
        });
    }


    /**
     * 提交订单，去支付
     *
     * @param orderId        订单ID
     * @param paymentChannel 支付方式
     */
    public void payOrder(Context context, String orderId, String paymentChannel) {
        ArrayMap params = new ArrayMap<>();
        // orderId is sent under the key order_no and paymentChannel under payment_code, so the
        // wire names differ from the parameter names.
        params.put("order_no", orderId);
        params.put("payment_code", paymentChannel);
        NetworkApi.getInstance(context).post(ServerConfig.getRawHost() + "/data/api.auth.order/payment", params, false, PayOrderBean.class, new Callback<PayOrderBean>() {
            @Override
            public void onSuccess(int requestCode, @Nullable Object tag, int responseCode, PayOrderBean response) {
                presenter.onOrderPaid(response);
            }

            @Override
            public void onFailure(int type, @Nullable Object tag, int responseCode, @Nullable Exception t) {
                presenter.payOrderFail(true, t.getMessage());
            }
        });
    }

}
