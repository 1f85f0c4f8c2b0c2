/*
 * Requests the member URL config from a fixed path and maps the JSON body into a
 * MemberUrlConfigEntity.
 */
package com.qualeno.member.api;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.member.model.MemberUrlConfigEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;

public class MemberUrlConfigRequest extends ParamRequest<MemberUrlConfigEntity> {

    public MemberUrlConfigRequest() {
        // Cache time is ten minutes in milliseconds, but caching is switched off right after.
        setCacheTime(10 * 60 * 1000L);
        setCacheEnabled(false);
    }

    @Override
    public BulletinParserResult createParser() {
        return new JsonModelParser(MemberUrlConfigEntity.class);
    }

    @Override
    public String getPath() {
        return "apiv1/kvconfig/items/memberurlconfig";
    }
}
