package com.huawei.hms.support.api.push;

/** Stand-in for HMS push: the answer to a token request (the token itself comes to PushReceiver). */
public class TokenResult {
}
