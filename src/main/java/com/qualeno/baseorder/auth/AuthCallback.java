package com.qualeno.baseorder.auth;

/** Receives the auth code that an account authorization returned. */
public interface AuthCallback {
    void authResult(String authCode);
}
