/*
 * Pairs a timestamp with a last price as two public long fields, with no accessors.
 */
package com.zaltenia.marketlibrary.entity.single;

import com.zaltenia.marketlibrary.entity.BaseEntity;

public class SingleDataEntity extends BaseEntity {

    public long timeStamp;

    public long lastPrice;

}
