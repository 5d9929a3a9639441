/*
 * Receiver that, for each broadcast it gets, looks up the ConnectivityManager and queries the
 * mobile, Wi-Fi and currently active network info.
 */
package com.albelix.botostar.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

public class MyNetConnectReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// getSystemService returns Object, hence the cast.
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		//获取移动数据连接的信息
		connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		//获取wifi连接网络getNetworkInfo(int networkType)
		connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		//获取当前活动的网络连接信息
		connectivityManager.getActiveNetworkInfo();
	}

}
