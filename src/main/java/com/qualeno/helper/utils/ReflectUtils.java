package com.qualeno.helper.utils;

import java.lang.reflect.Field;

/**
 * Reads and sets private fields of framework classes a view extends (drawer and tab internals).
 */
public class ReflectUtils {

    /**
     * The field named {@code name} of the object's class or a superclass, made accessible; null
     * when there is none.
     */
    public static Field getField(Object target, String name) {
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }

    /**
     * Sets the field; false when it is missing or does not take the value.
     */
    public static boolean setField(Object target, String name, Object value) {
        Field field = getField(target, name);
        if (field == null) {
            return false;
        }
        try {
            field.set(target, value);
            return true;
        } catch (IllegalAccessException | IllegalArgumentException e) {
            return false;
        }
    }
}
