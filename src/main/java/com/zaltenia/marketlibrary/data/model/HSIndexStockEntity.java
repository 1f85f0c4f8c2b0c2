package com.zaltenia.marketlibrary.data.model;

public class HSIndexStockEntity {
}
