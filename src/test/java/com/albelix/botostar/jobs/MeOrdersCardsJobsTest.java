/*
 * Drives the Me tab's jobs in Robolectric: the profile and daily sign-in, the order lists and
 * details, my cars, the card wallet, and the rules they keep. Each test logs in, seeds the server
 * through direct webUtil calls or posts made with HttpUtils, then builds activities and waits for
 * rows, texts, toasts or finishing. The server and post helpers assert that the reply's status is
 * 1 and return its data, so a failed seed stops the test with the reply in the message. setOrder
 * edits the server's order map through reflection to mark an order paid. The wait helpers wrap
 * TestSupport.waitUntil and, where they catch its AssertionError, assert once more for a clearer
 * failure message.
 */
package com.albelix.botostar.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.albelix.botostar.APPlication;
import com.albelix.botostar.R;
import com.albelix.botostar.TestSupport;
import com.albelix.botostar.activity.Card_BangCode_Activity;
import com.albelix.botostar.activity.Card_ListActivity;
import com.albelix.botostar.activity.InfoCardTypeActivity;
import com.albelix.botostar.activity.Info_Address_ListActivity;
import com.albelix.botostar.activity.Info_MyCar_ListActivity;
import com.albelix.botostar.activity.Info_Order_Detail_Progress_Activity;
import com.albelix.botostar.activity.Info_Order_Detail_Progress_Activity_Shop;
import com.albelix.botostar.activity.Info_Order_Detail_Serve_Activity;
import com.albelix.botostar.activity.Info_Order_Detail_Shop_Activity;
import com.albelix.botostar.activity.Info_Order_ListActivity;
import com.albelix.botostar.activity.LoginActivity;
import com.albelix.botostar.activity.MainActivity;
import com.albelix.botostar.activity.Order_CarSelect1Activity;
import com.albelix.botostar.activity.Order_CarSelect4Activity;
import com.albelix.botostar.activity.Order_PayActivity;
import com.albelix.botostar.activity.Order_Pay_CardActivity;
import com.albelix.botostar.activity.RegisterActivity;
import com.albelix.botostar.bean.OrderCarType;
import com.albelix.botostar.fragment.Fragment_Tab4;
import com.albelix.botostar.fragment.InfoAddressListFragment;
import com.albelix.botostar.fragment.InfoCardCouponListFragment;
import com.albelix.botostar.fragment.InfoCardWashListFragment;
import com.albelix.botostar.fragment.InfoOrderServerListFragment;
import com.albelix.botostar.fragment.InfoOrderServerListFragmentTest;
import com.albelix.botostar.fragment.InfoOrderShopListFragment;
import com.albelix.botostar.net.HttpUtils;
import com.albelix.botostar.net.webUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** Me tab jobs M1-M4 (profile, my orders, my cars, card wallet) against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class MeOrdersCardsJobsTest {

    /**
     * Application context, needed by the webUtil URL builders and by the Intents built by hand.
     */
    private Context ctx;

    @Before
    public void setUp() {
        // The server must run before each test, because the seeding calls and the screens' first
        // loads both reach it.
        TestSupport.startServer();
        ctx = APPlication.getApplication();
    }

    @Test
    public void m1_meTabShowsUserAndSignsInOncePerDay() throws Exception {
        // The controller is kept so the test can pause and resume MainActivity later and make the
        // tab reload.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        final View tab = fragment(main.get(), Fragment_Tab4.class).getView();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.rel_no_login).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.lin_isLogin).getVisibility());
        // While logged out, the tab shows the not-logged-in block, and its two buttons open login
        // and register.
        assertEquals(LoginActivity.class.getName(), clickOpens(main.get(), tab.findViewById(R.id.tv_login)));
        assertEquals(RegisterActivity.class.getName(), clickOpens(main.get(), tab.findViewById(R.id.tv_regist)));

        TestSupport.login("13800000000", "123456");
        // Pausing and resuming after the login lets the tab pick up the new session.
        main.pause().resume();
        // re_4 selects the Me tab, so its user request runs.
        main.get().findViewById(R.id.re_4).performClick();
        final JSONObject user = user();
        waitText(tab, R.id.tv_name, "演示车主");
        assertEquals(View.VISIBLE, tab.findViewById(R.id.lin_isLogin).getVisibility());
        assertEquals("2", text(tab, R.id.tv_LV));
        assertEquals("还差380分升级到3级会员", text(tab, R.id.content));
        assertNotNull(((ImageView) tab.findViewById(R.id.img)).getDrawable());
        assertEquals("500.00", text(tab, R.id.tv_select_item1));
        assertEquals("120", text(tab, R.id.tv_select_item3));
        // The progress text is the current points over levelIntegr, both from getUserInfo.
        assertEquals("120/" + user.getString("levelIntegr"), text(tab, R.id.content_staust));
        // The bar holds the points as a percentage of levelIntegr, computed from 120 points as
        // 12000/levelIntegr. A levelIntegr of 500, for example, gives 24.
        assertEquals(12000 / user.getIntValue("levelIntegr"), ((ProgressBar) tab.findViewById(R.id.progressBar)).getProgress());

        tab.findViewById(R.id.tv_sign).performClick();
        // A successful sign-in changes the button text and disables it.
        waitText(tab, R.id.tv_sign, "已签到");
        assertFalse(tab.findViewById(R.id.tv_sign).isEnabled());
        // Points are re-read from the server after signing in, and the new total must exceed the
        // 120 points held before.
        final int points = user().getIntValue("integral");
        assertTrue(points > 120);
        // A reload after resume must show the new total and keep the signed-in state.
        main.pause().resume();
        waitText(tab, R.id.tv_select_item3, String.valueOf(points));
        assertEquals("已签到", text(tab, R.id.tv_sign));
    }

    @Test
    public void m2_myOrdersListDetailCancelPayProgress() throws Exception {
        TestSupport.login("13800000000", "123456");
        // The unpaid shop order has two goods (gid list "1,2") and the paid one has one.
        String unpaidShop = shopOrder("1,2");
        String paidShop = shopOrder("2");
        // Status "1" marks an order paid; "1" is also given as its phase.
        setOrder(paidShop, "1", "1");
        String paidServe = serveOrder("粤B10001");
        setOrder(paidServe, "1", "1");
        // A second service order with a new car stays unpaid.
        serveOrder("粤B10002");

        ActivityController<Info_Order_ListActivity> lc = Robolectric.buildActivity(Info_Order_ListActivity.class).setup();
        Info_Order_ListActivity list = lc.get();
        ListView shops = listOf(fragment(list, InfoOrderShopListFragment.class));
        ListView serves = listOf(fragment(list, InfoOrderServerListFragment.class));
        waitRows(shops, 2);
        waitRows(serves, 2);
        // Both lists show the most recently placed order first: the paid shop order was placed
        // after the unpaid one, and the unpaid service order after the paid one.
        assertEquals("已支付", text(row(shops, 0), R.id.tv_pic_stust));
        assertEquals("未支付", text(row(shops, 1), R.id.tv_pic_stust));
        assertEquals("未支付", text(row(serves, 0), R.id.tv_pic_stust));
        assertEquals("已支付", text(row(serves, 1), R.id.tv_pic_stust));

        // an unpaid shop order: two goods rows, totals, pay screen, progress, then cancel
        Intent open = clickIntent(list, row(shops, 1));
        assertEquals(Info_Order_Detail_Shop_Activity.class.getName(), open.getComponent().getClassName());
        Info_Order_Detail_Shop_Activity shop = Robolectric.buildActivity(Info_Order_Detail_Shop_Activity.class, open).setup().get();
        waitText(shop.getWindow().getDecorView(), R.id.order_id, unpaidShop);
        ViewGroup goods = (ViewGroup) shop.findViewById(R.id.lin_order);
        assertEquals(2, goods.getChildCount());
        assertEquals("行车记录仪高清版", text(goods.getChildAt(0), R.id.tv_name));
        assertEquals("车载吸尘器", text(goods.getChildAt(1), R.id.tv_name));
        // The expected total is the order's total_fee from getShopOrderInfo, prefixed with "￥ ".
        String total = "￥ " + order("getShopOrderInfo", webUtil.getInstance().getShopOrderInfo(ctx, unpaidShop)).getString("total_fee");
        assertEquals(total, text(shop.getWindow().getDecorView(), R.id.order_money));
        // On an unpaid order tv_buy_again opens the pay screen with categ "shop", and the pay
        // screen must show the same total.
        Intent pay = clickIntent(shop, shop.findViewById(R.id.tv_buy_again));
        assertEquals(Order_PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("shop", pay.getStringExtra("categ"));
        Order_PayActivity payScreen = Robolectric.buildActivity(Order_PayActivity.class, pay).setup().get();
        assertEquals(total, text(payScreen.getWindow().getDecorView(), R.id.tv_money));
        payScreen.findViewById(R.id.pay).performClick();
        // The pay tap ends at this toast under test, so no payment completes.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        Intent progress = clickIntent(shop, shop.findViewById(R.id.rel_genzong));
        Activity stage = Robolectric.buildActivity(Info_Order_Detail_Progress_Activity_Shop.class, progress).setup().get();
        // The progress screen shows the first stage for an unpaid order.
        assertEquals("1.待付款", text(stage.getWindow().getDecorView(), R.id.tv1));
        // On this detail screen tv_evaluate cancels the order, and a successful cancel finishes
        // the activity.
        shop.findViewById(R.id.tv_evaluate).performClick();
        waitFinishing(shop);
        // Pausing and resuming the list activity makes it reload, so only the paid shop order
        // remains.
        lc.pause().resume();
        // The server itself must now hold one shop order.
        assertEquals(1, server("getShopOrder", webUtil.getInstance().getShopOrder(ctx, "1")).getJSONArray("data").size());
        waitRows(shops, 1);
        assertEquals("已支付", text(row(shops, 0), R.id.tv_pic_stust));

        // a paid service order: no cancel or pay, its stage on the progress screen
        Intent serve = clickIntent(list, row(serves, 1));
        Info_Order_Detail_Serve_Activity detail = Robolectric.buildActivity(Info_Order_Detail_Serve_Activity.class, serve).setup().get();
        waitText(detail.getWindow().getDecorView(), R.id.order_code, paidServe);
        // A paid service order hides its bottom buttons.
        assertEquals(View.GONE, detail.findViewById(R.id.btn_bottom).getVisibility());
        assertTrue(((ViewGroup) detail.findViewById(R.id.lin_order)).getChildCount() > 0);
        Activity serveStage = Robolectric.buildActivity(Info_Order_Detail_Progress_Activity.class,
                clickIntent(detail, detail.findViewById(R.id.rel_genzong))).setup().get();
        assertEquals("已付款", text(serveStage.getWindow().getDecorView(), R.id.tv1));
        // For a paid order the progress screen selects rel_3 and hides rel_4.
        assertTrue(serveStage.findViewById(R.id.rel_3).isSelected());
        assertEquals(View.GONE, serveStage.findViewById(R.id.rel_4).getVisibility());
    }

    /** Without the phone permission the call buttons of shop and service orders and their progress ask for it and start no call; granted, they call. */
    @Test
    public void m2_callButtonsAskPhonePermissionFirst() throws Exception {
        TestSupport.login("13800000000", "123456");
        String sn = shopOrder("1");
        // The detail screen is opened with typez and ordersn extras set by hand instead of from a
        // list tap.
        Activity detail = Robolectric.buildActivity(Info_Order_Detail_Shop_Activity.class, new Intent(ctx,
                Info_Order_Detail_Shop_Activity.class).putExtra("typez", "shop").putExtra("ordersn", sn)).setup().get();
        waitText(detail.getWindow().getDecorView(), R.id.order_id, sn);
        Activity shopStage = Robolectric.buildActivity(Info_Order_Detail_Progress_Activity_Shop.class,
                clickIntent(detail, detail.findViewById(R.id.rel_genzong))).setup().get();
        Activity serve = Robolectric.buildActivity(Info_Order_Detail_Serve_Activity.class, new Intent(ctx,
                Info_Order_Detail_Serve_Activity.class).putExtra("ordersn", serveOrder("粤B10001"))).setup().get();
        // The progress screen is opened with status "0" directly.
        Activity stage = Robolectric.buildActivity(Info_Order_Detail_Progress_Activity.class, new Intent(ctx,
                Info_Order_Detail_Progress_Activity.class).putExtra("status", "0")).setup().get();
        View[] calls = {detail.findViewById(R.id.btn_call), shopStage.findViewById(R.id.btn_next),
                serve.findViewById(R.id.btn_call), stage.findViewById(R.id.btn_next)};
        for (View call : calls) {
            call.performClick();
            Activity a = (Activity) call.getContext();
            // Without the permission, each tap starts Robolectric's permission-request Intent,
            // which is popped here. The permission asked for must be CALL_PHONE.
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(a).getNextStartedActivity().getAction());
            assertEquals(Manifest.permission.CALL_PHONE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
            // Nothing further may have been started, so no call Intent followed the request.
            assertNull(shadowOf(a).getNextStartedActivity());
        }
        shadowOf(APPlication.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        for (View call : calls) {
            // Once CALL_PHONE is granted, each of the four buttons must start ACTION_CALL.
            assertEquals(Intent.ACTION_CALL, clickIntent((Activity) call.getContext(), call).getAction());
        }
    }

    /** The spare service order list fragment names each order's project in its row. */
    @Test
    public void m2_spareServeOrderFragmentNamesRows() throws Exception {
        TestSupport.login("13800000000", "123456");
        String ordersn = serveOrder("粤B10001");
        // A plain FragmentActivity hosts the fragment, so only the fragment's own loading is
        // tested.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment f = InfoOrderServerListFragmentTest.newInstance(host, "serve", 0);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commit();
        // executePendingTransactions attaches the fragment synchronously, so its view exists
        // before listOf reads it.
        host.getSupportFragmentManager().executePendingTransactions();
        waitRows(listOf(f), 1);
        // The row's name must equal the order's project from getServeOrderInfo.
        assertEquals(order("getServeOrderInfo", webUtil.getInstance().getServeOrderInfo(ctx, ordersn)).getString("project"),
                text(row(listOf(f), 0), R.id.tv_name));
    }

    @Test
    public void m3_myCarsListDeleteAndAddReturnsHere() throws Exception {
        TestSupport.login("13800000000", "123456");
        // Two cars are seeded directly through the server before the list opens.
        server("saveCarInfo", webUtil.getInstance().saveCarInfo(ctx, "粤B10001", "1"));
        server("saveCarInfo", webUtil.getInstance().saveCarInfo(ctx, "粤B10002", "2"));
        ActivityController<Info_MyCar_ListActivity> c = Robolectric.buildActivity(Info_MyCar_ListActivity.class).setup();
        Info_MyCar_ListActivity cars = c.get();
        ListView lv = (ListView) cars.findViewById(R.id.rotate_header_list_view);
        waitRows(lv, 2);
        // The car saved last is listed first.
        assertEquals("粤B10002", text(row(lv, 0), R.id.cost));

        // tv_stust on a row starts a delete, and the positive dialog button confirms it.
        row(lv, 0).findViewById(R.id.tv_stust).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitRows(lv, 1);
        assertEquals("粤B10001", text(row(lv, 0), R.id.cost));
        // The delete must reach the server as well as the list.
        assertEquals(1, server("getUserCars", webUtil.getInstance().getUserCars(ctx)).getJSONArray("data").size());

        assertEquals(Order_CarSelect1Activity.class.getName(), clickOpens(cars, cars.findViewById(R.id.btn_next)));
        // Opening the add chain from this list sets APPlication.infoAddMyCar, and the last step
        // reads that flag.
        assertTrue(APPlication.infoAddMyCar);
        // the chain's last step (model list) saves the car and, added from here, opens no booking list
        OrderCarType chosen = new OrderCarType();
        chosen.setCode("粤B10003");
        chosen.setSeries("奥迪A4L");
        // The test jumps straight to step 4 with a chosen plate and series, skipping steps 1 to 3.
        Intent step4 = new Intent(ctx, Order_CarSelect4Activity.class).putExtra("orderCarType", chosen);
        Order_CarSelect4Activity models = Robolectric.buildActivity(Order_CarSelect4Activity.class, step4).setup().get();
        ListView ml = (ListView) models.findViewById(R.id.rotate_header_list_view);
        waitRows(ml, 3);
        ml.performItemClick(row(ml, 0), 0, 0);
        // Picking model 0 saves the car and finishes the screen. Because the flag is set, no
        // booking screen may start.
        waitFinishing(models);
        assertNull(shadowOf(models).getNextStartedActivity());
        // The resumed car list reloads and shows the new car first.
        c.pause().resume();
        waitRows(lv, 2);
        assertEquals("粤B10003", text(row(lv, 0), R.id.cost));
    }

    @Test
    public void m4_cardWalletBindCodeBindPlateBuyType() throws Exception {
        TestSupport.login("13800000000", "123456");
        // Seeding a coupon card gives the coupon tab exactly one row.
        server("addCard", webUtil.getInstance().addCard(ctx, "YH20001", "2"));
        Card_ListActivity wallet = Robolectric.buildActivity(Card_ListActivity.class).setup().get();
        Fragment washTab = fragment(wallet, InfoCardWashListFragment.class);
        ListView wash = listOf(washTab);
        ListView coupons = listOf(fragment(wallet, InfoCardCouponListFragment.class));
        waitRows(coupons, 1);
        assertEquals("¥ 50.00", text(row(coupons, 0), R.id.type));

        // bindCode types the code into the wash tab and taps bind; the new card then appears in
        // the wash list.
        bindCode(washTab, "XC10001");
        waitRows(wash, 1);
        assertEquals("月卡", text(row(wash, 0), R.id.type));
        // Tapping an unbound card opens the plate-binding screen with that card.
        Intent bang = clickIntent(wallet, row(wash, 0).findViewById(R.id.lin_contain));
        assertEquals(Card_BangCode_Activity.class.getName(), bang.getComponent().getClassName());
        Card_BangCode_Activity plate = Robolectric.buildActivity(Card_BangCode_Activity.class, bang).setup().get();
        ((EditText) plate.findViewById(R.id.et_money)).setText("粤B12345");
        plate.findViewById(R.id.btn_next).performClick();
        // Binding finishes the plate screen, and the first card on the server must now carry the
        // plate as its code.
        waitFinishing(plate);
        JSONArray cards = server("getCard", webUtil.getInstance().getCard(ctx, "1", "1")).getJSONArray("data");
        assertEquals("粤B12345", cards.getJSONObject(0).getString("code"));

        // A row view recycled from an unbound card to a bound one opens nothing, and back
        bindCode(washTab, "XC10002");
        waitRows(wash, 2);
        View unbound = row(wash, 0);
        // Position 1's row is built by recycling row 0's view, which checks that the click
        // reflects the current position and not the view's first card.
        View recycled = wash.getAdapter().getView(1, unbound, wash);
        assertEquals("粤B12345", text(recycled, R.id.car_code));
        recycled.findViewById(R.id.lin_contain).performClick();
        assertNull(shadowOf(wallet).getNextStartedActivity());
        // The row is recycled back to position 0 and must open the plate screen for XC10002.
        View back = wash.getAdapter().getView(0, recycled, wash);
        Intent right = clickIntent(wallet, back.findViewById(R.id.lin_contain));
        assertEquals("XC10002", ((com.albelix.botostar.bean.Card) right.getSerializableExtra("card")).getCodeNo());

        // btn_invite on the wash tab opens the card-type list.
        Intent types = clickIntent(wallet, washTab.getView().findViewById(R.id.btn_invite));
        InfoCardTypeActivity buy = Robolectric.buildActivity(InfoCardTypeActivity.class, types).setup().get();
        ListView tl = (ListView) buy.findViewById(R.id.rotate_header_list_view);
        waitRows(tl, 4);
        // Selecting row 1 through lin_right sets the type whose tid is "2", which the buy button
        // passes to the pay screen.
        row(tl, 1).findViewById(R.id.lin_right).performClick();
        Intent pay = clickIntent(buy, buy.findViewById(R.id.btn_invite));
        assertEquals(Order_Pay_CardActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("2", pay.getStringExtra("tid"));
        Activity payScreen = Robolectric.buildActivity(Order_Pay_CardActivity.class, pay).setup().get();
        // The pay screen shows that type's price, and the pay tap ends at the same toast as the
        // order pay screen.
        assertEquals("￥ 99.00", text(payScreen.getWindow().getDecorView(), R.id.tv_money));
        payScreen.findViewById(R.id.pay).performClick();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addressListHostsAddressFragment() throws Exception {
        TestSupport.login("13800000000", "123456");
        Info_Address_ListActivity a = Robolectric.buildActivity(Info_Address_ListActivity.class).setup().get();
        // Only the address fragment may be hosted, and an unrelated fragment type must be absent.
        assertTrue(fragment(a, InfoAddressListFragment.class) != null);
        assertNull(fragment(a, InfoOrderShopListFragment.class));
    }

    // ---- rules ----

    /** Only an unpaid order can be cancelled; a refused cancel leaves no dialog open. */
    @Test
    public void rule_cancelOnlyAnUnpaidOrder() throws Exception {
        TestSupport.login("13800000000", "123456");
        String sn = serveOrder("粤B10001");
        Intent open = new Intent(ctx, Info_Order_Detail_Serve_Activity.class)
                .putExtra("typez", "serve").putExtra("ordersn", sn);
        Info_Order_Detail_Serve_Activity detail = Robolectric.buildActivity(Info_Order_Detail_Serve_Activity.class, open).setup().get();
        waitText(detail.getWindow().getDecorView(), R.id.order_code, sn);
        // The order is marked paid on the server after the detail screen has loaded, so the screen
        // still offers cancel and the server refuses it.
        setOrder(sn, "1", "0");
        detail.findViewById(R.id.tv_evaluate).performClick();
        waitToast("已支付的订单不能取消");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The refused cancel must close its dialog and leave the detail screen open.
        assertFalse(dialog.isShowing());
        assertFalse(detail.isFinishing());
        // The order must still exist on the server.
        assertEquals(sn, order("getServeOrderInfo", webUtil.getInstance().getServeOrderInfo(ctx, sn)).getString("ordersn"));
    }

    /** A card code binds once: unknown, used and repeated codes get their texts. */
    @Test
    public void rule_cardCodeBindsOnce() throws Exception {
        TestSupport.login("13800000000", "123456");
        Card_ListActivity wallet = Robolectric.buildActivity(Card_ListActivity.class).setup().get();
        Fragment washTab = fragment(wallet, InfoCardWashListFragment.class);
        // Each case holds a code and its expected toast. A null toast means the bind succeeds and
        // one wash row appears. The code XC10001 is bound, then refused when bound again.
        String[][] cases = {{"XC99999", "卡号错误"}, {"XC10009", "卡号已过期或已使用"}, {"XC10001", null}, {"XC10001", "不能重复绑定"}};
        for (final String[] c : cases) {
            // The toast shadow is reset for each case, so an earlier case's toast cannot satisfy
            // this one.
            ShadowToast.reset();
            bindCode(washTab, c[0]);
            if (c[1] == null) {
                waitRows(listOf(washTab), 1);
                continue;
            }
            waitToast(c[1]);
        }
        // Only the single successful bind may have added a card.
        assertEquals(1, server("getCard", webUtil.getInstance().getCard(ctx, "1", "1")).getJSONArray("data").size());
    }

    /** A second sign-in the same day is refused and adds no points. */
    @Test
    public void rule_signInOnceADay() throws Exception {
        TestSupport.login("13800000000", "123456");
        // Signing in through the server before the tab opens means the screen must start in the
        // signed-in state.
        server("signin", webUtil.getInstance().signin(ctx));
        final int points = user().getIntValue("integral");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.re_4).performClick();
        View tab = fragment(main.get(), Fragment_Tab4.class).getView();
        waitText(tab, R.id.tv_select_item3, String.valueOf(points));
        assertEquals("已签到", text(tab, R.id.tv_sign));
        assertFalse(tab.findViewById(R.id.tv_sign).isEnabled());
        tab.findViewById(R.id.tv_sign).performClick();
        waitToast("今天已签到");
        // The refused second tap must leave the points unchanged.
        assertEquals(points, user().getIntValue("integral"));
    }

    // ---- helpers ----

    private static void waitUntil(Callable<Boolean> cond) throws Exception {
        // Delegates to TestSupport.waitUntil, whose timeout is caught below as an AssertionError.
        TestSupport.waitUntil(cond);
    }

    private static void waitToast(final String want) throws Exception {
        try {
            waitUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return want.equals(ShadowToast.getTextOfLatestToast());
                }
            });
        } catch (AssertionError e) {
            // If waiting times out, a direct assertEquals reports the expected text against the
            // latest toast.
            assertEquals(want, ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * Returns the first fragment of the given type in the activity's fragment list, or null if
     * there is none.
     */
    private static <T> T fragment(FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    private static ListView listOf(Object fragment) {
        // Each list screen here keeps its ListView under rotate_header_list_view in the fragment's
        // view.
        return (ListView) ((Fragment) fragment).getView().findViewById(R.id.rotate_header_list_view);
    }

    private static View row(ListView lv, int i) {
        // A null convertView makes the adapter inflate a new row for index i, whether or not that
        // row is on screen.
        return lv.getAdapter().getView(i, null, lv);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void waitText(final View root, final int id, final String want) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return want.equals(text(root, id));
            }
        });
    }

    private static void waitRows(final ListView lv, final int n) throws Exception {
        try {
            waitUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return lv.getAdapter() != null && lv.getAdapter().getCount() == n;
                }
            });
        } catch (AssertionError e) {
            // On timeout this reports the expected count against the actual one, or -1 when no
            // adapter is set yet.
            assertEquals("rows", n, lv.getAdapter() == null ? -1 : lv.getAdapter().getCount());
        }
    }

    private static void waitFinishing(final Activity a) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return a.isFinishing();
            }
        });
    }

    /**
     * Clicks the view, then pops the Intent it started. The test fails with "nothing opened" if
     * the click started nothing.
     */
    private static Intent clickIntent(Activity from, View v) {
        v.performClick();
        Intent i = shadowOf(from).getNextStartedActivity();
        assertTrue("nothing opened", i != null);
        return i;
    }

    private static String clickOpens(Activity from, View v) {
        return clickIntent(from, v).getComponent().getClassName();
    }

    private static void bindCode(Fragment washTab, String code) {
        ((EditText) washTab.getView().findViewById(R.id.et_code)).setText(code);
        washTab.getView().findViewById(R.id.btn_bang).performClick();
    }

    /**
     * Every seeding and checking GET must reply with status 1, and the failure message includes
     * the whole reply.
     */
    private static JSONObject server(String what, String url) throws Exception {
        JSONObject reply = JSON.parseObject(HttpUtils.executeGet(url));
        assertEquals(what + ": " + reply, 1, reply.getIntValue("status"));
        return reply;
    }

    private JSONObject user() throws Exception {
        return server("getUserInfo", webUtil.getInstance().getUserInfo(ctx)).getJSONObject("data");
    }

    private static JSONObject order(String what, String url) throws Exception {
        return server(what, url).getJSONObject("data");
    }

    /**
     * Arguments come as key, value pairs; an odd count runs past the array end on the last key.
     */
    private static JSONObject post(String what, String url, String... kv) throws Exception {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        for (int i = 0; i < kv.length; i += 2) {
            params.add(new BasicNameValuePair(kv[i], kv[i + 1]));
        }
        JSONObject reply = JSON.parseObject(HttpUtils.doPost(url, params));
        assertEquals(what + ": " + reply, 1, reply.getIntValue("status"));
        return reply.getJSONObject("data");
    }

    /** A shop order of one piece of each goods (gid list), as the confirm screens place one. */
    private String shopOrder(String gid) throws Exception {
        // One of each listed goods is ordered with fixed contact details, and the order number is
        // taken from the reply's data.
        return post("shopCenter_setOrder", webUtil.getInstance().shopCenter_setOrder(ctx), "gid", gid, "count", "1",
                "name", "张三", "phone", "13800000000", "address", "深圳市南山区1号").getString("ordersn");
    }

    /** A service order (wash) for a new car with this plate, as Order_Detail_HomeActivity places one. */
    private String serveOrder(String plate) throws Exception {
        // Saving the car first yields the ucid that setServe needs.
        String ucid = server("saveCarInfo", webUtil.getInstance().saveCarInfo(ctx, plate, "1")).getJSONObject("data").getString("ucid");
        return post("setServe", webUtil.getInstance().setServe(ctx), "ucid", ucid, "servetype", "1", "sid", "1,3",
                "name", "张三", "phone", "13800000000", "address", "深圳市南山区1号", "doortime", "2030-01-01 10:00").getString("ordersn");
    }

    /** Payment has no call here (the stand-in answers unpaid): a paid order is set in the server state. */
    @SuppressWarnings("unchecked")
    private static void setOrder(String ordersn, String status, String phase) throws Exception {
        // Reaches the server's static orders map, keyed by order number, and changes the stored
        // order in place. An unknown order number yields null from the map.
        Field f = Class.forName("server.Db").getDeclaredField("orders");
        f.setAccessible(true);
        JSONObject o = ((Map<String, JSONObject>) f.get(null)).get(ordersn);
        o.put("status", status);
        o.put("phase", phase);
    }
}
