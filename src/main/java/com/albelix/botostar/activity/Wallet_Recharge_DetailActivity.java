package com.albelix.botostar.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.albelix.botostar.R;
import com.albelix.botostar.bean.OrderCarType;
import com.albelix.botostar.util.AppManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Order payment screen; it only sets the title so far, and list and btn_next are not used.
 */
public class Wallet_Recharge_DetailActivity extends BaseActivity
{
	private Context context;
	@InjectView(R.id.title)
	TextView title_text;
	@InjectView(R.id.pay)
	Button btn_next;
	
	
	List<OrderCarType> list = new ArrayList<OrderCarType>();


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
		
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Finishes by class rather than by instance, so any tracked activity of this class is
		// targeted.
		AppManager.getAppManager().finishActivity(Wallet_Recharge_DetailActivity.class);
	}

	public void action()
	{
	}
}
