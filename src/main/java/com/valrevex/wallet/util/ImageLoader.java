package com.valrevex.wallet.util;

import android.content.Context;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileNotFoundException;

public class ImageLoader {

    /**
     * Loads a URL or a local file path into the view.
     */
    public static void load(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Copies a local photo into the system gallery.
     */
    public static void save(Context context, String path) {
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), path, new File(path).getName(), null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }
}
