/*
 * Third step of choosing a car: fetches the series of the brand chosen in Order_CarSelect2Activity
 * and shows them in a pull-to-refresh list. The activity is the data source of an MVCUltraHelper
 * on the frame, and MyAdapter receives each result. Tapping a series writes it into the carried
 * OrderCarType and passes that object on to Order_CarSelect4Activity.
 */
package com.albelix.botostar.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.shizhefei.mvc.IDataAdapter;
import com.shizhefei.mvc.IDataSource;
import com.shizhefei.mvc.MVCHelper;
import com.shizhefei.mvc.MVCUltraHelper;
import com.albelix.botostar.R;
import com.albelix.botostar.adapter.TotalBaseAdapter;
import com.albelix.botostar.bean.OrderCarType;
import com.albelix.botostar.net.FilterR;
import com.albelix.botostar.net.HttpUtils;
import com.albelix.botostar.net.webUtil;
import com.albelix.botostar.util.AppManager;
import com.albelix.botostar.util.Constant;
import com.albelix.botostar.util.IntentUtils;
import com.albelix.botostar.util.ViewHolder;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Order_CarSelect3Activity extends BaseActivity implements IDataSource<List<OrderCarType>> {

    private Context context;
    List<OrderCarType> list = new ArrayList<>();
    @InjectView(R.id.title)
    TextView title_text;

    @InjectView(R.id.rotate_header_list_view_frame)
    PtrClassicFrameLayout mPtrFrameLayout;

    @InjectView(R.id.rotate_header_list_view)
    ListView rotate_header_list_view;

    private MVCHelper<List<OrderCarType>> listViewHelper;

    private int page = 1;
    private boolean hasMore = true;
    /**
     * Carries the plate code and the brand name set by the earlier steps; its name selects which
     * series the server returns.
     */
    public OrderCarType orderCarType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_car_select3);
        context = this;
        ButterKnife.inject(this);
        AppManager.getAppManager().addActivity(this);
        initViews();
        action();
    }

    private void initViews() {
        orderCarType = (OrderCarType) getIntent().getSerializableExtra("orderCarType");
        title_text.setText("汽车品牌");
        // The helper wraps the pull-to-refresh frame rather than the list, so a pull on the frame
        // starts a reload through this activity's refresh.
        listViewHelper = new MVCUltraHelper<List<OrderCarType>>(mPtrFrameLayout);
        listViewHelper.setDataSource(this);
        listViewHelper.setAdapter(new MyAdapter(list,context));
        listViewHelper.refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(Order_CarSelect3Activity.class);
        listViewHelper.destory();
    }

    public void action() {

        rotate_header_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle b = new Bundle();
                // Only the series of the tapped entry is copied into the carried object; its other
                // fields keep what the earlier steps set.
                orderCarType.setSeries(list.get(position).getSeries());
                b.putSerializable("orderCarType", orderCarType);
                IntentUtils.openActivity(Order_CarSelect3Activity.this, Order_CarSelect4Activity.class, b, 0);
                b.clear();
            }

        });

    }


    @Override
    public List<OrderCarType> refresh() throws Exception {
        return loadData(Constant.LIST_PAGE);
    }

    @Override
    public List<OrderCarType> loadMore() throws Exception {
        // Requests page + 1, but loadData uses the number only to store it in page.
        return loadData(page + 1);
    }

    @Override
    public boolean hasMore() {
        // False after a load: the reply holds every series of the brand.
        return hasMore;
    }

    private List<OrderCarType> loadData(final int page) throws Exception {
        // The page number is not part of the request: the reply holds every series.
        String send = webUtil.getInstance().getSeries(getApplicationContext(),orderCarType.getName());
        String strReturn = HttpUtils.executeGet(send);
        JSONObject jsonObject = new JSONObject(strReturn);
        ArrayList<OrderCarType> temList = null;
        // On an error reply, null is returned and hasMore keeps its earlier value.
        if(FilterR.filteErrorData(getApplicationContext(),jsonObject)){
            return null;
        } else{
            // The "data" value is parsed as an array of OrderCarType; getView below shows only
            // each entry's series.
            temList = (ArrayList<OrderCarType>) JSON.parseArray(jsonObject.getString("data"),OrderCarType.class);
            // hasMore starts as true, so until the first successful load the helper is told more
            // may follow.
            hasMore = false;
            this.page = page;
        }
        return temList;
    }


    class MyAdapter extends TotalBaseAdapter<OrderCarType> implements IDataAdapter<List<OrderCarType>> {

        public MyAdapter(List<OrderCarType> list, Context context) {
            super(context, list);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A row is inflated only when no recycled view is passed in; a reused row just gets
            // its text replaced.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.order_layout_car_select_listview_item, parent, false);
            }
            TextView title = ViewHolder.get(convertView, R.id.tv_name);
            // Reads from mList, the adapter's own items, which notifyDataChanged fills.
            OrderCarType carType = mList.get(position);
            title.setText(carType.getSeries());
            return convertView;
        }


        class ViewGroupHolder {
            TextView title = null;

            public ViewGroupHolder(View view) {
                title = (TextView) view.findViewById(R.id.name);

            }
        }


        @Override
        public void notifyDataChanged(List<OrderCarType> list, boolean isRefresh) {
            // A refresh, including one started by a pull on the frame, empties the items first so
            // the reloaded series replace the old ones instead of being appended.
            if(isRefresh){
                mList.clear();
            }
            mList.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public List<OrderCarType> getData() {
            return mList;
        }
    }


}
