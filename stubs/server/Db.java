// Replacement server (stand-in for the app's own server): the state holder. The catalogue is read
// from stubs/server/seed.json; everything users do is kept here in memory until reset().
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

class Db {
    static final String SEED = "stubs/server/seed.json";
    static final int PAGE_SIZE = 20;

    static String base;            // e.g. http://127.0.0.1:18631/
    static long t0;                // when the seed was loaded
    static JSONObject seed;
    static Map<String, JSONObject> goods;      // gid -> normal goods
    static Map<String, JSONObject> promos;     // gid -> one-yuan / seckill goods (with stock)
    static Map<String, List<JSONObject>> comments;
    static Map<String, JSONObject> users;      // uid -> user
    static Map<String, String> sessions;       // sessionId -> uid
    static Map<String, String> sms;            // phone -> last code
    static Map<String, JSONObject> orders;     // ordersn -> order (owner in "uid")
    static Map<String, byte[]> uploads;        // name -> bytes served at upload/<name>
    static List<JSONObject> consults;
    static int nextId;
    static final Random random = new Random();

    static synchronized void load() throws Exception {
        t0 = System.currentTimeMillis();
        String text = new String(Files.readAllBytes(new File(SEED).toPath()), "UTF-8");
        seed = (JSONObject) expand(JSON.parseObject(text, Feature.OrderedField));
        goods = new LinkedHashMap<String, JSONObject>();
        for (Object o : seed.getJSONArray("goods")) {
            JSONObject g = (JSONObject) o;
            goods.put(g.getString("gid"), g);
        }
        for (Object o : seed.getJSONArray("goodsBulk")) {
            JSONObject b = (JSONObject) o;
            for (int i = 0; i < b.getIntValue("count"); i++) {
                JSONObject g = new JSONObject(true);
                String gid = String.valueOf(b.getIntValue("firstGid") + i);
                g.put("gid", gid);
                g.put("tid", b.getString("tid"));
                g.put("title", String.format(b.getString("title"), i + 1));
                g.put("markprice", money(b.getDoubleValue("markprice") + i * b.getDoubleValue("step")));
                g.put("saleprice", money(b.getDoubleValue("saleprice") + i * b.getDoubleValue("step")));
                g.put("image", base + "img/bulk_" + gid + ".png");
                g.put("clas", "1");
                g.put("content", b.getString("content"));
                goods.put(gid, g);
            }
        }
        comments = new HashMap<String, List<JSONObject>>();
        for (Object o : seed.getJSONArray("comments")) {
            JSONObject c = (JSONObject) o;
            commentsOf(c.getString("gid")).add(c);
        }
        promos = new LinkedHashMap<String, JSONObject>();
        for (String kind : new String[]{"onebuy", "seckill"}) {
            for (Object o : seed.getJSONArray(kind)) {
                JSONObject g = (JSONObject) o;
                g.put("kind", kind);
                g.put("clas", "1");
                g.put("starttime", String.valueOf(t0 / 1000 + g.getLongValue("start")));
                g.put("endtime", String.valueOf(t0 / 1000 + g.getLongValue("end")));
                promos.put(g.getString("gid"), g);
            }
        }
        users = new LinkedHashMap<String, JSONObject>();
        sessions = new HashMap<String, String>();
        sms = new HashMap<String, String>();
        orders = new LinkedHashMap<String, JSONObject>();
        uploads = new HashMap<String, byte[]>();
        consults = new ArrayList<JSONObject>();
        nextId = 1000;
        for (Object o : seed.getJSONArray("users")) {
            JSONObject s = (JSONObject) o;
            JSONObject u = newUser(s.getString("uid"), s.getString("mobile"));
            u.put("pwdPlain", s.getString("password"));
            for (String k : new String[]{"nickname", "sex", "realname", "balance", "integral", "commision", "scale", "invite", "relauid"}) {
                u.put(k, s.getString(k));
            }
            for (String k : new String[]{"trades", "points", "rebates", "withdrawals"}) {
                u.getJSONArray(k).addAll(s.getJSONArray(k));
            }
            users.put(u.getString("uid"), u);
        }
    }

