/*
 * Abstract callback contract with three outcomes for an API call: no network (given a Context),
 * success with the raw body bytes, or failure with the error.
 */
package com.qualeno.magina.interfaces;

import android.content.Context;

import org.apache.http.Header;

public abstract class MAApiResponseHandler {
	public abstract void onNetworkNotAvailiable(Context context);

	public abstract void onSuccess(int statusCode, Header[] headers,
			byte[] responseBody);

	public abstract void onRequestFailed(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error);
}
