/*
 * Lists the user's cars in a pull-to-refresh list and lets the user delete one or go on to add
 * another. The activity is itself the data source for an MVCUltraHelper. refresh and loadMore both
 * call loadData, which fetches and parses the car list, and the helper hands each result to
 * OrderCarTypeListAdapter. The list reloads on every onResume and after each successful delete.
 * APPlication.infoAddMyCar is set true when btn_next opens the car selection screen and set false
 * when this activity is destroyed.
 */
package com.albelix.botostar.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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
import com.albelix.botostar.util.Tools;
import com.albelix.botostar.util.UniversalImageLoaderOptions;
import com.albelix.botostar.util.ViewHolder;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Info_MyCar_ListActivity extends BaseActivity implements IDataSource<List<OrderCarType>> {

	@InjectView(R.id.title)
	TextView title_text;

	@InjectView(R.id.rotate_header_list_view)
	ListView rotate_header_list_view;

	@InjectView(R.id.rotate_header_list_view_frame)
	PtrClassicFrameLayout rotate_header_list_view_frame;

	@InjectView(R.id.btn_next)
	Button btn_next;

	private Context context;
	private MVCHelper<List<OrderCarType>> listViewHelper;
	OrderCarTypeListAdapter adapter;
	/**
	 * The adapter gets this same list object as its mList, so notifyDataChanged changes this list.
	 */
	List<OrderCarType> list = new ArrayList<OrderCarType>();
	/**
	 * This holds the last page number stored by a successful load. loadMore asks for this number
	 * plus one.
	 */
	private int page = 1;
	/**
	 * Starts true and becomes false after the first successful load. Nothing sets it back, so it
	 * stays false for the rest of this activity's life.
	 */
	private boolean hasMore = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_mycar_list);
		context = this;
		ButterKnife.inject(this);
		AppManager.getAppManager().addActivity(this);
		initViews();
		action();
	}

	private void initViews() {
		title_text.setText("我的车辆");
		// The helper drives the pull-to-refresh frame and calls refresh, loadMore and hasMore on
		// this activity. Its data source and adapter must both be set before onResume calls
		// refresh.
		listViewHelper = new MVCUltraHelper<List<OrderCarType>>(rotate_header_list_view_frame);
		listViewHelper.setDataSource(this);
		adapter = new OrderCarTypeListAdapter(context, list);
		listViewHelper.setAdapter(adapter);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on each resume brings in changes made on screens opened from here, such as the
		// car selection screen.
		listViewHelper.refresh();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager().finishActivity(Info_MyCar_ListActivity.class);
		listViewHelper.destory();
		// Resets the flag that btn_next's click set, so it does not stay true once this screen is
		// gone.
		APPlication.infoAddMyCar = false;
	}

	public void action() {
		btn_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag stays true until onDestroy resets it.
				APPlication.infoAddMyCar = true;
				IntentUtils.openActivity(Info_MyCar_ListActivity.this, Order_CarSelect1Activity.class);
			}
		});
	}

	@Override
	public List<OrderCarType> refresh() throws Exception {
		return loadData(Constant.LIST_PAGE);
	}

	@Override
	public List<OrderCarType> loadMore() throws Exception {
		// page starts at 1, so a loadMore before any successful refresh passes 2.
		return loadData(page + 1);
	}

	@Override
	public boolean hasMore() {
		return hasMore;
	}

	/**
	 * 加载用户车辆，出错时返回null
	 */
	private List<OrderCarType> loadData(int page) throws Exception {
		// The request URL takes no page number: the reply holds every car.
		String send = webUtil.getInstance().getUserCars(getApplicationContext());
		// The reply body comes back as a string. If it is not a JSON object, the JSONObject
		// constructor throws and the exception leaves loadData.
		String strReturn = HttpUtils.executeGet(send);
		JSONObject jsonObject = new JSONObject(strReturn);
		ArrayList<OrderCarType> temList = null;
		// When filteErrorData returns true, nothing is parsed: temList stays null, and page and
		// hasMore keep their values.
		if (FilterR.filteErrorData(getApplicationContext(), jsonObject)) {
		} else {
			String data = jsonObject.getString("data");
			// The "data" field holds JSON array text, which fastjson's parseArray turns into
			// OrderCarType objects. The cast needs parseArray to return an ArrayList.
			temList = (ArrayList<OrderCarType>) JSON.parseArray(data, OrderCarType.class);
			// The whole list came in one reply, so there is no further page.
			hasMore = false;
			// The field takes the argument's value, so the next loadMore asks for one past it.
			this.page = page;
		}
		return temList;
	}
	
	/**
	 * 删除用户车辆
	 */
	public void delUserCars(String ucid) {
		// The progress dialog uses the "delUserCars" tag, the same tag the request below is sent
		// with. Both callbacks close the dialog.
		startProgressDialog(APPlication.getApplication().requestQueue, "delUserCars","请稍后", false);
		String attrStr = webUtil.getInstance().delUserCars(getApplicationContext(), ucid);
		// The request runs asynchronously, so this method returns at once. The list refreshes only
		// in onResponse, when filteErrorData does not flag the reply.
		webUtil.getInstance().doGetJsonRequest(attrStr, null, "delUserCars",
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject jsonObject) {
						stopProgressDialog();
						try {
							if(FilterR.filteErrorData(context,jsonObject)){
							}else{
								listViewHelper.refresh();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						stopProgressDialog();
						String message = volleyError.getMessage();
					}
				});
	}

	/**
	 * Draws one row per car and receives the helper's load results through IDataAdapter. mList is
	 * the activity's list object.
	 */
	class OrderCarTypeListAdapter extends TotalBaseAdapter<OrderCarType> implements IDataAdapter<List<OrderCarType>> {

		public OrderCarTypeListAdapter(Context context, List<OrderCarType> list) {
			super(context, list);
			super.context = context;
			super.mList = list;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A row is inflated only when no recycled view is passed in. The code after this fills
			// a reused row the same way as a new one.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.info_mycar_list_item, parent, false);
			}
			TextView title = ViewHolder.get(convertView, R.id.tv_name);
			TextView tv_frame = ViewHolder.get(convertView, R.id.tv_title);
			TextView code = ViewHolder.get(convertView, R.id.cost);
			TextView del = ViewHolder.get(convertView, R.id.tv_stust);
			ImageView img = ViewHolder.get(convertView, R.id.img);


			// carType is final so the delete listener and the dialog callback can capture this
			// row's car.
			final OrderCarType carType = mList.get(position);
			tv_frame.setText(carType.getFramenum());
			code.setText(carType.getCode());
			
			del.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					AlertDialog.Builder ad = new AlertDialog.Builder(Info_MyCar_ListActivity.this);
					ad.setTitle("警告")
							.setMessage("需要删除车辆吗")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialoginterface, int i) {
									// Deletion runs only from the positive button. The negative
									// button just closes the dialog.
									delUserCars(carType.getUcid());
								}
							})
							.setNegativeButton("取消", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialoginterface, int i) {
								}
							}).show();
				}
			});

			APPlication.getImageLoader().displayImage(Tools.parsePicMutil(carType.getImage()), img, UniversalImageLoaderOptions.getListOptions());
			title.setText(carType.getCarname());
			return convertView;
		}

		@Override
		public void notifyDataChanged(List<OrderCarType> data, boolean isRefresh) {
			// A refresh replaces the rows and a load-more appends to them. For example, with 3
			// cars shown, a load-more of 2 gives 5 rows, but a refresh of 2 gives 2.
			if (isRefresh)
				mList.clear();
			mList.addAll(data);
			notifyDataSetChanged();
		}

		@Override
		public List<OrderCarType> getData() {
			return mList;
		}
	}
}
