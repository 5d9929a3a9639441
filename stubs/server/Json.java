// Replacement server (stand-in for the app's own server): the reply shapes of net/FilterR —
// success {"status":1,"data":...}, error {"status":0,"errorCode":N,"msg":...}.
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

class Json {

    static JSONObject ok(Object data) {
        JSONObject o = new JSONObject(true);
        o.put("status", 1);
        o.put("data", data == null ? "" : data);
        return o;
    }

    static JSONObject err(int code, String msg) {
        JSONObject o = new JSONObject(true);
        o.put("status", 0);
        o.put("errorCode", code);
        o.put("msg", msg == null ? "" : msg);
        return o;
    }

    /** Error with no msg: the app shows its own text for the code. */
    static JSONObject err(int code) {
        return err(code, null);
    }

    /** The calls that need a user answer this without a valid session. */
    static JSONObject noUser() {
        return err(1009, "请先登录");
    }

    /** Page n (from 1, 20 a page) of the list as data. */
    static <T> JSONObject page(List<T> all, int page) {
        return ok(Db.page(all, page));
    }
}
