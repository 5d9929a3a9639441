// Replacement server (stand-in for the app's own server): home tab and shared catalogue — banner
// ads, seckill countdown, notices, hot search keys, areas, stores (nearby by distance) and the
// store / home-visit time slots.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class HomeApi {

    static JSONObject handle(String name, Req r) {
        if ("getAd".equals(name)) {
            return Json.ok(Db.seed.getJSONArray("ads"));
        } else if ("shopcountdown".equals(name)) {
            return shopcountdown();
        } else if ("getNotice".equals(name)) {
            List<JSONObject> list = new ArrayList<JSONObject>();
            for (JSONObject n : Db.list(Db.seed.getJSONArray("notices"))) {
                if (n.getString("type").equals(r.text("type"))) {
                    list.add(Db.pick(n, "id", "type", "title", "content", "addtime", "link"));
                }
            }
            return Json.page(list, r.page());
        } else if ("hotSearchKey".equals(name)) {
            return Json.ok(Db.seed.getJSONArray("hotKeys"));
        } else if ("getAreaData".equals(name)) {
            JSONArray list = Db.seed.getJSONObject("areas").getJSONArray(r.text("aid"));
            return Json.ok(list == null ? new JSONArray() : list);
        } else if ("getStore".equals(name)) {
            List<JSONObject> list = new ArrayList<JSONObject>();
            for (JSONObject s : Db.list(Db.seed.getJSONArray("stores"))) {
                JSONObject o = Db.pick(s, "sid", "name", "province", "city", "area", "address", "phone", "lat", "lng");
                o.put("aid", s.getString("sid"));
                list.add(o);
            }
            return Json.ok(list);
        } else if ("getStoreByKey".equals(name)) {
            return nearby(Db.num(r.text("lng")), Db.num(r.text("lat")));
        } else if ("storeTime".equals(name)) {
            return Json.ok(slots(Db.seed.getJSONArray("storeSlots")));
        } else if ("doorTime".equals(name)) {
            return Json.ok(slots(Db.seed.getJSONArray("doorSlots")));
        }
        return null;
    }

    /** The seckill nearest in time: running ("2", seconds to its end) or next ("1", seconds to its start). */
    static JSONObject shopcountdown() {
        long now = System.currentTimeMillis() / 1000;
        JSONObject best = null;
        String status = "0";
        long dtime = 0;
        for (int pass = 0; pass < 2 && best == null; pass++) {
            for (JSONObject g : Db.promos.values()) {
                if (!"seckill".equals(g.getString("kind")) || g.getIntValue("stock") <= 0) {
                    continue;
                }
                long start = g.getLongValue("starttime");
                long end = g.getLongValue("endtime");
                long left = pass == 0 ? end - now : start - now;
                boolean fits = pass == 0 ? start <= now && now < end : now < start;
                if (fits && (status.equals("0") || left < dtime)) {
                    best = g;
                    status = pass == 0 ? "2" : "1";
                    dtime = left;
                }
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("status", status);
        data.put("dtime", String.valueOf(dtime));
        data.put("image", best == null ? "" : best.getString("image"));
        data.put("gid", best == null ? "" : best.getString("gid"));
        return Json.ok(data);
    }

    /** Stores with coordinates, nearest first from the given position. */
    static JSONObject nearby(final double lng, final double lat) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject s : Db.list(Db.seed.getJSONArray("stores"))) {
            JSONObject o = Db.pick(s, "sid", "name", "address", "phone", "lat", "lng");
            o.put("distance", String.valueOf(Math.round(distance(lat, lng, Db.num(s.getString("lat")), Db.num(s.getString("lng"))))));
            list.add(o);
        }
        Collections.sort(list, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(a.getLongValue("distance"), b.getLongValue("distance"));
            }
        });
        return Json.ok(list);
    }

    /** Metres between two points (haversine). */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** {"yyyy-MM-dd": [slot, ...], ...} for the next days, starting tomorrow. */
    static JSONObject slots(JSONArray slots) {
        JSONObject data = new JSONObject(true);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        for (int d = 1; d <= Db.seed.getIntValue("slotDays"); d++) {
            data.put(f.format(new Date(System.currentTimeMillis() + d * 86400000L)), slots);
        }
        return data;
    }
}
