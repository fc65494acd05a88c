package com.lorvelia.designer.base;

import android.view.animation.Animation;

/**
 * Keeps the three dots pulsing: they grow from the start, and each repeat swaps which dot grows.
 */
class LoopAnimationListener implements Animation.AnimationListener {

    final LoadingDrawable loadingDrawable;
    final LoadingDrawable.RingRenderer renderer;

    LoopAnimationListener(LoadingDrawable loadingDrawable, LoadingDrawable.RingRenderer renderer) {
        this.loadingDrawable = loadingDrawable;
        this.renderer = renderer;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        renderer.setReversed(false);
        renderer.setGrowing(true);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        renderer.setReversed(!renderer.isReversed());
        loadingDrawable.invalidateSelf();
    }
}
