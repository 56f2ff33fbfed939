package com.renrevik.app.diary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal picker: after each scroll the item nearest the middle is centred and becomes the
 * selected one. The adapter (a {@link Callback}) is told which holder is highlighted, and the
 * listener hears the selected position when the user changes it.
 */
public class AutoLocateHorizontalView extends RecyclerView {

    /**
     * Implemented by the adapter: an item view to size the side padding by, and the highlight of
     * a holder (type is the holder's view type).
     */
    public interface Callback {
        View getCurrentView();

        void highlight(boolean isHighlight, int position, RecyclerView.ViewHolder holder, int type);
    }

    public interface OnPositionSelectedListener {
        void onPositionSelected(int position);
    }

    public final LinearSnapHelper snapHelper = new LinearSnapHelper();
    public OnPositionSelectedListener positionListener;
    public int selectedPos;
    public boolean initialScrollDone;

    public AutoLocateHorizontalView(@NonNull Context context) {
        this(context, null);
    }

    public AutoLocateHorizontalView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoLocateHorizontalView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setClipToPadding(false);
        snapHelper.attachToRecyclerView(this);
        // Holders scrolled into view get the highlight state of their position.
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                highlight(view);
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
    }

    /**
     * The position selected (and centred) at first; it is not reported to the listener.
     */
    public void setInitPos(int position) {
        selectedPos = position;
        initialScrollDone = false;
        requestLayout();
    }

    public void setOnSelectedPositionChangedListener(OnPositionSelectedListener listener) {
        this.positionListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int itemWidth = itemWidth();
        if (itemWidth <= 0) {
            return;
        }
        // Side padding lets the first and the last item reach the middle.
        final int side = Math.max(0, (getWidth() - itemWidth) / 2);
        if (side != getPaddingLeft() || side != getPaddingRight()) {
            post(() -> setPadding(side, getPaddingTop(), side, getPaddingBottom()));
        } else if (!initialScrollDone) {
            initialScrollDone = true;
            post(() -> {
                LayoutManager manager = getLayoutManager();
                if (manager instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) manager).scrollToPositionWithOffset(selectedPos, 0);
                } else if (manager != null) {
                    manager.scrollToPosition(selectedPos);
                }
            });
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || getLayoutManager() == null) {
            return;
        }
        View centre = snapHelper.findSnapView(getLayoutManager());
        int position = centre == null ? NO_POSITION : getChildAdapterPosition(centre);
        if (position != NO_POSITION && position != selectedPos) {
            selectedPos = position;
            for (int i = 0; i < getChildCount(); i++) {
                highlight(getChildAt(i));
            }
            if (positionListener != null) {
                positionListener.onPositionSelected(position);
            }
        }
    }

    private void highlight(View child) {
        Adapter<?> adapter = getAdapter();
        if (!(adapter instanceof Callback)) {
            return;
        }
        ViewHolder holder = getChildViewHolder(child);
        int position = holder.getAdapterPosition();
        if (position != NO_POSITION) {
            ((Callback) adapter).highlight(position == selectedPos, position, holder, holder.getItemViewType());
        }
    }

    private int itemWidth() {
        Adapter<?> adapter = getAdapter();
        View item = adapter instanceof Callback ? ((Callback) adapter).getCurrentView() : null;
        if (item == null || item.getWidth() <= 0) {
            item = getChildCount() > 0 ? getChildAt(0) : null;
        }
        return item == null ? 0 : item.getWidth();
    }
}
