package com.zaltenia.marketlibrary.model.compose;

import com.zaltenia.marketlibrary.model.ResponseBody;

/**
 * 自选股变更接口返回：code 为状态码，message 为说明
 */
public class CustomStockPostEntity extends ResponseBody<Object> {
}
