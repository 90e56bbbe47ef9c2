/*
 * Tests for FeedBackActivity, opened from SettingActivity by a freshly registered account whose
 * login token is stored. The first test grants the photo permissions, picks photos in
 * PhotoSelectorActivity, hands the picker's result back by hand, submits text, and checks that the
 * stub server logged the content and three file parts. The second checks that empty text is
 * refused, and that a denied permission leads to a dialog whose positive button opens the app's
 * system settings page. feedbackReceived finds the latest server log line for a mobile's feedback.
 */
package com.valrevex.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.valrevex.wallet.Activity.FeedBackActivity;
import com.valrevex.wallet.Activity.SettingActivity;
import com.valrevex.wallet.Base.MainApp;
import com.valrevex.wallet.Widget.ImagePicker.PhotoSelectorActivity;
import com.valrevex.wallet.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FeedBackTest {

    /** A signed-in user opens feedback from the settings screen. */
    private static FeedBackActivity feedback(String mobile) {
        // Only the token is stored here, unlike Host.signedIn, which also stores the mobile and
        // password.
        Host.account(mobile, "abc12345");
        SpUtils.putString("token", MainApp.getApi().login(mobile, "abc12345", "test").blockingFirst().getBiz().getToken());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.ll_setting_feedback).performClick();
        return Host.next(FeedBackActivity.class);
    }

    /**
     * Scans the whole log so the latest matching line wins. Returns null when that mobile sent no
     * feedback.
     */
    private static String feedbackReceived(String mobile) {
        String received = null;
        for (String line : Host.SERVER.log()) {
            if (line.startsWith("Feedback from " + mobile + ": ")) {
                received = line;
            }
        }
        return received;
    }

    @Test
    public void feedbackWithThreePhotosReachesTheServer() throws Exception {
        // Four photos in one album, so the picker is offered one more than its limit of three.
        MineAvatarTest.photosInGallery("Camera", "1.png", "Camera", "2.png", "Camera", "3.png", "Camera", "4.png");
        FeedBackActivity screen = feedback("13900101301");

        screen.findViewById(R.id.ll_feed_back_add_img).performClick();
        String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // Robolectric only records the permission request, so the grants are set in the shadow and
        // the result is delivered by hand with code 3 and three grants.
        screen.onRequestPermissionsResult(3, asked, new int[]{0, 0, 0});
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        PhotoSelectorActivity picker = Robolectric.buildActivity(PhotoSelectorActivity.class, pick.intent).setup().get();
        GridView grid = picker.findViewById(R.id.gv_photos_ar);
        // The test waits for five grid children and taps children 1 to 4, leaving child 0
        // untouched.
        Host.waitFor(() -> grid.getChildCount() == 5);
        for (int i = 1; i <= 4; i++) {
            grid.getChildAt(i).findViewById(R.id.cb_photo_RL).performClick();
        }
        // The fourth tap brings the limit toast, and the third photo slot later shows as filled.
        assertEquals("最多添加3张", Host.toast());
        // A second tap on done while the photos are saved brings no second set of them.
        picker.findViewById(R.id.btn_right_lh).performClick();
        picker.findViewById(R.id.btn_right_lh).performClick();
        Host.waitFor(picker::isFinishing);
        // The extra 500 ms lets the saving finish before the picker's result code and intent are
        // handed back to the feedback screen.
        Host.idle(500);
        shadowOf(screen).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_feed_back_3).getVisibility());

        ((EditText) screen.findViewById(R.id.et_feed_back_content)).setText("还款后额度没有恢复");
        screen.findViewById(R.id.btn_feed_back_commit).performClick();
        Host.waitFor(screen::isFinishing);
        assertEquals("提交成功", Host.toast());
        String received = feedbackReceived("13900101301");
        // The log line must hold the text, the android=22 field, and one field per photo named
        // file, file1 and file2.
        assertTrue(received, received.contains("content=还款后额度没有恢复") && received.contains("android=22")
                && received.contains("file=") && received.contains("file1=") && received.contains("file2="));
    }

    @Test
    public void emptyTextIsRefusedAndDeniedPhotosOfferTheSettings() {
        FeedBackActivity screen = feedback("13900101302");
        screen.findViewById(R.id.btn_feed_back_commit).performClick();
        // A submit with nothing typed shows the empty-content string and leaves the screen open.
        assertEquals(screen.getString(R.string.feed_back_content_is_null), Host.toast());

        screen.findViewById(R.id.ll_feed_back_add_img).performClick();
        String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        // Only the first of the three permissions is denied, and that is enough for the screen to
        // show its permission dialog.
        screen.onRequestPermissionsResult(3, asked, new int[]{PackageManager.PERMISSION_DENIED, 0, 0});
        // Drains the started-activity queue so the later check sees only the intent the dialog's
        // button starts.
        while (shadowOf(screen).getNextStartedActivity() != null) {
            // the system's permission request, answered above
        }
        AlertDialog never = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.feedback_permission), shadowOf(never).getMessage().toString());
        // After the positive button and a short idle, the screen starts the application-details
        // settings action.
        never.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle(100);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
    }
}
