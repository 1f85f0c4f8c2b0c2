/*
 * Pages through an A-share's research reports. getRequestUrl gives a full URL on the ddc base
 * rather than a path, getParams sends the symbol as prod_code along with id and count, and the
 * answer is read by the report list parser that AnnouncementRequest defines.
 */
package com.qualeno.quotes.fund;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.quotes.ServerUrls;
import com.qualeno.quotes.model.QuotesHSAReportListEntity;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * An A-share's research reports older than the report of the bundle's id (0 for the newest), at
 * most count of them.
 */
public class ResearchReportRequest extends ParamRequest<QuotesHSAReportListEntity> {

    public ResearchReportRequest(RequestCallback<QuotesHSAReportListEntity> callback, Bundle bundle) {
        super(callback, bundle);
    }

    @Override
    public String getRequestUrl() {
        return ServerUrls.getDdcBaseUrl() + "info/research_report";
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("prod_code", bundle.getString("symbol"));
        // A missing id or count key reads as 0 from the bundle, and a missing symbol puts null
        // under prod_code.
        params.put("id", String.valueOf(bundle.getLong("id")));
        params.put("count", String.valueOf(bundle.getInt("count")));
        return params;
    }

    @Override
    public BulletinParserResult getResponseParser() {
        return new AnnouncementRequest.ReportListParser();
    }
}
