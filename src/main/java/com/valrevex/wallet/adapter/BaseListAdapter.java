/*
 * Base ListView adapter that keeps a list and one row layout. For each row it gets a recycled or
 * new CommonViewHolder and lets subclasses fill it through convert.
 */
package com.valrevex.wallet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> data;
    private int layout_id;

    /**
     * Runs for every row, new or recycled, so implementations must set every view they use.
     */
    abstract public void convert(CommonViewHolder holder, T bean);

    public BaseListAdapter(Context context, List<T> data, int layout_id) {
        this.context = context;
        this.data = data;
        this.layout_id = layout_id;
    }

    public void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // data must be non-null; neither the constructor nor setData replaces null.
        return data.size();

    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids do not stay with an item when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder = CommonViewHolder.obtain(context, convertView, parent, layout_id, position);     //复用ViewHolder
        convert(holder, getItem(position)); //填充数据
        return holder.getItemView();
    }

}
