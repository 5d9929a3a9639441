/*
 * Robolectric tests that drive the app's shop screens against an HTTP server started before each
 * test, then check what each screen shows, which activity each tap opens and what the server holds
 * afterwards. Each test seeds state in one of two ways: webUtil URLs fetched through HttpUtils, or
 * direct edits to the server's static fields reached by reflection through db(). Robolectric
 * records an activity start without running it, so next() takes the recorded intent and follow()
 * builds that activity, which lets a test walk a whole purchase screen by screen. Server replies
 * arrive asynchronously, so every check on loaded data first polls through a waitUntil-based
 * helper.
 */
package com.albelix.botostar.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.albelix.botostar.APPlication;
import com.albelix.botostar.R;
import com.albelix.botostar.TestSupport;
import com.albelix.botostar.activity.CommentActivity;
import com.albelix.botostar.activity.MainActivity;
import com.albelix.botostar.activity.Order_AddAddressActivity;
import com.albelix.botostar.activity.Order_PayActivity;
import com.albelix.botostar.activity.ShopCart_ListActivity;
import com.albelix.botostar.activity.Shop_1YuanBuyActivity;
import com.albelix.botostar.activity.Shop_AffirmActivity;
import com.albelix.botostar.activity.Shop_AffirmActivity_Gid;
import com.albelix.botostar.activity.Shop_Affirm_Oneyuan_SecondKill_Activity;
import com.albelix.botostar.activity.Shop_DetailActivity;
import com.albelix.botostar.activity.Shop_Detail_1YuanSecondKillActivity;
import com.albelix.botostar.activity.Shop_ListActivity;
import com.albelix.botostar.activity.Shop_Sale_CarActivity;
import com.albelix.botostar.activity.Shop_Sale_Car_EditActivity;
import com.albelix.botostar.activity.Shop_Sale_Car_ListActivity;
import com.albelix.botostar.activity.Shop_Sale_Car_ParmsActivity;
import com.albelix.botostar.activity.Shop_Sale_DetailActivity;
import com.albelix.botostar.activity.Shop_SeckillBuyActivity;
import com.albelix.botostar.bean.Order;
import com.albelix.botostar.fragment.Fragment_Tab2;
import com.albelix.botostar.net.HttpUtils;
import com.albelix.botostar.net.webUtil;
import com.kymjs.gallery.KJGalleryActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import cn.iwgang.countdownview.CountdownView;

