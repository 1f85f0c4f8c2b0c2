package com.qualeno.weex.ui.funds;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.qualeno.weex.entity.chart.TrendEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a trend answer (a JSON list of days) as entities of the given kind.
 */
final class TrendParser {
    private TrendParser() {
    }

    static List<TrendEntity> parse(String json, Class<? extends TrendEntity> kind) {
        List<TrendEntity> list = new ArrayList<>();
        Gson gson = new Gson();
        for (JsonElement element : new JsonParser().parse(json).getAsJsonArray()) {
            list.add(gson.fromJson(element, kind));
        }
        return list;
    }
}
