/*
 * Backs a RecyclerView with a list of Find items, showing each as a single TextView. As an
 * IDataAdapter it takes new pages through notifyDataChanged, which replaces or appends, and it
 * hands its live list back through getData.
 */
package com.albelix.botostar.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shizhefei.mvc.IDataAdapter;
import com.albelix.botostar.bean.Find;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter of Order_AffirmActivity's Find list: one plain text row per item.
 */
public class Shop_yiyuanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IDataAdapter<List<Find>> {

    private Context context;
    private List<Find> list = new ArrayList<Find>();

    public Shop_yiyuanAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is a bare TextView created in code, so no layout file is involved.
        return new RecyclerView.ViewHolder(new TextView(context)) {
        };
    }

    /**
     * The text is String.valueOf of the Find, meaning its toString() result, or "null" for a null
     * element.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(String.valueOf(list.get(position)));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void notifyDataChanged(List<Find> data, boolean isRefresh) {
        // A refresh replaces the contents. Otherwise the items are appended: with 10 held and 5
        // arriving, there are 15 rows after a load-more and 5 after a refresh.
        if (isRefresh) {
            list.clear();
        }
        list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public List<Find> getData() {
        // This returns the adapter's own list, so a caller that changes it changes the rows shown.
        return list;
    }

    @Override
    public boolean isEmpty() {
        return list.isEmpty();
    }
}
