// Replacement server (stand-in for the app's own server): the shop — goods types, goods lists and
// search, goods details with comments, one-yuan and seckill goods with their time windows and
// stock, the cart, and shop / promo orders (totals from prices and counts; orders stay unpaid).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class ShopApi {

    static JSONObject handle(String name, Req r) {
        if ("getGoodsType".equals(name)) {
            return Json.ok(Db.seed.getJSONArray("goodsTypes"));
        } else if ("getGoodsList".equals(name)) {
            return goodsList(r);
        } else if ("getGoodInfo".equals(name)) {
            JSONObject g = Db.goods.get(r.text("gid"));
            return g == null ? Json.err(4002) : Json.ok(detail(g));
        } else if ("getComment".equals(name)) {
            return Json.page(Db.commentsOf(r.text("gid")), r.page());
        } else if ("getOnebuyGoods".equals(name)) {
            return Json.page(promoList("onebuy"), r.page());
        } else if ("getKillGoods".equals(name)) {
            JSONObject data = new JSONObject(true);
            data.put("lists", Db.page(promoList("seckill"), r.page()));
            return Json.ok(data);
        } else if ("getOnyBuyGoodInfo".equals(name) || "getKillGoodInfo".equals(name)) {
            JSONObject g = Db.promos.get(r.text("gid"));
            return g == null ? Json.err(4002) : Json.ok(detail(g));
        }
        JSONObject u = r.user();
        if ("cartcount".equals(name)) {
            return u == null ? Json.noUser() : Json.ok(String.valueOf(u.getJSONArray("cart").size()));
        } else if ("shopCenter_cart".equals(name)) {
            return u == null ? Json.noUser() : Json.page(Db.list(u.getJSONArray("cart")), r.page());
        } else if ("shopCenter_addCart".equals(name)) {
            return u == null ? Json.noUser() : addCart(r, u);
        } else if ("shopCenter_addNum".equals(name)) {
            return u == null ? Json.noUser() : addNum(r, u);
        } else if ("shopCenter_delCart".equals(name)) {
            return u == null ? Json.noUser() : delCart(r, u);
        } else if ("shopCenter_setOrder".equals(name)) {
            return u == null ? Json.noUser() : setOrder(r, u);
        } else if ("setPromOrder".equals(name)) {
            return u == null ? Json.noUser() : setPromOrder(r, u);
        }
        return null;
    }

    static JSONObject brief(JSONObject g) {
        JSONObject o = Db.pick(g, "gid", "title", "markprice", "saleprice", "image", "clas", "starttime", "endtime", "stock");
        o.put("name", g.getString("title"));
        return o;
    }

    /** By type (tid), or the goods whose title holds the POSTed searchkey. */
    static JSONObject goodsList(Req r) {
        String tid = r.text("tid");
        String key = r.text("searchkey");
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject g : Db.goods.values()) {
            if ((tid.isEmpty() || tid.equals(g.getString("tid"))) && g.getString("title").contains(key)) {
                list.add(brief(g));
            }
        }
        return Json.page(list, r.page());
    }

    /** The goods with content, score (grade = sum over gradenum ratings) and its latest comments. */
    static JSONObject detail(JSONObject g) {
        JSONObject o = brief(g);
        o.put("content", g.getString("content"));
        List<JSONObject> comments = Db.commentsOf(g.getString("gid"));
        int grade = 0;
        for (JSONObject c : comments) {
            grade += c.getIntValue("score");
        }
        o.put("gradenum", String.valueOf(comments.size()));
        o.put("grade", String.valueOf(grade));
        o.put("comment", comments.subList(0, Math.min(3, comments.size())));
        return o;
    }

    static List<JSONObject> promoList(String kind) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject g : Db.promos.values()) {
            if (kind.equals(g.getString("kind"))) {
                list.add(brief(g));
            }
        }
        return list;
    }

    static int count(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    static JSONObject addCart(Req r, JSONObject u) {
        JSONObject g = Db.goods.get(r.text("gid"));
        int n = count(r.text("count"));
        if (g == null) {
            return Json.err(4002);
        }
        if (n <= 0) {
            return Json.err(1000, "购买数量不能小于1");
        }
        JSONArray cart = u.getJSONArray("cart");
        JSONObject row = Db.find(cart, "gid", g.getString("gid"));
        if (row == null) {
            row = brief(g);
            row.put("cid", Db.id());
            row.put("count", "0");
            cart.add(0, row);
        }
        row.put("count", String.valueOf(row.getIntValue("count") + n));
        return Json.ok(String.valueOf(cart.size()));
    }

    static JSONObject addNum(Req r, JSONObject u) {
        JSONObject row = Db.find(u.getJSONArray("cart"), "cid", r.text("cid"));
        int n = count(r.text("count"));
        if (row == null) {
            return Json.err(4002);
        }
        if (n <= 0) {
            return Json.err(1000, "购买数量不能小于1");
        }
        row.put("count", String.valueOf(n));
        return Json.ok("");
    }

    /** cid is a comma list ("3,7,"); every row named must be in the cart. */
    static JSONObject delCart(Req r, JSONObject u) {
        JSONArray cart = u.getJSONArray("cart");
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (String cid : r.text("cid").split(",")) {
            if (cid.trim().isEmpty()) {
                continue;
            }
            JSONObject row = Db.find(cart, "cid", cid.trim());
            if (row == null) {
                return Json.err(1000, "购物车中没有该商品");
            }
            rows.add(row);
        }
        if (rows.isEmpty()) {
            return Json.err(1000, "请选择商品");
        }
        cart.removeAll(rows);
        return Json.ok("");
    }

    /** From cart rows (cid list) or, with type "1", the goods gid (list) and count. */
    static JSONObject setOrder(Req r, JSONObject u) {
        List<JSONObject> goods = new ArrayList<JSONObject>();
        List<Integer> counts = new ArrayList<Integer>();
        List<JSONObject> cartRows = new ArrayList<JSONObject>();
        if (!r.text("cid").replace(",", "").trim().isEmpty()) {
            for (String cid : r.text("cid").split(",")) {
                if (cid.trim().isEmpty()) {
                    continue;
                }
                JSONObject row = Db.find(u.getJSONArray("cart"), "cid", cid.trim());
                if (row == null || Db.goods.get(row.getString("gid")) == null) {
                    return Json.err(8001, "购物车商品不存在");
                }
                cartRows.add(row);
                goods.add(Db.goods.get(row.getString("gid")));
                counts.add(row.getIntValue("count"));
            }
        } else {
            for (String gid : r.text("gid").split(",")) {
                if (gid.trim().isEmpty()) {
                    continue;
                }
                JSONObject g = Db.goods.get(gid.trim());
                if (g == null) {
                    return Json.err(4002);
                }
                goods.add(g);
                counts.add(count(r.text("count")));
            }
        }
        if (goods.isEmpty()) {
            return Json.err(8001, "请选择商品");
        }
        for (int n : counts) {
            if (n <= 0) {
                return Json.err(1000, "购买数量不能小于1");
            }
        }
        JSONObject check = contact(r);
        if (check != null) {
            return check;
        }
        u.getJSONArray("cart").removeAll(cartRows);
        return Json.ok(OrderApi.shopOrderJson(newOrder(u, "shop", goods, counts, r)));
    }

    /** A one-yuan (type "1") or seckill (type "2") goods, one piece, inside its window and stock. */
    static JSONObject setPromOrder(Req r, JSONObject u) {
        JSONObject g = Db.promos.get(r.text("gid"));
        if (g == null) {
            return Json.err(4002);
        }
        long now = System.currentTimeMillis() / 1000;
        if (now < g.getLongValue("starttime")) {
            return Json.err(4003);
        }
        if (now >= g.getLongValue("endtime")) {
            return Json.err(4004);
        }
        if (g.getIntValue("stock") <= 0) {
            return Json.err(4005);
        }
        JSONObject check = contact(r);
        if (check != null) {
            return check;
        }
        g.put("stock", g.getIntValue("stock") - 1);
        List<JSONObject> goods = new ArrayList<JSONObject>();
        goods.add(g);
        List<Integer> counts = new ArrayList<Integer>();
        counts.add(1);
        return Json.ok(OrderApi.shopOrderJson(newOrder(u, "promo", goods, counts, r)));
    }

    static JSONObject contact(Req r) {
        if (r.text("name").isEmpty() || r.text("phone").isEmpty() || r.text("address").isEmpty()) {
            return Json.err(8001, "请填写完整的收货信息");
        }
        return null;
    }

    static JSONObject newOrder(JSONObject u, String kind, List<JSONObject> goods, List<Integer> counts, Req r) {
        StringBuilder body = new StringBuilder(), gid = new StringBuilder(), num = new StringBuilder(),
                price = new StringBuilder(), image = new StringBuilder();
        double total = 0;
        int pieces = 0;
        String clas = "1";
        for (int i = 0; i < goods.size(); i++) {
            JSONObject g = goods.get(i);
            String sep = i == 0 ? "" : ",";
            body.append(sep).append(g.getString("title"));
            gid.append(sep).append(g.getString("gid"));
            num.append(sep).append(counts.get(i));
            price.append(sep).append(g.getString("saleprice"));
            image.append(sep).append(g.getString("image"));
            total += Db.num(g.getString("saleprice")) * counts.get(i);
            pieces += counts.get(i);
            if ("2".equals(g.getString("clas"))) {
                clas = "2";
            }
        }
        JSONObject o = new JSONObject(true);
        o.put("ordersn", Db.ordersn());
        o.put("uid", u.getString("uid"));
        o.put("kind", kind);
        o.put("name", r.text("name"));
        o.put("phone", r.text("phone"));
        o.put("address", r.text("address"));
        o.put("desc", r.text("desc"));
        o.put("body", body.toString());
        o.put("gid", gid.toString());
        o.put("num", num.toString());
        o.put("price", price.toString());
        o.put("image", image.toString());
        o.put("count", String.valueOf(pieces));
        o.put("total_fee", Db.money(total));
        o.put("money", Db.money(total));
        o.put("clas", clas);
        o.put("status", "0");
        o.put("phase", "0");
        o.put("expname", "");
        o.put("expcode", "");
        o.put("addtime", Db.now());
        Db.orders.put(o.getString("ordersn"), o);
        return o;
    }
}
