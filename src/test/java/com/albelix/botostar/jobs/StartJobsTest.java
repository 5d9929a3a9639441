/*
 * Checks how the app starts and how its main screen switches tabs, under Robolectric.
 * SplashActivity runs until it starts MainActivity, and MainActivity is then built from that same
 * intent. Clicks on the tab views re_1 to re_4 check which tab fragment is shown and when a
 * LoginActivity opens instead. Work the app posts to the main looper is run by idling the looper
 * after each tap or key press, and background work is awaited with TestSupport.waitUntil. The last
 * test only builds screens that no flow opens and checks that none of them finishes itself.
 */
package com.albelix.botostar.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.EditText;

import com.albelix.botostar.APPlication;
import com.albelix.botostar.R;
import com.albelix.botostar.TestSupport;
import com.albelix.botostar.activity.Distributor_Recharge1_Activity;
import com.albelix.botostar.activity.Distributor_Recharge2_Activity;
import com.albelix.botostar.activity.Distributor_Recharge4_Activity;
import com.albelix.botostar.activity.Info_Address_ListActivity;
import com.albelix.botostar.activity.Invite_ListActivity;
import com.albelix.botostar.activity.LoginActivity;
import com.albelix.botostar.activity.MainActivity;
import com.albelix.botostar.activity.Order_AffirmActivity;
import com.albelix.botostar.activity.Order_CarSelect2Activity1;
import com.albelix.botostar.activity.Order_CarSelect2Activity2;
import com.albelix.botostar.activity.Order_Detail_ContentActivity;
import com.albelix.botostar.activity.SplashActivity;
import com.albelix.botostar.bean.District;
import com.albelix.botostar.bean.Order;
import com.albelix.botostar.bean.OrderCarType;
import com.albelix.botostar.bean.Userz;
import com.albelix.botostar.fragment.Fragment_Tab1;
import com.albelix.botostar.fragment.Fragment_Tab2;
import com.albelix.botostar.fragment.Fragment_Tab4;
import com.albelix.botostar.net.HttpUtils;
import com.albelix.botostar.net.webUtil;
import com.albelix.botostar.util.PreferencesUtils;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.ui.fragments.CommunityMainFragment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Jobs A1 (start) and A2 (main tabs), and the screens nothing opens. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    /**
     * Runs before every test, so each test starts with a fresh TestSupport.startServer call and
     * the community login cleared; otherwise the login that a1_savedCredentialsLogInBeforeMain
     * asserts could carry over into the logged-out checks of other tests.
     */
    @Before
    public void setUp() {
        TestSupport.startServer();
        CommonUtils.logout();
    }

    /**
     * With no saved credentials, the splash screen goes straight to MainActivity, which opens on
     * Fragment_Tab1 with re_1 selected, and the application's user stays without a uid.
     */
    @Test
    public void a1_firstRunOpensMainWithHomeTab() throws Exception {
        MainActivity main = startFromSplash();
        assertTrue(shownTab(main) instanceof Fragment_Tab1);
        assertTrue(main.findViewById(R.id.re_1).isSelected());
        assertNull(APPlication.getApplication().getUserz().getUid());
    }

    /**
     * The username and pwd preferences are written before the splash screen is built, so the
     * splash screen finds them and logs in before it opens MainActivity.
     */
    @Test
    public void a1_savedCredentialsLogInBeforeMain() throws Exception {
        PreferencesUtils.putString(APPlication.getApplication(), "username", "13800000000");
        PreferencesUtils.putString(APPlication.getApplication(), "pwd", "123456");
        startFromSplash();
        Userz user = APPlication.getApplication().getUserz();
        assertEquals("1", user.getUid());
        // The user info is fetched again on the test thread with HttpUtils.executeGet; the session
        // id in that reply must equal the one the app stored, so the stored session is the one the
        // server knows.
        JSONObject info = new JSONObject(HttpUtils.executeGet(webUtil.getInstance().getUserInfo(APPlication.getApplication())));
        assertEquals(user.getSessionId(), info.getString("sessionId"));
        assertEquals("13800000000", info.getJSONObject("data").getString("mobile"));
        assertTrue(CommonUtils.isLogin(APPlication.getApplication()));
    }

    /**
     * Tabs 4 and 3 only open a LoginActivity while logged out. After a login made through the
     * intent that tab 3 produced, all four tabs switch in place and survive a recreate.
     */
    @Test
    public void a2_tabsSwitchByTapsBehindTheirLogins() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        tap(main, R.id.re_4);
        // nextStarted also pops the intent, so the later getNextStartedActivity check only sees
        // starts made after this point.
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        tap(main, R.id.re_3);
        Intent login = nextStarted(main);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The blocked taps did not change the shown tab; the home tab is still the only one not
        // hidden.
        assertTrue(shownTab(main) instanceof Fragment_Tab1);

        // the user logs in on the screen the community tab opened
        final LoginActivity loginScreen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        ((EditText) loginScreen.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) loginScreen.findViewById(R.id.et_password)).setText("123456");
        loginScreen.findViewById(R.id.btn_login).performClick();
        // The login request runs off the main thread, so the test polls until the login screen
        // finishes itself, which marks a completed login.
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return loginScreen.isFinishing();
            }
        });

        // The same tap that opened LoginActivity before now shows the community fragment, because
        // the login above is now in effect.
        tap(main, R.id.re_3);
        assertTrue(shownTab(main) instanceof CommunityMainFragment);
        tap(main, R.id.re_4);
        assertTrue(shownTab(main) instanceof Fragment_Tab4);
        assertTrue(main.findViewById(R.id.re_4).isSelected());
        tap(main, R.id.re_2);
        assertTrue(shownTab(main) instanceof Fragment_Tab2);
        tap(main, R.id.re_1);
        assertTrue(shownTab(main) instanceof Fragment_Tab1);
        // Both earlier intents were popped, so null here means that none of the four taps after
        // the login started another screen.
        assertNull(shadowOf(main).getNextStartedActivity());

        tap(main, R.id.re_2);
        // recreate runs the whole destroy-and-create cycle, and the fragment manager restores the
        // tab fragments from saved state.
        main = controller.recreate().get(); // e.g. rotated: the restored tabs stay as they were
        // Restored fragment transactions are posted to the main looper, so the looper is idled
        // before the shown tab is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownTab(main) instanceof Fragment_Tab2);
        assertTrue(main.findViewById(R.id.re_2).isSelected());
        // Four fragments means each of the four tabs was restored once; fragments added again on
        // top of the restored ones would raise the count.
        assertEquals(4, main.getSupportFragmentManager().getFragments().size());
    }

    /**
     * The first back press only shows the exit hint. The 2100 ms real sleep puts the second press
     * past the 2 s window, so that press counts as a first press again. Only the third press,
     * right after it, finishes MainActivity.
     */
    @Test
    public void a2_backTwiceWithin2sFinishesMain() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        back(main);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        Thread.sleep(2100);
        back(main);
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }

    /**
     * Screens that nothing opens start without a crash: with no extras, except
     * Order_Detail_ContentActivity, which gets the "order" that the booking screens put for its
     * sibling in the flow, Order_Detail_HomeActivity (Order_GoShop_InformationActivity:213-224).
     */
    @Test
    public void unopenedScreensStartWithoutACrash() throws Exception {
        // Each of these is built with no intent extras.
        Class<?>[] screens = {Info_Address_ListActivity.class, Distributor_Recharge1_Activity.class,
                Distributor_Recharge2_Activity.class, Distributor_Recharge4_Activity.class, Invite_ListActivity.class,
                Order_AffirmActivity.class, Order_CarSelect2Activity1.class, Order_CarSelect2Activity2.class};
        for (Class<?> screen : screens) {
            @SuppressWarnings("unchecked")
            Activity a = Robolectric.buildActivity((Class<Activity>) screen).setup().get();
            // Idling runs anything the screen posted in onCreate or onResume, so a crash or
            // finish() in posted work also fails the test.
            shadowOf(Looper.getMainLooper()).idle();
            // The screen's simple name is the failure message, so a failure names the screen that
            // finished.
            assertFalse(screen.getSimpleName(), a.isFinishing());
        }
        // The Order is filled with a car code, address, name, phone and booking time before it is
        // sent as the "order" extra.
        Order order = new Order();
        OrderCarType car = new OrderCarType();
        car.setCode("京A12345");
        order.setOrderCarType(car);
        District district = new District();
        district.setAddress("朝阳路1号");
        order.setDistrict(district);
        order.setName("张三");
        order.setPhone("13800000000");
        order.setYueTime("2026-12-20 10:00");
        // putExtra accepts the Order, so Order is Serializable or Parcelable.
        Intent intent = new Intent(APPlication.getApplication(), Order_Detail_ContentActivity.class).putExtra("order", order);
        Activity content = Robolectric.buildActivity(Order_Detail_ContentActivity.class, intent).setup().get();
        assertFalse(content.isFinishing());
    }

    /** Runs SplashActivity, waits for it to open the next screen and builds that screen. */
    private static MainActivity startFromSplash() throws Exception {
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity
                // below still returns it.
                return shadowOf(splash).peekNextStartedActivity() != null;
            }
        });
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // MainActivity is built from the splash screen's own intent, so any extras the splash
        // screen put in reach it.
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    private static void tap(MainActivity main, int tab) {
        // performClick runs the tab view's click listener directly; the idle after it lets the
        // fragment show/hide transaction it commits run before the caller asserts.
        main.findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void back(MainActivity main) {
        // onKeyDown is called directly with a back key-down event, bypassing the window's key
        // dispatch; idling afterwards lets the hint toast be recorded.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent nextStarted(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        if (i == null) {
            // A start made through the application context is recorded on the application's
            // shadow, not the activity's, so both are checked; this gives null only if neither
            // recorded a start.
            i = shadowOf(APPlication.getApplication()).getNextStartedActivity();
        }
        return i;
    }

    /** The one tab fragment that is not hidden. */
    private static Fragment shownTab(MainActivity main) {
        // A null result means no tab fragment is shown, and a second visible fragment fails with
        // "two tabs shown". Null entries are skipped because the support fragment manager's list
        // can hold them.
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f != null && f.isAdded() && !f.isHidden()) {
                assertNull("two tabs shown", shown);
                shown = f;
            }
        }
        return shown;
    }
}
