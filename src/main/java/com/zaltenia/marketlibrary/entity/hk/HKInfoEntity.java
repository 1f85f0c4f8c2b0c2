/*
 * Reuses ForexListEntity unchanged under a name in the hk package and adds no members.
 */
package com.zaltenia.marketlibrary.entity.hk;

import com.zaltenia.marketlibrary.entity.forex.ForexListEntity;

public class HKInfoEntity extends ForexListEntity {
}
