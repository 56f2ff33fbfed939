/*
 * Pages through notifications for MessageFragment. requestMessages passes view.getActivity() and
 * the page to NotificationRequest, and the callbacks forward bean.data when the code is 1.
 */
package app.diary.presenter;

import com.renrevik.app.diary.bean.NotificationBean;
import com.renrevik.app.diary.view.fragment.MessageFragment;

import app.callback.NotificationCallback;
import app.diary.api.request.NotificationRequest;
import e.h.a.a.mvp.BasePresenter;

public class MessagePresenter extends BasePresenter<MessageFragment, NotificationRequest> implements
        NotificationCallback.NotificationViewCallback {

    @Override
    public NotificationRequest createModel() {
        return new NotificationRequest(this);
    }

    public void requestMessages(int currentPage) {
        model.fetchNotifications(view.getActivity(), currentPage);
    }

    @Override
    public void onNotificationLoaded(NotificationBean bean) {
        if (bean.code == 1) {
            view.onNotificationDataLoaded(bean.data);
        } else {
            // A code other than 1 is flagged with isNetError true here, while most presenters in
            // this package pass false in this case.
            view.onNotificationDataFail(true, bean.info);
        }
    }

    @Override
    public void onNotificationFail(boolean isNetError, String error) {
        view.onNotificationDataFail(isNetError, error);
    }
}
