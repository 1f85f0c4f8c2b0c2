/*
 * Queries apiv1/user/check/exist with app_type, check_type and check_value parameters and keeps
 * the reply as a String. The two check values come from setters, so they must be set before the
 * request builds its parameters.
 */
package com.qualeno.account.sub.request;

import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.HashMap;
import java.util.Map;

public class CheckUserExistRequest extends ParamRequest<String>{

    private String checkType;
    private String checkValue;

    public CheckUserExistRequest(RequestCallback<String> callback) {
        super(callback);
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String,String> map=new HashMap<>();
        map.put("app_type", "wscn");
        // The values are read when getRequestParams runs, not at construction, and are null if
        // their setters were never called.
        map.put("check_type",checkType);
        map.put("check_value",checkValue);
        return map;
    }

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }

    public void setCheckValue(String checkValue) {
        this.checkValue = checkValue;
    }

    @Override
    public String getApiPath() {
        return "apiv1/user/check/exist";
    }
}
