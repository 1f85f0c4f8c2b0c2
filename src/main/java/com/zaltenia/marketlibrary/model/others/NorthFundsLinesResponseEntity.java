/*
 * Maps string keys to Items wrappers, each holding a list of NorthFundsResponseEntity points. The
 * map and every inner list stay null until assigned.
 */
package com.zaltenia.marketlibrary.model.others;

import com.zaltenia.marketlibrary.entity.BaseEntity;

import java.util.List;
import java.util.Map;

public class NorthFundsLinesResponseEntity extends BaseEntity {
    public Map<String, Items> result;

    public static class Items extends BaseEntity {
        public List<NorthFundsResponseEntity> items;
    }
}
