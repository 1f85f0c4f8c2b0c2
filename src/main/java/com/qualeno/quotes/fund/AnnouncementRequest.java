/*
 * Builds the announcement query from the bundle, sends it to a full URL on the DDC base, and
 * parses the reply with ReportListParser into one list entity holding the reports and the page
 * number.
 */
package com.qualeno.quotes.fund;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelviza.network.ParseException;
import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.quotes.ServerUrls;
import com.qualeno.quotes.model.QuotesHSAReportEntity;
import com.qualeno.quotes.model.QuotesHSAReportListEntity;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A page of an A-share's announcements (bundle: symbol, page from 1, count), newest first.
 */
public class AnnouncementRequest extends ParamRequest<QuotesHSAReportListEntity> {

    public AnnouncementRequest(RequestCallback<QuotesHSAReportListEntity> callback, Bundle bundle) {
        super(callback, bundle);
    }

    @Override
    public String getRequestUrl() {
        // Gives a complete URL through getRequestUrl, whereas the other requests here give only a
        // getPath.
        return ServerUrls.getDdcBaseUrl() + "info/announcement";
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("prod_code", bundle.getString("symbol"));
        // Bundle returns 0 for a missing page or count, which is then sent as "0"; a missing
        // symbol leaves a null value.
        params.put("page", String.valueOf(bundle.getLong("page")));
        params.put("count", String.valueOf(bundle.getInt("count")));
        return params;
    }

    @Override
    public BulletinParserResult getResponseParser() {
        return new ReportListParser();
    }

    /**
     * {"items": [report, ...], "page": n}; a missing list gives an empty one.
     */
    static class ReportListParser implements BulletinParserResult {
        @Override
        public QuotesHSAReportListEntity parse(String data) throws ParseException {
            try {
                JSONObject json = JSON.parseObject(data);
                // getJSONArray returns null when "items" is absent, hence the empty-list fallback.
                JSONArray items = json.getJSONArray("items");
                QuotesHSAReportListEntity list = new QuotesHSAReportListEntity();
                list.setEntityList(items == null ? new ArrayList<>() : items.toJavaList(QuotesHSAReportEntity.class));
                // getLongValue gives 0 when "page" is missing.
                list.setPage(json.getLongValue("page"));
                return list;
            } catch (RuntimeException e) {
                throw new ParseException(e);
            }
        }
    }
}
