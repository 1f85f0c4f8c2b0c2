/*
 * Requests the notebook list, sending the params bundle as request parameters, and parses the
 * reply into a NoteTopicListEntity.
 */
package com.qualeno.news.note.api;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.news.note.model.NoteTopicListEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.Map;

public class NotebookListRequest extends ParamRequest {
    public NotebookListRequest(RequestCallback callback, Bundle params) {
        super(callback, params);
    }

    @Override
    public Map<String, String> getRequestParams() {
        // Passes the bundle entries through as request parameters, using the base class's
        // conversion.
        return super.getBundleParams();
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser(NoteTopicListEntity.class);
    }

    @Override
    public String getUrl() {
        return "apiv1/notebook/list";
    }
}
