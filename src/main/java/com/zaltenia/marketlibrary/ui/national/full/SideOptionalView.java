package com.zaltenia.marketlibrary.ui.national.full;

public class SideOptionalView {
}
