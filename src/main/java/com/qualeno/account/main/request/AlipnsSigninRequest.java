/*
 * Builds a sign-in request from a ShanYanResultEntity. It posts a JSON body to
 * apiv1/user/signin/alipns, and JsonModelParser turns the reply into an AccountEntity.
 */
package com.qualeno.account.main.request;

import android.text.TextUtils;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.account.R;
import com.qualeno.account.main.entity.AccountEntity;
import com.qualeno.account.main.entity.ShanYanResultEntity;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.rpc.BaseRequest;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p/>
 * 闪验登录
 */
public class AlipnsSigninRequest extends BaseRequest<AccountEntity> {
	private ShanYanResultEntity shanYanResult;


	public AlipnsSigninRequest(RequestCallback<AccountEntity> callback, ShanYanResultEntity shanYanResult) {
		super(callback);
		this.shanYanResult = shanYanResult;
	}

	@Override
	public JSONObject getRequestBody() {
		JSONObject json = new JSONObject();
		try {
			// from comes from the login_from string resource; an empty resource sends "default".
			String from = ResourceUtils.getString(R.string.login_from);
			json.put("from", TextUtils.isEmpty(from) ? "default" : from);
			json.put("app_type","wscn");
			// putJson adds the result fields to the same object after from and app_type. A
			// JSONException stops the remaining puts, but the partly filled object is still
			// returned.
			ShanYanResultEntity.putJson(json,shanYanResult);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	@Override
	public BulletinParserResult getParser() {
		return new JsonModelParser(AccountEntity.class);
	}


	@Override
	public String getRequestUrl() {
		return "apiv1/user/signin/alipns";
	}
}
