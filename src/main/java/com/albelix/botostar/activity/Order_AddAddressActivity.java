/*
 * Lists the user's saved addresses and lets the user pick one, make one the default, delete one or
 * start a new one. An MVCUltraHelper drives a pull-to-refresh list: it calls this activity's
 * refresh and loadMore, and pushes each result into MyAdapter through notifyDataChanged. Setting a
 * default and deleting are network requests that refresh the list when they succeed. Picking a row
 * returns its District with the result code the caller passed as "recode". The list refreshes on
 * every onResume, so an address added on the next screen appears on return.
 */
package com.albelix.botostar.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.albelix.botostar.bean.District;
import com.albelix.botostar.net.FilterR;
import com.albelix.botostar.net.HttpUtils;
import com.albelix.botostar.net.webUtil;
import com.albelix.botostar.util.AppManager;
import com.albelix.botostar.util.Constant;
import com.albelix.botostar.util.IntentUtils;
import com.albelix.botostar.util.ViewHolder;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 预约地址
 */
public class Order_AddAddressActivity extends BaseActivity implements IDataSource<List<District>> {
	private Context context;
	@InjectView(R.id.title) TextView title_text;
	@InjectView(R.id.right_text) TextView right_text;
	@InjectView(R.id.rotate_header_list_view) ListView rotate_header_list_view;
	@InjectView(R.id.rotate_header_list_view_frame) PtrClassicFrameLayout rotate_header_list_view_frame;
	/**
	 * Handed to the adapter's constructor and read by the item-click handler by position.
	 */
	List<District> list = new ArrayList<District>() ;
	private MVCHelper<List<District>> listViewHelper;
	/**
	 * Records the page number of the last successful load. loadMore asks for the page after it.
	 */
	private int page = 1;
	/**
	 * Starts true and becomes false after the first successful load.
	 */
	private boolean hasMore = true;
	/**
	 * The result code returned with the chosen address.
	 */
	int recode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.order_address );
        context = this;
        ButterKnife.inject(this);
        AppManager.getAppManager().addActivity(this);
        initViews();
        action();
    }

    private void initViews(){
		// Falls back to 13 when the caller passes no "recode" extra.
		recode = getIntent().getIntExtra("recode", 13);
		title_text.setText("预约地址");
		right_text.setText("新建");
		right_text.setVisibility(View.VISIBLE);
		
		// With this activity as the data source, the helper calls refresh and loadMore here, and
		// MyAdapter receives their lists.
		listViewHelper = new MVCUltraHelper<List<District>>(rotate_header_list_view_frame);
		listViewHelper.setDataSource(this);
		listViewHelper.setAdapter(new MyAdapter(list, context));
		listViewHelper.refresh();

    }
    @Override
    protected void onResume() {
    	super.onResume();
    	// Runs each time the screen comes back to the foreground, including after
    	// Order_AddAddress2Activity closes, so a newly saved address is loaded.
    	listViewHelper.refresh();
    }



	@Override
	public void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager().finishActivity(Order_AddAddressActivity.class);
		// Releases the helper, using its method name as spelled by the library.
		listViewHelper.destory();
	}


    public void action(){
		
		right_text.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opened without asking for a result, so a new address shows up only through the
				// onResume refresh.
				IntentUtils.openActivity(Order_AddAddressActivity.this, Order_AddAddress2Activity.class);
			}
		});
		
		rotate_header_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				District district = list.get(position);
				Intent intent = new Intent();
				intent.putExtra("district", district);
				// Returns the chosen District under the key "district" with the code read in
				// initViews.
				setResult(recode, intent);
				finish();
			}

		});
    }

    @Override
    public List<District> refresh() throws Exception {
        // Refresh always starts from Constant.LIST_PAGE.
        return loadData(Constant.LIST_PAGE);
    }

    @Override
    public List<District> loadMore() throws Exception {
        // loadMore asks for the page after the last one recorded by loadData.
        return loadData(page + 1);
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }

    /**
     * Returns null when FilterR reports an error reply, and then leaves hasMore and page
     * unchanged. A reply that is not valid JSON makes the JSONObject constructor throw, and the
     * throws clause passes that exception to the caller.
     */
    private List<District> loadData(int page) throws Exception {
    	// The request takes no page argument: the reply holds every address.
    	String send= webUtil.getInstance().getUserUseAddress(getApplicationContext());
		String strReturn = HttpUtils.executeGet(send);
		JSONObject jsonObject  = new JSONObject(strReturn);
		ArrayList<District> temList ;
		if(FilterR.filteErrorData(getApplicationContext(),jsonObject)){
			temList = null;
		}else{
			// The "data" field holds a JSON array, which fastjson turns into District objects.
			temList = (ArrayList<District>) JSON.parseArray(jsonObject.getString("data"), District.class);
			// The whole list came in one reply, so there is no further page.
			hasMore = false;
			// The page number is recorded only on success.
			this.page = page;
		}
		return temList;
    }
    
    /**
     * Shows a progress dialog tagged "defaultUserAddress" and sends the request for address aid.
     * On success it refreshes the list, whose first row getView draws as checked.
     */
    public void defaultUserAddress(String aid){
		startProgressDialog(APPlication.getApplication().requestQueue,"defaultUserAddress","请稍后..",true);
		String attrStr = webUtil.getInstance().defaultUserAddress(getApplicationContext(),aid);
		webUtil.getInstance().doGetJsonRequest(attrStr,null,"defaultUserAddress",
				new Response.Listener<JSONObject>(){
					@Override
					public void onResponse(JSONObject jsonObject) {
						try {
							// An error reply closes the dialog and skips the refresh.
							if(FilterR.filteErrorData(getApplicationContext(),jsonObject)){
								stopProgressDialog();
								return;
							}
							listViewHelper.refresh();
						} catch (Exception e) {
							e.printStackTrace();
						}
						stopProgressDialog();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(final VolleyError volleyError) {
						// A network failure only closes the dialog and leaves the list as it is.
						volleyError.getMessage();
						stopProgressDialog();
					}
				});
	}
    
    
    /**
     * Same flow as defaultUserAddress, under the tag "delUserAddress". A successful delete
     * refreshes the list so the removed row disappears.
     */
    public void delUserAddress(String aid){
		startProgressDialog(APPlication.getApplication().requestQueue,"delUserAddress","请稍后..",true);
		String attrStr = webUtil.getInstance().delUserAddress(getApplicationContext(),aid);
		webUtil.getInstance().doGetJsonRequest(attrStr,null,"delUserAddress",
				new Response.Listener<JSONObject>(){
					@Override
					public void onResponse(JSONObject jsonObject) {
						try {
							if(FilterR.filteErrorData(getApplicationContext(),jsonObject)){
								stopProgressDialog();
								return;
							}
							listViewHelper.refresh();
						} catch (Exception e) {
							e.printStackTrace();
						}
						stopProgressDialog();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(final VolleyError volleyError) {
						volleyError.getMessage();
						stopProgressDialog();
					}
				});
	}
   
    /**
     * Draws each District row and, as the helper's IDataAdapter, takes in the lists that refresh
     * and loadMore return.
     */
    class MyAdapter extends TotalBaseAdapter<District> implements IDataAdapter<List<District>> {

		public MyAdapter(List<District> list, Context context) {
			super(context, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.order_address_listview_item, parent, false);
			}
			
			TextView title = ViewHolder.get(convertView, R.id.name);
			TextView img_edit = ViewHolder.get(convertView, R.id.img_edit);
			ImageView img_select = ViewHolder.get(convertView, R.id.img_select);
			RelativeLayout rel_setDeflut = ViewHolder.get(convertView, R.id.rel_setDeflut);
			
			final District district = mList.get(position);
			// Only the first row gets the pressed checkbox image, whatever the District holds.
			// Every other row is reset to normal, because rows are reused.
			if(position == 0)
				img_select.setBackgroundResource(R.mipmap.cb_press);
			else
				img_select.setBackgroundResource(R.mipmap.cb_normal);
			
			// Listeners are set again on every call because rows are reused. Each listener
			// captures the District at this position.
			rel_setDeflut.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					defaultUserAddress(district.getAid());
				}
			});
			
			img_edit.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Deletion happens only after the user confirms, and the cancel button does
					// nothing.
					new AlertDialog.Builder(Order_AddAddressActivity.this)
					.setTitle("警告" ).setMessage("需要删除地址吗").setPositiveButton("确定",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									delUserAddress(district.getAid());
								}
							}).setNegativeButton("取消",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
								}
							}).show();
				}
			});
			
			title.setText(district.getAddress());
			return convertView;
		}
		
		class ViewGroupHolder {
			TextView title = null;
			
			public ViewGroupHolder(View view) {
				title = (TextView) view.findViewById(R.id.name);
			}
		}

		@Override
		public void notifyDataChanged(List<District> districts, boolean isRefresh) {
			// A refresh replaces the contents, while a load-more appends to them.
			if (isRefresh) {
				mList.clear();
			}
			mList.addAll(districts);
			notifyDataSetChanged();
		}

		@Override
		public List<District> getData() {
			return mList;
		}


	}


}
