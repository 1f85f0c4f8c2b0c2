/*
 * Fetches one page of columnists for a category, with the category, limit and cursor all in the
 * query string, and parses the reply into AuthorListEntity.
 */
package com.qualeno.global.request.social;

import android.os.Bundle;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.global.model.follow.AuthorListEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

public class AuthorListRequest extends ParamRequest<AuthorListEntity> {
    private String categoryId = "";
    private int limit;
    private String cursor = "";

    public AuthorListRequest(RequestCallback<AuthorListEntity> callback, Bundle bundle) {
        super(callback, bundle);
        categoryId = bundle.getString("categoryId", "");
        // A missing cursor defaults to an empty string, which requests the first page.
        cursor = bundle.getString("cursor", "");
        // limit defaults to 20 when the bundle lacks it.
        limit = bundle.getInt("limit", 20);
    }


    @Override
    public String getUrl() {
        // Values are inserted without URL encoding; with all defaults the query reads
        // category_id=&limit=20&cursor=.
        return String.format("apiv1/provision/columnist/list?category_id=%s&limit=%s&cursor=%s", categoryId, String.valueOf(limit), cursor);
    }


    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser(AuthorListEntity.class);
    }
}
