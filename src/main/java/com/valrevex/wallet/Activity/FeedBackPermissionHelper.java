/*
 * Runs the runtime permission flow for FeedBackActivity over one fixed set: external storage read
 * and write, plus camera. checkPermissions does one of three things: it reports an immediate
 * grant, shows the activity's rationale dialog with a callback, or asks the system directly under
 * request code 3. The activity must forward its onRequestPermissionsResult to onPermissionResult,
 * which ends the flow in one of three activity methods: granted, never ask again, or denied. The
 * rationale callback keeps only a weak reference, so clicking a dialog that outlives the activity
 * does nothing.
 */
package com.valrevex.wallet.Activity;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;


final class FeedBackPermissionHelper {

    private FeedBackPermissionHelper() {}

    /**
     * onPermissionResult ignores results that carry any other code.
     */
    private static final int requestCode = 3;
    private static final String[] permissions = new String[] {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };


    static void checkPermissions(FeedBackActivity activity) {
        // All three permissions must be held to take the grant path; if even one is missing, the
        // flow goes to the rationale or request branch.
        if (PermissionUtils.hasSelfPermissions(activity, permissions)) {
            // you can use the API that requires the permission.
          activity.onPermissionGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, permissions)) {
            activity.showRationaleDialog(new FeedBackPermissionCallback(activity));
        } else {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }

    }

    static void onPermissionResult(FeedBackActivity activity, int requestCode,  int[] grantResults) {

        switch (requestCode) {
            case FeedBackPermissionHelper.requestCode:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.onPermissionGranted();
                } else {
                    // It is better to distinguish between "Deny" and "Deny and never ask again" options and show additional dialog.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, permissions)) {
                        // After a denial, no rationale being due means the system will not show
                        // the prompt again. So the user goes to the never-ask path instead of the
                        // plain denial path.
                        activity.onPermissionNeverAskAgain();
                    } else {
                        activity.onPermissionDenied();
                    }
                }
                break;
            default:
                break;
        }
    }

    private static final class FeedBackPermissionCallback implements PermissionRequest {
        /**
         * The reference is weak so the rationale dialog does not keep the activity alive. proceed
         * and cancel return silently once the activity has been collected.
         */
        private final WeakReference<FeedBackActivity> activityRef;

        private FeedBackPermissionCallback(FeedBackActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            FeedBackActivity activity = activityRef.get();
            if (activity == null) return;
            ActivityCompat.requestPermissions(activity, permissions, FeedBackPermissionHelper.requestCode);
        }

        @Override
        public void cancel() {
            FeedBackActivity activity = activityRef.get();
            if (activity == null) return;
            activity.onPermissionDenied();
        }
    }
}
