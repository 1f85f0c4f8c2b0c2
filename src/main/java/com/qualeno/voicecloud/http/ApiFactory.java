package com.qualeno.voicecloud.http;

import b.ag;
import b.ak;
import b.an;
import b.as;
import b.ay;

import d.a.a.e_2;
import d.b.a.a_2;
import d.b.b.c_2;
import d.v;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Builds typed API services from an interface class, a base endpoint and optional extra headers.
 */
public class ApiFactory {

    /**
     * The returned proxy is cast to T without checks, so the caller's target type must match
     * serviceClass.
     */
    public static <T> T createRetrofitService(final Class serviceClass, String endpoint, final Map<String, String> headerMap) {

        an client = new an.a_2()
                .a(new ak() {
                    @Override
                    public ay intercept(ak.a_2 chain) throws IOException {
                        as original = chain.a();
                        // With no header map the original request is only rebuilt with its own
                        // method and body; otherwise the headers from headerMap are applied first.
                        as.a_2 requestBuilder = (headerMap == null ? original.f().a(original.b(), original.d()) :
                                original.f().a(addHeaders(headerMap)).a(original.b(), original.d()));
                        as request = requestBuilder.d();
                        ay response = chain.a(request);
                        return response;
                    }
                })
                .a(15L, TimeUnit.SECONDS)
                .c();


        v retrofit = new v.a_2()
                .a(endpoint)
                .a(client)
                .a(e_2.a())
                .a(c_2.a())
                .a(a_2.a())
                .a()
                ;
        // Each call builds a new client and a new service instance; nothing is cached between
        // calls.
        return (T) retrofit.a(serviceClass);
    }


    /**
     * A null map yields an empty header set rather than failing.
     */
    static ag addHeaders(Map<String, String> headerMap) {
        ag.a_2 headers = new ag.a_2();
        if (headerMap != null) {
            for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                // Entries are added in the map's iteration order, so a map with ordering keeps its
                // header order.
                headers.a(entry.getKey(), entry.getValue());
            }
        }
        return headers.a();
    }


}
