/*
 * Builds a ForexInfoEntity from any MarketNormalEntity by copying, through reflection, each public
 * field that is neither static nor final, then giving the copy the source's raw field map.
 */
package com.zaltenia.marketlibrary.entity.forex;

import com.zaltenia.marketlibrary.model.MarketNormalEntity;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 外汇的实时行情（字段同 MarketNormalEntity，含价格精度 price_precision）
 */
public class ForexInfoEntity extends MarketNormalEntity {

    /**
     * 由接口或推送得到的行情复制一份
     */
    public static ForexInfoEntity from(MarketNormalEntity quote) {
        ForexInfoEntity info = new ForexInfoEntity();
        // getFields also returns public fields inherited from superclasses, so HSStockEntity's
        // public fields are copied too.
        for (Field field : MarketNormalEntity.class.getFields()) {
            if (Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) {
                continue;
            }
            try {
                // If access fails, that field keeps its default value and copying goes on.
                field.set(info, field.get(quote));
            } catch (IllegalAccessException ignored) {
            }
        }
        // The same map object is shared, so a later edit to the map through either entity shows on
        // both.
        info.setMap(quote.getMap());
        return info;
    }
}
