/*
 * Lists the user's cars so one can be picked for the Order passed in the launching intent.
 * initViews connects an MVCUltraHelper to the pull-to-refresh frame, with this activity as data
 * source and OrderCarTypeListAdapter over list. Tapping a row marks it as the only selected car;
 * Next stores it in the order and opens Order_CartActivity. The add-car text starts the
 * Order_CarSelect1Activity chain, and a broadcast receiver registered in onCreate reloads the list
 * when that chain saves a car.
 */
package com.albelix.botostar.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.shizhefei.mvc.IDataSource;
import com.shizhefei.mvc.MVCHelper;
import com.shizhefei.mvc.MVCUltraHelper;
import com.albelix.botostar.R;
import com.albelix.botostar.adapter.OrderCarTypeListAdapter;
import com.albelix.botostar.bean.Order;
import com.albelix.botostar.bean.OrderCarType;
import com.albelix.botostar.net.FilterR;
import com.albelix.botostar.net.HttpUtils;
import com.albelix.botostar.net.webUtil;
import com.albelix.botostar.util.AppManager;
import com.albelix.botostar.util.Constant;
import com.albelix.botostar.util.IntentUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Order_CarSelectActivity  extends BaseActivity implements IDataSource<List<OrderCarType>>{

	@InjectView(R.id.title)
	TextView title_text;

	@InjectView(R.id.rotate_header_list_view)
	ListView rotate_header_list_view;

	@InjectView(R.id.rotate_header_list_view_frame)
	PtrClassicFrameLayout rotate_header_list_view_frame;

	@InjectView(R.id.btn_next)
	Button btn_next;

	@InjectView(R.id.tv_add_car)
	TextView tv_add_car;

	/**
	 * Holds the loaded cars; the selection is kept as a flag on each OrderCarType, not in a
	 * separate field.
	 */
	List<OrderCarType> list = new ArrayList<OrderCarType>();

	private MVCHelper<List<OrderCarType>> listViewHelper;

	private Context context;

	private int page = 1;
	private boolean hasMore = true;

	/**
	 * Kept so the click handler can redraw the rows after changing the selection.
	 */
	OrderCarTypeListAdapter adapter;

	/**
	 * Read from the "order" extra; Next writes the chosen car into it, so it must be present.
	 */
	Order order;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_car_select);

		context = this;
		ButterKnife.inject(this);
		AppManager.getAppManager().addActivity(this);
		initViews();
		action();
		// Registered after initViews, since the receiver calls listViewHelper, which initViews
		// creates.
		registerMainBroadcastReceiver();
	}


	private void initViews() {
		title_text.setText("选择车型");
		order = (Order)getIntent().getSerializableExtra("order");
		listViewHelper = new MVCUltraHelper<List<OrderCarType>>(rotate_header_list_view_frame);

		listViewHelper.setDataSource(this);
		adapter = new OrderCarTypeListAdapter(context,list);
		listViewHelper.setAdapter(adapter);
		listViewHelper.refresh();
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager().finishActivity(Order_CarSelectActivity.class);
		listViewHelper.destory();

		if (mainBroadcast != null){
			this.unregisterReceiver(mainBroadcast);
		}
	}


	public void action(){
		rotate_header_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Clearing every flag first keeps at most one row selected: tapping row 2 after
				// row 0 leaves only row 2 marked.
				for(int i=0;i<list.size();i++){
					list.get(i).setSelect(false);
				}
				list.get(position).setSelect(true);
				adapter.notifyDataSetChanged();
			}
		});


		btn_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OrderCarType selectedCar = null;
				// Takes the first flagged row; if none is flagged, a toast is shown instead of
				// opening the next screen.
				for(int i=0;i<list.size();i++){
					if(list.get(i).isSelect()){
						selectedCar = list.get(i);
						break;
					}
				}
				if(selectedCar==null){
					showShortToast("请选择车辆");
				}else{
					Bundle b = new Bundle();
					order.setOrderCarType(selectedCar);
					b.putSerializable("order", order);
					IntentUtils.openActivity(Order_CarSelectActivity.this, Order_CartActivity.class, b,0);
				}

			}
		});


		tv_add_car.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				IntentUtils.openActivity(Order_CarSelectActivity.this, Order_CarSelect1Activity.class);
			}
		});
	}





	/**
	 * Listens only for Constant.Order_CarSelectActivity_fresh; onDestroy unregisters the receiver.
	 */
	public void registerMainBroadcastReceiver(){
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(Constant.Order_CarSelectActivity_fresh);
		registerReceiver(mainBroadcast, myIntentFilter);
	}


	/**
	 * Initialized with the instance, before onCreate runs, so it is non-null when
	 * registerMainBroadcastReceiver registers it.
	 */
	private BroadcastReceiver mainBroadcast = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent){
			if (intent.getAction().equals(Constant.Order_CarSelectActivity_fresh)) {
				// Reloads the user's cars so one added through the picker chain shows up.
				listViewHelper.refresh();
			}
		}

	};


	@Override
	public List<OrderCarType> refresh() throws Exception {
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
	 * The request takes no page number: the reply holds every car, so there are no more pages.
	 * Returns null on a server error.
	 */
	private List<OrderCarType> loadData(int page) throws Exception {
		String send =  webUtil.getInstance().getUserCarsList(getApplicationContext());
		String strReturn = HttpUtils.executeGet(send);
		JSONObject jsonObject = new JSONObject(strReturn);
		ArrayList temList = null;
		// On an error reply, hasMore and page stay unchanged.
		if (FilterR.filteErrorData(getApplicationContext(), jsonObject)) {
			temList = null;
		} else {
			// fastjson maps each object of the "data" array to an OrderCarType.
			temList = (ArrayList<OrderCarType>) JSON.parseArray(jsonObject.getString("data"), OrderCarType.class);
			hasMore = false;
			this.page = page;
		}

		return temList;
	}




}
