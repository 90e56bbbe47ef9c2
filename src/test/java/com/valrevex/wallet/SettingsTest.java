/*
 * Checks the settings screen's gesture-lock switch and its rate-app entry. One lock test switches
 * the lock on, sets a pattern, changes it after confirming the old one, and turns it off only
 * through a confirmation result. Another leaves the lock on with no pattern saved, which the next
 * launch asks to set. The rating test adds fake market apps to the package manager and checks
 * which one the view intent targets. Pattern drawing and encoding come from PatternLockTest, and
 * clicks and started intents from MineTest.
 */
package com.valrevex.wallet;

import static com.valrevex.wallet.PatternLockTest.L;
import static com.valrevex.wallet.PatternLockTest.Z;
import static com.valrevex.wallet.PatternLockTest.draw;
import static com.valrevex.wallet.PatternLockTest.saved;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.valrevex.wallet.Activity.LoadingActivity;
import com.valrevex.wallet.Activity.MyConfirmPatternActivity;
import com.valrevex.wallet.Activity.PatternLockActivity;
import com.valrevex.wallet.Activity.SettingActivity;
import com.valrevex.wallet.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Checks four places that must agree on the lock state: the saved flag, the switch's selected
     * state, the modify row's visibility and the label.
     */
    private static void assertLock(SettingActivity settings, boolean on, String label) {
        assertEquals(on, SpUtils.getBoolean("key_lock_gesture", false));
        assertEquals(on, settings.findViewById(R.id.iv_setting).isSelected());
        assertEquals(on ? View.VISIBLE : View.GONE, settings.findViewById(R.id.ll_setting_modifypsd).getVisibility());
        assertEquals(label, MineTest.text(settings, R.id.tv_setting_lock));
    }

    @Test
    public void gestureLockSwitchedOnModifiedAndOff() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertLock(settings, false, "设置手势密码");
        MineTest.click(settings, R.id.iv_setting);
        // The flag is on as soon as the switch is tapped, before any pattern is set.
        assertLock(settings, true, "设置手势密码");
        PatternLockTest.setPattern(Host.next(PatternLockActivity.class), L);
        // The pattern is stored in the string form that saved(L) gives.
        assertEquals(saved(L), SpUtils.getString("key_pattern_lock", ""));

        // Modify: the old pattern first, then a new one drawn twice.
        MineTest.click(settings, R.id.ll_setting_modifypsd);
        MyConfirmPatternActivity check = Host.next(MyConfirmPatternActivity.class);
        draw(check, L);
        // A correct old pattern finishes the check screen and opens the screen for setting a new
        // one.
        assertTrue(check.isFinishing());
        PatternLockTest.setPattern(Host.next(PatternLockActivity.class), Z);
        assertEquals(saved(Z), SpUtils.getString("key_pattern_lock", ""));

        // Off: only once the pattern is confirmed.
        MineTest.click(settings, R.id.iv_setting);
        ShadowActivity.IntentForResult asked = shadowOf(settings).getNextStartedActivityForResult();
        // Switching off waits on a result for request code 819 instead of clearing the flag at
        // once.
        assertEquals(819, asked.requestCode);
        MyConfirmPatternActivity off = Host.next(MyConfirmPatternActivity.class);
        draw(off, Z);
        // The confirm screen's own result code and intent are passed back to settings; only then
        // does the lock turn off.
        shadowOf(settings).receiveResult(asked.intent, shadowOf(off).getResultCode(), shadowOf(off).getResultIntent());
        assertLock(settings, false, "设置手势密码");
        // The default "x" would show if the key were missing, so an empty string proves the
        // pattern was written as empty.
        assertEquals("", SpUtils.getString("key_pattern_lock", "x"));
    }

    @Test
    public void lockSwitchedOnWithoutAPatternAsksForOneAtTheNextStart() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Host.signedIn("13900000961", "abc123");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        MineTest.click(settings, R.id.iv_setting);
        PatternLockActivity set = Host.next(PatternLockActivity.class);
        // The left button leaves the set screen without saving a pattern.
        set.findViewById(R.id.pl_left_button).performClick();
        assertTrue(set.isFinishing());
        assertEquals("", SpUtils.getString("key_pattern_lock", ""));
        MineTest.click(settings, R.id.ll_setting_modifypsd);
        // With no pattern saved, modify opens the set screen and not the confirm screen.
        assertEquals(PatternLockActivity.class.getName(), MineTest.started().getComponent().getClassName());

        // A new launch with the lock on and no pattern opens the set screen.
        Robolectric.buildActivity(LoadingActivity.class).setup();
        Host.next(PatternLockActivity.class);

        // Off with no pattern saved: switched off at once.
        MineTest.click(settings, R.id.iv_setting);
        // With no pattern to confirm, nothing is started.
        assertNull(MineTest.started());
        assertLock(settings, false, "设置手势密码");
    }

    /**
     * Gives the package a launcher activity so the package manager reports it as installed.
     */
    private static void installMarket(String packageName) {
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, launcher);
    }

    private static String marketOpened(Activity settings) {
        MineTest.click(settings, R.id.ll_setting_grade);
        Intent intent = MineTest.started();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.valrevex.wallet", intent.getDataString());
        // The intent is pinned to the chosen market's package.
        return intent.getPackage();
    }

    @Test
    public void ratingOpensTheAppInTheFirstKnownMarket() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        MineTest.click(settings, R.id.ll_setting_grade);
        // With no market installed, the entry shows a toast instead of starting anything.
        assertEquals("未找到可用的应用市场", Host.toast());
        assertNull(MineTest.started());

        installMarket("com.qihoo.appstore");
        assertEquals("com.qihoo.appstore", marketOpened(settings));
        // Once both are present the second package is opened, so installing a market can change
        // which one is used.
        installMarket("com.tencent.android.qqdownloader");
        assertEquals("com.tencent.android.qqdownloader", marketOpened(settings));
    }
}
