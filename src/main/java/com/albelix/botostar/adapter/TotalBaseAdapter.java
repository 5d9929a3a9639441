package com.albelix.botostar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base of the list adapters: it shows the caller's own list (not a copy), so changes the caller
 * makes to that list show after notifyDataSetChanged.
 */
public abstract class TotalBaseAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> mList;
    protected LayoutInflater mInflater;

    public TotalBaseAdapter(Context context, List<T> list) {
        this.context = context;
        this.mList = list;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list shows zero rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so ids change whenever rows move.
        return position;
    }
}
