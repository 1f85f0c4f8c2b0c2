/*
 * Serializable base type whose toString reflects over the instance fields of the runtime class and
 * each superclass below BaseEntity, printing name=value pairs.
 */
package com.zaltenia.marketlibrary.entity;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 实体基类：可序列化，toString 列出各字段的值
 */
public class BaseEntity implements Serializable {

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(getClass().getSimpleName()).append('{');
        // Walks from the runtime class upward and stops before BaseEntity, so subclass fields come
        // first.
        for (Class<?> c = getClass(); c != null && c != BaseEntity.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                // A field that can't be read is skipped silently.
                try {
                    builder.append(field.getName()).append('=').append(field.get(this)).append(", ");
                } catch (IllegalAccessException ignored) {
                }
            }
        }
        // Drops the trailing ", " left by the last field; with no fields the last char is '{' and
        // the result is e.g. "Name{}".
        if (builder.charAt(builder.length() - 1) == ' ') {
            builder.setLength(builder.length() - 2);
        }
        return builder.append('}').toString();
    }
}
