/*
 * Runs the READ_CONTACTS permission flow for AuthContactActivity. requestContactsPermission reads
 * contacts at once if access is held, shows a rationale with a ContactPermissionRequest if Android
 * advises one, and otherwise asks directly. The activity must pass its permission results to
 * onRequestPermissionsResult: a grant reads contacts, and a refusal either reports a denial or,
 * when no rationale would now be shown, opens the never-ask dialog. The request object holds the
 * activity weakly, so proceed and cancel do nothing once it is gone.
 */
package com.valrevex.wallet.Activity.Auth;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

final class ContactPermissionHelper {
  private static final String[] CONTACTS_PERMISSIONS = {Manifest.permission.READ_CONTACTS};

  /**
   * onRequestPermissionsResult ignores results whose request code is not 0.
   */
  private static final int CONTACTS_REQUEST_CODE = 0;

  private ContactPermissionHelper() {
  }

  static void requestContactsPermission(AuthContactActivity activity) {
    if (permissions.dispatcher.PermissionUtils.hasSelfPermissions(activity, CONTACTS_PERMISSIONS)) {
      activity.readContacts();
    } else if (permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(activity, CONTACTS_PERMISSIONS)){
      activity.showReadContactsRationale(new ContactPermissionRequest(activity));
    } else {
      ActivityCompat.requestPermissions(activity, CONTACTS_PERMISSIONS, CONTACTS_REQUEST_CODE);
    }
  }

  static void onRequestPermissionsResult(AuthContactActivity activity, int requestCode,
      int[] grantResults) {
    if (requestCode == CONTACTS_REQUEST_CODE) {
      if (permissions.dispatcher.PermissionUtils.verifyPermissions(grantResults)) {
        activity.readContacts();
      } else {
        // A refusal after which Android no longer suggests a rationale means the user chose not to
        // be asked again, so only the settings route is left.
        if (!permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(activity, CONTACTS_PERMISSIONS)) {
          activity.showNeverAskDialog();
        } else {
          activity.onReadContactsDenied();
        }
      }
    }
  }

  /**
   * Handed to the rationale dialog: proceed repeats the system request with the same code, and
   * cancel reports a denial.
   */
  private static final class ContactPermissionRequest implements permissions.dispatcher.PermissionRequest {

    private final WeakReference<AuthContactActivity> activityRef;

    private ContactPermissionRequest(AuthContactActivity activity) {
      this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void proceed() {
      AuthContactActivity activity = activityRef.get();
      if (activity != null) {
        ActivityCompat.requestPermissions(activity, CONTACTS_PERMISSIONS, CONTACTS_REQUEST_CODE);
      }
    }

    @Override
    public void cancel() {
      AuthContactActivity activity = activityRef.get();
      if (activity != null) {
        activity.onReadContactsDenied();
      }
    }
  }
}
