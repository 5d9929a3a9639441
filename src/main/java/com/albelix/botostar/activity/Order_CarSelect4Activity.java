/*
 * Lists the car names of one series, taken from the OrderCarType passed in the launching intent,
 * and saves the one the user taps. onCreate injects the views and registers the screen with
 * AppManager, then initViews connects an MVCUltraHelper to the pull-to-refresh frame, with this
 * activity as data source and MyAdapter over list. The helper calls refresh or loadMore, both of
 * which fetch through loadData, and hands the rows to MyAdapter. A tap copies the row's name and
 * cid into orderCarType and calls saveCarInfo, which on success closes the picker screens and may
 * broadcast a refresh.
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

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.shizhefei.mvc.IDataAdapter;
import com.shizhefei.mvc.IDataSource;
import com.shizhefei.mvc.MVCHelper;
import com.shizhefei.mvc.MVCUltraHelper;
import com.albelix.botostar.APPlication;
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

/**
 * Serves as its own IDataSource, so the helper's loads run the refresh, loadMore and hasMore
 * methods below.
 */
public class Order_CarSelect4Activity extends BaseActivity implements IDataSource<List<OrderCarType>> {

	@InjectView(R.id.title)
	TextView title_text;

	@InjectView(R.id.rotate_header_list_view)
	ListView rotate_header_list_view;

	@InjectView(R.id.rotate_header_list_view_frame)
	PtrClassicFrameLayout mPtrFrameLayout;

	/**
	 * MyAdapter is given this list when built, and the click handler reads the tapped row from it
	 * by position.
	 */
	List<OrderCarType> list = new ArrayList<OrderCarType>();

	private MVCHelper<List<OrderCarType>> listViewHelper;

	private Context context;

	/**
	 * Last page recorded by a successful loadData; loadMore requests page + 1.
	 */
	private int page = 1;

	/**
	 * Starts true and turns false after the first successful load, which ends load-more for this
	 * screen.
	 */
	private boolean hasMore = true;


	/**
	 * Read from the "orderCarType" extra; gives the series to query and the code to save under,
	 * and receives the chosen car. loadData and the click handler dereference it, so the extra
	 * must be set.
	 */
	public OrderCarType orderCarType;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_car_select3);

		context = this;
		// Runs after setContentView so the annotated views can be found.
		ButterKnife.inject(this);
		// Registering lets saveCarInfo and onDestroy close this screen by its class.
		AppManager.getAppManager().addActivity(this);

		initViews();
		action();
	}

	private void initViews() {
		orderCarType = (OrderCarType) getIntent().getSerializableExtra("orderCarType");
		title_text.setText("汽车品牌");

		// The helper wraps mPtrFrameLayout and calls this activity's refresh and loadMore, passing
		// their results on to MyAdapter.
		listViewHelper = new MVCUltraHelper<List<OrderCarType>>(mPtrFrameLayout);
		listViewHelper.setDataSource(this);
		listViewHelper.setAdapter(new MyAdapter(list, context));
		listViewHelper.refresh();
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager().finishActivity(Order_CarSelect4Activity.class);
		listViewHelper.destory();

	}

	public void action(){
		rotate_header_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Reads the row from list by the tapped position, so list must hold the rows shown
				// in the same order.
				orderCarType.setCarname(list.get(position).getCarname());
				orderCarType.setCid(list.get(position).getCid());
				saveCarInfo();
			}
		});
	}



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
	 * Runs off the main thread through the MVC helper. Returns null when FilterR reports an error,
	 * so the adapter gets no new rows. The reply holds every model of the series, so paging ends
	 * after it.
	 */
	private List<OrderCarType> loadData(int page) throws Exception {
		String send =  webUtil.getInstance().getCarsName(getApplicationContext(), orderCarType.getSeries());
		String strReturn = HttpUtils.executeGet(send);
		JSONObject jsonObject = new JSONObject(strReturn);
		ArrayList temList = null;
		// A true result from filteErrorData marks the reply as an error; page and hasMore are then
		// left unchanged.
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





	/**
	 * Posts the chosen cid with the order code. On success it closes every picker step, then
	 * has the car list reload unless APPlication.infoAddMyCar is set.
	 */
	public void saveCarInfo() {
		startProgressDialog(APPlication.getApplication().requestQueue, "saveCarInfo", "请稍后..", true);
		String attrStr = webUtil.getInstance().saveCarInfo(getApplicationContext(), orderCarType.getCode(),orderCarType.getCid());

		// The reply is checked with FilterR before any screen is closed; only a reply it accepts
		// counts as saved.
		webUtil.getInstance().doGetJsonRequest(attrStr, null, "userLogin", new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject jsonObject) {
				stopProgressDialog();
				try {
					if (FilterR.filteErrorData(context, jsonObject) == false) {

						try {
							// Each screen is closed in its own try, so a failure on one still lets
							// the rest close.
							AppManager.getAppManager().finishActivity(Order_CarSelect4Activity.class);
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							AppManager.getAppManager().finishActivity(Order_CarSelect3Activity.class);
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							AppManager.getAppManager().finishActivity(Order_CarSelect2Activity.class);
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							AppManager.getAppManager().finishActivity(Order_CarSelect1Activity.class);
						} catch (Exception e) {
							e.printStackTrace();
						}


						// "Order_CarSelectActivity_fresh" lets the car list that opened this chain
						// (and holds the order) reload and show the new car.
						if(false == APPlication.infoAddMyCar) {
							Intent intent = new Intent(Constant.Order_CarSelectActivity_fresh);
							sendBroadcast(intent);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();

				}

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				// The dialog is closed on failure too, leaving the screen usable for another tap.
				stopProgressDialog();
				volleyError.getMessage();
			}
		});
	}




	/**
	 * Shows each row's car name and, as the helper's IDataAdapter, takes in the rows that were
	 * loaded.
	 */
	class MyAdapter extends TotalBaseAdapter<OrderCarType> implements IDataAdapter<List<OrderCarType>> {
		public MyAdapter(List<OrderCarType> list, Context context) {
			super(context, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a row only when no recycled view is passed in.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.order_layout_car_select_listview_item, parent, false);
			}
			TextView title = ViewHolder.get(convertView, R.id.tv_name);
			OrderCarType carType = mList.get(position);
			title.setText(carType.getCarname());






			return convertView;
		}


		@Override
		public void notifyDataChanged(List<OrderCarType> data, boolean isRefresh) {
			// A refresh replaces the rows and a load-more appends them: with 5 rows shown, 3 new
			// rows give 3 after a refresh or 8 after a load-more.
			if (isRefresh) {
				mList.clear();
			}
			mList.addAll(data);
			notifyDataSetChanged();
		}


		@Override
		public List<OrderCarType> getData() {
			return mList;
		}

		class ViewGroupHolder {
			TextView title;
			public ViewGroupHolder(View convertView) {
				title = (TextView)convertView.findViewById(R.id.name);
			}
		}

	}




}
