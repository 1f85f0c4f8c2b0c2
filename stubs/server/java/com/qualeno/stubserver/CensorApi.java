package com.qualeno.stubserver;

import com.alibaba.fastjson.JSONObject;

/**
 * Reports of objectionable content: each report ({report_type, resource_type, resource_id}) is kept
 * in the "content_reports" collection for review.
 */
class CensorApi {

    static void register(ApiServer server, Store store) {
        server.route("POST", "apiv1/report/create", ex -> {
            JSONObject body = ex.body();
            for (String field : new String[]{"report_type", "resource_type", "resource_id"}) {
                if (body.getString(field) == null || body.getString(field).trim().isEmpty()) {
                    throw ApiError.badRequest("举报缺少 " + field);
                }
            }
            JSONObject report = new JSONObject();
            report.put("report_type", body.getString("report_type"));
            report.put("resource_type", body.getString("resource_type"));
            report.put("resource_id", body.getString("resource_id"));
            report.put("created_at", System.currentTimeMillis() / 1000);
            store.insert("content_reports", report);
            return "";
        });
    }
}
