package com.zaltenia.marketlibrary.ui.national.detail;

public class NormalLongPressInfoView {
}
