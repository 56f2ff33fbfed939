/*
 * Declares callbacks for timeline items: loading, adding, deleting and fetching an upload token.
 * Load and add give the model inner TimeLineBean.DataBean values and the view whole beans, while
 * deletion passes a DeleteBean to both. Load, add and delete failures carry a network-error flag
 * and a message.
 */
package app.callback;

import com.renrevik.app.diary.bean.DeleteBean;
import com.renrevik.app.diary.bean.TimeLineBean;
import com.renrevik.app.diary.bean.UploadFileConfigBean;

/**
 * 项目名称: diary
 * 类描述:   时间线项目回调
 */
public interface TimeLineItemCallback {
    interface TimeLineItemViewCallback {
        void onTimeLineItemLoaded(TimeLineBean timeLineBean);
        void loadTimeItemFail(boolean isNetError, String message);
        void onTimeLineItemAdded(TimeLineBean timeLineBean);
        void addTimeItemFail(boolean isNetError, String message);
        void deleteTimeLineItem(DeleteBean deleteBean);
        void deleteTimeLineItemFail(boolean isNetError, String message);
        void onTimeLineItemUploadConfigLoaded(UploadFileConfigBean uploadFileConfigBean);
        /**
         * Token failure carries only a message, with no network flag, unlike the other failures
         * here.
         */
        void getSaveFileTokenFail(String message);
    }

    interface TimeLineItemModelCallback {
        void loadTimeItem(TimeLineBean.DataBean dataBean);
        void loadTimeItemFail(boolean isNetError, String message);
        void addTimeItem(TimeLineBean.DataBean dataBean);
        void addTimeItemFail(boolean isNetError, String message);
        void deleteTimeLineItem(DeleteBean deleteBean);
        void deleteTimeLineItemFail(boolean isNetError, String message);
        /**
         * Success counterpart of getSaveFileTokenFail; the view receives the whole
         * UploadFileConfigBean instead.
         */
        void getSaveFileTokenSuccess(UploadFileConfigBean.DataBean dataBean);
        void getSaveFileTokenFail(String message);
    }
}
