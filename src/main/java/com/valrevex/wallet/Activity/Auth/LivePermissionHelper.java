/*
 * Runs the storage and camera permission flow for AuthLiveActivity, asking for all three
 * permissions together. If every one is already held, it calls checkCameraPermission at once. If a
 * rationale is due, it hands the activity a request object to show first. Otherwise it asks the
 * system directly under code 2. The activity must forward its permission results to
 * onRequestPermissionsResult, which sorts them into granted, never-ask-again or denied.
 */
package com.valrevex.wallet.Activity.Auth;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class LivePermissionHelper {
  private static final String[] CAMERA_PERMISSIONS = {
      Manifest.permission.READ_EXTERNAL_STORAGE,
      Manifest.permission.WRITE_EXTERNAL_STORAGE,
      Manifest.permission.CAMERA
  };

  /**
   * The results handler matches on this code so that results of other requests are ignored.
   */
  private static final int CAMERA_REQUEST_CODE = 2;

  private LivePermissionHelper() {
  }

  static void requestCameraPermissions(AuthLiveActivity activity) {
    if (PermissionUtils.hasSelfPermissions(activity, CAMERA_PERMISSIONS)) {
      activity.checkCameraPermission();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, CAMERA_PERMISSIONS)) {
      activity.showCameraRationale(new CameraPermissionRequest(activity));
    } else {
      ActivityCompat.requestPermissions(activity, CAMERA_PERMISSIONS, CAMERA_REQUEST_CODE);
    }
  }

  static void onRequestPermissionsResult(AuthLiveActivity activity, int requestCode,
      int[] grantResults) {
    if (requestCode == CAMERA_REQUEST_CODE) {
      // Counts as granted only if every entry of grantResults is a grant.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        activity.checkCameraPermission();
      } else {
        // A denial with no rationale due means the user chose not to be asked again.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, CAMERA_PERMISSIONS)) {
          activity.onPermissionNeverAskAgain();
        } else {
          activity.onPermissionDenied();
        }
      }
    }
  }

  private static final class CameraPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so that a dialog keeping the request does not keep a destroyed activity alive.
     * Once the activity is collected, proceed and cancel do nothing.
     */
    private final WeakReference<AuthLiveActivity> activityRef;

    private CameraPermissionRequest(AuthLiveActivity activity) {
      this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void proceed() {
      AuthLiveActivity activity = activityRef.get();
      if (activity != null) {
        ActivityCompat.requestPermissions(activity, CAMERA_PERMISSIONS, CAMERA_REQUEST_CODE);
      }
    }

    @Override
    public void cancel() {
      AuthLiveActivity activity = activityRef.get();
      if (activity != null) {
        activity.onPermissionDenied();
      }
    }
  }
}
