package com.zaltenia.marketlibrary.model.notification;

import com.zaltenia.marketlibrary.model.ResponseBody;

/**
 * 提醒设置提交的返回：code 为状态码，message 为说明
 */
public class NtfInfoPostEntity extends ResponseBody<Object> {
}
