package com.qualeno.baseorder.auth;

/** Chooses the bridge for an authorization type. */
public interface AuthBridgeFactory {
    AuthBridge createAuthBridge(String type);
}
