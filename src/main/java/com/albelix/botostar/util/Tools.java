package com.albelix.botostar.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.albelix.botostar.APPlication;
import com.albelix.botostar.activity.LoginActivity;
import com.albelix.botostar.bean.Userz;

import org.json.JSONObject;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class Tools {

    /**
     * Shows a short toast; safe to call from a worker thread (FilterR runs on list workers).
     */
    public static void showToast(final Context context, final String msg) {
        // A null context does nothing.
        if (context == null) {
            return;
        }
        // Posted to the main looper, so the toast appears after the main thread's current work,
        // even when called from the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Base64 text of the bytes (no line breaks).
     */
    public static String base64s(byte[] bytes) {
        // NO_WRAP keeps the text on one line; without it a newline is added every 76 characters.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * The device's Android id; a device without one gets an id made once and kept in the
     * preferences.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID can be null or empty. The fallback is a 32-character hex UUID without dashes,
        // stored under "deviceId". If the commit fails, a new id is made on each call until one is
        // stored.
        if (StringUtils.isEmpty(id)) {
            id = PreferencesUtils.getString(context, "deviceId");
            if (StringUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString().replace("-", "");
                PreferencesUtils.putString(context, "deviceId", id);
            }
        }
        return id;
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isPhoneNumberValid(String phoneNumber) {
        // The second digit must be 3 to 9, so "12…" fails. Spaces, dashes and "+86" are not
        // accepted.
        return phoneNumber != null && phoneNumber.matches("^1[3-9]\\d{9}$");
    }

    /**
     * A mainland plate: the province character, the city letter, then 5 letters or digits
     * (6 for new-energy plates); letters in either case.
     */
    public static boolean isCarNumberValid(String carNumber) {
        // Total length is 7 or 8, e.g. "京A12345". The last place also takes 挂, 学, 警, 港 or 澳.
        return carNumber != null && carNumber.matches(
                "^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼][a-zA-Z][a-zA-Z0-9]{4,5}[a-zA-Z0-9挂学警港澳]$");
    }

    /**
     * True when nobody is logged in; the login screen is opened then.
     */
    public static boolean shouldLogin(Context context) {
        Userz userz = APPlication.getApplication().getUserz();
        // Needs a non-null Userz, and both uid and session id must be present. Opening the login
        // screen is a side effect of asking.
        if (StringUtils.isEmpty(userz.getUid()) || StringUtils.isEmpty(userz.getSessionId())) {
            IntentUtils.openActivity(context, LoginActivity.class);
            return true;
        }
        return false;
    }

    /**
     * The first picture of a picture field: a list separated by "," or ";".
     */
    public static String parsePicMutil(String pics) {
        // For example, " a.jpg; ;b.jpg" gives "a.jpg". Empty entries are skipped, and no picture
        // gives "".
        List<String> list = splitPics(pics);
        return list.isEmpty() ? "" : list.get(0);
    }

    /**
     * The avatar picture number idx (0 the one shown in the app, 1 the one for the community)
     * from the avatar field: a JSON object whose values are the picture URLs in that order, or
     * plain text. When there are fewer pictures the last one is used.
     */
    public static String parseHeadJsonMutil(String avatarJson, int idx) {
        List<String> list = new ArrayList<String>();
        // Only text starting with "{" is read as JSON. Broken JSON leaves the list empty, which
        // gives "".
        if (!StringUtils.isEmpty(avatarJson) && avatarJson.trim().startsWith("{")) {
            try {
                JSONObject obj = new JSONObject(avatarJson.trim());
                // Values are taken in the object's key order. Non-string values are used as their
                // text, and empty ones are skipped.
                Iterator<String> keys = obj.keys();
                while (keys.hasNext()) {
                    String value = obj.optString(keys.next());
                    if (!StringUtils.isEmpty(value)) {
                        list.add(value.trim());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            list = splitPics(avatarJson);
        }
        if (list.isEmpty()) {
            return "";
        }
        // idx is clamped: with two pictures, idx 5 gives the second and -1 gives the first.
        return list.get(Math.max(0, Math.min(idx, list.size() - 1)));
    }

    private static List<String> splitPics(String pics) {
        List<String> list = new ArrayList<String>();
        if (StringUtils.isEmpty(pics)) {
            return list;
        }
        // Either separator may be used, even mixed, and each entry is trimmed.
        for (String value : pics.trim().split("[,;]")) {
            if (!StringUtils.isEmpty(value)) {
                list.add(value.trim());
            }
        }
        return list;
    }

    /**
     * The value, or the default when the value is empty.
     */
    public static String returnShowStr(String str, String defaultStr) {
        // Whitespace-only text also gets the default.
        return StringUtils.isEmpty(str) ? defaultStr : str;
    }

    public static Bitmap getBitmapFromUri(Uri uri, Context context) {
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            // Decodes at full size. Returns null on failure or when the data is not a picture; the
            // stream is always closed.
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Today's date, yyyy-MM-dd.
     */
    public static String getToday() {
        // Uses the device's time zone; Locale.CHINA keeps Western digits.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * The number with two decimals.
     */
    public static String parse2Point(double d) {
        // Locale.CHINA keeps "." as the decimal point whatever the device language, so 1.5 gives
        // "1.50".
        return String.format(Locale.CHINA, "%.2f", d);
    }

    /**
     * Opens the dialler with the number filled in.
     */
    public static void callPhone(Activity activity, String phone) {
        // ACTION_DIAL only fills in the number, so no call permission is needed; the user places
        // the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        activity.startActivity(intent);
    }

    /**
     * The Baidu Map app's driving route from the given position to the address, as an intent URI.
     */
    public static String getMyToPlace(String lat, String lng, String from, String to, String city) {
        // Values go in as given. The origin is lat,lng labelled by from; to is the destination
        // text and city the region.
        return "intent://map/direction?origin=latlng:" + lat + "," + lng + "|name:" + from
                + "&destination=" + to + "&mode=driving&region=" + city
                + "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
    }

    /**
     * Whether the Baidu Map app is installed.
     */
    public static boolean isInstallByread(Context context) {
        try {
            // Throws NameNotFoundException when the package is absent.
            context.getPackageManager().getPackageInfo("com.baidu.BaiduMap", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void webViewSetting(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        // Wide viewport with overview mode fits the page to the screen width; SINGLE_COLUMN
        // reflows text into one column.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }
}
