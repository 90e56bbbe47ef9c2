/*
 * Static image helpers for the picker: one inserts a JPEG record into the media store and returns
 * its URI, two decode a file into a bitmap scaled down by sampling, one recompresses a bitmap as
 * JPEG, and the rest read EXIF orientation, rotate a bitmap, map a content URI to a file path, ask
 * the media scanner to index a file and load a URL with Glide. decodeBitmapFile hands its result
 * to compressBitmap, and readExifRotation returns the angle that rotateBitmap takes; the methods
 * share no other state.
 */
package com.valrevex.wallet.Widget.ImagePicker.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.widget.ImageView;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import com.bumptech.glide.Glide;
import com.valrevex.wallet.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImageHelper {

    public static final int REQUEST_CAMERA = 5001;

    public static final int REQUEST_GALLERY = 5002;

    /**
     *相机的cameraFile和photoUri
     */
    private static File cameraFile;
    public static Uri photoUri;

    /**
     * 在媒体库中新建一条图片记录，返回其Uri
     */
    public static Uri createImageUri(Context context) {
        // Mounted external storage gets the new record; otherwise it goes into the internal image
        // table.
        String status = Environment.getExternalStorageState();
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        // One instant feeds both the display name and DATE_TAKEN, so the two agree; names have
        // second precision, so records made within the same second share a name.
        long time = System.currentTimeMillis();
        String imageName = timeFormat.format(new Date(time));
        ContentValues values = new ContentValues(3);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, imageName);
        values.put(MediaStore.Images.Media.DATE_TAKEN, time);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

        // ------------------set the output path of pic---------------------
        Uri imageFilePath;
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            imageFilePath = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            imageFilePath = context.getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, values);
        }
        // The insert gives null when the store refuses it, and that null is returned.
        Log.i("fyg", "生成的照片输出路径：" + imageFilePath);
        return imageFilePath;
    }

    public static Bitmap decodeBitmapFile(String imgpath) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;// 只读取图片尺寸
        BitmapFactory.decodeFile(imgpath, newOpts);

        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 800f;// 这里设置高度为800f
        float ww = 480f;// 这里设置宽度为480f
        // 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;// be=1表示不缩放
        // Only the longer side is compared with its limit. A 3000x2000 file gives be =
        // (int)(3000/480) = 6, and a 2000x3000 file gives (int)(3000/800) = 3. A square file
        // matches neither branch and is decoded at full size. The decoder rounds a sample size
        // down to a power of two, so 6 decodes at 1/4 (750x500) and 3 decodes at 1/2 (1000x1500).
        if (w > h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
            be = (int) (newOpts.outHeight / hh);
        }
        if (be <= 0) {
            be = 1;
        }
        newOpts.inSampleSize = be;// 设置缩放比例
        newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // 重新读入图片，注意，这次要把options.inJustDecodeBounds 设为 false
        newOpts.inPurgeable = true;
        newOpts.inInputShareable = true;
        newOpts.inJustDecodeBounds = false;
        // A file that cannot be decoded yields null here, and compressBitmap then returns null
        // too, since its compress call throws and is caught.
        Bitmap bitmap = BitmapFactory.decodeFile(imgpath, newOpts);
        return compressBitmap(bitmap);

    }

    /**
     * android 图像压缩method Compresses a bitmap as JPEG until it is no larger
     * than 100 KB.
     *
     * @param image
     * @return Compressed bitmap
     */
    public static Bitmap compressBitmap(Bitmap image) {
        Bitmap bm = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int options = 100;
            // The loop compresses before it lowers the quality, so its first pass repeats 100 and
            // later passes use 90, 80 and so on.
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            // Integer division lets up to 103423 bytes pass, e.g. 102400 bytes is 100 and stops
            // the loop. Quality 0 is the last one tried; a larger result is kept as it is.
            while (baos.toByteArray().length / 1024 > 100 && options >= 0) {
                baos.reset();
                image.compress(Bitmap.CompressFormat.JPEG, options, baos);
                options -= 10;
            }
            ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
            // The returned bitmap keeps the input's pixel size; only the JPEG byte count was
            // bounded, not the bitmap's memory.
            bm = BitmapFactory.decodeStream(isBm, null, null);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return bm;
    }


    public static Bitmap rotateBitmap(Bitmap source, int rotation) {
        Bitmap dest = null;
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);

        try {
            dest = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        } catch (Exception e) {
        }

        // createBitmap can hand back source itself, as for an immutable bitmap with rotation 0,
        // and a failed call leaves dest as source. Source is recycled only when a new bitmap was
        // made, so callers must then use only the result.
        if (dest == null)
            dest = source;

        if (source != dest)
            source.recycle();

        return dest;

    }

    @RequiresApi(api = android.os.Build.VERSION_CODES.ECLAIR)
    public static int readExifRotation(String path) {
        int exifRotation = 0;
        try {
            ExifInterface exif = new ExifInterface(path);
            int exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotations map to an angle; NORMAL, the mirrored orientations, a
            // missing tag and an unreadable file all give 0.
            switch (exifOrientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    exifRotation = 90;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    exifRotation = 180;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    exifRotation = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return exifRotation;
    }

    public static String getRealPathFromUri(Activity activity, Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        // managedQuery ties the cursor to the activity's lifecycle, so it is not closed here; the
        // path is read from the DATA column of the first row.
        Cursor cursor = activity.managedQuery(contentUri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }


    public static Bitmap decodeScaledBitmap(String path, int width, int height) {

        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;
        option.inPreferredConfig = Bitmap.Config.ARGB_8888;

        BitmapFactory.decodeFile(path, option);

        int imageWidth = option.outWidth;
        int imageHeight = option.outHeight;

        float widthRatio = 0f;
        float heightRatio = 0f;

        // Images that already fit keep both ratios at 0, and an inSampleSize of 0 acts as 1, so
        // they decode at full size.
        if (imageWidth > width || imageHeight > height) {

            widthRatio = imageWidth / (float) width;
            heightRatio = imageHeight / (float) height;

        }

        option.inJustDecodeBounds = false;
        // This is the larger ratio, truncated: 4000x3000 into 1000x1000 gives max(4.0, 3.0) = 4,
        // which decodes at 1000x750.
        option.inSampleSize = (int) (Math.max(widthRatio, heightRatio));

        Bitmap b = BitmapFactory.decodeFile(path, option);

        // The final scale forces exactly width x height, so the aspect ratio changes unless it
        // already matches.
        return Bitmap.createScaledBitmap(b, width, height, true);
    }

    public static void notifyMediaScanner(Context ctx, String filePath) {
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File file = new File(filePath);
        // The scanner takes only file URIs, on every version; this action is exempt from the
        // check that stops file URIs leaving the app.
        Uri contentUri = Uri.fromFile(file);
        scanIntent.setData(contentUri);

        ctx.sendBroadcast(scanIntent);
    }

    /**
     * 显示图片
     */
    public static void displayImage(final Context context, String url, ImageView imageView) {
        // The corners get a 100 px radius with no margin, drawn from Glide's shared bitmap pool;
        // the placeholder shows until the load ends.
        Glide.with(context).load(url)
                .placeholder(R.mipmap.default_icon)
                .bitmapTransform(new RoundedCornersTransformation(Glide.get(context).getBitmapPool(), 100, 0))
                .into(imageView);
    }
}
