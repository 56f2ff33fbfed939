package com.renrevik.app.diary.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * An image view that loads urls, file paths and drawable resources through Glide.
 */
public class CustomDraweeView extends AppCompatImageView {

    /**
     * Hears how a load ended. The drawable form is called on success, the other one when the
     * load ended without an image. time is the load duration in milliseconds.
     */
    public interface OnImageLoadListener {
        void onImageLoadFailed(Object path, long time);

        void onImageLoaded(Drawable drawable, Object path, long time);
    }

    /**
     * Hears the intrinsic size of each image shown, once it is loaded.
     */
    public interface ImageSizeListener {
        void onImageSizeChanged(int width, int height);
    }

    public DecodeFormat decodeFormat;
    public ImageSizeListener sizeListener;

    public CustomDraweeView(Context context) {
        super(context);
    }

    public CustomDraweeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomDraweeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImage(String url) {
        load(url, 0, null);
    }

    public void setImage(int res) {
        load(res, 0, null);
    }

    /**
     * Decodes the image at the given width; the height follows the image's aspect ratio.
     */
    public void setImageWithWidth(String url, int width) {
        load(url, width, null);
    }

    public void loadImage(String url, int width, OnImageLoadListener listener) {
        load(url, width, listener);
    }

    public void loadResImage(int res, int width) {
        load(res, width, null);
    }

    /**
     * Applies to the loads started after this call; null keeps Glide's default.
     */
    public void setDecodeFormat(DecodeFormat format) {
        this.decodeFormat = format;
    }

    public void setOnSizeChangeListener(ImageSizeListener listener) {
        this.sizeListener = listener;
    }

    /**
     * model is a String (url or file path) or an Integer (drawable resource). A width of 0 or
     * less lets Glide size the image to the view.
     */
    private void load(Object model, int width, final OnImageLoadListener listener) {
        RequestManager manager = requestManager();
        if (manager == null) {
            return;
        }
        RequestBuilder<Drawable> builder = model instanceof Integer
                ? manager.load((Integer) model) : manager.load((String) model);
        if (decodeFormat != null) {
            builder = builder.format(decodeFormat);
        }
        if (width > 0) {
            builder = builder.override(width, Target.SIZE_ORIGINAL);
        }
        final long start = SystemClock.elapsedRealtime();
        builder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object path, Target<Drawable> target,
                                        boolean isFirstResource) {
                if (listener != null) {
                    listener.onImageLoadFailed(path, SystemClock.elapsedRealtime() - start);
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable drawable, Object path, Target<Drawable> target,
                                           DataSource dataSource, boolean isFirstResource) {
                if (sizeListener != null) {
                    sizeListener.onImageSizeChanged(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                }
                if (listener != null) {
                    listener.onImageLoaded(drawable, path, SystemClock.elapsedRealtime() - start);
                }
                // false lets Glide put the drawable into this view.
                return false;
            }
        }).into(this);
    }

    /**
     * Glide refuses loads for a destroyed activity, so none is started then.
     */
    @Nullable
    private RequestManager requestManager() {
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            if (((Activity) context).isDestroyed()) {
                return null;
            }
        }
        return Glide.with(this);
    }
}
