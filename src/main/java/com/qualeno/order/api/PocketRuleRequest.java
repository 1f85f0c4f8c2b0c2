/*
 * Loads the pocket rule config through the shared key-value config request, without a token, and
 * parses it into PocketRuleParentEntity; getPath is not overridden here.
 */
package com.qualeno.order.api;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.global.api.KvConfigRequest;
import com.qualeno.order.model.PocketRuleParentEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.RequestCallback;

public class PocketRuleRequest extends KvConfigRequest<PocketRuleParentEntity> {
    public PocketRuleRequest(RequestCallback<PocketRuleParentEntity> callback) {
        super(callback);
        setNeedToken(false);
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser<>(PocketRuleParentEntity.class);
    }
}
