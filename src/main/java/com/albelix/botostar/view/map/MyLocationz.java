/*
 * Wraps the Baidu location SDK. start() makes a fresh GeoCoder and, when no client is running, a
 * LocationClient that requests GPS fixes in bd09ll coordinates with address, every 30 seconds. The
 * inner listener acts only on the first non-null fix: it fills the shared Geoz, writes the address
 * into an optional TextView and calls the registered onLocationHasExit listener.
 * registerOnLocationHasExit must be called before that fix, or its callback is lost in the caught
 * exception. stop() unregisters and stops the client, destroys the GeoCoder and drops the Geoz.
 */
package com.albelix.botostar.view.map;

import android.content.Context;
import android.graphics.Region;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.albelix.botostar.util.StringUtils;

/**
 * 地图的信息类 使用 百度地图
 */
public class MyLocationz implements OnGetGeoCoderResultListener {
	private Geoz myGeo = null;
	private Region region = null;
	public LocationClient mLocClient;

	public MyLocationListennerz myListener;

	public GeoCoder mSearch = null; // 搜索模块

	public GeoCoder getmSearch() {
		return mSearch;
	}

	public void setmSearch(GeoCoder mSearch) {
		this.mSearch = mSearch;
	}

	/**
	 * Nothing in this class sets this back to true, so a given instance delivers at most one fix,
	 * even across stop() and start().
	 */
	public boolean isFirstLoc = true;// 是否首次定位

	public Region getRegion() {
		return region;
	}

	public void setRegion(Region region) {
		this.region = region;
	}

	public Geoz getMyGeo() {
		return myGeo;
	}

	public void setMyGeo(Geoz myGeo) {
		this.myGeo = myGeo;
	}

	/** 停止位置服务 */
	public void stop() {
		if (mLocClient != null) {
			mLocClient.unRegisterLocationListener(myListener);
			mLocClient.stop();
		}

		if (mSearch != null) {
			mSearch.destroy();
		}
		myGeo = null;
	}

	/**
	 * 启动位置信息服务
	 */
	public void start(Context context) {
		try {
			// A new GeoCoder is made on every call, even when the location client is already
			// running; the previous one is released first.
			if (mSearch != null) {
				mSearch.destroy();
			}
			mSearch = GeoCoder.newInstance();
			mSearch.setOnGetGeoCodeResultListener(this);

			if (mLocClient == null || !mLocClient.isStarted()) {
				// The Geoz is made only with a new client; after stop() clears it, the next
				// start() makes a new one.
				myGeo = new Geoz();
				// 定位初始化
				mLocClient = new LocationClient(context);
				myListener = new MyLocationListennerz();
				mLocClient.registerLocationListener(myListener);
				LocationClientOption option = new LocationClientOption();
				option.setOpenGps(true);// 打开gps
				option.setCoorType("bd09ll"); // 设置坐标类型
				option.setAddrType("all");// 返回的定位结果包含地址信息
				option.setIsNeedAddress(true);
				// The scan interval is given in milliseconds, so this is 30000 ms.
				option.setScanSpan(30 * 1000);
				mLocClient.setLocOption(option);
				mLocClient.start();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	TextView tv_activityLoc=null;
	/**
	 * The view is filled once, from the first fix, and then released by the listener.
	 */
	public void setLocalActivityLoc(Context context,TextView tv){
		tv_activityLoc=tv;
		start(context);
	}

	/**
	 * Needs start() first, since mSearch is null until then; results arrive in
	 * onGetReverseGeoCodeResult.
	 */
	public void SearchGeo(double lat, double lng) {
		// 反Geo搜索
		LatLng ptCenter = new LatLng(lat, lng);
		// 反地理编码查询
		mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ptCenter));
	}

	// 定位SDK监听函数
	public class MyLocationListennerz implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			try {
				if (location != null && isFirstLoc) {
					isFirstLoc = false;
					if(tv_activityLoc!=null){
						tv_activityLoc.setText(location.getAddrStr());
						tv_activityLoc=null;
					}
					if (myGeo != null) {
						myGeo.setLat(String.valueOf(location.getLatitude()));
						myGeo.setLng(String.valueOf(location.getLongitude()));
						// Empty SDK fields are stored as "ERR" through getPase.
						myGeo.setCity(getPase(location.getCity()));
						myGeo.setAddress(getPase(location.getAddrStr()));
						myGeo.setArea(getPase(location.getDistrict()));
						myGeo.setProvince(getPase((location.getProvince())));
					}
					onLocationHasExitListener.succes(myGeo);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {

	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
	}

	/**
	 * Only succes is called in this class; goToSettingLocation is left to the implementer.
	 */
	public interface onLocationHasExit {
		public void succes(Geoz myGeoz);

		public void goToSettingLocation();
	}

	onLocationHasExit onLocationHasExitListener;

	public void registerOnLocationHasExit(onLocationHasExit listener) {
		this.onLocationHasExitListener = listener;
	}

	/**
	 * Returns "ERR" for any value StringUtils.isEmpty reports as empty; otherwise the value as
	 * given.
	 */
	public String getPase(String str) {
		if (StringUtils.isEmpty(str)) {
			str = "ERR";
		}
		return str;
	}

}
