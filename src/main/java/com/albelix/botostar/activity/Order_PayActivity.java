package com.albelix.botostar.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.albelix.botostar.R;
import com.albelix.botostar.bean.Order;
import com.albelix.botostar.util.AppManager;
import com.albelix.botostar.util.StringUtils;
import com.albelix.botostar.view.shareview.ShareUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Order payment screen: shows the order number and the amount of extra "order" (categ serve,
 * shop, promo or recharge) and pays it through WeChat. No payment comes back here, so the order
 * stays unpaid and the screen says so.
 */
public class Order_PayActivity extends BaseActivity
{
	private Context context;
	@InjectView(R.id.title)
	TextView title_text;
	@InjectView(R.id.pay)
	Button btn_next;
	@InjectView(R.id.tv_ordersn)
	TextView tv_ordersn;
	@InjectView(R.id.tv_money)
	TextView tv_money;

	Order order;
	/**
	 * Taken from extra "categ"; only "recharge" changes what is shown here.
	 */
	String categ;


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wallet_pay);
		context = this;
		ButterKnife.inject(this);
		AppManager.getAppManager().addActivity(this);

		initViews();
		action();
	}

	
	
	private void initViews()
	{
		title_text.setText("支付订单");
		order = (Order) getIntent().getSerializableExtra("order");
		categ = getIntent().getStringExtra("categ");
		// Without an "order" extra the screen shows an empty number and amount instead of failing.
		if (order == null) {
			order = new Order();
		}
		tv_ordersn.setText(order.getOrdersn() == null ? "" : order.getOrdersn());
		// a recharge carries only total_fee; orders carry money (shop orders may carry total_fee)
		String money = order.getMoney();
		// For example, with money "" and total_fee "30" the screen shows "￥ 30".
		if ("recharge".equals(categ) || StringUtils.isEmpty(money)) {
			money = order.getTotal_fee();
		}
		tv_money.setText("￥ " + (money == null ? "" : money));
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Finishes by class rather than by instance, so any tracked activity of this class is
		// targeted.
		AppManager.getAppManager().finishActivity(Order_PayActivity.class);
	}

	public void action()
	{
		btn_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The order number goes as extData; it is null when the order has none.
				wxpay(Order_PayActivity.this, order.getOrdersn());
			}
		});
	}

	/**
	 * Sends a WeChat pay request for the given order number (or card type). The answer is never
	 * "paid" here: without WeChat the user is asked to install it, else told the payment did not
	 * go through.
	 */
	static void wxpay(BaseActivity activity, String extData)
	{
		// The true argument asks the SDK to check WeChat's app signature.
		IWXAPI api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), ShareUtil.wxAppID, true);
		if (!api.isWXAppInstalled()) {
			activity.showShortToast("请先安装微信");
			return;
		}
		PayReq req = new PayReq();
		req.appId = ShareUtil.wxAppID;
		req.extData = extData;
		// false means the request was not handed over to WeChat at all.
		if (!api.sendReq(req)) {
			activity.showShortToast("支付未完成");
		}
	}
}
