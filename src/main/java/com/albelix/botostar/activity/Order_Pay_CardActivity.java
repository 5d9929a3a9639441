/*
 * A card-payment screen that looks up its views by hand instead of through injection. It reads the
 * "money" and "tid" extras, shows only the money, and passes the tid to Order_PayActivity.wxpay
 * when pay is tapped.
 */
package com.albelix.botostar.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.albelix.botostar.R;
import com.albelix.botostar.util.AppManager;

/**
 * Pays for a card type (extras "money" and "tid" from InfoCardTypeActivity) through WeChat, as
 * Order_PayActivity pays an order: no payment comes back, so no card is bought.
 */
public class Order_Pay_CardActivity extends BaseActivity {
	private Context context;
	TextView title_text;
	TextView tv_money;
	Button btn_next;

	String money;
	String tid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_pay_card);
		context = this;
		AppManager.getAppManager().addActivity(this);
		// These lookups work only after setContentView, and initViews needs them.
		title_text = (TextView) findViewById(R.id.title);
		tv_money = (TextView) findViewById(R.id.tv_money);
		btn_next = (Button) findViewById(R.id.pay);
		initViews();
		action();
	}

	private void initViews() {
		title_text.setText("支付订单");
		money = getIntent().getStringExtra("money");
		tid = getIntent().getStringExtra("tid");
		// A missing "money" extra shows the currency sign alone instead of "null".
		tv_money.setText("￥ " + (money == null ? "" : money));
		findViewById(R.id.pay_card_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager().finishActivity(Order_Pay_CardActivity.class);
	}

	public void action() {
		btn_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tid becomes the pay request's extData; it may be null when the extra is
				// missing.
				Order_PayActivity.wxpay(Order_Pay_CardActivity.this, tid);
			}
		});
	}
}
