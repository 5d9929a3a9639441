/*
 * Shows the violation records passed in under the key TrafficViolationsRecord as a list, one row
 * per record with address, time, content, fine and points. It borrows the car-type picker's
 * layout, which supplies the title and listview ids that its injector requires. The rows set no
 * click listener, so the screen only displays data.
 */
package com.albelix.botostar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.albelix.botostar.R;
import com.albelix.botostar.adapter.TotalBaseAdapter;
import com.albelix.botostar.bean.TrafficViolationsRecord;
import com.albelix.botostar.util.AppManager;
import com.albelix.botostar.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TrafficViolationsRecordActivity extends BaseActivity {
    private Context context;
    int recode;

    @InjectView(R.id.title)
    TextView title_text;//名称栏
    @InjectView(R.id.listview)
    ListView listview;

    List<TrafficViolationsRecord> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the car-type picker's layout, because the injector needs the same title and
        // listview ids.
        setContentView(R.layout.home_traffic_violation_car_type);
        context = this;
        ButterKnife.inject(this);
        AppManager.getAppManager().addActivity(this);
        initViews();
        action();
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        Intent intent = getIntent();
        // The extra must be present, since addAll of a null collection throws
        // NullPointerException.
        list.addAll((List<TrafficViolationsRecord>) intent.getSerializableExtra("TrafficViolationsRecord"));
        title_text.setText("查询结果");
        MyAdapter listAdapter = new MyAdapter(list, this);
        listview.setAdapter(listAdapter);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
    }


    /**
     * Sets no listeners, so tapping a row does nothing.
     */
    public void action() {
    }


    class MyAdapter extends TotalBaseAdapter<TrafficViolationsRecord> {
        public MyAdapter(List<TrafficViolationsRecord> list, Context context) {
            super(context, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reused rows skip inflation. The record item layout must contain all five ids looked
            // up below.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.home_traffic_violations_record_item, parent, false);
            }

            TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);
            TextView tv_time = ViewHolder.get(convertView, R.id.tv_time);

            TextView tv_content = ViewHolder.get(convertView, R.id.tv_content);
            TextView tv_fakuan = ViewHolder.get(convertView, R.id.tv_fakuan);
            TextView tv_koufen = ViewHolder.get(convertView, R.id.tv_koufen);

            TrafficViolationsRecord record = mList.get(position);

            tv_name.setText(record.getAddress());
            tv_time.setText(record.getTime());

            tv_content.setText(record.getContent());
            // The fine is shown with a "¥ " prefix joined to the price; a null price would show as
            // "¥ null".
            tv_fakuan.setText("¥ " + record.getPrice());
            tv_koufen.setText(record.getScore());
            return convertView;
        }

        class ViewGroupHolder {
            TextView tv_name = null;
            TextView tv_time = null;
            TextView tv_content = null;
            TextView tv_fakuan = null;
            TextView tv_koufen = null;


            public ViewGroupHolder(View view) {
                tv_name = (TextView) view.findViewById(R.id.tv_name);
                tv_time = (TextView) view.findViewById(R.id.tv_time);
                tv_content = (TextView) view.findViewById(R.id.tv_content);
                tv_fakuan = (TextView) view.findViewById(R.id.tv_fakuan);
                tv_koufen = (TextView) view.findViewById(R.id.tv_koufen);

            }
        }
    }
}
