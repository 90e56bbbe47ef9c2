/*
 * Shows one photo for preview. The constructor inflates the view and wires two click handlers.
 * bind decides whether the save button shows, then calls loadImage, which stores the path that the
 * save button later hands to ImageLoader.save. Image clicks go to a listener kept through the
 * overridden setOnClickListener.
 */
package com.valrevex.wallet.Widget.ImagePicker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.valrevex.wallet.R;
import com.valrevex.wallet.Widget.ImagePicker.model.PhotoModel;
import com.valrevex.wallet.util.ImageLoader;

public class PhotoPreviewView extends LinearLayout implements View.OnClickListener {

    private Context context;

    private ImageView imageView;
    private ProgressBar progressBar;
    private OnClickListener onItemClickListener;
    private View rootView;

    /**
     * 保存图片
     */
    private View saveButton;
    private Bitmap bitmap;
    private String path;

    public PhotoPreviewView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    public PhotoPreviewView(Context context, AttributeSet attrs) {
        this(context);
    }

    public PhotoPreviewView(Context context) {
        super(context);
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.view_photopreview, this, true);
        progressBar = (ProgressBar) findViewById(R.id.pb_loading_vpp);
        imageView = (ImageView) findViewById(R.id.iv_content_vpp);
        saveButton = findViewById(R.id.save_bt);


        imageView.setOnClickListener(this);

        saveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //保存相片
                ImageLoader.save(context,path);
                Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
            }
        });
    }

    boolean clickable = false;

    public void bind(PhotoModel photoModel, Boolean isShowSave, Boolean isGallery) {

        // Because clickable is reset just before the test, every bind leaves the image
        // non-clickable, whatever its earlier state.
        clickable = false;
        if(clickable){
            imageView.setClickable(true);
        }else{
            imageView.setClickable(false);
        }
        if(isShowSave){
            saveButton.setVisibility(VISIBLE);
            loadImage("file://head"+ photoModel.getOriginalPath());
        }else{
            saveButton.setVisibility(GONE);
            loadImage("file://head"+ photoModel.getOriginalPath());
        }

    }

    private void loadImage(String path){
        // The path is stored before the load, so saving uses the photo bound last; before any bind
        // it is null.
        this.path = path;
        progressBar.setVisibility(View.GONE);
        try {
            ImageLoader.load(context,path,imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // The listener is stored instead of registered on this view, so taps on the container call
        // nothing; only the image's click is forwarded, with the image as the view argument.
        this.onItemClickListener = l;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_content_vpp) {
            if (onItemClickListener != null)
                onItemClickListener.onClick(imageView);
        }
    }

}
