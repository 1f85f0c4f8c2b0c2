package com.qualeno.taotie;

import java.util.LinkedHashMap;

/**
 * One event as Taotie sends it: field name to value.
 */
public class JsonModel extends LinkedHashMap<String, Object> {

    /**
     * The fields every event carries: app, package, user, device, session and time.
     */
    public static JsonModel getDefault() {
        JsonModel model = new JsonModel();
        model.put("app", Taotie.appName);
        model.put("package", Taotie.packageName);
        model.put("user_id", Taotie.userId);
        model.put("device_id", TaotieHelper.getDeviceId());
        model.put("session", TaotieHelper.getSession());
        model.put("timestamp", System.currentTimeMillis());
        return model;
    }
}
