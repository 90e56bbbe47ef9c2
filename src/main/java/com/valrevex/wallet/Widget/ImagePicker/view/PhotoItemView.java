package com.valrevex.wallet.Widget.ImagePicker.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.valrevex.wallet.R;
import com.valrevex.wallet.Widget.ImagePicker.PhotoSelectorActivity;
import com.valrevex.wallet.Widget.ImagePicker.model.PhotoModel;
import com.valrevex.wallet.util.ImageLoader;

import java.util.Random;

/**获取相册内图片列表中的图片
 * PhotoItemView class
 *
 */
public class PhotoItemView extends LinearLayout implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    private ImageView imageView;
    private CheckBox checkBox;
    private boolean selecting;
    private OnPhotoCheckedListener photoCheckedListener;
    private static final String TAG = "SelectPhotoItem";
    private OnItemClickListener itemClickListener;
    private PhotoModel photoModel;
    private Context context;
    private int position;
    private View checkArea;
    private int limit;

    /**
     * Only reached through the public constructor, which inflates the layout.
     */
    private PhotoItemView(Context context) {
        super(context);
    }

    /**
     * 生成的构造器
     *
     * @param context
     * @param photoCheckedListener 添加点击事件
     * @param limit                限制大小
     */
    public PhotoItemView(final Context context, final OnPhotoCheckedListener photoCheckedListener, final int limit) {
        this(context);
        LayoutInflater.from(context).inflate(R.layout.layout_photoitem, this, true);
        this.photoCheckedListener = photoCheckedListener;
        this.limit = limit;
        this.context = context;
        // A click on the item itself reports the position set by setItemListener.
        setOnClickListener(this);
        imageView = (ImageView) findViewById(R.id.iv_photo_lpsi);
        checkBox = (CheckBox) findViewById(R.id.cb_photo_lpsi);
        checkArea = findViewById(R.id.cb_photo_RL);
        checkArea.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Once selectedPhotos holds limit entries, checking another photo is refused, e.g.
                // with limit 9 and 9 selected the toast reads "最多添加9张". Unchecking is always
                // allowed.
                if ((!checkBox.isChecked() && PhotoSelectorActivity.selectedPhotos.size() >= limit)){
                    Toast.makeText(context, "最多添加" + limit + "张", Toast.LENGTH_SHORT).show();
                }else{
                    checkBox.setChecked(!checkBox.isChecked());
                    boolean isChecked = checkBox.isChecked();
                    if (!selecting) {
                        // This path passes null as buttonView, so listeners must accept null.
                        photoCheckedListener.onPhotoChecked(photoModel,
                                null, isChecked);
                    }

                    if (isChecked) {
                        // A gray multiply tint marks a selected photo.
                        prepareDrawingCache();
                        imageView.setColorFilter(Color.GRAY,
                                PorterDuff.Mode.MULTIPLY);
                    } else {
                        imageView.clearColorFilter();
                    }
                    // The model is updated after the listener runs, so the listener still sees the
                    // old checked state on the model.
                    photoModel.setChecked(isChecked);
                }
            }
        });
    }


    /**
     * 图片选中状态变化的回调
     */
    public interface OnPhotoCheckedListener {

        public void onPhotoChecked(PhotoModel entity, CompoundButton buttonView,
                                   boolean isChecked);

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Same steps as the check area's handler, but the real button is passed on.
        if (!selecting) {
            photoCheckedListener.onPhotoChecked(photoModel, buttonView,
                    isChecked);
        }
        if (isChecked) {
            prepareDrawingCache();
            imageView.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        } else {
            imageView.clearColorFilter();
        }
        photoModel.setChecked(isChecked);
    }

    public void bind(final PhotoModel photoModel) {
        this.photoModel = photoModel;
        // The Handler binds to the calling thread's Looper, so this must run on a thread that has
        // one. The image loads 0 to 9 ms later, while photoModel is set at once; the load reads the
        // photo bound last, so loads that run out of order still show it.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    ImageLoader.load(context,PhotoItemView.this.photoModel.getOriginalPath(),imageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Random().nextInt(10));

    }

    private void prepareDrawingCache() {
        imageView.setDrawingCacheEnabled(true);
        imageView.buildDrawingCache();
    }

    @Override
    public void setSelected(boolean isChecked) {
        // selecting is true only around this setChecked and the handler call after it, so their
        // onPhotoChecked call is skipped while the tint and the model follow the new state. The check
        // box has no listener of its own (the check area's handler does the same steps). Nothing
        // happens before a photo is bound.
        if (photoModel != null) {
            selecting = true;
            checkBox.setChecked(isChecked);
            onCheckedChanged(checkBox, isChecked);
            selecting = false;
        }
    }

    public interface OnItemClickListener {
        void onPhotoClick(int position);
    }


    public void setItemListener(final OnItemClickListener l, int position) {
        this.itemClickListener = l;
        // Kept so onClick can report which item was tapped.
        this.position = position;

    }

    @Override
    public void onClick(View view) {
        if (itemClickListener != null)
            itemClickListener.onPhotoClick(position);
    }

}
