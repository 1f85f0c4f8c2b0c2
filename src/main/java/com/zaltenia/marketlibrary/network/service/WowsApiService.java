package com.zaltenia.marketlibrary.network.service;

public interface WowsApiService {
}
