/*
 * Feeds a ViewPager of images for ImageDetailActivity. setItems copies the banner list and, when
 * there is more than one entry, pads each end with a copy of the opposite end. instantiateItem
 * inflates a page, loads the entry's title as an image URL into a PhotoView with Glide, and closes
 * the activity on a photo tap. Each page's view serves as its own key object.
 */
package e.h.a.a.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.renrevik.app.diary.R;
import com.renrevik.app.diary.view.ImageDetailActivity;
import com.renrevik.app.diary.widget.photoview.PhotoView;

import app.banner.BannerItem;
import app.util.CommonUtils;
import app.diary.ui.photoview.PhotoTapListener;

import java.util.ArrayList;

/**
 * 通过下面的方法重载来定制想要的ViewPager
 * <p/>
 * ● instantiateItem(ViewGroup,int)
 * 用来创建每个页面视图
 * <p/>
 * ● destroyItem(ViewGroup,int,Object)
 * 用来销毁需要被移除的视图
 * <p/>
 * ● getCount()
 * 返回views的个数
 * <p/>
 * ● isViewFromObject(View,Object)
 * 用来决定一个页面视图是否与instantiateItem返回的指定对象相关联。
 */
public class ImagePagerAdapter extends PagerAdapter {
    public static final String TAG = "b0";
    /**
     * Glide.with binds these requests to the activity's lifecycle.
     */
    public final RequestManager glide;
    public ImageDetailActivity activity;
    public LayoutInflater inflater;
    public ArrayList<BannerItem> items;

    public ImagePagerAdapter(ImageDetailActivity activity, LayoutInflater inflater) {
        this.activity = activity;
        this.inflater = inflater;
        items = new ArrayList<BannerItem>();
        glide = Glide.with(activity);
    }

    /**
     * 销毁制定position的视图
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * 获得页面视图的个数
     */
    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * 为指定的position创建页面视图
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View imageLayout = inflater.inflate(R.layout.item_image_detailview, container, false);
        PhotoView imageView = imageLayout.findViewById(R.id.detailed_imageview_main);
        final View loadingView = imageLayout.findViewById(R.id.loading_view);
        // With no items the page is still added, but left empty; nothing loads once the activity
        // is reported destroyed.
        if (items.size() > 0) {
            if (!CommonUtils.isActivityDestroyed(activity)) {
                // The BannerItem title is used as the image URL.
                final String bigImageUrl = items.get(position).getTitle();
                loadingView.setVisibility(View.VISIBLE);
                // The loading view is hidden only when the image is ready, so it stays visible
                // after a failed load. Both callbacks return false, so Glide still places the
                // result into the target itself.
                RequestListener<Drawable> requestListener = new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        loadingView.setVisibility(View.GONE);
                        return false;
                    }
                };
                glide.load(bigImageUrl)
                        .listener(requestListener)
                        .into(imageView);

                imageView.setOnPhotoTapListener(new PhotoTapListener() {

                    @Override
                    public void onPhotoTap(ImageView view, float x, float y) {
                        activity.finish();
                    }
                });

            }
        }
        // The inflated layout itself is returned; isViewFromObject compares it by identity, and
        // destroyItem removes it.
        container.addView(imageLayout, 0);
        return imageLayout;
    }

    public void setItems(ArrayList<BannerItem> list) {
        items = new ArrayList<>();
        if (list != null) {
            items.addAll(list);
            // Example: [A, B, C] becomes [C, A, B, C, A]. A one-item list stays [A], and null
            // gives an empty list. Only the new copy is used, so later changes to the argument do
            // not reach the adapter.
            if (list.size() > 1) {
                BannerItem first = list.get(0);
                BannerItem last = list.get(list.size() - 1);
                items.add(0, last);
                items.add(first);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 判断指定的页面视图与给定的对象是否相关
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and recreate every page on notifyDataSetChanged,
        // so a new list is always redrawn.
        return POSITION_NONE;
    }

    public String getImageUrl(int currentItem) {
        String url = null;
        // Positions index the padded list, so with several entries position 0 is the copy of the
        // last entry; any out-of-range position gives null.
        if (currentItem > -1 && currentItem < items.size()) {
            BannerItem bannerItem = items.get(currentItem);
            url = bannerItem.getTitle();
        }
        return url;
    }
}
