/*
 * Turns a list of banner items into a looping, optionally auto-advancing carousel inside a
 * RelativeLayout that holds an inflated pager, a dot row and two index text views.
 * setDataWithActivity builds a fresh BannerPagerAdapter from the stored settings, attaches it,
 * rebuilds the indicator, installs one inner page listener, moves to position 1 and schedules the
 * first advance. With circleLoop on and more than three adapter entries, positions 0 and count-1
 * act as wrap-around edges: mapping converts raw positions to logical indices, and when scrolling
 * goes idle on an edge the pager jumps without animation to the inner position with the same
 * logical index. Auto-advance is message 0 on a WeakContextHandler, posted 4000 ms ahead and
 * re-posted instead of moving while the pager is touched, off screen, or its activity is not on
 * top of ActivityStack. Most setters only store values for the next setData call; decode format
 * and image width are also pushed to a live adapter.
 */
package com.renrevik.app.diary.widget.loopviewpager;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.DecodeFormat;
import com.renrevik.app.diary.R;
import com.renrevik.app.diary.widget.CustomDraweeView;
import com.renrevik.app.diary.widget.CustomViewPager;

import app.util.ActivityStack;
import app.util.DebugLog;
import app.util.CommonUtils;
import app.dialog.SpacingListener;
import app.banner.BannerItem;
import app.banner.BannerPagerAdapter;
import app.banner.OnBannerItemClickListener;
import app.banner.PlaybackListener;
import app.banner.WeakContextHandler;

import java.util.List;

/**
 * 无限循环ViewPager
 */
public class CustomLoopViewPager extends RelativeLayout {

    /**
     * Read by updateIndicator and onPageSelected: none hides the dot row, dots draws one view per
     * logical page, and text writes "n/total" into both index text views.
     */
    public static final int STYLE_NONE = 0;
    public static final int STYLE_DOTS = 1;
    public static final int STYLE_TEXT = 2;

