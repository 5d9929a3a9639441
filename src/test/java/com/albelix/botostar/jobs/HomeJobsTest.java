/*
 * Drives the home tab's screens (banner, seckill countdown, tiles, messages, search, nearby
 * stores, traffic-violation lookup) in Robolectric and checks each against the server's own reply
 * to the same webUtil request. The test fetches that reply directly through HttpUtils. Each test
 * builds its activity with setup(), uses waitUntil to wait for asynchronous loads to reach the
 * views, then clicks views. It then pops the next started Intent from the activity's shadow and
 * checks its target class and extras. Screens behind a login need TestSupport.login before they
 * are built, because the activity reads the session when it starts. The helpers data, search and
 * traffic produce the expected JSON, text reads a TextView, and nextStarted waits for an Intent.
 */
package com.albelix.botostar.jobs;

import static com.albelix.botostar.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.albelix.botostar.APPlication;
import com.albelix.botostar.R;
import com.albelix.botostar.TestSupport;
import com.albelix.botostar.activity.HomeSearchActivity;
import com.albelix.botostar.adapter.HomeAdapter;
import com.albelix.botostar.activity.LoginActivity;
import com.albelix.botostar.activity.MainActivity;
import com.albelix.botostar.activity.Msg_ListActivity;
import com.albelix.botostar.activity.Order_TypeSelectActivity;
import com.albelix.botostar.activity.ShopMapActivity1;
import com.albelix.botostar.activity.Shop_DetailActivity;
import com.albelix.botostar.activity.Shop_SeckillBuyActivity;
import com.albelix.botostar.activity.TrafficViolationsActivity;
import com.albelix.botostar.activity.TrafficViolationsCarTypeActivity;
import com.albelix.botostar.activity.TrafficViolationsCityActivity;
import com.albelix.botostar.activity.TrafficViolationsRecordActivity;
import com.albelix.botostar.bean.NewCarAddress;
import com.albelix.botostar.bean.TrafficViolationsCarType;
import com.albelix.botostar.bean.TrafficViolationsCity;
import com.albelix.botostar.bean.Userz;
import com.albelix.botostar.fragment.MsgListFragment;
import com.albelix.botostar.net.HttpUtils;
import com.albelix.botostar.net.webUtil;
import com.albelix.botostar.view.bannerview.BannerAd;
import com.albelix.botostar.view.bannerview.BannerView;
import com.albelix.botostar.view.map.Geoz;
import com.albelix.botostar.view.webviewprogress.WebViewHorizontal;
import com.albelix.botostar.view.webviewprogress.WebViewHorizontalPhone;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.alibaba.fastjson.JSON;
import com.shizhefei.mvc.IDataAdapter;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import cn.iwgang.countdownview.CountdownView;

