/*
 * Shows a pull-to-refresh list of service items for the service type passed in the launching
 * intent, and moves the chosen items on to car selection. OrderServerTypeDataSource loads groups
 * of OrderServerType, and OrderServerListAdapter displays the shared nested list and keeps each
 * item's select flag. On "next", the activity scans that same list for flagged items and packs
 * them into an Order.
 */
package com.albelix.botostar.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.shizhefei.mvc.MVCHelper;
import com.shizhefei.mvc.MVCUltraHelper;
import com.albelix.botostar.APPlication;
import com.albelix.botostar.R;
import com.albelix.botostar.adapter.OrderServerListAdapter;
import com.albelix.botostar.bean.Order;
import com.albelix.botostar.bean.OrderServerType;
import com.albelix.botostar.datasource.OrderServerTypeDataSource;
import com.albelix.botostar.util.AppManager;
import com.albelix.botostar.util.IntentUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class Order_TypeSelectActivity extends BaseActivity {
	@InjectView(R.id.title)
	TextView title_text;
	private Context context;
	@InjectView(R.id.rotate_header_list_view_frame)
	PtrClassicFrameLayout mPtrFrameLayout;
	@InjectView(R.id.rotate_header_list_view)
	ListView rotate_header_list_view;
	@InjectView(R.id.btn_next)
	Button btn_next;
	private MVCHelper<List<List<OrderServerType>>> listViewHelper;

	/**
	 * Replaced in initViews by the "servetype" intent extra, which is null when the extra is
	 * absent, so this default never reaches the data source or the Order.
	 */
	private String type = "1";

	/**
	 * The adapter and the next-button handler share this nested list, so selections made in the
	 * list are the flags the handler reads.
	 */
	List<List<OrderServerType>> list = new ArrayList<List<OrderServerType>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_type_select);
		context = this;
		ButterKnife.inject(this);
		AppManager.getAppManager().addActivity(this);
		initViews();
		action();
	}

	private void initViews() {
		title_text.setText("服务项目");
		type = getIntent().getStringExtra("servetype");
		TextView headview = (TextView) APPlication.getApplication()
				.getAppLayoutInflater()
				.inflate(R.layout.text_title_item, null);
		headview.setText("请选择上门服务项目");
		headview.setHeight(this.getResources().getDimensionPixelSize(
				R.dimen.shop_seckill_toast_h));
		// The header goes in before the helper sets the adapter, because older ListView versions
		// reject addHeaderView after setAdapter.
		rotate_header_list_view.addHeaderView(headview);
		listViewHelper = new MVCUltraHelper<List<List<OrderServerType>>>(
				mPtrFrameLayout);
		listViewHelper.setDataSource(new OrderServerTypeDataSource(
				getApplicationContext(), type));
		listViewHelper.setAdapter(new OrderServerListAdapter(context, list));
		// Triggers the first load through the data source, so the list fills without a user pull.
		listViewHelper.refresh();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager().finishActivity(Order_TypeSelectActivity.class);
		// Releases the helper after the activity is removed from AppManager.
		listViewHelper.destory();
	}

	public void action() {
		btn_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ArrayList<OrderServerType> selected = new ArrayList<OrderServerType>();
				// Walks every group and every item, keeping order, so the Order's pids follow list
				// order.
				for (int i = 0; i < list.size(); i++) {
					for (int j = 0; j < list.get(i).size(); j++)
						if (list.get(i).get(j).isSelect())
							selected.add(list.get(i).get(j));
				}
				// With nothing flagged, a toast is shown and no Order is built.
				if (selected.size() == 0)
					showShortToast("请选择服务");
				else {
					Bundle b = new Bundle();
					Order order = new Order();
					order.setPids(selected);
					order.setServetype(type);
					b.putSerializable("order", order);
					IntentUtils.openActivity(Order_TypeSelectActivity.this,
							Order_CarSelectActivity.class, b, 0);
					b.clear();
				}
			}
		});
	}
}
