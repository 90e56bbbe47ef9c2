/*
 * Tests for the ID card auth screens. In this setup the scanner's online licence is refused, so
 * AuthIDCardActivity shows the refusal toast and the scanner hands back nothing; confirm repeats
 * the toast and starts nothing. Denied permissions lead to a dialog, and once a rationale is due,
 * a second dialog asks again. The two later screens are also built directly from intents. The
 * helpers drain started intents into names, build three grants, and bring up a started screen so
 * its result can be passed back to the caller.
 */
package com.valrevex.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.megvii.idcardlib.IDCardScanActivity;
import com.valrevex.wallet.Activity.Auth.AuthIDCardActivity;
import com.valrevex.wallet.Activity.Auth.AuthIDCardOneActivity;
import com.valrevex.wallet.Activity.Auth.AuthIDCardTwoActivity;
import com.valrevex.wallet.Resp.IDCardResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IdCardTest {

    /**
     * Expected both when the screen opens and again when confirm is pressed.
     */
    private static final String LICENCE_REFUSED = "联网授权失败！请检查网络或找服务商";
    /**
     * Order matters, because this array is compared as a list with what the screen requests.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    @Test
    public void licenceIsRefusedAndTheScannerGivesNoSide() {
        AuthIDCardActivity idCard = Robolectric.buildActivity(AuthIDCardActivity.class).setup().get();
        // The licence result comes back as a toast after a background call, so the test waits for
        // any toast first.
        Host.waitFor(() -> Host.toast() != null);
        assertEquals(LICENCE_REFUSED, Host.toast());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.id_card_remind),
                ((TextView) idCard.findViewById(R.id.confirm)).getText().toString());
        // Once the refusal has arrived, the latest dialog is no longer showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        Host.idle(200);
        idCard.findViewById(R.id.front_img).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(idCard).getLastRequestedPermission();
        assertEquals(Arrays.asList(PERMISSIONS), Arrays.asList(asked.requestedPermissions));
        shadowOf(idCard.getApplication()).grantPermissions(PERMISSIONS);
        // The grant is set in the shadow, then the result is delivered by hand with the screen's
        // own request code.
        idCard.onRequestPermissionsResult(asked.requestCode, PERMISSIONS, granted());
        ShadowActivity.IntentForResult scan = shadowOf(idCard).getNextStartedActivityForResult();
        assertEquals(IDCardScanActivity.class.getName(), scan.intent.getComponent().getClassName());
        // Side 0 is asked for from the front image. A missing extra would read as the default -1.
        assertEquals(0, scan.intent.getIntExtra("side", -1));
        ShadowToast.reset();
        // The toast is cleared first, so the null afterwards shows that handing back the scanner's
        // result showed no toast.
        returnResult(idCard, scan);
        assertNull(Host.toast());

        // Drains earlier starts, so the final check sees only what confirm starts.
        started(idCard);
        Host.idle(200);
        idCard.findViewById(R.id.confirm).performClick();
        Host.waitFor(() -> LICENCE_REFUSED.equals(Host.toast()));
        assertEquals(Arrays.asList(), started(idCard));
    }

    @Test
    public void refusedPermissionsStartNoScanner() {
        AuthIDCardActivity idCard = Robolectric.buildActivity(AuthIDCardActivity.class).setup().get();
        Host.waitFor(() -> Host.toast() != null);
        idCard.findViewById(R.id.back_img).performClick();
        // All three are denied with no rationale flagged, which brings the dialog with the
        // permission reminder message.
        idCard.onRequestPermissionsResult(1, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        AlertDialog neverAsk = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.auth_idcard_permission_remind),
                shadowOf(neverAsk).getMessage().toString());

        // Once a rationale is due for CAMERA, the next tap shows a different dialog. Its positive
        // button requests again with code 1, and still no scanner is started.
        shadowOf(idCard.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        Host.idle(200);
        idCard.findViewById(R.id.back_img).performClick();
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rationale != neverAsk && rationale.isShowing());
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle(100);
        assertEquals(1, shadowOf(idCard).getLastRequestedPermission().requestCode);
        assertFalse(started(idCard).contains(IDCardScanActivity.class.getName()));
    }

    @Test
    public void unroutedScreensWorkWhenStarted() {
        // The card carries only a name, with two image file names as extras. The screen opens
        // titled "活体认证" and refuses confirm until liveness is done.
        IDCardResp card = new IDCardResp();
        card.setName("张三");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthIDCardTwoActivity.class)
                .putExtra("IDCardResp", card).putExtra("front", "front.jpg").putExtra("back", "back.jpg");
        AuthIDCardTwoActivity two = Robolectric.buildActivity(AuthIDCardTwoActivity.class, intent).setup().get();
        assertEquals("活体认证", ((TextView) two.findViewById(R.id.title)).getText().toString());
        two.findViewById(R.id.confirm).performClick();
        assertEquals("请先完成活体检测", Host.toast());
        Host.idle(200);

        // Built with no extras at all, this screen still does not finish itself.
        Activity one = Robolectric.buildActivity(AuthIDCardOneActivity.class).setup().get();
        assertFalse(one.isFinishing());
    }

    @Test
    public void theSecondCardScreenTakesAPassedLiveness() {
        AuthIDCardTwoActivity two = Robolectric.buildActivity(AuthIDCardTwoActivity.class,
                LivenessTest.screen(AuthIDCardTwoActivity.class)).setup().get();
        two.findViewById(R.id.live_img).performClick();
        LivenessTest.passed(two, shadowOf(two).getNextStartedActivityForResult());
        // After a passed liveness, exactly one file whose name begins with "live" is in the files
        // directory. Confirm still shows the missing-screenshot toast.
        assertEquals(1, two.getFilesDir().list((dir, name) -> name.startsWith("live")).length);
        Host.idle(200);
        two.findViewById(R.id.confirm).performClick();
        assertEquals("找不到活体截图，请重新进行活体认证", Host.toast());
    }

    /** The screens the activity has asked to start since last asked. */
    static List<String> started(Activity activity) {
        // Drains the activity's started queue. Intents without a component are recorded by their
        // action, so system intents show up too.
        List<String> names = new ArrayList<>();
        for (Intent i = shadowOf(activity).getNextStartedActivity(); i != null; i = shadowOf(activity).getNextStartedActivity()) {
            names.add(i.getComponent() == null ? i.getAction() : i.getComponent().getClassName());
        }
        return names;
    }

    /**
     * One grant for each of the three permissions in PERMISSIONS.
     */
    static int[] granted() {
        return new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
    }

    /** Brings up the started screen and hands what it finished with back to the caller, as the system would. */
    static void returnResult(Activity caller, ShadowActivity.IntentForResult started) {
        // The callee is built from the class named in the intent and must already be finishing
        // after setup, since its result code and intent are read at once.
        Activity callee = Robolectric.buildActivity(calleeClass(started), started.intent).setup().get();
        assertTrue(callee.isFinishing());
        shadowOf(caller).receiveResult(started.intent, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> calleeClass(ShadowActivity.IntentForResult started) {
        try {
            return (Class<? extends Activity>) Class.forName(started.intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
