/*
 * Exercises the launch path: the splash and its two-second delay, the guide on a first launch,
 * deep links routed through the splash to the main screen, restoring a saved sign-in, and the main
 * screen's tabs. The tests advance the main looper's clock by hand and follow each screen through
 * the intent it recorded, building the next activity themselves.
 */
package com.lorvelia.designer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lorvelia.design.netsdk.entity.TLoginResult;
import com.lorvelia.designer.R;
import com.lorvelia.designer.ui.home.TProDetailActivity;
import com.lorvelia.designer.utils.LoginState;
import com.lorvelia.designer.utils.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /** Starts the splash with the given intent, waits the splash's two seconds, returns what it started. */
    private static Intent splash(Intent intent) {
        // Time spent in setup counts against the delay, so the first idle is measured from before
        // the splash was built: 1900 ms from then, then 200 ms more, bracket the two-second mark.
        long created = SystemClock.uptimeMillis();
        Activity splash = Robolectric.buildActivity(TSplashActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 1900 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return shadowOf(splash).getNextStartedActivity();
    }

    private static Intent launcherIntent() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        assertEquals(TSplashActivity.class.getName(), launch.getComponent().getClassName());
        return launch;
    }

    @Test
    public void firstLaunchShowsTheGuideThenTheMainScreenAndLaterLaunchesSkipIt() {
        // Without the isIntoGuide preference, which other tests set to skip the guide, the splash
        // sends the user to the guide.
        Intent guideIntent = splash(launcherIntent());
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());

        Activity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        assertEquals(5, pager.getAdapter().getCount());
        // This jumps to the last of the five pages without animation, and idling lets the pager
        // lay that page out.
        pager.setCurrentItem(4, false);
        shadowOf(Looper.getMainLooper()).idle();
        View enter = null;
        // The pager also keeps neighbouring pages as children, so the enter button is taken from
        // whichever page shows it.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View into = pager.getChildAt(i).findViewById(R.id.iv_guide_into);
            if (into.getVisibility() == View.VISIBLE) {
                enter = into;
            }
        }
        assertTrue(enter.performClick());
        assertEquals(TMainActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        // Entering from the guide stores the flag, so the second launch goes from the splash
        // straight to the main screen.
        assertEquals(TMainActivity.class.getName(), splash(launcherIntent()).getComponent().getClassName());
    }

    @Test
    public void deepLinkOpensThatWorksDetail() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("lorvelia://designer?towhere=prodetail&pid=3"));
        // The link's scheme and host must resolve to the splash through the manifest's intent
        // filters.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        assertEquals(TSplashActivity.class.getName(), target.activityInfo.name);

        // With the guide flag set, the splash forwards the link to the main screen, which must
        // open the detail of work 3 with pid 3 as an extra.
        PreferenceUtil.putBoolean("isIntoGuide", true);
        Intent mainIntent = splash(view);
        Activity main = Robolectric.buildActivity(TMainActivity.class, mainIntent).setup().get();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(TProDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(3, detail.getIntExtra("pid", -1));
    }

    @Test
    public void deepLinkWithoutAValidIdOpensTheMainScreen() {
        PreferenceUtil.putBoolean("isIntoGuide", true);
        // One link lacks a pid and the other has a non-numeric sjsId; both must land on the main
        // screen and start nothing more.
        for (String link : new String[]{"lorvelia://designer?towhere=prodetail",
                "lorvelia://designer?towhere=authordetail&sjsId=abc"}) {
            Intent mainIntent = splash(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            assertEquals(TMainActivity.class.getName(), mainIntent.getComponent().getClassName());
            Activity main = Robolectric.buildActivity(TMainActivity.class, mainIntent).setup().get();
            assertNull(shadowOf(main).getNextStartedActivity());
        }
    }

    @Test
    public void leavingTheSplashOpensNothing() {
        ActivityController<TSplashActivity> splash = Robolectric.buildActivity(TSplashActivity.class, launcherIntent()).setup();
        // Back and destroy before the delay must cancel the pending start, so after three seconds
        // of looper time nothing has started.
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void launchRestoresTheSignedInUser() {
        // Saving the user must put its uid 20001, identity 0 and token in the preferences, where
        // the assertions below look for them after the restore.
        LoginState.getInstance().setUser(new TLoginResult(true, 0, 20001, "token"));
        // as in a new process: nothing in memory, the sign-in only in the preferences
        LoginState.getInstance().setUser(null);

        // Building the main screen is what brings the stored user back into memory.
        Robolectric.buildActivity(TMainActivity.class).setup();
        TLoginResult user = (TLoginResult) LoginState.getInstance().getUser();
        assertTrue(LoginState.getInstance().isLoggedIn());
        assertEquals(20001, user.getUid());
        assertEquals(0, user.getIdentity());
        assertEquals("token", user.getToken());
    }

    @Test
    public void mainScreenTabsSwitch() {
        Activity main = Robolectric.buildActivity(TMainActivity.class).setup().get();
        ViewPager pages = main.findViewById(R.id.vp_main);
        // Each row pairs a tab's clickable area with its icon; the clicks go order, my, home, and
        // expected holds the page each must show: 1, 2, 0.
        int[][] tabs = {{R.id.rl_main_order, R.id.iv_main_order}, {R.id.rl_main_my, R.id.iv_main_my},
                {R.id.rl_main_home, R.id.iv_main_home}};
        int[] expected = {1, 2, 0};
        for (int i = 0; i < tabs.length; i++) {
            assertTrue(main.findViewById(tabs[i][0]).performClick());
            assertEquals(expected[i], pages.getCurrentItem());
            assertTrue(main.findViewById(tabs[i][1]).isSelected());
            // After each click exactly one of the three tab icons may be selected.
            assertEquals(1, countSelected(main));
        }
    }

    private static int countSelected(Activity main) {
        int selected = 0;
        for (int id : new int[]{R.id.iv_main_home, R.id.iv_main_order, R.id.iv_main_my}) {
            selected += main.findViewById(id).isSelected() ? 1 : 0;
        }
        return selected;
    }
}
