/*
 * Shows a bitmap as a rounded rectangle and fades the view in for 250 ms. The bitmap, its
 * shader-backed paint, its size and its rect live in a RoundedConstantState that RoundedDrawable
 * draws through. newDrawable builds a fresh drawable over that same state with a radius of 0. As
 * with the circle displayer, only ImageViewAware targets are accepted.
 */
package com.lorvelia.designer.imgloader.display;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * 网络圆角图片
 */
public class RoundedBitmapDisplayer implements BitmapDisplayer {

    /**
     * Its value at display time is copied into each new RoundedDrawable, so later changes do not
     * affect drawables already shown.
     */
    private int cornerRadius;

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        if (!(imageAware instanceof ImageViewAware)) {
            throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
        }

        imageAware.setImageDrawable(new RoundedDrawable(bitmap, cornerRadius));

        if(loadedFrom == LoadedFrom.NETWORK || loadedFrom == LoadedFrom.DISC_CACHE || loadedFrom == LoadedFrom.MEMORY_CACHE) {
            animateFadeIn(imageAware.getWrappedView(), 250);
        }
    }


    public static void animateFadeIn(View view, int durationMillis) {
        if(view != null) {
            AlphaAnimation fadeImage = new AlphaAnimation(0, 1);
            fadeImage.setDuration(durationMillis);
            fadeImage.setInterpolator(new DecelerateInterpolator());
            view.startAnimation(fadeImage);
        }
    }

    /**
     * Drawable对象
     *
     */
    public static class RoundedDrawable extends Drawable {
        /**
         * Shared with any drawable made by newDrawable, so those drawables paint with the same
         * Paint.
         */
        private RoundedConstantState state;
        private int cornerRadius;
        private ColorFilter colorFilter;

        public RoundedDrawable(Bitmap bitmap, int cornerRadius) {
            this(new RoundedConstantState(bitmap), cornerRadius);
        }

        private RoundedDrawable(RoundedConstantState roundedState, int cornerRadius) {
            state = roundedState;
            this.cornerRadius = cornerRadius;
        }

        @Override
        public void draw(Canvas canvas) {
            // A zero-width or zero-height bitmap draws nothing.
            if (getIntrinsicHeight() != 0 && getIntrinsicWidth() != 0) {
                state.drawRounded(canvas, cornerRadius, colorFilter);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            // The filter is only stored here. It reaches the paint on the next draw, which
            // invalidateSelf requests.
            this.colorFilter = cf;
            invalidateSelf();
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        public int getIntrinsicWidth() {
            // The intrinsic size is the bitmap's pixel size, so the ImageView scales this drawable
            // as it would the bitmap itself.
            return state.width;
        }

        @Override
        public int getIntrinsicHeight() {
            return state.height;
        }

    }

    static final class RoundedConstantState extends Drawable.ConstantState {
        int height;
        int width;
        final Paint paint;

        public RoundedConstantState(Bitmap bitmap) {
            this.bitmap = bitmap;
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // CLAMP repeats edge pixels outside the bitmap. Drawing is limited to the bitmap's own
            // rect, so no clamped pixels show.
            Shader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint.setShader(shader);
            height = bitmap.getHeight();
            width = bitmap.getWidth();
            // The drawn rect is the bitmap's own size at the origin; the drawable's bounds are not
            // used.
            bounds = new RectF(0.0F, 0.0F, width, height);
        }

        public int getChangingConfigurations() {
            return 0;
        }

        public void drawRounded(Canvas canvas, int cornerRadius, ColorFilter colorfilter) {
            // A null filter leaves whatever filter the paint already has.
            if (colorfilter != null) {
                paint.setColorFilter(colorfilter);
            }
            // Both corner radii take the same value, so the corners are circular arcs. A radius of
            // 0 draws a plain rectangle.
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
        }

        public Drawable newDrawable() {
            return new RoundedDrawable(this, 0);
        }

        final RectF bounds;
        Bitmap bitmap = null;
    }

}
