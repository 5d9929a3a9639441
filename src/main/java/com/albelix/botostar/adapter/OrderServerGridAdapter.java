/*
 * Fills a grid with service types, each cell showing an image, a name and a selection overlay that
 * mirrors the item's select flag. The flag lives on the OrderServerType objects themselves, so
 * tapping a cell flips it there, and a full redraw brings every cell's overlay in line.
 * OrderServerListAdapter builds one of these per group, passing in that group's list.
 */
package com.albelix.botostar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shizhefei.mvc.IDataAdapter;
import com.albelix.botostar.APPlication;
import com.albelix.botostar.R;
import com.albelix.botostar.bean.OrderServerType;
import com.albelix.botostar.util.UniversalImageLoaderOptions;
import com.albelix.botostar.util.ViewHolder;

import java.util.List;

public class OrderServerGridAdapter extends TotalBaseAdapter<OrderServerType> implements IDataAdapter<List<OrderServerType>> {


    public OrderServerGridAdapter(Context context, List<OrderServerType> list) {
        super(context, list);
        this.context = context;
        mList = list;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.order_layout_server_type_gridview_item, parent, false);
        }
        TextView title = ViewHolder.get(convertView, R.id.name);
        ImageView img = ViewHolder.get(convertView, R.id.img);
        RelativeLayout rel_item = ViewHolder.get(convertView, R.id.rel_item);
        final RelativeLayout rel_select = ViewHolder.get(convertView, R.id.rel_select);
        final OrderServerType serverType = mList.get(position);
        // Image loading goes to the application-wide image loader with the shared list options.
        APPlication.getImageLoader().displayImage(serverType.getImage(), img, UniversalImageLoaderOptions.getListOptions());
        if (serverType.isSelect()){
            rel_select.setVisibility(View.VISIBLE);
        }else{
            rel_select.setVisibility(View.GONE);
        }
        // A new listener is set on every bind, so a recycled cell always acts on the item at its
        // current position, not on the one it showed before.
        rel_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (serverType.isSelect()){
                    serverType.setSelect(false);
                    rel_select.setVisibility(View.VISIBLE);
                }else{
                    serverType.setSelect(true);
                    rel_select.setVisibility(View.GONE);
                }

                // Re-runs getView for all cells, which sets rel_select from the updated flag:
                // VISIBLE when the flag is now true, GONE when it is false.
                notifyDataSetChanged();
            }
        });

        title.setText(serverType.getPname());
        return convertView;
    }

    /**
     * Clears mList on refresh, then appends. Because mList is the group list handed in by the
     * creator, the change reaches that list too.
     */
    @Override
    public void notifyDataChanged(List<OrderServerType> data, boolean isRefresh) {
        if (isRefresh) {
            mList.clear();
        }
        mList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public List<OrderServerType> getData() {
        return mList;
    }
}
