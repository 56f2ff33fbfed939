/*
 * Declares callbacks for timeline categories: loading, adding, deleting and fetching an upload
 * token. Load and add give the model inner TimeLineCateBean.DataBean values and the view whole
 * beans, while deletion passes a DeleteBean to both. Load, add and delete failures carry a
 * network-error flag and a message.
 */
package app.callback;

import com.renrevik.app.diary.bean.DeleteBean;
import com.renrevik.app.diary.bean.TimeLineCateBean;
import com.renrevik.app.diary.bean.UploadFileConfigBean;

/**
 * 项目名称: diary
 * 类描述:   时间线分类回调
 */
public interface TimeLineCateCallback {
    interface TimeLineCateViewCallback {
        void onTimeLineCateLoaded(TimeLineCateBean timeLineCateBean);
        void loadTimeCateFail(boolean isNetError, String message);
        void onTimeLineCateAdded(TimeLineCateBean timeLineCateBean);
        void addTimeCateFail(boolean isNetError, String message);
        void deleteTimeLine(DeleteBean deleteBean);
        void deleteTimeLineFail(boolean isNetError, String message);
        void onTimeLineCateUploadConfigLoaded(UploadFileConfigBean uploadFileConfigBean);
        /**
         * Token failure carries only a message, with no network flag, unlike the other failures
         * here.
         */
        void getSaveFileTokenFail(String messgage);
    }

    interface TimeLineCateModelCallback {
        void loadTimeCate(TimeLineCateBean.DataBean dataBean);
        void loadTimeCateFail(boolean isNetError, String message);
        void addTimeCate(TimeLineCateBean.DataBean dataBean);
        void addTimeCateFail(boolean isNetError, String message);
        void deleteTimeLine(DeleteBean deleteBean);
        void deleteTimeLineFail(boolean isNetError, String message);
        /**
         * Success counterpart of getSaveFileTokenFail; the view receives the whole
         * UploadFileConfigBean instead.
         */
        void getSaveFileTokenSuccess(UploadFileConfigBean.DataBean dataBean);
        void getSaveFileTokenFail(String message);
    }
}
