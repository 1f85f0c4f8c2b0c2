package com.zaltenia.marketlibrary.widget;

public class ABaseMoreInfoDialog {
}
