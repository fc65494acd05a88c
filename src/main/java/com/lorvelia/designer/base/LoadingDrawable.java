/*
 * Draws a three-dot loading indicator: a centre dot and two side dots whose sizes and colours
 * trade places as a looping animation feeds a scale into RingRenderer. The drawable takes its size
 * from the screen density. The renderer requests redraws through a CallbackAdapter that forwards
 * them to this drawable's own callback. start resets the state and runs the loop on the host view,
 * and stop clears the host view's animation. setProgress moves the side dots inward through an
 * offset, which is drawn only while growing is false.
 */
package com.lorvelia.designer.base;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;

import java.util.ArrayList;

/**
 * 加载圆圈
 */
public class LoadingDrawable extends Drawable implements Animatable {
    /**
     * 绘制三个圆点
     */
    static class RingRenderer {
        private int colorIndex;
        private int[] colors;
        /**
         * Animation progress from 0 to 1. While not growing, each draw forces it back to 0.
         */
        private float dotScale;
        /**
         * Fraction from 0 to 1 by which the side dots move toward the centre; at 1 they overlap
         * it. While growing, each draw resets it to 0.
         */
        private float offset;
        private final RectF bounds = new RectF();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private boolean growing = true;
        private boolean reversed = false;
        /**
         * Pixels trimmed from each edge of the bounds before the dots are sized.
         */
        private float inset = 2.5f;
        private Drawable.Callback callback;
        /**
         * Gap in pixels added to the dot diameter to get the distance from the centre dot to each
         * side dot.
         */
        private float spacing;

        public RingRenderer(Drawable.Callback callback, float spacing) {
            this.callback = callback;
            paint.setStyle(Paint.Style.FILL);
            this.spacing = spacing;
        }

        public void draw(Canvas c, Rect bounds) {
            final RectF arcBounds = this.bounds;
            // These writes persist in the fields and are not limited to this frame: not growing
            // pins the scale to 0, and growing zeroes the offset.
            dotScale = growing ? dotScale : 0;
            offset = growing ? 0 : offset;
            arcBounds.set(bounds);
            arcBounds.inset(inset, inset);
            //计算好尺寸可以显示三个圈圈
            float fraction = arcBounds.height() / 2;
            // Example with 20 px tall bounds and 12 px spacing: the inset leaves 15 px, fraction
            // is 7.5 and dotspacing is 27. With offset 0, the side dots sit 27 px either side of
            // the centre.
            float dotspacing = arcBounds.height() + spacing;
            float x = (1 - offset) * dotspacing;
            // Growing and not reversed, the centre radius runs from fraction/2 to fraction while
            // the side radius runs from fraction to fraction/2, for example 3.75 to 7.5 for
            // fraction 7.5. Reversed swaps the two. When not growing, every dot has radius
            // fraction.
            float radius = growing ? (reversed ? fraction / 2f * (2 - dotScale) : fraction / 2f * (1 + dotScale)) : arcBounds.height() / 2;
            float sideDotRadius = growing ? (reversed ? fraction / 2f * (1 + dotScale) : fraction / 2f * (2 - dotScale)) : arcBounds.height() / 2;
            // colors needs at least two entries. Growing and not reversed, at scale 0 the centre
            // is colors[0] and the sides are colors[1], and the two trade colours by scale 1.
            int centerColor = growing ? (reversed ? blendColors(colors[0], colors[1], dotScale) :
                    blendColors(colors[1], colors[0], dotScale)) : colors[1];
            paint.setColor(centerColor);
            c.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, paint);
            int sideColor = growing ? (reversed ? blendColors(colors[1], colors[0], dotScale) :
                    blendColors(colors[0], colors[1], dotScale)) : colors[1];
            paint.setColor(sideColor);
            c.drawCircle(bounds.exactCenterX() - x, bounds.exactCenterY(), sideDotRadius, paint);
            c.drawCircle(bounds.exactCenterX() + x, bounds.exactCenterY(), sideDotRadius, paint);
        }


        public void setAlpha(int alpha) {
        }

        public void setColorFilter(ColorFilter filter) {
        }

        public void setGrowing(boolean growing) {
            this.growing = growing;
        }

        public void setReversed(boolean reversed) {
            this.reversed = reversed;
        }

        public boolean isReversed() {
            return reversed;
        }

        /**
         * Keeps a reference to the caller's array rather than a copy.
         */
        public void setColors(@NonNull int[] colors) {
            this.colors = colors;
            // if color list is reset, reset color index too
            setColorIndex(0);
        }

        public void setColorIndex(int index) {
            colorIndex = index;
        }

        /**
         * Called on every animation frame, and each call requests a redraw through the callback.
         */
        public void setDotScale(float scale) {
            dotScale = scale;
            invalidate();
        }

        public void setOffset(float offset) {
            this.offset = offset;
            invalidate();
        }

        /**
         * Leaves growing false, so draw switches to three equal dots. start turns growing back on
         * after calling this.
         */
        public void reset() {
            growing = false;
            dotScale = 0;
            offset = 0;
        }

