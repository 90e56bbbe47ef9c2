/*
 * Runnable that, when run, calls LoadingActivity.routeToMain on the activity given to create. It
 * holds that activity strongly until the runnable is released.
 */
package com.valrevex.wallet.Activity;

final class LoadingRouteToMainRunnable implements Runnable {

    private final LoadingActivity activity;

    private LoadingRouteToMainRunnable(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.routeToMain();
    }

    public static Runnable create(LoadingActivity activity){
        return new LoadingRouteToMainRunnable(activity);
    }
}
