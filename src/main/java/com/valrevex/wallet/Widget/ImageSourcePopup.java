/*
 * A full-width popup offering a camera entry and a gallery entry. A tap on either closes the popup
 * and passes the tapped view on to the caller's listener, which can tell the two apart by view id.
 */
package com.valrevex.wallet.Widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valrevex.wallet.R;

public class ImageSourcePopup extends PopupWindow implements View.OnClickListener{
    private View contentView;
    private View.OnClickListener listener;
    public ImageSourcePopup(Activity context, View.OnClickListener onCheckListener) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with no parent, and the calls below set the popup's width and
        // height.
        contentView = inflater.inflate(R.layout.wheel_img_state, null);
        TextView tvCamera = (TextView) contentView.findViewById(R.id.tv_camera);
        TextView tvGallery = (TextView) contentView.findViewById(R.id.tv_gallery);
        this.listener = onCheckListener;
        tvCamera.setOnClickListener(this);
        tvGallery.setOnClickListener(this);

        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        this.setFocusable(true);
        this.setAnimationStyle(R.style.mypopwindow_anim_style);

        // A transparent background leaves only the inflated layout visible.
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        this.setOutsideTouchable(false);
    }
    @Override
    public void onClick(View view) {
        // The popup is dismissed before the tap is forwarded, so it is closed whatever the
        // listener opens next.
        dismiss();
        listener.onClick(view);
    }
}
