package com.qualeno.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * One request as a handler sees it: method, path variables, query and form params, JSON body,
 * headers.
 */
public class Exchange {

    final RecordedRequest request;
    final HttpUrl url;
    final Map<String, String> pathVars;
    private final Map<String, String> form = new HashMap<>();
    private final JSONObject json;

    Exchange(RecordedRequest request, Map<String, String> pathVars) {
        this.request = request;
        this.url = request.getRequestUrl();
        this.pathVars = pathVars;
        String body = request.getBody().readUtf8();
        String type = request.getHeader("Content-Type");
        JSONObject parsed = null;
        if (type != null && type.startsWith("application/json") && !body.isEmpty()) {
            parsed = JSON.parseObject(body);
        } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            HttpUrl decoder = HttpUrl.get("http://form/?" + body);
            for (String name : decoder.queryParameterNames()) {
                form.put(name, decoder.queryParameter(name));
            }
        }
        json = parsed == null ? new JSONObject() : parsed;
    }

    public String method() {
        return request.getMethod();
    }

    public String path(String name) {
        return pathVars.get(name);
    }

    /** A query, form or JSON-body parameter, or null. */
    public String param(String name) {
        String value = url.queryParameter(name);
        if (value == null) {
            value = form.get(name);
        }
        if (value == null && json.containsKey(name)) {
            value = json.getString(name);
        }
        return value;
    }

    public String param(String name, String fallback) {
        String value = param(name);
        return value == null || value.isEmpty() ? fallback : value;
    }

    public int intParam(String name, int fallback) {
        String value = param(name);
        try {
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw ApiError.badRequest(name + " 不是数字");
        }
    }

    /** A path of this server (no scheme) as a URL on it; other values as they are. */
    public String absolute(String path) {
        if (path == null || path.isEmpty() || path.contains("://")) {
            return path;
        }
        return url.newBuilder("/" + path).query(null).build().toString();
    }

    public JSONObject body() {
        return json;
    }

    public String header(String name) {
        return request.getHeader(name);
    }
}
