package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

/**
 * Loads pictures into views with Glide: URLs, files, URIs, bitmaps and resource ids (any model
 * Glide accepts), plain, circular, with rounded corners, without cache, and GIF animations.
 */
public class GlideImageLoader {
    private static final int ROUNDED_DP = 10;

    private final Context context;

    private GlideImageLoader(Context context) {
        this.context = context;
    }

    public static GlideImageLoader getInstance(Context context) {
        return new GlideImageLoader(context);
    }

    private RequestManager glide() {
        return Glide.with(context);
    }

    public void loadImage(Object model, ImageView view) {
        glide().load(model).into(view);
    }

    /** Loads a resource scaled to the given size. */
    public void loadResource(int resId, ImageView view, int width, int height) {
        glide().load(resId).override(width, height).into(view);
    }

    /** Loads fresh from the source, skipping the memory and disk caches (the file may change). */
    public void loadImageNoCache(Object model, ImageView view) {
        glide().load(model).apply(noCache()).into(view);
    }

    public void loadCircleImage(Object model, ImageView view) {
        glide().load(model).apply(RequestOptions.circleCropTransform()).into(view);
    }

    public void loadCircleImageNoCache(Object model, ImageView view) {
        glide().load(model).apply(noCache().circleCrop()).into(view);
    }

    /** Center-cropped with corners of the given radius in pixels. */
    public void loadImageTransform(Object model, ImageView view, int radius) {
        glide().load(model).transform(new CenterCrop(), new RoundedCorners(Math.max(radius, 1))).into(view);
    }

    public void loadRoundedImage(Object model, ImageView view) {
        loadImageTransform(model, view, DensityUtil.dpToPx(context, ROUNDED_DP));
    }

    /** Scaled to the watch's screen size with the watch's corner radius, without cache. */
    public void loadImageTransformSized(Object model, ImageView view, int corners, int width, int height) {
        glide().load(model).apply(noCache())
                .transform(new CenterCrop(), new RoundedCorners(Math.max(corners, 1)))
                .override(width, height).into(view);
    }

    /** Loads the picture as a bitmap and hands it to the target. */
    public void loadBitmap(Object model, SimpleTarget<Bitmap> target) {
        glide().asBitmap().load(model).into(target);
    }

    public void loadGifResource(int resId, ImageView view) {
        glide().asGif().load(resId).into(view);
    }

    public void loadGifCropped(Object model, ImageView view) {
        glide().asGif().load(model).centerCrop().into(view);
    }

    /** Plays the GIF the given number of times, then stops on its last frame. */
    public void loadGifWithLoopCount(int resId, ImageView view, int loopCount) {
        glide().asGif().load(resId).listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                        Target<GifDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target,
                                           DataSource dataSource, boolean isFirstResource) {
                resource.setLoopCount(loopCount);
                return false;
            }
        }).into(view);
    }

    private static RequestOptions noCache() {
        return new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
    }
}
