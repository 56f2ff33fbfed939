/*
 * Shows one timeline entry: author, avatar, text, time, a weather or delete icon, and its
 * pictures. The first url of pic_urls fills the large background, and the rest go to a horizontal
 * strip driven by a SmallPhotoAdapter that shares this holder's morePics list. bind refills that
 * list in place and notifies the adapter. Taps on the background and on the strip both open
 * ImageDetailActivity over the full url list, so strip indexes are shifted by one. Tapping the
 * text copies it to the clipboard.
 */
package com.renrevik.app.diary.adapter.holder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrevik.app.diary.R;
import e.h.a.a.adapter.SmallPhotoAdapter;
import com.renrevik.app.diary.bean.TimeLineItemBean;
import app.callback2.ValueIndexCallback;
import app.dialog.ToastHelper;
import app.banner.BannerItem;
import app.util.CommonUtils;
import app.util.TimeUtils;
import com.renrevik.app.diary.view.ImageDetailActivity;
import com.renrevik.app.diary.widget.CustomDraweeView;

import com.blankj.utilcode.util.ScreenUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TimeLineItemHolder extends RecyclerView.ViewHolder {
    public Context context;
    public ValueIndexCallback listener;
    @BindView(R.id.tv_time)
    public AppCompatTextView tvTime;
    @BindView(R.id.iv_bg)
    public CustomDraweeView ivBg;
    @BindView(R.id.tv_comment_content)
    public AppCompatTextView tvContent;
    @BindView(R.id.iv_weather)
    public AppCompatImageView ivWeather;
    @BindView(R.id.tv_nickname)
    public AppCompatTextView tvNickName;
    @BindView(R.id.iv_head)
    public CustomDraweeView ivHead;
    @BindView(R.id.ll_more_image)
    public LinearLayout rlMoreImage;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    /**
     * The same list instance is handed to the adapter in the constructor, so bind changes it with
     * clear and addAll instead of assigning a new list, which the adapter would not see.
     */
    public List<String> morePics;
    /**
     * Created once per holder and reused on every bind; only its data list and click listener
     * change.
     */
    public final SmallPhotoAdapter adapter;

    public TimeLineItemHolder(@NonNull View itemView, Context context, ValueIndexCallback listener) {
        super(itemView);
        morePics = new ArrayList<>();
        this.context = context;
        this.listener = listener;
        // Must run before the RecyclerView setup below, since recyclerView is null until the
        // bindings are filled.
        ButterKnife.bind(this, itemView);
        adapter = new SmallPhotoAdapter(context, morePics);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

    }

    /**
     * key must be a TimeLineItemBean or the cast throws; a null key leaves the row unchanged.
     */
    public void bind(Serializable key, int position, String holderType) {
        if (key != null) {
            final TimeLineItemBean item = (TimeLineItemBean) key;
            List<String> urls = CommonUtils.splitToList(item.pic_urls);
            if (urls.size() > 0) {
                // Example: urls [a, b, c] put a in the background and leave morePics as [b, c].
                ivBg.setImageWithWidth(urls.get(0),
                        ScreenUtils.getScreenWidth() - CommonUtils.dpToPx(context, 20.0F));
                // the first picture is the background, the others go to the small strip
                morePics.clear();
                morePics.addAll(urls);
                // remove(0) with an int argument removes by index, dropping the background url
                // that addAll copied in first.
                morePics.remove(0);
                ivBg.setVisibility(View.VISIBLE);
            } else {
                // With no pictures, the strip list is emptied as well, so a recycled row shows
                // neither background nor strip.
                morePics.clear();
                ivBg.setVisibility(View.GONE);
            }

            // The strip container is shown and the adapter refreshed only when at least one extra
            // picture exists.
            if (morePics.size() > 0) {
                rlMoreImage.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            } else {
                rlMoreImage.setVisibility(View.GONE);
            }
            // Opens the viewer at index 0, the background url. When urls is empty the background
            // is GONE and receives no taps.
            ivBg.setOnClickListener(v -> context.startActivity(ImageDetailActivity.getStartIntent(context, (Serializable) toImageItems(urls), 0)));
            adapter.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The strip view's tag must hold an Integer position, or unboxing the cast
                    // throws. Example: tag 0 is b in [a, b, c], and index + 1 = 1 opens b in the
                    // full list.
                    int index = (int) v.getTag();
                    // strip positions are shifted by one, the background picture is first
                    getContext(TimeLineItemHolder.this).startActivity(ImageDetailActivity.getStartIntent(getContext(TimeLineItemHolder.this), (Serializable) TimeLineItemHolder.this.toImageItems(urls), index + 1));
                }
            });


            // The conditional evaluates only the chosen branch, so weather_code is read only when
            // edit_type is 0. Any other edit_type shows the delete icon instead.
            ivWeather.setImageResource(item.edit_type == 0 ? CommonUtils.getTinyWeatherIcon(Integer.valueOf(item.weather_code)) : R.drawable.ic_delete_history);
            ivWeather.setOnClickListener(v -> {
                        // Only edit_type 1 reports a delete; other non-zero values show the icon
                        // but ignore taps.
                        if (item.edit_type == 1) {
                            if (listener != null)
                                listener.onValueIndex(item, position);
                        }

                    }
            );
            tvNickName.setText(item.nickname);
            ivHead.setImage(item.headimg);
            tvContent.setText(item.content);
            tvTime.setText(TimeUtils.formatTimestamp(item.create_at, TimeUtils.isoDateTimeFormat));
            // A tap copies the full content text rather than opening anything.
            tvContent.setOnClickListener(v -> copyText(item.content));

        }
    }

    public static Context getContext(TimeLineItemHolder viewHolder) {
        return viewHolder.context;
    }

    /**
     * Returns a new ArrayList with one BannerItem per url, in order, with the url stored as the
     * title. An empty input gives an empty list.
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
     * Any Throwable, including a null clipboard service, is caught and printed. The toast is shown
     * only after setPrimaryClip returns normally.
     */
    private void copyText(String content) {
        try {
            final ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clip.setPrimaryClip(ClipData.newPlainText("text_label", content));
            ToastHelper.getInstance(context).showShort(context.getString(R.string.num_copied));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
