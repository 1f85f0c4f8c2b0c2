package com.zaltenia.marketlibrary.executor;

public interface ExecutorProvider {
}
