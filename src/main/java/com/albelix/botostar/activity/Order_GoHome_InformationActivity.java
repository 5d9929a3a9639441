/*
 * Contact form for a home-visit order. The Order comes in through the intent, and the name and
 * phone are prefilled from the logged-in user. Tapping the address opens the address book with
 * request code 14; onActivityResult stores the returned District. Tapping the time fetches the
 * available dates and slots once through doorTime, fills two parallel lists and opens a two-column
 * picker; later taps reuse those lists. The next button validates the fields, writes them into the
 * same Order and forwards it to the detail screen.
 */
package com.albelix.botostar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bigkoo.pickerview.OptionsPickerView;
import com.albelix.botostar.APPlication;
import com.albelix.botostar.R;
import com.albelix.botostar.bean.District;
import com.albelix.botostar.bean.Order;
import com.albelix.botostar.net.FilterR;
import com.albelix.botostar.net.webUtil;
import com.albelix.botostar.util.AppManager;
import com.albelix.botostar.util.IntentUtils;
import com.albelix.botostar.util.StringUtils;
import com.albelix.botostar.util.Tools;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Home-visit twin of Order_GoShop_InformationActivity: collects contact name, phone, the home
 * address (picked from the address book), the visit time (from doorTime), payment way and remark
 * for the Order passed in the intent, then forwards that Order to Order_Detail_HomeActivity.
 */
public class Order_GoHome_InformationActivity extends BaseActivity{
	@InjectView(R.id.title)TextView title_text;

	@InjectView(R.id.tv_1)EditText tv_name;
	@InjectView(R.id.tv_2)EditText tv_phone;
	@InjectView(R.id.tv_3)TextView tv_address;
	@InjectView(R.id.tv_4)TextView tv_time;
	@InjectView(R.id.btn_next)Button btn_next;
	@InjectView(R.id.et_edit)EditText et_edit;
	@InjectView(R.id.cb_payOnline)CheckBox cb_payOnline;
	@InjectView(R.id.cb_payLater)CheckBox cb_payLater;

