/*
 * Calls the recommend/uninterested endpoint, with the Bundle's parameters appended to the URL
 * query by UrlBuilder.appendQuery rather than returned from getParams. It overrides getMethod to
 * return 1 and defines no parser of its own.
 */
package com.qualeno.newsmain.Sub.request;

import android.os.Bundle;

import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.url.UrlBuilder;

public class UninterestedRequest extends ParamRequest<String> {
    public UninterestedRequest(Bundle bundle) {
        super(bundle);
    }

    @Override
    public String getUrl() {
        return UrlBuilder.appendQuery("apiv1/content/recommend/uninterested", getBundleParams());
    }

    @Override
    public int getMethod() {
        return 1;
    }
}
