/*
 * Generic list payload; items stays null until it is set.
 */
package com.zaltenia.marketlibrary.model;

import com.zaltenia.marketlibrary.entity.BaseEntity;

import java.util.List;

/**
 * 列表数据：items 为各条记录
 */
public class ListResponse<T> extends BaseEntity {

    public List<T> items;
}