    /** Puts the base URL before img/ and page/ strings and turns "ago" seconds into "addtime". */
    private static Object expand(Object o) {
        if (o instanceof JSONObject) {
            JSONObject obj = (JSONObject) o;
            for (String k : new ArrayList<String>(obj.keySet())) {
                obj.put(k, expand(obj.get(k)));
            }
            if (obj.containsKey("ago")) {
                obj.put("addtime", time(t0 - obj.getLongValue("ago") * 1000));
                obj.remove("ago");
            }
            return obj;
        }
        if (o instanceof JSONArray) {
            JSONArray arr = (JSONArray) o;
            for (int i = 0; i < arr.size(); i++) {
                arr.set(i, expand(arr.get(i)));
            }
            return arr;
        }
        if (o instanceof String && (((String) o).startsWith("img/") || ((String) o).startsWith("page/"))) {
            return ((String) o).replaceAll("(^|[;,])(img/|page/)", "$1" + base + "$2");
        }
        return o;
    }

    static JSONObject newUser(String uid, String mobile) {
        JSONObject u = new JSONObject(true);
        u.put("uid", uid);
        u.put("mobile", mobile);
        u.put("nickname", "车主" + mobile.substring(mobile.length() - 4));
        u.put("sex", "");
        u.put("realname", "");
        u.put("avatar", "");
        u.put("balance", "0.00");
        u.put("integral", "0");
        u.put("commision", "0.00");
        u.put("scale", "0.00");
        u.put("invite", "YQ" + uid);
        u.put("relauid", "0");
        u.put("regtime", now());
        u.put("signDay", "");
        for (String k : new String[]{"cars", "addresses", "cart", "cards", "trades", "points", "rebates", "withdrawals"}) {
            u.put(k, new JSONArray());
        }
        return u;
    }

    static List<JSONObject> commentsOf(String gid) {
        List<JSONObject> list = comments.get(gid);
        if (list == null) {
            list = new ArrayList<JSONObject>();
            comments.put(gid, list);
        }
        return list;
    }

    static JSONObject userByMobile(String mobile) {
        for (JSONObject u : users.values()) {
            if (u.getString("mobile").equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    static String newSession(JSONObject u) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, u.getString("uid"));
        return sid;
    }

    /** enc(p, acct) as the app encodes passwords: base64(base64(p) + acct), no line breaks. */
    static String enc(String p, String acct) {
        try {
            Base64.Encoder b = Base64.getEncoder();
            return b.encodeToString((b.encodeToString(p.getBytes("UTF-8")) + acct).getBytes("UTF-8"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static String id() {
        return String.valueOf(++nextId);
    }

    static String ordersn() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + (++nextId);
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    static String now() {
        return time(System.currentTimeMillis());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    static double num(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return -1;
        }
    }

    /** Page n (from 1) of 20 items. */
    static <T> List<T> page(List<T> all, int page) {
        int from = Math.max(0, (page - 1) * PAGE_SIZE);
        if (from >= all.size()) {
            return new ArrayList<T>();
        }
        return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    static List<JSONObject> list(JSONArray arr) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (Object o : arr) {
            list.add((JSONObject) o);
        }
        return list;
    }

    static JSONObject find(JSONArray arr, String key, String value) {
        for (Object o : arr) {
            if (value != null && value.equals(((JSONObject) o).getString(key))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** A copy of the object with only the given keys. */
    static JSONObject pick(JSONObject src, String... keys) {
        JSONObject o = new JSONObject(true);
        for (String k : keys) {
            if (src.containsKey(k)) {
                o.put(k, src.get(k));
            }
        }
        return o;
    }
}
