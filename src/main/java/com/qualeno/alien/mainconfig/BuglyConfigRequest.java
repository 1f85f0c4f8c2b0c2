/*
 * Fetches the debug config key-value item quietly and parses the reply into BuglyEntity.
 */
package com.qualeno.alien.mainconfig;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.alien.model.BuglyEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

public class BuglyConfigRequest extends ParamRequest<BuglyEntity> {

    public BuglyConfigRequest(RequestCallback<BuglyEntity> callback) {
        super(callback);
        // 5 * 60 * 1000 gives 300000. The long literal keeps the product in long arithmetic.
        setCacheTime(5 * 60 * 1000L);
        setShowToast(false);
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser(BuglyEntity.class);
    }

    @Override
    public String getUrl() {
        return "apiv1/kvconfig/items/debugconfig";
    }
}
