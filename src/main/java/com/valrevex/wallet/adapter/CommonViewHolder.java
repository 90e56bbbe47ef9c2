/*
 * Row holder for ListView adapters. It inflates a row layout once and stores itself as the row's
 * tag, so a recycled row leads back to it. It caches child views by id so repeated binds skip
 * findViewById, and its setters return the holder so calls can be chained.
 */
package com.valrevex.wallet.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class CommonViewHolder {
    private SparseArray<View> views;
    private View itemView;
    private int mPosition;

    public CommonViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        mPosition = position;
        views = new SparseArray<>();
        itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        itemView.setTag(this);
    }

    public static CommonViewHolder obtain(Context context, View itemView, ViewGroup parent, int layoutId, int position) {
        CommonViewHolder holder = null;
        if (itemView == null) {
            holder = new CommonViewHolder(context, parent, layoutId, position);
        } else {
            // A reused row must have been created here; any other tag type throws
            // ClassCastException.
            holder = (CommonViewHolder) itemView.getTag();
            holder.mPosition = position;
        }
        return holder;
    }

    public View getItemView() {
        return itemView;
    }

    public <T extends View> T findView(int id) {
        View view = views.get(id);
        // A missing id is stored as null, so it is looked up again on the next call.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // This is an unchecked cast: a wrong target type fails with ClassCastException at the
        // caller.
        return (T) view;
    }

    public CommonViewHolder setImageResource(int viewId, int imgId) {
        ((ImageView) findView(viewId)).setImageResource(imgId);
        return this;
    }

    public CommonViewHolder setText(int viewId, String text) {
        ((TextView) findView(viewId)).setText(text);
        return this;
    }

    public CommonViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        ((Button) findView(viewId)).setOnClickListener(listener);
        return this;
    }

}
