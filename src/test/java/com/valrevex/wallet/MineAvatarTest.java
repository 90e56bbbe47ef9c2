/*
 * Robolectric tests for changing the avatar from the profile screen through PhotoSelectorActivity,
 * and for the picker on its own. photosInGallery writes real PNG files and inserts their rows into
 * MediaStoreRows, a provider registered under the media store authority. The picker therefore
 * lists only what the test put there. allow() and returnResult() do by hand what the system does
 * between activities: allow() grants the requested permissions and reports them granted, and
 * returnResult() hands the picker's result to the activity that started it. Where a test needs
 * gallery photos, it fills the gallery before the picker is built, and the upload is then checked
 * against the test server's files/ URL.
 */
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
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.GridView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.valrevex.wallet.Activity.Main2Activity;
import com.valrevex.wallet.Activity.MeActivity;
import com.valrevex.wallet.Base.UserManager;
import com.valrevex.wallet.Widget.ImagePicker.PhotoPreviewActivity;
import com.valrevex.wallet.Widget.ImagePicker.PhotoSelectorActivity;
import com.valrevex.wallet.Widget.ImagePicker.view.PhotoItemView;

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
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class MineAvatarTest {

    /** The device's media store: the rows the gallery has inserted. */
    public static class MediaStoreRows extends ContentProvider {
        /**
         * Rows are kept in insertion order, and each insert's 1-based position becomes its id.
         */
        private final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            // The first insert returns the base URI with "/1" appended, the second with "/2", and
            // so on.
            return Uri.withAppendedPath(uri, "" + rows.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A null selection returns every row. Otherwise only args[0] is compared with the
            // bucket name, and the selection text itself is never parsed. Columns a row does not
            // hold come out as null.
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
            // Every URI reports image/png, since only PNG files are ever written.
            return "image/png";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Nothing is ever removed; the count of affected rows is always 0.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Updates are ignored in the same way.
            return 0;
        }
    }

    /** Photos taken earlier: PNG files and their rows in the device's media store. */
    static void photosInGallery(String... bucketAndNames) throws Exception {
        Robolectric.setupContentProvider(MediaStoreRows.class, MediaStore.AUTHORITY);
        // Arguments come in bucket/name pairs, so an odd count runs past the array at i + 1.
        for (int i = 0; i < bucketAndNames.length; i += 2) {
            File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + bucketAndNames[i] + "/" + bucketAndNames[i + 1]);
            file.getParentFile().mkdirs();
            // A 64×48 image with one red pixel at (10, 10), so the file is a decodable image that
            // is not a single flat colour.
            BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
            image.setRGB(10, 10, 0xFF0000);
            ImageIO.write(image, "png", file);
            ContentValues row = new ContentValues();
            // The bucket name is the column that query filters on, and DATA holds the file's
            // absolute path.
            row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, bucketAndNames[i]);
            row.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        }
    }

    /** The system's permission prompt answered with "allow". */
    static void allow(Activity activity) {
        // Fails with "no permission asked" if the activity never requested a permission.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull("no permission asked", request);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // A fresh int array is all zeros, which equals PackageManager.PERMISSION_GRANTED, so every
        // requested permission is reported as granted.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
    }

    /** The picker's result handed back to the screen that asked for it, as the system does. */
    static void returnResult(Activity from, Activity to) {
        // Precondition: `to` has an activity started for result that has not been consumed yet.
        // Its intent is paired with the picker's result code and result intent.
        Intent asked = shadowOf(to).getNextStartedActivityForResult().intent;
        shadowOf(to).receiveResult(asked, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    @Test
    public void pickedPhotoBecomesTheAvatar() throws Exception {
        Main2Activity main = MineTest.mineTab("13900000911");
        photosInGallery("Camera", "IMG_0001.png");
        MineTest.click(main, R.id.iv_info_header);
        MeActivity me = Host.next(MeActivity.class);

        MineTest.click(me, R.id.menu_head);
        allow(me);
        PhotoSelectorActivity picker = Host.next(PhotoSelectorActivity.class);
        GridView grid = picker.findViewById(R.id.gv_photos_ar);
        // Two cells: the first is the picker's extra cell, and the single gallery photo is at
        // index 1.
        Host.waitFor(() -> grid.getChildCount() == 2);
        grid.getChildAt(1).findViewById(R.id.cb_photo_RL).performClick();
        // The preview label carries the number of checked photos, so one check must show the count
        // 1.
        assertEquals("预览(1)", MineTest.text(picker, R.id.tv_preview_ar));
        // The right-hand button confirms the choice, and the picker then finishes with its result.
        picker.findViewById(R.id.btn_right_lh).performClick();
        Host.waitFor(picker::isFinishing);
        returnResult(picker, me);

        Host.waitFor(() -> "更改头像成功".equals(Host.toast()));
        String avatar = UserManager.getUser().getAvatar();
        // The uploaded avatar must be served from the test server's files/ path.
        assertTrue(avatar, avatar.startsWith(Host.SERVER.url() + "files/"));
        // The URL must return data that ImageIO can decode as a picture.
        try (InputStream in = new URL(avatar).openStream()) {
            assertNotNull(ImageIO.read(in));
        }
        // Glide shows the uploaded picture on the profile screen and, after the broadcast, on the mine tab.
        Host.waitFor(() -> ((ImageView) me.findViewById(R.id.user_head)).getDrawable() instanceof GlideBitmapDrawable);
        // The mine tab's header only updates after a broadcast, so it gets its own wait.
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
        // With no gallery photos the grid holds only the extra cell, and tapping it starts the
        // camera.
        Host.waitFor(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).performClick();

        // The camera app writes its shot where the picker's file provider points it.
        ShadowActivity.IntentForResult shot = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.valrevex.wallet.fileProvider", output.getAuthority());
        // The path has to be "/external/image" followed by digits and ".png". Its last segment
        // names the file written below.
        assertTrue(output.getPath(), output.getPath().matches("/external/image\\d+\\.png"));
        // The file is written under that last segment at the root of external storage, and it
        // stands for the camera's shot.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png",
                new File(Environment.getExternalStorageDirectory(), output.getLastPathSegment()));
        // The system ends the picker while the camera app is in front, and brings it back for the shot.
        Bundle saved = new Bundle();
        // The result goes to a picker rebuilt from the saved Bundle. Finding the shot therefore
        // depends on what the picker saved, not on fields of the old instance.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(picker, saved);
        PhotoSelectorActivity back = Robolectric.buildActivity(PhotoSelectorActivity.class, picker.getIntent()).setup(saved).get();
        shadowOf(back).receiveResult(shot.intent, Activity.RESULT_OK, null);

        // The rebuilt picker finishes on its own once it has handled the shot, and its result then
        // goes back to the profile screen.
        Host.waitFor(back::isFinishing);
        returnResult(back, me);
        Host.waitFor(() -> "更改头像成功".equals(Host.toast()));
        assertTrue(UserManager.getUser().getAvatar().startsWith(Host.SERVER.url() + "files/"));
    }

    @Test
    public void aCheckedPhotoScrolledAwayAndBackIsStillShownChecked() throws Exception {
        // 48 entries make 24 bucket/name pairs, so 24 photos. With the extra cell the grid holds
        // 25 items.
        String[] gallery = new String[48];
        for (int i = 0; i < 48; i += 2) {
            gallery[i] = "Camera";
            gallery[i + 1] = i + ".png";
        }
        photosInGallery(gallery);
        // A limit of 3 lets the check go through without hitting the one-photo limit.
        Intent asFeedbackAsks = new Intent(RuntimeEnvironment.getApplication(), PhotoSelectorActivity.class).putExtra("limit", 3);
        PhotoSelectorActivity picker = Robolectric.buildActivity(PhotoSelectorActivity.class, asFeedbackAsks).setup().get();
        GridView grid = picker.findViewById(R.id.gv_photos_ar);
        Host.waitFor(() -> grid.getCount() == 25 && grid.getChildCount() > 1);
        View cell = grid.getChildAt(1);
        cell.findViewById(R.id.cb_photo_RL).performClick();
        // Scrolled to the last photo and back, the first photo gets a new cell.
        grid.setSelection(24);
        Host.idle(200);
        grid.setSelection(0);
        Host.idle(200);
        assertTrue(grid.getChildAt(1) != cell);
        // The checked state and the image's colour filter have to come from the picker's
        // selection, not from the old cell.
        assertTrue(((CheckBox) grid.getChildAt(1).findViewById(R.id.cb_photo_lpsi)).isChecked());
        assertNotNull(((ImageView) grid.getChildAt(1).findViewById(R.id.iv_photo_lpsi)).getColorFilter());
    }

    @Test
    public void refusedPermissionsExplainAndLeadToTheAppSettings() {
        Main2Activity main = MineTest.mineTab("13900000913");
        MineTest.click(main, R.id.iv_info_header);
        MeActivity me = Host.next(MeActivity.class);

        // Denied for good: the dialog offers the app's page in the system settings.
        MineTest.click(me, R.id.menu_head);
        ShadowActivity.PermissionsRequest request = shadowOf(me).getLastRequestedPermission();
        // The request code 5 is reused by the second request below.
        assertEquals(5, request.requestCode);
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // Denied without a rationale flag counts as denied for good. The dialog then offers the
        // system settings.
        me.onRequestPermissionsResult(5, request.requestedPermissions, denied);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("修改头像需要使用相机和存储权限，请允许", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = MineTest.started();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent is the application-details action with a package: URI for this app.
        assertEquals("package:com.valrevex.wallet", settings.getDataString());

        // Denied once: the rationale comes first, and going on asks the system again.
        for (String permission : request.requestedPermissions) {
            // With the rationale flag set for every requested permission, the next tap shows the
            // explanation dialog before asking again.
            shadowOf(me.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        MineTest.click(me, R.id.menu_head);
        AlertDialog rationale = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(rationale != dialog && rationale.isShowing());
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, shadowOf(me).getLastRequestedPermission().requestCode);
        // The second request has the same code but is a different request object, which shows the
        // system was asked again.
        assertTrue(shadowOf(me).getLastRequestedPermission() != request);
    }

    @Test
    public void pickerKeepsToOnePhotoAndShowsAlbumsAndPreviews() throws Exception {
        photosInGallery("Camera", "IMG_0001.png", "Screenshots", "S_0001.png");
        Intent asMeAsks = new Intent(RuntimeEnvironment.getApplication(), PhotoSelectorActivity.class).putExtra("limit", 1);
        PhotoSelectorActivity picker = Robolectric.buildActivity(PhotoSelectorActivity.class, asMeAsks).setup().get();
        GridView grid = picker.findViewById(R.id.gv_photos_ar);
        // Three cells: the extra cell plus the two photos from both buckets.
        Host.waitFor(() -> grid.getChildCount() == 3);
        grid.getChildAt(1).findViewById(R.id.cb_photo_RL).performClick();
        grid.getChildAt(2).findViewById(R.id.cb_photo_RL).performClick();
        // Limit 1: the second check is refused with a toast, and the preview count stays at 1.
        assertEquals("最多添加1张", Host.toast());
        assertEquals("预览(1)", MineTest.text(picker, R.id.tv_preview_ar));
        MineTest.click(picker, R.id.tv_preview_ar);
        assertEquals("1/1", MineTest.text(Host.next(PhotoPreviewActivity.class), R.id.tv_percent_app));

        MineTest.click(picker, R.id.tv_album_ar);
        ListView albums = picker.findViewById(R.id.lv_ablum_ar);
        // The album list has three entries. The first counts both photos, and entry 2 is the
        // "Screenshots" bucket.
        Host.waitFor(() -> albums.getChildCount() == 3);
        assertEquals("2张", ((TextView) albums.getChildAt(0).findViewById(R.id.tv_count_la)).getHint().toString());
        assertEquals("Screenshots", ((TextView) albums.getChildAt(2).findViewById(R.id.tv_name_la)).getText().toString());
        albums.performItemClick(albums.getChildAt(2), 2, 2);
        assertEquals(View.GONE, picker.findViewById(R.id.layout_album_ar).getVisibility());
        assertEquals("Screenshots", MineTest.text(picker, R.id.tv_title_lh));
        // In a single album the grid holds just that photo, and it must be a PhotoItemView rather
        // than the extra cell.
        Host.waitFor(() -> grid.getChildCount() == 1 && grid.getChildAt(0) instanceof PhotoItemView);
        // The preview label loses its count after the album switch.
        assertEquals("预览", MineTest.text(picker, R.id.tv_preview_ar));

        grid.getChildAt(0).performClick();
        PhotoPreviewActivity preview = Host.next(PhotoPreviewActivity.class);
        Host.waitFor(() -> "1/1".equals(MineTest.text(preview, R.id.tv_percent_app)));
    }
}
