/*
 * Feeds a RecyclerView with Home items and also implements the com.shizhefei.mvc IDataAdapter
 * contract, so a data controller can hand it loaded lists. Every list arrives through
 * notifyDataChanged, which replaces or extends the single items list and then redraws.
 * getItemCount, getData and isEmpty all read that same list. Holders come from one card layout,
 * and each holder looks up its title view once, when it is created.
 */
package com.albelix.botostar.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shizhefei.mvc.IDataAdapter;
import com.albelix.botostar.R;
import com.albelix.botostar.bean.Home;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IDataAdapter<List<Home>> {

    private static final int banner = 1;
    private static final int title_item = 2;
    private static final int hot_show = 3;
    private static final int hot_news = 4;
    private static final int hot_people = 5;

    /**
     * The only store of rows. It starts empty rather than null, so getItemCount and isEmpty work
     * before any data arrives.
     */
    private List<Home> items = new ArrayList<>();
    private LayoutInflater inflater;
    private int showType;

    /**
     * Keeps only a LayoutInflater built from the context, and onCreateViewHolder reuses it for
     * every holder it inflates.
     */
    public HomeAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Chooses the layout from the showType field, not from the viewType argument. Every case
        // currently inflates the same card layout; nothing sets showType, so 0 takes the default.
        switch (showType){
            case 1:

                holder = new NormalItemHolder(inflater.inflate(R.layout.layout_teacher_course_cardview_item1, parent, false));
                break;
            case 2:

                holder = new NormalItemHolder(inflater.inflate(R.layout.layout_teacher_course_cardview_item1, parent, false));
                break;

            case 3:

                holder = new NormalItemHolder(inflater.inflate(R.layout.layout_teacher_course_cardview_item1, parent, false));
                break;

            case 4:

                holder = new NormalItemHolder(inflater.inflate(R.layout.layout_teacher_course_cardview_item1, parent, false));
                break;

            case 5:
            default:

                holder = new NormalItemHolder(inflater.inflate(R.layout.layout_teacher_course_cardview_item1, parent, false));
                break;
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,final int position) {
    }

    /**
     * Counts the items list, so the RecyclerView shows nothing until notifyDataChanged supplies
     * data.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * With isRefresh true the list is replaced; otherwise the new data is appended. For example,
     * 10 items plus 5 gives 15, or just 5 on a refresh. addAll on a null list throws, so data must
     * be non-null, though it may be empty.
     */
    @Override
    public void notifyDataChanged(List<Home> data, boolean isRefresh) {
        if (isRefresh) {
            items.clear();
        }
        items.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy, so a caller's changes alter the adapter's rows directly.
     */
    @Override
    public List<Home> getData() {
        return items;
    }

    @Override
    public boolean isEmpty() {
        return items.isEmpty();
    }


    class NormalItemHolder extends RecyclerView.ViewHolder {


        TextView tv_title;
        TextView tv_time;
        TextView tv_address;
        TextView tv_course_timelong;
        TextView tv_last_regist_num;
        TextView tv_max_regist_num;
        TextView tv_study_progress;
        RelativeLayout rel_study_stust;
        public NormalItemHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}
