/*
 * A mutable bean typed by its payload: each field has a plain getter and setter with no checks.
 */
package me.wangyuwei.thoth.entity;

/**
 * 券商接口的外层结构：code 为状态码，msg 为说明，data 为数据
 */
public class ThothBaseEntity<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
