package com.zaltenia.marketlibrary.data.common;

public enum SecuritiesType {
}
