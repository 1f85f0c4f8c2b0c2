/*
 * Holds one static ShareHandler for the process. When none has been set, getInstance returns a new
 * NoopShareHandler on each call without storing it, so callers never receive null.
 */
package com.qualeno.share.helper;

public class ShareProvider {

    private static ShareHandler instance;

    public static ShareHandler getInstance() {
        if (instance == null) {
            return new NoopShareHandler();
        }
        return instance;
    }

    public static void setInstance(ShareHandler instance) {
        ShareProvider.instance = instance;
    }

}
