package com.qualeno.weex.utils;

import android.content.Intent;

/**
 * Carries an enum value in an Intent, under the enum's class name.
 */
public class IntentEnumUtil {
    public static <T extends Enum<T>> Serializer<T> ofType(Class<T> type) {
        return new Serializer<>(type);
    }

    public static class Serializer<T extends Enum<T>> {
        private final Class<T> type;

        Serializer(Class<T> type) {
            this.type = type;
        }

        public void toIntent(T value, Intent intent) {
            intent.putExtra(type.getName(), value.ordinal());
        }

        /** The value put by toIntent, or null when the intent has none. */
        public T fromIntent(Intent intent) {
            int ordinal = intent.getIntExtra(type.getName(), -1);
            return ordinal < 0 ? null : type.getEnumConstants()[ordinal];
        }
    }
}
