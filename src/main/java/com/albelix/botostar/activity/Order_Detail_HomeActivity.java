/*
 * Shows an order handed in through the intent for confirmation, lists its goods, and submits it to
 * the server when the button is pressed. onCreate sets the layout and injects the views. initViews
 * then reads the "order" extra into the order field, which addShop and setServe both depend on.
 * setServe posts the order's fields as form parameters. On an accepted reply it copies the
 * server's order number, money, time and status into the order, then either finishes or opens the
 * payment screen with it.
 */
package com.albelix.botostar.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.shizhefei.mvc.MVCHelper;
import com.albelix.botostar.APPlication;
import com.albelix.botostar.R;
import com.albelix.botostar.bean.Find;
import com.albelix.botostar.bean.Order;
import com.albelix.botostar.net.FilterR;
import com.albelix.botostar.net.webUtil;
import com.albelix.botostar.util.AppManager;
import com.albelix.botostar.util.IntentUtils;
import com.albelix.botostar.util.Tools;
import com.albelix.botostar.util.UniversalImageLoaderOptions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class Order_Detail_HomeActivity extends BaseActivity {
	/**
	 * Assigned once in initViews from the intent extra. setServe writes the server's results back
	 * into this same object before passing it to the payment screen.
	 */
	Order order;
	@InjectView(R.id.right_text)
	TextView right_text;
	@InjectView(R.id.title)
	TextView title_text;
	@InjectView(R.id.btn_next)
	Button btn_next;
	@InjectView(R.id.order_name)
	TextView order_name;
	@InjectView(R.id.order_code)
	TextView order_code;
	@InjectView(R.id.order_phone)
	TextView order_phone;
	@InjectView(R.id.order_time)
	TextView order_time;

	@InjectView(R.id.tv_invtime)
	TextView tv_invtime;
	@InjectView(R.id.tv_invaddress)
	TextView tv_invaddress;

	@InjectView(R.id.lin_ilist)
	LinearLayout lin_ilist;

	private MVCHelper<List<Find>> listViewHelper;
	private Context context;
	public int OrderServerType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_detail_gohome);
		// Kept so the response listener can hand the activity to FilterR.filteErrorData.
		context = this;
		// Must follow setContentView, since the fields are found in the layout just set; initViews
		// would otherwise hit null fields.
		ButterKnife.inject(this);
		AppManager.getAppManager().addActivity(this);
		// Must run before addShop, which reads order.
		initViews();
		addShop();
		action();
	}

	private void initViews() {
		title_text.setText("确认订单");
		// Callers must put an Order under "order"; its name, car type, district and other getters
		// are dereferenced below without null checks.
		order = (Order) getIntent().getSerializableExtra("order");
		order_name.setText(order.getName());
		order_code.setText(order.getOrderCarType().getCode());
		order_phone.setText(order.getPhone());
		order_time.setText(order.getAddtime());
		tv_invtime.setText(order.getYueTime());
		tv_invaddress.setText(order.getDistrict().getAddress());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager().finishActivity(
				Order_Detail_HomeActivity.class);
	}

	public void addShop() {
		// Clearing first means a second call rebuilds the list instead of appending duplicate
		// rows.
		lin_ilist.removeAllViews();
		for (int i = 0; i < order.getOrderGoods().size(); i++) {
			// One row per ordered item, showing its name, its sale price in the content view, and
			// its image.
			View view = LayoutInflater
					.from(getApplicationContext())
					.inflate(
							R.layout.order_layout_shopcart_detail_listview_item,
							null);
			((TextView) view.findViewById(R.id.name)).setText(order
					.getOrderGoods().get(i).getPname());
			((TextView) view.findViewById(R.id.content)).setText(order
					.getOrderGoods().get(i).getSaleprice());
			APPlication.getImageLoader().displayImage(
					Tools.parsePicMutil(order.getOrderGoods().get(i)
							.getImage()),
					(ImageView) view.findViewById(R.id.img),
					UniversalImageLoaderOptions.getListOptions());
			lin_ilist.addView(view);
		}

	}

	public void action() {
		btn_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setServe();
			}
		});
	}

	public void setServe() {
		// The dialog uses the tag "setServe", the same tag the post request below is given.
		startProgressDialog(APPlication.getApplication().requestQueue,
				"setServe", "请稍后...", false);
		String attrStr = webUtil.getInstance().setServe(
				getApplicationContext());
		Map<String, String> params = new HashMap<String, String>();
		params.put("servetype", Tools.returnShowStr(order.getServetype(), ""));
		params.put("ucid",
				Tools.returnShowStr(order.getOrderCarType().getUcid(), ""));
		params.put("name", Tools.returnShowStr(order.getName(), ""));
		params.put("phone", Tools.returnShowStr(order.getPhone(), ""));
		params.put("province", Tools.returnShowStr(order.getDistrict()
				.getProvince(), ""));
		params.put("city",
				Tools.returnShowStr(order.getDistrict().getCity(), ""));
		params.put("address", Tools.returnShowStr(order.getDistrict()
				.getAddress(), ""));
		params.put("area", Tools.returnShowStr(order.getDistrict().getArea(), ""));
		params.put("payway", Tools.returnShowStr(order.getPayWay(), ""));
		params.put("remark", Tools.returnShowStr(order.getRemark(), ""));
		params.put("doortime", Tools.returnShowStr(order.getYueTime(), ""));

		// ids are sent as comma-terminated lists
		StringBuilder sids = new StringBuilder();
		// For items with sids 3 and 7 this gives "3,7,"; an empty goods list sends "".
		for (int i = 0; i < order.getOrderGoods().size(); i++) {
			sids.append(order.getOrderGoods().get(i).getSid() + ",");
		}
		params.put("sid", sids.toString());
		StringBuilder pids = new StringBuilder();
		// Built the same way from the order's pid list.
		for (int i = 0; i < order.getPids().size(); i++) {
			pids.append(order.getPids().get(i).getPid() + ",");
		}
		params.put("pids", pids.toString());
		webUtil.getInstance().doPostRequest(attrStr, "setServe", params,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						stopProgressDialog();
						try {
							JSONObject jsonObject = new JSONObject(response);
							// Fields in data are read only when filteErrorData returns false for
							// the reply.
							if (!FilterR.filteErrorData(context, jsonObject)) {
								// getString throws if data or any of these keys is missing. The
								// catch below then skips the navigation, leaving the dialog closed
								// and the user on this screen. mintegral uses optString, so a
								// missing value gives "" instead of throwing.
								JSONObject data = jsonObject
										.getJSONObject("data");
								order.setOrdersn(data
										.getString("ordersn"));
								order.setMoney(data.getString("money"));
								order.setCreate_addtime(data
										.getString("addtime"));
								order.setStatus(data.getString("status"));

								order.setMintegral(data
										.optString("mintegral"));

								// A pay way of "off" ends here with a toast and closes the screen.
								// Any other value opens Order_PayActivity with the updated order
								// and categ "serve".
								if (order.getPayWay().equals("off")) {
									showShortToast("预约成功");
									finish();
								} else {
									Bundle b = new Bundle();
									b.putSerializable("order", order);
									b.putString("categ", "serve");
									IntentUtils.openActivity(
											Order_Detail_HomeActivity.this,
											Order_PayActivity.class, b, 0);
									b.clear();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						// On a network error only the dialog is closed, and the order is left
						// unchanged, so pressing the button again resends it.
						stopProgressDialog();
					}
				});
	}

}
