/*
 * Renders a list of car types as rows with a code, a name and a selection checkbox, and lets a
 * com.shizhefei.mvc data controller swap or extend those rows. Rows are read from the mList
 * inherited from TotalBaseAdapter, the same list that notifyDataChanged changes and getData
 * returns.
 */
package com.albelix.botostar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.shizhefei.mvc.IDataAdapter;
import com.albelix.botostar.R;
import com.albelix.botostar.bean.OrderCarType;
import com.albelix.botostar.util.ViewHolder;

import java.util.List;

public class OrderCarTypeListAdapter extends TotalBaseAdapter<OrderCarType> implements IDataAdapter<List<OrderCarType>> {


    public OrderCarTypeListAdapter(Context context, List<OrderCarType> list) {
        super(context, list);
        this.context = context;
        mList = list;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflates a new row only when the list has no recycled row to reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.order_layout_car_type_listview_item, parent, false);
        }
        TextView title = ViewHolder.get(convertView, R.id.tv_name);
        TextView name = ViewHolder.get(convertView, R.id.name);
        ImageView checkbox = ViewHolder.get(convertView, R.id.checkbox);
        final OrderCarType carType = mList.get(position);
        // Both branches are needed because rows are recycled: without the else, a reused row would
        // keep the checkbox state of the item it showed before.
        if (carType.isSelect()){
            checkbox.setSelected(true);
        }else{
            checkbox.setSelected(false);
        }

        name.setText(carType.getCarname());
        title.setText(carType.getCode());
        return convertView;
    }

    /**
     * Follows the same replace-or-append rule as the other adapters here: isRefresh clears mList
     * first, and the change is then pushed to the list view.
     */
    @Override
    public void notifyDataChanged(List<OrderCarType> data, boolean isRefresh) {
        if (isRefresh) {
            mList.clear();
        }
        mList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public List<OrderCarType> getData() {
        return mList;
    }
}
