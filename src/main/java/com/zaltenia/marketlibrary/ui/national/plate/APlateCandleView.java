package com.zaltenia.marketlibrary.ui.national.plate;

public class APlateCandleView {
}
