/*
 * Declares view and model callbacks for three order steps: loading products, creating an order and
 * paying it. Each success has a Fail method taking a network-error flag and a message. The model
 * receives inner DataBean values and the view the whole beans.
 */
package app.callback;

import com.renrevik.app.diary.bean.CreateOrderBean;
import com.renrevik.app.diary.bean.PayOrderBean;
import com.renrevik.app.diary.bean.ProductsBean;

/**
 * 项目名称: diary
 * 类描述:   订单回调
 */
public interface OrderCallback {
    interface OrderViewCallback {
        void onProductsLoaded(ProductsBean productsBean);
        void loadProductsFail(boolean isNetError, String message);
        void onOrderCreated(CreateOrderBean createOrderBean);
        void createOrderFail(boolean isNetError, String message);
        void onOrderPaid(PayOrderBean payOrderBean);
        void payOrderFail(boolean isNetError, String message);
    }
    interface OrderModelCallback {
        void loadProducts(ProductsBean.DataBean productsData);
        void loadProductsFail(boolean isNetError, String message);
        void createOrder(CreateOrderBean.DataBean createOrderData);
        void createOrderFail(boolean isNetError, String message);
        /**
         * Success counterpart of payOrderFail, taking the inner PayOrderBean data.
         */
        void payOder(PayOrderBean.DataBean payOrderData);
        void payOrderFail(boolean isNetError, String message);
    }
}
