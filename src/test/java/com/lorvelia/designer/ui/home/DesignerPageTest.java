/*
 * Robolectric tests drive the designer page, TAuthorActivity, against the Backend test server.
 * They cover its header fields and its two tabs of works and comments, which page in more rows
 * when dragged. They also cover the follow and unfollow popup menu with sign-in, the contact and
 * service rows, and a deep link that passes through the splash and main screens. The helpers open
 * the page either directly by designer id or through a work detail's author row. They select a tab
 * and wait for a row count plus its footer, and drag a list on to that footer. Several tests stop
 * the server and start it again to check how the page behaves after a failed request.
 */
package com.lorvelia.designer.ui.home;

import static com.lorvelia.designer.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.google.gson.Gson;
import com.lorvelia.Backend;
import com.lorvelia.design.netsdk.entity.TAuthor;
import com.lorvelia.designer.R;
import com.lorvelia.designer.Screens;
import com.lorvelia.designer.ui.TMainActivity;
import com.lorvelia.designer.ui.TSplashActivity;
import com.lorvelia.designer.utils.LoginState;
import com.lorvelia.designer.utils.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DesignerPageTest {

    /**
     * Runs before each test; without it the follow tap in the first test could skip the sign-in
     * step it expects.
     */
    @Before
    public void signedOut() {
        // as at a launch; an earlier test's sign-in stays in the app's memory
        LoginState.getInstance().setLogin(false);
    }

    /** Opens the designer page and waits for its header and both tabs. */
    private static TAuthorActivity open(Intent intent) {
        // setup() takes the activity through its start-up lifecycle, but the header and tabs fill
        // in only after the server answers, so the method waits for the tabs.
        TAuthorActivity page = Robolectric.buildActivity(TAuthorActivity.class, intent).setup().get();
        // The tab count reaching two is the only ready signal these tests use; callers then read
        // header text directly.
        Backend.await(() -> ((TabLayout) page.findViewById(R.id.tl_author)).getTabCount() == 2);
        return page;
    }

    /** Opens the designer page of a work the way the work detail's author row does. */
    private static TAuthorActivity openFromWork(int pid) {
        // The work detail is opened by its "pid" extra, and the author row is clicked only once
        // proDetail is set, because the row needs the loaded work.
        TProDetailActivity detail = Robolectric.buildActivity(TProDetailActivity.class,
                new Intent().putExtra("pid", pid)).setup().get();
        Backend.await(() -> detail.proDetail != null);
        assertTrue(detail.findViewById(R.id.rl_prodetail_author).performClick());
        // The intent the author row started is reused as it is, so the page opens with whatever
        // extras that row puts in.
        return open(shadowOf(detail).getNextStartedActivity());
    }

    /** Taps the toolbar's menu button and returns the content of the popup it opened. */
    private static View menuPopup(TAuthorActivity page) {
        Toolbar toolbar = (Toolbar) page.findViewById(R.id.toolbar);
        // The menu button sits inside an ActionMenuView child of the toolbar; every such child has
        // its first item clicked, and assertTrue requires that the click had a listener.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ActionMenuView) {
                assertTrue(((ActionMenuView) toolbar.getChildAt(i)).getChildAt(0).performClick());
            }
        }
        // Taken from the application-wide latest popup, so this must be called right after the
        // click that shows the menu; tests tell follow state by which menu entry the popup holds.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Selects the tab and waits for its list to hold the given rows and the footer. */
    private static RecyclerView tab(TAuthorActivity page, int index, int listId, int rows) {
        ((TabLayout) page.findViewById(R.id.tl_author)).getTabAt(index).select();
        RecyclerView list = (RecyclerView) page.findViewById(listId);
        // The adapter counts a footer row as well, so for example rows = 10 waits for 11 items.
        Backend.await(() -> list.getAdapter().getItemCount() == rows + 1);
        // one frame, so that the list lays its new rows out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list;
    }

    /** Drags the list on to its footer and returns it. */
    private static View dragToTheEnd(RecyclerView list) {
        // The drag goes to the list's parent, and the idle afterwards lets the list lay out before
        // its last child, taken here as the footer, is read.
        Screens.dragUp((View) list.getParent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.getChildAt(list.getChildCount() - 1);
    }

    @Test
    public void designerPageShowsItsHeaderPagesBothTabsAndFollows() {
        TAuthorActivity page = openFromWork(26);
        assertEquals("陈默", text(page, R.id.tv_author_name));
        assertEquals("成都", text(page, R.id.tv_author_location));
        assertEquals("普通家装", text(page, R.id.tv_author_type));
        assertEquals("150", text(page, R.id.tv_author_price));
        TabLayout tabs = (TabLayout) page.findViewById(R.id.tl_author);
        assertEquals("作品 11", tabs.getTabAt(0).getText().toString());
        assertEquals("评价 11", tabs.getTabAt(1).getText().toString());

        // The first page brings 10 works; one drag brings the 11th, and a further drag shows the
        // footer's no-more text, so the list has no third page.
        RecyclerView works = tab(page, 0, R.id.rv_author_pro, 10);
        Screens.dragUp((View) works.getParent());
        tab(page, 0, R.id.rv_author_pro, 11);
        View noMore = dragToTheEnd(works).findViewById(R.id.tv_morenomorefooter_nomore);
        assertEquals(View.VISIBLE, noMore.getVisibility());

        RecyclerView comments = tab(page, 1, R.id.rv_author_comment, 10);
        // Row 0 holds the newest comment and the row just above the footer holds the oldest, after
        // the second page adds one row.
        assertEquals("2024-02-23", text(comments.getChildAt(0), R.id.tv_authorcomment_time));
        Screens.dragUp((View) comments.getParent());
        tab(page, 1, R.id.rv_author_comment, 11);
        View footer = dragToTheEnd(comments);
        View last = comments.getChildAt(comments.indexOfChild(footer) - 1);
        assertEquals("唐女士", text(last, R.id.tv_authorcomment_name));
        assertEquals("2024-01-24", text(last, R.id.tv_authorcomment_time));
        assertEquals(View.VISIBLE, footer.findViewById(R.id.tv_morenomorefooter_nomore).getVisibility());

        // following asks a signed-out user to sign in first, and the page comes back signed in
        PagerAdapter pages = ((ViewPager) page.findViewById(R.id.vp_author)).getAdapter();
        assertTrue(menuPopup(page).findViewById(R.id.tv_tofocuspop_focus).performClick());
        Screens.signIn(page);
        // Signing in rebuilds the pager with a new adapter, so a change of adapter identity marks
        // the reload; the second tap then really follows.
        Backend.await(() -> ((ViewPager) page.findViewById(R.id.vp_author)).getAdapter() != pages);
        assertTrue(menuPopup(page).findViewById(R.id.tv_tofocuspop_focus).performClick());
        Backend.await(() -> "关注成功!".equals(ShadowToast.getTextOfLatestToast()));

        // the replacement keeps the follow: the page opened again offers to unfollow
        TAuthorActivity again = open(page.getIntent());
        assertTrue(menuPopup(again).findViewById(R.id.tv_canclefocuspop_canclefocus).performClick());
        Backend.await(() -> "取消关注成功!".equals(ShadowToast.getTextOfLatestToast()));
        // A third opening shows the follow entry again, which shows that the unfollow reached the
        // server.
        assertNotNull(menuPopup(open(page.getIntent())).findViewById(R.id.tv_tofocuspop_focus));
    }

    /** Drags the tab's list on with the server down, then, with it back, from the top again. */
    private static void dragAgainAfterAFailure(TAuthorActivity page, int index, int listId) {
        RecyclerView list = tab(page, index, listId, 10);
        // With the server stopped, this drag's load-more request fails.
        Backend.server().stop();
        Screens.dragUp((View) list.getParent());
        // Nothing visible marks the end of the failed request, so the wait is a fixed 500 ms of
        // wall-clock time.
        long end = System.currentTimeMillis() + 500;
        Backend.await(() -> System.currentTimeMillis() > end);
        Backend.start();
        // Scrolling back to the top makes the next drag a fresh load-more gesture; the list must
        // then reach 11 rows, so the failed page is requested again.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Screens.dragUp((View) list.getParent());
        tab(page, index, listId, 11);
    }

    @Test
    public void bothTabsLoadMoreAgainAfterAFailedLoad() {
        // The "sjsId" extra opens a designer directly, without passing through a work detail.
        TAuthorActivity page = open(new Intent().putExtra("sjsId", 105));
        dragAgainAfterAFailure(page, 0, R.id.rv_author_pro);
        dragAgainAfterAFailure(page, 1, R.id.rv_author_comment);
    }

    @Test
    public void contactWaitsForTheDesignerAndEachServiceRowOpensItsService() {
        // Stopped before the page opens, so the designer never loads and the contact tap must show
        // no popup.
        Backend.server().stop();
        TAuthorActivity waiting = Robolectric.buildActivity(TAuthorActivity.class,
                new Intent().putExtra("sjsId", 101)).setup().get();
        assertTrue(waiting.findViewById(R.id.tv_author_service).performClick());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        // a designer whose services come luxury first
        Backend.start();
        TAuthorActivity page = open(new Intent().putExtra("sjsId", 101));
        // The service list is reversed in place and the header is rebuilt. The assertions expect
        // the ordinary service and sid 1011 in the first row, and the luxury one with sid 1012 in
        // the second.
        Collections.reverse(page.tAuthor.getService());
        page.processHeaderData();
        assertEquals("普通家装", text(page, R.id.tv_author_type));
        assertTrue(page.findViewById(R.id.rl_author_service).performClick());
        assertTrue(shadowOf(page).getNextStartedActivity().getStringExtra("url").endsWith("sid=1011"));
        assertEquals("别墅豪宅", text(page, R.id.tv_author_type2));
        assertTrue(page.findViewById(R.id.rl_author_service2).performClick());
        assertTrue(shadowOf(page).getNextStartedActivity().getStringExtra("url").endsWith("sid=1012"));

        // an approved designer with no service list
        page.tAuthor = new Gson().fromJson("{\"isPass\":1,\"nick\":\"林一舟\"}", TAuthor.class);
        page.processHeaderData();
        assertEquals(View.GONE, page.findViewById(R.id.rl_author_service).getVisibility());
    }

    @Test
    public void deepLinkReachesTheDesignerPage() {
        // Set before the splash starts; the splash's next started activity is then used as the
        // main screen's launch intent.
        PreferenceUtil.putBoolean("isIntoGuide", true);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("lorvelia://designer?towhere=authordetail&sjsId=105"));
        Activity splash = Robolectric.buildActivity(TSplashActivity.class, link).setup().get();
        // Two seconds of main-looper time let the splash's delayed start run, so that
        // getNextStartedActivity has an intent to return.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Activity main = Robolectric.buildActivity(TMainActivity.class, shadowOf(splash).getNextStartedActivity())
                .setup().get();
        // The main screen, given the splash's intent, starts the designer page named by the link's
        // sjsId.
        assertEquals("陈默", text(open(shadowOf(main).getNextStartedActivity()), R.id.tv_author_name));
    }
}
