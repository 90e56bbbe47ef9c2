/*
 * Tests of the emergency-contact step, AuthContactActivity. The @Before registers
 * AuthSteps.PhoneBook under the contacts authority, so a picked phone URI resolves to one known
 * row. One test goes from the auth tab through picking and submitting to the success screen. The
 * other plays each answer to the READ_CONTACTS request through answer(), which sets the grant and
 * rationale state and then calls the activity's result callback in place of the system dialog.
 */
package com.valrevex.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.widget.TextView;

import com.valrevex.wallet.Activity.Auth.AuthContactActivity;
import com.valrevex.wallet.Activity.Auth.AuthSuccessActivity;
import com.valrevex.wallet.Activity.Main2Activity;
import com.valrevex.wallet.Base.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AuthContactTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void phoneBook() {
        // Must be set up before any pick, or the URI returned by AuthSteps.pick would have no
        // provider behind it.
        Robolectric.setupContentProvider(AuthSteps.PhoneBook.class, ContactsContract.AUTHORITY);
    }

    @Test
    public void aContactPickedFromThePhonePassesTheStep() throws Exception {
        Main2Activity main = AuthSteps.authTabAfterZhima("13800060031");
        // Position 3 is the fourth item of the base grid, the contact step.
        AuthSteps.tap(AuthSteps.base(main), 3);
        AuthContactActivity contact = Host.next(AuthContactActivity.class);
        // Granted before picking, because pickContact expects the picker to start without a
        // permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        AuthSteps.pickContact(contact, 1);
        // The number is shown without the provider's spaces and dash, so "139 1234-5678" becomes
        // 13912345678, followed by the relation at wheel index 1.
        assertEquals("王五 13912345678 配偶", text(contact));
        AuthSteps.click(contact.findViewById(R.id.btn_contact_submit));

        Host.next(AuthSuccessActivity.class);
        assertTrue(contact.isFinishing());
        // The contact flag must be 1 both in the app's user and on the server.
        assertEquals(1, UserManager.getUser().getJj());
        assertEquals(1, AuthSteps.onServer().getJj());
        // The grid reloads asynchronously, so the test waits until its last item turns to pass.
        Host.waitFor(() -> AuthSteps.shown(AuthSteps.base(main)).endsWith("紧急联系人 pass"));
    }

    @Test
    public void readContactsIsAskedForAsTheUserAnswers() {
        AuthContactActivity contact = Robolectric.buildActivity(AuthContactActivity.class).setup().get();
        ShadowActivity screen = shadowOf(contact);
        // Submitting with no contact picked only shows a toast.
        AuthSteps.click(contact.findViewById(R.id.btn_contact_submit));
        assertEquals("请选择联系人", Host.toast());

        AuthSteps.click(contact.findViewById(R.id.ll_contact_pick));
        // A denial that still allows a rationale shows the no-permission toast.
        answer(contact, PackageManager.PERMISSION_DENIED, true);
        assertEquals("未获得通讯录权限，无法选择联系人", Host.toast());

        AuthSteps.click(contact.findViewById(R.id.ll_contact_pick));
        int toasts = ShadowToast.shownToastCount();
        // The next pick shows the rationale dialog, and its negative button must add exactly one
        // toast.
        AuthSteps.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("未获得通讯录权限，无法选择联系人", Host.toast());
        AuthSteps.click(contact.findViewById(R.id.ll_contact_pick));
        ShadowActivity.PermissionsRequest before = screen.getLastRequestedPermission();
        AuthSteps.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // The positive button must make a fresh permission request, which is a different
        // PermissionsRequest object.
        assertNotSame(before, screen.getLastRequestedPermission());
        // A denial with no rationale left means the user chose never to be asked again, so a
        // dialog pointing to settings is expected.
        answer(contact, PackageManager.PERMISSION_DENIED, false);
        AlertDialog neverAsk = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("通讯录权限已被禁止，请到设置中开启", shadowOf(neverAsk).getMessage());
        AuthSteps.click(neverAsk.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent settings = screen.getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent targets this app's own details page through a package URI.
        assertEquals("package:" + app.getPackageName(), settings.getData().toString());

        AuthSteps.click(contact.findViewById(R.id.ll_contact_pick));
        // Once granted, the picker starts, and the contact is picked with no relation, so
        // submitting asks for the relation.
        answer(contact, PackageManager.PERMISSION_GRANTED, false);
        AuthSteps.pick(contact);
        AuthSteps.click(contact.findViewById(R.id.btn_contact_submit));
        assertEquals("请选择与联系人的关系", Host.toast());
    }

    /** The system's permission dialog: READ_CONTACTS was asked for, and the user answers. */
    private void answer(Activity contact, int result, boolean rationaleAfter) {
        ShadowActivity.PermissionsRequest asked = shadowOf(contact).getLastRequestedPermission();
        // Only the first requested permission is checked, and it must be READ_CONTACTS.
        assertEquals(Manifest.permission.READ_CONTACTS, asked.requestedPermissions[0]);
        // Only a granted answer changes the grant state, so a denial leaves the permission unheld
        // for the activity's own check.
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        }
        // Set before the callback, so the activity sees the rationale state that follows the
        // user's answer.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS, rationaleAfter);
        // The result array has one entry, matching the single permission requested.
        contact.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{result});
    }

    private static String text(Activity contact) {
        // Name, phone and relation joined by single spaces, so the whole shown contact is compared
        // as one string.
        return ((TextView) contact.findViewById(R.id.tv_contact_name)).getText() + " "
                + ((TextView) contact.findViewById(R.id.tv_contact_phone)).getText() + " "
                + ((TextView) contact.findViewById(R.id.tv_contact_relation)).getText();
    }
}
