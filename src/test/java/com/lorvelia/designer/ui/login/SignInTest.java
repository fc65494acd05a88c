/*
 * Drives the sign-in screens end to end under Robolectric against the replacement server that
 * `Backend` exposes. Each test builds a screen, taps its views and waits on asynchronous answers
 * through `Backend.await`. Robolectric only records activity starts, so `started` takes each start
 * from the queue and the test builds the next screen from that intent. `LoginState`'s singleton
 * user is the state the tests share: the expired-token tests set a stale user before building any
 * screen and then check whether leaving signs out.
 */
package com.lorvelia.designer.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvelia.Backend;
import com.lorvelia.design.netsdk.entity.TLoginResult;
import com.lorvelia.designer.R;
import com.lorvelia.designer.ui.TMainActivity;
import com.lorvelia.designer.utils.LoginState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * Matched exactly: `reLoginDialogs` compares each dialog's message with it, and the order-tab
     * test expects the same text as a toast instead of a dialog.
     */
    private static final String RELOGIN = "您的账号在其他设备登录,请重新登录";

    /** The next activity started from the screen, which must be of the given class. */
    private static Intent started(Activity from, Class<?> type) {
        // The start can follow an asynchronous server answer, so the test waits for it before
        // taking it; `getNextStartedActivity` removes it from the queue, so successive calls
        // return successive starts in order.
        Backend.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The re-login dialogs shown so far. */
    private static List<AlertDialog> reLoginDialogs() {
        // `getMessage` gives a CharSequence, hence `String.valueOf`; only alert dialogs whose
        // message is exactly the re-login text count, so other dialogs shown in the run are
        // ignored.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog
                        && RELOGIN.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage())))
                .map(d -> (AlertDialog) d).collect(Collectors.toList());
    }

    @Test
    public void newNumberRegistersAsCustomerThenSignsStraightIn() {
        TMainActivity main = Robolectric.buildActivity(TMainActivity.class).setup().get();
        // The login label lives on the "my" page, so that tab is opened before the label is looked
        // up.
        assertTrue(main.findViewById(R.id.rl_main_my).performClick());
        TextView myLogin = (TextView) main.findViewById(R.id.tv_my_login);
        assertTrue(myLogin.performClick());
        Intent loginIntent = started(main, TLoginActivity.class);

        TLoginActivity login = Robolectric.buildActivity(TLoginActivity.class, loginIntent).setup().get();
        EditText phone = (EditText) login.findViewById(R.id.et_login_phone);
        EditText code = (EditText) login.findViewById(R.id.et_login_verification);
        TextView getCode = (TextView) login.findViewById(R.id.tv_login_getverification);
        // With the phone field still empty, the tap only raises the phone-format toast; the
        // countdown is checked only after a number is typed.
        assertTrue(getCode.performClick());
        assertEquals("请您输入正确的手机号", ShadowToast.getTextOfLatestToast());

        phone.setText("13800138000");
        assertTrue(getCode.performClick());
        // After the SMS request the button shows a countdown label; idling the main looper five
        // seconds must leave it counting but with different text, which shows it ticks.
        Backend.await(() -> getCode.getText().toString().startsWith("重新获取 "));
        String counting = getCode.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(getCode.getText().toString().startsWith("重新获取 "));
        assertFalse(counting.equals(getCode.getText().toString()));

        String issued = Backend.server().lastSmsCode();
        // A wrong code that differs from the issued one only in its first digit, e.g. "482913"
        // becomes "082913" and "052913" becomes "152913"; it is never equal to the issued code.
        code.setText((issued.charAt(0) == '0' ? "1" : "0") + issued.substring(1));
        assertTrue(login.findViewById(R.id.tv_login_tologin_able).performClick());
        Backend.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code leaves the login screen open.
        assertFalse(login.isFinishing());

        code.setText(issued);
        assertTrue(login.findViewById(R.id.tv_login_tologin_able).performClick());
        // A correct code for a number the server has no account for starts registration instead of
        // finishing login.
        Intent registIntent = started(login, TRegistActivity.class);
        TRegistActivity regist = Robolectric.buildActivity(TRegistActivity.class, registIntent).setup().get();
        // Picking the customer role is what makes the confirm view visible.
        assertTrue(regist.findViewById(R.id.iv_regist_custom).performClick());
        View confirm = regist.findViewById(R.id.tv_regist_confirm_able);
        assertEquals(View.VISIBLE, confirm.getVisibility());
        assertTrue(confirm.performClick());
        Backend.await(regist::isFinishing);
        TLoginResult user = (TLoginResult) LoginState.getInstance().getUser();
        // The customer choice is stored as identity 0.
        assertEquals(0, user.getIdentity());
        // The main screen's label is rebuilt from the signed-in user: the fixed prefix followed by
        // the uid, e.g. uid 12 gives the prefix then "12".
        Backend.await(() -> ("用户" + user.getUid()).equals(myLogin.getText().toString()));

        // the same number and code again: an account already, so no registration
        TLoginActivity again = Robolectric.buildActivity(TLoginActivity.class, loginIntent).setup().get();
        ((EditText) again.findViewById(R.id.et_login_phone)).setText("13800138000");
        ((EditText) again.findViewById(R.id.et_login_verification)).setText(issued);
        // This time no registration follows.
        assertTrue(again.findViewById(R.id.tv_login_tologin_able).performClick());
        // The screen finishes without starting anything, and the same uid comes back.
        Backend.await(again::isFinishing);
        assertNull(shadowOf(again).getNextStartedActivity());
        TLoginResult signedIn = (TLoginResult) LoginState.getInstance().getUser();
        assertTrue(signedIn.isUser());
        assertEquals(user.getUid(), signedIn.getUid());
    }

    /**
     * The stale token must be in place before the main screen is built, so that the first request
     * from the "my" page uses it.
     */
    @Test
    public void expiredSignInAsksToSignInAgainAndLeavingSignsOut() {
        // a token the server does not know (the replacement starts afresh for every test)
        LoginState.getInstance().setUser(new TLoginResult(true, 0, 20001, "old-token"));
        TMainActivity main = Robolectric.buildActivity(TMainActivity.class).setup().get();
        assertTrue(main.findViewById(R.id.rl_main_my).performClick());
        // The expired answer shows the re-login dialog and puts the label back to its signed-out
        // text.
        Backend.await(() -> !reLoginDialogs().isEmpty());
        assertEquals("点击登录", ((TextView) main.findViewById(R.id.tv_my_login)).getText().toString());

        AlertDialog dialog = reLoginDialogs().get(0);
        assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        Intent loginIntent = started(main, TLoginActivity.class);
        // Confirming opens login marked as a re-login; exactly one start is queued.
        assertTrue(loginIntent.getBooleanExtra("isReLogin", false));
        assertNull(shadowOf(main).getNextStartedActivity());

        ActivityController<TLoginActivity> login = Robolectric.buildActivity(TLoginActivity.class, loginIntent).setup();
        // Leaving the login screen without signing in signs the user out, and the destroyed screen
        // still records a start of the main screen with CLEAR_TOP.
        login.pause().stop().destroy();
        assertFalse(LoginState.getInstance().isLoggedIn());
        Intent back = started(login.get(), TMainActivity.class);
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void expiredSignInWithANewNumberLeavesRegistrationOnTop() {
        // Unlike the previous test, the login screen is built straight from a re-login intent,
        // with no main screen behind it.
        LoginState.getInstance().setUser(new TLoginResult(true, 0, 20001, "old-token"));
        ActivityController<TLoginActivity> login = Robolectric.buildActivity(TLoginActivity.class,
                new Intent().putExtra("isReLogin", true)).setup();
        ((EditText) login.get().findViewById(R.id.et_login_phone)).setText("13800138000");
        assertTrue(login.get().findViewById(R.id.tv_login_getverification).performClick());
        // `lastSmsCode` stays null until the server has issued a code.
        Backend.await(() -> Backend.server().lastSmsCode() != null);
        ((EditText) login.get().findViewById(R.id.et_login_verification)).setText(Backend.server().lastSmsCode());
        assertTrue(login.get().findViewById(R.id.tv_login_tologin_able).performClick());
        Backend.await(login.get()::isFinishing);
        // Both starts are queued in order: registration first, then the main screen with
        // CLEAR_TOP. The user stays signed out, since registration was not completed.
        login.pause().stop().destroy();

        // registration, last started, stays above the main screen brought back beneath it
        started(login.get(), TRegistActivity.class);
        Intent back = started(login.get(), TMainActivity.class);
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertFalse(LoginState.getInstance().isLoggedIn());
    }

    @Test
    public void expiredSignInOnTheOrderTabOpensSignInThereWithoutTheDialog() {
        LoginState.getInstance().setUser(new TLoginResult(true, 0, 20001, "old-token"));
        // With the server stopped, the order tab's first load fails and shows its no-network view.
        Backend.server().stop();
        TMainActivity main = Robolectric.buildActivity(TMainActivity.class).setup().get();
        assertTrue(main.findViewById(R.id.rl_main_order).performClick());
        // The test takes the fragment at index 1 of the manager as the orders page, the one
        // holding the no-network view.
        Fragment orders = main.getSupportFragmentManager().getFragments().get(1);
        View noNet = orders.getView().findViewById(R.id.ll_home_nonet);
        Backend.await(() -> noNet.getVisibility() == View.VISIBLE);

        // the server is back but no longer knows the token; the retry gets the expired answer
        Backend.start();
        // Tapping the no-network view retries the load.
        assertTrue(noNet.performClick());
        Intent loginIntent = started(main, TLoginActivity.class);
        assertTrue(loginIntent.getBooleanExtra("isFromOrder", false));
        assertFalse(loginIntent.getBooleanExtra("isReLogin", false));
        // The expired answer on this tab shows the message as a toast, shows no dialog, and opens
        // login marked as coming from the order tab, not as a re-login. The no-network view stays
        // visible.
        assertEquals(RELOGIN, ShadowToast.getTextOfLatestToast());
        assertTrue(reLoginDialogs().isEmpty());
        assertEquals(View.VISIBLE, noNet.getVisibility());
    }
}
