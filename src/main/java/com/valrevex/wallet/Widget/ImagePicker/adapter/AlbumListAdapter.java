/*
 * List adapter over an album list it shares with the caller: update empties and refills that same
 * list, then tells the ListView to redraw. Each row view is reused when the ListView offers one
 * and is rebound to its album.
 */
package com.valrevex.wallet.Widget.ImagePicker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valrevex.wallet.Widget.ImagePicker.model.AlbumModel;
import com.valrevex.wallet.Widget.ImagePicker.view.AlbumItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker's album list, one AlbumItemView row per album.
 */
public class AlbumListAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<AlbumModel> models;

    public AlbumListAdapter(Context context, ArrayList<AlbumModel> models) {
        this.context = context;
        this.models = models;
    }

    public void update(List<AlbumModel> list) {
        models.clear();
        models.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public AlbumModel getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are cast straight to AlbumItemView, so every row this adapter hands out
        // must be of that type.
        AlbumItemView row = convertView == null ? new AlbumItemView(context) : (AlbumItemView) convertView;
        row.bind(models.get(position));
        return row;
    }
}
