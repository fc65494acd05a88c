package com.lorvelia.designer.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvelia.Backend;
import com.lorvelia.designer.R;
import com.lorvelia.designer.ui.TMainActivity;
import com.lorvelia.designer.ui.view.TRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    private TMainActivity main;
    private ListView list;
    private TRefreshLayout refresh;

    private void open() {
        main = Robolectric.buildActivity(TMainActivity.class).setup().get();
        list = (ListView) main.findViewById(R.id.lv_home);
        refresh = (TRefreshLayout) main.findViewById(R.id.rl_home);
    }

    /** The works shown, without the list's footers. */
    private int works() {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Drags the list up by a finger's width while its last row shows, as a user does at its end. */
    private void dragUpAtTheEnd() {
        list.setSelection(list.getAdapter().getCount() - 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        long now = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 700, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 600, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 600, 0));
    }

    @Test
    public void listsTheWorksAndPagesToTheEnd() {
        open();
        Backend.await(() -> works() == 10);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("海岸线三居·原木北欧", text(first, R.id.tv_home_name));
        assertEquals("林一舟", text(first, R.id.tv_home_author));
        assertEquals("三居", text(first, R.id.tv_home_type));
        assertEquals("98", text(first, R.id.tv_home_size));
        assertEquals("普通家装", text(first, R.id.tv_home_tag));
        assertEquals("120", text(first, R.id.tv_home_price));

        dragUpAtTheEnd();
        Backend.await(() -> works() == 20);
        dragUpAtTheEnd();
        Backend.await(() -> works() == 30);
        dragUpAtTheEnd();
        Backend.await(() -> works() == 36);
        dragUpAtTheEnd();
        View noMore = home().footerView;
        Backend.await(() -> noMore.getVisibility() == View.VISIBLE);
        assertEquals(36, works());
    }

    private HomeFragment home() {
        return (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void pullToRefreshReloadsTheFirstPage() throws Exception {
        open();
        Backend.await(() -> works() == 10);
        dragUpAtTheEnd();
        Backend.await(() -> works() == 20);

        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        Backend.await(() -> works() == 10 && !refresh.isRefreshing());
        assertEquals(1, HomeFragment.pageIndex);
    }

    @Test
    public void withTheServerDownItShowsNoNetworkAndATapRetries() {
        Backend.server().stop();
        open();
        View noNet = main.findViewById(R.id.ll_home_nonet);
        Backend.await(() -> noNet.getVisibility() == View.VISIBLE);
        assertEquals(0, works());

        Backend.start();
        assertTrue(noNet.performClick());
        Backend.await(() -> works() == 10);
        assertEquals(View.GONE, noNet.getVisibility());
    }
}
