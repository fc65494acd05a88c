package com.lorvelia.designer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvelia.Backend;
import com.lorvelia.designer.ui.login.TLoginActivity;
import com.lorvelia.designer.ui.login.TRegistActivity;
import com.lorvelia.designer.ui.view.TRefreshLayout;
import com.lorvelia.designer.utils.LoginState;

import org.robolectric.Robolectric;

/** Steps the screens' tests share: the next screen, signing in where a screen sends the user, drags. */
public final class Screens {

    private Screens() {
    }

    /** Opens the activity the screen started last, with its intent. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Signs a new customer in on the sign-in screen the given screen opened, then on the identity screen. */
    public static void signIn(Activity from) {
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
    public static void dragUp(View view) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() - 10;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // the list takes the gesture over at the first move and scrolls from the second
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_MOVE, x, y - 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_MOVE, x, y - 5000, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 2000, MotionEvent.ACTION_UP, x, y - 5000, 0));
    }

    /**
     * Drags the list up by a finger's width while its last row shows, as a user does at its end
     * (laid out tall enough that its last row, a footer too, shows).
     */
    public static void dragUpAtTheEnd(TRefreshLayout refresh, ListView list) {
        list.setSelection(list.getAdapter().getCount() - 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        long now = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 3900, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 3800, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 3800, 0));
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }
}
