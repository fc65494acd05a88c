/*
 * Shows a loaded bitmap cropped to a circle and fades the view in. display wraps the bitmap in a
 * CircleDrawable, then starts a 250 ms decelerating alpha animation. The drawable rescales its
 * shader every time its bounds change. Only ImageViewAware targets are accepted.
 */
package com.lorvelia.designer.imgloader.display;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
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
 * 网络圆形图片
 */
public class CircleBitmapDisplayer implements BitmapDisplayer {

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // Setting a drawable needs a real ImageView behind the wrapper, so any other ImageAware is
        // refused with an exception before anything is drawn.
        if (!(imageAware instanceof ImageViewAware)) {
            throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
        }

        imageAware.setImageDrawable(new CircleDrawable(bitmap));

        // Each of the three listed sources triggers the fade, memory-cache hits included.
        if(loadedFrom == LoadedFrom.NETWORK || loadedFrom == LoadedFrom.DISC_CACHE || loadedFrom == LoadedFrom.MEMORY_CACHE) {
            animateFadeIn(imageAware.getWrappedView(), 250);
        }
    }


    /**
     * getWrappedView can return null; in that case no animation is started.
     */
    public static void animateFadeIn(View view, int durationMillis) {
        if(view != null) {
            AlphaAnimation fadeImage = new AlphaAnimation(0, 1);
            fadeImage.setDuration(durationMillis);
            fadeImage.setInterpolator(new DecelerateInterpolator());
            view.startAnimation(fadeImage);
        }
    }

    /**
     * Paints the bitmap through a clamped shader, so the circle is filled with image pixels
     * without copying the bitmap.
     */
    public static class CircleDrawable extends Drawable {
        private final RectF bounds = new RectF();
        private final BitmapShader shader;
        private int radius;
        private final RectF bitmapRect;
        private final Paint paint;

        public CircleDrawable(Bitmap bitmap) {
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

            bitmapRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());

            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setShader(shader);
        }

        @Override
        public void onBoundsChange(Rect bounds) {
            this.bounds.set(bounds);
            Matrix shaderMatrix = new Matrix();
            // FILL stretches the whole bitmap onto the bounds without keeping its aspect ratio.
            // For example, a 400x200 bitmap in 100x100 bounds is squeezed to 100x100 before the
            // circle is cut.
            shaderMatrix.setRectToRect(bitmapRect, this.bounds, Matrix.ScaleToFit.FILL);
            shader.setLocalMatrix(shaderMatrix);
            // The radius is half the shorter side. Bounds of 200x150 give min 150, cast to 150,
            // then shifted right once to 75. The circle is centred at (radius, radius), measured
            // from the canvas origin.
            radius = (int) Math.min(this.bounds.height(), this.bounds.width()) >> 1;
        }

        @Override public void draw(Canvas canvas) {
            canvas.drawCircle(radius, radius, radius, paint);
        }

        /**
         * Always translucent, because the area outside the circle is left undrawn.
         */
        @Override public int getOpacity() { return PixelFormat.TRANSLUCENT; }

        @Override public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override public void setColorFilter(ColorFilter cf) {
            paint.setColorFilter(cf);
        }
    }
}
