/*
 * Declares home page callbacks that report weather and user index data as separate results, each
 * failing with only a message. The model gets the inner UserIndexBean.DataBean and the view the
 * whole bean, while weather uses WeatherBean on both sides.
 */
package app.callback;

import com.renrevik.app.diary.bean.UserIndexBean;
import com.renrevik.app.diary.bean.WeatherBean;

/**
 * 项目名称: diary
 * 类描述:   主页日记回调
 */
public interface UserIndexCallback {
    interface UserIndexViewCallback {
        void onWeatherInfoError(String errorMsg);

        void loadUserIndexFail(String errorMsg);

        void onWeatherReady(WeatherBean weatherBean);

        void onUserIndexLoaded(UserIndexBean userIndexBean);
    }
    interface UserIndexModelCallback {
        void onWeatherInfoError(String errorMsg);

        void onWeatherReady(WeatherBean weatherBean);

        void loadUserIndexFail(String errorMsg);

        void loadUserIndexData(UserIndexBean.DataBean dataBean);
    }
}
