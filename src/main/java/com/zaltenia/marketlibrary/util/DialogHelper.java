package com.zaltenia.marketlibrary.util;

public class DialogHelper {
}
