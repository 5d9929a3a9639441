// Replacement server (stand-in for the app's own server): the member centre — card wallet (bind a
// card code, bind a plate to a card, card types), wallet balance and trade log, points log,
// distributor account, rebates and withdrawals (not above the commission), invite codes.
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class MeApi {

    static JSONObject handle(String name, Req r) {
        if ("getCardType".equals(name)) {
            return Json.page(Db.list(Db.seed.getJSONArray("cardTypes")), r.page());
        }
        JSONObject u = r.user();
        boolean mine = false;
        for (String n : new String[]{"getCard", "addCard", "bindCarsCode", "getUserAmount", "getTradeLog", "getIntegraleList",
                "getUserAccount", "getRebateList", "getPaytobankList", "paytobank", "getInvite", "relInvite", "getUserelation"}) {
            mine |= n.equals(name);
        }
        if (!mine) {
            return null;
        }
        if (u == null) {
            return Json.noUser();
        }
        if ("getCard".equals(name)) {
            List<JSONObject> list = new ArrayList<JSONObject>();
            for (JSONObject c : Db.list(u.getJSONArray("cards"))) {
                if (c.getString("conType").equals(r.text("type"))) {
                    list.add(c);
                }
            }
            return Json.page(list, r.page());
        } else if ("addCard".equals(name)) {
            return addCard(r, u);
        } else if ("bindCarsCode".equals(name)) {
            return bindCar(r, u);
        } else if ("getUserAmount".equals(name)) {
            return Json.ok(u.getString("balance"));
        } else if ("getTradeLog".equals(name)) {
            return Json.ok(u.getJSONArray("trades"));
        } else if ("getIntegraleList".equals(name)) {
            return Json.page(Db.list(u.getJSONArray("points")), r.page());
        } else if ("getUserAccount".equals(name)) {
            return Json.ok(account(u));
        } else if ("getRebateList".equals(name)) {
            return Json.page(Db.list(u.getJSONArray("rebates")), r.page());
        } else if ("getPaytobankList".equals(name)) {
            return Json.page(Db.list(u.getJSONArray("withdrawals")), r.page());
        } else if ("paytobank".equals(name)) {
            return withdraw(r, u);
        } else if ("getInvite".equals(name)) {
            return Json.ok(u.getString("invite"));
        } else if ("relInvite".equals(name)) {
            return relInvite(r, u);
        } else {
            List<JSONObject> list = new ArrayList<JSONObject>();
            for (JSONObject o : Db.users.values()) {
                if (o.getString("relauid").equals(u.getString("uid"))) {
                    JSONObject rec = Db.pick(o, "uid", "nickname");
                    String m = o.getString("mobile");
                    rec.put("mobile", m.substring(0, 3) + "****" + m.substring(7));
                    rec.put("addtime", o.getString("relatime"));
                    list.add(rec);
                }
            }
            return Json.page(list, r.page());
        }
    }

    /** code is a card number of the seed; type "1" wash cards, "2" coupons. */
    static JSONObject addCard(Req r, JSONObject u) {
        String code = r.text("code").toUpperCase();
        JSONObject seed = Db.find(Db.seed.getJSONArray("cardCodes"), "codeNo", code);
        if (code.isEmpty() || seed == null || !seed.getString("conType").equals(r.text("type"))) {
            return Json.err(6005);
        }
        if (Db.find(u.getJSONArray("cards"), "codeNo", code) != null) {
            return Json.err(6007);
        }
        if (seed.getBooleanValue("used") || seed.getIntValue("days") < 0) {
            return Json.err(6006);
        }
        seed.put("used", true);
        JSONObject c = Db.pick(seed, "codeNo", "conType", "title", "desc", "type", "amount");
        c.put("endtime", new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US)
                .format(new java.util.Date(System.currentTimeMillis() + seed.getLongValue("days") * 86400000L)));
        c.put("code", "");
        c.put("addtime", Db.now());
        u.getJSONArray("cards").add(0, c);
        return Json.ok(c);
    }

    /** Binds a plate (carcode) to one of the user's cards (codeNo), once. */
    static JSONObject bindCar(Req r, JSONObject u) {
        JSONObject c = Db.find(u.getJSONArray("cards"), "codeNo", r.text("codeNo"));
        if (c == null) {
            return Json.err(6005);
        }
        if (!c.getString("code").isEmpty()) {
            return Json.err(6007);
        }
        String plate = r.text("carcode").toUpperCase();
        if (plate.length() < 7) {
            return Json.err(1000, "请输入正确的车牌号");
        }
        c.put("code", plate);
        return Json.ok(c);
    }

    /** onelevel / twolevel: the rebates of the first ("U") and second level. */
    static JSONObject account(JSONObject u) {
        double one = 0, two = 0;
        for (JSONObject rebate : Db.list(u.getJSONArray("rebates"))) {
            if ("U".equals(rebate.getString("type"))) {
                one += Db.num(rebate.getString("num"));
            } else {
                two += Db.num(rebate.getString("num"));
            }
        }
        JSONObject a = new JSONObject(true);
        a.put("onelevel", Db.money(one));
        a.put("twolevel", Db.money(two));
        a.put("scale", u.getString("scale"));
        a.put("commision", u.getString("commision"));
        a.put("balance", u.getString("balance"));
        return a;
    }

    static JSONObject withdraw(Req r, JSONObject u) {
        double money = Db.num(r.text("money"));
        if (money <= 0) {
            return Json.err(1000, "请输入提现金额");
        }
        if (r.text("name").isEmpty() || r.text("cardno").isEmpty()) {
            return Json.err(1000, "请输入持卡人和卡号");
        }
        double commision = Db.num(u.getString("commision"));
        if (money > commision + 1e-9) {
            return Json.err(1000, "提现金额不能大于可提现佣金");
        }
        u.put("commision", Db.money(commision - money));
        JSONObject w = new JSONObject(true);
        w.put("amount", Db.money(money));
        w.put("status", "2");
        w.put("name", r.text("name"));
        w.put("cardno", r.text("cardno"));
        w.put("addtime", Db.now());
        u.getJSONArray("withdrawals").add(0, w);
        return Json.ok(account(u));
    }

    static JSONObject relInvite(Req r, JSONObject u) {
        if (!"0".equals(u.getString("relauid"))) {
            return Json.err(6003);
        }
        JSONObject inviter = null;
        for (JSONObject o : Db.users.values()) {
            if (o.getString("invite").equalsIgnoreCase(r.text("invite"))) {
                inviter = o;
            }
        }
        if (r.text("invite").isEmpty() || inviter == null || inviter == u) {
            return Json.err(6004);
        }
        u.put("relauid", inviter.getString("uid"));
        u.put("relatime", Db.now());
        return Json.ok("");
    }
}
