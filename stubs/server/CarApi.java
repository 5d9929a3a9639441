// Replacement server (stand-in for the app's own server): cars — brands by letter, series (by
// vendor, pushed ones), models by year with prices and parameters, the lowest-price consult, and
// the user's own cars.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class CarApi {

    static JSONObject handle(String name, Req r) {
        if ("getBrands".equals(name)) {
            JSONObject data = new JSONObject(true);
            for (JSONObject b : Db.list(Db.seed.getJSONArray("brands"))) {
                if (!data.containsKey(b.getString("letter"))) {
                    data.put(b.getString("letter"), new JSONArray());
                }
                data.getJSONArray(b.getString("letter")).add(b.getString("name"));
            }
            return Json.ok(data);
        } else if ("getPushSeries".equals(name)) {
            List<JSONObject> list = new ArrayList<JSONObject>();
            for (JSONObject s : series(null)) {
                if (s.getBooleanValue("push")) {
                    list.add(seriesJson(s));
                }
            }
            return Json.ok(list);
        } else if ("getSeries".equals(name)) {
            List<JSONObject> list = new ArrayList<JSONObject>();
            for (JSONObject s : series(r.text("brand"))) {
                list.add(seriesJson(s));
            }
            return Json.ok(list);
        } else if ("getSeriesGorupVender".equals(name)) {
            JSONObject data = new JSONObject(true);
            for (JSONObject s : series(r.text("brand"))) {
                if (!data.containsKey(s.getString("vender"))) {
                    data.put(s.getString("vender"), new JSONArray());
                }
                data.getJSONArray(s.getString("vender")).add(seriesJson(s));
            }
            return Json.ok(data);
        } else if ("getInfoGorupYear".equals(name)) {
            return infoGroupYear(r.text("series"));
        } else if ("getParam".equals(name)) {
            return param(r.text("series"));
        } else if ("getCarsName".equals(name)) {
            List<JSONObject> list = new ArrayList<JSONObject>();
            for (JSONObject m : models(r.text("series"))) {
                list.add(Db.pick(m, "cid", "carname", "series", "year", "pail", "price", "gprice"));
            }
            return Json.ok(list);
        } else if ("setCarsConsult".equals(name)) {
            if (r.text("name").isEmpty() || !AccountApi.validPhone(r.text("phone"))) {
                return Json.err(1000, "请填写姓名和正确的手机号");
            }
            JSONObject c = new JSONObject(true);
            for (String k : new String[]{"name", "sex", "phone", "brand", "series"}) {
                c.put(k, r.text(k));
            }
            c.put("addtime", Db.now());
            Db.consults.add(c);
            return Json.ok("");
        }
        JSONObject u = r.user();
        if ("saveCarInfo".equals(name)) {
            return u == null ? Json.noUser() : saveCar(r, u);
        } else if ("getUserCars".equals(name) || "getUserCarsList".equals(name)) {
            return u == null ? Json.noUser() : Json.ok(u.getJSONArray("cars"));
        } else if ("delUserCars".equals(name)) {
            if (u == null) {
                return Json.noUser();
            }
            JSONObject car = Db.find(u.getJSONArray("cars"), "ucid", r.text("ucid"));
            if (car == null) {
                return Json.err(1000, "车辆不存在");
            }
            u.getJSONArray("cars").remove(car);
            return Json.ok("");
        }
        return null;
    }

    static List<JSONObject> series(String brand) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject s : Db.list(Db.seed.getJSONArray("series"))) {
            if (brand == null || brand.equals(s.getString("brand"))) {
                list.add(s);
            }
        }
        return list;
    }

    static JSONObject findSeries(String series) {
        return Db.find(Db.seed.getJSONArray("series"), "series", series);
    }

    static JSONObject seriesJson(JSONObject s) {
        return Db.pick(s, "brand", "series", "vender", "price", "image");
    }

    static List<JSONObject> models(String series) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject m : Db.list(Db.seed.getJSONArray("models"))) {
            if (m.getString("series").equals(series)) {
                list.add(m);
            }
        }
        return list;
    }

    /** {gprice (lowest guide price), image (";" list), list: {year: [models]}}. */
    static JSONObject infoGroupYear(String series) {
        JSONObject s = findSeries(series);
        if (s == null) {
            return Json.err(4002, "车系不存在");
        }
        JSONObject list = new JSONObject(true);
        double low = -1;
        for (JSONObject m : models(series)) {
            if (!list.containsKey(m.getString("year"))) {
                list.put(m.getString("year"), new JSONArray());
            }
            list.getJSONArray(m.getString("year")).add(Db.pick(m, "cid", "carname", "pail", "price", "gprice", "year"));
            double gprice = Db.num(m.getString("gprice"));
            low = low < 0 || gprice < low ? gprice : low;
        }
        JSONObject data = new JSONObject(true);
        data.put("gprice", low < 0 ? "" : Db.money(low));
        data.put("image", s.getString("image"));
        data.put("list", list);
        return Json.ok(data);
    }

    /** The parameters of the series' models as an HTML table. */
    static JSONObject param(String series) {
        List<JSONObject> models = models(series);
        if (models.isEmpty()) {
            return Json.err(4002, "车系不存在");
        }
        Map<String, List<String>> rows = new TreeMap<String, List<String>>();
        StringBuilder html = new StringBuilder("<html><body><h3>" + series + " 参数配置</h3><table border='1'><tr><th>车型</th>");
        for (JSONObject m : models) {
            html.append("<th>").append(m.getString("carname")).append("</th>");
            for (Map.Entry<String, Object> e : m.getJSONObject("params").entrySet()) {
                if (!rows.containsKey(e.getKey())) {
                    rows.put(e.getKey(), new ArrayList<String>());
                }
            }
        }
        html.append("</tr><tr><td>厂商指导价(万)</td>");
        for (JSONObject m : models) {
            html.append("<td>").append(m.getString("price")).append("</td>");
        }
        html.append("</tr>");
        for (String k : rows.keySet()) {
            html.append("<tr><td>").append(k).append("</td>");
            for (JSONObject m : models) {
                String v = m.getJSONObject("params").getString(k);
                html.append("<td>").append(v == null ? "-" : v).append("</td>");
            }
            html.append("</tr>");
        }
        return Json.ok(html.append("</table></body></html>").toString());
    }

    /** code is the plate, cid the model. */
    static JSONObject saveCar(Req r, JSONObject u) {
        String code = r.text("code").toUpperCase();
        JSONObject m = Db.find(Db.seed.getJSONArray("models"), "cid", r.text("cid"));
        if (code.isEmpty()) {
            return Json.err(1000, "请输入车牌号");
        }
        if (m == null) {
            return Json.err(1000, "车型不存在");
        }
        if (Db.find(u.getJSONArray("cars"), "code", code) != null) {
            return Json.err(1000, "该车辆已添加");
        }
        JSONObject s = findSeries(m.getString("series"));
        JSONObject car = new JSONObject(true);
        car.put("ucid", Db.id());
        car.put("code", code);
        car.put("cid", m.getString("cid"));
        car.put("carname", m.getString("carname"));
        car.put("brand", s.getString("brand"));
        car.put("series", s.getString("series"));
        car.put("image", s.getString("image"));
        car.put("framenum", "");
        u.getJSONArray("cars").add(0, car);
        return Json.ok(car);
    }
}
