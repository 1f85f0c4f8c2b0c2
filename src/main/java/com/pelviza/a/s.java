package com.pelviza.a;

/**
 * A request that failed, as callers catch it by its shrunk name: a.a is the failure's code (the
 * server's error code, or the client's for a failure without one). ResponseException is one.
 */
public class s extends Exception {
    public final Answer a;

    public s(String message, Throwable cause, int code) {
        super(message, cause);
        this.a = new Answer(code);
    }

    /** What the failed answer said, as far as callers read it: a is its code. */
    public static class Answer {
        public final int a;

        Answer(int code) {
            this.a = code;
        }
    }
}
