/*
 * Lets the user pick photos from the recent list, an album or the camera, and returns them as
 * newly saved JPEG files. initViews starts loading both the recent photos and the album list.
 * photoListener fills the grid and clears the selection on every load. Checked photos collect in
 * the static selectedPhotos, which the preview screen receives directly. finishSelection
 * re-encodes the selection on a worker thread, and the handler puts the new paths in the result
 * and finishes.
 */
package com.valrevex.wallet.Widget.ImagePicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrevex.wallet.R;
import com.valrevex.wallet.Widget.ImagePicker.adapter.AlbumListAdapter;
import com.valrevex.wallet.Widget.ImagePicker.adapter.PhotoGridAdapter;
import com.valrevex.wallet.Widget.ImagePicker.loader.PhotoLoader;
import com.valrevex.wallet.Widget.ImagePicker.util.BitmapSaver;
import com.valrevex.wallet.Widget.ImagePicker.util.ImageHelper;
import com.valrevex.wallet.Widget.ImagePicker.util.IntentUtils;
import com.valrevex.wallet.Widget.ImagePicker.util.PageAnimator;
import com.valrevex.wallet.Widget.ImagePicker.util.StringUtils;
import com.valrevex.wallet.Widget.ImagePicker.view.PhotoItemView;
import com.valrevex.wallet.Widget.ImagePicker.model.AlbumModel;
import com.valrevex.wallet.Widget.ImagePicker.model.PhotoModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择相册中的图片，可传递给PhotoPreviewActivity进行预览
 */
