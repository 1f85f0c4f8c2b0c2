/*
 * Fetches the newvipright key-value config item and maps it onto MemberRightListEntity; it sends
 * no parameters of its own and defines no constructor.
 */
package com.qualeno.member.api;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.member.model.new_tab.MemberRightListEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;

/**
 * 描述: 会员权益
 */
public class MemberRightListRequest extends ParamRequest<MemberRightListEntity> {

    @Override
    public BulletinParserResult getResponseParser() {
        return new JsonModelParser(MemberRightListEntity.class);
    }

    @Override
    public String buildUrl() {
        return "apiv1/kvconfig/items/newvipright";
    }
}
