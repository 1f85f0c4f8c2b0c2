/*
 * Requests one page of followed authors, building the url from the cursor and limit strings read
 * from the bundle. The reply is parsed into AuthorListEntity.
 */
package com.qualeno.follow.api;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.global.api.ListResponseCallback;
import com.qualeno.global.model.follow.AuthorListEntity;
import com.qualeno.helper.utils.text.TextSpanUtils;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;

public class AuthorListRequest extends ParamRequest<AuthorListEntity> {

    private String cursor;
    private String limit;

    public AuthorListRequest(ListResponseCallback<AuthorListEntity> listResponseCallback, Bundle bundle) {
        super(listResponseCallback, bundle);
        this.cursor = bundle.getString("cursor");
        this.limit = bundle.getString("limit");
    }

    @Override
    public String getUrl() {
        // Example: with cursor abc and limit 20, the path becomes
        // apiv1/udata/follow/author?cursor=abc&limit=20.
        return TextSpanUtils.concat("apiv1/", "udata/follow/author?cursor=", cursor, "&limit=", limit);
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser(AuthorListEntity.class);
    }

}
