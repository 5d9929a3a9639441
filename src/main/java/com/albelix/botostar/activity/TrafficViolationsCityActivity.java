/*
 * Two-level picker that uses one ListView and one adapter. The showCities flag records which level
 * the shared list holds. A tap on a province that has cities refills the list with those cities.
 * Back from the city level returns to the provinces instead of leaving. Any other tap returns that
 * row as the result and finishes.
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

import com.albelix.botostar.R;
import com.albelix.botostar.adapter.TotalBaseAdapter;
import com.albelix.botostar.bean.TrafficViolationsCity;
import com.albelix.botostar.bean.TrafficViolationsPlace;
import com.albelix.botostar.bean.TrafficViolationsProvince;
import com.albelix.botostar.util.AppManager;
import com.albelix.botostar.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * City picker of the violation lookup: lists the provinces of extra "TrafficViolationsProvince",
 * then the cities of the tapped province. The chosen city (or a province without cities) goes
 * back under the extra "TrafficViolationsProvince".
 */
public class TrafficViolationsCityActivity extends BaseActivity {
    private Context context;

    @InjectView(R.id.title)
    TextView title_text;//名称栏
    @InjectView(R.id.listview)
    ListView listview;

    /**
     * A private copy of the extra, so refilling the visible list never loses the provinces.
     */
    List<TrafficViolationsProvince> provinces = new ArrayList<>();
    /** The rows shown: the provinces, or the cities of the chosen province. */
    List<TrafficViolationsPlace> list = new ArrayList<>();
    /**
     * This flag controls both the click handling and the back key.
     */
    boolean showCities = false;
    MyAdapter listAdapter;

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

    private void initViews() {
        // Without the extra the screen simply shows an empty list.
        List<TrafficViolationsProvince> temList = (List<TrafficViolationsProvince>) getIntent().getSerializableExtra("TrafficViolationsProvince");
        if (temList != null) {
            provinces.addAll(temList);
        }
        // The adapter keeps this same list object, so showProvinces and showCities only clear,
        // refill and notify it.
        listAdapter = new MyAdapter(list, this);
        listview.setAdapter(listAdapter);
        showProvinces();
    }

    private void showProvinces() {
        showCities = false;
        title_text.setText("选择省份");
        list.clear();
        list.addAll(provinces);
        listAdapter.notifyDataSetChanged();
        // Each switch scrolls back to the top.
        listview.setSelection(0);
    }

    private void showCities(TrafficViolationsProvince province) {
        showCities = true;
        title_text.setText(province.getProvince());
        list.clear();
        // This is only reached for provinces whose city list is non-empty, as the click handler
        // checks.
        list.addAll(province.getList());
        listAdapter.notifyDataSetChanged();
        listview.setSelection(0);
    }

    @Override
    public void onBackPressed() {
        // At the city level, back returns to the province list; at the province level it leaves
        // the screen.
        if (showCities) {
            showProvinces();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
    }

    public void action() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                TrafficViolationsPlace place = list.get(position);
                // This drills down only at the province level and only when the province has at
                // least one city. Otherwise the tapped row, even a province, becomes the result.
                if (!showCities && place instanceof TrafficViolationsProvince
                        && ((TrafficViolationsProvince) place).getList() != null
                        && ((TrafficViolationsProvince) place).getList().size() > 0) {
                    showCities((TrafficViolationsProvince) place);
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("TrafficViolationsProvince", (TrafficViolationsCity) place);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Row text is chosen by the item's runtime type: provinces show their province name, and
     * everything else shows its city name.
     */
    class MyAdapter extends TotalBaseAdapter<TrafficViolationsPlace> {

        public MyAdapter(List<TrafficViolationsPlace> list, Context context) {
            super(context, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused; only the text is reset on each call.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.home_traffic_violations_city_item, parent, false);
            }
            TextView title = ViewHolder.get(convertView, R.id.tv_name);
            TrafficViolationsPlace place = mList.get(position);
            if (place instanceof TrafficViolationsProvince) {
                title.setText(((TrafficViolationsProvince) place).getProvince());
            } else {
                title.setText(((TrafficViolationsCity) place).getCity());
            }
            return convertView;
        }
    }
}
