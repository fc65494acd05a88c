/*
 * LinearLayout that centres an ImageView showing a LoadingDrawable, with this layout as the
 * drawable's host view so the dot animation runs on it. It exposes start, stops the dots whenever
 * it is hidden, and maps a pull progress onto the drawable's offset.
 */
package com.lorvelia.designer.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class LoadingView extends LinearLayout {

    private ImageView imageView;
    private LoadingDrawable loadingDrawable;

    public LoadingView(Context context) {
        super(context);
        init();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        createChildren();
        addView(imageView);

    }

    private void createChildren() {
        loadingDrawable = new LoadingDrawable(getContext(), this);
        imageView = new ImageView(getContext());
        imageView.setImageDrawable(loadingDrawable);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }


    public void start() {
        loadingDrawable.start();
    }

    @Override
    public void setVisibility(int visibility) {
        // Both INVISIBLE and GONE stop and reset the dots. Becoming VISIBLE does not restart them,
        // so callers must call start.
        if (visibility == View.INVISIBLE || visibility == View.GONE) {
            loadingDrawable.stop();
        }
        super.setVisibility(visibility);
    }

    public void setTranslate(float progress) {
        // Only the second half of the input moves the dots: 0.5 or below gives 0, 0.75 gives 0.5,
        // and 1 gives 1.
        progress = (progress - 0.5f) * 2;
        progress = clamp(0, 1, progress);
        loadingDrawable.setProgress(progress);
    }

    /**
     * The argument order is min, max, then the value.
     */
    private float clamp(float min, float max, float v) {
        return Math.min(Math.max(min, v), max);
    }
}
