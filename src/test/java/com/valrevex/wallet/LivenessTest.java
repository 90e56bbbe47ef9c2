/*
 * Tests the face liveness step of identity auth on AuthLiveActivity. Each test builds the screen,
 * taps the liveness image, answers the permission request it makes and then feeds a result back
 * for the LivenessActivity it started. screen builds the intent with the ID card result and two
 * image names from the step before. passed replaces the screen's HTTP client with one whose DNS
 * rejects every host, returns a passing liveness result and waits for the dialog to close. The
 * tests check that submit is refused without a pass, that a pass leaves one face file in the app's
 * files directory, and that a missing card or denied permission stops the step.
 */
package com.valrevex.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.megvii.livenesslib.LivenessActivity;
import com.valrevex.wallet.Activity.Auth.AuthLiveActivity;
import com.valrevex.wallet.Resp.IDCardResp;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.UnknownHostException;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LivenessTest {

    /**
     * The order matters: the request is compared with this list element by element, and the same
     * order is passed back to onRequestPermissionsResult with the grant results.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    @Test
    public void livenessGivesNoResultSoSubmitIsRefused() {
        IDCardResp card = new IDCardResp();
        card.setName("张三");
        card.setId_card_number("110101199003070011");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthLiveActivity.class)
                .putExtra("IDCardResp", card).putExtra("front", "front.jpg").putExtra("back", "back.jpg");
        AuthLiveActivity live = Robolectric.buildActivity(AuthLiveActivity.class, intent).setup().get();

        // Tapping the liveness image is what asks for the three permissions.
        live.findViewById(R.id.iv_auth_live_img).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(live).getLastRequestedPermission();
        assertEquals(Arrays.asList(PERMISSIONS), Arrays.asList(asked.requestedPermissions));
        // Granted in the shadow as well, so a permission check the screen makes later agrees with
        // the results passed in the callback.
        shadowOf(live.getApplication()).grantPermissions(PERMISSIONS);
        live.onRequestPermissionsResult(asked.requestCode, PERMISSIONS, IdCardTest.granted());
        ShadowActivity.IntentForResult liveness = shadowOf(live).getNextStartedActivityForResult();
        assertEquals(LivenessActivity.class.getName(), liveness.intent.getComponent().getClassName());
        // Cleared so the toast read after the submit can only be the one the submit shows.
        ShadowToast.reset();
        // The result handed back here leaves the screen with nothing to submit, as the toast
        // asserted below shows.
        IdCardTest.returnResult(live, liveness);
        IdCardTest.started(live);

        Host.idle(200);
        live.findViewById(R.id.confirm).performClick();
        // The refusal toast the screen shows when liveness has not been completed.
        assertEquals("请先完成活体检测", Host.toast());
        Host.idle(200);
        // An empty list and a screen that is not finishing mean the submit opened no further step.
        assertEquals(Arrays.asList(), IdCardTest.started(live));
        assertFalse(live.isFinishing());
    }

    @Test
    public void aPassedLivenessKeepsTheFaceImageInTheAppsOwnFiles() {
        AuthLiveActivity live = Robolectric.buildActivity(AuthLiveActivity.class, screen(AuthLiveActivity.class)).setup().get();
        live.findViewById(R.id.iv_auth_live_img).performClick();
        shadowOf(live.getApplication()).grantPermissions(PERMISSIONS);
        live.onRequestPermissionsResult(shadowOf(live).getLastRequestedPermission().requestCode, PERMISSIONS, IdCardTest.granted());
        passed(live, shadowOf(live).getNextStartedActivityForResult());
        // Only files whose names start with "live" are counted; exactly one means the image_best
        // bytes from the result were written to internal storage once.
        assertEquals(1, live.getFilesDir().list((dir, name) -> name.startsWith("live")).length);
    }

    /** The step's screen with the card read on the screen before it. */
    static Intent screen(Class<?> type) {
        IDCardResp card = new IDCardResp();
        card.setName("张三");
        card.setId_card_number("110101199003070011");
        // front and back are passed as file names only; nothing here creates those files.
        return new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("IDCardResp", card).putExtra("front", "front.jpg").putExtra("back", "back.jpg");
    }

    /** The liveness screen finishes as it does for a person who passed, and the face check ends: Megvii's server is not here, so its name is not found. */
    static void passed(Activity caller, ShadowActivity.IntentForResult started) {
        // Sets the private field by its name through reflection, so renaming that field in the
        // screen breaks this helper.
        ReflectionHelpers.setField(caller, "httpClient", new OkHttpClient.Builder().dns(host -> {
            // Every lookup fails with UnknownHostException, so the face check request ends at once
            // without touching the network.
            throw new UnknownHostException(host);
        }).build());
        // Guards that the launch being answered is the liveness screen before its result is faked.
        assertEquals(LivenessActivity.class.getName(), started.intent.getComponent().getClassName());
        // The result carries delta, a JSON result whose resultcode is 1, and a one-byte
        // image_best, under the extra names this test gives the screen.
        shadowOf(caller).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("delta", "d")
                .putExtra("result", "{\"result\":\"验证成功\",\"resultcode\":1}").putExtra("image_best", new byte[]{1}));
        // getLatestDialog is dereferenced without a null check, so this relies on the screen
        // having shown a dialog for the face check.
        Host.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void noIdCardOrNoPermissionStopsTheStep() {
        // Built with no extras, so the screen has no ID card and confirm shows the card-is-null
        // message.
        AuthLiveActivity live = Robolectric.buildActivity(AuthLiveActivity.class).setup().get();
        live.findViewById(R.id.confirm).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.auth_id_card_is_null), Host.toast());

        Host.idle(200);
        live.findViewById(R.id.iv_auth_live_img).performClick();
        // All three are denied while no rationale is asked for, which brings up the dialog with
        // the not-ask permission message.
        live.onRequestPermissionsResult(shadowOf(live).getLastRequestedPermission().requestCode, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.auth_camera_permission_not_ask),
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());

        // With the rationale flag set for the camera, the next tap shows the remind dialog instead
        // of asking again.
        shadowOf(live.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        Host.idle(200);
        live.findViewById(R.id.iv_auth_live_img).performClick();
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.auth_camera_permission_remind),
                shadowOf(rationale).getMessage().toString());
        // The negative button closes the remind dialog, and the check below confirms the liveness
        // screen was not started.
        rationale.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Host.idle(100);
        assertFalse(IdCardTest.started(live).contains(LivenessActivity.class.getName()));
    }
}
