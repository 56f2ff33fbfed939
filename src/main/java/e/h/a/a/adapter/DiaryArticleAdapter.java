/*
 * Groups diary articles by book name for a grouped list whose group and row layout comes from
 * GroupedRecyclerAdapter. setArticles rebuilds the book-name list and the name-to-articles map,
 * then passes both to setData. refresh clears the base data and passes the current ones again.
 * Each row shows the first picture, the HTML body, the day, Chinese month and weekday of
 * diary_time, and a bookmark tinted with the article colour. Tapping a row opens the article
 * screen.
 */
package e.h.a.a.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.renrevik.app.diary.R;
import com.renrevik.app.diary.bean.ArticleBean;
import com.renrevik.app.diary.view.ShowArticleActivity;
import com.renrevik.app.diary.widget.CustomDraweeView;

import app.grouped.list.GroupedRecyclerAdapter;
import app.util.CommonUtils;
import app.util.TimeUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class DiaryArticleAdapter extends GroupedRecyclerAdapter<String, ArticleBean> {
    public Context context;
    /**
     * Reused on every rebuild: setArticles clears and refills these same instances, and both go to
     * setData.
     */
    public LinkedHashMap<String, List<ArticleBean>> groupedArticles = new LinkedHashMap<>();
    /**
     * Group keys in first-appearance order; the LinkedHashMap keeps the same order.
     */
    public List<String> bookNames = new ArrayList<>();

    public DiaryArticleAdapter(Context context) {
        super(context);
        this.context = context;
        // At construction both collections are empty, so this gives the base class an empty
        // grouping.
        refresh();
    }

    public void setArticles(List<ArticleBean> articles) {
        groupedArticles.clear();
        bookNames.clear();
        if (articles != null && articles.size() > 0) {
            String currentBookName;
            for (int i = 0; i < articles.size(); i++) {
                currentBookName = articles.get(i).getBook_name();
                // Each new book name scans the whole list once and gathers its articles in their
                // original order. Example: books A, B, A give the names [A, B], with A holding the
                // first and third articles and B the second.
                if (!bookNames.contains(currentBookName)) {
                    List<ArticleBean> group = new ArrayList<>();
                    for (ArticleBean item: articles) {
                        if (currentBookName.equals(item.getBook_name())) {
                            group.add(item);
                        }
                    }
                    bookNames.add(currentBookName);
                    groupedArticles.put(currentBookName, group);
                }
            }
        }
        // Called even when articles is null or empty, which publishes an empty grouping.
        setData(groupedArticles, bookNames);
    }

    public void refresh() {
        clearData();
        setData(groupedArticles, bookNames);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int type) {
        // inflater is inherited from the grouped base class.
        return new DiaryArticleHolder(inflater.inflate(R.layout.item_diary, parent, false));
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder vh, ArticleBean item, int position) {
        DiaryArticleHolder holder = (DiaryArticleHolder) vh;

        List<String> imgList = CommonUtils.splitToList(item.article_pic_url);

        // INVISIBLE keeps the image's layout space, unlike GONE.
        if (imgList.size() > 0) {
            holder.getImage().setImage(imgList.get(0));
            holder.getImage().setVisibility(View.VISIBLE);
        } else {
            holder.getImage().setVisibility(View.INVISIBLE);
        }
        holder.getContentView().setText(Html.fromHtml(item.article_raw_content));
        // diary_time must be a numeric string, or Long.valueOf throws NumberFormatException. A
        // line break separates the day from the month name.
        holder.getDateView().setText(TimeUtils.formatDay(Long.valueOf(item.getDiary_time())) + "\n" + CommonUtils.getMonthChinese(TimeUtils.monthOf(Long.valueOf(item.getDiary_time()))));
        holder.getDayView().setText(TimeUtils.getChineseWeekday(Long.valueOf(item.getDiary_time())));

        // Color.parseColor throws IllegalArgumentException if article_color is not a valid colour
        // string.
        ColorStateList stroke = ColorStateList.valueOf(Color.parseColor(item.article_color));
        holder.getBookmarkIcon().setImageTintList(stroke);

        holder.itemView.setOnClickListener(v -> {
            // The lambda captures the item bound at this point, so the holder opens whichever
            // article it was last bound to.
            context.startActivity(ShowArticleActivity.getStartIntent(context, item));
        });

    }


    public static class DiaryArticleHolder extends RecyclerView.ViewHolder {
        public CustomDraweeView image;
        public AppCompatTextView contentView, dateView, dayView;
        public AppCompatImageView bookmarkIcon;

        public CustomDraweeView getImage() {
            return image;
        }

        public AppCompatTextView getContentView() {
            return contentView;
        }

        public AppCompatTextView getDateView() {
            return dateView;
        }

        public AppCompatTextView getDayView() {
            return dayView;
        }

        public AppCompatImageView getBookmarkIcon() {
            return bookmarkIcon;
        }

        public DiaryArticleHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_diary_img);
            contentView = itemView.findViewById(R.id.tv_content);
            dateView = itemView.findViewById(R.id.tv_date);
            dayView = itemView.findViewById(R.id.tv_day);
            bookmarkIcon = itemView.findViewById(R.id.iv_book_mark);
        }
    }

}
