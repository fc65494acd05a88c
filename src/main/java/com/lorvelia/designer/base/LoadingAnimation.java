/*
 * Animation whose only effect is to pass its interpolated progress, from 0 to 1 on each cycle, to
 * the renderer as the dot scale. The renderer then asks the drawable to redraw.
 */
package com.lorvelia.designer.base;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 用动画进度设置圆点的缩放
 */
class LoadingAnimation extends Animation {
    final LoadingDrawable loadingDrawable;
    final LoadingDrawable.RingRenderer renderer;

    LoadingAnimation(LoadingDrawable loadingDrawable, LoadingDrawable.RingRenderer renderer) {
        this.loadingDrawable = loadingDrawable;
        this.renderer = renderer;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        renderer.setDotScale(interpolatedTime);
    }
}
