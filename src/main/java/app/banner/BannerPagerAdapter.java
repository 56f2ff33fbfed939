/*
 * Serves banner pages to a looping view pager, keeping one cached holder per page position and
 * reusing its view when the pager asks for that page again. setData copies the caller's list and
 * keeps an unpadded copy for click positions; in loop mode it pads the page list at both ends. The
 * first holder created for a video item becomes videoHolder, the only holder that the lifecycle,
 * stop and quit-button calls reach.
 */
package app.banner;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.load.DecodeFormat;
import com.renrevik.app.diary.R;
import com.renrevik.app.diary.widget.CustomDraweeView;
import com.renrevik.app.diary.widget.loopviewpager.CustomLoopViewPager;

import app.util.BitmapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class BannerPagerAdapter extends PagerAdapter {
	public CustomLoopViewPager viewPager;

	public CustomDraweeView.ImageSizeListener imageSizeListener;
	public DecodeFormat decodeFormat;
	public PlaybackListener playbackListener;
	public ImageView.ScaleType scaleType;
	public int preferredWidth;
	public CustomDraweeView.OnImageLoadListener loadListener;
	public List displayItems;
	public AppCompatActivity activity;
	public int backgroundColor;
	public List items;

	public LayoutInflater mInflater;
	/**
	 * Holders stay cached after destroyItem, so each position's view is inflated once and re-added
	 * later.
	 */
	public HashMap<Integer, BannerItemHolder> holders = new HashMap<>();
	public BannerItemHolder videoHolder;

	public BannerPagerAdapter(CustomLoopViewPager viewPager) {
		this.viewPager = viewPager;
		this.mInflater = LayoutInflater.from(viewPager.getContext());
	}



	public void onPause() {
		if (videoHolder != null) {
			videoHolder.onPause();
		}
	}

	public void onResume() {
		if (videoHolder != null) {
			videoHolder.onResume();
		}
	}

	public void onDestroy() {
		if (videoHolder != null) {
			videoHolder.onDestroy();
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position,
							Object object) {
		// Only detaches the view; the holder remains in the map for reuse.
		View itemView = holders.get(position) == null ? null : holders.get(position).getItemView();
		if (itemView != null) {
			container.removeView(itemView);
		}

	}

	public int getPageMargin() {
		return viewPager.getPageMargin();
	}

	public int getCornerRadius() {
		return viewPager.getRadius();
	}

	public boolean isPlayingVideo() {
		return videoHolder != null ? videoHolder.isPlaying() : false;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	public void stopCurrentVideo() {
		if (videoHolder != null) {
			videoHolder.stopVideo();
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		BannerItemHolder holder = holders.get(position);
		View itemView;
		if (holder == null) {
			// Inflated without attaching, because the view is added to the container below on
			// every call, new or cached.
			itemView = mInflater.inflate(R.layout.banner_item, container, false);

			if (backgroundColor != 0) {
				itemView.setBackgroundColor(backgroundColor);
			}

			holder = new BannerItemHolder(this, itemView);
			holders.put(position, holder);

			final BannerItem item = getItem(position);
			if (videoHolder == null && !TextUtils.isEmpty(item.getVideoId())) {
				videoHolder = holder;
			}
			holder.bind(item, new CustomDraweeView.OnImageLoadListener() {
				@Override
				public void onImageLoadFailed(Object path, long time) {
					if (loadListener != null) {
						loadListener.onImageLoadFailed(path, time);
					}
				}

				@Override
				public void onImageLoaded(Drawable drawable, Object path, long time) {
					if (loadListener != null) {
						loadListener.onImageLoaded(drawable, path, time);
					}
					// Runs once per item when a color listener is set. -1 means the value is not
					// yet computed, so later loads of the same item skip the work.
					if (viewPager.hasColorChangedListener() && item.getImageHeight() == -1) {
						int height = BitmapUtils.drawableDominantColor(drawable);
						item.setImageHeight(height);
						viewPager.notifyColorChanged();
					}
				}
			});
		} else {
			itemView = holder.getItemView();
		}

		container.addView(itemView, 0);

		return itemView;
	}

	public void setData(AppCompatActivity activity,
						List items,
						boolean infiniteLoop,
						CustomDraweeView.ImageSizeListener imageSizeListener,
						CustomDraweeView.OnImageLoadListener imageLoadListener) {
		this.activity = activity;
		this.loadListener = imageLoadListener;
		this.playbackListener = playbackListener;

		// The page list is a fresh list, so later changes to the caller's list do not reach the
		// pager. The display copy is taken before any padding is added.
		List tempItems = new ArrayList<>();
		if (items != null) {
			tempItems.addAll(items);
		}

		this.displayItems = new ArrayList<>();
		for (int i = 0; i < tempItems.size(); i++) {
			displayItems.add(tempItems.get(i));
		}
		this.items = tempItems;

		this.imageSizeListener = imageSizeListener;
		// Loop padding puts the last item first and the first item last, so A, B, C becomes C, A,
		// B, C, A. If item 0 already equals item count-2, as in that padded list, no second
		// padding is added. A single item is never padded.
		if (infiniteLoop) {
			int count = getCount();
			boolean equals = false;
			if (count > 2) {
				equals = ((BannerItem) tempItems.get(0)).equals((BannerItem) tempItems.get(count - 2));
			}
			if (count > 1 && !equals) {
				BannerItem t0 = (BannerItem) tempItems.get(0);
				tempItems.add(0, (BannerItem) tempItems.get(count - 1));
				tempItems.add(t0);
			}
		}
		// getItemPosition returns POSITION_NONE, so this notify makes the pager rebuild every
		// page.
		notifyDataSetChanged();
	}

	public void setBackgroundColor(int backgroundColor) {
		this.backgroundColor = backgroundColor;

	}

	public void setPreferredWidth(int preferredWidth) {
		this.preferredWidth = preferredWidth;
	}

	public void onItemReady() {

	}

	public void dismissQuitButton() {
		if (videoHolder != null) {
			videoHolder.dismissQuitButton();
		}
	}

	public void setScaleType(ImageView.ScaleType scaleType) {
		this.scaleType = scaleType;
	}

	public void setDecodeFormat(DecodeFormat decodeFormat) {
		this.decodeFormat = decodeFormat;
	}

	public BannerItem getItem(int position) {
		// Throws if position is outside the padded page list.
		return (BannerItem) items.get(position);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the page view itself as the key object, so identity comparison
		// is enough.
		return arg0 == arg1;
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
