/*
 * Submits a vote for an interactive as a JSON body and parses the updated InteractiveEntity from
 * the reply.
 */
package com.qualeno.interactive.api;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.interactive.model.InteractiveEntity;
import com.qualeno.rpc.BaseRequest;
import com.qualeno.rpc.JsonModelParser;

import org.json.JSONObject;

public class VoteRequest extends BaseRequest<InteractiveEntity> {

    private String nid;
    private String ids;

    public VoteRequest(Bundle bundle) {
        super(bundle);
        nid = bundle.getString("nid");
        ids = bundle.getString("ids");
    }

    @Override
    public JSONObject getJsonBody() {
        JSONObject request = new JSONObject();

        try {
            // nid must be a decimal integer; if it is null or not numeric, parseInt throws before
            // either field is set, and an empty object {} is returned.
            request.put("id", Integer.parseInt(nid));
            // ids goes out as the single string given in the bundle.
            request.put("option_ids", ids);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }

    @Override
    public BulletinParserResult createParser() {
        return new JsonModelParser(InteractiveEntity.class);
    }

    @Override
    public String getPath() {
        return "apiv1/content/interactives/vote";
    }

    @Override
    public int getMethod() {
        return 1;
    }
}
