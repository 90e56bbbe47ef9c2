package com.valrevex.wallet;

import com.valrevex.wallet.Base.MainApp;

/** The app's Application as the tests' host runs it: the stub server is up and named before the app starts. */
public class TestApp extends MainApp {

    @Override
    public void onCreate() {
        Host.SERVER.url();
        super.onCreate();
    }
}
