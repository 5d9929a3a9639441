// Replacement server (stand-in for the app's own server): accounts — SMS codes, register, login,
// password reset and change, profile, avatar and picture upload, user info, daily sign-in.
package server;

import com.alibaba.fastjson.JSONObject;

class AccountApi {
    static final int SIGN_POINTS = 5;
    static final int[] LEVEL_AT = {0, 100, 500, 2000, 5000};

    static JSONObject handle(String name, Req r) throws Exception {
        if ("getCode".equals(name)) {
            return getCode(r);
        } else if ("register".equals(name)) {
            return register(r);
        } else if ("login".equals(name)) {
            return login(r);
        } else if ("getPass".equals(name)) {
            return getPass(r);
        }
        JSONObject u = r.user();
        if ("editPass".equals(name)) {
            return u == null ? Json.noUser() : editPass(r, u);
        } else if ("editUserInfo".equals(name)) {
            return u == null ? Json.noUser() : editUserInfo(r, u);
        } else if ("editAvatar".equals(name)) {
            return u == null ? Json.noUser() : editAvatar(r, u);
        } else if ("uploadImage".equals(name)) {
            return u == null ? Json.noUser() : uploadImage(r);
        } else if ("getUserInfo".equals(name)) {
            return u == null ? Json.noUser() : withSession(Json.ok(userJson(u)), r.text("sessionId"));
        } else if ("signin".equals(name)) {
            return u == null ? Json.noUser() : signin(u);
        }
        return null;
    }

    static boolean validPhone(String p) {
        return p != null && p.matches("1\\d{10}");
    }

    /** A code goes to any valid phone, registered or not (find password needs one too). */
    static JSONObject getCode(Req r) {
        String phone = r.text("mobile");
        if (!validPhone(phone)) {
            return Json.err(10001, "错误手机号");
        }
        String code = String.valueOf(100000 + Db.random.nextInt(900000));
        Db.sms.put(phone, code);
        return Json.ok("");
    }

    static boolean codeOk(String phone, String code) {
        return code.length() > 0 && code.equals(Db.sms.get(phone));
    }

    static JSONObject register(Req r) {
        String phone = r.text("mobile");
        if (phone.isEmpty()) {
            return Json.err(1002);
        }
        if (!validPhone(phone)) {
            return Json.err(1002, "手机号不正确");
        }
        if (r.text("password").isEmpty()) {
            return Json.err(1003);
        }
        if (r.text("code").isEmpty()) {
            return Json.err(1004);
        }
        if (Db.userByMobile(phone) != null) {
            return Json.err(1006);
        }
        if (!codeOk(phone, r.text("code"))) {
            return Json.err(1005);
        }
        JSONObject u = Db.newUser(Db.id(), phone);
        // an invite code given binds the inviter as relInvite does; a wrong one refuses the register
        JSONObject invited = r.text("invite").isEmpty() ? Json.ok("") : MeApi.relInvite(r, u);
        if (invited.getIntValue("status") == 0) {
            return invited;
        }
        Db.sms.remove(phone);
        u.put("pwdEnc", r.text("password"));
        Db.users.put(u.getString("uid"), u);
        return withSession(Json.ok(userJson(u)), Db.newSession(u));
    }

    /** form "0": phone and encoded password; other forms (WeChat) have no account here. */
    static JSONObject login(Req r) {
        if (!"0".equals(r.text("form"))) {
            return Json.err(1009);
        }
        String phone = r.text("account");
        if (phone.isEmpty()) {
            return Json.err(1002);
        }
        if (r.text("password").isEmpty()) {
            return Json.err(1003);
        }
        JSONObject u = Db.userByMobile(phone);
        if (u == null) {
            return Json.err(1001);
        }
        if (!passwordOk(u, r.text("password"))) {
            return Json.err(1008);
        }
        return withSession(Json.ok(userJson(u)), Db.newSession(u));
    }

    /** Checks an encoded password (as login and register send it). */
    static boolean passwordOk(JSONObject u, String encoded) {
        if (u.getString("pwdPlain") != null) {
            return Db.enc(u.getString("pwdPlain"), u.getString("mobile")).equals(encoded);
        }
        return encoded.equals(u.getString("pwdEnc"));
    }

