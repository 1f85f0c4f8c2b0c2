/*
 * Sends a protobuf request as a POST with an application/octet-stream body. The reply is parsed
 * into a Tanx.TanxSsp.Response and wrapped together with the HTTP status code. setRequest must be
 * called before the request is sent, or the body is null.
 */
package com.qualeno.advertisement.tanx;

import com.google.protobuf.InvalidProtocolBufferException;
import com.pelviza.a.ResponseParseException;
import com.pelviza.network.NetworkResponse;
import com.pelviza.network.core.NetworkRequest;
import com.pelviza.network.core.Response;
import com.qualeno.rpc.BaseRpcRequest;

public class TanxSspRequest extends BaseRpcRequest {


    private Tanx.TanxSsp.Request request;

    public TanxSspRequest(String url) {
        super(url);
    }

    public void setRequest(Tanx.TanxSsp.Request request) {
        this.request = request;
    }

    @Override
    public byte[] getBody() {
        // Serialises the request on every call to getBody, so changes made through setRequest
        // before sending are picked up.
        return request != null ? request.toByteArray() : null;
    }

    @Override
    public int getMethod() {
        return NetworkRequest.POST;
    }

    @Override
    public Response parseNetworkResponse(NetworkResponse response) throws ResponseParseException {
        try {
            // The raw response bytes are parsed whatever the status code, so a failure status with
            // a valid protobuf body still yields a Response.
            Tanx.TanxSsp.Response resp = Tanx.TanxSsp.Response.parseFrom(response.data);
            return new Response(response.statusCode, resp);
        } catch (InvalidProtocolBufferException e) {
            // A body that is not a valid protobuf response becomes a ResponseParseException
            // carrying the raw response.
            throw new ResponseParseException(response);
        }
    }

    @Override
    public String getBodyContentType() {
        return "application/octet-stream";
    }

}
