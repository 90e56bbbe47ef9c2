package com.valrevex.wallet.Widget.ImagePicker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.valrevex.wallet.R;
import com.valrevex.wallet.Widget.ImagePicker.model.PhotoModel;
import com.valrevex.wallet.Widget.ImagePicker.view.PhotoItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker's photo grid (COLUMNS per row, as in activity_photoselector): each cell is as high as
 * a column is wide, the grid sets the width. A model without a path (the placeholder the selector
 * puts first in the recent album) shows the camera cell, id tv_camera_vc. Grid positions are passed
 * on as they are, placeholder included.
 */
public class PhotoGridAdapter extends BaseAdapter {

    private static final int COLUMNS = 3;

    private final Context context;
    private final ArrayList<PhotoModel> models;
    private final int itemHeight;
    private final PhotoItemView.OnPhotoCheckedListener checkedListener;
    private final PhotoItemView.OnItemClickListener itemClickListener;
    private final View.OnClickListener cameraListener;
    private final int limit;

    public PhotoGridAdapter(Context context, ArrayList<PhotoModel> models, int screenWidth,
                            PhotoItemView.OnPhotoCheckedListener checkedListener,
                            PhotoItemView.OnItemClickListener itemClickListener,
                            View.OnClickListener cameraListener, int limit) {
        this.context = context;
        this.models = models;
        this.itemHeight = screenWidth / COLUMNS;
        this.checkedListener = checkedListener;
        this.itemClickListener = itemClickListener;
        this.cameraListener = cameraListener;
        this.limit = limit;
    }

    public void update(List<PhotoModel> list) {
        models.clear();
        models.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public PhotoModel getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Cells are not recycled: each photo gets a new PhotoItemView.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoModel model = models.get(position);
        View cell;
        if (model.getOriginalPath() == null) {
            cell = LayoutInflater.from(context).inflate(R.layout.photo_grid_camera, parent, false);
            cell.setOnClickListener(cameraListener);
        } else {
            PhotoItemView item = new PhotoItemView(context, checkedListener, limit);
            item.bind(model);
            item.setSelected(model.isChecked());
            item.setItemListener(itemClickListener, position);
            cell = item;
        }
        cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        return cell;
    }
}
