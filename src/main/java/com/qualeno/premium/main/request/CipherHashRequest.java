/*
 * Fetches a CipherHashEntity from a path the caller supplies whole, with retry off.
 */
package com.qualeno.premium.main.request;

import com.qualeno.premium.main.model.CipherHashEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

public class CipherHashRequest extends ParamRequest<CipherHashEntity> {
    String url;

    public CipherHashRequest(RequestCallback<CipherHashEntity> callback, String url) {
        super(callback);
        this.url = url;
        setRetryEnabled(false);
    }

    @Override
    public String getPath() {
        // The constructor's url is returned unchanged, so the caller must pass the complete
        // request path.
        return url;
    }

    @Override
    public com.pelviza.network.parser.BulletinParserResult createParser() {
        return new JsonModelParser<>(CipherHashEntity.class);
    }
}
