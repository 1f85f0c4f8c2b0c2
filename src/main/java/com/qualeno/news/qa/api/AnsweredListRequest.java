/*
 * Sends the bundle's parameters unchanged to the questions endpoint and parses the response into
 * AnsweredListEntity. The request adds and checks no parameter itself.
 */
package com.qualeno.news.qa.api;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.news.qa.model.AnsweredListEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.Map;

/** A page of questions: the bundle's status (comma-separated), data_type, cursor and limit are the query. */
public class AnsweredListRequest extends ParamRequest<AnsweredListEntity> {

    public AnsweredListRequest(RequestCallback<AnsweredListEntity> callback, Bundle params) {
        super(callback, params);
    }

    @Override
    public Map<String, String> getRequestParams() {
        // Every bundle entry goes out as it is, so paging works by the caller putting the next
        // cursor into the bundle before the next call.
        return getBundleParams();
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser(AnsweredListEntity.class);
    }

    @Override
    public String getUrl() {
        return "apiv1/qa/questions";
    }
}
