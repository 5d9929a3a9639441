/*
 * Robolectric tests that drive the wallet, points, distributor, invite and community screens
 * against the server that TestSupport.startServer brings up before each test. Each test logs in or
 * out, builds a screen, clicks its views, and then follows the intent that the click recorded by
 * way of open(). Server replies arrive asynchronously, so the wait helpers poll through
 * TestSupport.waitUntil until a text, toast, row count or finishing state appears. The rule tests
 * below the jobs check server state again, either through HttpUtils calls or by reaching into the
 * in-memory server.Db by reflection.
 */
package com.albelix.botostar.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.albelix.botostar.APPlication;
import com.albelix.botostar.R;
import com.albelix.botostar.TestSupport;
import com.albelix.botostar.activity.Balance_ListActivity;
import com.albelix.botostar.activity.Bang_Invite_Activity;
import com.albelix.botostar.activity.Distributor_Recharge3_Activity;
import com.albelix.botostar.activity.Distributor_Show_Activity;
import com.albelix.botostar.activity.Distributor_Tixian_Activity;
import com.albelix.botostar.activity.Invite_ListActivity;
import com.albelix.botostar.activity.Jifen_ListActivity;
import com.albelix.botostar.activity.LoginActivity;
import com.albelix.botostar.activity.MainActivity;
import com.albelix.botostar.activity.Order_CarSelect4Activity;
import com.albelix.botostar.activity.Order_GoHome_InformationActivity;
import com.albelix.botostar.activity.Order_PayActivity;
import com.albelix.botostar.activity.ShareActivity;
import com.albelix.botostar.activity.Wallet_BalanceActivity;
import com.albelix.botostar.activity.Wallet_RechargeActivity;
import com.albelix.botostar.activity.Wallet_ShowActivity;
import com.albelix.botostar.bean.Order;
import com.albelix.botostar.net.HttpUtils;
import com.albelix.botostar.net.webUtil;
import com.prirevo.piechart.PieChart;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.ui.fragments.CommunityMainFragment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.concurrent.Callable;

