/*
 * Lists groups of service types, one row per group, with each row holding a grid of that group's
 * items. A row takes its heading from the group's first item and gets a fresh
 * OrderServerGridAdapter over the group's own list, so selections made in the grid stay on those
 * items between rebinds.
 */
package com.albelix.botostar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shizhefei.mvc.IDataAdapter;
import com.albelix.botostar.R;
import com.albelix.botostar.bean.OrderServerType;
import com.albelix.botostar.util.ViewHolder;
import com.albelix.botostar.view.page.GridViewUtils;
import com.albelix.botostar.view.page.NoScrollGridView;

import java.util.List;

public class OrderServerListAdapter extends TotalBaseAdapter<List<OrderServerType>> implements IDataAdapter<List<List<OrderServerType>>> {


    public OrderServerListAdapter(Context context, List<List<OrderServerType>> list) {
        super(context, list);
        this.context = context;
        mList = list;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.order_layout_server_type_listview_item, parent, false);
        }
        TextView title = ViewHolder.get(convertView, R.id.tv_name);
        NoScrollGridView mGridView = ViewHolder.get(convertView, R.id.my_gridview);
        // A group must hold at least one item, because get(0) on an empty group throws
        // IndexOutOfBoundsException.
        final OrderServerType first = mList.get(position).get(0);
        title.setText(first.getTname());
        // A new grid adapter is built on every bind; it wraps the existing group list rather than
        // copying it.
        mGridView.setAdapter(new OrderServerGridAdapter(context,mList.get(position)));
        GridViewUtils.updateGridViewLayoutParams(mGridView,3);
        return convertView;
    }

    @Override
    public void notifyDataChanged(List<List<OrderServerType>> data, boolean isRefresh) {
        if (isRefresh) {
            mList.clear();
        }
        mList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public List<List<OrderServerType>> getData() {
        return mList;
    }
}