    public BannerPagerAdapter adapter;
    public OnBannerItemClickListener pagerClickListener;
    public ViewPager.OnPageChangeListener pageChangeListener;
    public CustomViewPager viewPager;
    public LinearLayout dotsLayout;
    public TextView indexWhiteText;
    public TextView indexBlackText;
    /**
     * Both start true; after construction, setAutoLoop keeps autoLoop true only while circleLoop
     * is also true.
     */
    public boolean autoLoop = true;
    public boolean circleLoop = true;
    public int indexStyle = STYLE_DOTS;
    /**
     * Set by any touch on the pager and cleared on ACTION_UP, ACTION_CANCEL or page selection;
     * while it is set the handler re-posts instead of advancing.
     */
    public boolean touching;
    /**
     * Each message 0 either advances one page or re-posts itself; if autoLoop was switched off, it
     * clears any queued message and stops.
     */
    public WeakContextHandler handler = new WeakContextHandler(getContext(), new WeakContextHandler.MessageListener() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (!autoLoop) {
                    handler.removeMessages(0);
                    return;
                }

                int count = adapter == null ? 0 : adapter.getCount();

                if (count > 1) {
                    int currentPosition = viewPager.getCurrentItem();
                    // On a page with a video id the handler returns without re-posting, so
                    // advancing pauses until the next page selection or scheduleAutoLoop call.
                    if (!TextUtils.isEmpty(adapter.getItem(currentPosition).getVideoId())) return;

                    if (touching) {
                        DebugLog.log("CustomLoopViewPager isTouching");
                        scheduleAutoLoop();
                        return;
                    }

                    // getLocalVisibleRect returns false when no part of this view is on screen.
                    if (!getLocalVisibleRect(new Rect())) {
                        DebugLog.log("CustomLoopViewPager NOT VISIBLE");
                        scheduleAutoLoop();
                        return;
                    }

                    Activity activity = getActivity();
                    Activity topActivity = ActivityStack.getTopActivity();
                    if (activity != null && activity == topActivity) {
                        // Steps one page forward and wraps to 0 after the last entry; e.g. count 6
                        // at position 4 goes to 5, and once idle there the scroll-state handler
                        // jumps to 1.
                        int index = currentPosition + 1 <= count - 1 ? currentPosition + 1 : 0;
                        viewPager.setCurrentItem(index, true);
                    } else {
                        DebugLog.log("CustomLoopViewPager OTHER ACTIVITY");
                        scheduleAutoLoop();
                    }
                }
            }
        }
    });
    /**
     * These settings are copied into each new adapter in setDataWithActivity; only decodeFormat
     * and imageWidth are also forwarded to an existing adapter.
     */
    public DecodeFormat decodeFormat;
    public ImageView.ScaleType scaleType;
    /**
     * pageMargin and radius are only stored and returned by their getters in this class.
     */
    public int pageMargin;
    public int radius;
    public int imageWidth;
    public int backgroundColor;
    /**
     * Raw adapter position of the last selected page, not the logical index; notifyColorChanged
     * reads it.
     */
    public int currentPosition;
    public ImageColorChangedListener colorChangedListener;
    public SwipeRefreshListener swipeRefreshListener;
    public ViewPager.OnPageChangeListener innerPageListener;
    public SpacingListener sizeChangeListener;

    public CustomLoopViewPager(Context context) {
        this(context, null);
    }

    public CustomLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Full width, wrap-content height, and a minimum height of 140 dp.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(lp);
        setMinimumHeight(CommonUtils.dpToPx(getContext(), 140.0F));

        // Inflated without a root, then added to this layout by addView at the end of initView.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.tlib_loop_viewpager, null);
        viewPager = view.findViewById(R.id.tlib_loop_custion_viewpager);
        viewPager.setOverScrollMode(OVER_SCROLL_NEVER);
        // Turned on here; setAutoLoop(false) turns it off again.
        viewPager.setViewPagerScrollerTime(true);
        viewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch event marks touching. It is cleared on ACTION_UP or ACTION_CANCEL and
                // when a page is selected. Returning false leaves the event to the pager.
                touching = true;

                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    touching = false;
                }

                return false;
            }
        });
        dotsLayout = view.findViewById(R.id.layout_dots);
        indexWhiteText = view.findViewById(R.id.tv_pager_index_white);
        indexBlackText = view.findViewById(R.id.tv_pager_index_black);
        addView(view);
    }

    /**
     * 是否自动循环
     */
    public void setAutoLoop(boolean loop) {
        // Looping is required, so setAutoLoop(true) after setCircleLoop(false) leaves autoLoop
        // false; switching off removes nothing, and the queued message clears itself when it
        // fires.
        autoLoop = loop && circleLoop;
        if (autoLoop) {
            scheduleAutoLoop();
        } else {
            if (viewPager != null) viewPager.setViewPagerScrollerTime(false);
        }
    }

    /**
     * 是否循环
     */
    public void setCircleLoop(boolean loop) {
        this.circleLoop = loop;
        // setCircleLoop(true) does not switch autoLoop back on, and circleLoop reaches the adapter
        // only in setDataWithActivity, so call it before setting data.
        if (!loop) setAutoLoop(false);
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void setDecodeFormat(DecodeFormat format) {
        this.decodeFormat = format;
        if (adapter != null) adapter.setDecodeFormat(format);
    }

    /**
     * 设置指示点样式
     */
    public void setIndexStyle(int indexStyle) {
        // Read when the indicator is built in setDataWithActivity and on each page selection;
        // changing it later does not rebuild the dots.
        this.indexStyle = indexStyle;
    }

    /**
     * 是否显示指示点
     */
    public void setIndicatorVisible(boolean visible) {
        // Uses a threshold of 3 whatever circleLoop is, whereas updateIndicator uses 1 when not
        // looping.
        if (!visible || adapter == null || adapter.getCount() <= 3) {
            dotsLayout.setVisibility(GONE);
        } else {
            dotsLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * 页间距
     */
    public void setPageMargin(int margin) {
        this.pageMargin = margin;
    }

    public int getPageMargin() {
        return pageMargin;
    }

    /**
     * 设置图片宽度
     */
    public void setImageWidth(int width) {
        this.imageWidth = width;
        if (adapter != null) adapter.setPreferredWidth(width);
    }

    /**
     * 圆角
     */
    public void setRadius(int radius) {
        this.radius = radius;
    }

    public int getRadius() {
        return radius;
    }

    @Override
    public void setBackgroundColor(int color) {
        // Stores the color for the next adapter without calling super, so this layout's own
        // background is left unchanged.
        this.backgroundColor = color;
    }

    public OnBannerItemClickListener getPagerClickListener() {
        return pagerClickListener;
    }

    /**
     * Item点击事件
     */
    public void setOnPagerClickListener(OnBannerItemClickListener listener) {
        this.pagerClickListener = listener;
    }

    public void setTouchException(boolean exception) {
        if (viewPager != null) viewPager.setTouchException(exception);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // AT_MOST width becomes the screen width and AT_MOST height becomes 80 dp; e.g.
        // wrap_content in both directions measures screenWidth by 80 dp, and other modes keep the
        // size from super.onMeasure.
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int screenWidth = CommonUtils.getScreenWidth(getContext());
        int defaultHeight = CommonUtils.dpToPx(getContext(), 80.0F);
        if (widthSpecMode == MeasureSpec.AT_MOST && heightSpecMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(screenWidth, defaultHeight);
        } else if (widthSpecMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(screenWidth, heightSpecSize);
        } else if (heightSpecMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthSpecSize, defaultHeight);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (sizeChangeListener != null) {
            sizeChangeListener.onSpacingChanged(w, h, oldw, oldh);
        }
    }

    private void showFirstItem() {
        // Starts on adapter position 1 whenever looping with more than one entry; with more than
        // three entries that is logical index 0.
        if (circleLoop) {
            int count = adapter == null ? 0 : adapter.getCount();
            if (count > 1) {
                viewPager.setCurrentItem(1);
            }
        }
    }

    /**
     * 根据样式刷新指示器
     */
    private void updateIndicator() {
        int count = adapter == null ? 0 : adapter.getCount();
        // In loop mode count includes the two edge positions, so e.g. count 6 gives 4 dots (6 - 2)
        // with the first drawn yellow; non-looping needs at least 2 entries.
        int threshold = circleLoop ? 3 : 1;
        if (count > threshold) {
            if (indexStyle == STYLE_NONE) {
                dotsLayout.setVisibility(GONE);
            } else if (indexStyle == STYLE_DOTS) {
                dotsLayout.setVisibility(VISIBLE);
                dotsLayout.removeAllViews();
                int numCount = circleLoop ? count - 2 : count;
                for (int i = 0; i < numCount; i++) {
                    View view = new View(getContext());
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            CommonUtils.dpToPx(getContext(), 8.0F), CommonUtils.dpToPx(getContext(), 4.0F));
                    lp.setMargins(CommonUtils.dpToPx(getContext(), 3.0F), 0, 0, 0);
                    view.setLayoutParams(lp);
                    if (i == 0) {
                        view.setBackgroundResource(R.drawable.shape_rect_dot_yellow);
                    } else {
                        view.setBackgroundResource(R.drawable.shape_rect_dot_black);
                    }
                    dotsLayout.addView(view);
                }
            } else if (indexStyle == STYLE_TEXT) {
                // Only shows the row; the index text itself is written in onPageSelected.
                dotsLayout.setVisibility(VISIBLE);
            }
        } else {
            dotsLayout.setVisibility(GONE);
        }
    }

    /**
     * Lifecycle forwards to the adapter; each does nothing before data is set.
     */
    public void onResume() {
        if (adapter != null) adapter.onResume();
    }

    public void onPause() {
        if (adapter != null) adapter.onPause();
    }

    public void destroyAdapter() {
        if (adapter != null) adapter.onDestroy();
    }

    public boolean hasItems() {
        return adapter != null && adapter.getCount() > 0;
    }

    public boolean isDataLoading() {
        return adapter != null && adapter.isPlayingVideo();
    }

    public void scheduleAutoLoop() {
        int count = adapter == null ? 0 : adapter.getCount();
        // Removing first keeps a single pending advance and restarts the timer, e.g. a selection
        // at time t moves the next advance to t + 4000 ms.
        if (circleLoop && count > 1 && autoLoop) {
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 4000);
        }
    }

    public boolean hasColorChangedListener() {
        return colorChangedListener != null;
    }

    public void notifyColorChanged() {
        if (colorChangedListener != null) {
            int position = getCurrentItem();
            // getCurrentItem returns -1 when there is no adapter or it is empty, and then the
            // listener is not called.
            if (position != -1) {
                int imageHeight = -1;
                try {
                    // Uses the stored raw position; any exception leaves imageHeight at -1, which
                    // is still delivered.
                    imageHeight = adapter.getItem(currentPosition).getImageHeight();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                colorChangedListener.onColorChanged(imageHeight);
            }
        }
    }

    public int getCurrentItem() {
        if (viewPager != null && adapter != null && adapter.getCount() > 0) {
            int position = viewPager.getCurrentItem();

            if (circleLoop) {
                int count = adapter.getCount();
                // Example with count 6: numCount is 4, position 0 maps to 3, 5 maps to 0, and 3
                // maps to 2; with 3 or fewer entries or no looping the raw position is returned.
                int numCount = count > 3 ? count - 2 : count;
                if (count > 3) {
                    if (position == 0) {
                        position = numCount - 1;
                    } else if (position == count - 1) {
                        position = 0;
                    } else {
                        position -= 1;
                    }
                }
            }

            return position;
        }
        return -1;
    }

    public synchronized void setData(List<? extends BannerItem> list, CustomDraweeView.ImageSizeListener drawableListener) {
        // Same as setDataWithActivity with no activity, image-load listener or playback listener.
        setDataWithActivity(null, list, drawableListener, null, null);
    }

    public synchronized void setDataWithActivity(AppCompatActivity activity, List<? extends BannerItem> list,
                                                 CustomDraweeView.ImageSizeListener drawableListener,
                                                 CustomDraweeView.OnImageLoadListener sizeListener,
                                                 PlaybackListener playbackListener) {
        // A null list leaves the current adapter in place; otherwise a new adapter replaces it,
        // and the steps run in order because updateIndicator reads the new count and the listener
        // is registered before showFirstItem moves the pager.
        if (list == null) return;
        adapter = new BannerPagerAdapter(this);
        adapter.setScaleType(scaleType);
        adapter.setDecodeFormat(decodeFormat);
        adapter.setPreferredWidth(imageWidth);
        adapter.setBackgroundColor(backgroundColor);
        adapter.setData(activity, list, circleLoop, drawableListener, sizeListener);
        viewPager.setAdapter(adapter);
        updateIndicator();
        addPageListener();
        showFirstItem();
        scheduleAutoLoop();
    }

    private void addPageListener() {
        // With clearOnPageChangeListeners below, only innerPageListener stays on the pager;
        // outside code listens through pageChangeListener.
        if (innerPageListener != null) viewPager.removeOnPageChangeListener(innerPageListener);

        innerPageListener = new ViewPager.OnPageChangeListener() {
            /**
             * 计算当前页下标
             */
            private int[] mapPosition(int position) {
                int count = adapter.getCount();
                int numCount = count;
                if (circleLoop) {
                    numCount = count > 3 ? count - 2 : count;
                    if (count > 3) {
                        // Same mapping as getCurrentItem; --count makes the comparison against the
                        // last raw position, e.g. with count 6, raw 5 maps to 0 and raw 2 to 1.
                        position = position == 0 ? numCount - 1 : position == --count ? 0 : position - 1;
                    }
                }
                return new int[]{position, numCount};
            }

            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (pageChangeListener != null) {
                    int[] positions = mapPosition(position);
                    pageChangeListener.onPageScrolled(positions[0], offset, offsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Ends any touch state and restarts the 4000 ms timer on every selection, manual
                // or automatic.
                touching = false;
                currentPosition = position;
                boolean isVideo = !TextUtils.isEmpty(adapter.getItem(position).getVideoId());
                scheduleAutoLoop();

                int[] positions = mapPosition(position);
                int index = positions[0];
                int count = positions[1];

                if (pageChangeListener != null) pageChangeListener.onPageSelected(index);

                if (colorChangedListener != null) {
                    // Image height is taken from the raw position, so edge positions report their
                    // own item.
                    int imageHeight = adapter.getItem(position).getImageHeight();
                    colorChangedListener.onColorChanged(imageHeight);
                }

                if (indexStyle == STYLE_DOTS) {
                    // Bounded by the child count too, since the dots may not exist when
                    // updateIndicator hid the row or the style changed after data was set.
                    for (int i = 0; i < count && i < dotsLayout.getChildCount(); i++) {
                        try {
                            View view = dotsLayout.getChildAt(i);
                            if (i == index) {
                                view.setBackgroundResource(R.drawable.shape_rect_dot_yellow);
                            } else {
                                view.setBackgroundResource(R.drawable.shape_rect_dot_black);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (indexStyle == STYLE_TEXT) {
                    // E.g. logical index 2 of 4 pages shows "3/4" in both text views.
                    indexWhiteText.setText((index + 1) + "/" + count);
                    indexBlackText.setText((index + 1) + "/" + count);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) pageChangeListener.onPageScrollStateChanged(state);

                int position = viewPager.getCurrentItem();
                if (swipeRefreshListener != null) {
                    // Swipe refresh is disabled while the pager is dragging or settling and
                    // enabled again when idle.
                    swipeRefreshListener.setSwipeEnabled(state == ViewPager.SCROLL_STATE_IDLE);
                }
                // Edge jumps without animation keep the logical index: with count 6, idle at 0
                // goes to 4 (both map to 3) and idle at 5 goes to 1 (both map to 0).
                if (state == ViewPager.SCROLL_STATE_IDLE && circleLoop) {
                    int count = adapter.getCount();
                    if (count > 3) {
                        if (position == 0) {
                            viewPager.setCurrentItem(count - 2, false);
                        } else if (position == count - 1) {
                            viewPager.setCurrentItem(1, false);
                        }
                    }
                }
            }
        };
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(innerPageListener);
    }

    public void releaseImages() {
        if (adapter != null) adapter.dismissQuitButton();
    }

    /**
     * Forwards to the adapter's stopCurrentVideo when an adapter exists.
     */
    public void onStart() {
        if (adapter != null) adapter.stopCurrentVideo();
    }

    public void onStop() {
        if (adapter != null) adapter.onItemReady();
    }

    public void setCanScroll(boolean canScroll) {
        if (viewPager != null) viewPager.setCanScroll(canScroll);
    }

    /**
     * Walks the ContextWrapper chain to the first Activity; returns null if none is found, which
     * makes the handler re-post instead of advancing.
     */
    private Activity getActivity() {
        Context context = getContext();
        if (context instanceof Activity) {
            return (Activity) context;
        }
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * 图片颜色变化回调
     */
    public interface ImageColorChangedListener {
        /**
         * Receives the image height of the selected item, or -1 from notifyColorChanged when the
         * lookup throws.
         */
        void onColorChanged(int imageHeight);
    }

    /**
     * 设置PullToRefresh
     */
    public void setSwipeRefresh(SwipeRefreshListener swipeRefreshListener) {
        this.swipeRefreshListener = swipeRefreshListener;
    }

    public interface SwipeRefreshListener {
        /**
         * Called with true only when the pager's scroll state becomes idle.
         */
        void setSwipeEnabled(boolean enable);
    }

    /**
     * 监听背景色
     */
    public void setOnImageColorChangedListener(ImageColorChangedListener listener) {
        colorChangedListener = listener;
    }

    /**
     * ViewPager页面滚动监听
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // This listener gets logical indices from mapPosition, not raw adapter positions, and is
        // never registered on the pager itself.
        this.pageChangeListener = listener;
    }

    /**
     * 监听View的尺寸改变
     */
    public void setOnSizeChangeListener(SpacingListener listener) {
        // Called from onSizeChanged with the new and old width and height.
        this.sizeChangeListener = listener;
    }
}
