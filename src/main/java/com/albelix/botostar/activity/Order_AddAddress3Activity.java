/*
 * Address picker screen that looks a place up with the Baidu geocoder and hands the chosen place
 * back to the caller. The user either taps rel_loc to look up the position stored on the
 * application object, or types text and taps right_text to geocode it within the stored city. Both
 * paths end in a reverse lookup whose answer replaces the contents of the list, so the list holds
 * one entry. Tapping a row returns that Geoz with result code 12 and closes the screen. The
 * GeoCoder is created in initViews, used by both search methods and destroyed in onDestroy.
 */
package com.albelix.botostar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.albelix.botostar.APPlication;
import com.albelix.botostar.R;
import com.albelix.botostar.adapter.TotalBaseAdapter;
import com.albelix.botostar.util.AppManager;
import com.albelix.botostar.util.StringUtils;
import com.albelix.botostar.util.ViewHolder;
import com.albelix.botostar.view.map.Geoz;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地址 界面
 */
public class Order_AddAddress3Activity extends BaseActivity implements OnGetGeoCoderResultListener {
	private Context context;
	@InjectView(R.id.right_text) TextView right_text;
	@InjectView(R.id.rel_loc) RelativeLayout rel_loc;
	@InjectView(R.id.edt_search) EditText edt_search;
	@InjectView(R.id.rotate_header_list_view) ListView rotate_header_list_view;
	/**
	 * Handed to the adapter and read by the item-click handler by position. Only
	 * onGetReverseGeoCodeResult changes it, by clearing it and adding a single entry.
	 */
	List<Geoz> list = new ArrayList<Geoz>();
	/**
	 * Finds the same ListView as rotate_header_list_view, looked up a second time in initViews.
	 */
	private ListView listview;
	public MyAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.order_address3 );
        context = this;
        // Must follow setContentView, because the injected fields are found in that layout. It
        // must also come before action, which sets listeners on rel_loc and right_text.
        ButterKnife.inject(this);
        AppManager.getAppManager().addActivity(this);
        // Must run before action, which sets a listener on listview, and before any search,
        // because mSearch is null until initViews creates it.
        initViews();;
        action();
    }

    private void initViews(){
		listview = (ListView) findViewById(R.id.rotate_header_list_view);
		adapter = new MyAdapter(list, this);
		listview.setAdapter(adapter);
		mSearch = GeoCoder.newInstance();
		// Both kinds of answer come back asynchronously to this activity's onGetGeoCodeResult and
		// onGetReverseGeoCodeResult.
		mSearch.setOnGetGeoCodeResultListener(this);

    }



	@Override
	public void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager().finishActivity(Order_AddAddress3Activity.class);
		// Guards the case where the GeoCoder was never created.
		if (mSearch != null) {
			mSearch.destroy();
		}
	}


    public void action(){
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The position indexes list directly, because the adapter shows that list with no
				// header rows.
				Geoz geoz = list.get(position);
				Intent intent = new Intent();
				intent.putExtra("geoz", geoz);
				// The caller receives the chosen Geoz under the key "geoz" with result code 12.
				setResult(12, intent);
				finish();
			}

		});

		rel_loc.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Coordinates are stored as strings and parsed here. Double.valueOf throws a
				// NumberFormatException for non-numeric text and a NullPointerException for null.
				Geoz geoz = APPlication.getApplication().getGeoz();
				SearchGeo(Double.valueOf(geoz.getLat()), Double.valueOf(geoz.getLng()));
			}
		});
		
		right_text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// When the search box is empty, nothing is sent.
				if (!StringUtils.isEmpty(edt_search.getText().toString())) {
					SearchLocation(edt_search.getText().toString());
				}

			}
		});
    }

    
    /**
     * The answer, with province, city, district and address, arrives later in
     * onGetReverseGeoCodeResult.
     */
    public void SearchGeo(double lat, double lng){
    	
    	LatLng ptCenter = new LatLng(lat, lng); // Geo搜索
    	mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ptCenter));
		
	}
    /**
     * The search is limited to the city of the stored location, and the answer arrives in
     * onGetGeoCodeResult.
     */
    public void SearchLocation(String address){
		
		mSearch.geocode(new GeoCodeOption().city(APPlication.getApplication().getGeoz().getCity()) 
		       .address(address));
	}
   

    
    /*
     * 本地地理编码服务
     */
    public GeoCoder mSearch = null; // 搜索模块

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        // A null or failed result shows a toast and leaves the list unchanged.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(context, "抱歉，未能找到结果", Toast.LENGTH_LONG)
                    .show();
            return;

        }
        String strInfo = String.format("纬度：%f 经度：%f",
        		result.getLocation().latitude, result.getLocation().longitude);
        Geoz ge = new Geoz();
        ge.setLng(String.valueOf(result.getLocation().longitude));
        ge.setLat(String.valueOf(result.getLocation().latitude));
        // The forward result is not shown itself. Its point is passed to a reverse lookup so the
        // row gets a full address. For example, typed text goes to geocode, then a point, then
        // reverseGeoCode, then one row.
        SearchGeo(result.getLocation().latitude, result.getLocation().longitude);
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(context, "抱歉，未能找到结果", Toast.LENGTH_LONG)
                    .show();
            return;

        }
        Geoz touchGeoz = new Geoz();

		// Each missing part (null or empty) is stored as "ERR", so every text field of the Geoz is
		// filled.
		String str_province = result.getAddressDetail().province;
		if(StringUtils.isEmpty(str_province))str_province = "ERR";
		touchGeoz.setProvince(str_province);

		String str_city = result.getAddressDetail().city;
		if (StringUtils.isEmpty(str_city))str_city = "ERR";
		touchGeoz.setCity(str_city);

		String str_district = result.getAddressDetail().district;
		if(StringUtils.isEmpty(str_district))str_district = "ERR";
		touchGeoz.setArea(str_district);
		
		String str_Address = result.getAddress();
		if(StringUtils.isEmpty(str_Address))str_Address = "ERR";
		touchGeoz.setAddress(str_Address);
		
		// Coordinates are kept as strings, the same form the rel_loc handler parses back.
		touchGeoz.setLat(String.valueOf(result.getLocation().latitude));
		touchGeoz.setLng(String.valueOf(result.getLocation().longitude));

		// Clearing first makes each new lookup replace the last one. notifyDataSetChanged makes
		// the ListView redraw the single row.
		list.clear();
		list.add(touchGeoz);
		adapter.notifyDataSetChanged();
    }
    /**
     * Shows each Geoz as one text row holding its address.
     */
    class MyAdapter extends TotalBaseAdapter<Geoz> {

		public MyAdapter(List<Geoz> list, Context context) {
			super(context, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a row only when no view is offered for reuse, and otherwise rebinds the
			// reused view.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.order_layout_car_select_listview_item, parent, false);
			}

			TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);
			Geoz geoz = mList.get(position);
			tv_name.setText(geoz.getAddress());


			return convertView;
		}
	}


}
