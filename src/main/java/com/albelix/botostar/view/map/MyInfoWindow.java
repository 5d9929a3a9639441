/*
 * A Baidu map info window that passes its view, anchor position and vertical offset straight to
 * InfoWindow.
 */
package com.albelix.botostar.view.map;

import android.view.View;

import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.model.LatLng;

public class MyInfoWindow extends InfoWindow {

	public MyInfoWindow(View view, LatLng position, int yOffset) {
		super(view, position, yOffset);
	}

}
