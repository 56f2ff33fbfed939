/*
 * Routes timeline category requests from TimeLineActivity to the model made in createModel, then
 * turns the model's replies into view calls. Load, add and delete replies count as success only
 * when code is 1. Any other code goes to the matching view fail method with isNetError false and
 * the reply's info text. Upload-token replies use the same code test, but their fail path carries
 * only the message. Each request uses the inherited model and view fields, so both must be set
 * before a request is made.
 */
package app.diary.presenter;

import android.content.Context;

import app.callback.TimeLineCateCallback;
import e.h.a.a.mvp.BasePresenter;
import com.renrevik.app.diary.bean.DeleteBean;
import com.renrevik.app.diary.bean.TimeLineCateBean;
import com.renrevik.app.diary.bean.UploadFileConfigBean;
import com.renrevik.app.diary.view.TimeLineActivity;

public class TimeLinePresenter extends BasePresenter<TimeLineActivity, app.diary.api.request.TimeLineApiPresenter>
        implements TimeLineCateCallback.TimeLineCateViewCallback {

    @Override
    public app.diary.api.request.TimeLineApiPresenter createModel() {
        // Passing this lets the model call back into the TimeLineCateViewCallback methods below.
        return new app.diary.api.request.TimeLineApiPresenter(this);
    }

    /**
     * 删除时间抽某个分类
     *
     * @param id 所属书的id
     */
    public void requestDeleteTimeCate(String id) {
        model.deleteTimeLine(view, id);
    }

    /**
     * 加载时间轴数据
     *
     * @param archiveId 书架列表的某个成员Id
     */
    public void requestTimeCates(int archiveId) {
        // The reply comes back through onTimeLineCateLoaded or loadTimeCateFail.
        model.loadTimeLine(view, archiveId);
    }

    public void requestTimeCateAdd(String name, String desc) {
        model.addTimeLine(view, name, desc);
    }

    public void requestUploadConfig(Context context) {
        // Unlike the other requests, this passes a Context instead of the view. The result arrives
        // in onTimeLineCateUploadConfigLoaded or getSaveFileTokenFail.
        model.saveFileToken(context);
    }

    @Override
    public void onTimeLineCateLoaded(TimeLineCateBean timeLineCate) {
        // A code of 1 hands only data to the view. Any other code, such as 0, is reported with
        // isNetError false and the server's info text.
        if (timeLineCate.code == 1) {
            view.loadTimeCate(timeLineCate.data);
        } else {
            view.loadTimeCateFail(false, timeLineCate.info);
        }
    }

    @Override
    public void loadTimeCateFail(boolean isNetError, String msg) {
        view.loadTimeCateFail(isNetError, msg);
    }

    @Override
    public void onTimeLineCateAdded(TimeLineCateBean timeCateAdded) {
        if (timeCateAdded.code == 1) {
            view.addTimeCate(timeCateAdded.data);
        } else {
            view.addTimeCateFail(false, timeCateAdded.info);
        }
    }

    @Override
    public void addTimeCateFail(boolean isNetError, String msg) {
        view.addTimeCateFail(isNetError, msg);
    }

    @Override
    public void deleteTimeLine(DeleteBean deleteBean) {
        // On success the whole DeleteBean goes to the view, not just its data.
        if (deleteBean.code == 1) {
            view.deleteTimeLine(deleteBean);
        } else {
            view.deleteTimeLineFail(false, deleteBean.info);
        }
    }

    @Override
    public void deleteTimeLineFail(boolean isNetError, String msg) {
        // Failures reported by the model keep their isNetError flag. Only refused replies are
        // forced to false.
        view.deleteTimeLineFail(isNetError, msg);
    }

    @Override
    public void onTimeLineCateUploadConfigLoaded(UploadFileConfigBean uploadFileConfig) {
        if (uploadFileConfig.code == 1) {
            view.getSaveFileTokenSuccess(uploadFileConfig.data);
        } else {
            // The view's token-fail method takes only the message, so no network flag is passed
            // here.
            view.getSaveFileTokenFail(uploadFileConfig.info);
        }
    }

    @Override
    public void getSaveFileTokenFail(String msg) {
        view.getSaveFileTokenFail(msg);
    }
}
