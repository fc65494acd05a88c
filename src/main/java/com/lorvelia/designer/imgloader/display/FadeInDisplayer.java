/*
 * Sets the bitmap directly on the target and, depending on where the image came from, fades the
 * wrapped view from transparent to opaque. Three flags chosen at construction decide which sources
 * animate, and the one-argument constructor turns all three on. Unlike the circle and rounded
 * displayers, it accepts any ImageAware.
 */
package com.lorvelia.designer.imgloader.display;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public class FadeInDisplayer implements BitmapDisplayer {

    private final int durationMs;
    private  final boolean animateNetwork;
    private final boolean animateDisc;
    private final boolean animateMemory;

    public FadeInDisplayer(int durationMs) {
        this(durationMs, true, true, true);
    }

    public FadeInDisplayer(int durationMs, boolean animateNetwork, boolean animateDisc, boolean animateMemory) {
        this.durationMs = durationMs;
        this.animateNetwork = animateNetwork;
        this.animateDisc = animateDisc;
        this.animateMemory = animateMemory;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // The bitmap is set before the animation starts, so the fade reveals the new image rather
        // than the old one.
        imageAware.setImageBitmap(bitmap);

        // Example: new FadeInDisplayer(250, true, false, false) fades only network loads, while
        // disk and memory hits appear at once.
        if ((animateNetwork && loadedFrom == LoadedFrom.NETWORK) || (animateDisc && loadedFrom == LoadedFrom.DISC_CACHE) || (animateMemory && loadedFrom == LoadedFrom.MEMORY_CACHE)) {
            animateFadeIn(imageAware.getWrappedView(), durationMs);
        }
    }

    /**
     * A null wrapped view is skipped, so no animation starts.
     */
    public static void animateFadeIn(View view, int durationMillis) {
        if(view != null) {
            AlphaAnimation fadeImage = new AlphaAnimation(0, 1);
            fadeImage.setDuration(durationMillis);
            fadeImage.setInterpolator(new DecelerateInterpolator());
            view.startAnimation(fadeImage);
        }
    }
}
