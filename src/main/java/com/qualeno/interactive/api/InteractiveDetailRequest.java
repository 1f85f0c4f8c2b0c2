/*
 * Loads one interactive by the bundle's "nid", appended to the path, and parses the reply as
 * InteractiveEntity.
 */
package com.qualeno.interactive.api;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.interactive.model.InteractiveEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;

import java.util.HashMap;
import java.util.Map;

public class InteractiveDetailRequest extends ParamRequest<InteractiveEntity> {

    private String nid;

    public InteractiveDetailRequest(Bundle bundle) {
        super(bundle);
        // A missing "nid" gives null, which string concatenation turns into the path segment
        // "null".
        nid = bundle.getString("nid");
    }

    @Override
    public String getPath() {
        return "apiv1/content/interactives/" + nid;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // with_html is always sent as the text "true"; no bundle value changes it.
        params.put("with_html", String.valueOf(true));
        return params;
    }

    @Override
    public BulletinParserResult createParser() {
        return new JsonModelParser(InteractiveEntity.class);
    }
}
