/*
 * Shows an article entry: type label, author, approval time, title, and an HTML body in a
 * RichEditor with input switched off. Tapping an image in the body opens ImageDetailActivity on
 * the article's comma-separated picture list, starting at the tapped picture. toImageItems wraps
 * each url into a BannerItem, which is the form passed to that screen.
 */
package com.renrevik.app.diary.adapter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrevik.app.diary.R;
import com.renrevik.app.diary.bean.PublishArticleBean;
import app.banner.BannerItem;
import app.util.TimeUtils;
import com.renrevik.app.diary.view.ImageDetailActivity;
import com.renrevik.app.diary.widget.richeditor.RichEditor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PublishArticleHolder extends RecyclerView.ViewHolder {
    public Context context;
    @BindView(R.id.tv_article_type)
    public AppCompatTextView tvArticleType;
    @BindView(R.id.tv_author)
    public AppCompatTextView tvAuthor;
    @BindView(R.id.tv_time)
    public AppCompatTextView tvTime;
    @BindView(R.id.tv_title)
    public AppCompatTextView tvTitle;
    @BindView(R.id.re_text)
    public RichEditor reText;

    public PublishArticleHolder(@NonNull View itemView, Context context) {
        super(itemView);
        this.context = context;
        ButterKnife.bind(this, itemView);
        // Switched off once here, so the body stays display-only for every article this holder
        // shows afterwards.
        reText.setInputEnabled(false);

    }

    /**
     * key must be a PublishArticleBean.DataBean.PublishArticle or the cast throws; a null key
     * leaves the views unchanged.
     */
    public void bind(Serializable key, int position, String holderType) {
        if (key != null) {
            final PublishArticleBean.DataBean.PublishArticle article = (PublishArticleBean.DataBean.PublishArticle) key;
            // article_type 0 selects the user-published label; any other value shows the daily
            // essay label.
            tvArticleType.setText(article.article_type == 0 ? context.getString(R.string.txt_user_publish) : context.getString(R.string.txt_daily_essay));
            tvAuthor.setText(article.user_nickname);
            tvTime.setText(TimeUtils.formatIsoDate(article.approval_time));
            reText.setHtml(article.article_content);
            tvTitle.setText(article.article_sentence);
            // The listener is replaced on each bind, so image taps always use the pictures of the
            // article last bound.
            reText.setImageClickListener(new RichEditor.ImageClickListener() {
                @Override
                public void onImageClick(String url) {
                    String article_pic_url = article.article_pic_url;
                    if (!TextUtils.isEmpty(article_pic_url)) {
                        // Example: "a.jpg,b.jpg" splits to [a.jpg, b.jpg], and tapping b.jpg gives
                        // index 1. If the tapped url is not in that list, indexOf returns -1 and
                        // -1 is passed on. An empty or null article_pic_url opens nothing.
                        List<String> urls = Arrays.asList(article_pic_url.split(","));
                        int index = urls.indexOf(url);
                        getContext(PublishArticleHolder.this).startActivity(ImageDetailActivity.getStartIntent(getContext(PublishArticleHolder.this), (Serializable) toImageItems(urls), index));
                    }

                }
            });
        }
    }

    /**
     * Returns a new ArrayList with one BannerItem per url, in the same order, with the url stored
     * as the title. An empty list gives an empty result; being an ArrayList, it satisfies the
     * Serializable cast in bind.
     */
    public List<BannerItem> toImageItems(List<String> list) {
        List<BannerItem> imageItems = new ArrayList<>();

        if (list.size() > 0) {
            imageItems.clear();
            for (int i = 0; i < list.size(); i++) {
                BannerItem item = new BannerItem();
                item.setTitle(list.get(i));
                imageItems.add(item);
            }
        }

        return imageItems;
    }

    /**
     * Static accessor that the anonymous listener in bind uses to reach the holder's context.
     */
    public static Context getContext(PublishArticleHolder viewHolder) {
        return viewHolder.context;
    }
}
