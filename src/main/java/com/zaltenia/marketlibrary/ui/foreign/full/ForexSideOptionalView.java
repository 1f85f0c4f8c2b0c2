package com.zaltenia.marketlibrary.ui.foreign.full;

public class ForexSideOptionalView {
}
