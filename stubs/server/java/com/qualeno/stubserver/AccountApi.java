package com.qualeno.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

/**
 * Sign-in and the signed-in user: SMS codes (kept in "sms_codes", the last one per number counts),
 * code and password sign-in, and the user's own info changes, found by the X-Ivanka-Token header.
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
                user = store.find("users", "email", key);
            }
            if (user == null || !password.equals(user.getString("password"))) {
                throw new ApiError(400, 60203, "账号或密码错误");
            }
            return signIn(store, user);
        });

        // POST {name} or {oldPassword, newPassword}: changes the signed-in user.
        server.route("POST", "apiv1/user/info/update", ex -> {
            JSONObject user = store.find("users", "token", ex.header("X-Ivanka-Token"));
            if (user == null || "guest".equals(user.getString("user_type"))) {
                throw new ApiError(401, 60101, "请先登录");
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
            }
            return "";
        });
    }

    private static JSONObject signIn(Store store, JSONObject user) {
        synchronized (store) {
            user.put("token", UUID.randomUUID().toString());
            JSONObject answer = new JSONObject(user);
            answer.remove("password");
            return answer;
        }
    }
}
