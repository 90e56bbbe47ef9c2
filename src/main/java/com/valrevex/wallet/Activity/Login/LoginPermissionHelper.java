/*
 * Runs the phone-state permission flow for the login screen and ends it in exactly one activity
 * callback: doLogin when granted, a rationale, the never-ask dialog or the denial handler.
 * requestPhoneStatePermission starts the flow and the activity must forward its permission result
 * to onRequestPermissionsResult. The rationale path hands out a request object whose proceed and
 * cancel re-enter the same flow.
 */
package com.valrevex.wallet.Activity.Login;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

final class LoginPermissionHelper {
    private static final String[] PERMISSIONS = new String[]{"android.permission.READ_PHONE_STATE"};
    private static final int REQUEST_CODE = 4;

    private LoginPermissionHelper() {
    }

    /**
     * An already granted permission skips any prompt. If the system says a rationale is due, the
     * user is shown it first and the system prompt waits for proceed.
     */
    static void requestPhoneStatePermission(LoginActivity target) {
        if(PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
            target.doLogin();
        } else if(PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
            target.showPermissionRationale(new LoginPermissionHelper.LoginPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_CODE);
        }
    }

    /**
     * Results with any other request code are ignored. A denial after which the system no longer
     * offers a rationale is taken to mean the user chose never to ask again, which leads to the
     * settings dialog.
     */
    static void onRequestPermissionsResult(LoginActivity target, int requestCode, int[] grantResults) {
        switch(requestCode) {
            case REQUEST_CODE:
                if(PermissionUtils.verifyPermissions(grantResults)) {
                    target.doLogin();
                } else if(!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
                    target.showNeverAskDialog();
                } else {
                    target.onPhoneStateDenied();
                }
            default:
        }
    }

    @SuppressWarnings("all")
    private static final class LoginPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending rationale does not keep a finished activity alive; both methods
         * do nothing once it has been collected.
         */
        private final WeakReference<LoginActivity> activityRef;

        private LoginPermissionRequest(LoginActivity activity) {
            this.activityRef = new WeakReference(activity);
        }

        @Override
        public void proceed() {
            LoginActivity activity = this.activityRef.get();
            if(activity != null) {
                ActivityCompat.requestPermissions(activity, LoginPermissionHelper.PERMISSIONS, REQUEST_CODE);
            }

        }

        @Override
        public void cancel() {
            LoginActivity activity = this.activityRef.get();
            if(activity != null) {
                activity.onPhoneStateDenied();
            }

        }
    }
}
