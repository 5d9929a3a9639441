// Replacement server (stand-in for the app's own server): service booking (service types grouped
// by category, the goods matched to them, service orders), addresses, the user's shop and service
// orders (lists, details, cancel of unpaid ones) and order comments. Payment is no call here:
// orders stay unpaid (status "0").
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class OrderApi {

    static JSONObject handle(String name, Req r) {
        if ("getServeType".equals(name)) {
            return serveTypes(r.text("servetype"));
        }
        JSONObject u = r.user();
        if (u == null) {
            return isMine(name) ? Json.noUser() : null;
        }
        if ("getUserCarGoods".equals(name)) {
            return carGoods(r, u);
        } else if ("setServe".equals(name)) {
            return setServe(r, u);
        } else if ("getUserUseAddress".equals(name)) {
            return Json.ok(u.getJSONArray("addresses"));
        } else if ("setUserUseAddress".equals(name)) {
            return addAddress(r, u);
        } else if ("defaultUserAddress".equals(name)) {
            JSONArray list = u.getJSONArray("addresses");
            JSONObject a = Db.find(list, "aid", r.text("aid"));
            if (a == null) {
                return Json.err(1000, "地址不存在");
            }
            list.remove(a);
            list.add(0, a);
            markDefault(list);
            return Json.ok("");
        } else if ("delUserAddress".equals(name)) {
            JSONArray list = u.getJSONArray("addresses");
            JSONObject a = Db.find(list, "aid", r.text("aid"));
            if (a == null) {
                return Json.err(1000, "地址不存在");
            }
            list.remove(a);
            markDefault(list);
            return Json.ok("");
        } else if ("getShopOrder".equals(name) || "getServeOrder".equals(name)) {
            boolean serve = "getServeOrder".equals(name);
            List<JSONObject> list = new ArrayList<JSONObject>();
            for (JSONObject o : ordersOf(u, serve)) {
                list.add(serve ? serveOrderJson(o) : shopOrderJson(o));
            }
            return Json.page(list, r.page());
        } else if ("getShopOrderInfo".equals(name) || "getServeOrderInfo".equals(name)) {
            boolean serve = "getServeOrderInfo".equals(name);
            JSONObject o = order(u, r.text("ordersn"), serve);
            return o == null ? Json.err(8001) : Json.ok(serve ? serveOrderJson(o) : shopOrderJson(o));
        } else if ("delShopOrder".equals(name) || "delServeOrder".equals(name)) {
            return cancel(u, r.text("ordersn"), "delServeOrder".equals(name));
        } else if ("order_comment".equals(name)) {
            return comment(r, u);
        }
        return null;
    }

    static boolean isMine(String name) {
        for (String n : new String[]{"getUserCarGoods", "setServe", "getUserUseAddress", "setUserUseAddress",
                "defaultUserAddress", "delUserAddress", "getShopOrder", "getServeOrder", "getShopOrderInfo",
                "getServeOrderInfo", "delShopOrder", "delServeOrder", "order_comment"}) {
            if (n.equals(name)) {
                return true;
            }
        }
        return false;
    }

    /** data: the service items {pid, pname, tname, image} of the servetype, category (tname) by category. */
    static JSONObject serveTypes(String servetype) {
        Map<String, JSONArray> groups = new LinkedHashMap<String, JSONArray>();
        for (JSONObject t : Db.list(Db.seed.getJSONArray("serveTypes"))) {
            if (servetype.isEmpty() || t.getJSONArray("servetype").contains(servetype)) {
                if (!groups.containsKey(t.getString("tname"))) {
                    groups.put(t.getString("tname"), new JSONArray());
                }
                groups.get(t.getString("tname")).add(Db.pick(t, "pid", "pname", "tname", "image"));
            }
        }
        JSONArray data = new JSONArray();
        for (JSONArray group : groups.values()) {
            data.addAll(group);
        }
        return Json.ok(data);
    }

    /** A wash card of the user bound to this plate and not expired covers wash goods. */
    static boolean washCovered(JSONObject u, String plate) {
        for (JSONObject c : Db.list(u.getJSONArray("cards"))) {
            if ("1".equals(c.getString("conType")) && plate != null && plate.equalsIgnoreCase(c.getString("code"))
                    && c.getString("endtime").compareTo(Db.today()) >= 0) {
                return true;
            }
        }
        return false;
    }

    static JSONObject serveGood(JSONObject u, JSONObject car, JSONObject sg) {
        JSONObject g = Db.pick(sg, "sid", "gid", "pid", "title", "image", "saleprice");
        if (sg.getBooleanValue("wash") && car != null && washCovered(u, car.getString("code"))) {
            g.put("saleprice", "0");
        }
        return g;
    }

    /** data: [{pid, pname, goods: [{gid, sid, title, image, saleprice}]}] for the pids (comma list). */
    static JSONObject carGoods(Req r, JSONObject u) {
        JSONObject car = Db.find(u.getJSONArray("cars"), "ucid", r.text("ucid"));
        if (car == null) {
            return Json.err(8001, "请选择车辆");
        }
        List<JSONObject> data = new ArrayList<JSONObject>();
        for (String pid : r.text("pids").split(",")) {
            JSONObject t = Db.find(Db.seed.getJSONArray("serveTypes"), "pid", pid.trim());
            if (t == null) {
                continue;
            }
            JSONObject group = new JSONObject(true);
            group.put("pid", t.getString("pid"));
            group.put("pname", t.getString("pname"));
            JSONArray goods = new JSONArray();
            for (JSONObject sg : Db.list(Db.seed.getJSONArray("serveGoods"))) {
                if (sg.getString("pid").equals(t.getString("pid"))) {
                    goods.add(serveGood(u, car, sg));
                }
            }
            group.put("goods", goods);
            data.add(group);
        }
        return Json.ok(data);
    }

    /** A service order of the matched goods (sid list); money is the sum of their prices. */
    static JSONObject setServe(Req r, JSONObject u) {
        JSONObject car = Db.find(u.getJSONArray("cars"), "ucid", r.text("ucid"));
        if (car == null) {
            return Json.err(8001, "请选择车辆");
        }
        if (!"1".equals(r.text("servetype")) && !"2".equals(r.text("servetype"))) {
            return Json.err(8001, "服务类型错误");
        }
        StringBuilder project = new StringBuilder(), sid = new StringBuilder(), gid = new StringBuilder(),
                num = new StringBuilder(), price = new StringBuilder(), image = new StringBuilder();
        double money = 0;
        int n = 0;
        for (String s : r.text("sid").split(",")) {
            if (s.trim().isEmpty()) {
                continue;
            }
            JSONObject sg = Db.find(Db.seed.getJSONArray("serveGoods"), "sid", s.trim());
            if (sg == null) {
                return Json.err(8001, "服务项目不存在");
            }
            JSONObject g = serveGood(u, car, sg);
            String sep = n == 0 ? "" : ",";
            project.append(sep).append(g.getString("title"));
            sid.append(sep).append(g.getString("sid"));
            gid.append(sep).append(g.getString("gid"));
            num.append(sep).append("1");
            price.append(sep).append(g.getString("saleprice"));
            image.append(sep).append(g.getString("image"));
            money += Db.num(g.getString("saleprice"));
            n++;
        }
        if (n == 0) {
            return Json.err(8001, "请选择服务项目");
        }
        JSONObject o = new JSONObject(true);
        o.put("ordersn", Db.ordersn());
        o.put("uid", u.getString("uid"));
        o.put("kind", "serve");
        for (String k : new String[]{"servetype", "ucid", "name", "phone", "province", "city", "area", "address", "payway", "remark", "doortime", "pids"}) {
            o.put(k, r.text(k));
        }
        o.put("carcode", car.getString("code"));
        o.put("carname", car.getString("carname"));
        o.put("project", project.toString());
        o.put("sid", sid.toString());
        o.put("gid", gid.toString());
        o.put("num", num.toString());
        o.put("price", price.toString());
        o.put("image", image.toString());
        o.put("count", String.valueOf(n));
        o.put("money", Db.money(money));
        o.put("total_fee", Db.money(money));
        o.put("mintegral", String.valueOf((int) money));
        o.put("status", "0");
        o.put("phase", "0");
        o.put("addtime", Db.now());
        Db.orders.put(o.getString("ordersn"), o);
        return Json.ok(serveOrderJson(o));
    }

    static JSONObject addAddress(Req r, JSONObject u) {
        if (r.text("address").isEmpty()) {
            return Json.err(1000, "请输入详细地址");
        }
        JSONObject a = new JSONObject(true);
        a.put("aid", Db.id());
        for (String k : new String[]{"province", "city", "area", "address"}) {
            a.put(k, r.text(k));
        }
        a.put("name", r.text("address"));
        JSONArray list = u.getJSONArray("addresses");
        list.add(a);
        markDefault(list);
        return Json.ok(a);
    }

    /** The first address is the default one. */
    static void markDefault(JSONArray list) {
        for (int i = 0; i < list.size(); i++) {
            list.getJSONObject(i).put("isdefault", i == 0 ? "1" : "0");
        }
    }

    static List<JSONObject> ordersOf(JSONObject u, boolean serve) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject o : Db.orders.values()) {
            if (o.getString("uid").equals(u.getString("uid")) && "serve".equals(o.getString("kind")) == serve) {
                list.add(0, o);
            }
        }
        return list;
    }

    static JSONObject order(JSONObject u, String ordersn, boolean serve) {
        JSONObject o = Db.orders.get(ordersn);
        if (o == null || !o.getString("uid").equals(u.getString("uid")) || "serve".equals(o.getString("kind")) != serve) {
            return null;
        }
        return o;
    }

    static JSONObject shopOrderJson(JSONObject o) {
        return Db.pick(o, "ordersn", "name", "phone", "address", "desc", "body", "gid", "num", "price", "image",
                "count", "total_fee", "money", "clas", "status", "phase", "expname", "expcode", "addtime");
    }

    static JSONObject serveOrderJson(JSONObject o) {
        return Db.pick(o, "ordersn", "servetype", "name", "phone", "province", "city", "area", "address", "doortime",
                "payway", "remark", "carcode", "carname", "project", "sid", "gid", "num", "price", "image", "count",
                "money", "total_fee", "mintegral", "status", "phase", "addtime");
    }

    /** Only an unpaid order can be cancelled; it is then gone (a promo piece goes back to stock). */
    static JSONObject cancel(JSONObject u, String ordersn, boolean serve) {
        JSONObject o = order(u, ordersn, serve);
        if (o == null) {
            return Json.err(8001);
        }
        if (!"0".equals(o.getString("status"))) {
            return Json.err(8001, "已支付的订单不能取消");
        }
        Db.orders.remove(ordersn);
        if ("promo".equals(o.getString("kind"))) {
            JSONObject g = Db.promos.get(o.getString("gid"));
            if (g != null) {
                g.put("stock", g.getIntValue("stock") + 1);
            }
        }
        return Json.ok("");
    }

    /** A comment on a goods of one of the user's orders: score 1-5, text 5-200, pictures (comma list). */
    static JSONObject comment(Req r, JSONObject u) {
        JSONObject o = Db.orders.get(r.text("ordersn"));
        if (o == null || !o.getString("uid").equals(u.getString("uid"))) {
            return Json.err(8001);
        }
        String content = r.text("content");
        if (content.length() < 5 || content.length() > 200) {
            return Json.err(1000, "评价长度需在5-200个字以内");
        }
        int score = (int) Math.round(Db.num(r.text("score")));
        if (score < 1 || score > 5) {
            return Json.err(1000, "请输入评论星级");
        }
        String gid = r.text("gid");
        if (gid.isEmpty() || "null".equals(gid)) {
            gid = o.getString("gid").split(",")[0];
        }
        String image = r.text("image");
        while (image.endsWith(",")) {
            image = image.substring(0, image.length() - 1);
        }
        JSONObject c = new JSONObject(true);
        c.put("gid", gid);
        c.put("ordersn", o.getString("ordersn"));
        c.put("nickname", u.getString("nickname"));
        c.put("score", String.valueOf(score));
        c.put("addtime", Db.now());
        c.put("content", content);
        c.put("image", image);
        Db.commentsOf(gid).add(0, c);
        return Json.ok("");
    }
}
