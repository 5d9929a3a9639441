/*
 * Endpoint methods each build their URL through url() and return it as a string, and
 * doGetJsonRequest or doPostRequest then puts a URL built this way on the application's shared
 * Volley queue. The session id is read from the application's user object when the URL is built,
 * not when the request is sent, so a URL built before a login or logout keeps the session it was
 * built with. The object holds no state besides the single instance, so every method depends only
 * on its arguments, the Context's resources and the application object.
 */
package com.albelix.botostar.net;

import android.content.Context;

import com.albelix.botostar.APPlication;
import com.albelix.botostar.R;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds the server's request URLs (server address from the string resource server_url, the
 * current session id added to each) and sends Volley requests through the app's queue.
 */
public class webUtil {
    /**
     * Created on the first getInstance call and then shared by every caller for the life of the
     * process.
     */
    private static webUtil instance;

    /**
     * Synchronized so that two threads making the first call at the same moment still end up with
     * one instance.
     */
    public static synchronized webUtil getInstance() {
        if (instance == null) {
            instance = new webUtil();
        }
        return instance;
    }

    /**
     * base + "api/" + name + "?" + the given name/value pairs + "&sessionId=" + the session.
     * A null value leaves its parameter out.
     */
    private String url(Context ctx, String name, String... params) {
        // The resource text is used as is and "api/" is appended directly, so server_url has to
        // end with a slash for the path to join correctly.
        StringBuilder sb = new StringBuilder(ctx.getString(R.string.server_url));
        sb.append("api/").append(name).append("?");
        // Arguments are read as name, value pairs, and the i + 1 bound skips a trailing name that
        // has no value; for example url(ctx, "getCode", "mobile", "a b") gives server_url +
        // "api/getCode?mobile=a+b&sessionId=" followed by the encoded session id.
        for (int i = 0; i + 1 < params.length; i += 2) {
            // A null value drops both the name and the value, while an empty string is kept and
            // gives "name=&".
            if (params[i + 1] != null) {
                // Only values are encoded, and names go in as written; each pair ends with "&", so
                // sessionId always follows a "?" or an "&".
                sb.append(params[i]).append("=").append(encode(params[i + 1])).append("&");
            }
        }
        // Appended to every URL, even one with no other parameters, which then reads
        // "?sessionId=..."; a null session id becomes "sessionId=" with an empty value.
        sb.append("sessionId=").append(encode(APPlication.getApplication().getUserz().getSessionId()));
        return sb.toString();
    }

    /**
     * Form encoding turns a space into "+" and "&" or "=" into percent escapes, so a value cannot
     * split into extra parameters.
     */
    private static String encode(String s) {
        try {
            // A null value encodes to an empty string rather than the text "null".
            return s == null ? "" : URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            // UTF-8 is supported on every Java platform, so this branch only turns an unexpected
            // failure into an empty value instead of an exception.
            return "";
        }
    }

    // ---- account ----
    public String login(Context ctx, String account, String password, String form, String token, String device_token) {
        // Any of form, token and device_token may be null and is then left out of the URL, while
        // account and password keep their place ahead of them.
        return url(ctx, "login", "account", account, "password", password, "form", form, "token", token, "device_token", device_token);
    }

    public String register(Context ctx, String mobile, String password, String code, String device_token, String invite) {
        // A null invite leaves the invite parameter out, so registering without one needs no
        // separate method.
        return url(ctx, "register", "mobile", mobile, "password", password, "code", code, "device_token", device_token, "invite", invite);
    }

    public String getCode(Context ctx, String mobile) {
        return url(ctx, "getCode", "mobile", mobile);
    }

    public String getPass(Context ctx, String mobile, String password, String code, String step) {
        return url(ctx, "getPass", "mobile", mobile, "password", password, "code", code, "step", step);
    }

    public String editPass(Context ctx, String oldpwd, String pwd, String repwd) {
        // pwd and repwd are not compared here; both go to the server as given.
        return url(ctx, "editPass", "oldpwd", oldpwd, "pwd", pwd, "repwd", repwd);
    }

    public String editUserInfo(Context ctx, String nickname, String sex, String realname) {
        return url(ctx, "editUserInfo", "nickname", nickname, "sex", sex, "realname", realname);
    }

    public String editAvatar(Context ctx) {
        // Carries no query parameter besides sessionId.
        return url(ctx, "editAvatar");
    }

    public String uploadImage(Context ctx) {
        // Like editAvatar, the URL names the endpoint and the session only.
        return url(ctx, "uploadImage");
    }

    public String getUserInfo(Context ctx) {
        return url(ctx, "getUserInfo");
    }

    public String signin(Context ctx) {
        return url(ctx, "signin");
    }

    // ---- home ----
    public String getAd(Context ctx, String type) {
        return url(ctx, "getAd", "type", type);
    }

    public String shopcountdown(Context ctx, String type) {
        return url(ctx, "shopcountdown", "type", type);
    }

