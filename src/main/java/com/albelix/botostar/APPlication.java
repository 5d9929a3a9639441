/*
 * Application subclass holding the app-wide services that screens reach through the static
 * getApplication(). onCreate builds them in order: it records the instance, creates the Volley
 * request queue, configures the image loader, then starts the location service with a callback
 * that keeps the latest fix in geoz. getGeoz answers from that cached fix, or asks the location
 * service directly until the first fix arrives. The logged-in user is created lazily, so getUserz
 * never returns null.
 */
package com.albelix.botostar;

import android.app.Application;
import android.view.LayoutInflater;

import com.albelix.botostar.bean.Userz;
import com.albelix.botostar.view.map.Geoz;
import com.albelix.botostar.view.map.MyLocationz;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.impl.CommunityFactory;

import java.io.File;

/**
 * The application: holds the request queue, the image loader, the logged-in user, the
 * community service and the location service.
 */
public class APPlication extends Application {

    /**
     * Set at the start of onCreate; getApplication returns null before that point.
     */
    private static APPlication instance;

    /** infoAddMyCar: a car is being added from the "my cars" screen. */
    public static boolean infoAddMyCar = false;

    /**
     * Shared by the screens, which tag their requests so a progress dialog can cancel them as a
     * group.
     */
    public RequestQueue requestQueue;

    private Userz userz;
    private CommunitySDK commSDK;
    private MyLocationz myLocationz;
    private Geoz geoz;
    private LayoutInflater layoutInflater;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so anything created below can already reach the application through
        // getApplication().
        instance = this;
        requestQueue = Volley.newRequestQueue(this);
        initImageLoader();
        layoutInflater = LayoutInflater.from(this);
        commSDK = CommunityFactory.getCommSDK(this);
        myLocationz = new MyLocationz();
        // The listener is registered before start(), so the first reported position is not missed.
        myLocationz.registerOnLocationHasExit(new MyLocationz.onLocationHasExit() {
            @Override
            public void succes(Geoz myGeoz) {
                // Callbacks overwrite the previous fix; only the latest position is kept.
                geoz = myGeoz;
            }

            @Override
            public void goToSettingLocation() {
            }
        });
        myLocationz.start(this);
    }

    private void initImageLoader() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        // 4 * 1024 * 1024 bytes gives a 4 MiB in-memory cache; the disk cache under the cache
        // directory's "images" folder has no size limit.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .memoryCache(new LruMemoryCache(4 * 1024 * 1024))
                .diskCache(new UnlimitedDiskCache(new File(getCacheDir(), "images")))
                .defaultDisplayImageOptions(options)
                .build();
        // The loader is a process-wide singleton and init does not replace an existing
        // configuration, so an initialised loader is destroyed first.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
        ImageLoader.getInstance().init(config);
    }

    public static APPlication getApplication() {
        return instance;
    }

    public static ImageLoader getImageLoader() {
        return ImageLoader.getInstance();
    }

    /**
     * The logged-in user; an empty user (no uid, no session) while nobody is logged in.
     */
    public Userz getUserz() {
        // Lazy creation means callers get an empty Userz rather than null before login.
        if (userz == null) {
            userz = new Userz();
        }
        return userz;
    }

    public void setUserz(Userz userz) {
        this.userz = userz;
    }

    public CommunitySDK getCommSDK() {
        return commSDK;
    }

    /**
     * The running location service; getMyGeo() holds the current position.
     */
    public MyLocationz getMyLocationz() {
        return myLocationz;
    }

    /**
     * The position the location service last reported.
     */
    public Geoz getGeoz() {
        // Before the first success callback, geoz is null and the location service's own current
        // value is returned.
        if (geoz == null) {
            return myLocationz.getMyGeo();
        }
        return geoz;
    }

    public LayoutInflater getAppLayoutInflater() {
        return layoutInflater;
    }
}
