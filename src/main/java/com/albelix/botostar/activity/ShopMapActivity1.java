/*
 * Shows nearby stores both as a scrolling list and as markers on a Baidu map, and keeps the two in
 * step. The MVC helper pulls data through refresh and loadData and hands it to the adapter, whose
 * notifyDataChanged rebuilds every marker through resetOverlay before redrawing the rows. The
 * activity's list is the same instance the adapter edits, and markers stays index-aligned with it,
 * so a list position, a marker's z-index and a row position all name the same store. Tapping a
 * marker or a row highlights that marker, centres the map on it and records it in lastPosition.
 */
package com.albelix.botostar.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.shizhefei.mvc.IDataAdapter;
import com.shizhefei.mvc.IDataSource;
import com.shizhefei.mvc.MVCHelper;
import com.shizhefei.mvc.MVCUltraHelper;
import com.albelix.botostar.APPlication;
import com.albelix.botostar.R;
import com.albelix.botostar.bean.NewCarAddress;
import com.albelix.botostar.net.FilterR;
import com.albelix.botostar.net.HttpUtils;
import com.albelix.botostar.net.webUtil;
import com.albelix.botostar.util.Constant;
import com.albelix.botostar.util.DisplayUtility;
import com.albelix.botostar.util.StringUtils;
import com.albelix.botostar.util.Tools;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as its own data source for the list helper: refresh and loadMore both end in loadData, and
 * hasMore passes on the flag that loadData sets.
 */
public class ShopMapActivity1 extends BaseActivity implements IDataSource<List<NewCarAddress>> {

    private StudentAroundMapAdapter adapter;

    /**
     * Created in initViews; tied to mPtrFrameLayout, it reads data from this activity and hands it
     * to the adapter.
     */
    private MVCHelper<List<NewCarAddress>> listViewHelper;
    @InjectView(R.id.rotate_header_list_view_frame)
    PtrClassicFrameLayout mPtrFrameLayout;
    @InjectView(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * Obtained in initMapview; resetOverlay and both click handlers draw on it.
     */
    private BaiduMap mBaiduMap;
    private InfoWindow mInfoWindow;
    private MapView mMapView;

    /**
     * Icons for the own location, the highlighted store and a plain store. initOverlay replaces
     * normalBitmapDescriptor for every marker it builds, so restoring a marker's plain icon uses
     * the last one made.
     */
    BitmapDescriptor myBitmapDescriptor;
    BitmapDescriptor selectBitmapDescriptor;
    BitmapDescriptor normalBitmapDescriptor;
    /**
     * Index in markers of the marker currently drawn with the selected icon. It starts at 0, and
     * again at each rebuild of the markers, so the first selection resets marker 0 to the normal
     * icon.
     */
    public int lastPosition;

    /**
     * The adapter receives this same instance, so its clear and addAll in notifyDataChanged change
     * what initOverlay walks.
     */
    private ArrayList<NewCarAddress> list = new ArrayList<NewCarAddress>();
    /**
     * Holds one entry per list entry, in list order, so a list position is a marker index: the
     * marker, or null for an entry without a lat or lng.
     */
    ArrayList<Marker> markers = new ArrayList<>();


    /**
     * Last page number that loaded without error; loadMore asks for the one after it.
     */
    private int page = 1;
    /**
     * Starts true and is set false after the first successful load.
     */
    private boolean hasMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_around_map1);
        ButterKnife.inject(this);
        getIntent();

