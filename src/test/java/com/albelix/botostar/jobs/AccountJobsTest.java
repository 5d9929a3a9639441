/*
 * Drives the account screens through Robolectric against the in-process server: phone login,
 * registration in both places, finding and changing a password, profile and avatar, WeChat login
 * and the settings screen. Each step sets view texts, clicks, and then waits through
 * TestSupport.waitUntil for one of four signs: a toast text, a finishing screen, a started intent
 * or a changed value. Results are checked in the app's state (the APPlication user, preferences,
 * CommonUtils.isLogin) and again on the server via getUserInfo. setUp resets the server and logs
 * out before each test, so tests share no state.
 */
package com.albelix.botostar.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.albelix.botostar.APPlication;
import com.albelix.botostar.R;
import com.albelix.botostar.TestSupport;
import com.albelix.botostar.activity.FindPassWord2Activity;
import com.albelix.botostar.activity.FindPassWordActivity;
import com.albelix.botostar.activity.Info_OtherActivity;
import com.albelix.botostar.activity.Info_Other_Safe_Activity;
import com.albelix.botostar.activity.LoginActivity;
import com.albelix.botostar.activity.MainActivity;
import com.albelix.botostar.activity.RegisterActivity;
import com.albelix.botostar.activity.User_EditPasswordActivity;
import com.albelix.botostar.activity.User_SetInfomationActivity;
import com.albelix.botostar.bean.Userz;
import com.albelix.botostar.net.HttpUtils;
import com.albelix.botostar.net.webUtil;
import com.albelix.botostar.util.PreferencesUtils;
import com.albelix.botostar.util.Tools;
import com.umeng.comm.core.utils.CommonUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.concurrent.Callable;

import server.AppServer;

