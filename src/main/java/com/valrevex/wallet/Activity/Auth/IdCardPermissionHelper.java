/*
 * Runs the storage and camera permission flow that comes before AuthIDCardActivity's scan.
 * requestIdCardPermissions starts the scan only when all three permissions are held, shows a
 * rationale with an IdCardPermissionRequest if Android advises one, and otherwise asks directly.
 * The activity must pass its results to onRequestPermissionsResult: if every permission is granted
 * the scan starts, and if not it reports a denial or, when no rationale would now be shown, a
 * never-ask-again outcome. The request object holds the activity weakly.
 */
package com.valrevex.wallet.Activity.Auth;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

final class IdCardPermissionHelper {
  private static final String[] ID_CARD_PERMISSIONS = {
      Manifest.permission.READ_EXTERNAL_STORAGE,
      Manifest.permission.WRITE_EXTERNAL_STORAGE,
      Manifest.permission.CAMERA
  };

  /**
   * onRequestPermissionsResult ignores results whose request code is not 1.
   */
  private static final int ID_CARD_REQUEST_CODE = 1;

  private IdCardPermissionHelper() {
  }

  static void requestIdCardPermissions(AuthIDCardActivity activity) {
    if (permissions.dispatcher.PermissionUtils.hasSelfPermissions(activity, ID_CARD_PERMISSIONS)) {
      activity.startScan();
    } else if (permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(activity, ID_CARD_PERMISSIONS)){
      activity.showPermissionRationale(new IdCardPermissionRequest(activity));
    } else {
      ActivityCompat.requestPermissions(activity, ID_CARD_PERMISSIONS, ID_CARD_REQUEST_CODE);
    }
  }

  static void onRequestPermissionsResult(AuthIDCardActivity activity, int requestCode,
      int[] grantResults) {
    if (requestCode == ID_CARD_REQUEST_CODE) {
      // Passes only when every grant result is granted. For example, storage allowed but camera
      // refused counts as a refusal.
      if (permissions.dispatcher.PermissionUtils.verifyPermissions(grantResults)) {
        activity.startScan();
      } else {
        if (!permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(activity, ID_CARD_PERMISSIONS)) {
          activity.onPermissionNeverAskAgain();
        } else {
          activity.onPermissionDenied();
        }
      }
    }
  }

  /**
   * Handed to the rationale dialog: proceed repeats the system request for all three permissions,
   * and cancel reports a denial if the activity still exists.
   */
  private static final class IdCardPermissionRequest implements permissions.dispatcher.PermissionRequest {
    private final WeakReference<AuthIDCardActivity> activityRef;

    private IdCardPermissionRequest(AuthIDCardActivity activity) {
      this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void proceed() {
      AuthIDCardActivity activity = activityRef.get();
      if (activity != null) {
        ActivityCompat.requestPermissions(activity, ID_CARD_PERMISSIONS, ID_CARD_REQUEST_CODE);
      }
    }

    @Override
    public void cancel() {
      AuthIDCardActivity activity = activityRef.get();
      if (activity != null) {
        activity.onPermissionDenied();
      }
    }
  }
}
