package com.qualeno.bean;

import com.qualeno.entity.NewsEntity;

/**
 * An older-version news list row: the same v2 article record as com.qualeno.entity.NewsEntity.
 */
public class NewsListEntity extends NewsEntity {
}
