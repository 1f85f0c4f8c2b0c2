/*
 * Reuses ForexKLineEntity unchanged under a name in the hk package and adds no members.
 */
package com.zaltenia.marketlibrary.entity.hk;

import com.zaltenia.marketlibrary.model.forex.ForexKLineEntity;

public class HKKLineEntity extends ForexKLineEntity {
}
