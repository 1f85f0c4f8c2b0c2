/*
 * Fetches the current user's profile from apiv1/user/info with caching off and parses the JSON
 * answer into an AccountInfoEntity.
 */
package com.qualeno.account.main.request;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.account.main.entity.AccountInfoEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

/**
 * <p/>
 * 当前用户的资料
 */
public class UserInfoRequest extends ParamRequest<AccountInfoEntity> {

    public UserInfoRequest(RequestCallback<AccountInfoEntity> callback) {
        super(callback);
        // The account changes with every login, so nothing is answered from cache.
        setCacheEnabled(false);
    }

    @Override
    public BulletinParserResult getParser() {
        // A new parser is made on each call and maps the response JSON onto AccountInfoEntity.
        return new JsonModelParser(AccountInfoEntity.class);
    }

    @Override
    public String getRequestUrl() {
        return "apiv1/user/info";
    }
}
