package com.qualeno.rpc;

import com.pelviza.a.a.g;
import com.pelviza.a.a_2;
import com.pelviza.a.i;
import com.pelviza.a.k;
import com.pelviza.a.n;
import com.pelviza.network.NetworkResponse;
import com.pelviza.network.ParseException;
import com.pelviza.network.core.Response;
import com.pelviza.network.core.UrlRequest;

/**
 * A request to any URL whose subclass writes the body (r, with its content type q), the method (A)
 * and reads the raw answer (a); ApiClient.enqueue runs it as the UrlRequest it is.
 */
public class BaseRpcRequest extends UrlRequest {

    public BaseRpcRequest(String url) {
        super(url);
    }

    public byte[] r() throws a_2 {
        return super.getBody();
    }

    public int A() {
        return super.getMethod();
    }

    public String q() {
        return super.getBodyContentType();
    }

    /** By default the answer goes through the request's parser, as a UrlRequest's does. */
    protected n<? extends Response> a(i response) throws k {
        try {
            return n.a(super.parseNetworkResponse(response), g.a(response));
        } catch (ParseException e) {
            throw new k(response);
        }
    }

    @Override
    public byte[] getBody() {
        try {
            return r();
        } catch (a_2 e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    @Override
    public int getMethod() {
        return A();
    }

    @Override
    public String getBodyContentType() {
        return q();
    }

    @Override
    public Response parseNetworkResponse(NetworkResponse response) throws ParseException {
        return a(new i(response)).result;
    }
}
