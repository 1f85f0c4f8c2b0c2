package com.qualeno.stubserver;

/**
 * A request the server refuses: answered as {"code": code, "message": message} with httpStatus.
 */
public class ApiError extends RuntimeException {

    /** A looked-up item that does not exist. */
    public static final int NOT_FOUND = 71404;
    /** A request without a required parameter, or with a bad one. */
    public static final int BAD_REQUEST = 40000;

    final int code;
    final int httpStatus;

    public ApiError(int httpStatus, int code, String message) {
        super(message);
        this.httpStatus = httpStatus;
        this.code = code;
    }

    public static ApiError notFound(String what) {
        return new ApiError(404, NOT_FOUND, what + " 不存在");
    }

    public static ApiError badRequest(String message) {
        return new ApiError(400, BAD_REQUEST, message);
    }
}
