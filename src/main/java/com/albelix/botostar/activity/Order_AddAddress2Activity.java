/*
 * Collects a city and area and a detailed location, then posts them to the server as the user's
 * address. The area row opens or closes a CityDialogFragment, and setDistrict shows the chosen
 * city and area and stores them. The detail row starts Order_AddAddress3Activity with request code
 * 12, and onActivityResult reads a serialized Geoz from the result. The right title button sends
 * the address only after a Geoz has arrived, and the activity finishes when the response holds no
 * error data.
 */
package com.albelix.botostar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.albelix.botostar.APPlication;
import com.albelix.botostar.R;
import com.albelix.botostar.net.FilterR;
import com.albelix.botostar.net.webUtil;
import com.albelix.botostar.util.AppManager;
import com.albelix.botostar.util.IntentUtils;
import com.albelix.botostar.view.map.Geoz;
import com.albelix.botostar.view.sorttab.CityDialogFragment;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Order_AddAddress2Activity extends BaseActivity {

	@InjectView(R.id.title)
	TextView title_text;

	@InjectView(R.id.right_text)
	TextView title_right;

	@InjectView(R.id.tv_3)
	TextView tv_area;
	@InjectView(R.id.et_edit)
	TextView et_edit;

	CityDialogFragment cityFragment;
	private Context context;
	/**
	 * city and area stay null until setDistrict runs.
	 */
	String city, area, aidz;
	/**
	 * Location from the code-12 result; while it is null, the submit button only shows a toast.
	 */
	Geoz geoz;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_address2);
		context = this;
		ButterKnife.inject(this);
		AppManager.getAppManager().addActivity(this);
		initViews();
		action();
	}

	private void initViews() {
		title_text.setText("预约地址");
		title_right.setVisibility(View.VISIBLE);
		title_right.setText("完成");
	}

	public void setDistrict(String city, String area, String aid) {
		tv_area.setText(city + " " + area);
		this.city = city;
		this.area = area;
		this.aidz = aid;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager().finishActivity(Order_AddAddress2Activity.class);
	}

	public void action() {
		title_right.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// province goes out as an empty string, and the street part comes from
				// geoz.getAddress().
				if (geoz == null)
					showShortToast("请输入你的详细信息");
				else
					setUserUseAddress("", city, area, geoz.getAddress());
			}
		});
		tv_area.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openCityFragmentSort();
			}
		});
		et_edit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				IntentUtils.openActivityForResult(Order_AddAddress2Activity.this, Order_AddAddress3Activity.class, 12);

			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 12 matches the one used when the detail row is clicked; with null data, as on
		// cancel, geoz keeps its old value.
		if (requestCode == 12 && data != null) {
			geoz = (Geoz) data.getExtras().getSerializable("geoz");
			et_edit.setText(geoz.getAddress());
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// While the city picker is open, back closes it and returns false instead of reaching
			// super.onKeyDown.
			if (cityFragment != null) {
				dissCityFragment();
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	public void openCityFragmentSort() {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.setCustomAnimations(R.anim.push_bottom_in, R.anim.push_bottom_out);
		// Toggles the picker: the first call puts a new CityDialogFragment into rel_all, and the
		// next removes it and clears the field, so the call after that makes a new one.
		if (cityFragment == null) {
			cityFragment = new CityDialogFragment();
			fragmentTransaction.replace(R.id.rel_all, cityFragment);

		} else {
			fragmentTransaction.remove(cityFragment);
			cityFragment = null;
		}
		// commitAllowingStateLoss lets the change run even after the state has been saved, at the
		// cost of losing it if the activity is recreated.
		fragmentTransaction.commitAllowingStateLoss();
	}

	public void dissCityFragment() {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.setCustomAnimations(R.anim.push_bottom_in, R.anim.push_bottom_out);

		// Unlike openCityFragmentSort, this only removes, so a call with no picker open commits an
		// empty transaction.
		if (cityFragment != null) {
			fragmentTransaction.remove(cityFragment);
			cityFragment = null;
		}
		fragmentTransaction.commitAllowingStateLoss();

	}

	public void setUserUseAddress(final String province, final String city, final String area, final String address) {
		// The progress dialog opened here is closed in both the success and the error listener.
		startProgressDialog(APPlication.getApplication().requestQueue, "setUserUseAddress", "请稍后...", false);
		String action = "setUserUseAddress";
		// webUtil builds attrStr from the same four values that also go into params for the POST.
		String attrStr = webUtil.getInstance().setUserUseAddress(getApplicationContext(), province, city, area, address);
		Map<String, String> params = new HashMap<String, String>();
		params.put("province", province);
		params.put("city", city);
		params.put("area", area);
		params.put("address", address);

		webUtil.getInstance().doPostRequest(attrStr, action, params, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				stopProgressDialog();
				try {
					JSONObject jsonObject = new JSONObject(response);
					// The screen closes only when FilterR.filteErrorData returns false; a response
					// that fails to parse is printed and the screen stays open.
					if (!FilterR.filteErrorData(Order_AddAddress2Activity.this.context, jsonObject)) {
						finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			public void onErrorResponse(VolleyError error) {
				stopProgressDialog();
			}
		});
	}

}
