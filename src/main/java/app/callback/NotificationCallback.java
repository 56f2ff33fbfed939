/*
 * Declares callbacks for loading notifications. The model gets the inner DataBean, the view the
 * whole NotificationBean, and failure carries a network flag and a message.
 */
package app.callback;

import com.renrevik.app.diary.bean.NotificationBean;

/**
 * 项目名称: diary
 * 类描述:   通知回调
 */
public interface NotificationCallback {
    interface NotificationViewCallback {
        void onNotificationLoaded(NotificationBean notificationBean);
        void onNotificationFail(boolean isNetError, String message);
    }
    interface NotificationModelCallback {
        void onNotificationDataLoaded(NotificationBean.DataBean dataBean);
        void onNotificationDataFail(boolean isNetError, String message);
    }
}
