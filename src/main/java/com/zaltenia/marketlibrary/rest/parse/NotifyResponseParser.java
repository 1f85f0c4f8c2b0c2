/*
 * Parses replies from the alert service with org.json: one call reads which codes have alerts on,
 * the other reads the alert settings of a single code.
 */
package com.zaltenia.marketlibrary.rest.parse;

import com.google.gson.Gson;
import com.zaltenia.marketlibrary.model.notification.NtfCodeStatusEntity;
import com.zaltenia.marketlibrary.model.notification.NtfSwitchStatusEntity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 行情提醒接口的解析
 */
public class NotifyResponseParser {

    private NotifyResponseParser() {
    }

    /**
     * 各代码是否设了提醒：data 为 {代码: true/false}，只取 codes（逗号分隔）中的代码
     */
    public static NtfCodeStatusEntity parseCodeStatus(String json, String codes) throws JSONException {
        // Throws JSONException if the reply or its data object is missing; codes must be non-null.
        JSONObject data = new JSONObject(json).getJSONObject("data");
        Map<String, Boolean> map = new HashMap<>();
        // Blank pieces are skipped and any code not found in data maps to false. For example, "A,
        // ,B" with data {"A":true} gives {A=true, B=false}.
        for (String code : codes.split(",")) {
            String key = code.trim();
            if (!key.isEmpty()) {
                map.put(key, data.optBoolean(key, false));
            }
        }
        NtfCodeStatusEntity entity = new NtfCodeStatusEntity();
        entity.setMap(map);
        return entity;
    }

    /**
     * 一个代码的提醒设置：data.<代码>（没有时取 data）
     */
    public static NtfSwitchStatusEntity parseSwitchStatus(String json, String code) throws JSONException {
        JSONObject root = new JSONObject(json);
        JSONObject data = root.optJSONObject("data");
        // Uses data.<code> when that is an object, and otherwise the whole data object; if data is
        // missing, item is null.
        JSONObject item = data == null ? null : (data.optJSONObject(code) != null ? data.optJSONObject(code) : data);
        NtfSwitchStatusEntity entity = new NtfSwitchStatusEntity();
        // A missing code reads as 0.
        entity.setCode(root.optInt("code"));
        if (item != null) {
            // Without item, the entity keeps its status code but no data.
            entity.setData(new Gson().fromJson(item.toString(), NtfSwitchStatusEntity.NtfStatusData.class));
        }
        return entity;
    }
}
