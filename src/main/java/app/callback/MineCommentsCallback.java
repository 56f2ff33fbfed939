/*
 * Declares callbacks for loading the user's comments. The model gets the inner DataBean, the view
 * the whole MineCommentsBean, and failure carries a network flag and a message.
 */
package app.callback;

import com.renrevik.app.diary.bean.MineCommentsBean;

/**
 * 项目名称: diary
 * 类描述:   我的评价回调接口
 */
public interface MineCommentsCallback {
    interface MineCommentsViewCallback {
        void onMineCommentsLoaded(MineCommentsBean mineCommentsBean);
        void onMineCommentsFail(boolean isNetError, String message);
    }
    interface MineCommentsModelCallback {
        void onMineCommentsDataLoaded(MineCommentsBean.DataBean dataBean);
        void onMineCommentsDataFail(boolean isNetError, String message);
    }
}
