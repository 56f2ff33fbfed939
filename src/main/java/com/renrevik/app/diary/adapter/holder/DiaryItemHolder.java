/*
 * Fills one diary row: the first picture as a thumbnail, a bookmark tinted with the entry's color,
 * the HTML body, and day, month and weekday cells taken from the diary time. Tapping the row opens
 * ShowArticleActivity with the entry. A long press shows a delete control only when isCamera is
 * true, and the shown state lives in bean.isShowDelete so it survives recycling. Tapping the
 * control container hides it again, and its delete icon passes the entry to the ArticleCallback.
 */
package com.renrevik.app.diary.adapter.holder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrevik.app.diary.R;
import com.renrevik.app.diary.bean.ArticleBean;
import com.renrevik.app.diary.view.ShowArticleActivity;
import com.renrevik.app.diary.widget.CustomDraweeView;

import app.callback2.ArticleCallback;
import app.util.TimeUtils;
import app.util.CommonUtils;

import java.io.Serializable;
import java.util.List;

public class DiaryItemHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_diary_img)
    public CustomDraweeView ivDiaryImg;

    @BindView(R.id.iv_book_mark)
    public AppCompatImageView ivBookMark;

    @BindView(R.id.rl_time_container)
    public RelativeLayout rlTimeContainer;

    @BindView(R.id.rl_container)
    public RelativeLayout rlContainer;

    @BindView(R.id.tv_content)
    public AppCompatTextView tvContent;

    @BindView(R.id.tv_date)
    public AppCompatTextView tvDate;

    @BindView(R.id.tv_day)
    public AppCompatTextView tvDay;

    @BindView(R.id.ll_control_container)
    public LinearLayout llControl;

    @BindView(R.id.iv_delete)
    public ImageView ivDelete;

    public Context context;

    public DiaryItemHolder(@NonNull View itemView, Context context) {
        super(itemView);
        this.context = context;
        ButterKnife.bind(this, itemView);
    }

    /**
     * object must be an ArticleBean or the cast throws, and null leaves the row unchanged.
     */
    public void bindData(Serializable object, ArticleCallback callback, boolean isCamera) {
        if (object != null) {
            final ArticleBean bean = (ArticleBean) object;
            final List<String> imageUrls = CommonUtils.splitToList(bean.article_pic_url);
            if (imageUrls.size() > 0) {
                ivDiaryImg.setImage(imageUrls.get(0));
                ivDiaryImg.setVisibility(View.VISIBLE);
            } else
                ivDiaryImg.setVisibility(View.INVISIBLE);

            // article_color must be text that Color.parseColor accepts, such as "#FF8800", or this
            // line throws.
            ivBookMark.setImageTintList(ColorStateList.valueOf(Color.parseColor(bean.article_color)));
            tvContent.setText(Html.fromHtml(bean.article_raw_content));
            // Builds two lines: the day from formatDay, then the getMonthChinese text for monthOf
            // of the same diary time.
            tvDate.setText(TimeUtils.formatDay(Long.valueOf(bean.getDiary_time())) + "\n"
                    + CommonUtils.getMonthChinese(TimeUtils.monthOf(Long.valueOf(bean.getDiary_time()))));
            tvDay.setText(TimeUtils.getChineseWeekday(Long.valueOf(bean.getDiary_time())));

            rlContainer.setOnClickListener(view -> {
                context.startActivity(ShowArticleActivity.getStartIntent(context, bean));
            });

            // The holder deletes nothing itself; it only passes the entry on, and only when
            // callback is non-null.
            ivDelete.setOnClickListener(v -> {
                if (callback != null)
                    callback.onArticleSelected(bean);
            });

            // Restores the control after recycling: it shows only if the entry was marked and this
            // list allows deletion.
            llControl.setVisibility((bean.isShowDelete && isCamera) ? View.VISIBLE : View.GONE);

            llControl.setOnClickListener(v -> {
                llControl.setVisibility(View.GONE);
                bean.isShowDelete = false;
            });

            rlContainer.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (isCamera) {
                        llControl.setVisibility(View.VISIBLE);
                        bean.isShowDelete = true;
                    }
                    // Returning true consumes the long press, so the normal click does not also
                    // open the article.
                    return true;
                }
            });
        }
    }
}
