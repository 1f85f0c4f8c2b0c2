/*
 * Request for one report. Its id is added to the path as the last segment, and the reply is parsed
 * into MorningPostListEntity.
 */
package com.qualeno.newsmain.Main.request;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.newsmain.Main.model.MorningPostListEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

public class ReportRequest extends ParamRequest<MorningPostListEntity> {

    private String reportId;

    public ReportRequest(RequestCallback<MorningPostListEntity> listener, String id) {
        super(listener);
        this.reportId = id;
    }

    @Override
    public String getPath() {
        // For example, id 42 gives apiv1/content/reports/42.
        return "apiv1/content/reports/" + reportId;
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser(MorningPostListEntity.class);
    }

}
