/*
 * Order confirmation screen. It sets its title and fills a pull-to-refresh RecyclerView with Find
 * items, which HomeTab3DataSource loads and Shop_yiyuanAdapter draws through an MVCUltraHelper.
 * The list loads once when the screen is created, and the helper is released in onDestroy.
 */
package com.albelix.botostar.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.shizhefei.mvc.MVCHelper;
import com.shizhefei.mvc.MVCUltraHelper;
import com.albelix.botostar.R;
import com.albelix.botostar.adapter.Shop_yiyuanAdapter;
import com.albelix.botostar.bean.Find;
import com.albelix.botostar.datasource.HomeTab3DataSource;
import com.albelix.botostar.util.AppManager;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.List;

/**
 * 确认订单
 */
public class Order_AffirmActivity extends BaseActivity {
	private Context context;
	@InjectView(R.id.right_text) TextView right_text;
	@InjectView(R.id.title) TextView title_text;
	@InjectView(R.id.rotate_header_list_view_frame) PtrClassicFrameLayout mPtrFrameLayout;
    @InjectView(R.id.recyclerView) RecyclerView recyclerView;
    private MVCHelper<List<Find>> listViewHelper;
    public int OrderServerType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.order_affirm );
        context = this;
        ButterKnife.inject(this);
        AppManager.getAppManager().addActivity(this);
        initViews();;
    }

    private void initViews(){
		title_text.setText("确认订单");
		// RecyclerView displays nothing without a layout manager, so one is set before the helper
		// supplies data.
		recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
		// The helper drives pull-to-refresh on the frame and passes the source's lists to the
		// adapter. The refresh call below does the first load.
		listViewHelper = new MVCUltraHelper<List<Find>>(mPtrFrameLayout);
		listViewHelper.setDataSource(new HomeTab3DataSource());
		listViewHelper.setAdapter(new Shop_yiyuanAdapter(this));
        listViewHelper.refresh();
    }



	@Override
	public void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager().finishActivity(Order_AffirmActivity.class);
		// Releases the helper created in initViews, using its method name as spelled by the
		// library.
		listViewHelper.destory();
	}


    public void action(){
		
    }


}
