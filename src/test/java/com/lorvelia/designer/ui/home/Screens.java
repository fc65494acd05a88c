package com.lorvelia.designer.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.lorvelia.Backend;
import com.lorvelia.designer.R;
import com.lorvelia.designer.ui.login.TLoginActivity;
import com.lorvelia.designer.ui.login.TRegistActivity;
import com.lorvelia.designer.utils.LoginState;

import org.robolectric.Robolectric;

/** Steps the tests of the home screens share: signing in where a screen sends the user, a drag. */
final class Screens {

    private Screens() {
    }

    /** Opens the activity the screen started last, with its intent. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Signs a new customer in on the sign-in screen the given screen opened, then on the identity screen. */
    static void signIn(Activity from) {
        TLoginActivity login = next(from, TLoginActivity.class);
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13800000000");
        assertTrue(login.findViewById(R.id.tv_login_getverification).performClick());
        Backend.await(() -> Backend.server().lastSmsCode() != null);
        ((EditText) login.findViewById(R.id.et_login_verification)).setText(Backend.server().lastSmsCode());
        assertTrue(login.findViewById(R.id.tv_login_tologin_able).performClick());
        Backend.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        TRegistActivity identity = next(login, TRegistActivity.class);
        assertTrue(identity.findViewById(R.id.iv_regist_custom).performClick());
        assertTrue(identity.findViewById(R.id.tv_regist_confirm_able).performClick());
        Backend.await(() -> LoginState.getInstance().isLoggedIn());
    }

    /** Drags a finger up across the view, slowly enough that nothing flings. */
    static void dragUp(View view) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() - 10;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // the list takes the gesture over at the first move and scrolls from the second
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_MOVE, x, y - 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_MOVE, x, y - 5000, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 2000, MotionEvent.ACTION_UP, x, y - 5000, 0));
    }
}
