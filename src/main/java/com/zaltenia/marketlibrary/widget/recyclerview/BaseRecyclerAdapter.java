package com.zaltenia.marketlibrary.widget.recyclerview;

public class BaseRecyclerAdapter<T> {
}
