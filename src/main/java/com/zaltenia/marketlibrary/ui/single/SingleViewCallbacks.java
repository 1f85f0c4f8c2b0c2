package com.zaltenia.marketlibrary.ui.single;

public interface SingleViewCallbacks {
}
