/*
 * Wraps a public list of SingleDataEntity items; the list stays null until it is assigned.
 */
package com.zaltenia.marketlibrary.entity.single;

import com.zaltenia.marketlibrary.entity.BaseEntity;

import java.util.List;

public class SingleDataListEntity extends BaseEntity {

    public List<SingleDataEntity> mEntities;

}