        private void invalidate() {
            if (callback != null) {
                callback.invalidateDrawable(null);
            }
        }

        /**
         * Linear per-channel mix, with alpha forced to opaque. Ratio 1 gives color1 and 0 gives
         * color2; black and white at 0.5 give (127, 127, 127), since each channel is truncated.
         */
        private int blendColors(int color1, int color2, float ratio) {
            final float inverseRatio = 1f - ratio;
            float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
            float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
            float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
            return Color.rgb((int) r, (int) g, (int) b);
        }
    }


    /**
     * DOT_DURATION is a quarter of this, which is 333 ms per animation cycle under integer
     * division.
     */
    private static final int LOADING_TIMES = 1332;
    private static final int DOT_DURATION = LOADING_TIMES / 4;
    /**
     * 圆点之间的间距
     */
    private int dotSpacing;
    /**
     * 每个圆点的大小
     */
    private int dotSize;
    /**
     * The intrinsic size set by initMetrics, which the ImageView uses to measure the drawable.
     */
    private int width;
    private int height;
    private Resources resources;
    /**
     * isRunning scans this list. setupAnimation adds the loop animation as its only entry.
     */
    private ArrayList<Animation> animations = new ArrayList<>();
    private final int[] colors = new int[]{
            0xffdfc1b9,
            0xffdf3031,
            0xff00ff00,
            0xff0000ff,
            0xff444444,
            0xff00ff00,
            0xffffffff};
    /**
     * 圆的宽高画笔属性
     */
    private final RingRenderer renderer;
    /**
     * 循环播放的动画
     */
    private Animation loopAnimation;
    /**
     * The view that runs loopAnimation, so the dots only animate while this view is attached and
     * drawing.
     */
    private View hostView;

    public LoadingDrawable(Context context, View hostView) {
        this.hostView = hostView;
        resources = context.getResources();
        // initMetrics must run first, because the renderer copies dotSpacing when it is
        // constructed.
        initMetrics();
        Callback callback = new CallbackAdapter(this);
        renderer = new RingRenderer(callback, dotSpacing);
        renderer.setColors(colors);
        // reset leaves growing false, so until start is called, draw shows three equal dots.
        renderer.reset();
        setupAnimation();
    }

    /**
     * 动态计算宽高尺寸
     */
    private void initMetrics() {
        final DisplayMetrics metrics = resources.getDisplayMetrics();
        final float screenDensity = metrics.density;

        // At density 2 this gives a 12 px spacing and a 20 px dot height, so the width is 20*3 +
        // 12*2 = 84 px.
        dotSpacing = (int) (6 * screenDensity);
        dotSize = height = (int) (10 * screenDensity);
        //计算三个圆所需要的宽度=高度*3+中间间距*2
        width = height * 3 + dotSpacing * 2;
    }


    private void setupAnimation() {
        final RingRenderer ring = renderer;
        /** 
         * 出现和消失的动画
         */
        LoadingAnimation loopAnimation = new LoadingAnimation(this, ring);
        // Restarts from 0 without end. The duration is set in start, not here.
        loopAnimation.setRepeatCount(Animation.INFINITE);
        loopAnimation.setRepeatMode(Animation.RESTART);
        /**
         * 监听动画的执行过程
         */
        loopAnimation.setAnimationListener(new LoopAnimationListener(this, ring));
        this.loopAnimation = loopAnimation;
        animations.add(loopAnimation);
    }

    @Override
    public void draw(Canvas canvas) {
        // Saving and restoring keeps any canvas state the renderer changes from leaking into later
        // drawing.
        int saveCount = canvas.save();
        renderer.draw(canvas, getBounds());
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void setAlpha(int alpha) {
        renderer.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        renderer.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent because only the dots are painted and the rest of the bounds stays clear.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public void start() {
        // Both the animation and the renderer are reset before growing is turned on, so a restart
        // begins at scale 0 with no offset.
        loopAnimation.reset();
        renderer.reset();
        renderer.setGrowing(true);
        loopAnimation.setDuration(DOT_DURATION);
        // Each frame of the host view's animation calls into the renderer, which invalidates this
        // drawable through the callback chain.
        hostView.startAnimation(loopAnimation);
    }

    @Override
    public void stop() {
        // Removes the host view's current animation, then puts the renderer back into the static
        // three-dot mode.
        hostView.clearAnimation();
        renderer.reset();
    }

    /**
     * Shows only while growing is false, that is after stop or before start, because while growing
     * each draw zeroes the offset.
     */
    public void setProgress(float progress) {
        renderer.setOffset(progress);
    }

    /**
     * True while any animation in the list has started and not yet ended.
     */
    @Override
    public boolean isRunning() {
        final ArrayList<Animation> animations = this.animations;
        final int N = animations.size();
        for (int i = 0; i < N; i++) {
            Animation animation = animations.get(i);
            if (animation.hasStarted() && !animation.hasEnded()) {
                return true;
            }
        }
        return false;
    }

}
