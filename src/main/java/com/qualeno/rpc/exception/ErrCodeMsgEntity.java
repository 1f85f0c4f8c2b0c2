package com.qualeno.rpc.exception;

/**
 * The server's answer to a failed request: {"code": <error code>, "message": "..."}.
 */
public class ErrCodeMsgEntity {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
