package com.zaltenia.marketlibrary.network.converter;

public class ResponseConverterFactory {
}
