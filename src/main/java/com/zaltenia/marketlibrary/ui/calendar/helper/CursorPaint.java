package com.zaltenia.marketlibrary.ui.calendar.helper;

public class CursorPaint {
}
