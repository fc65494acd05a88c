/*
 * Robolectric tests check the home tab's work list inside TMainActivity against the Backend test
 * server. They check the fields of the first row and paging by dragging at the list's end until
 * the no-more footer shows. They also check pull-to-refresh back to the first page, and the
 * no-network view with its tap-to-retry. open() builds the main screen and keeps its list and
 * refresh layout in fields, and works() counts the loaded works from the adapter. Every test calls
 * open() first, because the fields are empty until it runs.
 */
package com.lorvelia.designer.ui.home;

import static com.lorvelia.designer.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import com.lorvelia.Backend;
import com.lorvelia.designer.R;
import com.lorvelia.designer.Screens;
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
        // Before the first load the adapter is null and the count is 0; footers are subtracted, so
        // 10 means one full page.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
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

        // Pages arrive as 10, 10, 10 and then 6, 36 in all; the short page is the last one.
        Screens.dragUpAtTheEnd(refresh, list);
        Backend.await(() -> works() == 20);
        Screens.dragUpAtTheEnd(refresh, list);
        Backend.await(() -> works() == 30);
        Screens.dragUpAtTheEnd(refresh, list);
        Backend.await(() -> works() == 36);
        // One more drag at the end brings no works and only makes the footer visible.
        Screens.dragUpAtTheEnd(refresh, list);
        View noMore = home().footerView;
        Backend.await(() -> noMore.getVisibility() == View.VISIBLE);
        assertEquals(36, works());
        // the footer row, below the works, opens nothing
        list.performItemClick(noMore, 36, 0);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    private HomeFragment home() {
        // Takes the first fragment registered with the main screen to be the home fragment.
        return (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void pullToRefreshReloadsTheFirstPage() throws Exception {
        open();
        Backend.await(() -> works() == 10);
        Screens.dragUpAtTheEnd(refresh, list);
        Backend.await(() -> works() == 20);

        // SwipeRefreshLayout gives no public way to fire its listener, so its private mListener
        // field is read by reflection; renaming that field in the support library would break
        // this.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        Backend.await(() -> works() == 10 && !refresh.isRefreshing());
        // pageIndex is static, so after two pages it reads 2, and a refresh must set it back to 1.
        assertEquals(1, HomeFragment.pageIndex);
    }

    @Test
    public void withTheServerDownItShowsNoNetworkAndATapRetries() {
        // Stopped before the screen opens, so the very first load fails.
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
