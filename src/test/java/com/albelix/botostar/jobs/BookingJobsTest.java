/*
 * Drives the service-booking screens through Robolectric against the in-process server. They cover
 * the service choice through the cart, store or home orders, confirmation and payment; adding cars
 * through the brand, series and model screens; the address book; payment without WeChat; and
 * comments. Several server rules are checked directly through URLs built by webUtil. Screens run
 * one at a time: follow takes the intent a screen started, checks its class and builds it, and
 * results go back to the opener through receiveResult. The list, rows, opened and finished helpers
 * feed TestSupport.waitUntil, while layout forces a fixed size so a ListView creates the row views
 * that rowView and tapRow search.
 */
package com.albelix.botostar.jobs;

import static com.albelix.botostar.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.albelix.botostar.APPlication;
import com.albelix.botostar.R;
import com.albelix.botostar.TestSupport;
import com.albelix.botostar.activity.Info_MyCar_ListActivity;
import com.albelix.botostar.activity.Order_AddAddress2Activity;
import com.albelix.botostar.activity.Order_AddAddress3Activity;
import com.albelix.botostar.activity.Order_AddAddressActivity;
import com.albelix.botostar.activity.Order_CarSelect1Activity;
import com.albelix.botostar.activity.Order_CarSelect2Activity;
import com.albelix.botostar.activity.Order_CarSelect2Activity1;
import com.albelix.botostar.activity.Order_CarSelect2Activity2;
import com.albelix.botostar.activity.Order_CarSelect3Activity;
import com.albelix.botostar.activity.Order_CarSelect4Activity;
import com.albelix.botostar.activity.Order_CarSelectActivity;
import com.albelix.botostar.activity.Order_CartActivity;
import com.albelix.botostar.activity.Order_Comment_Activity;
import com.albelix.botostar.activity.Order_Detail_HomeActivity;
import com.albelix.botostar.activity.Order_Detail_ShopActivity;
import com.albelix.botostar.activity.Order_GoHome_InformationActivity;
import com.albelix.botostar.activity.Order_GoShop_InformationActivity;
import com.albelix.botostar.activity.Order_PayActivity;
import com.albelix.botostar.activity.Order_Pay_CardActivity;
import com.albelix.botostar.activity.Order_TypeSelectActivity;
import com.albelix.botostar.bean.Order;
import com.albelix.botostar.bean.OrderServerType;
import com.albelix.botostar.net.HttpUtils;
import com.albelix.botostar.net.webUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/** Service booking jobs S1-S6, driven through the screens against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class BookingJobsTest {

    /**
     * Both are set in setUp before each test.
     */
    private Context ctx;
    private webUtil web;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        // Every test books as the seed user, so car, address and order requests run under that
        // session.
        TestSupport.login("13800000000", "123456");
        ctx = APPlication.getApplication();
        web = webUtil.getInstance();
        // A static on APPlication survives from test to test within the JVM, so it is set back to
        // false before each one.
        APPlication.infoAddMyCar = false;
    }

    // ---- S1 ----

    @Test
    public void s1_storeVisitBooksTickedGoodsAndOpensPay() throws Exception {
        // Every booking path needs a saved car; the plate is what the car list rows show.
        saveCar("川A12345", "1");
        Order_CartActivity cart = toCart("1", Arrays.asList("洗车", "美容", "保养", "维修"), "普通洗车", "打蜡");
        ListView goods = list(cart);
        // The cart shows the goods the server matches to the ticked services: three rows here.
        waitUntil(rows(goods, 3));
        // Goods that belong to the ticked services start out ticked, while the other row does not.
        assertTrue(checkBox(goods, "标准洗车").isChecked());
        assertTrue(checkBox(goods, "手工打蜡").isChecked());
        assertFalse(checkBox(goods, "进口水晶蜡").isChecked());
        assertEquals("￥ 150.0", text(cart, R.id.tv_shopPrice));
        // Ticks change, then the list draws its rows again, as on a scroll; the ticks stay.
        checkBox(goods, "进口水晶蜡").performClick();
        checkBox(goods, "手工打蜡").performClick();
        goods.invalidateViews();
        assertTrue(checkBox(goods, "进口水晶蜡").isChecked());
        assertFalse(checkBox(goods, "手工打蜡").isChecked());
        assertTrue(checkBox(goods, "标准洗车").isChecked());
        // The total follows the ticks: the same cart goes from 150.0 to 228.0 once the ticked
        // goods change.
        assertEquals("￥ 228.0", text(cart, R.id.tv_shopPrice));

        Order_GoShop_InformationActivity shop = bookNow(cart, Order_GoShop_InformationActivity.class);
        assertEquals("张三", text(shop, R.id.tv_1));
        assertEquals("13800000000", text(shop, R.id.tv_2));
        // confirmPicker accepts the first entries, so the time ends with the first slot and the
        // store is the first one listed.
        shop.findViewById(R.id.tv_4).performClick();
        confirmPicker("上门时间");
        String time = text(shop, R.id.tv_4);
        assertTrue(time.endsWith(" 09:00-10:00"));
        shop.findViewById(R.id.tv_3).performClick();
        confirmPicker("选择门店");
        assertEquals("四川省 成都市 春熙路店", text(shop, R.id.tv_3));
        // Online payment makes the confirm step open the pay screen.
        shop.findViewById(R.id.cb_payOnline).performClick();
        shop.findViewById(R.id.btn_next).performClick();

        Order_Detail_HomeActivity confirm = follow(shop, Order_Detail_HomeActivity.class);
        assertEquals("川A12345", text(confirm, R.id.order_code));
        assertEquals("锦江区春熙路88号", text(confirm, R.id.tv_invaddress));
        // One row per ticked good in the order summary.
        assertEquals(2, ((LinearLayout) confirm.findViewById(R.id.lin_ilist)).getChildCount());
        confirm.findViewById(R.id.btn_next).performClick();
        // The confirm screen first creates the order on the server, and only then opens payment,
        // so this waits for the intent.
        waitUntil(opened(confirm));
        Order_PayActivity pay = follow(confirm, Order_PayActivity.class);
        String ordersn = text(pay, R.id.tv_ordersn);
        assertEquals("￥ 228.00", text(pay, R.id.tv_money));

        JSONObject o = serveOrder(ordersn);
        // sid lists the ids of the ticked goods, and money has two decimals where the cart shows
        // one.
        assertEquals("1,4", o.getString("sid"));
        assertEquals("228.00", o.getString("money"));
        assertEquals("张三", o.getString("name"));
        assertEquals("13800000000", o.getString("phone"));
        assertEquals(time, o.getString("doortime"));
        assertEquals("锦江区春熙路88号", o.getString("address"));
        assertEquals("on", o.getString("payway"));
        // Status "0" means the order is created and not yet paid.
        assertEquals("0", o.getString("status"));
        assertEquals("川A12345", o.getString("carcode"));
    }

    @Test
    public void s1_homeVisitPaidAtStoreEndsAtConfirm() throws Exception {
        saveCar("川A12345", "1");
        saveAddress("成都市", "武侯区", "天府大道北段1700号");
        Order_CartActivity cart = toCart("2", Arrays.asList("洗车", "美容", "保养"), "更换机油");
        ListView goods = list(cart);
        waitUntil(rows(goods, 2));
        assertEquals("￥ 328.0", text(cart, R.id.tv_shopPrice));

        Order_GoHome_InformationActivity home = bookNow(cart, Order_GoHome_InformationActivity.class);
        home.findViewById(R.id.tv_3).performClick();
        // The address field starts the address book for a result; the book's result code and
        // intent are handed back below, as the framework would do.
        Intent pick = shadowOf(home).getNextStartedActivity();
        Order_AddAddressActivity book = start(Order_AddAddressActivity.class, pick);
        waitUntil(rows(list(book), 1));
        tapRow(list(book), "天府大道北段1700号");
        shadowOf(home).receiveResult(pick, shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());
        assertEquals("天府大道北段1700号", text(home, R.id.tv_3));
        home.findViewById(R.id.tv_4).performClick();
        confirmPicker("上门时间");
        // Paying at the store makes confirmation the last step: the screen finishes with a toast
        // and starts nothing.
        home.findViewById(R.id.cb_payLater).performClick();
        home.findViewById(R.id.btn_next).performClick();

        Order_Detail_HomeActivity confirm = follow(home, Order_Detail_HomeActivity.class);
        confirm.findViewById(R.id.btn_next).performClick();
        waitUntil(finished(confirm));
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(confirm).getNextStartedActivity());

        // getServeOrder(ctx, "1") returns the user's service orders; the only one here is at index
        // 0.
        JSONObject o = get(web.getServeOrder(ctx, "1")).getJSONArray("data").getJSONObject(0);
        assertEquals("off", o.getString("payway"));
        assertEquals("2", o.getString("servetype"));
        assertEquals("7", o.getString("sid"));
        assertEquals("328.00", o.getString("money"));
        assertEquals("武侯区", o.getString("area"));
        assertEquals(text(home, R.id.tv_4), o.getString("doortime"));
    }

    /** The matched goods come whole in one reply: 20 or more open no second page of the same goods. */
    @Test
    public void s1_manyMatchedGoodsOpenNoSecondPage() throws Exception {
        saveCar("川A12345", "1");
        // Reaches the server's static seed data through reflection and appends 20 copies of the
        // first goods entry. The 21 rows awaited below are the one matched good plus its copies.
        java.lang.reflect.Field seed = Class.forName("server.Db").getDeclaredField("seed");
        seed.setAccessible(true);
        com.alibaba.fastjson.JSONArray goods = ((com.alibaba.fastjson.JSONObject) seed.get(null)).getJSONArray("serveGoods");
        for (int i = 0; i < 20; i++) {
            goods.add(goods.get(0));
        }
        Order_CartActivity cart = toCart("1", Arrays.asList("洗车", "美容", "保养", "维修"), "普通洗车");
        waitUntil(rows(list(cart), 21, true));
        // Getting all 21 in one reply must leave nothing more to load.
        assertFalse(cart.hasMore());
    }

    // ---- S2 ----

    @Test
    public void s2_addCarFromBookingCarListShowsItAndGoesOn() throws Exception {
        Order_CarSelectActivity cars = start(Order_CarSelectActivity.class,
                new Intent(ctx, Order_CarSelectActivity.class).putExtra("order", order("1", "1")));
        cars.findViewById(R.id.tv_add_car).performClick();
        Order_CarSelect1Activity plate = follow(cars, Order_CarSelect1Activity.class);
        ((EditText) plate.findViewById(R.id.et_car)).setText("12345");
        plate.findViewById(R.id.btn_next).performClick();
        idle();
        assertEquals("请输入正确的车牌号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(plate).getNextStartedActivity());
        ((EditText) plate.findViewById(R.id.et_car)).setText("川a88888");
        plate.findViewById(R.id.btn_next).performClick();

        Order_CarSelect2Activity brands = follow(plate, Order_CarSelect2Activity.class);
        ListView brandList = list(brands);
        waitUntil(rows(brandList, 9));
        // Laid out tall enough for all nine brands, so every group header row exists. Letters show
        // only on the first brand of each group, which gives six letters.
        layout(brandList, 2000);
        assertEquals(Arrays.asList("A", "B", "D", "F", "J", "X"), shownTexts(brandList, R.id.group_letter));
        // the side bar's D brings 大众 (row 4) to the top of a short list
        layout(brandList, 120);
        View bar = brands.findViewById(R.id.sidrbar);
        layout(bar, 520);
        // 520 px over 26 slots is 20 px each, and 3.5 slots down is y = 70, the middle of the
        // fourth slot, which the comment above names as D.
        touch(bar, 520 * 3.5f / 26);
        layout(brandList, 120);
        assertEquals(4, brandList.getFirstVisiblePosition());

        Order_CarSelect4Activity models = throughSeries(brands, "奥迪", "奥迪A4L");
        tapRow(list(models), "2016款 35 TFSI 自动标准型");
        waitUntil(finished(models));
        // Picking a model closes the brand and plate screens as well, and starts nothing new.
        assertTrue(brands.isFinishing() && plate.isFinishing());
        assertNull(shadowOf(models).getNextStartedActivity());

        // Back on the booking car list, the new car must appear without reopening the screen.
        ListView carList = list(cars);
        waitUntil(rows(carList, 1));
        JSONObject car = get(web.getUserCarsList(ctx)).getJSONArray("data").getJSONObject(0);
        assertEquals("川A88888", car.getString("code"));
        assertEquals("2016款 35 TFSI 自动标准型", car.getString("carname"));
        // Tick the new car and go on; the cart then ticks the good that matches pid 1.
        tapRow(carList, "川A88888");
        cars.findViewById(R.id.btn_next).performClick();
        Order_CartActivity cart = follow(cars, Order_CartActivity.class);
        waitUntil(rows(list(cart), 1));
        assertTrue(checkBox(list(cart), "标准洗车").isChecked());
    }

    @Test
    public void s2_addCarFromMyCarsReturnsThere() throws Exception {
        // The controller is kept so the test can pause and resume the screen, as happens when
        // another screen covers it.
        ActivityController<Info_MyCar_ListActivity> c = Robolectric.buildActivity(Info_MyCar_ListActivity.class,
                new Intent(ctx, Info_MyCar_ListActivity.class)).setup();
        Info_MyCar_ListActivity mine = c.get();
        mine.findViewById(R.id.btn_next).performClick();
        // Paused while the add-car screens run on top of it.
        c.pause();
        Order_CarSelect1Activity plate = follow(mine, Order_CarSelect1Activity.class);
        ((EditText) plate.findViewById(R.id.et_car)).setText("川B12345");
        plate.findViewById(R.id.btn_next).performClick();
        Order_CarSelect2Activity brands = follow(plate, Order_CarSelect2Activity.class);
        waitUntil(rows(list(brands), 9));
        Order_CarSelect4Activity models = throughSeries(brands, "大众", "速腾");
        waitUntil(rows(list(models), 1));
        // The first model shown, whatever it is; only the plate is checked later.
        String model = shownTexts(list(models), R.id.tv_name).get(0);
        tapRow(list(models), model);
        waitUntil(finished(models));
        assertTrue(plate.isFinishing());
        assertNull(shadowOf(models).getNextStartedActivity());
        // Resuming is what makes the list show the new car.
        c.resume();
        waitUntil(rows(list(mine), 1));
        layout(list(mine), 2000);
        assertTrue(texts(list(mine)).contains("川B12345"));
    }

    // ---- S3 ----

    @Test
    public void s3_buyNowBookLaterCreatesOrderAndOpensPay() throws Exception {
        saveCar("川A12345", "1");
        Order_CartActivity cart = toCart("2", Arrays.asList("洗车", "美容", "保养"), "更换空滤");
        waitUntil(rows(list(cart), 1));
        cart.findViewById(R.id.tv_buy).performClick();
        idle();
        // btn_cancle in the cart dialog is the buy-now, book-later choice, and it opens the goods
        // detail screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancle).performClick();
        Order_Detail_ShopActivity detail = follow(cart, Order_Detail_ShopActivity.class);
        assertEquals("1", text(detail, R.id.tv_num));
        assertEquals("78.0", text(detail, R.id.tv_shopPrice));
        detail.findViewById(R.id.rel_loc).performClick();
        confirmPicker("选择门店");
        detail.findViewById(R.id.tv_buy).performClick();
        // The detail screen creates the order before opening payment.
        waitUntil(opened(detail));
        Order_PayActivity pay = follow(detail, Order_PayActivity.class);
        assertEquals("￥ 78.00", text(pay, R.id.tv_money));
        JSONObject o = serveOrder(text(pay, R.id.tv_ordersn));
        // A single good, so sid holds only its id.
        assertEquals("9", o.getString("sid"));
        assertEquals("锦江区春熙路88号", o.getString("address"));
        assertEquals("0", o.getString("status"));
    }

    // ---- S4 ----

    @Test
    public void s4_addressBookDefaultDeleteNewAndPick() throws Exception {
        saveAddress("成都市", "锦江区", "春熙路1号");
        saveAddress("成都市", "青羊区", "人民南路2号");
        ActivityController<Order_AddAddressActivity> c = Robolectric.buildActivity(Order_AddAddressActivity.class,
                new Intent(ctx, Order_AddAddressActivity.class).putExtra("recode", 15)).setup();
        Order_AddAddressActivity book = c.get();
        ListView rows = list(book);
        waitUntil(rows(rows, 2));
        layout(rows, 2000);
        // Making an address the default moves it to the top of the list and of the server's
        // address list.
        rowView(rows, "人民南路2号").findViewById(R.id.rel_setDeflut).performClick();
        // firstRow lays the list out again on each poll, because the reply rebuilds the rows.
        waitUntil(firstRow(rows, "人民南路2号"));
        assertEquals("人民南路2号", addresses().getJSONObject(0).getString("address"));
        layout(rows, 2000);
        rowView(rows, "春熙路1号").findViewById(R.id.img_edit).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(rows(rows, 1, true));
        assertEquals(1, addresses().length());

        book.findViewById(R.id.right_text).performClick();
        // Paused for the same reason as the car list above; resume reloads the book.
        c.pause();
        Order_AddAddress2Activity add = follow(book, Order_AddAddress2Activity.class);
        add.findViewById(R.id.tv_3).performClick();
        idle();
        // The area picker is a fragment placed in rel_all. The first step lists cities and the
        // second step the chosen city's areas.
        View dialog = add.getSupportFragmentManager().findFragmentById(R.id.rel_all).getView();
        ListView areas = (ListView) dialog.findViewById(R.id.rotate_header_list_view);
        waitUntil(rows(areas, 3));
        layout(areas, 2000);
        rowView(areas, "绵阳市").findViewById(R.id.checkbox).performClick();
        dialog.findViewById(R.id.btn_next).performClick();
        // exact = true, so the list must have switched to the chosen city's two areas.
        waitUntil(rows(areas, 2, true));
        layout(areas, 2000);
        rowView(areas, "游仙区").findViewById(R.id.checkbox).performClick();
        dialog.findViewById(R.id.btn_finish).performClick();
        idle();
        assertEquals("绵阳市 游仙区", text(add, R.id.tv_3));
        // Finishing the picker removes its fragment.
        assertNull(add.getSupportFragmentManager().findFragmentById(R.id.rel_all));

        add.findViewById(R.id.et_edit).performClick();
        Intent geo = shadowOf(add).getNextStartedActivity();
        // The street field starts a search screen for a result, whose result is handed back below.
        Order_AddAddress3Activity search = start(Order_AddAddress3Activity.class, geo);
        ((EditText) search.findViewById(R.id.edt_search)).setText("仙人路8号");
        search.findViewById(R.id.right_text).performClick();
        waitUntil(rows(list(search), 1));
        tapRow(list(search), "仙人路8号");
        shadowOf(add).receiveResult(geo, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals("仙人路8号", text(add, R.id.et_edit));
        add.findViewById(R.id.right_text).performClick();
        waitUntil(finished(add));
        // Index 1, since the new address comes after the one that was kept.
        JSONObject saved = addresses().getJSONObject(1);
        assertEquals("绵阳市", saved.getString("city"));
        assertEquals("游仙区", saved.getString("area"));
        assertEquals("仙人路8号", saved.getString("address"));

        c.resume();
        waitUntil(rows(rows, 2, true));
        tapRow(rows, "仙人路8号");
        assertTrue(book.isFinishing());
        assertEquals(15, shadowOf(book).getResultCode());
        // The picked row goes back as a District extra, along with the result code from recode.
        assertEquals("游仙区", ((com.albelix.botostar.bean.District) shadowOf(book).getResultIntent()
                .getSerializableExtra("district")).getArea());
    }

    // ---- S5 ----

    @Test
    public void s5_payShowsOrderAndStandInLeavesItUnpaid() throws Exception {
        // Creates an order straight through the setServe URL; sid and pids are comma-ended lists,
        // and ucid is the saved car.
        JSONObject made = get(web.setServe(ctx) + "&servetype=1&sid=7,&pids=6,&ucid=" + saveCar("川A12345", "1"))
                .getJSONObject("data");
        Order order = new Order();
        order.setOrdersn(made.getString("ordersn"));
        order.setMoney(made.getString("money"));
        order.setStatus(made.getString("status"));
        // The pay screen shows the order number and amount from the Order extra.
        Order_PayActivity pay = start(Order_PayActivity.class, new Intent(ctx, Order_PayActivity.class)
                .putExtra("order", order).putExtra("categ", "serve"));
        assertEquals(made.getString("ordersn"), text(pay, R.id.tv_ordersn));
        assertEquals("￥ 328.00", text(pay, R.id.tv_money));
        // Without WeChat the payment stops at the toast, and the order stays unpaid.
        pay.findViewById(R.id.pay).performClick();
        idle();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        assertEquals("0", serveOrder(made.getString("ordersn")).getString("status"));

        ShadowToast.reset();
        // Buying a card stops at the same toast, and the user ends up holding no card.
        Order_Pay_CardActivity card = start(Order_Pay_CardActivity.class, new Intent(ctx, Order_Pay_CardActivity.class)
                .putExtra("money", "99.00").putExtra("tid", "2"));
        assertEquals("￥ 99.00", text(card, R.id.tv_money));
        card.findViewById(R.id.pay).performClick();
        idle();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        assertEquals(0, get(web.getCard(ctx, "1", "1")).getJSONArray("data").length());
    }

    // ---- S6 ----

    @Test
    public void s6_commentWithStarsTextAndPhotoShowsOnTheGoods() throws Exception {
        String ordersn = get(web.setServe(ctx) + "&servetype=1&sid=7,&pids=6,&ucid=" + saveCar("川A12345", "1"))
                .getJSONObject("data").getString("ordersn");
        // Counted before, so the check at the end does not depend on seed comments for goods "4".
        int before = comments("4").length();
        Order_Comment_Activity comment = start(Order_Comment_Activity.class, new Intent(ctx, Order_Comment_Activity.class)
                .putExtra("order", new Order()).putExtra("ordersn", ordersn).putExtra("type", "1"));
        ((ViewGroup) comment.findViewById(R.id.lowerRatingBar)).getChildAt(3).performClick();
        ((EditText) comment.findViewById(R.id.edit)).setText("很好");
        comment.findViewById(R.id.btn_next).performClick();
        idle();
        assertEquals("评价长度需在5-200个字以内", ShadowToast.getTextOfLatestToast());
        assertFalse(comment.isFinishing());

        comment.findViewById(R.id.btn_addImag).performClick();
        PopupWindow choice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        choice.getContentView().findViewById(R.id.rel_photo_album).performClick();
        Intent gallery = shadowOf(comment).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        File photo = new File(ctx.getCacheDir(), "photo.png");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(comment).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(comment).getNextStartedActivity();
        // Writes the crop output file that the screen set in the crop intent, before the screen
        // receives the crop result.
        out = new FileOutputStream(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()); // the crop app's output
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // A null data intent, because the screen reads the cropped image from its own output file.
        shadowOf(comment).receiveResult(crop, Activity.RESULT_OK, null);
        final LinearLayout pics = (LinearLayout) comment.findViewById(R.id.lin_img);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return pics.getChildCount() == 1;
            }
        });
        // The added thumbnail's tag holds the path the server returned for the upload.
        String image = (String) pics.getChildAt(0).getTag();
        assertTrue(image.contains("/upload/"));

        ((EditText) comment.findViewById(R.id.edit)).setText("师傅很专业，服务周到");
        comment.findViewById(R.id.btn_next).performClick();
        waitUntil(finished(comment));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JSONArray shown = comments("4");
        assertEquals(before + 1, shown.length());
        // The newest comment comes first.
        assertEquals("师傅很专业，服务周到", shown.getJSONObject(0).getString("content"));
        assertEquals("4", shown.getJSONObject(0).getString("score"));
        assertEquals(image, shown.getJSONObject(0).getString("image"));
    }

    // ---- rules ----

    /** The server's service order total is the sum of the sale prices of the goods sent, nothing else. */
    @Test
    public void serveOrderTotalSumsGoodsAndNeedsGoodsAndCar() throws Exception {
        String ucid = saveCar("川A12345", "1");
        // Three goods make 526.00 and count 3. An empty sid and a car id the server does not know
        // are both refused with status 0.
        JSONObject o = get(web.setServe(ctx) + "&servetype=1&sid=7,9,3,&pids=6,7,3,&ucid=" + ucid).getJSONObject("data");
        assertEquals("526.00", o.getString("money"));
        assertEquals("3", o.getString("count"));
        assertEquals(0, get(web.setServe(ctx) + "&servetype=1&sid=&ucid=" + ucid).getInt("status"));
        assertEquals(0, get(web.setServe(ctx) + "&servetype=1&sid=7,&ucid=nope").getInt("status"));
    }

    /** A comment text is taken from 5 to 200 characters; 4 and 201 are refused with the code's message. */
    @Test
    public void commentTextLengthBounds() throws Exception {
        String ordersn = get(web.setServe(ctx) + "&servetype=1&sid=7,&ucid=" + saveCar("川A12345", "1"))
                .getJSONObject("data").getString("ordersn");
        int before = comments("4").length();
        // Both bounds, 5 and 200, are accepted, and 4 and 201 are refused, so exactly two comments
        // are added.
        assertEquals(1, comment(ordersn, repeat(5)).getInt("status"));
        assertEquals(1, comment(ordersn, repeat(200)).getInt("status"));
        JSONObject shortText = comment(ordersn, repeat(4));
        assertEquals(0, shortText.getInt("status"));
        assertEquals("评价长度需在5-200个字以内", shortText.getString("msg"));
        assertEquals(0, comment(ordersn, repeat(201)).getInt("status"));
        assertEquals(before + 2, comments("4").length());
    }

    /** An error reply (the address is gone meanwhile) is told and the progress dialog closes. */
    @Test
    public void addressErrorReplyClosesProgress() throws Exception {
        saveAddress("成都市", "锦江区", "春熙路1号");
        Order_AddAddressActivity book = start(Order_AddAddressActivity.class, new Intent(ctx, Order_AddAddressActivity.class));
        waitUntil(rows(list(book), 1));
        get(web.delUserAddress(ctx, addresses().getJSONObject(0).getString("aid")));
        rowView(list(book), "春熙路1号").findViewById(R.id.rel_setDeflut).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "地址不存在".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The progress dialog shown for the request must be closed after the error.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Car and address lists come whole in one reply: shown to their end, they load no page again. */
    @Test
    public void wholeListsLoadOnce() throws Exception {
        // i runs from 10 to 29: twenty cars and twenty addresses.
        for (int i = 10; i < 30; i++) {
            saveCar("川A100" + i, "1");
            saveAddress("成都市", "锦江区", "春熙路" + i + "号");
        }
        for (Activity a : new Activity[]{start(Order_AddAddressActivity.class, new Intent(ctx, Order_AddAddressActivity.class)),
                start(Info_MyCar_ListActivity.class, new Intent(ctx, Info_MyCar_ListActivity.class)),
                start(Order_CarSelectActivity.class, new Intent(ctx, Order_CarSelectActivity.class).putExtra("order", order("1", "1")))}) {
            waitUntil(rows(list(a), 20));
            // 20000 px shows every row down to the end of the list, which is where a paging list
            // would ask for more.
            layout(list(a), 20000);
            // Real time for any background load to finish, then an idle to run its callbacks,
            // before the count is checked.
            Thread.sleep(500);
            idle();
            assertEquals(20, list(a).getAdapter().getCount());
        }
    }

    /** The unopened brand screens load the brands and hand the tapped one to the series screen. */
    @Test
    public void brandScreenVersionsPassTheTappedBrand() throws Exception {
        Activity v1 = start(Order_CarSelect2Activity1.class, new Intent(ctx, Order_CarSelect2Activity1.class));
        waitUntil(rows(list(v1), 9));
        Activity v2 = start(Order_CarSelect2Activity2.class, new Intent(ctx, Order_CarSelect2Activity2.class));
        waitUntil(rows(list(v2), 3));
        JSONObject brands = get(web.getBrands(ctx)).getJSONObject("data");
        // performItemClick with a null view and position 0 taps the first row without laying the
        // list out.
        list(v1).performItemClick(null, 0, 0);
        // Expects the first name under the first key of the brands reply.
        assertEquals(brands.getJSONArray(brands.keys().next()).getString(0), follow(v1, Order_CarSelect3Activity.class).orderCarType.getName());
        list(v2).performItemClick(null, 0, 0);
        assertEquals("ab", follow(v2, Order_CarSelect3Activity.class).orderCarType.getName());
    }

    /** A framework query whether the screen is destroyed leaves the address search working. */
    @Test
    public void addressSearchWorksAfterDestroyedQuery() throws Exception {
        Order_AddAddress3Activity search = start(Order_AddAddress3Activity.class, new Intent(ctx, Order_AddAddress3Activity.class));
        // Asks isDestroyed before anything else, then checks that the search still fills its list.
        assertFalse(search.isDestroyed());
        ((EditText) search.findViewById(R.id.edt_search)).setText("仙人路8号");
        search.findViewById(R.id.right_text).performClick();
        waitUntil(rows(list(search), 1));
    }

    /** A cancelled camera shot starts no crop. */
    @Test
    public void commentCameraCancelStartsNoCrop() throws Exception {
        Order_Comment_Activity comment = start(Order_Comment_Activity.class, new Intent(ctx, Order_Comment_Activity.class)
                .putExtra("order", new Order()).putExtra("ordersn", "x").putExtra("type", "1"));
        // Mounted storage, plus a temp file set on the photoSet field by reflection, gives the
        // result handler what it needs without starting a camera.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the temp file of an earlier shot; the camera itself does not start here
        ReflectionHelpers.setField(ReflectionHelpers.getField(comment, "photoSet"), "tempFile", new File(ctx.getCacheDir(), "shot.jpg"));
        // A cancelled result for request code 7 must start no crop screen.
        comment.onActivityResult(7, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(comment).getNextStartedActivity());
    }

    // ---- helpers ----

    private JSONObject comment(String ordersn, String content) throws Exception {
        // repeat() yields only ASCII letters, so the content goes into the query string as is.
        return get(web.order_comment(ctx) + "&score=5&ordersn=" + ordersn + "&content=" + content);
    }

    private static String repeat(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append('a');
        }
        return sb.toString();
    }

    /** TypeSelect (as a Fragment_Tab1 tile opens it) → tick the services → the saved car → Cart. */
    private Order_CartActivity toCart(String servetype, List<String> categories, String... services) throws Exception {
        // Builds the chain from the service-type screen to the cart. It checks the category names,
        // ticks each service, picks the saved car and returns the cart built from its intent.
        Order_TypeSelectActivity types = start(Order_TypeSelectActivity.class,
                new Intent(ctx, Order_TypeSelectActivity.class).putExtra("servetype", servetype));
        ListView groups = list(types);
        // exact = true, waiting for exactly one row more than the number of categories.
        waitUntil(rows(groups, 1 + categories.size(), true));
        layout(groups, 4000);
        assertEquals(categories, shownTexts(groups, R.id.tv_name));
        for (String s : services) {
            // find searches for the rel_item row that contains the service's text. After the click
            // the list is laid out again so the tick mark can be checked.
            find(groups, R.id.rel_item, s).performClick();
            layout(groups, 4000);
            assertEquals(View.VISIBLE, find(groups, R.id.rel_item, s).findViewById(R.id.rel_select).getVisibility());
        }
        types.findViewById(R.id.btn_next).performClick();
        Order_CarSelectActivity cars = follow(types, Order_CarSelectActivity.class);
        waitUntil(rows(list(cars), 1));
        // The car list shows cars by plate; the one that every caller saved first is picked.
        tapRow(list(cars), "川A12345");
        cars.findViewById(R.id.btn_next).performClick();
        return follow(cars, Order_CartActivity.class);
    }

    /** 立即预约 in the cart's dialog. */
    private <T extends Activity> T bookNow(Order_CartActivity cart, Class<T> next) throws Exception {
        cart.findViewById(R.id.tv_buy).performClick();
        idle();
        // btn_ok is the book-now button, which opens the information screen for the chosen service
        // type.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        return follow(cart, next);
    }

    /** Brand → CarSelect3 → series → CarSelect4 with its models loaded. */
    private Order_CarSelect4Activity throughSeries(Order_CarSelect2Activity brands, String brand, String series)
            throws Exception {
        tapRow(list(brands), brand);
        Order_CarSelect3Activity s3 = follow(brands, Order_CarSelect3Activity.class);
        waitUntil(rows(list(s3), 1));
        tapRow(list(s3), series);
        Order_CarSelect4Activity s4 = follow(s3, Order_CarSelect4Activity.class);
        waitUntil(rows(list(s4), 1));
        return s4;
    }

    /**
     * An Order with a single service-type entry, which is enough for the car list screen to open.
     */
    private Order order(String servetype, String pid) {
        OrderServerType t = new OrderServerType();
        t.setPid(pid);
        ArrayList<OrderServerType> pids = new ArrayList<OrderServerType>();
        pids.add(t);
        Order o = new Order();
        o.setPids(pids);
        o.setServetype(servetype);
        return o;
    }

    private String saveCar(String code, String cid) throws Exception {
        // Returns the car's ucid, which the order URLs use as the car id.
        return get(web.saveCarInfo(ctx, code, cid)).getJSONObject("data").getString("ucid");
    }

    private void saveAddress(String city, String area, String address) throws Exception {
        // The province is fixed, and a status other than 1 fails the test.
        assertEquals(1, get(web.setUserUseAddress(ctx, "四川省", city, area, address)).getInt("status"));
    }

    private JSONArray addresses() throws Exception {
        return get(web.getUserUseAddress(ctx)).getJSONArray("data");
    }

    private JSONArray comments(String gid) throws Exception {
        // Page "1" of the comments for the given goods id.
        return get(web.getComment(ctx, "1", gid)).getJSONArray("data");
    }

    private JSONObject serveOrder(String ordersn) throws Exception {
        JSONObject r = get(web.getServeOrderInfo(ctx, ordersn));
        assertEquals(1, r.getInt("status"));
        return r.getJSONObject("data");
    }

    private static JSONObject get(String url) throws Exception {
        return new JSONObject(HttpUtils.executeGet(url));
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The screen that `from` opened last, which must be `cls`, started with the intent it put. */
    private static <T extends Activity> T follow(Activity from, Class<T> cls) {
        // Runs posted work first, because a screen may start the next one from a posted callback.
        idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing opened from " + from.getClass().getSimpleName(), intent);
        // A wrong class fails here with both names, instead of failing later on a missing view.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return start(cls, intent);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Confirms the option picker with this title once it shows (first entries). */
    private static void confirmPicker(final String title) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                // ProgressDialog is an AlertDialog too, so it is excluded; otherwise a loading
                // dialog could be taken for the picker.
                return d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing()
                        && title.equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()));
            }
        });
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static ListView list(Activity a) {
        return (ListView) a.findViewById(R.id.rotate_header_list_view);
    }

    private static Callable<Boolean> rows(final ListView lv, final int n) {
        return rows(lv, n, false);
    }

    /** The list holds at least n rows (exactly n when exact). */
    private static Callable<Boolean> rows(final ListView lv, final int n, final boolean exact) {
        return new Callable<Boolean>() {
            public Boolean call() {
                // An unset adapter counts as 0 rows.
                int count = lv.getAdapter() == null ? 0 : lv.getAdapter().getCount();
                return exact ? count == n : count >= n;
            }
        };
    }

    private static Callable<Boolean> firstRow(final ListView lv, final String text) {
        return new Callable<Boolean>() {
            public Boolean call() {
                layout(lv, 2000);
                return lv.getChildCount() > 0 && texts(lv.getChildAt(0)).contains(text);
            }
        };
    }

    private static Callable<Boolean> finished(final Activity a) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return a.isFinishing();
            }
        };
    }

    private static Callable<Boolean> opened(final Activity a) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(a).peekNextStartedActivity() != null;
            }
        };
    }

    /** Lays the view out 480 px wide and h px high, so a list makes its rows. */
    private static void layout(View v, int h) {
        // A fixed width of 480 px and a given height, both EXACTLY, so the result does not depend
        // on any window.
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, h);
    }

    private static void touch(View v, float y) {
        long t = SystemClock.uptimeMillis();
        // Down and up at x = 10 and the same y, at the same time, which the side bar treats as a
        // tap at that height.
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0);
        v.dispatchTouchEvent(down);
        MotionEvent up = MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y, 0);
        v.dispatchTouchEvent(up);
    }

    private static View rowView(ListView lv, String text) {
        // Lays the list out first, since only laid-out rows exist as child views.
        layout(lv, 2000);
        for (int i = 0; i < lv.getChildCount(); i++) {
            if (texts(lv.getChildAt(i)).contains(text)) {
                return lv.getChildAt(i);
            }
        }
        // The failure message lists all the row texts, to show what the list held.
        fail("no row shows " + text + " in " + texts(lv));
        return null;
    }

    private static void tapRow(ListView lv, String text) {
        View row = rowView(lv, text);
        // Child indexes start at the first visible row, so adding getFirstVisiblePosition gives
        // the adapter position.
        int position = lv.getFirstVisiblePosition() + lv.indexOfChild(row);
        lv.performItemClick(row, position, lv.getItemIdAtPosition(position));
        idle();
    }

    private static CheckBox checkBox(ListView lv, String text) {
        return (CheckBox) rowView(lv, text).findViewById(R.id.checkbox);
    }

    /** The texts of the visible views with this id, in order. */
    private static List<String> shownTexts(View root, int id) {
        List<String> out = new ArrayList<String>();
        collect(root, id, out);
        return out;
    }

    private static void collect(View v, int id, List<String> out) {
        // Checks the visibility of the view itself, not of its parents.
        if (v.getId() == id && v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }

    /** The view with this id whose texts contain the text. */
    private static View find(View v, int id, String text) {
        // Depth first: the first match in child order is returned, and null if none.
        if (v.getId() == id && texts(v).contains(text)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), id, text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * Each text is followed by '|', and callers use contains, so a row matches when any of its
     * texts includes the wanted text.
     */
    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