/** Jobs M5-M9 (wallet, points, distributor, invites, community) and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class MeWalletJobsTest {

    /**
     * Every test depends on the server from TestSupport.startServer, since each one either loads
     * screen data from it or calls it directly through HttpUtils.
     */
    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    @Test
    public void m5_walletShowsServerBalanceRechargesAndLists() throws Exception {
        TestSupport.login("13800000000", "123456");
        // The cached balance is zeroed, so the 500.00 that waitText polls for can only come from
        // the wallet's own load and not from the logged-in user object.
        APPlication.getApplication().getUserz().setBalance("0.00");
        final Wallet_ShowActivity wallet = Robolectric.buildActivity(Wallet_ShowActivity.class).setup().get();
        waitText(wallet, R.id.tv_1, "500.00");

        // Under Robolectric a click only records the started intent; open() then builds the
        // recorded screen from that intent.
        wallet.findViewById(R.id.lin_recharge).performClick();
        Wallet_RechargeActivity recharge = open(Wallet_RechargeActivity.class, wallet);
        ((EditText) recharge.findViewById(R.id.et_money)).setText("50");
        recharge.findViewById(R.id.btn_next).performClick();
        // The recharge screen's next button only records the intent. Building the pay screen from
        // that same intent checks that the typed "50" reaches it and is shown as "￥ 50", with a
        // space and no decimals.
        Intent pay = shadowOf(recharge).getNextStartedActivity();
        assertEquals("recharge", pay.getStringExtra("categ"));
        Order_PayActivity payScreen = Robolectric.buildActivity(Order_PayActivity.class, pay).setup().get();
        assertEquals("￥ 50", text(payScreen, R.id.tv_money));

        wallet.findViewById(R.id.rel_setting1).performClick();
        Wallet_BalanceActivity log = open(Wallet_BalanceActivity.class, wallet);
        // Two trade rows are expected, and waitRows fails if a third arrives.
        ListView list = waitRows(log.findViewById(android.R.id.content), 2);
        assertEquals("充值", row(list, 0, R.id.tv_name));
        assertEquals("+600.00", row(list, 0, R.id.tv_pay_state));
        assertEquals("提现", row(list, 1, R.id.tv_name));
        // The second row's running balance matches the 500.00 the wallet showed above.
        assertEquals("余额：500.00", row(list, 1, R.id.tv_cost));
    }

    @Test
    public void m6_pointsLogListsTheUsersPoints() throws Exception {
        TestSupport.login("13800000000", "123456");
        Jifen_ListActivity points = Robolectric.buildActivity(Jifen_ListActivity.class).setup().get();
        ListView list = waitRows(points.findViewById(android.R.id.content), 2);
        assertEquals("+100", row(list, 0, R.id.tv_pay_state));
        assertEquals("注册奖励", row(list, 0, R.id.tv_cost));
        assertEquals("消费奖励", row(list, 1, R.id.tv_cost));
    }

    @Test
    public void m7_distributorPieTierWithdrawRechargeAndLogs() throws Exception {
        TestSupport.login("13800000000", "123456");
        Distributor_Show_Activity show = Robolectric.buildActivity(Distributor_Show_Activity.class).setup().get();
        // The commission total is the sum of the two levels checked next: 60.00 + 28.50 = 88.5.
        // The total is shown without a trailing zero, while the levels keep two decimals.
        waitText(show, R.id.txt_1, "88.5");
        assertEquals("60.00", text(show, R.id.txt_leve1));
        assertEquals("28.50", text(show, R.id.txt_leve2));
        assertEquals("当前返利档位5.0%", text(show, R.id.tv_dangwei));
        PieChart pie = (PieChart) show.findViewById(R.id.pie);
        // PieChart keeps its slices in a private field "values", which is read by reflection: one
        // slice per level, in level order, within 0.001.
        assertArrayEquals(new float[]{60f, 28.5f}, (float[]) ReflectionHelpers.getField(pie, "values"), 0.001f);

        show.findViewById(R.id.rel_withdraw).performClick();
        Distributor_Tixian_Activity withdraw = open(Distributor_Tixian_Activity.class, show);
        // The withdraw screen receives the 88.50 commission from the show screen before anything
        // is typed.
        assertEquals("¥88.50", text(withdraw, R.id.tv_2));
        fillWithdrawal(withdraw, "30");
        // 88.50 − 30 = 58.50. Waiting on tv_2 proves the screen reloaded the commission after the
        // request succeeded.
        waitText(withdraw, R.id.tv_2, "¥58.50");
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());

        show.findViewById(R.id.rel_recharge).performClick();
        Distributor_Recharge3_Activity tiers = open(Distributor_Recharge3_Activity.class, show);
        // Choosing rel_4 and pressing next must yield an Order with total_fee "1000", which pins
        // the amount the activity maps to that row.
        tiers.findViewById(R.id.rel_4).performClick();
        tiers.findViewById(R.id.btn_next).performClick();
        Intent pay = shadowOf(tiers).getNextStartedActivity();
        assertEquals("recharge", pay.getStringExtra("categ"));
        assertEquals("1000", ((Order) pay.getSerializableExtra("order")).getTotal_fee());
        assertEquals(Order_PayActivity.class.getName(), pay.getComponent().getClassName());

        show.findViewById(R.id.rel_blance).performClick();
        Balance_ListActivity logs = open(Balance_ListActivity.class, show);
        ViewPager pager = (ViewPager) logs.findViewById(R.id.pager);
        // page() gets each pager fragment from the adapter and reads its view: page 0 holds the
        // income log and page 1 the withdrawal log.
        ListView income = waitRows(page(pager, 0), 2);
        assertEquals("一级返利", row(income, 0, R.id.tv_name));
        assertEquals("+60.00", row(income, 0, R.id.tv_pay_state));
        assertEquals("二级返利", row(income, 1, R.id.tv_name));
        ListView withdrawals = waitRows(page(pager, 1), 1);
        // The single pending withdrawal matches the 30 withdrawn earlier in this test.
        assertEquals("+30.00", row(withdrawals, 0, R.id.tv_pay_state));
        assertEquals("待审批", row(withdrawals, 0, R.id.tv_cost));
    }

    @Test
    public void m8_bindInviteCodeThenInviterSharesAndSeesInvitee() throws Exception {
        // A fresh account is registered so that it has no invite code bound yet.
        TestSupport.registerAndLogin("13900000001", "abc123");
        Bang_Invite_Activity bind = Robolectric.buildActivity(Bang_Invite_Activity.class).setup().get();
        ((EditText) bind.findViewById(R.id.et_money)).setText("DEMO01");
        bind.findViewById(R.id.btn_next).performClick();
        waitToast("绑定成功");
        // A successful bind finishes the bind screen.
        assertTrue(bind.isFinishing());

        TestSupport.login("13800000000", "123456");
        // The cached invite code is cleared, so the DEMO01 shown must come from the share screen's
        // server load.
        APPlication.getApplication().getUserz().setInvite("");
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        waitText(share, R.id.tv_invite_code, "DEMO01");
        share.findViewById(R.id.weixinLayout).performClick();
        // No chat app is installed under Robolectric, so this click only shows the install prompt
        // toast.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        // the list holds the code header and an empty first row before the invitees
        ListView list = waitRows(share.findViewById(android.R.id.content), 3);
        // Row 2 is expected to be an invitee registered to DEMO01, such as the account bound in
        // the first half of this test.
        assertEquals("车主0001", row(list, 2, R.id.tv_name));
        assertEquals("已注册", row(list, 2, R.id.tv_stust));
    }

    @Test
    public void m9_communityTabShowsCommunityAfterLogin() throws Exception {
        // The community SDK is logged out first, so the first click on re_3 leads to the login
        // screen instead of the community.
        CommonUtils.logout();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.re_3).performClick();
        LoginActivity login = open(LoginActivity.class, main);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        // Two waits are needed: one for the login screen to finish, and one for the community SDK
        // to report a login, before re_3 can show the community.
        waitFinishing(login);
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return CommonUtils.isLogin(APPlication.getApplication());
            }
        });

        main.findViewById(R.id.re_3).performClick();
        // Idling the main looper lets the fragment transaction started by the click run before the
        // fragments are inspected.
        shadowOf(Looper.getMainLooper()).idle();
        CommunityMainFragment community = null;
        // The last CommunityMainFragment found in the manager is the one checked.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommunityMainFragment) {
                community = (CommunityMainFragment) f;
            }
        }
        assertTrue(community.isVisible());
        // The fragment's root view is itself a TextView holding the tab title.
        assertEquals("社区", ((TextView) community.getView()).getText().toString());
        assertTrue(main.findViewById(R.id.re_3).isSelected());
    }

    // ---- rules ----

    /** A withdrawal may take the whole commission but not more; a refused one leaves it as it was. */
    @Test
    public void withdrawalIsNotAboveTheCommission() throws Exception {
        TestSupport.login("13800000000", "123456");
        Distributor_Show_Activity show = Robolectric.buildActivity(Distributor_Show_Activity.class).setup().get();
        waitText(show, R.id.txt_1, "88.5");
        show.findViewById(R.id.rel_withdraw).performClick();
        Distributor_Tixian_Activity withdraw = open(Distributor_Tixian_Activity.class, show);

        // 88.51 is one cent above the 88.50 commission. The progress dialog shows while the
        // request runs and closes on refusal.
        fillWithdrawal(withdraw, "88.51");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitToast("提现金额不能大于可提现佣金");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // account() reads the server again, confirming that the refused request left "commision"
        // (the key as the server spells it) unchanged.
        assertEquals("88.50", account().getString("commision"));

        // The exact full amount is accepted, which brings both the screen and the server to 0.00.
        fillWithdrawal(withdraw, "88.50");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitText(withdraw, R.id.tv_2, "¥0.00");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("0.00", account().getString("commision"));
    }

    /** Before the account has loaded (here it failed), the withdraw row opens nothing. */
    @Test
    public void withdrawRowWaitsForTheAccount() throws Exception {
        TestSupport.login("13800000000", "123456");
        // A replaced session id makes the account load fail with the login toast, so the screen
        // never holds account data.
        APPlication.getApplication().getUserz().setSessionId("expired");
        Distributor_Show_Activity show = Robolectric.buildActivity(Distributor_Show_Activity.class).setup().get();
        waitToast("请先登录");
        show.findViewById(R.id.rel_withdraw).performClick();
        // Without loaded account data, the withdraw click records no started activity.
        assertNull(shadowOf(show).getNextStartedActivity());
    }

    /** Next with no tier chosen asks for one and opens no payment. */
    @Test
    public void tierNextWithoutChoiceOpensNoPayment() throws Exception {
        TestSupport.login("13800000000", "123456");
        Distributor_Recharge3_Activity tiers = Robolectric.buildActivity(Distributor_Recharge3_Activity.class).setup().get();
        tiers.findViewById(R.id.btn_next).performClick();
        // With no tier chosen, the next button starts nothing and asks for a tier by toast.
        assertNull(shadowOf(tiers).getNextStartedActivity());
        assertEquals("请选择档位", ShadowToast.getTextOfLatestToast());
    }

    /** The trade log comes whole in one reply, so a long one asks for no further page. */
    @Test
    public void tradeLogLoadsOnce() throws Exception {
        String uid = TestSupport.login("13800000000", "123456").getUid();
        // server.Db keeps users in a static map keyed by uid. Each user's "trades" array is the
        // trade log the wallet screen shows.
        Map<String, com.alibaba.fastjson.JSONObject> users = ReflectionHelpers.getStaticField(Class.forName("server.Db"), "users");
        com.alibaba.fastjson.JSONArray trades = users.get(uid).getJSONArray("trades");
        for (int i = 0; i < 20; i++) {
            // Twenty copies of the second trade are appended to the two seeded trades, which makes
            // 22 rows.
            trades.add(trades.get(1));
        }
        Wallet_BalanceActivity log = Robolectric.buildActivity(Wallet_BalanceActivity.class).setup().get();
        // waitRows fails if the count goes past 22, so a second page being appended would also
        // fail here. hasMore must report that nothing is left to load.
        waitRows(log.findViewById(android.R.id.content), 22);
        assertFalse(log.hasMore());
    }

    /** An unknown code is refused (6004); once bound, another code is refused (6003). */
    @Test
    public void inviteCodeBindsOnce() throws Exception {
        TestSupport.registerAndLogin("13900000002", "abc123");
        Bang_Invite_Activity bind = Robolectric.buildActivity(Bang_Invite_Activity.class).setup().get();
        ((EditText) bind.findViewById(R.id.et_money)).setText("NOSUCH");
        bind.findViewById(R.id.btn_next).performClick();
        waitToast("邀请码不存在");
        // A refused code leaves the bind screen open so another code can be entered.
        assertFalse(bind.isFinishing());

        // DEMO01 is bound directly over HTTP, bypassing the screen, so the screen's next attempt
        // meets the already-invited case.
        HttpUtils.executeGet(webUtil.getInstance().relInvite(APPlication.getApplication(), "DEMO01"));
        ((EditText) bind.findViewById(R.id.et_money)).setText("DEMO01");
        bind.findViewById(R.id.btn_next).performClick();
        waitToast("用户已被邀请");
        assertFalse(bind.isFinishing());
    }

    /** Slip 9: leaving the points log or the invite list closes no other screen. */
    @Test
    public void closingAListClosesNoOtherScreen() throws Exception {
        TestSupport.login("13800000000", "123456");
        // An order screen is left running in the background while a list screen goes through its
        // full pause, stop and destroy sequence.
        Activity carStep = Robolectric.buildActivity(Order_CarSelect4Activity.class).setup().get();
        ActivityController<Jifen_ListActivity> points = Robolectric.buildActivity(Jifen_ListActivity.class).setup();
        points.pause().stop().destroy();
        // Destroying the points log must not finish the car selection screen.
        assertFalse(carStep.isFinishing());

        Activity goHome = Robolectric.buildActivity(Order_GoHome_InformationActivity.class).setup().get();
        ActivityController<Invite_ListActivity> invites = Robolectric.buildActivity(Invite_ListActivity.class).setup();
        invites.pause().stop().destroy();
        // Destroying the invite list must not finish the go-home information screen.
        assertFalse(goHome.isFinishing());
    }

    // ---- helpers ----

    private static void fillWithdrawal(Activity withdraw, String money) {
        ((EditText) withdraw.findViewById(R.id.tv_3)).setText(money);
        ((EditText) withdraw.findViewById(R.id.tv_4)).setText("张三");
        ((EditText) withdraw.findViewById(R.id.tv_5)).setText("6222000011112222");
        // The submit button on the withdraw screen has the id btn_login. The amount, holder and
        // card fields are filled before the click.
        withdraw.findViewById(R.id.btn_login).performClick();
    }

    /**
     * Fetches the account straight from the server and returns its "data" object, independent of
     * any screen's cached copy.
     */
    private static JSONObject account() throws Exception {
        String reply = HttpUtils.executeGet(webUtil.getInstance().getUserAccount(APPlication.getApplication()));
        return new JSONObject(reply).getJSONObject("data");
    }

    private static <T extends Activity> T open(Class<T> cls, Activity from) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next start
        // in order.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // The screen is built from the recorded intent, so any extras the caller put on it reach
        // the new activity.
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String row(ListView list, int position, int id) {
        // Passing a null convertView makes the adapter inflate a fresh row, so any position can be
        // read whether or not it is laid out on screen.
        View v = list.getAdapter().getView(position, null, list);
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static View page(ViewPager pager, int i) {
        // The item's view is only read here; the page fragment is not attached to a layout by this
        // call.
        Fragment f = ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(i);
        return f.getView();
    }

    private static ListView waitRows(View root, final int n) throws Exception {
        // Each list screen here uses the same list id, so waitRows can take either an activity's
        // content view or a pager page.
        final ListView list = (ListView) root.findViewById(R.id.rotate_header_list_view);
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() >= n;
            }
        });
        // Polling stops once at least n rows exist; this exact check then fails on any extra rows,
        // such as a duplicate load.
        assertEquals(n, list.getAdapter().getCount());
        return list;
    }

    private static void waitText(final Activity a, final int id, final String want) throws Exception {
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The text is re-read on every poll, so a value that changes after a reload is
                // caught once it matches.
                return want.equals(text(a, id));
            }
        });
    }

    private static void waitToast(final String want) throws Exception {
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the latest toast is compared, so an earlier toast matching the text does
                // not satisfy the wait once a newer one has replaced it.
                return want.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    private static void waitFinishing(final Activity a) throws Exception {
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Used after login, whose success finishes the screen asynchronously once the
                // server replies.
                return a.isFinishing();
            }
        });
    }
}
