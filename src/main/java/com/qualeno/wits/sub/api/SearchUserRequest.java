/*
 * Builds the user-search call: its parameters are copied from the bundle it is given, and the JSON
 * answer is parsed into a SearchUserListEntity, which reaches the callback as the list type.
 */
package com.qualeno.wits.sub.api;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.baseui.model.BaseListEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;
import com.qualeno.wits.sub.model.user.SearchUserEntity;
import com.qualeno.wits.sub.model.user.SearchUserListEntity;

import java.util.Map;

/**
 * Users whose name holds the bundle's "key", one "page" at a time.
 */
public class SearchUserRequest extends ParamRequest<BaseListEntity<SearchUserEntity>> {

    public SearchUserRequest(RequestCallback<BaseListEntity<SearchUserEntity>> callback, Bundle bundle) {
        super(callback, bundle);
        // With caching off, every page of a search is requested anew.
        setCacheEnabled(false);
    }

    @Override
    public String getPath() {
        return "apiv1/wits/users/search";
    }

    @Override
    public Map<String, String> getParams() {
        // Whatever the bundle holds is sent; InvitationPresenter puts "key" and "page" in it.
        return getBundleParams();
    }

    @Override
    public BulletinParserResult createParser() {
        return new JsonModelParser<>(SearchUserListEntity.class);
    }
}
