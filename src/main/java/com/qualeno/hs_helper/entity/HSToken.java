package com.qualeno.hs_helper.entity;

import java.io.Serializable;

/**
 * The quote server's access token; serializable so HSCache can keep it between runs.
 */
public class HSToken implements Serializable {

    private String access_token;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }
}
