package com.zaltenia.marketlibrary.rest.parse;

public class StockResponseParser {
}
