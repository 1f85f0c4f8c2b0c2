/*
 * Fetches the new-user package prompt info from apiv1/store/new_user_package/prompt/info and
 * parses it into NewUserPackagePromotEntity. Its only constructor takes no callback.
 */
package com.qualeno.account.sub.request;

import com.qualeno.account.sub.model.NewUserPackagePromotEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;

import com.pelviza.network.parser.BulletinParserResult;

public class PromoteFetchRequest extends ParamRequest<NewUserPackagePromotEntity> {


    public PromoteFetchRequest() {
       // The prompt follows the package state, so it is never answered from cache.
       setCacheEnabled(false);
    }

    @Override
    public BulletinParserResult getParser() {
        // Each call builds a new parser bound to the prompt entity class.
        return new JsonModelParser(NewUserPackagePromotEntity.class);
    }

    @Override
    public String getApiPath() {
        return "apiv1/store/new_user_package/prompt/info";
    }
}
