/*
 * A SwipeRefreshLayout that adds load-more with a footer for a ListView child. After the first
 * layout it finds the ListView and registers itself as that list's scroll listener.
 * dispatchTouchEvent records the vertical drag. A load starts when the finger lifts or on any
 * scroll callback, if the list shows its last item, has at least ten items, no load is running and
 * the finger moved up by the touch slop. setLoading(true) adds the footer, and setLoading(false),
 * which the caller must call when done, removes it and clears the drag.
 */
package com.lorvelia.designer.ui.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;

import com.lorvelia.designer.R;

/**
 * 1.侦听touch事件，手指向上滑动一小段距离时调用
 * 2.用于底部进度条刷新更多数据
 * 3.提供listview的数据刷新监听
 */
public class TRefreshLayout extends SwipeRefreshLayout implements ListView.OnScrollListener {

    /**
     * X at finger down; later moves are compared with it to detect sideways drags.
     */
    private float downX;
    /**
     * Raw screen Y at finger down and at the latest move; their difference is the upward drag.
     */
    private int downY, upY;
    private ListView listView;
    /**
     * Inflated once in the constructor and reused: it is added while loading and removed when the
     * load finishes.
     */
    private View footerView;
    private boolean loading = false;
    private OnLoadListener loadListener;
    private int touchSlop;

    public TRefreshLayout(Context context) {
        this(context, null);
    }

    public TRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        footerView = LayoutInflater.from(context).inflate(R.layout.footer_home_more, null, false);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Super lays out the children first; the ListView search runs on each layout until one is
        // found.
        super.onLayout(changed, left, top, right, bottom);
        //提供listView，首次布局完成后，初始化listView以及设置滑动监听等。
        if (listView == null)
            getListView();
    }

    /**
     * 在第一个子view是ListView时，已获得实例。一般为ListView
     */
    private void getListView() {
        // Child 0 is the layout's own refresh spinner, so every child is checked.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ListView) {
                listView = (ListView) child;
                // A ListView keeps a single OnScrollListener, so this replaces any listener it
                // already had. With several ListView children, the field keeps the last one.
                listView.setOnScrollListener(this);
            }
        }
    }

    /**
     * 触摸事件，触摸之初纪录按下的位置，手指移动时记录当前位置，手指抬起时判断是否加载更多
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
                // Starting upY at downY makes a tap without movement a zero drag, which never
                // passes the slop check.
                upY = downY;
                break;
            case MotionEvent.ACTION_UP:
                // Checked on finger up as well as in onScroll, so a drag that ends with the last
                // item already visible can start a load even if the list does not scroll.
                if (shouldLoadMore())
                    triggerLoad();
                break;
            case MotionEvent.ACTION_MOVE:
                upY = (int) ev.getRawY();
                break;

            default:
                break;
        }
        // The event is always passed on, so the tracking does not change normal touch handling.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 是否可以加载更多
     *
     * @return 最后一项可见&&没有正在加载任务&&向上滑动过一小段距离
     */
    private boolean shouldLoadMore() {
        return isListAtBottom() && !loading && isScrolledUpEnough();
    }

    /**
     * 判断ListView是否显示最后一项
     *
     * @return ListView是否显示最后一项
     */
    private boolean isListAtBottom() {
        // Needs a found ListView and an adapter, and the count must be at least ten. Example: 15
        // items with position 14 visible counts as the bottom.
        return null != listView && listView.getAdapter() != null && listView.getLastVisiblePosition() == listView.getAdapter().getCount() - 1 && listView.getAdapter().getCount() >= 10;
    }

    /**
     * 是否已向上滑动足够距离
     *
     * @return 向上划足够距离
     */
    private boolean isScrolledUpEnough() {
        // Raw Y shrinks as the finger moves up: down at 900 and up at 870 with a slop of 16 gives
        // 30, which is enough to load.
        return downY - upY >= touchSlop;
    }

    /**
     * 触发加载更多数据
     */
    private void triggerLoad() {
        if (null != loadListener) {
            // setLoading(true) adds the footer and blocks repeat triggers before onLoad runs.
            setLoading(true);
            loadListener.onLoad();
        }
    }

    /**
     * 加载完成时需调用该方法，置空纪录的触摸事件位置，并且将刷新view去掉
     *
     * @param isLoading 正在加载中...
     */
    public void setLoading(boolean isLoading) {
        this.loading = isLoading;
        // The footer shows below the last row while loading. On finish it is removed and the drag
        // is cleared, so the next load needs a new upward drag.
        if (this.loading) {
            // If no ListView has been found yet, the footer step is skipped but the flag is still
            // set.
            if (listView != null)
                listView.addFooterView(footerView);
        } else {
            if (listView != null)
                listView.removeFooterView(footerView);
            downY = 0;
            upY = 0;
        }
    }

    public interface OnLoadListener {
        void onLoad();
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.loadListener = onLoadListener;
    }

    /**
     * Required by OnScrollListener; the scroll state is not used.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * ListView滚动时判断是否加载更多
     *
     * @param view             ListView
     * @param firstVisibleItem 第一个可见项目位置
     * @param visibleItemCount 可见项目总数
     * @param totalItemCount   ListView item总数量
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Runs for every scroll callback, including flings after the finger lifts, and uses the
        // drag recorded for the last gesture.
        if (shouldLoadMore())
            triggerLoad();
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
                downX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Sideways movement past the slop returns false, so the child keeps the gesture
                // and no pull-to-refresh starts.
                if (Math.abs(ev.getX() - downX) > touchSlop)
                    return false;
                break;
        }
        // Other cases leave the choice to SwipeRefreshLayout.
        return super.onInterceptTouchEvent(ev);
    }
}
