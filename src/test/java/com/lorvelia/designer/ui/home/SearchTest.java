/*
 * Robolectric tests drive the search screen, opened from the home tab's search bar, against the
 * Backend test server. Each search result gives two tab titles with counts, works and designers,
 * and the works list pages in more rows when dragged. The tests open a work from the results,
 * check the empty-result row and the designer-search error toast, and use the search history list.
 * results() runs a step and treats the replacement of the result pager's adapter as the sign that
 * results arrived. search() feeds it a key and the keyboard's search action.
 */
package com.lorvelia.designer.ui.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvelia.Backend;
import com.lorvelia.design.netsdk.basenet.TErrorEntity;
import com.lorvelia.design.netsdk.entity.TProSearchData;
import com.lorvelia.designer.R;
import com.lorvelia.designer.Screens;
import com.lorvelia.designer.ui.TMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /** Opens the search screen from the home tab's search bar. */
    private static TSearchActivity open() {
        Activity main = Robolectric.buildActivity(TMainActivity.class).setup().get();
        assertTrue(main.findViewById(R.id.rl_home_find).performClick());
        return Screens.next(main, TSearchActivity.class);
    }

    /** Types the key, presses the keyboard's search action and returns the titles of the result tabs. */
    private static String search(TSearchActivity search, String key) {
        EditText box = (EditText) search.findViewById(R.id.et_search);
        box.setText(key);
        // onEditorAction with IME_ACTION_SEARCH stands for the keyboard's search key, so the
        // search starts without any button.
        return results(search, () -> box.onEditorAction(EditorInfo.IME_ACTION_SEARCH));
    }

    /** Does the step, waits for the results it brings and returns the titles of their tabs. */
    private static String results(TSearchActivity search, Runnable step) {
        ViewPager pages = (ViewPager) search.findViewById(R.id.vp_search_searchresult);
        // Each finished search installs a new adapter, so a step that leaves the same adapter in
        // place never meets the wait.
        PagerAdapter before = pages.getAdapter();
        step.run();
        Backend.await(() -> pages.getAdapter() != before);
        TabLayout tabs = (TabLayout) search.findViewById(R.id.tl_search_searchresult);
        // The two titles are joined with " / ", so one string compares both tab counts.
        return tabs.getTabAt(0).getText() + " / " + tabs.getTabAt(1).getText();
    }

    @Test
    public void keyboardSearchShowsTheCountsPagesTheWorksAndOpensOne() {
        TSearchActivity search = open();
        // Eleven works means a first page of 10 and a second page of 1; the second drag therefore
        // finds nothing and only shows the no-more toast.
        assertEquals("作品 11 / 设计师 1", search(search, "成都"));
        RecyclerView works = (RecyclerView) search.findViewById(R.id.rv_search_prosearch);
        assertEquals(10, works.getAdapter().getItemCount());
        Screens.dragUp(works);
        Backend.await(() -> works.getAdapter().getItemCount() == 11);
        // Lets the new row lay out before the second drag, and before
        // findViewHolderForAdapterPosition looks for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Screens.dragUp(works);
        assertEquals("没有更多作品了哦", ShadowToast.getTextOfLatestToast());

        // Index 10 is the one work from the second page; it is kept so it can be put into the
        // empty list later.
        TProSearchData found = search.tProSearchDatas.get(10);
        View last = works.findViewHolderForAdapterPosition(10).itemView;
        assertTrue(last.findViewById(R.id.iv_home_picture).performClick());
        TProDetailActivity detail = Screens.next(search, TProDetailActivity.class);
        Backend.await(() -> detail.proDetail != null);
        assertEquals("桂溪新家", ((TextView) detail.findViewById(R.id.tv_prodetail_title)).getText().toString());

        // A key with no matches gives zero in both tab titles.
        assertEquals("作品 0 / 设计师 0", search(search, "纽约"));
        // the one row then is the "no results" row; a work added to the list later shows in its place
        RecyclerView none = (RecyclerView) search.findViewById(R.id.rv_search_prosearch);
        assertEquals(1, none.getAdapter().getItemCount());
        // The work is added straight to tProSearchDatas and the adapter is notified, so the
        // adapter reads that list and drops the no-result row.
        search.tProSearchDatas.add(found);
        none.getAdapter().notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("桂溪新家", ((TextView) none.getChildAt(0).findViewById(R.id.tv_home_name)).getText().toString());

        // a designer search that fails says so
        new SearchAuthorResultListener(search).onErrorResponse(new TErrorEntity(TErrorEntity.CODE_NETWORK, "Connection refused"));
        assertEquals("请检查您的网络!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void historyShowsTheNewestKeysAndARowSearchesItsOwnKey() {
        TSearchActivity first = open();
        // Four searches, all on one screen; a new screen shows only three, newest first, so the
        // oldest key is dropped.
        for (String key : new String[]{"一居", "二居", "三居", "成都"}) {
            search(first, key);
        }

        TSearchActivity search = open();
        ListView history = (ListView) search.findViewById(R.id.lv_search);
        // Footers are subtracted so that only key rows are counted.
        assertEquals(3, history.getAdapter().getCount() - history.getFooterViewsCount());
        String[] shown = new String[3];
        for (int i = 0; i < 3; i++) {
            shown[i] = ((TextView) history.getAdapter().getView(i, null, history)
                    .findViewById(R.id.tv_search_item_history)).getText().toString();
        }
        assertArrayEquals(new String[]{"成都", "三居", "二居"}, shown);

        // the blank part of the tag footer, below the three rows, searches nothing
        View footer = history.getAdapter().getView(3, null, history);
        history.performItemClick(footer, 3, 0);
        long end = System.currentTimeMillis() + 500;
        Backend.await(() -> System.currentTimeMillis() > end);
        assertEquals(View.INVISIBLE, search.findViewById(R.id.ll_search_searchresult).getVisibility());

        // after the first row is deleted with its X, the row that moved up searches its own key
        View newest = history.getAdapter().getView(0, null, history);
        assertTrue(newest.findViewById(R.id.iv_search_canclehistory).performClick());
        View moved = history.getAdapter().getView(0, null, history);
        assertEquals("三居", ((TextView) moved.findViewById(R.id.tv_search_item_history)).getText().toString());
        results(search, () -> history.performItemClick(moved, 0, 0));
        assertEquals("三居", ((TextView) search.findViewById(R.id.et_search)).getText().toString());
    }
}
