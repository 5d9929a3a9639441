/*
 * A picker that lists the car types the caller passed under the key TrafficViolationsCarType.
 * Tapping a row sends that TrafficViolationsCarType back under the same key and closes the screen.
 * MyAdapter shows each entry's name and can also take new data through notifyDataChanged.
 */
package com.albelix.botostar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.shizhefei.mvc.IDataAdapter;
import com.albelix.botostar.R;
import com.albelix.botostar.adapter.TotalBaseAdapter;
import com.albelix.botostar.bean.TrafficViolationsCarType;
import com.albelix.botostar.util.AppManager;
import com.albelix.botostar.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TrafficViolationsCarTypeActivity extends BaseActivity {
    private Context context;
    /**
     * The result code passed to setResult, read from the intent extra "traffic", with 2 as the
     * default when the extra is absent.
     */
    int recode;

    @InjectView(R.id.title)
    TextView title_text;//名称栏
    @InjectView(R.id.listview)
    ListView listview;

    List<TrafficViolationsCarType> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        recode = intent.getIntExtra("traffic", 2);
        // The extra must be present, since addAll of a null collection throws
        // NullPointerException. The click handler indexes this list by position, so the adapter is
        // built from the same list.
        list.addAll((List<TrafficViolationsCarType>) intent.getSerializableExtra("TrafficViolationsCarType"));
        title_text.setText("选择车辆类型");
        MyAdapter listAdapter = new MyAdapter(list, this);
        listview.setAdapter(listAdapter);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the addActivity call in onCreate.
        AppManager.getAppManager().finishActivity(this);
    }


    public void action() {
        // 车辆类型选择
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Positions map straight onto list. The chosen entry goes back under the key the
                // caller's onActivityResult reads.
                TrafficViolationsCarType carType = list.get(position);
                Intent intent = new Intent();
                intent.putExtra("TrafficViolationsCarType", carType);
                // Sends recode as the result code. The caller in this program dispatches on its
                // request code instead.
                setResult(recode, intent);
                finish();
            }
        });
    }


    /**
     * Renders one car-type name per row. Through IDataAdapter it also exposes the list and lets
     * callers replace or extend it.
     */
    class MyAdapter extends TotalBaseAdapter<TrafficViolationsCarType> implements IDataAdapter<List<TrafficViolationsCarType>> {

        public MyAdapter(List<TrafficViolationsCarType> list, Context context) {
            super(context, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only inflates when there is no recycled row to reuse. The item layout is shared with
            // the city list and must contain tv_name.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.home_traffic_violations_city_item, parent, false);
            }

            TextView title = ViewHolder.get(convertView, R.id.tv_name);
            TrafficViolationsCarType carType = mList.get(position);
            title.setText(carType.getName());

            return convertView;
        }

        class ViewGroupHolder {
            TextView title = null;

            public ViewGroupHolder(View view) {
                title = (TextView) view.findViewById(R.id.name);
            }
        }

        @Override
        public void notifyDataChanged(List<TrafficViolationsCarType> carTypes, boolean isRefresh) {
            // With isRefresh true, the new data replaces the old; with false it is appended, and
            // duplicate entries are kept.
            if (isRefresh) {
                mList.clear();
            }
            mList.addAll(carTypes);
            notifyDataSetChanged();
        }

        @Override
        public List<TrafficViolationsCarType> getData() {
            return mList;
        }
    }
}
