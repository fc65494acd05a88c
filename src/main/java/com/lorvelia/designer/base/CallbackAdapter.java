/*
 * Drawable callback that forwards invalidate and schedule requests from a child renderer to the
 * owning LoadingDrawable, so they reach that drawable's own callback.
 */
package com.lorvelia.designer.base;

import android.graphics.drawable.Drawable;

class CallbackAdapter implements Drawable.Callback {

    final LoadingDrawable loadingDrawable;

    CallbackAdapter(LoadingDrawable loadingDrawable) {
        this.loadingDrawable = loadingDrawable;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        // The who argument is ignored, and the renderer passes null here.
        loadingDrawable.invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        loadingDrawable.scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        loadingDrawable.unscheduleSelf(what);
    }
}
