/*
 * Robolectric tests for the gesture lock: setting a pattern after login, confirming it on the next
 * start, running out of attempts, and choosing "forgot". draw() turns dot numbers 0..8 into touch
 * events at the centres of the pattern view's cells. saved() builds the string form PatternUtils
 * produces, which is what the tests compare with the SpUtils key "key_pattern_lock". lockedStart()
 * writes the lock flag and pattern L into SpUtils before the splash screen runs, so the start goes
 * to the confirm screen.
 */
package com.valrevex.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.valrevex.wallet.Activity.LoadingActivity;
import com.valrevex.wallet.Activity.Login.LoginActivity;
import com.valrevex.wallet.Activity.Main2Activity;
import com.valrevex.wallet.Activity.MyConfirmPatternActivity;
import com.valrevex.wallet.Activity.PatternLockActivity;
import com.valrevex.wallet.Base.UserManager;
import com.valrevex.wallet.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.patternlock.PatternUtils;
import me.zhanghai.android.patternlock.PatternView;

@RunWith(RobolectricTestRunner.class)
public class PatternLockTest {

    /**
     * Dots are numbered row by row. L runs down the left column and along the bottom row. Z runs
     * across the top row, through the centre to the bottom-left, and along the bottom row.
     */
    static final int[] L = {0, 3, 6, 7, 8};
    static final int[] Z = {0, 1, 2, 4, 6, 7, 8};

    /** A finger drawn over the pattern view through the given dots (0..8, row by row), then lifted. */
    static void draw(Activity activity, int... dots) {
        PatternView view = activity.findViewById(R.id.pl_pattern);
        // The padded area is split into 3×3 cells, and each touch lands at a cell's centre.
        float cellWidth = (view.getWidth() - view.getPaddingLeft() - view.getPaddingRight()) / 3f;
        float cellHeight = (view.getHeight() - view.getPaddingTop() - view.getPaddingBottom()) / 3f;
        long down = SystemClock.uptimeMillis();
        float x = 0, y = 0;
        for (int i = 0; i < dots.length; i++) {
            // For dot 5, the column is 5 % 3 = 2 and the row is 5 / 3 = 1. That gives x =
            // paddingLeft + 2.5 × cellWidth and y = paddingTop + 1.5 × cellHeight.
            x = view.getPaddingLeft() + (dots[i] % 3 + 0.5f) * cellWidth;
            y = view.getPaddingTop() + (dots[i] / 3 + 0.5f) * cellHeight;
            touch(view, down, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y);
        }
        // The finger lifts at the last dot, which ends the pattern.
        touch(view, down, MotionEvent.ACTION_UP, x, y);
    }

    private static void touch(PatternView view, long down, int action, float x, float y) {
        // Every event of one stroke shares the same down time. Each event is recycled once it has
        // been dispatched.
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    static String saved(int... dots) {
        List<PatternView.Cell> cells = new ArrayList<>();
        for (int dot : dots) {
            // Cell.of takes row then column: dot 7 becomes row 2, column 1.
            cells.add(PatternView.Cell.of(dot / 3, dot % 3));
        }
        return PatternUtils.patternToString(cells);
    }

    /** The set screen: drawn, "继续", drawn again, "确认". */
    static void setPattern(PatternLockActivity set, int... dots) {
        // The pattern is drawn and continued, then drawn again and confirmed. The second drawing
        // must match the first.
        draw(set, dots);
        set.findViewById(R.id.pl_right_button).performClick();
        draw(set, dots);
        set.findViewById(R.id.pl_right_button).performClick();
    }

    static String message(Activity activity) {
        return ((TextView) activity.findViewById(R.id.pl_message_text)).getText().toString();
    }

    /** A returning user whose gesture lock holds the given pattern, started from the splash. */
    static MyConfirmPatternActivity lockedStart(String mobile) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Host.signedIn(mobile, "abc123");
        // The flag and the stored pattern L must be in place before the splash screen reads them.
        SpUtils.putBoolean("key_lock_gesture", true);
        SpUtils.putString("key_pattern_lock", saved(L));
        Robolectric.buildActivity(LoadingActivity.class).setup();
        MyConfirmPatternActivity confirm = Host.next(MyConfirmPatternActivity.class);
        Host.waitFor(() -> UserManager.getUser() != null);
        return confirm;
    }

    @Test
    public void patternSetAtLoginUnlocksTheNextStart() {
        Host.account("13900000951", "abc123");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.phone_et)).setText("13900000951");
        ((TextView) login.findViewById(R.id.password_et)).setText("abc123");
        MineTest.click(login, R.id.login_btn);
        Host.next(Main2Activity.class);
        PatternLockActivity set = Host.next(PatternLockActivity.class);

        // Three dots are below the minimum of 4 named in the message.
        draw(set, 0, 1, 2);
        assertEquals(set.getString(R.string.pl_pattern_too_short, 4), message(set));
        setPattern(set, Z);
        assertTrue(set.isFinishing());
        assertEquals(saved(Z), SpUtils.getString("key_pattern_lock", ""));
        assertTrue(SpUtils.getBoolean("key_lock_gesture", false));

        // The next start signs in again and asks for the pattern.
        Robolectric.buildActivity(LoadingActivity.class).setup();
        MyConfirmPatternActivity confirm = Host.next(MyConfirmPatternActivity.class);
        draw(confirm, L);
        // The first wrong pattern leaves 3 more tries and keeps the screen open.
        assertEquals("手势密码错误，还可以再试3次", message(confirm));
        assertFalse(confirm.isFinishing());
        draw(confirm, Z);
        assertTrue(confirm.isFinishing());
        // The right pattern finishes the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
    }

    @Test
    public void fourthWrongPatternLogsOut() {
        MyConfirmPatternActivity confirm = lockedStart("13900000952");
        // Wrong attempts count the remaining tries down as 3, 2 and 1. The fourth wrong attempt
        // logs the user out.
        for (int left = 3; left > 0; left--) {
            draw(confirm, Z);
            assertEquals("手势密码错误，还可以再试" + left + "次", message(confirm));
        }
        draw(confirm, Z);
        assertTrue(confirm.isFinishing());
        assertLoggedOut();
    }

    @Test
    public void forgotPatternLogsOut() {
        MyConfirmPatternActivity confirm = lockedStart("13900000953");
        // Back does not dismiss the lock. Only the right-hand "forgot" button leaves the screen,
        // and it logs the user out.
        confirm.onBackPressed();
        assertFalse(confirm.isFinishing());
        confirm.findViewById(R.id.pl_right_button).performClick();
        assertTrue(confirm.isFinishing());
        assertLoggedOut();
    }

    private static void assertLoggedOut() {
        assertEquals(LoginActivity.class.getName(), MineTest.started().getComponent().getClassName());
        assertNull(UserManager.getUser());
        // Every credential key must read back as empty.
        for (String key : new String[]{"token", "mobile", "psd", "key_pattern_lock"}) {
            assertEquals(key, "", SpUtils.getString(key, ""));
        }
        // The default here is true, so reading false means the flag was stored as false, not
        // merely left unset.
        assertFalse(SpUtils.getBoolean("key_lock_gesture", true));
    }
}
