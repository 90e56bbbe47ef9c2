package com.valrevex.wallet;

import com.valrevex.wallet.Base.MainApp;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The app's Application as the tests' host runs it: the stub server is up and named before the app
 * starts, and a tap's debounce left by the previous test is lifted (the main-looper task that
 * lifts it is dropped between tests).
 */
public class TestApp extends MainApp {

    @Override
    public void onCreate() {
        Host.SERVER.url();
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
