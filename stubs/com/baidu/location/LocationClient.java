// Plain stand-in of the location SDK's client: start() reports StandInPosition once to the
// registered listeners on the main thread; there is no device positioning.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    /**
     * The option is only stored: unlike the SDK, a scan span set here never makes the client
     * report again, so listeners get no periodic fixes.
     */
    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = new BDLocation(StandInPosition.latitude, StandInPosition.longitude,
                        StandInPosition.province, StandInPosition.city, StandInPosition.district,
                        StandInPosition.address);
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }
}
