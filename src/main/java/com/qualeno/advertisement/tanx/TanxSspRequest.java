package com.qualeno.advertisement.tanx;

import com.google.protobuf.InvalidProtocolBufferException;
import com.pelviza.a.a.g;
import com.pelviza.a.i;
import com.pelviza.a.k;
import com.pelviza.a.n;
import com.qualeno.rpc.BaseRpcRequest;

/**
 * Sends a protobuf-encoded Tanx SSP request and parses the reply as a protobuf response.
 */
public class TanxSspRequest extends BaseRpcRequest {


    private Tanx.TanxSsp.Request request;

    public TanxSspRequest(String url) {
        super(url);
    }

    public void setRequest(Tanx.TanxSsp.Request request) {
        this.request = request;
    }

    @Override
    public byte[] r() throws com.pelviza.a.a_2 {
        // With no request set the body is null, so call setRequest before sending.
        return request != null ? request.toByteArray() : null;
    }

    @Override
    public int A() {
        return 1;
    }

    @Override
    protected n<com.pelviza.a.a.k> a(i response) throws k {
        try {
            Tanx.TanxSsp.Response resp = Tanx.TanxSsp.Response.parseFrom(response.b);
            return n.a(new com.pelviza.a.a.k(response.g, resp), g.a(response));
        } catch (InvalidProtocolBufferException e) {
            // A body that is not a valid protobuf response becomes a k error carrying the raw
            // response.
            throw new k(response);
        }
    }

    @Override
    public String q() {
        return "application/octet-stream";
    }

}
