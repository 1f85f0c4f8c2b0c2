package com.qualeno.weex.rest;

import java.util.Map;

import b.ag;
import b.an;
import d.a.a.e_2;
import d.b.b.c_2;
import d.v;

/**
 * Builds a Retrofit client of an API interface for a base URL, sending the given headers with each
 * request; String answers stay raw, the others are read by Gson. The interfaces carry the shrunk
 * Retrofit annotations, so the shrunk Retrofit ({@link v}) builds them.
 */
public class ApiBuilder {
    @SuppressWarnings("unchecked")
    public static <T> T create(Class apiClient, String baseUrl, final Map<String, String> header) {
        an.a_2 client = new an.a_2();
        if (header != null) {
            client.a(chain -> {
                ag.a_2 headers = new ag.a_2();
                for (Map.Entry<String, String> entry : header.entrySet()) {
                    headers.a(entry.getKey(), entry.getValue());
                }
                return chain.a(chain.a().f().a(headers.a()).d());
            });
        }
        return (T) new v.a_2()
                .a(baseUrl)
                .a(client.c())
                .a(c_2.a())
                .a(d.b.a.a_2.a())
                .a(e_2.a())
                .a()
                .a(apiClient);
    }
}
