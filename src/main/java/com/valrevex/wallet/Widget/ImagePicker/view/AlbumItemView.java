/*
 * A list row for one album: the constructor inflates the row layout into this LinearLayout and
 * looks up the cover, name, count and check mark views, and bind copies an AlbumModel into them,
 * loading the cover through ImageLoader.
 */
package com.valrevex.wallet.Widget.ImagePicker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrevex.wallet.R;
import com.valrevex.wallet.Widget.ImagePicker.model.AlbumModel;
import com.valrevex.wallet.util.ImageLoader;

/**获取相册列表的View
 * AlbumItemView class
 *
 */
public class AlbumItemView extends LinearLayout {

    private ImageView albumImageView;
    private TextView tvName, countText;
    private ImageView checkIcon;
    private Context context;

    public AlbumItemView(Context context) {
        // Both other constructors funnel into the two-argument one, so every instance inflates the
        // same layout; defStyle is not passed on.
        this(context, null);
    }

    public AlbumItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_album, this, true);
        this.context = context;
        albumImageView = (ImageView) findViewById(R.id.iv_album_la);
        checkIcon = (ImageView) findViewById(R.id.iv_index_la);
        tvName = (TextView) findViewById(R.id.tv_name_la);
        countText = (TextView) findViewById(R.id.tv_count_la);
    }

    public AlbumItemView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    public void setAlbumImage(String path) {
        // A failed cover load is only logged, so the row still shows its name and count.
        try {
            ImageLoader.load(context,path,albumImageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void bind(AlbumModel albumModel) {
        setAlbumImage(albumModel.getRecent());
        setName(albumModel.getName());
        setCount(albumModel.getCount());
        setCheckIconVisible(albumModel.isCheck());
    }

    public void setName(CharSequence name) {
        tvName.setText(name);
    }

    public void setCount(int count) {
        // The count goes into the hint, which shows only while the TextView has no text; for
        // example, 12 becomes "12张".
        countText.setHint(count + "张");
    }

    public void setCheckIconVisible(boolean visible) {
        if (visible) {
            checkIcon.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden check mark takes no space in the row.
            checkIcon.setVisibility(View.GONE);
        }
    }

}
