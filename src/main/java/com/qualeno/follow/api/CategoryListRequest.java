/*
 * Fetches the columnist category list from a fixed path with no request parameters. The JSON reply
 * is parsed into CategoryListEntity and delivered to the given callback.
 */
package com.qualeno.follow.api;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.follow.model.CategoryListEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

public class CategoryListRequest extends ParamRequest<CategoryListEntity> {

    public CategoryListRequest(RequestCallback<CategoryListEntity> callback) {
        super(callback);
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser(CategoryListEntity.class);
    }

    @Override
    public String getUrl() {
        return "apiv1/provision/columnistcategory/list";
    }
}
