package com.valrevex.wallet;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.valrevex.stubserver.StubServer;
import com.valrevex.wallet.Base.MainApp;
import com.valrevex.wallet.Base.UserManager;
import com.valrevex.wallet.util.SpUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Does the host's part for the app under Robolectric: one stub server for the whole run (the app
 * reaches it through the wallet.host setting), the main looper run while background calls come
 * back, and each activity the app starts brought up as the system would.
 */
public final class Host {

    public static final StubServer SERVER = StubServer.start();

    static {
        System.setProperty("wallet.host", SERVER.url());
    }

    private Host() {
    }

    /** Runs the main looper, delayed tasks included, until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep();
        }
    }

    /** Runs the main looper for the given time, delayed tasks included. */
    public static void idle(long millis) {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep();
        }
    }

    /** The next activity of this app that the app asked to start, brought up; null when it asked for none. */
    public static Activity next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (intent == null) {
            return null;
        }
        return Robolectric.buildActivity(activityClass(intent), intent).setup().get();
    }

    /** Waits until the app asks to start an activity of the given class, and brings it up. */
    public static <T extends Activity> T next(Class<T> type) {
        Activity[] found = new Activity[1];
        waitFor(() -> {
            Activity a = next();
            while (a != null && !type.isInstance(a)) {
                a = next();
            }
            found[0] = a;
            return a != null;
        });
        return type.cast(found[0]);
    }

    /** Brings up every activity the app starts, as they come, until it starts no more; the last one. */
    public static Activity follow(Activity from, long millis) {
        Activity shown = from;
        for (Activity a = settle(millis); a != null; a = settle(millis)) {
            shown = a;
        }
        return shown;
    }

    private static Activity settle(long millis) {
        idle(millis);
        return next();
    }

    /** The latest toast text, or null. */
    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A new account on the stub server, made through the app's own API calls. */
    public static void account(String mobile, String password) {
        MainApp.getApi().sendVerifyCode(mobile).blockingFirst();
        assertTrue(MainApp.getApi().register(mobile, password, smsCode(mobile), "test").blockingFirst().isSuccess());
    }

    /** A returning user: an account whose token, mobile and password the app has stored, as a login leaves them. */
    public static void signedIn(String mobile, String password) {
        account(mobile, password);
        SpUtils.putString("token", MainApp.getApi().login(mobile, password, "test").blockingFirst().getBiz().getToken());
        SpUtils.putString("mobile", mobile);
        SpUtils.putString("psd", password);
        UserManager.setUser(null);
    }

    /** The last SMS code the stub server logged for the mobile. */
    public static String smsCode(String mobile) {
        String prefix = "SMS to " + mobile + ": code ";
        String code = null;
        for (String line : SERVER.log()) {
            if (line.startsWith(prefix)) {
                code = line.substring(prefix.length()).trim();
            }
        }
        return code;
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
