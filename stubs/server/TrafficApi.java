// Replacement server (stand-in for the traffic-violation data service that ApiStoreSDK reaches):
// netpopo/illegal/illegal2 (car types), illegal1 (provinces with their cities) and illegal (the
// records of a plate, checked against the frame and engine numbers). Replies in that service's
// shape: {"Status":"0","msg":"ok","result":...}.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class TrafficApi {

    static JSONObject handle(String name, Req r) {
        JSONObject traffic = Db.seed.getJSONObject("traffic");
        if ("illegal2".equals(name)) {
            return reply("0", "ok", traffic.getJSONArray("carTypes"));
        } else if ("illegal1".equals(name)) {
            JSONObject result = new JSONObject(true);
            result.put("data", traffic.getJSONArray("provinces"));
            return reply("0", "ok", result);
        } else if ("illegal".equals(name)) {
            return query(r, traffic);
        }
        return null;
    }

    static JSONObject reply(String status, String msg, Object result) {
        JSONObject o = new JSONObject(true);
        o.put("Status", status);
        o.put("msg", msg);
        if (result != null) {
            o.put("result", result);
        }
        return o;
    }

    /** A known plate needs the tail of its frame number (and engine number) as sent. */
    static JSONObject query(Req r, JSONObject traffic) {
        String prefix = r.text("lsprefix");
        String num = r.text("lsnum").toUpperCase();
        if (prefix.isEmpty() || num.isEmpty() || r.text("lstype").isEmpty()) {
            return reply("201", "参数不完整", null);
        }
        String plate = prefix.substring(0, 1) + num;
        JSONArray list = new JSONArray();
        JSONObject rec = Db.find(traffic.getJSONArray("records"), "plate", plate);
        if (rec != null) {
            if (!rec.getString("frameno").toUpperCase().endsWith(r.text("frameno").toUpperCase())) {
                return reply("202", "车架号不正确", null);
            }
            String engine = r.text("engineno").toUpperCase();
            if (engine.isEmpty() || !rec.getString("engineno").toUpperCase().endsWith(engine)) {
                return reply("203", "发动机号不正确", null);
            }
            list = rec.getJSONArray("list");
        }
        JSONObject result = new JSONObject(true);
        result.put("lsprefix", prefix.substring(0, 1));
        result.put("lsnum", num);
        result.put("carorg", r.text("carorg"));
        result.put("usercarid", rec == null ? "" : String.valueOf(Math.abs(plate.hashCode())));
        result.put("list", list);
        return reply("0", "ok", result);
    }
}
