/*
 * Fetches the viptabcomponents key-value config item with no parameters and maps the JSON reply
 * onto MemberTabComponentsEntity through JsonModelParser.
 */
package com.qualeno.member.api;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.member.model.MemberTabComponentsEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;

public class MemberTabComponentsRequest extends ParamRequest<MemberTabComponentsEntity> {

    @Override
    public BulletinParserResult getResponseParser() {
        return new JsonModelParser(MemberTabComponentsEntity.class);
    }

    @Override
    public String buildUrl() {
        return "apiv1/kvconfig/items/viptabcomponents";
    }
}
