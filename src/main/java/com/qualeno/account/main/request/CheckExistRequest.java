/*
 * Asks whether a user exists for a mobile number. setMobile must be called before sending,
 * otherwise check_value goes out as null.
 */
package com.qualeno.account.main.request;

import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 检测用户是否存在
 */
public class CheckExistRequest extends ParamRequest<String> {
	private String mobile;

	public CheckExistRequest(RequestCallback<String> callback) {
		super(callback);
	}

	@Override
	public Map<String, String> getRequestParams() {
		HashMap<String, String> map = new HashMap<>();
		map.put("app_type", "wscn");
		map.put("check_type", "mobile");
		// The value is read when the parameters are built, so a setMobile call made before that
		// still takes effect.
		map.put("check_value", mobile);
		return map;
	}

	public void  setMobile(String mobile){
		this.mobile = mobile;
	}

	@Override
	public String getRequestUrl() {
		return "apiv1/user/check/exist";
	}
}