/** Jobs H1-H5 of the home tab, run by taps against the replacement server; then their rules. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * Application context, needed by every webUtil URL builder and by getString for the server
     * base URL.
     */
    private Context ctx;

    @Before
    public void setUp() {
        // The server has to be up before any activity is built, because setup() already fires the
        // screens' first requests.
        TestSupport.startServer();
        ctx = APPlication.getApplication();
        shadowOf(Looper.getMainLooper()).idle(); // the location stand-in reports the position
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void h1_homeTabBannerSeckillAndTiles() throws Exception {
        // setup() runs create, start and resume, so the home tab starts its ad, countdown and tile
        // loads here.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ViewPager pager = (ViewPager) main.findViewById(R.id.guidePages);
        // The expected ad list comes from the same getAd request the banner makes, so the page
        // count and targets can be compared one for one.
        final JSONArray ads = data(webUtil.getInstance().getAd(ctx, "1")).getJSONArray("data");
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Two conditions are checked: the adapter must hold every ad, and the pager must
                // have laid out more than the current page. This keeps the loop below from finding
                // no children to click.
                return pager.getAdapter().getCount() == ads.length() && pager.getChildCount() > 1;
            }
        });
        // The indicator container must hold one child per ad.
        assertEquals(ads.length(), ((ViewGroup) main.findViewById(R.id.viewGroup)).getChildCount());
        // every page shown: a type-1 ad opens its web page, a type-4 ad its goods
        List<String> opened = new ArrayList<String>();
        // Every position is visited, and all pages currently attached are clicked at each one.
        // Neighbouring pages are therefore clicked more than once across positions.
        for (int pos = 0; pos < ads.length(); pos++) {
            pager.setCurrentItem(pos, false);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < pager.getChildCount(); i++) {
                BannerView page = (BannerView) pager.getChildAt(i);
                // The ad bound to a page is read from its private bannerAd field, because the view
                // shows no type.
                BannerAd ad = ReflectionHelpers.getField(page, "bannerAd");
                page.findViewById(R.id.sdv).performClick();
                // getNextStartedActivity removes the Intent it returns, so each click is checked
                // on its own Intent and none leaks into the next check.
                Intent next = shadowOf(main).getNextStartedActivity();
                // Type "1" must open the web view. Any other type is expected to open goods detail
                // with type "normal".
                if ("1".equals(ad.getType())) {
                    assertEquals(WebViewHorizontal.class.getName(), next.getComponent().getClassName());
                    assertEquals("详情", next.getStringExtra("title"));
                } else {
                    assertEquals(Shop_DetailActivity.class.getName(), next.getComponent().getClassName());
                    assertEquals("normal", next.getStringExtra("type"));
                }
                // The target is the url extra for a type-1 ad and the gid extra otherwise; both
                // are compared with the ad's obj field.
                String target = "1".equals(ad.getType()) ? next.getStringExtra("url") : next.getStringExtra("gid");
                // Repeat clicks on neighbouring pages give the same target again, so a target is
                // kept only once.
                if (!opened.contains(target)) {
                    opened.add(target);
                }
            }
        }
        List<String> objs = new ArrayList<String>();
        for (int i = 0; i < ads.length(); i++) {
            objs.add(ads.getJSONObject(i).getString("obj"));
        }
        // Both lists are sorted so that the check ignores page order and asks only that the set of
        // opened targets matches the ads' obj values.
        Collections.sort(opened);
        Collections.sort(objs);
        assertEquals(objs, opened);

        // seckill countdown from shopcountdown, with the text for its status, running
        final CountdownView countdown = (CountdownView) main.findViewById(R.id.cv_countdownViewTest1);
        // The countdown starts only after the shopcountdown reply arrives, so the test waits for a
        // positive remaining time.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return countdown.getRemainTime() > 0;
            }
        });
        JSONObject kill = data(webUtil.getInstance().shopcountdown(ctx, "1")).getJSONObject("data");
        // A status of "2" selects one label, and any other status selects the other.
        assertEquals("2".equals(kill.getString("status")) ? "距秒杀结束" : "距秒杀开始", text(main, R.id.tv_miaosha));
        long remain = countdown.getRemainTime();
        // dtime is in seconds and the remaining time in milliseconds. For example, a dtime of 600
        // gives 600000 ms, so the view must read between 595001 and 604999.
        assertTrue(Math.abs(kill.getLong("dtime") * 1000 - remain) < 5000);
        // idleFor advances the main looper clock by 3 s and runs the ticks that fall due within
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // After 3 s of clock the time must have dropped by at least 2 s, which leaves room for one
        // tick's granularity.
        assertTrue(countdown.getRemainTime() <= remain - 2000);

        // gated tiles ask for login while nobody is logged in
        int[] gated = {R.id.edt_search, R.id.right_text, R.id.rel_select_item1, R.id.rel_select_item2,
                R.id.rel_select_item3, R.id.rel_select_item_fujin, R.id.rel_select_item4_weizhang};
        // While logged out, every gated view must redirect to login instead of opening its screen.
        for (int id : gated) {
            main.findViewById(id).performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // logged in, each opens its screen
        Userz user = TestSupport.login("13800000000", "123456");
        // This array is index-aligned with gated: entry i is the screen that gated[i] must open
        // once logged in.
        Class<?>[] screens = {HomeSearchActivity.class, Msg_ListActivity.class, Order_TypeSelectActivity.class,
                Order_TypeSelectActivity.class, Shop_SeckillBuyActivity.class, ShopMapActivity1.class,
                TrafficViolationsActivity.class};
        for (int i = 0; i < gated.length; i++) {
            main.findViewById(gated[i]).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Indices 2 and 3 both open Order_TypeSelectActivity, and they differ only in
            // servetype: "2" for the first and "1" for the second.
            if (i == 2 || i == 3) {
                assertEquals(i == 2 ? "2" : "1", next.getStringExtra("servetype"));
            }
        }
        // the four web tiles: their page with the user's sessionId
        int[] web = {R.id.rel_select_item4, R.id.rel_select_item5, R.id.rel_select_item6, R.id.rel_select_item7};
        // Index-aligned with web and titles. Each tile's url must carry "m=<code>&" and end with
        // the logged-in user's sessionId.
        String[] m = {"bjfw", "jraj", "hcjlb", "bxlp"};
        String[] titles = {"便捷服务", "金融按揭", "豪车俱乐部", "保险理赔"};
        for (int i = 0; i < web.length; i++) {
            main.findViewById(web[i]).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(WebViewHorizontalPhone.class.getName(), next.getComponent().getClassName());
            assertTrue(next.getStringExtra("url").contains("m=" + m[i] + "&"));
            assertTrue(next.getStringExtra("url").endsWith("&sessionId=" + user.getSessionId()));
            assertEquals(titles[i], next.getStringExtra("title"));
        }
    }

    @Test
    public void h2_messagesBothTypesOpenLink() throws Exception {
        // The message list is gated, so the login comes first.
        TestSupport.login("13800000000", "123456");
        Msg_ListActivity msg = Robolectric.buildActivity(Msg_ListActivity.class).setup().get();
        List<Fragment> pages = new ArrayList<Fragment>();
        // The fragment manager's list can hold null entries or fragments without a view, so only
        // the pages with a view are counted. Exactly two are expected.
        for (Fragment f : msg.getSupportFragmentManager().getFragments()) {
            if (f != null && f.getView() != null) {
                pages.add(f);
            }
        }
        assertEquals(2, pages.size());
        for (Fragment page : pages) {
            // Each page's int "type" argument selects which getNotice request the expected notices
            // come from.
            int type = page.getArguments().getInt("type");
            // Each page type must have at least one notice, or the title loop and the last-row
            // click below would check nothing.
            final JSONArray notices = data(webUtil.getInstance().getNotice(ctx, "1", "" + type)).getJSONArray("data");
            assertTrue(notices.length() > 0);
            final ListView list = (ListView) page.getView().findViewById(R.id.rotate_header_list_view);
            waitUntil(new Callable<Boolean>() {
                public Boolean call() {
                    // The wait needs the adapter set and its count matching the server's notices,
                    // because the list loads asynchronously.
                    return list.getAdapter() != null && list.getAdapter().getCount() == notices.length();
                }
            });
            for (int i = 0; i < notices.length(); i++) {
                // Passing a null convertView makes the adapter inflate a fresh row for index i,
                // whether or not that row is on screen.
                View row = list.getAdapter().getView(i, null, list);
                assertEquals(notices.getJSONObject(i).getString("title"), ((TextView) row.findViewById(R.id.title)).getText().toString());
            }
            int last = notices.length() - 1;
            // The last row is clicked, not the first, so a wrong position-to-notice mapping shows
            // up as a wrong link.
            list.performItemClick(list.getAdapter().getView(last, null, list), last, last);
            Intent next = shadowOf(msg).getNextStartedActivity();
            assertEquals(WebViewHorizontal.class.getName(), next.getComponent().getClassName());
            assertEquals(notices.getJSONObject(last).getString("link"), next.getStringExtra("url"));
        }
        // The string "2" given to newInstance must come back as the int "type" argument that this
        // test reads above.
        assertEquals(2, MsgListFragment.newInstance(ctx, "2", 1).getArguments().getInt("type"));
    }

    @Test
    public void h3_searchHotKeysResultsOpenGoods() throws Exception {
        TestSupport.login("13800000000", "123456");
        HomeSearchActivity search = Robolectric.buildActivity(HomeSearchActivity.class).setup().get();
        // The hot keys come from the same hotSearchKey request the grid uses.
        final JSONArray keys = data(webUtil.getInstance().hotSearchKey(ctx)).getJSONArray("data");
        final RecyclerView grid = (RecyclerView) search.findViewById(R.id.gridviewRecyclerView);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The child count must equal the key count, so every key has a laid-out view and
                // grid child k matches key k.
                return grid.getAdapter().getItemCount() == keys.length() && grid.getChildCount() == keys.length();
            }
        });
        // a hot key lists its goods
        int k = 0;
        // The test uses the first key whose page-1 search is non-empty. If no key has results,
        // getString fails once k passes the last key.
        while (search(keys.getString(k), 1).length() == 0) {
            k++;
        }
        TextView key = (TextView) grid.getChildAt(k).findViewById(R.id.name);
        assertEquals(keys.getString(k), key.getText().toString());
        // Tapping a hot key must run the search for that key's text.
        key.performClick();
        final RecyclerView results = (RecyclerView) search.findViewById(R.id.searchRecyclerView);
        // The expected results use the same searchkey and page 1 that the tap sends.
        final JSONArray expected = search(keys.getString(k), 1);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return results.getAdapter().getItemCount() == expected.length() && results.getChildCount() > 0;
            }
        });
        assertEquals(expected.getJSONObject(0).getString("title"), text(results.getChildAt(0), R.id.name));
        // typed text lists its goods; a result opens that goods
        final EditText box = (EditText) search.findViewById(R.id.edt_search);
        // Typed text plus the right_text tap is the second way to search. The result list is the
        // same RecyclerView, refilled.
        box.setText("轮胎");
        search.findViewById(R.id.right_text).performClick();
        final JSONArray tyres = search("轮胎", 1);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // The first title is compared as well as the counts. Otherwise the wait could pass
                // on the previous key's results if both lists had the same length.
                return results.getAdapter().getItemCount() == tyres.length() && results.getChildCount() == tyres.length()
                        && text(results.getChildAt(0), R.id.name).equals(tyres.getJSONObject(0).getString("title"));
            }
        });
        int last = tyres.length() - 1;
        // The last result's lin_contain is the tap target. Its gid must match that same row of the
        // server reply, which checks that position maps to goods.
        results.getChildAt(last).findViewById(R.id.lin_contain).performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(Shop_DetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(tyres.getJSONObject(last).getString("gid"), next.getStringExtra("gid"));
        assertEquals("normal", next.getStringExtra("type"));
        // clearing the text shows the keys again
        box.setText("");
        LinearLayout content = (LinearLayout) search.findViewById(R.id.lin_content);
        assertNotNull(content.findViewById(R.id.gridviewRecyclerView));
        assertNull(content.findViewById(R.id.searchRecyclerView));
    }

    @Test
    public void h4_nearbyStoresListMarkersCallNavigate() throws Exception {
        TestSupport.login("13800000000", "123456");
        // The app's current position is read so the expected stores come from the same coordinates
        // the map screen sends.
        Geoz here = APPlication.getApplication().getMyLocationz().getMyGeo();
        final JSONArray stores = data(webUtil.getInstance().getStoreByKey(ctx, here.getLng(), here.getLat())).getJSONArray("data");
        ShopMapActivity1 map = Robolectric.buildActivity(ShopMapActivity1.class).setup().get();
        final RecyclerView list = (RecyclerView) map.findViewById(R.id.recyclerview);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The wait needs the adapter to hold every store and more than one row to be laid
                // out, because rows 0 and 1 are used below.
                return list.getAdapter().getItemCount() == stores.length() && list.getChildCount() > 1;
            }
        });
        // nearest first: the stand-in position is by 天府广场; 绵阳 is farthest
        assertEquals("天府广场店", text(list.getChildAt(0), R.id.name));
        // The last entry of the server's list must be the farthest store, and the first shown row
        // the nearest.
        assertEquals("绵阳店", stores.getJSONObject(stores.length() - 1).getString("name"));
        // one marker per store, in list order
        BaiduMap baiduMap = ((MapView) map.findViewById(R.id.bmapView)).getMap();
        // The map's overlays are read from its private field, because the shown API gives no list
        // of markers.
        List<Object> overlays = ReflectionHelpers.getField(baiduMap, "overlays");
        List<Marker> markers = new ArrayList<Marker>();
        for (Object o : overlays) {
            // Only markers with a non-negative z-index are counted as store markers, and any other
            // overlay is skipped.
            if (o instanceof Marker && ((Marker) o).getZIndex() >= 0) {
                markers.add((Marker) o);
            }
        }
        assertEquals(stores.length(), markers.size());
        for (int i = 0; i < markers.size(); i++) {
            // Each store marker's z-index is its index in the store list, and its latitude must
            // match that store within 1e-6.
            assertEquals(i, markers.get(i).getZIndex());
            assertEquals(stores.getJSONObject(i).getDouble("lat"), markers.get(i).getPosition().latitude, 1e-6);
        }
        // call and navigate act on the tapped store
        JSONObject second = stores.getJSONObject(1);
        // With CALL_PHONE granted, the call tap must start ACTION_CALL directly instead of asking
        // for the permission.
        shadowOf(APPlication.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        list.getChildAt(1).findViewById(R.id.tv_callphone).performClick();
        Intent call = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + second.getString("phone"), call.getData().toString());
        list.getChildAt(1).findViewById(R.id.tv_map).performClick();
        // With no map package installed, the navigate tap only shows this toast and starts
        // nothing.
        assertEquals("请安装百度地图客户端", ShadowToast.getTextOfLatestToast());
        PackageInfo baiduMapApp = new PackageInfo();
        baiduMapApp.packageName = "com.baidu.BaiduMap";
        // Registering the package with the shadow package manager makes the second navigate tap
        // build its Intent.
        shadowOf(map.getPackageManager()).installPackage(baiduMapApp);
        list.getChildAt(1).findViewById(R.id.tv_map).performClick();
        Intent nav = shadowOf(map).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", nav.getPackage());
        // The navigation Intent must target the map package and carry the tapped store's address
        // as the destination.
        assertTrue(nav.getDataString().contains("destination=" + second.getString("address")));
    }

    @Test
    public void h5_trafficViolationLookup() throws Exception {
        TestSupport.login("13800000000", "123456");
        TrafficViolationsActivity traffic = Robolectric.buildActivity(TrafficViolationsActivity.class).setup().get();
        // city: provinces from the server, then the cities of the tapped province
        traffic.findViewById(R.id.rel_setting3).performClick();
        // nextStarted waits, because the Intent may be started only after asynchronous work.
        Intent toCity = nextStarted(traffic);
        assertEquals(TrafficViolationsCityActivity.class.getName(), toCity.getComponent().getClassName());
        // The picker is built from the very Intent the lookup started, so it gets that Intent's
        // extras.
        TrafficViolationsCityActivity city = Robolectric.buildActivity(TrafficViolationsCityActivity.class, toCity).setup().get();
        JSONArray provinces = new JSONObject(traffic("illegal1", "")).getJSONObject("result").getJSONArray("data");
        ListView cityList = (ListView) city.findViewById(R.id.listview);
        assertEquals(provinces.length(), cityList.getAdapter().getCount());
        // The first tap on province 0 refills the same list with that province's cities. The
        // second tap picks city 0 and finishes the picker.
        cityList.performItemClick(null, 0, 0);
        JSONArray cities = provinces.getJSONObject(0).getJSONArray("list");
        assertEquals(cities.length(), cityList.getAdapter().getCount());
        cityList.performItemClick(null, 0, 0);
        assertTrue(city.isFinishing());
        // receiveResult hands the picker's result code and data to the lookup screen, as
        // onActivityResult would.
        shadowOf(traffic).receiveResult(toCity, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        assertEquals(cities.getJSONObject(0).getString("city"), text(traffic, R.id.tv_1));
        // car type from the server
        traffic.findViewById(R.id.rel_type).performClick();
        Intent toType = nextStarted(traffic);
        TrafficViolationsCarTypeActivity type = Robolectric.buildActivity(TrafficViolationsCarTypeActivity.class, toType).setup().get();
        // The illegal2 reply holds its array directly under "result", while illegal1 nests it
        // under result.data.
        JSONArray types = new JSONObject(traffic("illegal2", "")).getJSONArray("result");
        ListView typeList = (ListView) type.findViewById(R.id.listview);
        assertEquals(types.length(), typeList.getAdapter().getCount());
        typeList.performItemClick(null, 0, 0);
        shadowOf(traffic).receiveResult(toType, shadowOf(type).getResultCode(), shadowOf(type).getResultIntent());
        // Picking type 0 must show that type's name in tv_5.
        assertEquals(types.getJSONObject(0).getString("name"), text(traffic, R.id.tv_5));
        // a plate with frame and engine numbers: that plate's records
        ((EditText) traffic.findViewById(R.id.tv_2)).setText("川A12345");
        ((EditText) traffic.findViewById(R.id.tv_3)).setText("LSVAB2BM8GN123456");
        ((EditText) traffic.findViewById(R.id.tv_4)).setText("EA888123");
        // With the city, type, plate, frame number and engine number set, btn_next opens the
        // records screen.
        traffic.findViewById(R.id.btn_next).performClick();
        Intent toRecords = nextStarted(traffic);
        TrafficViolationsRecordActivity records = Robolectric.buildActivity(TrafficViolationsRecordActivity.class, toRecords).setup().get();
        // The expected query splits "川A12345" into lsprefix "川A" and lsnum "A12345", and sends
        // lstype "02". It sends only the last six characters of the 17-character frame number,
        // "123456", and the engine number whole.
        JSONArray expected = new JSONObject(traffic("illegal", "lsprefix=" + URLEncoder.encode("川A", "UTF-8")
                + "&lsnum=A12345&lstype=02&frameno=123456&engineno=EA888123")).getJSONObject("result").getJSONArray("list");
        ListView recordList = (ListView) records.findViewById(R.id.listview);
        assertEquals(expected.length(), recordList.getAdapter().getCount());
        View row = recordList.getAdapter().getView(0, null, recordList);
        assertEquals(expected.getJSONObject(0).getString("address"), text(row, R.id.tv_name));
        // The fine is shown as the price prefixed with "¥ ".
        assertEquals("¥ " + expected.getJSONObject(0).getString("price"), text(row, R.id.tv_fakuan));
        // an error reply shows its msg
        ((EditText) traffic.findViewById(R.id.tv_4)).setText("XX000000");
        traffic.findViewById(R.id.btn_next).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "发动机号不正确".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // After the error reply, no records screen may be started.
        assertNull(shadowOf(traffic).getNextStartedActivity());
    }

    /** A store without coordinates keeps markers, rows and selection in step; a reload replaces the markers. */
    @Test
    public void h4_markersFollowStoresWithoutCoordinates() throws Exception {
        TestSupport.login("13800000000", "123456");
        ShopMapActivity1 map = Robolectric.buildActivity(ShopMapActivity1.class).setup().get();
        final RecyclerView list = (RecyclerView) map.findViewById(R.id.recyclerview);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The test needs more than three stores and at least two laid-out rows, because it
                // blanks store 0 and later taps row 1.
                return list.getAdapter().getItemCount() > 3 && list.getChildCount() > 1;
            }
        });
        // The RecyclerView adapter also implements IDataAdapter, which gives direct access to the
        // store list and its refresh.
        IDataAdapter<List<NewCarAddress>> adapter = (IDataAdapter<List<NewCarAddress>>) list.getAdapter();
        // Only the list is copied; the NewCarAddress objects are shared with the adapter, so
        // blanking store 0's latitude changes the adapter's entry too.
        List<NewCarAddress> stores = new ArrayList<NewCarAddress>(adapter.getData());
        stores.get(0).setLat("");
        // Handing the changed list back makes the screen rebuild its rows and markers, now with
        // one store lacking a latitude.
        adapter.notifyDataChanged(stores, true);
        BaiduMap baiduMap = ((MapView) map.findViewById(R.id.bmapView)).getMap();
        List<Marker> markers = ReflectionHelpers.getField(baiduMap, "overlays");
        assertEquals(stores.size(), markers.size()); // one own-location marker, none for store 0
        // The icon that marks the selected marker is read from the activity, so selection can be
        // checked by identity.
        Object red = ReflectionHelpers.getField(map, "selectBitmapDescriptor");
        ((BaiduMap.OnMarkerClickListener) ReflectionHelpers.getField(baiduMap, "markerClickListener")).onMarkerClick(markers.get(1));
        // The second marker in the overlay list must carry z-index 2, its store's index in the
        // data list, because store 0 has no marker. Selecting it must give it the selected icon.
        assertEquals(2, markers.get(1).getZIndex());
        assertEquals(red, ReflectionHelpers.getField(markers.get(1), "icon"));
        // Idling lets the list finish layout before a row is looked up by position.
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping list row 1 must select the store-1 marker, which is first in the overlay list
        // because store 0 has none.
        list.getLayoutManager().findViewByPosition(1).performClick();
        assertEquals(red, ReflectionHelpers.getField(markers.get(0), "icon"));
        // Reloading with only store 1 replaces the markers, so the overlay list is read again
        // before the next click.
        adapter.notifyDataChanged(stores.subList(1, 2), true);
        markers = ReflectionHelpers.getField(baiduMap, "overlays");
        ((BaiduMap.OnMarkerClickListener) ReflectionHelpers.getField(baiduMap, "markerClickListener")).onMarkerClick(markers.get(0));
        // A click on the first new marker must still give it the selected icon after the reload.
        assertEquals(red, ReflectionHelpers.getField(markers.get(0), "icon"));
    }

    /** A frame or engine number shorter than the city asks for is sent whole; the reply tells it wrong. */
    @Test
    public void h5_shortFrameOrEngineNumberIsSentWhole() throws Exception {
        TestSupport.login("13800000000", "123456");
        TrafficViolationsActivity traffic = Robolectric.buildActivity(TrafficViolationsActivity.class).setup().get();
        // Takes city 1 of the first province from the illegal1 reply.
        String mianyang = new JSONObject(traffic("illegal1", "")).getJSONObject("result").getJSONArray("data")
                .getJSONObject(0).getJSONArray("list").getJSONObject(1).toString();
        // The city and car type are placed straight into the lookup screen's fields, skipping the
        // two picker screens.
        ReflectionHelpers.setField(traffic, "trafficViolationsPlace", JSON.parseObject(mianyang, TrafficViolationsCity.class));
        String type = new JSONObject(traffic("illegal2", "")).getJSONArray("result").getJSONObject(0).toString();
        ReflectionHelpers.setField(traffic, "trafficViolationsCarType", JSON.parseObject(type, TrafficViolationsCarType.class));
        ((EditText) traffic.findViewById(R.id.tv_2)).setText("川B66666");
        // Each row holds the frame number, the engine number and the toast expected for them. In
        // both rows one value is the four-character "9999".
        String[][] tries = {{"9999", "CSS654321", "车架号不正确"}, {"LFV3A23C5F3012345", "9999", "发动机号不正确"}};
        for (final String[] t : tries) {
            ((EditText) traffic.findViewById(R.id.tv_3)).setText(t[0]);
            ((EditText) traffic.findViewById(R.id.tv_4)).setText(t[1]);
            traffic.findViewById(R.id.btn_next).performClick();
            // Each try waits for its own error text. Its second row differs from the first row's
            // toast, so a stale toast cannot satisfy it.
            waitUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return t[2].equals(ShadowToast.getTextOfLatestToast());
                }
            });
        }
    }

    // ---------------------------------------------------------------- rules

    /** The home cards adapter gives every row a holder (nothing sets its showType). */
    @Test
    public void homeAdapterRowsGetAHolder() {
        RecyclerView list = new RecyclerView(ctx);
        list.setLayoutManager(new LinearLayoutManager(ctx));
        // View type 0 is the only type asked for here.
        assertNotNull(new HomeAdapter(ctx).onCreateViewHolder(list, 0));
    }

    /** Search results page by 20: the end of the list loads page 2 once, appended in order. */
    @Test
    public void searchResultsPagePastFirstPage() throws Exception {
        TestSupport.login("13800000000", "123456");
        HomeSearchActivity search = Robolectric.buildActivity(HomeSearchActivity.class).setup().get();
        final JSONArray page1 = search("香水", 1);
        final JSONArray page2 = search("香水", 2);
        // A full first page of 20 and a shorter second page make page 2 the last page of results.
        assertEquals(20, page1.length());
        assertTrue(page2.length() > 0 && page2.length() < 20);
        ((EditText) search.findViewById(R.id.edt_search)).setText("香水");
        search.findViewById(R.id.right_text).performClick();
        final RecyclerView results = (RecyclerView) search.findViewById(R.id.searchRecyclerView);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The wait needs exactly one page loaded and at least one row laid out before
                // scrolling.
                return results.getAdapter().getItemCount() == 20 && results.getChildCount() > 0;
            }
        });
        // Scrolling to index 19, the last row of page 1, must trigger the load of page 2.
        results.scrollToPosition(19);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Page 2's rows must be appended after the first 20.
                return results.getAdapter().getItemCount() == 20 + page2.length();
            }
        });
        // Scrolling to the end of page 2, then sleeping and idling, gives any further load time to
        // arrive. The count must stay at 20 plus page 2, with no third request and no duplicate
        // page.
        results.scrollToPosition(19 + page2.length());
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20 + page2.length(), results.getAdapter().getItemCount());
        // Index 20 is the first row of page 2, so its title must match page 2's first entry, which
        // shows the append kept order.
        results.scrollToPosition(20);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page2.getJSONObject(0).getString("title"), text(results.getLayoutManager().findViewByPosition(20), R.id.name));
    }

    // ---------------------------------------------------------------- helpers

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The server's reply to a webUtil GET. */
    private static JSONObject data(String url) throws Exception {
        // Sends a GET to a webUtil URL and parses the reply, used as the expected value for the
        // screen under test.
        return new JSONObject(HttpUtils.executeGet(url));
    }

    /** The server's search results for key on that page, as HomeSearchActivity asks. */
    private JSONArray search(String key, int page) throws Exception {
        // The search key goes in the POST body, while the page number is built into the
        // getGoodsList URL.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("searchkey", key));
        String reply = HttpUtils.doPost(webUtil.getInstance().getGoodsList(ctx, "" + page, null), params);
        return new JSONObject(reply).getJSONArray("data");
    }

    /** The traffic-violation service's reply on the replacement server. */
    private String traffic(String name, String query) throws Exception {
        // The traffic endpoints are reached under the server_url resource at
        // netpopo/illegal/<name>, with the query appended as given.
        return HttpUtils.executeGet(ctx.getString(R.string.server_url) + "netpopo/illegal/" + name + "?" + query);
    }

    private static Intent nextStarted(final Activity a) throws Exception {
        // A one-element array lets the anonymous Callable hand out the Intent it found.
        final Intent[] next = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Each poll removes an Intent if one is present, and the first non-null one is
                // kept and returned.
                next[0] = shadowOf(a).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }
}
