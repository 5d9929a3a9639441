package com.albelix.botostar;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.albelix.botostar.bean.Userz;
import com.albelix.botostar.net.HttpUtils;
import com.albelix.botostar.net.webUtil;
import com.albelix.botostar.util.PreferencesUtils;
import com.albelix.botostar.util.Tools;
import com.alibaba.fastjson.JSON;

import org.json.JSONObject;

import java.util.concurrent.Callable;

import server.AppServer;

/**
 * Helpers for the job tests: the replacement server in-process, waiting for replies, and a
 * logged-in user held the way LoginActivity holds one.
 */
public class TestSupport {

    /** Starts the replacement server (once per JVM) and puts it back to the seed state. */
    public static void startServer() {
        // start is called by every test but the server runs once per JVM. reset then puts the seed
        // data back, so tests do not see each other's orders, users or codes.
        AppServer.start();
        AppServer.reset();
    }

    /** Idles the main looper until cond holds; fails after 10 s. */
    public static void waitUntil(Callable<Boolean> cond) throws Exception {
        // The deadline is wall-clock time. idle() only runs looper tasks that are due now, so the
        // 20 ms sleep gives background HTTP threads time to post their replies.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            // A null result counts as not yet. The condition is checked before the deadline, so a
            // condition that turns true in the last round still passes.
            Boolean ok = cond.call();
            if (ok != null && ok) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not reached within 10 s");
            }
            Thread.sleep(20);
        }
    }

    /** The password as the app sends it at login and register. */
    public static String enc(String password, String phone) throws Exception {
        // Must match the app's own encoding at login and register, or the server refuses the
        // password. The password is encoded, the phone is appended, and the whole is encoded
        // again.
        return Tools.base64s((Tools.base64s(password.getBytes()) + phone).getBytes());
    }

    /** Registers the phone (SMS code from the stand-in sender) and logs it in. */
    public static Userz registerAndLogin(String phone, String password) throws Exception {
        Context ctx = APPlication.getApplication();
        HttpUtils.executeGet(webUtil.getInstance().getCode(ctx, phone));
        // The code is read only after getCode has returned, so the server has issued it for this
        // phone by then.
        String reply = HttpUtils.executeGet(webUtil.getInstance().register(ctx, phone, enc(password, phone),
                AppServer.lastSmsCode(phone), Tools.getDeviceId(ctx), null));
        return hold(reply, phone, password);
    }

    /** Logs in an existing account, e.g. the seed's 13800000000 / 123456. */
    public static Userz login(String phone, String password) throws Exception {
        Context ctx = APPlication.getApplication();
        String reply = HttpUtils.executeGet(webUtil.getInstance().login(ctx, phone, enc(password, phone), "0", null,
                Tools.getDeviceId(ctx)));
        return hold(reply, phone, password);
    }

    /** As LoginActivity does after a successful reply: prefs, sessionId, password, setUserz. */
    private static Userz hold(String reply, String phone, String password) throws Exception {
        JSONObject json = new JSONObject(reply);
        // optInt gives 0 when status is missing, so a reply without status fails here too.
        if (json.optInt("status") != 1) {
            fail("server refused " + phone + ": " + reply);
        }
        Context ctx = APPlication.getApplication();
        PreferencesUtils.putString(ctx, "username", phone);
        PreferencesUtils.putString(ctx, "pwd", password);
        // The user comes from "data", but sessionId sits at the top level of the reply.
        Userz userz = JSON.parseObject(json.getString("data"), Userz.class);
        userz.setSessionId(json.getString("sessionId"));
        userz.setPassword(password);
        APPlication.getApplication().setUserz(userz);
        return userz;
    }
}
