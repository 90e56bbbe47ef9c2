package com.valrevex.wallet;

import android.support.v4.content.LocalBroadcastManager;

import com.valrevex.wallet.Base.MainApp;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The app's Application as the tests' host runs it: the stub server is up and named before the app
 * starts, and what a previous test left in static state is cleared as a new process would have it:
 * a tap's debounce (the main-looper task that lifts it is dropped between tests) and the in-app
 * broadcast receivers.
 */
public class TestApp extends MainApp {

    @Override
    public void onCreate() {
        Host.SERVER.url();
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
            broadcasts.setAccessible(true);
            broadcasts.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
