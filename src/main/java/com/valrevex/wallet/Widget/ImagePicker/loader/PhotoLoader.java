/*
 * Each load call starts its own thread, queries MediaStore images sorted by DATE_ADDED descending,
 * builds models, and posts the list through a main-looper Handler, so listeners run on the UI
 * thread. Albums come from one scan of every image, grouped by bucket name; photo lists come from
 * the same query, optionally filtered to one bucket.
 */
package com.valrevex.wallet.Widget.ImagePicker.loader;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.valrevex.wallet.Widget.ImagePicker.PhotoSelectorActivity;
import com.valrevex.wallet.Widget.ImagePicker.model.AlbumModel;
import com.valrevex.wallet.Widget.ImagePicker.model.PhotoModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's photos from MediaStore on a worker thread and hands the results to the
 * listeners on the main thread. Lists are newest first.
 */
public class PhotoLoader {

    /**
     * Column 0 is the bucket name and column 1 the file path; the cursor reads below rely on this
     * order.
     */
    private static final String[] PROJECTION = {
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA};

    private final ContentResolver resolver;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public PhotoLoader(Context context) {
        resolver = context.getContentResolver();
    }

    public void loadRecentPhotos(PhotoSelectorActivity.PhotoLoadListener listener) {
        loadPhotos(null, null, listener);
    }

    public void loadAlbumPhotos(String albumName, PhotoSelectorActivity.PhotoLoadListener listener) {
        // The album name is bound as a selection argument rather than joined into the SQL text.
        loadPhotos(MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?", new String[]{albumName}, listener);
    }

    /**
     * The first album is the recent album, holding every photo, and starts checked.
     */
    public void loadAlbums(final PhotoSelectorActivity.AlbumLoadListener listener) {
        new Thread(() -> {
            AlbumModel recentAlbum = new AlbumModel(PhotoSelectorActivity.RECENT_ALBUM_NAME);
            recentAlbum.setCheck(true);
            // LinkedHashMap keeps buckets in first-seen order, and because rows arrive newest
            // first, each album's place follows its newest photo; a null name becomes its own
            // entry.
            Map<String, AlbumModel> albums = new LinkedHashMap<>();
            // Each row counts toward both the recent album and its own bucket: rows (Camera, a),
            // (Screenshots, b), (Camera, c) give recent 3 with cover a, Camera 2 with cover a, and
            // Screenshots 1 with cover b.
            Cursor cursor = query(null, null);
            // A null cursor yields just the recent album, empty and with no cover.
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String name = cursor.getString(0);
                    String path = cursor.getString(1);
                    recentAlbum.addPhoto(path);
                    AlbumModel album = albums.get(name);
                    if (album == null) {
                        album = new AlbumModel(name);
                        albums.put(name, album);
                    }
                    album.addPhoto(path);
                }
                cursor.close();
            }
            final List<AlbumModel> result = new ArrayList<>();
            result.add(recentAlbum);
            result.addAll(albums.values());
            mainHandler.post(() -> listener.onAlbumsLoaded(result));
        }).start();
    }

    private void loadPhotos(final String selection, final String[] selectionArgs,
                            final PhotoSelectorActivity.PhotoLoadListener listener) {
        new Thread(() -> {
            final List<PhotoModel> photos = new ArrayList<>();
            Cursor cursor = query(selection, selectionArgs);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    photos.add(new PhotoModel(cursor.getString(1)));
                }
                cursor.close();
            }
            mainHandler.post(() -> listener.onPhotosLoaded(photos));
        }).start();
    }

    private Cursor query(String selection, String[] selectionArgs) {
        return resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION, selection,
                selectionArgs, MediaStore.Images.Media.DATE_ADDED + " DESC");
    }
}
