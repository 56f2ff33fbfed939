/*
 * Handles three VIP center requests (product list, order creation and payment), each sent to
 * OrderPresenter and answered through the OrderViewCallback methods below. A reply is accepted
 * only when its code is 1. Otherwise the matching view fail method gets false and the reply's info
 * text. Errors raised by the model itself pass through with their own isNetError flag.
 */
package app.diary.presenter;

import app.callback.OrderCallback;
import app.diary.api.request.OrderPresenter;
import e.h.a.a.mvp.BasePresenter;
import com.renrevik.app.diary.bean.CreateOrderBean;
import com.renrevik.app.diary.bean.PayOrderBean;
import com.renrevik.app.diary.bean.ProductsBean;
import com.renrevik.app.diary.view.VIPCenterActivity;

public class VipCenterPresenter extends BasePresenter<VIPCenterActivity, OrderPresenter>
        implements OrderCallback.OrderViewCallback {

    @Override
    public OrderPresenter createModel() {
        return new OrderPresenter(this);
    }

    public void requestProductList() {
        model.loadGoods(view);
    }

    public void requestCreateOrder(String orderId) {
        // The result arrives in onOrderCreated or createOrderFail.
        model.createOrder(view, orderId);
    }

    public void requestProductsPay(String orderId, String pay_code) {
        // pay_code is passed through unchanged. The result arrives in onOrderPaid or payOrderFail.
        model.payOrder(view, orderId, pay_code);
    }

    @Override
    public void onProductsLoaded(ProductsBean productsBean) {
        if (productsBean.code == 1) {
            view.loadProducts(productsBean.data);
        } else {
            view.loadProductsFail(false, productsBean.info);
        }
    }

    @Override
    public void loadProductsFail(boolean isNetError, String msg) {
        view.loadProductsFail(isNetError, msg);
    }

    @Override
    public void onOrderCreated(CreateOrderBean createOrder) {
        if (createOrder.code == 1) {
            view.createOrder(createOrder.data);
        } else {
            view.createOrderFail(false, createOrder.info);
        }
    }

    @Override
    public void createOrderFail(boolean isNetError, String msg) {
        view.createOrderFail(isNetError, msg);
    }

    @Override
    public void onOrderPaid(PayOrderBean orderBean) {
        if (orderBean.code == 1) {
            // The view method is named payOder, and only the reply's data reaches it.
            view.payOder(orderBean.data);
        } else {
            view.payOrderFail(false, orderBean.info);
        }
    }

    @Override
    public void payOrderFail(boolean isNetError, String msg) {
        view.payOrderFail(isNetError, msg);
    }
}
