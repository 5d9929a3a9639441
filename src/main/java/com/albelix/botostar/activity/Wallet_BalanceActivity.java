/*
 * Shows the account's trade log (recharges and withdrawals) in a pull-to-refresh list.
 * MVCUltraHelper wraps the refresh frame and calls back into this activity, as IDataSource, for
 * refresh, loadMore and hasMore. It hands each returned list to MyAdapter, as IDataAdapter, which
 * replaces or extends its rows. loadData does a blocking GET, parses the reply's "data" array into
 * Accountz items and switches paging off after the first successful load. Views must be injected
 * before initViews, which wires the helper and starts the first refresh.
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

public class Wallet_BalanceActivity extends BaseActivity implements IDataSource<List<Accountz>>{

    @InjectView(R.id.title)
    TextView title_text;
    /**
     * Starting data handed to MyAdapter's constructor; it is empty when the adapter is built.
     */
    List<Accountz> list = new ArrayList<Accountz>();
    @InjectView(R.id.rotate_header_list_view)
    ListView rotate_header_list_view;
    @InjectView(R.id.rotate_header_list_view_frame)
    PtrClassicFrameLayout rotate_header_list_view_frame;
    private MVCHelper<List<Accountz>> listViewHelper;
    private Context context;
    MyAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.waller_balance_listview);
        context = this;
        // Must run before initViews, which dereferences title_text and
        // rotate_header_list_view_frame; until injection those fields are null.
        ButterKnife.inject(this);
        AppManager.getAppManager().addActivity(this);
        initViews();
        action();
    }
    private void initViews() {
        title_text.setText("余额明细");
        // The helper drives the pull-to-refresh frame and decides when to call refresh() or
        // loadMore() below.
        listViewHelper = new MVCUltraHelper<List<Accountz>>(rotate_header_list_view_frame);
        listViewHelper.setDataSource(this);
        adapter = new MyAdapter(list,context);
        // The adapter is attached before refresh() so that the first result already has a target.
        listViewHelper.setAdapter(adapter);
        listViewHelper.refresh();
    }
    /**
     * Renders one row per trade-log entry and receives result lists from the helper through
     * notifyDataChanged.
     */
    class MyAdapter extends TotalBaseAdapter<Accountz> implements IDataAdapter<List<Accountz>> {

        public MyAdapter(List<Accountz> list, Context context) {
            super(context, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.balance_shouru_list_item, parent, false);
            }
            Accountz item = mList.get(position);
            TextView title = ViewHolder.get(convertView, R.id.tv_name);
            TextView tv_time = ViewHolder.get(convertView, R.id.tv_time);
            TextView tv_cost = ViewHolder.get(convertView, R.id.tv_cost);
            TextView tv_pay_state = ViewHolder.get(convertView, R.id.tv_pay_state);
            // Type "1" is shown as a recharge, with a plus sign in red. Every other value is shown
            // as a withdrawal, with a minus sign in blue. For example, type "1" with money "50"
            // shows "+50". getType() must not be null here, or equals throws.
            if(item.getType().equals("1")){
                title.setText("充值");
                tv_pay_state.setText("+"+item.getMoney());
                tv_pay_state.setTextColor(Color.parseColor("#D71212"));

            }else {
                title.setText("提现");
                tv_pay_state.setText("-"+item.getMoney());
                tv_pay_state.setTextColor(Color.parseColor("#009ADC"));
            }
            tv_time.setText(item.getAddtime());
            // The amount is shown as the balance figure for that entry, separate from the signed
            // money above.
            tv_cost.setText("余额："+item.getAmount());
            return convertView;
        }

        @Override
        public void notifyDataChanged(List<Accountz> data, boolean isRefresh) {
            // A refresh replaces all rows; a load-more call appends data to the rows already
            // shown.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(Wallet_BalanceActivity.class);
        // Releases the helper when the screen is destroyed.
        listViewHelper.destory();
    }
    public void action() {
        rotate_header_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    @Override
    public List<Accountz> refresh() throws Exception {
        // Pull-to-refresh starts again from Constant.LIST_PAGE.
        return loadData(Constant.LIST_PAGE);
    }
    @Override
    public List<Accountz> loadMore() throws Exception {
        // Asks for the page after the last one stored by loadData.
        return loadData(page+1);
    }
    @Override
    public boolean hasMore() {
        // Starts true, and loadData sets it to false after the first successful parse. The helper
        // therefore stops calling loadMore once any reply has been accepted.
        return hasMore;
    }
    private int page = 1;
    private boolean hasMore = true;
    /**
     * Fetches the trade log. The request URL takes no page number: the server sends the whole log
     * in one reply, so there is no further page.
     */
    private  List<Accountz>  loadData(int page)throws Exception{
        String send=  webUtil.getInstance().getTradeLog(getApplicationContext());
        String strReturn= HttpUtils.executeGet(send);
        // A reply that is not a JSON object throws here, and the exception reaches the helper
        // through the throws clause.
        JSONObject jsonObject =new JSONObject(strReturn);
        ArrayList<Accountz> temList;
        // When FilterR flags the reply, null is returned and hasMore and page stay as they were.
        if(FilterR.filteErrorData(getApplicationContext(),jsonObject)){
            return  null;
        }else{
            temList = (ArrayList<Accountz> ) JSON.parseArray(jsonObject.getString("data"),Accountz.class);
            hasMore =false;
            // Records the requested page, even though the request itself does not depend on it.
            this.page = page;
        }
        return  temList;
    }

}
