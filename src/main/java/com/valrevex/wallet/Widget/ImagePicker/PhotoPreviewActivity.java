/*
 * A preview screen that takes its photo list from the launching Intent in one of three forms, or
 * loads the list from an album itself. In the album case a PhotoLoader fetches album or recent
 * photos and calls back onPhotosLoaded, which then sets up the pager.
 */
package com.valrevex.wallet.Widget.ImagePicker;

import android.os.Bundle;

import com.valrevex.wallet.Widget.ImagePicker.loader.PhotoLoader;
import com.valrevex.wallet.Widget.ImagePicker.util.StringUtils;
import com.valrevex.wallet.Widget.ImagePicker.model.PhotoModel;

import java.util.List;

public class PhotoPreviewActivity extends BasePreviewActivity implements PhotoSelectorActivity.PhotoLoadListener {
    private PhotoLoader photoLoader;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        photoLoader = new PhotoLoader(getApplicationContext());
        readArguments(getIntent().getExtras());
    }
    @SuppressWarnings("unchecked")
    protected void readArguments(Bundle bundle) {
        List pics;
        String album;
        if (bundle != null) {
            // The keys are tested in this order, so a bundle with both "photos" and "album" is
            // treated as a direct list.
            if(bundle.containsKey("photos")) {
                photos = (List<PhotoModel>) bundle.getSerializable("photos");
                position = bundle.getInt("position", 0);
                updatePercent();
                setupPager(false); 
            } else if (bundle.containsKey("album")){
                album = bundle.getString("album");
                // For the recent album the position arrives already shifted, because the list
                // loaded here has no placeholder at index 0.
                position = bundle.getInt("position");
                if (StringUtils.isBlank(album) || !album.equals(PhotoSelectorActivity.RECENT_ALBUM_NAME)) {
                    photoLoader.loadAlbumPhotos(album, this);
                } else {
                    photoLoader.loadRecentPhotos(this);
                }
            } else if(bundle.containsKey("save")) {
                // This form reads its list from "pics" and shows pages with the save option.
                pics = (List) bundle.getSerializable("pics");
                position = bundle.getInt("position");
                photos = pics;
                setupPager(true);
            }
        }
    }
    @Override
    public void onPhotosLoaded(List<PhotoModel> list) {
        photos = list;
        updatePercent();
        applyTopBarMode(false);
        setupPager(false);
    }
}