        initViews();
        initMapview();
        action();
    }


    private void initMapview() {
        // The plain store icon is built from an inflated layout; initOverlay makes a fresh one for
        // each store.
        View normalView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_map_ico, null, false);
        normalBitmapDescriptor = BitmapDescriptorFactory.fromView(normalView);

        selectBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.ico_map_red);
        myBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.ico_my_location);

        mMapView = (MapView) findViewById(R.id.bmapView);
        // While no stores are loaded, the map's height is set to the screen height in pixels.
        if(list.size()==0){
            ViewGroup.LayoutParams layoutParams =mMapView.getLayoutParams();
            layoutParams.height = DisplayUtility.updateDisplayMetrics(this).heightPixels;
        }
        mBaiduMap = mMapView.getMap();

        // The map starts at zoom level 14; initOverlay later moves only the centre.
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(14.0f);
        mBaiduMap.setMapStatus(msu);


        // While list is still empty, this adds only the own-location marker.
        initOverlay();

    }

    /**
     * Adds one marker per store plus the own-location marker, then centres the map on the own
     * location. It is called again after every data change, through resetOverlay, which first
     * removes the markers added before; so it must reset markers and the selection first.
     */
    public void initOverlay() {
        markers.clear();
        lastPosition = 0;
        // Example: entries [A, B without lat, C] give markers [mA, null, mC], with mC at z-index
        // 2, which the click handler reads back as index 2.
        for (int i = 0; i < list.size(); i++) {
            NewCarAddress around = list.get(i);
            if (!StringUtils.isEmpty(around.getLat()) && !StringUtils.isEmpty(around.getLng())) {
                // Coordinates arrive as strings; a value Double.valueOf cannot parse throws
                // NumberFormatException and stops the rebuild.
                LatLng latLng = new LatLng(Double.valueOf(around.getLat()), Double.valueOf(around.getLng()));
                View normalView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_map_ico, null, false);
                normalBitmapDescriptor = BitmapDescriptorFactory.fromView(normalView);
                // zIndex(i) stores the list position on the marker, the only link from a tapped
                // marker back to its entry.
                OverlayOptions oo = new MarkerOptions().position(latLng).icon(normalBitmapDescriptor).zIndex(i);
                Marker mMarkerA = (Marker) mBaiduMap.addOverlay(oo);
                markers.add(mMarkerA);
            } else {
                markers.add(null);
            }

        }

        // The own-location marker and the map centre use the application's geo point from getGeoz,
        // not the location that loadData sends.
        LatLng latLng = new LatLng(Double.valueOf(APPlication.getApplication().getGeoz().getLat()), Double.valueOf(APPlication.getApplication().getGeoz().getLng()));

        // z-index -1 puts this marker below every store marker and tells the click handler it is
        // not a store.
        OverlayOptions oo = new MarkerOptions().position(latLng).icon(myBitmapDescriptor).zIndex(-1);
        Marker marker1 = (Marker) mBaiduMap.addOverlay(oo);

        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(latLng);
        mBaiduMap.animateMapStatus(u);

        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // The z-index holds the list position set in the loop above.
                int poz = marker.getZIndex();
                // the own-location marker has z-index -1 and no list entry
                if (poz < 0) {
                    return false;
                }
                // lastPosition can name a slot without a marker, so it is checked before use.
                if (markers.get(lastPosition) != null) {
                    markers.get(lastPosition).setIcon(normalBitmapDescriptor);
                }

                // A non-negative z-index comes from a store marker, so this slot is filled.
                markers.get(poz).setIcon(selectBitmapDescriptor);
                mBaiduMap.hideInfoWindow();

                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(marker.getPosition());
                mBaiduMap.animateMapStatus(u);
                // Brings the matching row into view, since rows and markers share positions.
                recyclerview.scrollToPosition(poz);
                lastPosition = poz;
                return false;
            }
        });
    }

    /**
     * 清除所有Overlay
     *
     * @param view
     */
    public void clearOverlay(View view) {
        // Removes every overlay, including the own-location marker, which initOverlay adds back.
        mBaiduMap.clear();
    }

    /**
     * 重新添加Overlay
     *
     * @param view
     */
    public void resetOverlay(View view) {
        // Clearing first keeps the old markers from staying on the map next to the new set.
        clearOverlay(null);
        initOverlay();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The map view follows the activity's lifecycle: pause, resume and destroy are forwarded
        // to it.
        mMapView.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
        normalBitmapDescriptor.recycle();
        selectBitmapDescriptor.recycle();
    }

    private void action() {
    }

    private void initViews() {

        findViewById(R.id.back).setVisibility(View.VISIBLE);
        findViewById(R.id.title).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.title)).setText("查询门店");
        // The helper runs the loads on mPtrFrameLayout and passes their results to the adapter.
        listViewHelper = new MVCUltraHelper(mPtrFrameLayout);
        listViewHelper.setDataSource(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the activity's own list, which it then fills in place.
        adapter = new StudentAroundMapAdapter(getApplicationContext(), list);
        listViewHelper.setAdapter(adapter);


        // Starts the first load, which runs through refresh and loadData.
        listViewHelper.refresh();
    }


    @Override
    public List<NewCarAddress> refresh() throws Exception {
        // A refresh starts over at Constant.LIST_PAGE; loadMore continues from the stored page.
        return loadData(Constant.LIST_PAGE);
    }

    @Override
    public List<NewCarAddress> loadMore() throws Exception {
        return loadData(page + 1);
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }

    private List<NewCarAddress> loadData(int page) throws Exception {
        // The request uses only the stored location, and its reply holds every nearby store.
        String strReturn = HttpUtils.executeGet(webUtil.getInstance().getStoreByKey(this, APPlication.getApplication().getMyLocationz().getMyGeo().getLng(), APPlication.getApplication().getMyLocationz().getMyGeo().getLat()));
        JSONObject jsonObject = new JSONObject(strReturn);
        ArrayList<NewCarAddress> temList;
        // A reply that FilterR.filteErrorData flags yields null instead of a list, and page and
        // hasMore keep their values.
        if (FilterR.filteErrorData(getApplicationContext(), jsonObject)) {
            temList = null;
        } else {
            // fastjson parses the data field into NewCarAddress objects.
            temList = (ArrayList<NewCarAddress>) JSON.parseArray(
                    jsonObject.getString("data"), NewCarAddress.class);
            // The whole list came in one reply, so there is no further page.
            hasMore = false;
            // page is recorded only after a good reply.
            this.page = page;
        }
        return temList;
    }


    /**
     * @功能介绍：适配器
     */
    class StudentAroundMapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
            implements IDataAdapter<List<NewCarAddress>> {
        private Context context;
        private ArrayList<NewCarAddress> list;
        private LayoutInflater mLayoutInflater;

        public StudentAroundMapAdapter(Context context, ArrayList<NewCarAddress> list) {
            super();
            this.context = context;
            // Keeps the caller's list reference, here the activity's list, so the adapter and
            // initOverlay see the same entries.
            this.list = list;
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Every row uses the same layout and holder type.
            return new NormalItemHolder(mLayoutInflater.inflate(R.layout.layout_student_around_teacher_listview_item, parent, false));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public void notifyDataChanged(List<NewCarAddress> stores, boolean isRefresh) {
            // A refresh replaces the entries; a load-more appends to them.
            if (isRefresh) {
                list.clear();
            }
            list.addAll(stores);
            // Markers are rebuilt from the updated list before the rows are redrawn, so each row
            // position has a markers slot by the time it binds; this also resets lastPosition to
            // 0.
            resetOverlay(null);

            notifyDataSetChanged();
        }

        @Override
        public List<NewCarAddress> getData() {
            return list;
        }

        @Override
        public boolean isEmpty() {
            return false;
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            final NewCarAddress entity = list.get(position);
            if (entity != null) {
                NormalItemHolder normalItemHolder = (NormalItemHolder) holder;
                normalItemHolder.tv.setText(entity.getName());
                normalItemHolder.tv_address.setText(entity.getAddress());

                normalItemHolder.tv_callphone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click does nothing when the store has no phone or CALL_PHONE is not
                        // granted; the permission is only checked here, never requested.
                        if (!StringUtils.isEmpty(entity.getPhone())) {

                            // ACTION_CALL places the call at once instead of opening the dialer.
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + entity.getPhone()));
                            if (ActivityCompat.checkSelfPermission(ShopMapActivity1.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                startActivity(intent);
                            }
                        }

                    }
                });
                normalItemHolder.tv_map.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {
                        try {
                            // The URI string from Tools.getMyToPlace, built from the stored lat,
                            // lng, address and city plus the store's address, is parsed into an
                            // intent by Intent.getIntent.
                            String city = APPlication.getApplication().getMyLocationz().getMyGeo().getCity();
                            String address1 = APPlication.getApplication().getMyLocationz().getMyGeo().getAddress();
                            Intent intentz = Intent.getIntent(Tools.getMyToPlace(APPlication.getApplication().getMyLocationz().getMyGeo().getLat(), APPlication.getApplication().getMyLocationz().getMyGeo().getLng(), address1, entity.getAddress(), city));
                            // The intent is started only when Tools.isInstallByread returns true;
                            // otherwise a short toast is shown.
                            if (Tools.isInstallByread(ShopMapActivity1.this)) {
                                startActivity(intentz);
                            } else {
                                showShortToast("请安装百度地图客户端");
                            }
                            return;

                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                            String error = e.getMessage();
                        }

                    }
                });

                normalItemHolder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the row position as the marker index; a store without
                        // coordinates has no marker to select.
                        if (markers.get(position) == null) {
                            return;
                        }
                        // These are the same highlighting steps as a marker tap, without the list
                        // scroll.
                        if (markers.get(lastPosition) != null) {
                            markers.get(lastPosition).setIcon(normalBitmapDescriptor);
                        }
                        markers.get(position).setIcon(selectBitmapDescriptor);
                        mBaiduMap.hideInfoWindow();

                        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(markers.get(position).getPosition());
                        mBaiduMap.animateMapStatus(u);
                        lastPosition = position;
                    }
                });
            }

        }

        /**
         * @功能介绍：普通类型
         */
        public class NormalItemHolder extends RecyclerView.ViewHolder {
            public View view;
            public TextView tv,tv_address;
            public RelativeLayout tv_map,tv_callphone;

            public View getHolderView() {
                return view;
            }

            public NormalItemHolder(View itemView) {
                super(itemView);
                // Each child is looked up once, when the holder is made, and onBindViewHolder
                // reuses these references.
                view = itemView;
                tv = (TextView) itemView.findViewById(R.id.name);
                tv_address = (TextView) itemView.findViewById(R.id.address);
                tv_callphone = (RelativeLayout) itemView.findViewById(R.id.tv_callphone);
                tv_map = (RelativeLayout) itemView.findViewById(R.id.tv_map);

            }


        }
    }
}
