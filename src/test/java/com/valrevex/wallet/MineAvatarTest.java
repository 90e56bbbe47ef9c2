package com.valrevex.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.valrevex.wallet.Activity.Main2Activity;
import com.valrevex.wallet.Activity.MeActivity;
import com.valrevex.wallet.Base.UserManager;
import com.valrevex.wallet.Widget.ImagePicker.PhotoSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class MineAvatarTest {

    /** The device's media store: the rows the gallery has inserted. */
    public static class MediaStoreRows extends ContentProvider {
        private final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            return Uri.withAppendedPath(uri, "" + rows.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : rows) {
                if (selection == null || args[0].equals(row.getAsString(MediaStore.Images.Media.BUCKET_DISPLAY_NAME))) {
                    Object[] values = new Object[projection.length];
                    for (int i = 0; i < projection.length; i++) {
                        values[i] = row.get(projection[i]);
                    }
                    cursor.addRow(values);
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A photo taken earlier: a PNG file in the camera folder and its row in the media store. */
    static File photoInGallery() throws Exception {
        Robolectric.setupContentProvider(MediaStoreRows.class, MediaStore.AUTHORITY);
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/IMG_0001.png");
        file.getParentFile().mkdirs();
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        image.setRGB(10, 10, 0xFF0000);
        ImageIO.write(image, "png", file);
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera");
        row.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        return file;
    }

    /** The system's permission prompt answered with "allow". */
    static void allow(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull("no permission asked", request);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
    }

    /** The picker's result handed back to the screen that asked for it, as the system does. */
    static void returnResult(Activity from, Activity to) {
        Intent asked = shadowOf(to).getNextStartedActivityForResult().intent;
        shadowOf(to).receiveResult(asked, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    @Test
    public void pickedPhotoBecomesTheAvatar() throws Exception {
        Main2Activity main = MineTest.mineTab("13900000911");
        photoInGallery();
        MineTest.click(main, R.id.iv_info_header);
        MeActivity me = Host.next(MeActivity.class);

        MineTest.click(me, R.id.menu_head);
        allow(me);
        PhotoSelectorActivity picker = Host.next(PhotoSelectorActivity.class);
        GridView grid = picker.findViewById(R.id.gv_photos_ar);
        Host.waitFor(() -> grid.getChildCount() == 2);
        grid.getChildAt(1).findViewById(R.id.cb_photo_RL).performClick();
        assertEquals("预览(1)", MineTest.text(picker, R.id.tv_preview_ar));
        picker.findViewById(R.id.btn_right_lh).performClick();
        Host.waitFor(picker::isFinishing);
        returnResult(picker, me);

        Host.waitFor(() -> "更改头像成功".equals(Host.toast()));
        String avatar = UserManager.getUser().getAvatar();
        assertTrue(avatar, avatar.startsWith(Host.SERVER.url() + "files/"));
        try (InputStream in = new URL(avatar).openStream()) {
            assertNotNull(ImageIO.read(in));
        }
        // Glide shows the uploaded picture on the profile screen and, after the broadcast, on the mine tab.
        Host.waitFor(() -> ((ImageView) me.findViewById(R.id.user_head)).getDrawable() instanceof GlideBitmapDrawable);
        Host.waitFor(() -> ((ImageView) main.findViewById(R.id.iv_info_header)).getDrawable() instanceof GlideBitmapDrawable);
    }

    @Test
    public void photoTakenWithTheCameraFromThePickerBecomesTheAvatar() throws Exception {
        Main2Activity main = MineTest.mineTab("13900000912");
        MineTest.click(main, R.id.iv_info_header);
        MeActivity me = Host.next(MeActivity.class);
        MineTest.click(me, R.id.menu_head);
        allow(me);
        PhotoSelectorActivity picker = Host.next(PhotoSelectorActivity.class);
        GridView grid = picker.findViewById(R.id.gv_photos_ar);
        Host.waitFor(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).performClick();

        // The camera app writes its shot where the picker's file provider points it.
        ShadowActivity.IntentForResult shot = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.valrevex.wallet.fileProvider", output.getAuthority());
        assertTrue(output.getPath(), output.getPath().matches("/external/image\\d+\\.png"));
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png",
                new File(Environment.getExternalStorageDirectory(), output.getLastPathSegment()));
        shadowOf(picker).receiveResult(shot.intent, Activity.RESULT_OK, null);

        Host.waitFor(picker::isFinishing);
        returnResult(picker, me);
        Host.waitFor(() -> "更改头像成功".equals(Host.toast()));
        assertTrue(UserManager.getUser().getAvatar().startsWith(Host.SERVER.url() + "files/"));
    }

    @Test
    public void refusedPermissionsExplainAndLeadToTheAppSettings() {
        Main2Activity main = MineTest.mineTab("13900000913");
        MineTest.click(main, R.id.iv_info_header);
        MeActivity me = Host.next(MeActivity.class);

        // Denied for good: the dialog offers the app's page in the system settings.
        MineTest.click(me, R.id.menu_head);
        ShadowActivity.PermissionsRequest request = shadowOf(me).getLastRequestedPermission();
        assertEquals(5, request.requestCode);
        me.onRequestPermissionsResult(5, request.requestedPermissions, new int[]{-1, -1, -1});
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("修改头像需要使用相机和存储权限，请允许", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = MineTest.started();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.valrevex.wallet", settings.getDataString());

        // Denied once: the rationale comes first, and going on asks the system again.
        for (String permission : request.requestedPermissions) {
            shadowOf(me.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        MineTest.click(me, R.id.menu_head);
        AlertDialog rationale = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(rationale != dialog && rationale.isShowing());
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, shadowOf(me).getLastRequestedPermission().requestCode);
        assertTrue(shadowOf(me).getLastRequestedPermission() != request);
    }
}
