package com.qualeno.rpc;

import com.pelviza.network.NetworkResponse;
import com.pelviza.network.core.NetworkRequest;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * A NetworkRequest whose answer is read as text, in the charset the response names (UTF-8 when it
 * names none). ParamRequest builds one for each call.
 */
public class StringRequest extends NetworkRequest {

    public StringRequest(String url) {
        super(url);
    }

    public String parseResponse(NetworkResponse response) {
        if (response.data == null) {
            return null;
        }
        return new String(response.data, charsetOf(response.getHeader("Content-Type", null)));
    }

    private static Charset charsetOf(String contentType) {
        if (contentType != null) {
            int i = contentType.toLowerCase(Locale.ROOT).indexOf("charset=");
            if (i >= 0) {
                try {
                    return Charset.forName(contentType.substring(i + 8).replace("\"", "").trim());
                } catch (RuntimeException ignored) {
                    // an unknown charset name falls back to UTF-8
                }
            }
        }
        return StandardCharsets.UTF_8;
    }
}