    /** step "1" checks the code; step "2" checks it again and sets the (encoded) password. */
    static JSONObject getPass(Req r) {
        String phone = r.text("mobile");
        JSONObject u = Db.userByMobile(phone);
        if (u == null) {
            return Json.err(1001);
        }
        if (!codeOk(phone, r.text("code"))) {
            return Json.err(10061, "验证码不正确");
        }
        if ("2".equals(r.text("step"))) {
            if (r.text("password").isEmpty()) {
                return Json.err(10062, "密码不能为空");
            }
            u.put("pwdEnc", r.text("password"));
            u.remove("pwdPlain");
            Db.sms.remove(phone);
        }
        return Json.ok("");
    }

    /** Plain passwords (as User_EditPasswordActivity sends them). */
    static JSONObject editPass(Req r, JSONObject u) {
        String old = r.text("oldpwd");
        String pwd = r.text("pwd");
        if (old.isEmpty() || pwd.isEmpty()) {
            return Json.err(1003);
        }
        if (!pwd.equals(r.text("repwd"))) {
            return Json.err(1000, "两次密码输入不一致");
        }
        if (!passwordOk(u, Db.enc(old, u.getString("mobile")))) {
            return Json.err(1008);
        }
        u.put("pwdPlain", pwd);
        u.remove("pwdEnc");
        return Json.ok("");
    }

    /** Only the values sent are changed (the sex popup sends sex alone). */
    static JSONObject editUserInfo(Req r, JSONObject u) {
        for (String k : new String[]{"nickname", "sex", "realname"}) {
            if (r.get(k) != null) {
                u.put(k, r.get(k));
            }
        }
        return Json.ok("");
    }

    static String keepUpload(Req r) {
        byte[] data = r.files.get("filedomain");
        if (data == null || data.length == 0) {
            return null;
        }
        String name = Db.id() + ".jpg";
        Db.uploads.put(name, data);
        return Db.base + "upload/" + name;
    }

    /** data is the avatar JSON the app stores: the picture shown, then the community one. */
    static JSONObject editAvatar(Req r, JSONObject u) {
        String url = keepUpload(r);
        if (url == null) {
            return Json.err(1000, "上传失败");
        }
        JSONObject avatar = new JSONObject(true);
        avatar.put("avatar", url);
        avatar.put("thumb", url);
        u.put("avatar", avatar.toJSONString());
        return Json.ok(avatar);
    }

    static JSONObject uploadImage(Req r) {
        String url = keepUpload(r);
        if (url == null) {
            return Json.err(1000, "上传失败");
        }
        JSONObject data = new JSONObject(true);
        data.put("image", url);
        return Json.ok(data);
    }

    static JSONObject signin(JSONObject u) {
        if (Db.today().equals(u.getString("signDay"))) {
            return Json.err(1000, "今天已签到");
        }
        u.put("signDay", Db.today());
        addPoints(u, SIGN_POINTS, "签到奖励");
        return Json.ok(String.valueOf(SIGN_POINTS));
    }

    static void addPoints(JSONObject u, int points, String message) {
        u.put("integral", String.valueOf(u.getIntValue("integral") + points));
        JSONObject log = new JSONObject(true);
        log.put("type", "J");
        log.put("num", String.valueOf(points));
        log.put("message", message);
        log.put("addtime", Db.now());
        u.getJSONArray("points").add(0, log);
    }

    static JSONObject withSession(JSONObject reply, String sessionId) {
        reply.put("sessionId", sessionId);
        return reply;
    }

    /** The user as the app's Userz reads it. */
    static JSONObject userJson(JSONObject u) {
        JSONObject o = Db.pick(u, "uid", "mobile", "nickname", "sex", "realname", "avatar", "balance", "integral",
                "commision", "scale", "invite", "relauid", "regtime");
        o.put("username", u.getString("mobile"));
        int points = u.getIntValue("integral");
        int lv = 0;
        while (lv + 1 < LEVEL_AT.length && points >= LEVEL_AT[lv + 1]) {
            lv++;
        }
        int next = Math.min(lv + 1, LEVEL_AT.length - 1);
        int levelIntegr = next == lv ? Math.max(points, LEVEL_AT[lv]) : LEVEL_AT[next];
        o.put("level", String.valueOf(lv + 1));
        o.put("nextlevel", String.valueOf(next + 1));
        o.put("levelIntegr", String.valueOf(levelIntegr));
        o.put("diffIntegr", String.valueOf(Math.max(0, levelIntegr - points)));
        o.put("store", "0");
        o.put("status", "1");
        o.put("form", "0");
        o.put("signin", Db.today().equals(u.getString("signDay")));
        return o;
    }
}
