/*
 * Runnable that, when run, calls LoadingActivity.routeToMainWithMask on the activity given to
 * create. It holds that activity strongly until the runnable is released.
 */
package com.valrevex.wallet.Activity;

final class LoadingRouteToMainWithMaskRunnable implements Runnable {

    private final LoadingActivity activity;

    private LoadingRouteToMainWithMaskRunnable(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.routeToMainWithMask();
    }

    public static Runnable create(LoadingActivity activity) {
        return new LoadingRouteToMainWithMaskRunnable(activity);

    }
}
