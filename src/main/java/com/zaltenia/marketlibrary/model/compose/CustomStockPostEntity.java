package com.zaltenia.marketlibrary.model.compose;

import com.zaltenia.marketlibrary.entity.BaseEntity;

/**
 * 自选股变更接口返回：code 为状态码，message 为说明
 */
public class CustomStockPostEntity extends BaseEntity {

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
