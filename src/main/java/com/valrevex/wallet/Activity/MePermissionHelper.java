package com.valrevex.wallet.Activity;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Runs the storage and camera permission flow for MeActivity. Request code 5 keeps its results
 * apart from the feedback flow's code 3.
 */
final class MePermissionHelper {

    private MePermissionHelper() {}

    private static final int requestCode = 5;
    /**
     * All three must be granted. A partial grant is handled as a denial.
     */
    private static final String[] permissions = new String[] {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    /**
     * If everything is already granted, onStorageGranted runs at once. If any permission needs a
     * rationale, the rationale is shown and the request waits for proceed. Otherwise the system
     * dialog is requested directly.
     */
    static void checkPermissions(MeActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, permissions)) {
            // you can use the API that requires the permission.
            activity.onStorageGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, permissions)) {
            activity.showPermissionRationale(new MePermissionCallback(activity));
        } else {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    /**
     * Process the result of permissions request
     *
     * @param activity     Caller activity.
     * @param requestCode  Request code as received in {@link android.app.Activity#onRequestPermissionsResult(int, String[], int[])}
     * @param grantResults Grant results as received in {@link android.app.Activity#onRequestPermissionsResult(int, String[], int[])}
     *
     */
    static void onPermissionResult(MeActivity activity, int requestCode, int[] grantResults) {
        // Only code 5 is handled. An empty grant array counts as not granted. After a denial, no
        // rationale means never ask again; otherwise the result is a plain reject.
        switch (requestCode) {
            case MePermissionHelper.requestCode:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.onStorageGranted();
                } else {
                    // It is better to distinguish between "Deny" and "Deny and never ask again" options and show additional dialog.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, permissions)) {
                        activity.onPermissionNeverAsk();
                    } else {
                        activity.reject();
                    }
                }
                break;
            default:
                break;
        }
    }

    private static final class MePermissionCallback implements PermissionRequest {
        /**
         * A weak reference, so a pending rationale does not keep the activity alive. Once it is
         * gone, proceed and cancel do nothing.
         */
        private final WeakReference<MeActivity> activityRef;

        private MePermissionCallback(MeActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            MeActivity activity = activityRef.get();
            if (activity == null) return;
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }

        @Override
        public void cancel() {
            MeActivity activity = activityRef.get();
            if (activity == null) return;
            activity.reject();
        }
    }
}