public class PhotoSelectorActivity extends Activity implements
        View.OnClickListener, AdapterView.OnItemClickListener, PhotoItemView.OnItemClickListener, PhotoItemView.OnPhotoCheckedListener {
    private static final String TAG = "PhotoSelectorActivity";

    /**
     * This must stay equal to the album label in activity_photoselector and to the album name that
     * loads recent photos. PhotoPreviewActivity also checks it.
     */
    public static final String RECENT_ALBUM_NAME = "最近照片";

    private TextView rightButton, albumButton, previewButton;
    private ListView albumList;
    private GridView photoGrid;
    private RelativeLayout albumLayout;
    private PhotoGridAdapter photoAdapter;
    private AlbumListAdapter albumAdapter;
    private List<PhotoModel> photos = new ArrayList<>();
    /**
     * Being static, this list outlives the activity and is shared with anything holding the
     * reference. reset clears it on every photo load, and the camera result overwrites it.
     */
    public static ArrayList<PhotoModel> selectedPhotos = new ArrayList<>();
    // 记录相机拍照的图片名
    private String cameraFileName;
    /**
     * Read from the "limit" extra, 0 when absent, and only handed on to PhotoGridAdapter.
     */
    private int limit;
    /**
     * The handler replaces this with the worker's list; finishSelection clears the old list first.
     */
    private ArrayList<String> resultPaths = new ArrayList<>();
    private PhotoLoader photoLoader;
    private TextView tvTitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_photoselector);
        if (savedInstanceState != null) {
            // Restoring the name lets onActivityResult find the camera's file after the activity
            // is recreated.
            cameraFileName = savedInstanceState.getString("cameraFileName");
        }
        limit = getIntent().getIntExtra("limit", 0);
        initViews();
    }

    private void initViews() {
        photoLoader = new PhotoLoader(getApplicationContext());
        tvTitle = (TextView) findViewById(R.id.tv_title_lh);
        photoGrid = (GridView) findViewById(R.id.gv_photos_ar);
        albumList = (ListView) findViewById(R.id.lv_ablum_ar);
        rightButton = (TextView) findViewById(R.id.btn_right_lh);
        albumButton = (TextView) findViewById(R.id.tv_album_ar);
        previewButton = (TextView) findViewById(R.id.tv_preview_ar);
        albumLayout = (RelativeLayout) findViewById(R.id.layout_album_ar);
        rightButton.setOnClickListener(this);
        albumButton.setOnClickListener(this);
        previewButton.setOnClickListener(this);

        photoAdapter = new PhotoGridAdapter(getApplicationContext(),
                new ArrayList<PhotoModel>(), IntentUtils.getScreenWidth(this), this, this, this, limit);
        photoGrid.setAdapter(photoAdapter);

        albumAdapter = new AlbumListAdapter(getApplicationContext(),
                new ArrayList<AlbumModel>());
        albumList.setAdapter(albumAdapter);
        albumList.setOnItemClickListener(this);
        findViewById(R.id.bv_back_lh).setOnClickListener(this);

        // The two loads report through separate listeners, so the grid and the album list fill
        // independently.
        photoLoader.loadRecentPhotos(photoListener);
        photoLoader.loadAlbums(albumListener);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_right_lh) { // 完成
            finishSelection();
        } else if (v.getId() == R.id.tv_album_ar) { // 选择相册
            toggleAlbumList();
        } else if (v.getId() == R.id.tv_preview_ar) { // 预览
            openPreview();
        } else if (v.getId() == R.id.tv_camera_vc) {
            openCamera();
        } else if (v.getId() == R.id.bv_back_lh){
            finish();
        }
    }

    private void openCamera() {
        // 传递文件名，存储相机拍的照片
        cameraFileName = "image" + Math.round((Math.random() * 9 + 1) * 100000)
                + ".png";
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //判断版本兼容Android7.0问题
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment
                    .getExternalStorageDirectory(), cameraFileName)));
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.valrevex.wallet.fileProvider", new File(Environment
                    .getExternalStorageDirectory(), cameraFileName)));
        }
        // Request code 2 is the one onActivityResult checks.
        startActivityForResult(intent, 2);
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera app may be in front long enough for this activity to be ended and recreated.
        outState.putString("cameraFileName", cameraFileName);
    }

    private String saveBitmap(Bitmap bitmap) {
        // A null bitmap yields a null path, which the worker thread skips. Otherwise the file name
        // comes from the current time in milliseconds, and the JPEG is written at quality 100.
        String path = null ;
        if(null == bitmap){
            path = null ;
        }else{
            path = BitmapSaver.SAVE_DIR + "/" + System.currentTimeMillis() + ".jpg";
            BitmapSaver.save(bitmap,path,100);
        }
        return path;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request, or a cancelled capture, changes nothing. On success the new photo
        // replaces the whole selection and goes through the same re-encoding as gallery picks.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            File f = new File(Environment.getExternalStorageDirectory(),
                    cameraFileName);
            PhotoModel photo = new PhotoModel(f.getAbsolutePath());
            selectedPhotos.clear();
            selectedPhotos.add(photo);
            finishSelection();
        }
    }

    private AlbumLoadListener albumListener = new AlbumLoadListener() {
        @Override
        public void onAlbumsLoaded(List<AlbumModel> albums) {
            // This only refreshes the album list; check marks are managed in onItemClick.
            albumAdapter.update(albums);
        }
    };
    public interface AlbumLoadListener {
        void onAlbumsLoaded(List<AlbumModel> list);
    }

    public interface PhotoLoadListener {
        void onPhotosLoaded(List<PhotoModel> list);
    }
    private PhotoLoadListener photoListener = new PhotoLoadListener() {

        @Override
        @RequiresApi(api = Build.VERSION_CODES.FROYO)
        public void onPhotosLoaded(List<PhotoModel> list) {
            // For the recent album an empty PhotoModel is inserted at index 0. This shifts every
            // grid position by one, and onPhotoClick undoes the shift. The list passed in is
            // changed in place.
            if (albumButton.getText().equals(RECENT_ALBUM_NAME)) {
                list.add(0, new PhotoModel());
            }

            // photos keeps its own copy, while the adapter receives the list itself.
            photos.clear();
            photos.addAll(list);
            photoAdapter.update(list);
            photoGrid.smoothScrollToPosition(0);
            // Because reset runs here, switching albums drops every earlier check.
            reset();
        }
    };
    /**
     * The Handler is created with no looper argument, so it is bound to the thread that constructs
     * the activity, and handleMessage runs there rather than on the worker.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // msg.obj is the worker's list of paths. The result stores it under "photos" as path
            // strings, unlike the PhotoModel list that openPreview sends under the same key.
            resultPaths = (ArrayList<String>) msg.obj;
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("photos", resultPaths);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }
    };
    /**
     * 完成照片的选择
     */
    private void finishSelection() {
        if (selectedPhotos.isEmpty()) {
            // With nothing checked, the activity reports a cancelled result instead of an empty
            // list.
            setResult(Activity.RESULT_CANCELED);
            finish();
        } else {
            resultPaths.clear();
            // Decoding, rotating and saving run off the main thread. Each photo is re-saved as a
            // new JPEG, rotated by its EXIF angle so the stored pixels are upright. The thread works
            // on its own copy of the selection and its own list of paths, which an album switch or
            // a second tap on done cannot change under it.
            final ArrayList<PhotoModel> chosen = new ArrayList<>(selectedPhotos);
            final ArrayList<String> paths = new ArrayList<>();
            new Thread(){
                private String savedPath ;
                @Override
                @RequiresApi(api = Build.VERSION_CODES.ECLAIR)
                public void run() {
                    for (int i = 0; i < chosen.size(); i++) {
                        // Example: a photo whose EXIF angle is 90 is decoded, turned by 90 and
                        // saved; one with angle 0 is saved as decoded.
                        int angle = ImageHelper.readExifRotation(chosen.get(i).getOriginalPath());
                        if (angle == 0) {
                            savedPath = saveBitmap(ImageHelper.decodeBitmapFile(chosen.get(i).getOriginalPath()));
                        } else {
                            Bitmap bitmap = ImageHelper.decodeBitmapFile(chosen.get(i).getOriginalPath());
                            Bitmap savedBitmap = ImageHelper.rotateBitmap(bitmap, angle);
                            savedPath = saveBitmap(savedBitmap);
                        }
                        // A failed save leaves a null path and is dropped, so the result can hold
                        // fewer paths than photos were chosen.
                        if(StringUtils.isNotEmpty(savedPath)){
                            paths.add(savedPath);
                        }

                    }
                    // Hands the list to the handler, which sets the result and finishes.
                    handler.obtainMessage(0, paths).sendToTarget();
                }
            }.start();

        }
    }

    /**
     * 预览所选择的图片
     */
    private void openPreview() {
        Bundle bundle = new Bundle();
        // The preview gets the live selection list under "photos", which PhotoPreviewActivity
        // shows without the save button.
        bundle.putSerializable("photos", selectedPhotos);
        IntentUtils.launchActivity(this, PhotoPreviewActivity.class,
                bundle);
    }

    /**
     * toggle相册列表的显示隐藏状态
     */
    private void toggleAlbumList() {
        if (albumLayout.getVisibility() == View.GONE) {
            showAlbumList();
        } else {
            hideAlbumList();
        }
    }

    /**
     * 显示相册列表
     */
    private void showAlbumList() {
        // The panel is made visible before the animation starts so that the slide-in is drawn.
        albumLayout.setVisibility(View.VISIBLE);
        new PageAnimator(getApplicationContext(),
                R.anim.translate_up_current).applyDefaults().startAnimation(albumLayout);
    }

    /**
     * 隐藏相册列表
     */
    private void hideAlbumList() {
        new PageAnimator(
                getApplicationContext(), R.anim.translate_down).applyDefaults()
                .startAnimation(albumLayout);
        albumLayout.setVisibility(View.GONE);
    }

    /**
     * 重置一些显示内容
     */
    private void reset() {
        selectedPhotos.clear();
        // Returns the preview button to its bare label and disables it, matching the emptied
        // selection.
        previewButton.setText("预览");
        previewButton.setEnabled(false);
    }

    @Override
    public void onPhotoClick(int position) {
        Bundle bundle = new Bundle();
        // Example: in the recent album, grid position 3 is sent as 2, the index of the same photo
        // in a list without the placeholder. The album name goes along so the preview loads that
        // list itself.
        if (albumButton.getText().toString().equals(RECENT_ALBUM_NAME)){
            bundle.putInt("position",position - 1);
        } else {
            bundle.putInt("position",position);
        }
        bundle.putString("album", albumButton.getText().toString());
        IntentUtils
                .launchActivity(PhotoSelectorActivity.this, PhotoPreviewActivity.class,
                        bundle);
    }

    @Override
    public void onPhotoChecked(PhotoModel model, CompoundButton button, boolean checked) {
        // Example: checking two photos gives the label "预览(2)". Unchecking both disables the
        // button and drops the count.
        if(checked) {
            selectedPhotos.add(model);
            previewButton.setEnabled(true);
        } else {
            selectedPhotos.remove(model);
        }
        previewButton.setText("预览" + "(" + selectedPhotos.size() + ")");
        if(selectedPhotos.isEmpty()) {
            previewButton.setEnabled(false);
            previewButton.setText("预览");
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open album panel, and leaves the activity only when the panel is
        // hidden.
        if (albumLayout.getVisibility() == View.VISIBLE) {
            hideAlbumList();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
        AlbumModel model = (AlbumModel) parent.getItemAtPosition(i);
        // Only the tapped album stays checked; every other entry is cleared before the list is
        // redrawn.
        for (int j = 0; j < parent.getCount(); j++) {
            AlbumModel other = (AlbumModel) parent.getItemAtPosition(j);
            if(j == i){
                other.setCheck(true);
            }else{
                other.setCheck(false);
            }
        }
        albumAdapter.notifyDataSetChanged();
        hideAlbumList();
        // The button text must be set before the load starts, because photoListener reads it to
        // decide whether to insert the placeholder.
        albumButton.setText(model.getName());
        tvTitle.setText(model.getName());
        if (model.getName().equals(RECENT_ALBUM_NAME)){
            photoLoader.loadRecentPhotos(photoListener);
        } else {
            photoLoader.loadAlbumPhotos(model.getName(), photoListener);
        }
    }
}
