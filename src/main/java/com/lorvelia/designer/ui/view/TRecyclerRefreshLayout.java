/*
 * A SwipeRefreshLayout that adds load-more for a RecyclerView child. After the first layout it
 * finds the RecyclerView and attaches a scroll listener. On every scroll it starts a load if four
 * things hold: the last item is visible, there are more than ten items, no load is running, and
 * the finger moved up by at least the touch slop, as recorded in dispatchTouchEvent. triggerLoad
 * sets loading before calling the listener, and the caller must call setLoading(false) when the
 * load ends to allow the next one. Sideways drags are not intercepted.
 */
package com.lorvelia.designer.ui.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class TRecyclerRefreshLayout extends SwipeRefreshLayout {

    /**
     * X at finger down; later moves are compared with it to spot sideways drags.
     */
    private float downX;
    /**
     * Raw screen Y at finger down and at the latest move; their difference is the upward drag.
     */
    private int downY, upY;
    private RecyclerView recyclerView;
    private boolean loading = false;
    private RecyclerOnLoadListener loadListener;
    /**
     * System touch slop in pixels. It is both the minimum upward drag for load-more and the
     * sideways drag that stops interception.
     */
    private int touchSlop;
    
    public TRecyclerRefreshLayout(Context context) {
        this(context, null);
    }

    public TRecyclerRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Super lays out the children first; the RecyclerView search runs on each layout until one
        // is found.
        super.onLayout(changed, left, top, right, bottom);
        //提供recyclerView，首次布局完成后，初始化recyclerView以及设置滑动监听等。
        if (recyclerView == null)
            getRecyclerView();
    }

    /**
     * 在子view中找到recyclerView时，已获得实例
     */
    private void getRecyclerView() {
        // The spinner is brought to the front by setEnabled(false), so every child is checked.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RecyclerView) {
                // If there are several RecyclerView children, each gets a listener but the field
                // keeps the last one.
                recyclerView = (RecyclerView) child;
                // Load-more checks happen only through this listener, so nothing triggers before
                // the first layout.
                recyclerView.addOnScrollListener(new RecyclerLoadScrollListener());
            }
        }
    }


    private class RecyclerLoadScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Runs on every scroll step, including flings after the finger lifts, and uses the
            // last recorded touch positions.
            if (shouldLoadMore())
                triggerLoad();
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

    }

    /**
     * 触摸事件，触摸之初纪录按下的位置，手指移动时记录当前位置
     *
     * @param ev 触摸事件
     * @return boolean
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //无论是否在最后一个item，都纪录按下的坐标
                downY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw coordinates are used, so the value does not change as the list content
                // scrolls under the finger.
                upY = (int) ev.getRawY();
                break;
            default:
                break;
        }

        // The event is always passed on, so the position tracking does not change normal touch
        // handling.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 是否可以加载更多
     *
     * @return 最后一项可见&&没有正在加载任务&&向上滑动过一小段距离
     */
    private boolean shouldLoadMore() {
        // Example: 20 items with index 19 visible and no load running, finger down at 900 and
        // moved to 860, slop 16: 40 is at least 16, so a load starts.
        return isLastItemVisible() && !loading && isScrolledUpEnough();
    }

    /**
     * 判断RecyclerView是否显示最后一项
     *
     * @return RecyclerView是否显示最后一项
     */
    private boolean isLastItemVisible() {
        boolean flag = false;
        // False while no RecyclerView has been found. The count must be over ten, so a list of
        // exactly ten items never loads more.
        if (null != recyclerView) {
            // The cast assumes a LinearLayoutManager or a subclass of it; any other manager throws
            // a ClassCastException.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            //需要数据在10条以上再尝试加载更多
            flag = layoutManager.findLastVisibleItemPosition() == layoutManager.getItemCount() - 1 && layoutManager.getItemCount() > 10;
        }
        return flag;
    }

    /**
     * 是否已向上滑动足够距离
     *
     * @return 向上划足够距离
     */
    private boolean isScrolledUpEnough() {
        // Positive only when the finger moved up. After setLoading(false) both values are 0, so
        // with a positive slop nothing triggers until a new drag moves up past it.
        return downY - upY >= touchSlop;
    }

    /**
     * 触发加载更多数据
     */
    private void triggerLoad() {
        // Without a listener nothing happens and loading stays false.
        if (null != loadListener) {
            // Set before onLoad, so the scroll steps that keep arriving while loading fail
            // shouldLoadMore and do not start a second load.
            setLoading(true);
            loadListener.onLoad();
        }
    }

    /**
     * 加载完成时需调用该方法，置空纪录的触摸事件位置。
     *
     * @param loading 正在加载中...
     */
    public void setLoading(boolean loading) {
        // Passing true only sets the flag; passing false also clears the recorded positions.
        this.loading = loading;
        if (!this.loading) {
            downY = 0;
            upY = 0;
        }
    }


    public interface RecyclerOnLoadListener {
        void onLoad();
    }

    public void setOnLoadListener(RecyclerOnLoadListener onLoadListener) {
        this.loadListener = onLoadListener;
    }


    /**
     * 监听事件
     *
     * @param ev 事件
     * @return false则后续不再拦截{@link MotionEvent}
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // obtain makes a copy of the event and reads its X, which is the same value as
                // ev.getX().
                downX = MotionEvent.obtain(ev).getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // A sideways drag past the slop returns false, so the layout does not take the
                // gesture for pull-to-refresh and the child keeps it.
                if (Math.abs(ev.getX() - downX) > touchSlop)
                    return false;
                break;
            default:
        }
        // Otherwise SwipeRefreshLayout decides whether to start a pull-to-refresh.
        return super.onInterceptTouchEvent(ev);
    }
}