/** Jobs A3-A9 (account), then the account rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private static final String PHONE = "13800000000"; // the seed's user, password 123456
    /**
     * The Robolectric application of the running test, used for preferences, the cache folder and
     * building request URLs.
     */
    private final Context ctx = APPlication.getApplication();

    @Before
    public void setUp() {
        // Each test edits the seed data (new accounts, changed passwords), so the server goes back
        // to its seed before every test.
        TestSupport.startServer();
        // The login flag held by CommonUtils would otherwise carry over from an earlier test and
        // make the isLogin checks meaningless.
        CommonUtils.logout();
    }

    @Test
    public void a3_phoneLogin() throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, "1380000");
        type(login, R.id.et_password, "123456");
        // The checks come in this order. A 7-digit phone fails the local phone check first; a
        // 5-character password then fails the local length check. Only the third tap reaches the
        // server, which refuses the wrong password.
        tapAndWaitToast(login, R.id.btn_login, "请输入正确手机号");
        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_password, "12345");
        tapAndWaitToast(login, R.id.btn_login, "密码应该大于6位");
        type(login, R.id.et_password, "654321");
        tapAndWaitToast(login, R.id.btn_login, "密码错误");
        // A refused login must leave the screen open for another try.
        assertFalse(login.isFinishing());

        type(login, R.id.et_password, "123456");
        tap(login, R.id.btn_login);
        // Only a successful login finishes the screen, so finishing is the signal that the reply
        // was handled.
        waitFinished(login);
        Userz user = APPlication.getApplication().getUserz();
        // Checks the user object the screen stored, the server's record under the new session, the
        // saved credentials and the login flag, in that order.
        assertEquals("1", user.getUid());
        assertEquals(PHONE, serverUser().getString("mobile"));
        assertEquals(PHONE, PreferencesUtils.getString(ctx, "username"));
        assertEquals("123456", PreferencesUtils.getString(ctx, "pwd"));
        assertTrue(CommonUtils.isLogin(ctx));
    }

    @Test
    public void a4_registerInLoginPanel() throws Exception {
        String phone = "13900001111";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Switches the login screen to its registration panel, whose views hold their own phone,
        // password and code fields.
        tap(login, R.id.rel_select_regist);
        assertEquals(View.VISIBLE, login.findViewById(R.id.lin_regist).getVisibility());
        type(login, R.id.register_phone, phone);
        // The login panel's countdown starts at 60 s, while RegisterActivity's starts at 10 s.
        String code = askCode(login, phone, "60s");
        type(login, R.id.register_password, "abc123");
        // wrong() never equals the real code, so this tap must be refused with the expired-code
        // toast.
        type(login, R.id.register_check, wrong(code));
        tapAndWaitToast(login, R.id.btn_regist, "验证码错误或已失效");
        type(login, R.id.register_check, code);
        tap(login, R.id.btn_regist);
        waitCurrentUser(phone);
        // A fresh login with the new password proves that the account exists on the server, not
        // only in app state.
        TestSupport.login(phone, "abc123");
    }

    @Test
    public void a4_registerInRegisterActivity() throws Exception {
        String phone = "13900002222";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.tv_regist);
        // getNextStartedActivity consumes the intent, so each started screen is taken exactly
        // once.
        Intent open = shadowOf(login).getNextStartedActivity();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, open).setup().get();
        type(register, R.id.et_phone, phone);
        String code = askCode(register, phone, "10s");
        type(register, R.id.et_password, "abc123");
        type(register, R.id.et_re_password, "abc124");
        type(register, R.id.et_check, code);
        // The password mismatch is caught before any request, even though the code is already
        // typed.
        tapAndWaitToast(register, R.id.right_text, "两次密码不一致");
        type(register, R.id.et_re_password, "abc123");
        type(register, R.id.et_invite, "DEMO01");
        tap(register, R.id.right_text);
        waitCurrentUser(phone);
        // relauid links the new user to the uid of the account whose invite code was typed.
        assertEquals("1", serverUser().getString("relauid")); // the seed user's invite code

        // the code button serves a registered phone too; registering it again is refused
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("重发", text(register, R.id.tv_btn));
        String again = askCode(register, phone, "10s");
        type(register, R.id.et_check, again);
        tapAndWaitToast(register, R.id.right_text, "手机号已经注册");
    }

    @Test
    public void a5_findPassword() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.tv_find_password);
        FindPassWordActivity find = Robolectric.buildActivity(FindPassWordActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        type(find, R.id.et_phone, PHONE);
        String code = askCode(find, PHONE, "60s");
        type(find, R.id.et_check, wrong(code));
        tapAndWaitToast(find, R.id.sign_in_button, "验证码不正确");
        type(find, R.id.et_check, code);
        // The second screen gets the checked code and phone only through this intent, so both must
        // be in its extras.
        Intent next = tapAndWaitStarted(find, R.id.sign_in_button);
        assertEquals(code, next.getStringExtra("code"));
        assertEquals(PHONE, next.getStringExtra("phone"));

        FindPassWord2Activity find2 = Robolectric.buildActivity(FindPassWord2Activity.class, next).setup().get();
        type(find2, R.id.et_password, "newpass1");
        tapAndWaitToast(find2, R.id.btn_login, "修改成功,请重新登录");
        // A successful reset finishes both password screens, which returns the user to login.
        assertTrue(find2.isFinishing());
        assertTrue(find.isFinishing());
        TestSupport.login(PHONE, "newpass1");
    }

    @Test
    public void a6_changePassword() throws Exception {
        TestSupport.login(PHONE, "123456");
        Info_Other_Safe_Activity safe = Robolectric.buildActivity(Info_Other_Safe_Activity.class).setup().get();
        // Opens the change-password screen from the safety screen, as the settings list does.
        Intent open = tapAndWaitStarted(safe, R.id.rel_passw);
        User_EditPasswordActivity edit = Robolectric.buildActivity(User_EditPasswordActivity.class, open).setup().get();
        type(edit, R.id.tv_2, "123456");
        type(edit, R.id.tv_3, "abcdef");
        type(edit, R.id.tv_4, "abcdeg");
        tapAndWaitToast(edit, R.id.btn_login, "两次密码不一致");
        type(edit, R.id.tv_4, "abcdef");
        tapAndWaitToast(edit, R.id.btn_login, "修改密码成功");
        TestSupport.login(PHONE, "abcdef");
    }

    @Test
    public void a7_profileAndAvatar() throws Exception {
        TestSupport.login(PHONE, "123456");
        User_SetInfomationActivity info = Robolectric.buildActivity(User_SetInfomationActivity.class).setup().get();
        // The seed user's nickname and sex, loaded when the screen opens.
        assertEquals("演示车主", text(info, R.id.tv_2));
        assertEquals("男", text(info, R.id.tv_3));

        tap(info, R.id.rel_sex);
        // Cleared after opening the popup, so the wait below can only be met by the reply to the
        // sex change.
        ShadowToast.reset();
        popupTap(R.id.rel_photo_album); // 女
        waitToast("设置成功");
        type(info, R.id.tv_2, "小李");
        type(info, R.id.tv_name, "李四");
        tapAndWaitToast(info, R.id.right_text, "设置成功");

        // avatar: gallery pick, crop, upload
        tap(info, R.id.rel_setting3);
        popupTap(R.id.rel_photo_album);
        // Choosing the album starts a pick for a result; the test acts as the gallery by answering
        // with a file URI.
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri picked = Uri.fromFile(picture(new File(ctx.getCacheDir(), "picked.png")));
        // Receiving the picked image makes the screen start the crop step at once.
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(picked, crop.intent.getData());
        // String.valueOf turns a null avatar into text, so the wait also works for a user that had
        // no avatar.
        final String before = String.valueOf(APPlication.getApplication().getUserz().getAvatar());
        Uri cropped = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT); // the crop app writes there
        // The crop result carries no data; the screen reads the image from the output URI it set,
        // so the file must exist before the result arrives.
        picture(new File(cropped.getPath()));
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !before.equals(String.valueOf(APPlication.getApplication().getUserz().getAvatar()));
            }
        });

        JSONObject onServer = serverUser();
        // Both sides go through the same Tools parse at index 0, so the first avatar entry is
        // compared in the same form.
        String avatarUrl = Tools.parseHeadJsonMutil(APPlication.getApplication().getUserz().getAvatar(), 0);
        assertEquals(Tools.parseHeadJsonMutil(onServer.getString("avatar"), 0), avatarUrl);
        // The upload is only real if the server serves at least one byte at the returned URL.
        assertTrue(download(avatarUrl) > 0);

        // shown again from the server's record
        TestSupport.login(PHONE, "123456");
        User_SetInfomationActivity again = Robolectric.buildActivity(User_SetInfomationActivity.class).setup().get();
        assertEquals("小李", text(again, R.id.tv_2));
        assertEquals("女", text(again, R.id.tv_3));
        assertEquals("李四", text(again, R.id.tv_name));
    }

    @Test
    public void a8_wechatLoginSaysInstallWechat() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Robolectric has no WeChat app, so the tap must stop at this toast and leave the screen
        // open.
        tapAndWaitToast(login, R.id.tv_wx, "请先安装并登录微信");
        assertFalse(login.isFinishing());
    }

    @Test
    public void a9_settingsCallClearCacheLogout() throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_password, "123456");
        // Logged in through the screen rather than TestSupport.login, because only the screen sets
        // the CommonUtils login flag that this test checks.
        tap(login, R.id.btn_login);
        waitFinished(login);
        assertTrue(CommonUtils.isLogin(ctx));

        Info_OtherActivity other = Robolectric.buildActivity(Info_OtherActivity.class).setup().get();
        tap(other, R.id.tv_setting3);
        Intent dial = shadowOf(other).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());

        // The file sits in a subfolder, so a list length of 0 afterwards shows that folders are
        // removed too, not only top-level files.
        File cached = new File(ctx.getCacheDir(), "images/old.jpg");
        cached.getParentFile().mkdirs();
        new FileOutputStream(cached).close();
        tapAndWaitToast(other, R.id.tv_setting2, "清除成功");
        assertEquals(0, ctx.getCacheDir().list().length);

        // The logout button must finish the screen, clear the uid and clear the login flag.
        tap(other, R.id.btn_next);
        assertTrue(other.isFinishing());
        assertNull(APPlication.getApplication().getUserz().getUid());
        assertFalse(CommonUtils.isLogin(ctx));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Once logged out, the fourth tab sends the user to LoginActivity instead of showing its
        // page.
        tap(main, R.id.re_4);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- rules the jobs rest on ----

    @Test
    public void phoneAndPlateValidation() {
        // As asserted: 11 digits starting 13 or 19 pass, while 12 at the start, 10 or 12 digits, a
        // letter or an empty string fail.
        assertTrue(Tools.isPhoneNumberValid("13800000000"));
        assertTrue(Tools.isPhoneNumberValid("19912345678"));
        assertFalse(Tools.isPhoneNumberValid("12800000000"));
        assertFalse(Tools.isPhoneNumberValid("1380000000"));
        assertFalse(Tools.isPhoneNumberValid("138000000001"));
        assertFalse(Tools.isPhoneNumberValid("1380000000a"));
        assertFalse(Tools.isPhoneNumberValid(""));
        // As asserted: a province character, a letter, then 5 letters, digits or 学 pass, lowercase
        // included. Too few characters, a digit after the province, too many characters or an
        // empty string fail.
        assertTrue(Tools.isCarNumberValid("京A12345"));
        assertTrue(Tools.isCarNumberValid("粤bD1234F"));
        assertTrue(Tools.isCarNumberValid("沪A1234学"));
        assertFalse(Tools.isCarNumberValid("A123456"));
        assertFalse(Tools.isCarNumberValid("京A1234"));
        assertFalse(Tools.isCarNumberValid("京1A2345"));
        assertFalse(Tools.isCarNumberValid("京A123456789"));
        assertFalse(Tools.isCarNumberValid(""));
    }

    /** Only the last code sent counts, and a code that has reset a password is spent. */
    @Test
    public void smsCodeRules() throws Exception {
        FindPassWordActivity find = Robolectric.buildActivity(FindPassWordActivity.class).setup().get();
        type(find, R.id.et_phone, PHONE);
        String first = askCode(find, PHONE, "60s");
        // 61 s lets the 60 s countdown run out, so the button will ask for a code again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        String second = askCode(find, PHONE, "60s");
        type(find, R.id.et_check, first);
        tapAndWaitToast(find, R.id.sign_in_button, "验证码不正确");
        type(find, R.id.et_check, second);
        Intent next = tapAndWaitStarted(find, R.id.sign_in_button);
        FindPassWord2Activity find2 = Robolectric.buildActivity(FindPassWord2Activity.class, next).setup().get();
        type(find2, R.id.et_password, "12345");
        // This screen's own length check refuses 5 characters before any request.
        tapAndWaitToast(find2, R.id.btn_login, "请输入大于5位的密码");
        type(find2, R.id.et_password, "newpass1");
        tapAndWaitToast(find2, R.id.btn_login, "修改成功,请重新登录");

        // The same intent carries the same, already used code; the server must refuse it.
        FindPassWord2Activity reused = Robolectric.buildActivity(FindPassWord2Activity.class, next).setup().get();
        type(reused, R.id.et_password, "other22");
        tapAndWaitToast(reused, R.id.btn_login, "验证码不正确");
    }

    /** A password change needs the right old password; the old password stops working after it. */
    @Test
    public void passwordChangeRules() throws Exception {
        TestSupport.login(PHONE, "123456");
        User_EditPasswordActivity edit = Robolectric.buildActivity(User_EditPasswordActivity.class).setup().get();
        type(edit, R.id.tv_2, "999999");
        type(edit, R.id.tv_3, "abcdef");
        type(edit, R.id.tv_4, "abcdef");
        // The new passwords match, so the refusal comes from the server's check of the old
        // password.
        tapAndWaitToast(edit, R.id.btn_login, "密码错误");
        type(edit, R.id.tv_2, "123456");
        tapAndWaitToast(edit, R.id.btn_login, "修改密码成功");

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_password, "123456");
        // After the change, the old password is refused at login.
        tapAndWaitToast(login, R.id.btn_login, "密码错误");
    }

    // ---- helpers ----

    /** Taps the code button: the server sends a code to the phone and the button counts down. */
    private String askCode(Activity a, String phone, String start) throws Exception {
        // A worked example with start "60s": wait for a code different from the one before, wait
        // for "60s" on the disabled button, advance the clock 3 s, expect 60 − 3 = 57, so "57s".
        // Then return the code.
        final String p = phone;
        // May be null when no code was ever sent to this phone; the wait compares from the new
        // value's side, so null works.
        final String before = AppServer.lastSmsCode(phone);
        tap(a, R.id.tv_btn);
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String now = AppServer.lastSmsCode(p);
                return now != null && !now.equals(before);
            }
        });
        TestSupport.waitUntil(textIs(a, R.id.tv_btn, start));
        assertFalse(a.findViewById(R.id.tv_btn).isEnabled());
        // idleFor moves Robolectric's main-looper clock forward without real waiting, which drives
        // the countdown ticks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        int left = Integer.parseInt(start.replace("s", "")) - 3;
        assertEquals(left + "s", text(a, R.id.tv_btn));
        return AppServer.lastSmsCode(phone);
    }

    private static String wrong(String code) {
        // "111111" maps to "222222" and any other code maps to "111111", so the result always
        // differs from the code.
        return code.equals("111111") ? "222222" : "111111";
    }

    /**
     * Asks the server about whoever the app's current session belongs to, and fails unless the
     * status is 1.
     */
    private JSONObject serverUser() throws Exception {
        JSONObject reply = new JSONObject(HttpUtils.executeGet(webUtil.getInstance().getUserInfo(ctx)));
        assertEquals(1, reply.getInt("status"));
        return reply.getJSONObject("data");
    }

    /**
     * The screen stores the new user once registration succeeds; after that, the session id must
     * be set and the server must link it to this phone.
     */
    private static void waitCurrentUser(final String phone) throws Exception {
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return phone.equals(APPlication.getApplication().getUserz().getMobile());
            }
        });
        String session = APPlication.getApplication().getUserz().getSessionId();
        assertNotNull(session);
        JSONObject reply = new JSONObject(HttpUtils.executeGet(webUtil.getInstance().getUserInfo(APPlication.getApplication())));
        assertEquals(phone, reply.getJSONObject("data").getString("mobile"));
    }

    private static void waitFinished(final Activity a) throws Exception {
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return a.isFinishing();
            }
        });
    }

    private static void type(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Callable<Boolean> textIs(final Activity a, final int id, final String value) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return value.equals(text(a, id));
            }
        };
    }

    /**
     * performClick runs the handler now; the idle runs what it posted. Replies from the network
     * can arrive later, so their effects are awaited separately.
     */
    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The toast record is cleared first, so a toast with the same text left by an earlier step
     * cannot meet the wait.
     */
    private static void tapAndWaitToast(Activity a, int id, String toast) throws Exception {
        ShadowToast.reset();
        tap(a, id);
        waitToast(toast);
    }

    private static void waitToast(final String toast) throws Exception {
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return toast.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /**
     * Waits with peek so the intent stays queued, then takes it with get.
     */
    private static Intent tapAndWaitStarted(final Activity a, int id) throws Exception {
        tap(a, id);
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(a).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(a).getNextStartedActivity();
    }

    /** Taps a row of the popup the screen shows last (the head or sex choice). */
    private static void popupTap(int id) {
        // The popup is found through the application's shadow, because the activity does not hand
        // it out.
        PopupWindow popup = shadowOf(APPlication.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Writes a small 40x30 red PNG that a screen can decode as a real image.
     */
    private static File picture(File f) throws Exception {
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        FileOutputStream out = new FileOutputStream(f);
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return f;
    }

    /**
     * Counts the bytes one read at a time until end of stream; 0 means an empty reply.
     */
    private static int download(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        int n = 0;
        while (in.read() >= 0) {
            n++;
        }
        in.close();
        return n;
    }
}
