package com.qualeno.alien.lazyload.push;

/**
 * The push channel of this device (PushAdapterFactory picks it by ROM).
 */
public class PushClientFactory {

    public static PushClient create() {
        return PushAdapterFactory.createAdapter();
    }
}
