/*
 * Copies quote data by matching public field names. updateQuote writes a pushed JSON message into
 * a QuoteEntity, and updateNormalEntity copies that QuoteEntity into a MarketNormalEntity.
 */
package com.zaltenia.marketlibrary.rest.ws;

import com.zaltenia.marketlibrary.model.MarketNormalEntity;
import com.zaltenia.marketlibrary.model.QuoteEntity;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Iterator;

/**
 * 推送行情的字段映射：消息与实体的同名字段逐个写入，消息里没有的字段保持原值
 */
class QuoteFieldMapper {

    private QuoteFieldMapper() {
    }

    static void updateQuote(JSONObject message, QuoteEntity quote) {
        Iterator<String> keys = message.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = message.opt(key);
            // Null and JSON null values are skipped, so a message never clears a field; keys with
            // no matching public field are ignored.
            if (value == null || value == JSONObject.NULL) {
                continue;
            }
            try {
                set(quote, quote.getClass().getField(key), value);
            } catch (NoSuchFieldException ignored) {
            }
        }
    }

    /**
     * 推送实体的字段写入行情实体中的同名字段
     */
    static void updateNormalEntity(QuoteEntity quote, MarketNormalEntity entity) {
        for (Field source : QuoteEntity.class.getFields()) {
            if (Modifier.isStatic(source.getModifiers())) {
                continue;
            }
            try {
                Field target = MarketNormalEntity.class.getField(source.getName());
                Object value = source.get(quote);
                // Only fields of identical type are copied. Primitive fields read back as non-null
                // boxes, so their values, zeros included, always overwrite the target.
                if (value != null && target.getType() == source.getType()) {
                    target.set(entity, value);
                }
            } catch (NoSuchFieldException | IllegalAccessException ignored) {
            }
        }
        // symbol takes prod_code only if it is still null after the copy.
        entity.symbol = entity.symbol == null ? quote.prod_code : entity.symbol;
    }

    private static void set(Object target, Field field, Object value) {
        try {
            Class<?> type = field.getType();
            if (type == String.class) {
                field.set(target, String.valueOf(value));
            } else if (value instanceof Number) {
                Number number = (Number) value;
                if (type == double.class) {
                    field.setDouble(target, number.doubleValue());
                } else if (type == long.class) {
                    field.setLong(target, number.longValue());
                } else if (type == int.class) {
                    field.setInt(target, number.intValue());
                }
            }
        } catch (IllegalAccessException ignored) {
        }
    }
}