    /**
     * Parameters appear in the URL in argument order, here page before type.
     */
    public String getNotice(Context ctx, String page, String type) {
        return url(ctx, "getNotice", "page", page, "type", type);
    }

    public String hotSearchKey(Context ctx) {
        return url(ctx, "hotSearchKey");
    }

    public String getAreaData(Context ctx, String aid) {
        return url(ctx, "getAreaData", "aid", aid);
    }

    public String getStore(Context ctx) {
        return url(ctx, "getStore");
    }

    public String getStoreByKey(Context ctx, String lng, String lat) {
        // Coordinates go in as the strings the caller passes, lng first, with no formatting or
        // range check.
        return url(ctx, "getStoreByKey", "lng", lng, "lat", lat);
    }

    public String storeTime(Context ctx) {
        return url(ctx, "storeTime");
    }

    public String doorTime(Context ctx) {
        return url(ctx, "doorTime");
    }

    // ---- shop ----
    public String getGoodsType(Context ctx, String type) {
        return url(ctx, "getGoodsType", "type", type);
    }

    public String getGoodsList(Context ctx, String page, String tid) {
        // A null tid leaves out the type filter, and page is sent as the text the caller gives.
        return url(ctx, "getGoodsList", "page", page, "tid", tid);
    }

    public String getGoodInfo(Context ctx, String gid) {
        return url(ctx, "getGoodInfo", "gid", gid);
    }

    public String getComment(Context ctx, String page, String gid) {
        return url(ctx, "getComment", "page", page, "gid", gid);
    }

    public String getOnebuyGoods(Context ctx, String page) {
        return url(ctx, "getOnebuyGoods", "page", page);
    }

    public String getOnyBuyGoodInfo(Context ctx, String gid) {
        return url(ctx, "getOnyBuyGoodInfo", "gid", gid);
    }

    public String getKillGoods(Context ctx, String page) {
        return url(ctx, "getKillGoods", "page", page);
    }

    public String getKillGoodInfo(Context ctx, String gid) {
        return url(ctx, "getKillGoodInfo", "gid", gid);
    }

    public String cartcount(Context ctx) {
        return url(ctx, "cartcount");
    }

    public String shopCenter_cart(Context ctx, String page) {
        return url(ctx, "shopCenter_cart", "page", page);
    }

    public String shopCenter_addCart(Context ctx, String gid, String count) {
        // count is sent as given, so any check that it is a positive number has to happen before
        // this call.
        return url(ctx, "shopCenter_addCart", "gid", gid, "count", count);
    }

    public String shopCenter_addNum(Context ctx, String cid, String count) {
        return url(ctx, "shopCenter_addNum", "cid", cid, "count", count);
    }

    public String shopCenter_delCart(Context ctx, String cid) {
        return url(ctx, "shopCenter_delCart", "cid", cid);
    }

    public String shopCenter_setOrder(Context ctx) {
        // Has no query parameters beyond the session, so any order details have to travel in the
        // request body, for example through doPostRequest's params map.
        return url(ctx, "shopCenter_setOrder");
    }

    public String setPromOrder(Context ctx) {
        return url(ctx, "setPromOrder");
    }

    // ---- new cars ----
    public String getBrands(Context ctx) {
        return url(ctx, "getBrands");
    }

    public String getPushSeries(Context ctx) {
        return url(ctx, "getPushSeries");
    }

    public String getSeries(Context ctx, String brand) {
        return url(ctx, "getSeries", "brand", brand);
    }

    public String getSeriesGorupVender(Context ctx, String brand) {
        return url(ctx, "getSeriesGorupVender", "brand", brand);
    }

    public String getInfoGorupYear(Context ctx, String brand, String series) {
        return url(ctx, "getInfoGorupYear", "brand", brand, "series", series);
    }

    public String getParam(Context ctx, String brand, String series) {
        return url(ctx, "getParam", "brand", brand, "series", series);
    }

    public String getCarsName(Context ctx, String series) {
        return url(ctx, "getCarsName", "series", series);
    }

    public String setCarsConsult(Context ctx) {
        return url(ctx, "setCarsConsult");
    }

    // ---- service booking, cars, addresses ----
    public String getServeType(Context ctx, String servetype) {
        return url(ctx, "getServeType", "servetype", servetype);
    }

    public String getUserCarGoods(Context ctx, String pids, String ucid) {
        // pids is a single string and is encoded as one value, so any separators inside it are
        // escaped along with the rest.
        return url(ctx, "getUserCarGoods", "pids", pids, "ucid", ucid);
    }

    public String setServe(Context ctx) {
        return url(ctx, "setServe");
    }

    public String saveCarInfo(Context ctx, String code, String cid) {
        return url(ctx, "saveCarInfo", "code", code, "cid", cid);
    }

    public String getUserCars(Context ctx) {
        return url(ctx, "getUserCars");
    }

    public String getUserCarsList(Context ctx) {
        return url(ctx, "getUserCarsList");
    }

