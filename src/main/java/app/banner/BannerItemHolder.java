/*
 * Binds one banner page: it looks up the page's views, applies the adapter's margin, corner, scale
 * and decode settings, loads the image and decides whether the page starts in video mode.
 * Settings, activity, listeners and pager all come from the shared adapter. The playing flag holds
 * playback state: bind turns it on when the item can play, and stopVideo turns it off. bind must
 * run before stopVideo or dismissQuitButton, because those use view fields that only bind assigns.
 */
package app.banner;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.load.DecodeFormat;
import com.renrevik.app.diary.R;
import com.renrevik.app.diary.widget.CustomDraweeView;

import app.util.CommonUtils;
import app.util.DebugLog;

public class BannerItemHolder {
	public final String TAG = "BannerItemHolder";
	public BannerPagerAdapter adapter;
	public CardView cardView;
	public CustomDraweeView bannerImage;
	public CustomDraweeView iconImage;
	public ViewStub videoStub;
	public TextView wifiTipView;
	public TextView quitButton;

	public BannerItem item;
	public View itemView;
	public View bgView;
	public boolean playbackStarted;
	public boolean playing;

	public boolean quitDismissed;

	public BannerItemHolder(BannerPagerAdapter adapter, View itemView) {
		this.adapter = adapter;
		this.itemView = itemView;
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	private void setPlaying(boolean playing) {
	}

	/**
	 * Can play video when it's wifi network.
	 */
	private boolean canPlayVideo() {
		// True only with a live, non-finishing activity, a non-empty video id and a wifi
		// connection. bind calls this once and ties the playing flag, quit button, card visibility
		// and icon to the result.
		return adapter.activity != null && !adapter.activity.isFinishing()
				&& !TextUtils.isEmpty(item.getVideoId())
				&& CommonUtils.isWifiConnected(adapter.activity);
	}

	public boolean isPlaying() {
		return playing;
	}

	public boolean isQuitDismissed() {
		return quitDismissed;
	}

	public boolean isVideoHolder() {
		DebugLog.logTagged(TAG, "isVideoHolder item:" + item);
		DebugLog.logTagged(TAG, "isVideoHolder getYoutubeVideoId:" + item.getVideoId());
		return item != null && !TextUtils.isEmpty(item.getVideoId());
	}

	/**
	 * Called from the quit button and through the adapter. It notifies the playback listener, then
	 * shows the card and hides every overlay that bind or an icon tap may have shown.
	 */
	public void stopVideo() {
		playing = false;
		if (adapter.playbackListener != null) {
			adapter.playbackListener.onStop();
		}
		setPlaying(false);
		cardView.setVisibility(View.VISIBLE);
		quitButton.setVisibility(View.GONE);
		iconImage.setVisibility(View.GONE);
		wifiTipView.setVisibility(View.GONE);
		bgView.setVisibility(View.GONE);
	}

	public void dismissQuitButton() {

		DebugLog.logTagged(TAG, "dismissQuitButtonWhenFullScreen");
		quitButton.setVisibility(View.GONE);
		quitDismissed = true;
	}

	public View getItemView() {
		return itemView;
	}

	public void bind(BannerItem bannerItem, CustomDraweeView.OnImageLoadListener listener) {
		item = bannerItem;
		cardView = itemView.findViewById(R.id.banner_cv);
		bannerImage = itemView.findViewById(R.id.banner_iv);
		iconImage = itemView.findViewById(R.id.icon_iv);
			bgView=itemView.findViewById(R.id.view_bg);
			wifiTipView = itemView.findViewById(R.id.tv_wifi_tip);
			quitButton = itemView.findViewById(R.id.tv_quit_player);
		// All overlays start hidden. Only playback, an icon tap or a video item that cannot play shows them.
		bgView.setVisibility(View.GONE);
		wifiTipView.setVisibility(View.GONE);
		quitButton.setVisibility(View.GONE);
		iconImage.setVisibility(View.GONE);

		// Margins are written into the card's existing layout params in place, and only when the
		// pager reports a positive margin.
		if (adapter.getPageMargin() > 0) {
			ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) cardView.getLayoutParams();
			mlp.leftMargin = adapter.getPageMargin();
			mlp.rightMargin = adapter.getPageMargin();
		}

		if (adapter.getCornerRadius() > 0) {
			cardView.setRadius(adapter.getCornerRadius());
		}

		if (adapter.scaleType != null) {
			bannerImage.setScaleType(adapter.scaleType);
		}

		DebugLog.log("LooperPager setImage:" + item.getTitle());

		// For example, a video item on wifi starts as playing: onPlay fires, the quit button shows
		// and the card hides. On mobile data the card stays visible instead.
		boolean canPlay = canPlayVideo();
		if (canPlay) {
			this.playing = true;
			if (adapter.playbackListener != null) {
				adapter.playbackListener.onPlay();
			}
			quitButton.setVisibility(View.VISIBLE);
			cardView.setVisibility(View.GONE);
		} else {
			cardView.setVisibility(View.VISIBLE);
			}


		bannerImage.setOnSizeChangeListener(adapter.imageSizeListener);

		if (adapter.decodeFormat != null) {
			bannerImage.setDecodeFormat(adapter.decodeFormat);
		} else {
			bannerImage.setDecodeFormat(DecodeFormat.PREFER_RGB_565);
		}
		int preferredWidth = adapter.preferredWidth;
		// A preferred width of 0 means unset, so the width comes from the context instead.
		if (preferredWidth == 0) {
			preferredWidth = CommonUtils.getItemWidth(itemView.getContext());
		}
		bannerImage.loadImage(item.getTitle(), preferredWidth, listener);

		// The icon shows only for a video item that cannot play right now, such as one reached
		// over mobile data.
		if (TextUtils.isEmpty(item.getVideoId()) || canPlay) {
			iconImage.setVisibility(View.GONE);
		} else {
			iconImage.setVisibility(View.VISIBLE);
		}
		quitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				stopVideo();
			}
		});

		bannerImage.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touching the image reschedules the pager's auto loop. Returning false leaves the
				// event to the click listener.
				adapter.viewPager.scheduleAutoLoop();
				return false;
			}
		});

		// An empty listener makes the background overlay clickable, so taps on it are consumed
		// instead of reaching the views below.
		bgView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		bannerImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OnBannerItemClickListener listener = adapter.viewPager.getPagerClickListener();
				if (listener != null) {
					// The position is looked up in the unpadded list by title equality, so a loop
					// copy reports its source's index. With displayed items A, B, C and pages C,
					// A, B, C, A, tapping the first page reports 2. No match reports 0.
					int clickedPos = 0;
					if (adapter.displayItems != null) {
						for (int i = 0; i < adapter.displayItems.size(); i++) {
							if (item.equals(adapter.displayItems.get(i))) {
								// find click pos of data list
								clickedPos = i;
								break;
							}
						}
					}
					listener.onPagerClick(item, clickedPos);
				}
			}
		});


		iconImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The wifi tip, its background and the quit button appear only when the tip is not
				// already showing and the device is online but not on wifi.
				if (wifiTipView.getVisibility() != View.VISIBLE
						&& CommonUtils.isNetworkConnected(adapter.activity)
						&& !CommonUtils.isWifiConnected(adapter.activity)) {
					bgView.setVisibility(View.VISIBLE);
					wifiTipView.setVisibility(View.VISIBLE);
					quitButton.setVisibility(View.VISIBLE);
				}
			}
		});
	}
}
