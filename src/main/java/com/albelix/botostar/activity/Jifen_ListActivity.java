/*
 * Shows a paged list of Accountz records with pull-to-refresh. The activity is its own
 * IDataSource: MVCUltraHelper, attached to the PtrClassicFrameLayout, calls refresh or loadMore.
 * Both go through loadData, which fetches a page with a blocking HttpUtils call, parses it with
 * fastjson and updates page and hasMore. The inner MyAdapter receives each result in
 * notifyDataChanged, replacing its rows on refresh and appending them on load-more. The helper
 * gets its data source and adapter before the first refresh and is destroyed in onDestroy.
 */
package com.albelix.botostar.activity;

import android.content.Context;
import android.graphics.Color;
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
import com.albelix.botostar.bean.Accountz;
import com.albelix.botostar.net.FilterR;
import com.albelix.botostar.net.HttpUtils;
import com.albelix.botostar.net.webUtil;
import com.albelix.botostar.util.AppManager;
import com.albelix.botostar.util.Constant;
import com.albelix.botostar.util.ViewHolder;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Jifen_ListActivity extends BaseActivity implements IDataSource<List<Accountz>> {


    @InjectView(R.id.rotate_header_list_view)
    ListView rotate_header_list_view;
    @InjectView(R.id.rotate_header_list_view_frame)
    PtrClassicFrameLayout rotate_header_list_view_frame;


    @InjectView(R.id.title)
    TextView title_text;

    Context context;
    MyAdapter adapter;
    /**
     * Passed to MyAdapter's constructor; rows are read and updated through the adapter's mList.
     */
    private List<Accountz> list = new ArrayList<>();


    private MVCHelper<List<Accountz>> listViewHelper;

    /**
     * Last page number loaded successfully. loadMore asks for page + 1, and loadData stores the
     * number only after that page parses, so a failed load leaves page unchanged.
     */
    private int page = 1;
    /**
     * Starts true so the first load-more is allowed; after that, loadData sets it from the size of
     * each parsed page.
     */
    private boolean hasMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_newcar_typelist);
        context=this;
        ButterKnife.inject(this);

        AppManager.getAppManager().addActivity(this);
        initViews();
        action();
    }

    private void initViews() {

        title_text.setText("积分明细");



        // The helper drives pull-to-refresh on the frame. The data source and adapter are set
        // before refresh so that the first load has a source to call and an adapter to deliver to.
        listViewHelper = new MVCUltraHelper<>(rotate_header_list_view_frame);

        listViewHelper.setDataSource(this);

        adapter = new MyAdapter(list, context);

        listViewHelper.setAdapter(adapter);






        listViewHelper.refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(Jifen_ListActivity.class);
        // Tears down the helper together with the activity.
        listViewHelper.destory();
    }

    public  void action()
    {
        rotate_header_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }


    @Override
    public List<Accountz> refresh() throws Exception {
        // Refresh always requests Constant.LIST_PAGE rather than the current page, so pulling down
        // restarts from that page number; a successful load then sets page to it.
        return loadData(Constant.LIST_PAGE);
    }

    @Override
    public List<Accountz> loadMore() throws Exception {
        // Requests the page after the last one loaded: with page at 2 it asks for 3, and page
        // becomes 3 only if that load succeeds.
        return loadData(page + 1);
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }

    private List<Accountz> loadData(int page) throws Exception {
        // A blocking GET for the given page, passed as a string. Network and JSON errors are not
        // caught here and propagate to the helper through the throws clause.
        String strReturn = HttpUtils.executeGet(webUtil.getInstance().getIntegraleList(context,"" + page));
        JSONObject jsonObject=new JSONObject(strReturn);
        List<Accountz> temList=null;
        // When FilterR rejects the response, loadData returns null and leaves page and hasMore as
        // they were.
        if (FilterR.filteErrorData(context, jsonObject))
            return temList;
        else {
            temList= JSON.parseArray(jsonObject.getString("data"), Accountz.class);
            // A short page ends paging. If LIST_SIZE were 10, a page of 7 items would set hasMore
            // false and a full page of 10 would set it true. When the total is an exact multiple,
            // one further request returns fewer items and ends paging.
            if (temList.size() < Constant.LIST_SIZE)
                hasMore = false;
            else
                hasMore = true;
            // The parameter shadows the field, hence this.page; it is stored only after the page
            // has parsed.
            this.page = page;
        }
        return temList;
    }



    class MyAdapter extends TotalBaseAdapter<Accountz> implements IDataAdapter<List<Accountz>>{



        public MyAdapter(List<Accountz> list, Context context) {
            super(context, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a new row is inflated only when convertView is null, and
            // ViewHolder.get finds each child view by id within that row.
            if(convertView==null)
                convertView= LayoutInflater.from(context).inflate(R.layout.balance_shouru_list_item,parent,false);

            TextView title=ViewHolder.get(convertView,R.id.tv_name);
            TextView  tv_time=ViewHolder.get(convertView,R.id.tv_time);
            TextView  tv_cost=ViewHolder.get(convertView,R.id.tv_cost);
            TextView  tv_pay_state=ViewHolder.get(convertView,R.id.tv_pay_state);

            Accountz accountz=mList.get(position);
            // Type "J" and every other type show the same title and a "+"-prefixed number; the two
            // branches differ only in the text colour of tv_pay_state.
            if (accountz.getType().equals("J")) {
                title.setText("积分");

                tv_pay_state.setText("+"+accountz.getNum());
                tv_pay_state.setTextColor(Color.parseColor("#D71212"));
            } else {
                title.setText("积分");
                tv_pay_state.setText("+"+accountz.getNum());
                tv_pay_state.setTextColor(Color.parseColor("#009ADC"));
            }
            tv_time.setText(accountz.getAddtime());
            tv_cost.setText(accountz.getMessage());



            return convertView;
        }

        @Override
        public void notifyDataChanged(List<Accountz> data, boolean isRefresh) {
            // On refresh the old rows are cleared first so the new page replaces them; on
            // load-more the page is appended after the existing rows.
            if (isRefresh) {
                mList.clear();

            }
            mList.addAll(data);
            notifyDataSetChanged();

        }

        @Override
        public List<Accountz> getData() {
            return mList;
        }
    }


}