    public String delUserCars(Context ctx, String ucid) {
        return url(ctx, "delUserCars", "ucid", ucid);
    }

    public String getUserUseAddress(Context ctx) {
        return url(ctx, "getUserUseAddress");
    }

    public String setUserUseAddress(Context ctx, String province, String city, String area, String address) {
        // Each of the four address parts is optional in the URL; a null one is left out.
        return url(ctx, "setUserUseAddress", "province", province, "city", city, "area", area, "address", address);
    }

    public String defaultUserAddress(Context ctx, String aid) {
        return url(ctx, "defaultUserAddress", "aid", aid);
    }

    public String delUserAddress(Context ctx, String aid) {
        return url(ctx, "delUserAddress", "aid", aid);
    }

    // ---- orders ----
    public String getShopOrder(Context ctx, String page) {
        return url(ctx, "getShopOrder", "page", page);
    }

    public String getShopOrderInfo(Context ctx, String ordersn) {
        return url(ctx, "getShopOrderInfo", "ordersn", ordersn);
    }

    public String delShopOrder(Context ctx, String ordersn) {
        return url(ctx, "delShopOrder", "ordersn", ordersn);
    }

    public String getServeOrder(Context ctx, String page) {
        return url(ctx, "getServeOrder", "page", page);
    }

    public String getServeOrderInfo(Context ctx, String ordersn) {
        return url(ctx, "getServeOrderInfo", "ordersn", ordersn);
    }

    public String delServeOrder(Context ctx, String ordersn) {
        return url(ctx, "delServeOrder", "ordersn", ordersn);
    }

    public String order_comment(Context ctx) {
        return url(ctx, "order_comment");
    }

    // ---- me: cards, wallet, points, distributor, invites ----
    public String getCard(Context ctx, String page, String type) {
        return url(ctx, "getCard", "page", page, "type", type);
    }

    public String addCard(Context ctx, String code, String type) {
        return url(ctx, "addCard", "code", code, "type", type);
    }

    public String bindCarsCode(Context ctx, String carcode, String codeNo) {
        return url(ctx, "bindCarsCode", "carcode", carcode, "codeNo", codeNo);
    }

    public String getCardType(Context ctx, String page) {
        return url(ctx, "getCardType", "page", page);
    }

    public String getUserAmount(Context ctx) {
        return url(ctx, "getUserAmount");
    }

    public String getTradeLog(Context ctx) {
        return url(ctx, "getTradeLog");
    }

    public String getIntegraleList(Context ctx, String page) {
        return url(ctx, "getIntegraleList", "page", page);
    }

    public String getUserAccount(Context ctx) {
        return url(ctx, "getUserAccount");
    }

    public String getRebateList(Context ctx, String page) {
        return url(ctx, "getRebateList", "page", page);
    }

    public String getPaytobankList(Context ctx, String page) {
        return url(ctx, "getPaytobankList", "page", page);
    }

    public String paytobank(Context ctx, String money, String name, String cardno) {
        // money goes through as text, so its number format is whatever the caller produced.
        return url(ctx, "paytobank", "money", money, "name", name, "cardno", cardno);
    }

    public String getInvite(Context ctx) {
        return url(ctx, "getInvite");
    }

    public String relInvite(Context ctx, String invite) {
        // Binds an invite code to the current session's account.
        return url(ctx, "relInvite", "invite", invite);
    }

    public String getUserelation(Context ctx, String page) {
        return url(ctx, "getUserelation", "page", page);
    }

    // ---- requests ----
    public void doGetJsonRequest(String url, JSONObject jsonRequest, String tag,
                                 Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Volley's constructor without a method argument sends GET when jsonRequest is null and
        // POST with the object as its body otherwise.
        JsonObjectRequest request = new JsonObjectRequest(url, jsonRequest, listener, errorListener);
        // The tag lets a caller cancel every pending request that shares it through the queue's
        // cancelAll.
        request.setTag(tag);
        // Responses are not kept in Volley's cache, so each call reaches the server.
        request.setShouldCache(false);
        // Uses the application's requestQueue field, which has to exist before the first request
        // is made.
        APPlication.getApplication().requestQueue.add(request);
    }

    public void doPostRequest(String url, String tag, final Map<String, String> params,
                              Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // An anonymous subclass, so the filtering below runs when Volley builds the body rather
        // than now.
        StringRequest request = new StringRequest(Request.Method.POST, url, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() {
                // Volley cannot encode a null value, so such a parameter is left out.
                Map<String, String> map = new HashMap<String, String>();
                // The caller's map is read when the request is sent and is never modified, so
                // entries changed before then are still picked up.
                for (Map.Entry<String, String> e : params.entrySet()) {
                    if (e.getKey() != null && e.getValue() != null) {
                        map.put(e.getKey(), e.getValue());
                    }
                }
                return map;
            }
        };
        request.setTag(tag);
        request.setShouldCache(false);
        APPlication.getApplication().requestQueue.add(request);
    }
}
