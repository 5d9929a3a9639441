// Plain stand-in of the map SDK's geocoder: no map service; it answers on the main thread from
// what it is given. A geocode reports the given address at StandInPosition's coordinate; a reverse
// geocode reports StandInPosition's address parts for the given position, or, right after a
// geocode answered that position, the city and address that geocode was given.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.StandInPosition;
import com.baidu.mapapi.model.LatLng;

public class GeoCoder {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;
    /** The last geocode's answer, used by the next reverse geocode of the same position. */
    private LatLng lastGeocoded;
    private GeoCodeOption lastOption;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(final GeoCodeOption option) {
        if (option == null) {
            return false;
        }
        final LatLng location = new LatLng(StandInPosition.latitude, StandInPosition.longitude);
        lastGeocoded = location;
        lastOption = option;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetGeoCodeResult(new GeoCodeResult(location));
                }
            }
        });
        return true;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option == null || option.location == null) {
            return false;
        }
        final LatLng location = option.location;
        final ReverseGeoCodeResult.AddressComponent detail = new ReverseGeoCodeResult.AddressComponent();
        detail.province = StandInPosition.province;
        detail.city = StandInPosition.city;
        detail.district = StandInPosition.district;
        String address = StandInPosition.address;
        if (lastOption != null && location.equals(lastGeocoded)) {
            if (lastOption.city != null && lastOption.city.length() > 0) {
                detail.city = lastOption.city;
            }
            if (lastOption.address != null && lastOption.address.length() > 0) {
                address = lastOption.address;
            }
            lastOption = null;
            lastGeocoded = null;
        }
        final String answer = address;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(location, answer, detail));
                }
            }
        });
        return true;
    }

    /** Releases the coder: answers still pending, and those of later requests, reach no listener. */
    public void destroy() {
        listener = null;
    }
}
