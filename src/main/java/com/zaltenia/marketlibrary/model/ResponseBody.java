/*
 * Generic API envelope holding a status code, a message and a payload of type T. Subclasses fix T
 * to a concrete payload type. The fields are public and also have plain getters and setters, so
 * both routes read and write the same values.
 */
package com.zaltenia.marketlibrary.model;

import com.zaltenia.marketlibrary.entity.BaseEntity;

/**
 * 接口返回的外层结构：code 为状态码，message 为说明，data 为数据
 */
public class ResponseBody<T> extends BaseEntity {

    public int code;
    public String message;
    /**
     * Null until it is set or filled from a reply.
     */
    public T data;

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
