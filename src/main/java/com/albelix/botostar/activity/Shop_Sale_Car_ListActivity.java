/*
 * Lists the car series for the brand given in the Intent, grouped under vendor headers, and opens
 * a detail screen for the tapped series. The activity is the data source for an MVCUltraHelper
 * built around the pull-to-refresh frame: the helper calls refresh or loadMore, both of which run
 * loadData with a synchronous GET, and it hands the result to MyAdapter.notifyDataChanged. Because
 * loadData always sets hasMore to false, the helper is told after any load that nothing more
 * exists.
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
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class Shop_Sale_Car_ListActivity extends BaseActivity implements IDataSource<List<OrderCarType>> {
    private Context context;
    /**
     * Calls this class's refresh, loadMore and hasMore, feeds the results to MyAdapter, and is
     * destroyed in onDestroy.
     */
    private MVCHelper<List<OrderCarType>> listViewHelper;

    @InjectView(R.id.rotate_header_list_view_frame)
    PtrClassicFrameLayout mPtrFrameLayout;
    @InjectView(R.id.rotate_header_list_view)
    ListView listView;
    @InjectView(R.id.title)
    TextView title_text;
    /**
     * Read from the Intent, then used both to build the series URL and as an extra for the detail
     * screen.
     */
    public String brand;
    /**
     * Given to the adapter at construction, and read by getView and the item click listener.
     */
    List<OrderCarType> list = new ArrayList<OrderCarType>();
    /**
     * Records the page number passed to the last loadData call, and loadMore asks for one more
     * than this.
     */
    private int page = 1;
    /**
     * Starts as true so the first load can run, and loadData sets it to false.
     */
    private boolean hasMore = true;
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_newcar_listview);
        context = this;
        ButterKnife.inject(this);
        AppManager.getAppManager().addActivity(this);
        initViews();
        action();
    }

    private void initViews() {
        brand = getIntent().getStringExtra("brand");
        title_text.setText("选择车型");
        listViewHelper = new MVCUltraHelper(mPtrFrameLayout);

        listViewHelper.setDataSource(this);
        listViewHelper.setAdapter(new MyAdapter(list, context));
        // Starts the first load without waiting for a pull gesture.
        listViewHelper.refresh();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the activity from AppManager by its class rather than by this instance.
        AppManager.getAppManager().finishActivity(Shop_Sale_Car_ListActivity.class);
        listViewHelper.destory();
    }

    public void action() {
        /**
         * listView item 条目的点击监听
         */
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle b = new Bundle();
                OrderCarType obj = list.get(position);
                // The tapped series and the brand go to Shop_Sale_DetailActivity in the Bundle.
                b.putSerializable("orderCarType", obj);
                b.putSerializable("brand",brand);
                IntentUtils.openActivity(Shop_Sale_Car_ListActivity.this,Shop_Sale_DetailActivity.class, b, 0);
                b.clear();
            }
        });
    }

    class MyAdapter extends TotalBaseAdapter<OrderCarType> implements IDataAdapter<List<OrderCarType>> {

        public MyAdapter(List<OrderCarType> list, Context context) {
            super(context, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated only when no recycled view is offered.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.shop_newcar_list_listview_item, parent, false);
            }
            TextView title = ViewHolder.get(convertView, R.id.tv_name);
            TextView letter = ViewHolder.get(convertView, R.id.group_letter);
            TextView price = ViewHolder.get(convertView, R.id.tv_price);
            OrderCarType carType = mList.get(position);

            // The vendor header shows on the first row and on any row whose vendor differs from
            // the row above; for vendors A, A, B, headers appear on rows 0 and 2 only.
            if (position == 0) {

                letter.setVisibility(View.VISIBLE);

            } else {

                // If reading a vendor throws, the exception is printed and the header's visibility
                // is left as it was.
                try {
                    String preLetter = list.get(position - 1).getVender();
                    if (list.get(position).getVender().equals(preLetter)) {
                        letter.setVisibility(View.GONE);
                    } else {
                        letter.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            letter.setText(list.get(position).getVender());
            // The price gets the suffix 万, so a price of 12.5 shows as "12.5万".
            price.setText(list.get(position).getPrice() + "万");
            title.setText(carType.getSeries());
            return convertView;
        }

        @Override
        public void notifyDataChanged(List<OrderCarType> orderCarTypes, boolean isRefresh) {
            // A refresh clears the old rows first, while a load-more appends to them.
            if (isRefresh) {
                mList.clear();
            }
            mList.addAll(orderCarTypes);
            notifyDataSetChanged();
        }

        @Override
        public List<OrderCarType> getData() {
            return mList;
        }
    }

    @Override
    public List<OrderCarType> refresh() throws Exception {
        // A refresh always starts from Constant.LIST_PAGE.
        return loadData(Constant.LIST_PAGE);
    }

    @Override
    public List<OrderCarType> loadMore() throws Exception {
        return loadData(page + 1);
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }


    /**
     * The request takes no page: the server returns the full series list in one response.
     */
    private List<OrderCarType> loadData(int page) throws Exception {
        // The URL is built from the brand alone.
        String url = webUtil.getInstance().getSeriesGorupVender(getApplicationContext(), brand);
        /**
         * 执行HttpUtils的请求数据
         */
        String strReturn = HttpUtils.executeGet(url);
        /**
         * json的处理
         */
        JSONObject jsonObject = new JSONObject(strReturn);
        ArrayList<OrderCarType> temList = null;
        // Returns null, not an empty list, when filteErrorData flags the response.
        if (FilterR.filteErrorData(getApplicationContext(), jsonObject)) {
            return temList;
        }

        temList = new ArrayList<OrderCarType>();

        // data is an object whose values are arrays of series; the keys are collected first, then
        // each key's array is parsed and appended in key order, so {"A":[x,y],"B":[z]} gives
        // [x,y,z].
        JSONObject jsonData = jsonObject.getJSONObject("data");
        List<String> keyList = new ArrayList<String>();
        Iterator<String> it = jsonData.keys();
        while (it.hasNext()) {
            /** 获得key */
            String key = it.next();
            keyList.add(key);
        }

        for (int i = 0; i < keyList.size(); i++) {
            temList.addAll(JSON.parseArray( jsonData.getJSONArray(keyList.get(i)).toString(),OrderCarType.class));
        }

        // The whole list came in this one response, so there is never a second page.
        hasMore = false;

        // Stores the requested page even though the request did not use it.
        this.page = page;
        return temList;
    }
}
