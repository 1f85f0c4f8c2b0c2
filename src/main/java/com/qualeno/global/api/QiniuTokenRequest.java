/*
 * Fetches an upload token from the qiniu token endpoint, with only a callback and default request
 * settings.
 */
package com.qualeno.global.api;

import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

public class QiniuTokenRequest extends ParamRequest<String> {
    public QiniuTokenRequest(RequestCallback<String> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return "apiv1/qiniu/upload/token";
    }
}