	private Context context;
	/**
	 * Created once in initViews; addTimes reconfigures it each time new data arrives.
	 */
	OptionsPickerView pvOptions;
	Order order;
	/**
	 * Stays null until an address is picked; the next button refuses to continue while it is null.
	 */
	District district;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_gohome_information);
		context = this;
		ButterKnife.inject(this);
		AppManager.getAppManager().addActivity(this);
		initViews();
		action();
	}

	private void initViews(){
		title_text.setText("联系信息");
		// The screen fills in this Order and passes it on; it never creates one.
		order = (Order) getIntent().getSerializableExtra("order");
		pvOptions = new OptionsPickerView(this);
		tv_name.setText(APPlication.getApplication().getUserz().getRealname());
		tv_phone.setText(APPlication.getApplication().getUserz().getMobile());
		findViewById(R.id.gohome_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Parallel lists: times2Items.get(i) holds the slots for the date key times1Items.get(i).
	 */
	private ArrayList<String> times1Items = new ArrayList<>();
	private ArrayList<ArrayList<String>> times2Items = new ArrayList<>();
	public void addTimes(){
		// Two columns: date keys from doorTime, then that date's slots.
		pvOptions.setPicker(times1Items, times2Items, true);
		pvOptions.setTitle("上门时间");
		pvOptions.setCyclic(false, false, false);
		// Each time the picker is rebuilt it opens at the first date and its first slot.
		pvOptions.setSelectOptions(0, 0, 0);

		pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				// Traces as follows: with keys ["A"] and slots [["9:00","10:00"]], choosing (0,1)
				// gives the text "A 10:00", which is later stored as the appointment time.
				String tx = times1Items.get(options1)+" "
						+times2Items.get(options1).get(option2);
				tv_time.setText(tx);
			}
		});
		pvOptions.show();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager().finishActivity(Order_GoHome_InformationActivity.class);
	}

	/**
	 * The address book (opened with recode 14) returns the picked address as "district".
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both the request code and a non-null "district" extra are needed; a cancelled pick keeps
		// any earlier address.
		if(requestCode==14&&data!=null&&data.getExtras()!=null){
			District picked = (District) data.getExtras().getSerializable("district");
			if(picked!=null){
				district = picked;
				tv_address.setText(district.getAddress());
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void action(){
		// The two check boxes act as a radio pair, as on the store-visit screen.
		cb_payOnline.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cb_payLater.setChecked(false);
				cb_payOnline.setChecked(true);
			}
		});
		cb_payLater.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cb_payLater.setChecked(true);
				cb_payOnline.setChecked(false);
			}
		});

		btn_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in this order: time, address, name, phone, payment way. The first one
				// that fails shows its toast and stops the submission.
				String strtime = tv_time.getText().toString();
				if(StringUtils.isEmpty(strtime)){
					Toast.makeText(getApplicationContext(), "请输入日期", Toast.LENGTH_SHORT).show();
					return;
				}
				if(district == null){
					Toast.makeText(getApplicationContext(), "请输入地址", Toast.LENGTH_SHORT).show();
					return;
				}
				String strName = tv_name.getText().toString();
				if(StringUtils.isEmpty(strName)){
					Toast.makeText(getApplicationContext(), "请输入姓名", Toast.LENGTH_SHORT).show();
					return;
				}
				String strPhone = tv_phone.getText().toString();
				if(StringUtils.isEmpty(strPhone)){
					Toast.makeText(getApplicationContext(), "请输入电话", Toast.LENGTH_SHORT).show();
					return;
				}
				if(!cb_payOnline.isChecked()&&!cb_payLater.isChecked()){
					Toast.makeText(getApplicationContext(), "请输入支付方式", Toast.LENGTH_SHORT).show();
					return;
				}

				// "on" is stored for online payment and "off" for pay-later.
				if(cb_payOnline.isChecked()){
					order.setPayWay("on");
				}else{
					order.setPayWay("off");
				}
				order.setYueTime(strtime);
				order.setDistrict(district);
				order.setAddtime(Tools.getToday());
				order.setName(strName);
				order.setPhone(strPhone);
				// An empty remark leaves any remark the incoming Order already had.
				if(!StringUtils.isEmpty(et_edit.getText().toString())){
					order.setRemark(et_edit.getText().toString());
				}

				Bundle b = new Bundle();
				b.putSerializable("order", order);
				// The Order, now filled in, is handed on in the bundle under "order".
				IntentUtils.openActivity(Order_GoHome_InformationActivity.this, Order_Detail_HomeActivity.class, b, 0);
			}
		});

		tv_address.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle b = new Bundle();
				// The address screen gets the same code 14 that onActivityResult checks for.
				b.putInt("recode", 14);
				IntentUtils.openActivity(Order_GoHome_InformationActivity.this, Order_AddAddressActivity.class, b, 14);
			}
		});

		tv_time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A fetch is made only while no dates are loaded, so a failed or empty response
				// means the next tap tries again.
				if(times1Items.size()>0){
					pvOptions.show();
				}else{
					doorTime();
				}
			}
		});
	}

	public void doorTime(){
		// This uses the same "doorTime" tag as the request below. Because the dialog cannot be
		// cancelled, it closes only through stopProgressDialog in the callbacks.
		startProgressDialog(APPlication.getApplication().requestQueue,"doorTime","请稍后..",false);
		String attrStr = webUtil.getInstance().doorTime(getApplicationContext());
		webUtil.getInstance().doGetJsonRequest(attrStr, null, "doorTime", new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject jsonObject) {
				// The dialog is closed before parsing, so a parse failure does not leave it open.
				stopProgressDialog();
				try {
					// When FilterR.filteErrorData reports the response as an error, the picker is
					// not touched.
					if(FilterR.filteErrorData(getApplicationContext(), jsonObject))return;
					JSONObject jsonData = jsonObject.getJSONObject("data");
					// The lists are cleared first so a fresh response replaces older entries
					// instead of appending to them.
					times1Items.clear();
					times2Items.clear();
					Iterator it = jsonData.keys();
					while (it.hasNext()) {
						times1Items.add(it.next().toString());
					}
					for(int i = 0;i<times1Items.size();i++){
						// Each date's JSON array is parsed into a string list that lines up with
						// that date key's index.
						ArrayList<String> temList = (ArrayList<String>) JSON.parseArray
								(jsonData.getJSONArray(times1Items.get(i)).toString(),String.class);
						times2Items.add(temList);
					}
					addTimes();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				stopProgressDialog();
			}
		});
	}
}
