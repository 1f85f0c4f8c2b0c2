package com.zaltenia.marketlibrary.model.notification;

import com.zaltenia.marketlibrary.entity.BaseEntity;

/**
 * 提醒设置提交的返回：code 为状态码，message 为说明
 */
public class NtfInfoPostEntity extends BaseEntity {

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
