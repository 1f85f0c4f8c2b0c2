/*
 * Builds the request for the user's sign-in score record, always tagged with a fixed app type. The
 * response is parsed into a UserSignEntity for the callback given at construction.
 */
package com.qualeno.find.Main.api;

import androidx.annotation.NonNull;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.find.Main.model.UserSignEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.HashMap;
import java.util.Map;

public class UserSignApi extends ParamRequest<UserSignEntity> {

    public UserSignApi(RequestCallback<UserSignEntity> requestCallback) {
        super(requestCallback);
        // Clears the base request's need-login flag.
        setNeedLogin(false);
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // A constant value; this request sends no other parameters.
        params.put("app_type", "wscn");
        return params;
    }

    @Override
    public BulletinParserResult createParser() {
        return new JsonModelParser(UserSignEntity.class);
    }

    @NonNull
    @Override
    public String getPath() {
        return "apiv1/score/get_user_sign";
    }
}
