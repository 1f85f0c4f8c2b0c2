/*
 * Fetches a key-value config item whose key is read from the string resource kv_membersrights, so
 * the path follows the app's resources, and maps the reply onto MemberRightsListEntity.
 */
package com.qualeno.member.api;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.member.R;
import com.qualeno.member.model.MemberRightsListEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

public class MemberRightsRequest extends ParamRequest<MemberRightsListEntity> {

    public MemberRightsRequest(RequestCallback<MemberRightsListEntity> callback) {
        super(callback);
    }

    @Override
    public String buildUrl() {
        // The key is looked up each time the URL is built.
        return "apiv1/kvconfig/items/" + ResourceUtils.getString(R.string.kv_membersrights);
    }

    @Override
    public BulletinParserResult getResponseParser() {
        return new JsonModelParser(MemberRightsListEntity.class);
    }
}
