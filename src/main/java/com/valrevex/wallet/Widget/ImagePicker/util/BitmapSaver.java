package com.valrevex.wallet.Widget.ImagePicker.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the picker's re-encoded photos (the copies that get uploaded) as JPEG files.
 */
public class BitmapSaver {

    public static final String SAVE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/wallet/photos";

    /**
     * Failures are only printed; the caller keeps the path either way.
     */
    public static void save(Bitmap bitmap, String path, int quality) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