/** Jobs G1-G8: the shop tab, goods, cart, buy now, one-yuan, seckill, comments and new cars. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {

    /**
     * Passed to every webUtil URL builder below, so the URLs are built against the application
     * context rather than any single test activity.
     */
    private final Context ctx = APPlication.getApplication();
    private final webUtil web = webUtil.getInstance();

    @Before
    public void setUp() throws Exception {
        // The server must be running before login is called, and every cart, address and order
        // call in a test is made after these two steps.
        TestSupport.startServer();
        TestSupport.login("13800000000", "123456");
    }

    // ---- G1-G8 ----

    @Test
    public void g1_shopTabShowsCategoriesTilesAndCartBadge() throws Exception {
        // Two different goods with counts 1 and 3 are added. The badge below must read 2, the
        // number of cart rows, not 4, the sum of the counts.
        api(web.shopCenter_addCart(ctx, "1", "1"));
        api(web.shopCenter_addCart(ctx, "2", "3"));
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.re_2).performClick();
        Fragment tab = null;
        // Keeps the last Fragment_Tab2 found. If there is none, tab stays null and getView() fails
        // the test with a NullPointerException.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof Fragment_Tab2) {
                tab = f;
            }
        }
        final View root = tab.getView();
        final RecyclerView grid = (RecyclerView) root.findViewById(R.id.gridview);
        // Six adapter items means one header at position 0 plus five category tiles at positions 1
        // to 5.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getAdapter().getItemCount() == 6 && "2".equals(text(root, R.id.right_text_num));
            }
        });
        assertEquals(View.VISIBLE, root.findViewById(R.id.right_text_num).getVisibility());
        // Views are bound only after a layout pass, so item() would get no view holder without it.
        // A height of 2400 is tall enough to bind all six items.
        layout(grid, 2400);
        String[] names = {"汽车用品", "保养配件", "轮胎轮毂", "兑换券", "车内装饰品"};
        for (int i = 0; i < names.length; i++) {
            // The offset i + 1 skips the header, so names[0] is checked against adapter position
            // 1.
            assertEquals(names[i], text(item(grid, i + 1), R.id.tv_select_item4).trim());
        }
        // Position 5 is the last tile, the fifth category, so the list screen receives tid "5".
        item(grid, 5).findViewById(R.id.rel_select_item4).performClick();
        Intent list = next(main, Shop_ListActivity.class);
        assertEquals("车内装饰品", list.getStringExtra("title"));
        assertEquals("5", list.getStringExtra("tid"));
        // Each tap on a header tile is checked at once with next(), which consumes the recorded
        // intent, so the three expected screens must follow in click order.
        View header = item(grid, 0);
        header.findViewById(R.id.rel_select_item1).performClick();
        next(main, Shop_SeckillBuyActivity.class);
        header.findViewById(R.id.rel_select_item2).performClick();
        next(main, Shop_1YuanBuyActivity.class);
        header.findViewById(R.id.rel_select_item3).performClick();
        next(main, Shop_Sale_CarActivity.class);
    }

    @Test
    public void g2_categoryListPagesToDetailWithGalleryAndAddsToCart() throws Exception {
        Intent in = new Intent(ctx, Shop_ListActivity.class).putExtra("title", "汽车用品").putExtra("tid", "1");
        Shop_ListActivity listScreen = Robolectric.buildActivity(Shop_ListActivity.class, in).setup().get();
        final ListView lv = (ListView) listScreen.findViewById(R.id.rotate_header_list_view);
        // The first page holds 20 rows. Scrolling to the end loads a second page of 5, giving 25
        // in all, so position 24 is the last goods.
        waitCount(lv, 20);
        scrollToEnd(lv);
        waitCount(lv, 25);
        assertEquals("车载香水 第22款", text(row(lv, 24), R.id.name));
        assertEquals("￥ 299.00", text(row(lv, 0), R.id.cost));
        // The clicked view comes from row(), which builds a fresh row each time; the click is told
        // apart only by its position, 0.
        lv.performItemClick(row(lv, 0), 0, 0);
        final Shop_DetailActivity detail = follow(listScreen, Shop_DetailActivity.class);
        assertEquals("1", detail.getIntent().getStringExtra("gid"));
        waitText(detail, R.id.tv_title, "行车记录仪高清版");
        assertEquals("￥299.00", text(detail, R.id.tv_price));
        assertEquals("3 人评价", text(detail, R.id.tv_gradNum));
        assertEquals("4.67 分", text(detail, R.id.tv_grade));
        View firstComment = ((android.view.ViewGroup) detail.findViewById(R.id.lin_commentz)).getChildAt(0);
        assertEquals("画面很清楚，晚上也看得见。", text(firstComment, R.id.tv_comment));
        assertTrue(webData(detail).contains("1080P高清夜视"));
        // Tapping the comment's picture opens the gallery with every picture of that comment, two
        // for this goods.
        firstComment.findViewById(R.id.imgz).performClick();
        Intent gallery = next(detail, KJGalleryActivity.class);
        assertEquals(2, gallery.getStringArrayExtra(KJGalleryActivity.EXTRA_URLS).length);

        // One increase raises the quantity by one, so the cart row's count must read 2.
        detail.findViewById(R.id.increase).performClick();
        detail.findViewById(R.id.tv_add).performClick();
        waitToast("添加成功");
        // The cart holds exactly one row because this test added only goods 1.
        JSONArray cart = api(web.shopCenter_cart(ctx, "1")).getJSONArray("data");
        assertEquals(1, cart.length());
        assertEquals("1", cart.getJSONObject(0).getString("gid"));
        assertEquals("2", cart.getJSONObject(0).getString("count"));
    }

    @Test
    public void g3_cartTicksEditsDeletesAndChecksOutWithPickedAddress() throws Exception {
        // The first address added is the one the confirm screen shows by default; the second one
        // is picked later from the address book.
        addAddress("锦江区春熙路1号");
        addAddress("武侯区天府大道100号");
        api(web.shopCenter_addCart(ctx, "1", "1"));
        api(web.shopCenter_addCart(ctx, "2", "2"));
        api(web.shopCenter_addCart(ctx, "4", "1"));
        final ShopCart_ListActivity cart = start(ShopCart_ListActivity.class, new Intent());
        final RecyclerView rv = (RecyclerView) cart.findViewById(R.id.recyclerView);
        waitItems(rv, 3); // newest first: 4 (288.00), 2 (99.00 x2), 1 (299.00)
        // Ticking row 0 alone totals its 288.00.
        tick(rv, 0);
        assertEquals("288.00", text(cart, R.id.tv_shopPrice));
        ((android.widget.CheckBox) cart.findViewById(R.id.checkbox1)).setChecked(true);
        assertEquals("785.00", text(cart, R.id.tv_shopPrice));
        // Unticking row 2 removes its 299.00 from 785.00, leaving 486.00.
        tick(rv, 2);
        assertEquals("486.00", text(cart, R.id.tv_shopPrice));
        ((android.widget.CheckBox) cart.findViewById(R.id.checkbox1)).setChecked(false);
        // Clearing select-all unticks every row, so ticking row 2 afterwards leaves only its
        // 299.00.
        tick(rv, 2);
        assertEquals("299.00", text(cart, R.id.tv_shopPrice));

        // Edit mode shows the quantity buttons and the delete action.
        cart.findViewById(R.id.right_text).performClick(); // 编辑
        layout(rv, 1600);
        // Row 1 is goods 2. Raising its count from 2 to 3 is sent to the server, and the row then
        // reads X3 once the reply is drawn.
        item(rv, 1).findViewById(R.id.increase).performClick();
        // The row is laid out again on every poll so the holder shows the latest bound text.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                layout(rv, 1600);
                return "X3".equals(text(item(rv, 1), R.id.type));
            }
        });
        assertEquals("3", cartRow("2").getString("count"));
        // Row 2 is goods 1. After it is deleted the server no longer has its row and the list
        // shrinks to 2.
        tick(rv, 2);
        cart.findViewById(R.id.tv_del).performClick();
        waitToast("删除成功");
        assertEquals(null, cartRow("1"));
        waitItems(rv, 2);

        tick(rv, 0);
        tick(rv, 1);
        // The total is 288.00 + 3 × 99.00 = 585.00.
        assertEquals("585.00", text(cart, R.id.tv_shopPrice));
        cart.findViewById(R.id.tv_buy).performClick();
        final Shop_AffirmActivity affirm = follow(cart, Shop_AffirmActivity.class);
        waitText(affirm, R.id.tv_3, "锦江区春熙路1号");
        assertEquals("585.00", text(affirm, R.id.tv_all_price));
        affirm.findViewById(R.id.rel_loc).performClick();
        Intent pick = next(affirm, Order_AddAddressActivity.class);
        // The address book is built by hand from the recorded intent, and its result is handed
        // back to the confirm screen through receiveResult. Both steps are needed because
        // Robolectric runs neither the activity nor the result return by itself.
        Order_AddAddressActivity book = start(Order_AddAddressActivity.class, pick);
        ListView books = (ListView) book.findViewById(R.id.rotate_header_list_view);
        waitCount(books, 2);
        books.performItemClick(row(books, 1), 1, 1);
        shadowOf(affirm).receiveResult(pick, shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());
        assertEquals("武侯区天府大道100号", text(affirm, R.id.tv_3));
        affirm.findViewById(R.id.tv_buy).performClick();
        Map<String, Object> order = orderOpened(affirm, "shop");
        assertEquals("585.00", order.get("total_fee"));
        // The count is the number of items bought: 1 of goods 4 plus 3 of goods 2 gives 4.
        assertEquals("4", order.get("count"));
        assertEquals("武侯区天府大道100号", order.get("address"));
        // After checkout the server's cart is empty.
        assertEquals(0, api(web.shopCenter_cart(ctx, "1")).getJSONArray("data").length());
    }

    @Test
    public void g4_buyNowOrdersThatCount() throws Exception {
        addAddress("锦江区春熙路1号");
        ((Map<String, Map<String, Object>>) db("goods")).get("4").put("saleprice", "19.90");
        Shop_DetailActivity detail = start(Shop_DetailActivity.class, new Intent().putExtra("gid", "4").putExtra("type", "normal"));
        waitText(detail, R.id.tv_title, "全合成机油 4L");
        // Two increases take the quantity to 3.
        detail.findViewById(R.id.increase).performClick();
        detail.findViewById(R.id.increase).performClick();
        detail.findViewById(R.id.tv_buy).performClick();
        Shop_AffirmActivity_Gid affirm = follow(detail, Shop_AffirmActivity_Gid.class);
        waitText(affirm, R.id.tv_3, "锦江区春熙路1号");
        assertEquals("全合成机油 4L", text(affirm, R.id.tv_name));
        assertEquals("59.70", text(affirm, R.id.tv_all_price));
        affirm.findViewById(R.id.tv_buy).performClick();
        Map<String, Object> order = orderOpened(affirm, "shop");
        assertEquals("3", order.get("count"));
        assertEquals("59.70", order.get("total_fee"));
    }

    @Test
    public void g5_oneYuanListWithCountdownsToDetailAndPromoOrder() throws Exception {
        addAddress("锦江区春熙路1号");
        Shop_1YuanBuyActivity list = start(Shop_1YuanBuyActivity.class, new Intent());
        ListView lv = (ListView) list.findViewById(R.id.rotate_header_list_view);
        // The first page shows five one-yuan goods.
        waitCount(lv, 5);
        View first = row(lv, 0);
        assertEquals("一元抢洗车", text(first, R.id.name));
        final CountdownView countdown = (CountdownView) first.findViewById(R.id.cv_countdownViewTest1);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return countdown.getRemainTime() > 0;
            }
        });
        // The remaining time must be more than 86000 seconds and at most 86400 seconds, one full
        // day, so the countdown starts close to a full day.
        assertTrue(countdown.getRemainTime() > 86000 * 1000L && countdown.getRemainTime() <= 86400 * 1000L);
        first.performClick();
        // This helper expects the row click to have opened the promo detail screen.
        promoDetailToOrder(list, "201", "一元抢洗车", "洗车达人");
    }

    @Test
    public void g6_seckillListToDetailAndPromoOrder() throws Exception {
        addAddress("锦江区春熙路1号");
        Shop_SeckillBuyActivity list = start(Shop_SeckillBuyActivity.class, new Intent());
        ListView lv = (ListView) list.findViewById(R.id.rotate_header_list_view);
        waitCount(lv, 1 + 5); // the countdown header, then the goods
        View first = row(lv, 1);
        assertEquals("秒杀全合成机油", text(first, R.id.name));
        assertEquals("￥ 0.10", text(first, R.id.cost));
        first.performClick();
        promoDetailToOrder(list, "301", "秒杀全合成机油", "抢购高手");
    }

    @Test
    public void g7_commentsOfAGoodsPaged() throws Exception {
        addAddress("锦江区春熙路1号");
        // A placed order supplies an ordersn, and each of the 20 comments below is posted against
        // that order.
        JSONObject order = post(web.shopCenter_setOrder(ctx), "gid", "1,", "cid", "", "type", "1", "count", "1",
                "name", "张三", "phone", "13800000000", "address", "锦江区春熙路1号", "desc", "");
        for (int i = 1; i <= 20; i++) {
            post(web.order_comment(ctx), "ordersn", order.getJSONObject("data").getString("ordersn"), "gid", "1",
                    "score", "4", "content", "第" + i + "条评价内容", "image", "");
        }
        ((Map<String, List<Map<String, Object>>>) db("comments")).get("1").get(21).remove("image"); // 小雨: none
        CommentActivity comments = start(CommentActivity.class, new Intent().putExtra("gid", "1"));
        ListView lv = (ListView) comments.findViewById(R.id.rotate_header_list_view);
        // The first page holds 20 comments, newest first, so the last one posted comes at row 0.
        waitCount(lv, 20);
        assertEquals("第20条评价内容", text(row(lv, 0), R.id.tv_comment));
        scrollToEnd(lv);
        // The second page adds the 3 comments the goods already had: 20 + 3 = 23.
        waitCount(lv, 23);
        assertEquals("老王", text(row(lv, 22), R.id.name));
        assertEquals("用了一个月，没有问题。", text(row(lv, 22), R.id.tv_comment));
        // Passing row 20's view as the recycled view checks that a reused row ends with no picture
        // children for a comment that has none.
        View reused = lv.getAdapter().getView(21, row(lv, 20), lv); // 阿杰's row, with two pictures
        assertEquals(0, ((android.view.ViewGroup) reused.findViewById(R.id.lin_img)).getChildCount());
    }

    @Test
    public void g8_newCarBrandsSeriesModelsParamsAndLowestPrice() throws Exception {
        Shop_Sale_CarActivity brands = start(Shop_Sale_CarActivity.class, new Intent());
        final ListView lv = (ListView) brands.findViewById(R.id.rotate_header_list_view);
        // The list holds a header plus nine brands.
        waitCount(lv, 1 + 9);
        final android.view.ViewGroup pushed = (android.view.ViewGroup) brands.findViewById(R.id.lin_product);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return pushed.getChildCount() == 3;
            }
        });
        assertEquals("奥迪A4L", text(pushed.getChildAt(0), R.id.name1));
        // on a short screen (the list must scroll) the side bar's letter D lands on 大众, the first D brand
        View bar = brands.findViewById(R.id.sidrbar);
        // A height of 150 makes the list taller than its viewport, so jumping to a brand really
        // scrolls it.
        layout(brands.getWindow().getDecorView(), 150);
        // The side bar is split into 26 equal letter bands. 3.5 / 26 of its height falls in the
        // middle of band 3, the fourth letter, D.
        float y = bar.getHeight() * 3.5f / 26;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, y, 0));
        layout(brands.getWindow().getDecorView(), 150);
        // The first visible item is the first brand under that letter.
        assertEquals("大众", lv.getItemAtPosition(lv.getFirstVisiblePosition()));

        // Row 1 is the first brand after the header.
        lv.performItemClick(row(lv, 1), 1, 0);
        Shop_Sale_Car_ListActivity seriesScreen = follow(brands, Shop_Sale_Car_ListActivity.class);
        ListView series = (ListView) seriesScreen.findViewById(R.id.rotate_header_list_view);
        // A group title is shown only on the first row of each group. Row 1 shares row 0's group,
        // so its title is hidden, while row 2 starts a new group.
        waitCount(series, 3);
        assertEquals("一汽-大众奥迪", text(row(series, 0), R.id.group_letter));
        assertEquals(View.GONE, row(series, 1).findViewById(R.id.group_letter).getVisibility());
        assertEquals("奥迪(进口)", text(row(series, 2), R.id.group_letter));
        assertEquals("29.98-40.18万", text(row(series, 0), R.id.tv_price));
        series.performItemClick(row(series, 0), 0, 0);

        Shop_Sale_DetailActivity models = follow(seriesScreen, Shop_Sale_DetailActivity.class);
        final ListView modelList = (ListView) models.findViewById(R.id.rotate_header_list_view);
        // The list starts with the header and the models of the first year tab; picking the second
        // tab leaves one model.
        waitCount(modelList, 1 + 2); // header, then the two 2016 models
        assertEquals("25.90万", text(models, R.id.money));
        android.view.ViewGroup years = (android.view.ViewGroup) models.findViewById(R.id.lin_product);
        assertEquals("2016款", text(years.getChildAt(0), R.id.tv_time));
        assertEquals("2016款 35 TFSI 自动标准型", text(row(modelList, 1), R.id.tv_name));
        years.getChildAt(1).performClick();
        waitCount(modelList, 1 + 1);
        assertEquals("2015款 30 TFSI 自动舒适型", text(row(modelList, 1), R.id.tv_name));

        models.findViewById(R.id.tv_peizhi).performClick();
        Shop_Sale_Car_ParmsActivity parms = follow(models, Shop_Sale_Car_ParmsActivity.class);
        waitUntil(webHas(parms, "奥迪A4L 参数配置"));

        // The models screen is still the screen tapped here; its recorded intents are read again
        // after the parameters screen was followed.
        models.findViewById(R.id.tv_buy).performClick();
        final Shop_Sale_Car_EditActivity ask = follow(models, Shop_Sale_Car_EditActivity.class);
        final android.view.ViewGroup stores = (android.view.ViewGroup) ask.findViewById(R.id.lin_call);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return stores.getChildCount() > 0;
            }
        });
        assertFalse(text(stores.getChildAt(0), R.id.name).isEmpty());
        ((TextView) ask.findViewById(R.id.tv_name)).setText("李四");
        ((TextView) ask.findViewById(R.id.tv_phone)).setText("13912345678");
        ask.findViewById(R.id.rel_sex).performClick();
        // The first choice in the sex popup is the one the saved consult records.
        ask.pw_sex.getContentView().findViewById(R.id.rel_take_photo).performClick();
        ask.findViewById(R.id.btn_next).performClick();
        waitToast("提交成功");
        // The server keeps one consult per submit, with the brand and series carried down from the
        // earlier screens.
        List<Map<String, Object>> consults = db("consults");
        assertEquals(1, consults.size());
        assertEquals("奥迪", consults.get(0).get("brand"));
        assertEquals("奥迪A4L", consults.get(0).get("series"));
        assertEquals("先生", consults.get(0).get("sex"));
    }

    // ---- rules the jobs rest on ----

    /** The server keeps one row per goods (counts add up) and counts rows; a bad count is refused. */
    @Test
    public void serverCartMergesGoodsAndCountsRows() throws Exception {
        api(web.shopCenter_addCart(ctx, "5", "2"));
        api(web.shopCenter_addCart(ctx, "5", "3"));
        api(web.shopCenter_addCart(ctx, "6", "1"));
        // Counts 2 and 3 for goods 5 merge into one row of 5, so the row count is 2, not 3.
        assertEquals("2", api(web.cartcount(ctx)).getString("data"));
        assertEquals("5", cartRow("5").getString("count"));
        // A count of 0 comes back with status 0 and leaves the row's count unchanged.
        JSONObject refused = api(web.shopCenter_addCart(ctx, "5", "0"));
        assertEquals(0, refused.getInt("status"));
        assertEquals("5", cartRow("5").getString("count"));
    }

    /** A failed delete leaves the total at what is ticked (it used to count the rows twice). */
    @Test
    public void cartTotalStaysRightAfterAFailedDelete() throws Exception {
        api(web.shopCenter_addCart(ctx, "5", "2"));
        ShopCart_ListActivity cart = start(ShopCart_ListActivity.class, new Intent());
        RecyclerView rv = (RecyclerView) cart.findViewById(R.id.recyclerView);
        waitItems(rv, 1);
        tick(rv, 0);
        // The row is deleted on the server behind the open screen, so the screen's own delete then
        // fails with a "not in cart" reply.
        api(web.shopCenter_delCart(ctx, cartRow("5").getString("cid") + ","));
        cart.findViewById(R.id.right_text).performClick();
        cart.findViewById(R.id.tv_del).performClick();
        waitToast("购物车中没有该商品");
        // Unticking the only row must bring the total back to zero.
        tick(rv, 0);
        assertEquals("0.00", text(cart, R.id.tv_shopPrice));
    }

    /** Outside its time window or sold out, a promo order is refused with the server's code text. */
    @Test
    public void promoOutsideItsWindowOrSoldOutIsRefused() throws Exception {
        addAddress("锦江区春熙路1号");
        Shop_1YuanBuyActivity list = start(Shop_1YuanBuyActivity.class, new Intent());
        ListView lv = (ListView) list.findViewById(R.id.rotate_header_list_view);
        waitCount(lv, 5);
        String[] texts = {"商品购买时间未开始", "商品购买时间结束", "商品已售完"};
        // Rows 2, 3 and 4 are the not-yet-started, ended and sold-out goods, matched in that order
        // to texts[i].
        for (int i = 0; i < 3; i++) {
            row(lv, 2 + i).findViewById(R.id.tv_buy).performClick();
            Shop_Affirm_Oneyuan_SecondKill_Activity affirm = follow(list, Shop_Affirm_Oneyuan_SecondKill_Activity.class);
            waitText(affirm, R.id.tv_3, "锦江区春熙路1号");
            affirm.findViewById(R.id.tv_buy).performClick();
            waitToast(texts[i]);
            assertEquals(null, shadowOf(affirm).getNextStartedActivity());
        }
        // None of the three refused buys stored an order.
        assertEquals(0, ((Map<?, ?>) db("orders")).size());
    }

    /** An error reply closes the progress dialog (it used to stay open); buy then opens nothing. */
    @Test
    public void errorReplyClosesTheProgressDialog() throws Exception {
        // Two detail screens × three kinds make six runs. gid 999 is unknown to the server, so
        // each run gets the error reply.
        for (Class<? extends Activity> type : java.util.Arrays.asList(Shop_DetailActivity.class, Shop_Detail_1YuanSecondKillActivity.class)) {
            for (String kind : new String[]{"normal", "kill", "1yuan"}) {
                // Resetting first means waitToast matches this run's toast, not the one the
                // previous run left behind.
                ShadowToast.reset();
                Activity detail = start(type, new Intent().putExtra("gid", "999").putExtra("type", kind));
                waitToast("商品不存或下线");
                assertFalse(ShadowDialog.getLatestDialog().isShowing());
                detail.findViewById(R.id.tv_buy).performClick();
                assertEquals(null, shadowOf(detail).getNextStartedActivity());
            }
        }
        start(Shop_Sale_Car_ParmsActivity.class, new Intent().putExtra("brand", "奥迪").putExtra("series", "无此车系"));
        waitToast("车系不存在");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** An emptied quantity is told as too small; a confirm screen opened without goods closes. */
    @Test
    public void emptyQuantityOrNoGoodsCrashesNothing() throws Exception {
        Shop_DetailActivity detail = start(Shop_DetailActivity.class, new Intent().putExtra("gid", "4").putExtra("type", "normal"));
        waitText(detail, R.id.tv_title, "全合成机油 4L");
        ((TextView) detail.findViewById(R.id.number)).setText("");
        // Both add-to-cart and buy reject an empty quantity with the same too-small message.
        for (int id : new int[]{R.id.tv_add, R.id.tv_buy}) {
            ShadowToast.reset();
            detail.findViewById(id).performClick();
            assertEquals("购买商品不能小于1", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
        // Started without any goods extras, the confirm screen finishes itself during setup.
        assertTrue(start(Shop_AffirmActivity.class, new Intent()).isFinishing());
    }

    /** A brand's series come whole in one reply: 20 or more open no second page of them. */
    @Test
    public void newCarSeriesComeInOneReply() throws Exception {
        com.alibaba.fastjson.JSONArray all = ((com.alibaba.fastjson.JSONObject) db("seed")).getJSONArray("series");
        for (int i = 0; i < 20; i++) {
            // Adds 20 clones of the first series with new names, so the one reply carries 3 + 20 =
            // 23 series.
            all.add(((com.alibaba.fastjson.JSONObject) all.getJSONObject(0).clone()).fluentPut("series", "车系" + i));
        }
        Shop_Sale_Car_ListActivity series = start(Shop_Sale_Car_ListActivity.class, new Intent().putExtra("brand", "奥迪"));
        waitCount((ListView) series.findViewById(R.id.rotate_header_list_view), 23);
        assertFalse(series.hasMore());
    }

    // ---- helpers ----

    /** Detail of a promo goods (comments and description shown) → confirm → promo order → pay. */
    private void promoDetailToOrder(Activity list, String gid, String title, String commenter) throws Exception {
        // The caller must already have clicked a row or button that opens the promo detail screen.
        Shop_Detail_1YuanSecondKillActivity detail = follow(list, Shop_Detail_1YuanSecondKillActivity.class);
        assertEquals(gid, detail.getIntent().getStringExtra("gid"));
        waitText(detail, R.id.tv_title, title);
        waitUntil(webHas(detail, "<h3>" + title + "</h3>"));
        android.view.ViewGroup comments = (android.view.ViewGroup) detail.findViewById(R.id.lin_commentz);
        assertEquals(commenter, text(comments.getChildAt(0), R.id.name));
        detail.findViewById(R.id.tv_buy).performClick();
        Shop_Affirm_Oneyuan_SecondKill_Activity affirm = follow(detail, Shop_Affirm_Oneyuan_SecondKill_Activity.class);
        waitText(affirm, R.id.tv_3, "锦江区春熙路1号");
        assertEquals(title, text(affirm, R.id.tv_name));
        Map<String, Object> stock = ((Map<String, Map<String, Object>>) db("promos")).get(gid);
        // The stock is read before buying; a successful promo order lowers it by exactly one.
        int before = ((Number) stock.get("stock")).intValue();
        affirm.findViewById(R.id.tv_buy).performClick();
        Map<String, Object> order = orderOpened(affirm, "promo");
        assertEquals(gid, order.get("gid"));
        assertEquals("1", order.get("count"));
        assertEquals(before - 1, ((Number) stock.get("stock")).intValue());
    }

    /** The pay screen opened with the new order; returns the order the server now holds. */
    private Map<String, Object> orderOpened(Activity from, String categ) throws Exception {
        final Activity a = from;
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Peek leaves the recorded intent in place so next() below can still take and
                // check it; the wait is needed because the pay screen opens only after the order
                // reply.
                return shadowOf(a).peekNextStartedActivity() != null;
            }
        });
        Intent pay = next(from, Order_PayActivity.class);
        assertEquals(categ, pay.getStringExtra("categ"));
        Order order = (Order) pay.getSerializableExtra("order");
        // The server's order is looked up by the ordersn carried in the pay intent, and its kind
        // must match the category the pay screen was given.
        Map<String, Object> held = ((Map<String, Map<String, Object>>) db("orders")).get(order.getOrdersn());
        assertNotNull(held);
        assertEquals(categ, held.get("kind"));
        return held;
    }

    private void addAddress(String address) throws Exception {
        // The province, city and district are fixed for every address; only the street line varies
        // between tests.
        api(web.setUserUseAddress(ctx, "四川省", "成都市", "锦江区", address));
    }

    /**
     * Scans the cart rows for the first one with that gid, and returns null when there is none; g3
     * relies on that null after a delete.
     */
    private JSONObject cartRow(String gid) throws Exception {
        JSONArray cart = api(web.shopCenter_cart(ctx, "1")).getJSONArray("data");
        for (int i = 0; i < cart.length(); i++) {
            if (gid.equals(cart.getJSONObject(i).getString("gid"))) {
                return cart.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject api(String url) throws Exception {
        // Sends a GET request and parses the whole body as one JSON object; a body that is not
        // JSON throws.
        return new JSONObject(HttpUtils.executeGet(url));
    }

    /**
     * kv holds key and value pairs in turn. An odd length throws on kv[i + 1] for the last key.
     */
    private static JSONObject post(String url, String... kv) throws Exception {
        List<org.apache.http.NameValuePair> params = new java.util.ArrayList<org.apache.http.NameValuePair>();
        for (int i = 0; i < kv.length; i += 2) {
            params.add(new org.apache.http.message.BasicNameValuePair(kv[i], kv[i + 1]));
        }
        return new JSONObject(HttpUtils.doPost(url, params));
    }

    /** A state field of the replacement server (server.Db). */
    @SuppressWarnings("unchecked")
    private static <T> T db(String field) throws Exception {
        // Reads a static field of server.Db by reflection. The caller works on the object the
        // field holds, so edits to it change what the server replies.
        Field f = Class.forName("server.Db").getDeclaredField(field);
        f.setAccessible(true);
        return (T) f.get(null);
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setClass points any intent, even an empty one, at the given type. setup() then creates,
        // starts and resumes the activity.
        return Robolectric.buildActivity(type, intent.setClass(APPlication.getApplication(), type)).setup().get();
    }

    private static Intent next(Activity from, Class<?> type) {
        // Taking the intent removes it from the shadow, so each started activity can be checked
        // only once.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing opened, expected " + type.getSimpleName(), i);
        assertEquals(type.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * Ties next() and start(): it checks the recorded intent and then builds that very activity
     * with its extras.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        return start(type, next(from, type));
    }

    private static void waitUntil(Callable<Boolean> cond) throws Exception {
        TestSupport.waitUntil(cond);
    }

    private static void waitCount(final ListView lv, final int n) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The adapter is null until the screen has set one, so the null check keeps early
                // polls from throwing.
                return lv.getAdapter() != null && lv.getAdapter().getCount() == n;
            }
        });
    }

    private static void waitItems(final RecyclerView rv, final int n) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return rv.getAdapter().getItemCount() == n;
            }
        });
        // Laying out afterwards lets item() and tick() find bound view holders.
        layout(rv, 1600);
    }

    private static void waitText(final Activity a, final int id, final String s) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Matches the whole text exactly, so a partly loaded or formatted value keeps
                // waiting.
                return s.equals(text(a, id));
            }
        });
    }

    private static void waitToast(final String s) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Only the latest toast is compared, so a later toast hides an earlier one.
                return s.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    private static Callable<Boolean> webHas(final Activity a, final String s) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return webData(a).contains(s);
            }
        };
    }

    private static String webData(Activity a) {
        View v = a.findViewById(R.id.webview);
        // Screens name their web view either webview or web; the first id found wins.
        WebView web = (WebView) (v != null ? v : a.findViewById(R.id.web));
        org.robolectric.shadows.ShadowWebView.LoadDataWithBaseURL d = shadowOf(web).getLastLoadDataWithBaseURL();
        // An empty string stands for nothing loaded yet, so the contains checks in the callers
        // simply keep waiting.
        return d == null ? "" : d.data;
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Lays the view out at phone width and the given height, as a frame on the device would. */
    private static void layout(View v, int height) {
        // The width is always 480 pixels and the height is whatever the caller passes.
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, height);
    }

    /** The user scrolls the list to its last row. */
    private static void scrollToEnd(ListView lv) {
        // Selecting the last row and laying the list out binds the end of the list, which is what
        // loads the next page in g2 and g7.
        lv.setSelection(lv.getCount() - 1);
        layout(lv, 800);
    }

    /** The row as the list shows it at that position. */
    private static View row(ListView lv, int position) {
        // With no recycled view, the adapter builds a new row on each call, showing the current
        // data for that position.
        return lv.getAdapter().getView(position, null, lv);
    }

    private static View item(RecyclerView rv, int position) {
        // Returns no holder for a position that has not been laid out, so this throws unless a
        // layout pass came first.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the tick of a cart row. */
    private static void tick(RecyclerView rv, int position) {
        // Laid out first so the holder exists, and the tap goes to the row's container, not to a
        // separate checkbox.
        layout(rv, 1600);
        item(rv, position).findViewById(R.id.lin_contain).performClick();
    }
}
