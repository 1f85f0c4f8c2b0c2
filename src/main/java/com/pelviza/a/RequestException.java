package com.pelviza.a;

/**
 * A request that failed, as callers catch it: answer.code is the failure's code (the server's
 * error code, or the client's for a failure without one). ResponseException is one.
 */
public class RequestException extends Exception {
    public final Answer answer;

    public RequestException(String message, Throwable cause, int code) {
        super(message, cause);
        this.answer = new Answer(code);
    }

    /** What the failed answer said, as far as callers read it: code is its code. */
    public static class Answer {
        public final int code;

        Answer(int code) {
            this.code = code;
        }
    }
}
