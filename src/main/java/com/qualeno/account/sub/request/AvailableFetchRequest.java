/*
 * Fetches the new-user package availability from apiv1/store/new_user_package/available and parses
 * the JSON reply into NewUserPackageAvailableEntity. It can be built with or without a callback.
 */
package com.qualeno.account.sub.request;

import com.qualeno.account.sub.model.NewUserPackageAvailableEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import com.pelviza.network.parser.BulletinParserResult;

public class AvailableFetchRequest extends ParamRequest<NewUserPackageAvailableEntity> {


    /**
     * Unlike PromoteFetchRequest, this form leaves the cache setting at its default.
     */
    public AvailableFetchRequest() {

    }

    public AvailableFetchRequest(RequestCallback<NewUserPackageAvailableEntity> callback) {
        // The callback is passed to ParamRequest, which delivers the parsed entity.
        super(callback);
    }

    @Override
    public BulletinParserResult getParser() {
        // Each call builds a new parser bound to the entity class.
        return new JsonModelParser(NewUserPackageAvailableEntity.class);
    }

    @Override
    public String getApiPath() {
        return "apiv1/store/new_user_package/available";
    }
}
