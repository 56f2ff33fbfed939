/*
 * Fills one approval-list article row: author, time, title, HTML body, comment count and a
 * horizontal strip of picture thumbnails. The constructor binds the views and attaches a
 * SmallPhotoAdapter over imageUrls. bindData then refills that list from the article's picture
 * string, shows or hides the strip and sets the click handlers. A thumbnail tap starts
 * ImageDetailActivity on the toImageItems result at the tapped index, and a row tap reports the
 * position and article to the IndexedCallback.
 */
package com.renrevik.app.diary.adapter.holder;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrevik.app.diary.R;
import com.renrevik.app.diary.bean.ApprovalPublishArticleBean;
import com.renrevik.app.diary.view.ImageDetailActivity;
import com.renrevik.app.diary.widget.CustomDraweeView;

import e.h.a.a.adapter.SmallPhotoAdapter;
import app.callback2.IndexedCallback;
import app.util.TimeUtils;
import app.util.CommonUtils;
import app.banner.BannerItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ApprovalPublisArticleItemHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_time)
    public AppCompatTextView tvTime;

    @BindView(R.id.tv_comment_content)
    public AppCompatTextView tvContent;

    @BindView(R.id.tv_nickname)
    public AppCompatTextView tvNickName;

    @BindView(R.id.tv_comment_count)
    public AppCompatTextView tvCommentCount;

    @BindView(R.id.tv_title)
    public AppCompatTextView tvTitle;

    @BindView(R.id.iv_head)
    public CustomDraweeView ivHead;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.ll_more_image)
    public LinearLayout rlMoreImage;

    public Context context;
    public IndexedCallback listener;
    public final SmallPhotoAdapter adapter;
    /**
     * Handed to the adapter in the constructor and changed in place by bindData, never reassigned.
     */
    public List<String> imageUrls = new ArrayList<>();

    public ApprovalPublisArticleItemHolder(@NonNull View itemView, Context context, IndexedCallback listener) {
        super(itemView);
        this.context = context;
        this.listener = listener;
        // Must come before the RecyclerView setup below, since recyclerView is null until the
        // binding assigns it.
        ButterKnife.bind(this, itemView);
        adapter = new SmallPhotoAdapter(context, imageUrls);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The payload must be a PublishArticle or the cast throws, and null leaves the row unchanged.
     * The row click handler captures position at this call.
     */
    public void bindData(Serializable serializable, int position) {

        if (serializable != null) {
            final ApprovalPublishArticleBean.DataBean.PublishArticle article = (ApprovalPublishArticleBean.DataBean.PublishArticle) serializable;

            // Both branches leave imageUrls equal to the split result, so a recycled row never
            // keeps an earlier article's pictures.
            final List<String> urls = CommonUtils.splitToList(article.article_pic_url);
            if (urls.size() > 0) {
                imageUrls.clear();
                imageUrls.addAll(urls);
            } else
                imageUrls.clear();

            if (imageUrls.size() > 0) {
                rlMoreImage.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            } else {
                rlMoreImage.setVisibility(View.GONE);
            }

            adapter.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The index is read from the tapped view's tag, which must hold an Integer for
                    // this cast to succeed.
                    int i = (int) view.getTag();
                    // Opens the viewer on all of this article's pictures, at the tapped one.
                    context.startActivity(ImageDetailActivity.getStartIntent(context, (Serializable) toImageItems(urls), i));
                }
            });

            itemView.setOnClickListener(view -> {
                if (listener != null)
                    listener.onIndexed(position, article);
            });

            tvTime.setText(TimeUtils.formatTimestamp(article.create_time, TimeUtils.isoDateTimeFormat));
            tvNickName.setText(article.user_nickname);
            ivHead.setImage(article.headimg);
            tvContent.setText(Html.fromHtml(article.article_raw_content));
            // Appending an empty string turns the count into text, so setText shows the number
            // instead of taking an int as a resource id.
            tvCommentCount.setText(article.commentCount + "");
            tvTitle.setText(article.article_sentence);
        }
    }

    /**
     * Builds one BannerItem per URL, titled with that URL, in order. For example, ["a.jpg",
     * "b.jpg"] gives two items, and an empty list gives an empty result.
     */
    public List<BannerItem> toImageItems(List<String> str) {
        List<BannerItem> succeedPictures = new ArrayList<>();

        if (str.size() > 0) {
            succeedPictures.clear();
            for (int i = 0; i < str.size(); i++) {
                BannerItem nimBanner = new BannerItem();
                final String url = str.get(i);
                nimBanner.setTitle(url);
                succeedPictures.add(nimBanner);
            }
        }
        return succeedPictures;
    }
}
