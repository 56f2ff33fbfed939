/*
 * Manages timeline categories for a TimeLinePresenter: loading them a page at a time, adding one
 * with text and a cover image, deleting one by id, and fetching upload configuration. Each method
 * posts a parameter map through NetworkApi. It routes the parsed bean or the failure message to
 * its own presenter method. Loading and adding both return a TimeLineCateBean but land in
 * different callbacks, so the presenter handles a loaded page and a new category separately.
 */
package app.diary.api.request;

import android.content.Context;

import androidx.annotation.Nullable;

import com.renrevik.app.diary.bean.DeleteBean;
import com.renrevik.app.diary.bean.TimeLineCateBean;
import com.renrevik.app.diary.bean.UploadFileConfigBean;

import app.diary.presenter.TimeLinePresenter;
import app.http.Callback;
import app.http.NetworkApi;
import app.util.ServerConfig;
import androidx.collection.ArrayMap;
import e.h.a.a.mvp.PresenterHolder;

public class TimeLineApiPresenter extends PresenterHolder<TimeLinePresenter> {

    public TimeLineApiPresenter(TimeLinePresenter timeLinePresenter) {
        super(timeLinePresenter);
    }

    /**
     * 加载时间轴
     */
    public void loadTimeLine(Context context, int pageNo) {
        ArrayMap params = new ArrayMap<>();
        params.put("page_no", pageNo);
        // Ten categories per page; pageNo picks the page.
        params.put("page_num", 10);
        // Uses the post overload without the boolean argument, as do the delete and add calls
        // below; only saveFileToken passes false.
        NetworkApi.getInstance(context).post(ServerConfig.getRawHost() + "/data/api.auth.user/loadTimeLine", params, TimeLineCateBean.class, new Callback<TimeLineCateBean>() {
            @Override
            public void onSuccess(int type, @Nullable Object tag, int responseCode, TimeLineCateBean response) {
                presenter.onTimeLineCateLoaded(response);
            }

            @Override
            public void onFailure(int type, @Nullable Object tag, int errorCode, @Nullable Exception t) {
                presenter.loadTimeCateFail(true, t.getMessage());
            }
        });
    }

    /**
     * The category id goes under cate_id. No local list is touched here; deleteTimeLine or
     * deleteTimeLineFail is only told the result.
     */
    public void deleteTimeLine(Context context, String cateId) {
        ArrayMap params = new ArrayMap<>();
        params.put("cate_id", cateId);
        NetworkApi.getInstance(context).post(ServerConfig.getRawHost() + "/data/api.auth.user/deleteTimeLine", params, DeleteBean.class, new Callback<DeleteBean>() {
            @Override
            public void onSuccess(int type, @Nullable Object tag, int responseCode, DeleteBean response) {
                presenter.deleteTimeLine(response);
            }

            @Override
            public void onFailure(int type, @Nullable Object tag, int errorCode, @Nullable Exception t) {
                presenter.deleteTimeLineFail(true, t.getMessage());
            }
        });
    }


    public void addTimeLine(Context context, String content, String coverUrl) {
        ArrayMap params = new ArrayMap<>();
        params.put("content", content);
        // coverUrl is sent under the key url as a plain string, and this method uploads no file
        // itself.
        params.put("url", coverUrl);
        NetworkApi.getInstance(context).post(ServerConfig.getRawHost() + "/data/api.auth.user/addTimeLine", params, TimeLineCateBean.class, new Callback<TimeLineCateBean>() {
            @Override
            public void onSuccess(int type, @Nullable Object tag, int responseCode, TimeLineCateBean response) {
                presenter.onTimeLineCateAdded(response);
            }

            @Override
            public void onFailure(int type, @Nullable Object tag, int errorCode, @Nullable Exception t) {
                presenter.addTimeCateFail(true, t.getMessage());
            }
        });
    }

    /**
     * Same empty-map request as in the other request classes. Here the config goes to
     * onTimeLineCateUploadConfigLoaded, and failures go to getSaveFileTokenFail, which takes only
     * the message.
     */
    public void saveFileToken(Context context) {
        ArrayMap params = new ArrayMap<>();
        NetworkApi.getInstance(context).post(ServerConfig.getRawHost() + "/data/api.auth.user/saveFileToken", params, false, UploadFileConfigBean.class, new Callback<UploadFileConfigBean>() {
            @Override
            public void onSuccess(int requestCode, @Nullable Object tag, int responseCode, UploadFileConfigBean response) {
                presenter.onTimeLineCateUploadConfigLoaded(response);
            }

            @Override
            public void onFailure(int type, @Nullable Object tag, int errorCode, @Nullable Exception t) {
                presenter.getSaveFileTokenFail(t.getMessage());
            }
        });
    }
}
