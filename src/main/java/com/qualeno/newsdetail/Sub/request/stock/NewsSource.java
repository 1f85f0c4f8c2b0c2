/*
 * Abstract base for the stock announcement and news requests that yield a StockNewsEntity; its
 * package-private constructor limits subclasses to this package.
 */
package com.qualeno.newsdetail.Sub.request.stock;

import android.os.Bundle;

import com.qualeno.newsdetail.Sub.model.stock.StockNewsEntity;
import com.qualeno.rpc.ParamRequest;

/**
 * 公告和研报
 * 服务 Api: 公告详情
 */

public abstract class NewsSource extends ParamRequest<StockNewsEntity> {

    NewsSource(Bundle args) {
        super(args);
    }

}
