/*
 * A GridView that measures itself tall enough for every row and ignores drag moves, so a scrolling
 * parent does all the scrolling.
 */
package com.lorvelia.designer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class TNoScrollGridView extends GridView {

    public TNoScrollGridView(Context context) {
        super(context);
    }

    public TNoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is large enough to act as unbounded and still fits in the 30 bits a measure
        // spec keeps below its two mode bits; AT_MOST with this size lets the grid measure the
        // full height of all its rows.
        int expandSpe = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE / 4, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpe);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Move events are swallowed without being dispatched, so the grid never scrolls itself;
        // down and up events still reach super, so taps keep working.
        if (ev.getAction() == MotionEvent.ACTION_MOVE)
            return true;
        return super.dispatchTouchEvent(ev);
    }
}
