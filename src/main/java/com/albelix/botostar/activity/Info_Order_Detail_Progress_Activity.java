/*
 * Shows an order's progress as a column of seven rows, rel_1 to rel_7. initViews reads "status"
 * and "phase" from the starting intent. When status is "1" and a phase is given, it calls
 * showPhase. showPhase first unselects every row through setAllSelect, then selects one row and
 * hides the rows after it. In any other case, only rel_1 is selected and the other six are hidden.
 * btn_next places a phone call, asking for the call permission first if it is not yet granted.
 */
package com.albelix.botostar.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.albelix.botostar.R;
import com.albelix.botostar.util.AppManager;
import com.albelix.botostar.util.StringUtils;

public class Info_Order_Detail_Progress_Activity extends BaseActivity {

	@InjectView(R.id.title)
	TextView title_text;

	@InjectView(R.id.right_text)
	TextView right_text;

	@InjectView(R.id.rel_1)
	RelativeLayout rel_1;

	@InjectView(R.id.rel_2)
	RelativeLayout rel_2;

	@InjectView(R.id.rel_3)
	RelativeLayout rel_3;

	@InjectView(R.id.rel_4)
	RelativeLayout rel_4;

	@InjectView(R.id.rel_5)
	RelativeLayout rel_5;

	@InjectView(R.id.rel_6)
	RelativeLayout rel_6;

	@InjectView(R.id.rel_7)
	RelativeLayout rel_7;

	@InjectView(R.id.tv1)
	TextView tv1;

	@InjectView(R.id.btn_next)
	Button btn_next;

	private Context context;

	/**
	 * Raw intent extras kept as strings. phase is parsed only when status is "1" and phase is not
	 * empty.
	 */
	String status;
	String phase;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_order_detail_progress);
		context = this;
		ButterKnife.inject(this);
		AppManager.getAppManager().addActivity(this);
		initViews();
		action();
	}

	private void initViews() {
		title_text.setText("订单状态");
		// status must be present in the intent, since equals is called on it next.
		status = getIntent().getStringExtra("status");
		phase = getIntent().getStringExtra("phase");
		if (status.equals("1")) {
			tv1.setText("已付款");
			// With status "1" and an empty phase, the rows look the same as in the other branch;
			// only tv1's text differs.
			if (StringUtils.isEmpty(phase)) {
				rel_1.setSelected(true);
				rel_2.setVisibility(View.GONE);
				rel_3.setVisibility(View.GONE);
				rel_4.setVisibility(View.GONE);
				rel_5.setVisibility(View.GONE);
				rel_6.setVisibility(View.GONE);
				rel_7.setVisibility(View.GONE);
			} else {
				// Integer.valueOf throws NumberFormatException unless phase is a decimal integer.
				// For example, "2" leads to showPhase(2).
				showPhase(Integer.valueOf(phase));
			}
		} else {
			tv1.setText("待付款");
			rel_1.setSelected(true);
			rel_2.setVisibility(View.GONE);
			rel_3.setVisibility(View.GONE);
			rel_4.setVisibility(View.GONE);
			rel_5.setVisibility(View.GONE);
			rel_6.setVisibility(View.GONE);
			rel_7.setVisibility(View.GONE);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager().finishActivity(this);
	}

	public void action() {
		btn_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4000000000"));
				// When CALL_PHONE is not granted, the click only asks for it with request code 1
				// and returns. The call is not placed on this tap.
				if (ActivityCompat.checkSelfPermission(Info_Order_Detail_Progress_Activity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(Info_Order_Detail_Progress_Activity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
					return;
				}
				startActivity(intent);
			}
		});
	}

	public void showPhase(int phase) {
		// Clears any earlier selection first, so only the row chosen below ends up selected.
		setAllSelect();
		// Each case selects one row and hides the rows below it. For example, phase 1 selects
		// rel_3, hides rel_4 to rel_7 and leaves rel_1 to rel_3 shown. Cases 3 and 4 both select
		// rel_6: case 3 hides rel_7 and case 4 hides nothing. Any other value leaves every row
		// shown and none selected.
		switch (phase) {
			case 0:
				rel_2.setSelected(true);
				rel_3.setVisibility(View.GONE);
				rel_4.setVisibility(View.GONE);
				rel_5.setVisibility(View.GONE);
				rel_6.setVisibility(View.GONE);
				rel_7.setVisibility(View.GONE);
				break;
			case 1:
				rel_3.setSelected(true);
				rel_4.setVisibility(View.GONE);
				rel_5.setVisibility(View.GONE);
				rel_6.setVisibility(View.GONE);
				rel_7.setVisibility(View.GONE);
				break;
			case 2:
				rel_4.setSelected(true);
				rel_5.setVisibility(View.GONE);
				rel_6.setVisibility(View.GONE);
				rel_7.setVisibility(View.GONE);
				break;
			case 3:
				rel_6.setSelected(true);
				rel_7.setVisibility(View.GONE);
				break;
			case 4:
				rel_6.setSelected(true);
				break;
		}
	}

	/**
	 * Unselects all seven rows without changing whether they are shown.
	 */
	public void setAllSelect() {
		rel_1.setSelected(false);
		rel_2.setSelected(false);
		rel_3.setSelected(false);
		rel_4.setSelected(false);
		rel_5.setSelected(false);
		rel_6.setSelected(false);
		rel_7.setSelected(false);
	}

}
