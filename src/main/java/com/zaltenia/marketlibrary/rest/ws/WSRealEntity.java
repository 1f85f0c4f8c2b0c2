/*
 * Holds a command and comma-free product code string that fastjson serialises as the outgoing
 * socket message; the constants are the two command values.
 */
package com.zaltenia.marketlibrary.rest.ws;

import com.zaltenia.marketlibrary.entity.BaseEntity;

/**
 * 功能描述：实时行情发送实体
 */
public class WSRealEntity extends BaseEntity {

    public String command;
    public String prod_codes;

    public static final String COMMAND_SUBSCRIBE = "subscribe";
    public static final String COMMAND_UNSUBSCRIBE = "unsubscribe";

    public WSRealEntity(String command, String prod_codes) {
        this.command = command;
        this.prod_codes = prod_codes;
    }


}
