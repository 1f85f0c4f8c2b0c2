package com.qualeno.helper.utils.error;

/**
 * Codes for why a page has no content, passed to failure callbacks and page-state views next to
 * the server's own (positive) error codes.
 */
public final class ErrorCode {

    /** The request never reached the server: no connection, timeout. */
    public static final int NETWORK_ERROR = -1000;
    public static final int NET_ERROR = NETWORK_ERROR;
    public static final int NO_NETWORK = NETWORK_ERROR;

    /** The server answered with something that is no usable response. */
    public static final int SERVER_ERROR = -1001;

    /** Any other failure. */
    public static final int DEFAULT = -1002;
    public static final int DEFAULT_ERROR = DEFAULT;
    public static final int ERROR = DEFAULT;

    /** The request worked and there is nothing to show. */
    public static final int EMPTY = -1003;

    /** The content is still loading. */
    public static final int LOADING = -1004;

    private ErrorCode() {
    }
}
