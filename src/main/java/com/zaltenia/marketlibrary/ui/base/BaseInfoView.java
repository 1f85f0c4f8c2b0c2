package com.zaltenia.marketlibrary.ui.base;

public class BaseInfoView<T> {
}
