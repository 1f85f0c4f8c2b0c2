package com.qualeno.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Sign-in and the signed-in user: SMS codes (kept in "sms_codes", the last one per number counts),
 * code and password sign-in, and the user's own info changes (binding an email by its code in
 * "email_codes", unlinking), found by the X-Ivanka-Token header.
 */
class AccountApi {

    static void register(ApiServer server, Store store) {
        // GET ?receiver=+8613800000000: a new six-digit code for that number.
        server.route("GET", "apiv1/message/mobile/code", ex -> {
            String receiver = ex.param("receiver");
            if (receiver == null || receiver.isEmpty()) {
                throw ApiError.badRequest("缺少 receiver");
            }
            JSONObject sms = new JSONObject();
            sms.put("receiver", receiver);
            sms.put("code", String.format("%06d", store.nextId() % 1_000_000));
            store.insert("sms_codes", sms);
            JSONObject data = new JSONObject();
            data.put("is_high_level", false);
            return data;
        });

        // POST {signin_key: number, signin_value: code, create_if_no_exist}: the number's user,
        // made on first sign-in, with a new token.
        server.route("POST", "apiv1/user/signin/captcha", ex -> {
            String mobile = ex.param("signin_key", "");
            JSONObject sms = null;
            for (JSONObject sent : store.where("sms_codes", s -> mobile.equals(s.getString("receiver")))) {
                sms = sent;
            }
            if (sms == null || !sms.getString("code").equals(ex.param("signin_value"))) {
                throw new ApiError(400, 60201, "验证码错误");
            }
            JSONObject user = store.find("users", "mobile", mobile);
            if (user == null) {
                if (!"true".equals(ex.param("create_if_no_exist"))) {
                    throw new ApiError(400, 60212, "用户不存在");
                }
                user = new JSONObject();
                user.put("uid", String.valueOf(store.nextId()));
                user.put("mobile", mobile);
                user.put("display_name", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)));
                user.put("user_type", "mobile");
                store.insert("users", user);
            }
            return signIn(store, user);
        });

        // POST {signin_key: mobile or email, signin_value: password}.
        server.route("POST", "apiv1/user/signin/password", ex -> {
            String key = ex.param("signin_key", "");
            String password = ex.param("signin_value", "");
            JSONObject user = store.find("users", "mobile", key);
            if (user == null) {
                // a number as typed (13900001111) is the stored one of its country code (+86...)
                user = store.find("users", "mobile", "+86" + key);
            }
            if (user == null) {
                user = store.find("users", "email", key);
            }
            if (user == null || !password.equals(user.getString("password"))) {
                throw new ApiError(400, 60203, "账号或密码错误");
            }
            return signIn(store, user);
        });

        // The signed-in user's info: the account, its bindings and profile, and its counts
        // (favourites, followed themes and columns) and memberships. A guest (the Me tab asks for everyone) has none.
        server.route("GET", "apiv1/user/info", ex -> {
            JSONObject user = signedInOrNull(store, ex);
            if (user == null) {
                return null;
            }
            String uid = user.getString("uid");
            JSONObject info = new JSONObject(new LinkedHashMap<>(user));
            info.remove("password");
            info.remove("token");
            info.put("username", user.getString("username") == null ? uid : user.getString("username"));
            info.put("save_count", count(store, "favorites", uid));
            info.put("follow_normal_theme_count", ThemeApi.followed(store, "normal").size());
            info.put("follow_column_count", ThemeApi.followed(store, "renwuzhuanlan").size());
            // the most one withdrawal of commission takes (fen), as the app's commission rule says
            JSONObject rule = store.table("kvconfig").getJSONObject("wscnconfig").getJSONObject("distribution_rule");
            info.putIfAbsent("withdrawal_limit", rule.getLongValue("maxPriceByCent"));
            JSONObject vip = activeVip(store, uid);
            info.put("is_vip", vip != null);
            if (vip != null) {
                JSONObject type = store.find("vip_types", "vip_type", vip.getString("vip_type"));
                info.put("vip_type", vip.getString("vip_type"));
                info.put("vip_title_text", type == null ? null : type.getString("name"));
            }
            return info;
        });

        // Signs the user out: the token stops working.
        server.route("POST", "apiv1/user/signout", ex -> {
            JSONObject user = user(store, ex);
            if (user != null) {
                synchronized (store) {
                    user.remove("token");
                }
            }
            return "";
        });

        // POST {type: "patch", json: {gender, real_name, birthday, ...}}: the extended profile.
        server.route("POST", "apiv1/user/info/extend", ex -> {
            JSONObject user = signedIn(store, ex);
            JSONObject fields = JSONObject.parseObject(ex.param("json", "{}"));
            synchronized (store) {
                for (String key : fields.keySet()) {
                    if (fields.get(key) != null) {
                        user.put(key, fields.get(key));
                    }
                }
            }
            return "";
        });

        // POST {name} or {oldPassword, newPassword}: changes the signed-in user. A new password has
        // at least 6 characters; a name holding a word of banned_words is refused as illegal (60261).
        server.route("POST", "apiv1/user/info/update", ex -> {
            JSONObject user = store.find("users", "token", ex.header("X-Ivanka-Token"));
            if (user == null || "guest".equals(user.getString("user_type"))) {
                throw new ApiError(401, 60101, "请先登录");
            }
            if (ex.param("newPassword") != null && ex.param("newPassword").length() < 6) {
                throw ApiError.badRequest("新密码至少6位");
            }
            String name = ex.param("name");
            if (name != null && !store.where("banned_words", w -> name.contains(w.getString("word"))).isEmpty()) {
                throw new ApiError(400, 60261, "昵称不合规");
            }
            synchronized (store) {
                if (ex.param("newPassword") != null) {
                    String old = user.getString("password");
                    if (old != null && !old.equals(ex.param("oldPassword"))) {
                        throw new ApiError(400, 60204, "原密码错误");
                    }
                    user.put("password", ex.param("newPassword"));
                }
                if (ex.param("name") != null) {
                    user.put("display_name", ex.param("name"));
                }
                if (ex.param("avatar") != null) {
                    user.put("avatar", ex.param("avatar"));
                }
            }
            return "";
        });

        // POST {new_password}: the signed-in user's new password (at least 6 characters), the old one not asked.
        server.route("POST", "apiv1/user/info/reset/password", ex -> {
            JSONObject user = signedIn(store, ex);
            String password = ex.param("new_password", "");
            if (password.length() < 6) {
                throw ApiError.badRequest("新密码至少6位");
            }
            synchronized (store) {
                user.put("password", password);
            }
            return "";
        });

        // GET ?check_type=email|mobile&check_value: refused when another account already holds the value.
        server.route("GET", "apiv1/user/check/exist", ex -> {
            JSONObject holder = store.find("users", ex.param("check_type", ""), ex.param("check_value", ""));
            if (holder != null && holder != user(store, ex)) {
                throw new ApiError(400, 60213, "该账号已被绑定");
            }
            return "";
        });

        // GET ?email: a new six-digit code sent to that address (kept in "email_codes").
        server.route("GET", "apiv1/message/email/send", ex -> {
            String email = ex.param("email", "");
            if (email.isEmpty()) {
                throw ApiError.badRequest("缺少 email");
            }
            JSONObject mail = new JSONObject();
            mail.put("receiver", email);
            mail.put("code", String.format("%06d", store.nextId() % 1_000_000));
            store.insert("email_codes", mail);
            return "";
        });

        // POST {bind_type: email or mobile, bind_value, code}: the address or number, once its last
        // code matches, is the signed-in user's.
        server.route("POST", "apiv1/user/info/bind/captcha", ex -> {
            JSONObject user = signedIn(store, ex);
            String type = ex.param("bind_type", "");
            String value = ex.param("bind_value", "");
            JSONObject sent = null;
            for (JSONObject code : store.where("email".equals(type) ? "email_codes" : "sms_codes", c -> value.equals(c.getString("receiver")))) {
                sent = code;
            }
            if (sent == null || !sent.getString("code").equals(ex.param("code"))) {
                throw new ApiError(400, 60201, "验证码错误");
            }
            synchronized (store) {
                user.put(type, value);
            }
            return "";
        });

        // GET ?mobile: the other account that holds the number, by name; none is 60213.
        server.route("GET", "apiv1/user/info/other", ex -> {
            JSONObject holder = store.find("users", "mobile", ex.param("mobile", ""));
            if (holder == null || holder == user(store, ex)) {
                throw new ApiError(400, 60213, "用户不存在");
            }
            JSONObject data = new JSONObject();
            data.put("uid", holder.getString("uid"));
            data.put("displayname", holder.getString("display_name"));
            return data;
        });

        // POST {news_letter}: the address the signed-in user's newsletter goes to; none unsubscribes.
        server.route("POST", "apiv1/user/info/update_news_letter", ex -> {
            JSONObject user = signedIn(store, ex);
            synchronized (store) {
                user.put("news_letter", ex.param("news_letter", ""));
            }
            return "";
        });

        // Whether the signed-in user's new-user package is still to be had: until it is spent
        // ("package_used").
        server.route("GET", "apiv1/store/new_user_package/available", ex -> {
            JSONObject data = new JSONObject();
            data.put("is_available", !signedIn(store, ex).getBooleanValue("package_used"));
            return data;
        });

        // POST ?type=email|mobile|wechat|tencent|weibo: the signed-in user's address, number or linked account removed.
        server.route("POST", "apiv1/user/info/unbind", ex -> {
            JSONObject user = signedIn(store, ex);
            String type = ex.param("type", "");
            synchronized (store) {
                if ("email".equals(type) || "mobile".equals(type)) {
                    user.remove(type);
                } else {
                    user.put(LINKS.getOrDefault(type, type) + "_bind", false);
                }
            }
            return "";
        });
    }

    /** The user info's flag of each linkable platform, by the name the app sends. */
    private static final Map<String, String> LINKS = Map.of("wechat", "weixin", "tencent", "qq", "weibo", "weibo");

    /** The user's membership (a "vips" row) that has not ended, of any type; null for none. */
    static JSONObject activeVip(Store store, String uid) {
        long now = System.currentTimeMillis() / 1000;
        return store.where("vips", v -> uid.equals(v.getString("uid")) && v.getLongValue("end_time") > now)
                .stream().findFirst().orElse(null);
    }

    /** The user the request's token (X-Ivanka-Token) belongs to, or null. */
    static JSONObject user(Store store, Exchange ex) {
        String token = ex.header("X-Ivanka-Token");
        return token == null || token.isEmpty() ? null : store.find("users", "token", token);
    }

    /** The signed-in user of the request; null for a guest (no or an unknown token, or one of app/init). */
    static JSONObject signedInOrNull(Store store, Exchange ex) {
        JSONObject user = user(store, ex);
        return user == null || "guest".equals(user.getString("user_type")) ? null : user;
    }

    /** The signed-in user of the request; a guest or an unknown token is refused (401). */
    static JSONObject signedIn(Store store, Exchange ex) {
        JSONObject user = signedInOrNull(store, ex);
        if (user == null) {
            throw new ApiError(401, 60101, "请先登录");
        }
        return user;
    }

    private static int count(Store store, String collection, String uid) {
        return store.where(collection, item -> uid.equals(item.getString("uid"))).size();
    }

    private static JSONObject signIn(Store store, JSONObject user) {
        synchronized (store) {
            user.put("token", UUID.randomUUID().toString());
            // a copy: the stored user keeps its password
            JSONObject answer = new JSONObject(new LinkedHashMap<>(user));
            answer.remove("password");
            return answer;
        }
    }
}
