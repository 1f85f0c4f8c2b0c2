package com.zaltenia.marketlibrary.entity.forex;

public class ForexInfoEntity {
}
